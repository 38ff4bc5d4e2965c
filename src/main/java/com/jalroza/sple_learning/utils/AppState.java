/*
 * Holds process-wide static state that screens share: quiz progress, chapter and category
 * selection, downloaded chapter lists, notices and cached JSON. Nothing in this class writes to
 * storage, so values last only as long as the process. The lists start out null until some caller
 * assigns them.
 */
package com.jalroza.sple_learning.utils;

import java.util.ArrayList;

import org.json.JSONObject;

import com.jalroza.sple_learning.enums.ItemType;
import com.jalroza.sple_learning.models.ChapterInfo;
import com.jalroza.sple_learning.models.ChapterProgress;
import com.jalroza.sple_learning.models.NoticeInfo;
import com.jalroza.sple_learning.models.QuizResult;

public class AppState {
    public static int questionsForUser;
    public static boolean isFirstLaunch;
    public static boolean isQuizRunning;
    public static ItemType quizSession;
    public static long quizAvailableTime;
    public static boolean isSubmitted;
    public static QuizResult currentQuiz;
    public static ArrayList<Integer> answeredIds;
    public static ArrayList<Integer> downloadedChapterIds;
    public static ArrayList<Integer> checkedQuestionNos;
    public static ArrayList<Integer> quizQuestionNos;
    public static ArrayList<ChapterInfo> quizQuestions;
    public static ArrayList<String> categoryNames;
    public static ArrayList<String> subCategoryNames;
    public static ArrayList<String> downloadedChapters;

    public static ArrayList<ChapterProgress> queries;
    public static ArrayList<NoticeInfo> notices;

    public static String subCategoryName;
    public static String categoryName;
    public static int chapterId;
    public static String chapterTitle;
    public static int surveyId;
    public static int questionNumber;
    public static ArrayList<ChapterInfo> questionList;

    static double markPerQuestion;

    public static int questionCount;
    public static int selectedId;
    public static int unreadNoticeCount;
    public static String quizMonth;
    /**
     * These two strings begin empty rather than null, so they can be compared or concatenated
     * before anything assigns them.
     */
    public static String downloadFileName = "";

    public static String pendingError = "";

    public static JSONObject jsonCache;

    /**
     * Clears only the selected id and the quiz session. Every other quiz field, such as
     * currentQuiz, answeredIds or isSubmitted, keeps its value.
     */
    public static void resetQuizState() {
        selectedId = 0;
        quizSession = null;
    }
}
