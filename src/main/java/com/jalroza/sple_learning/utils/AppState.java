package com.jalroza.sple_learning.utils;

import java.util.ArrayList;

import org.json.JSONObject;

import com.jalroza.sple_learning.enums.ItemType;
import com.jalroza.sple_learning.models.ChapterInfo;
import com.jalroza.sple_learning.models.ChapterProgress;
import com.jalroza.sple_learning.models.NoticeInfo;
import com.jalroza.sple_learning.models.QuizResult;

public class AppState {
    public static int currentIndex;
    public static boolean isFirstLaunch;
    public static boolean isQuizRunning;
    public static ItemType quizSession;
    public static long startTime;
    public static boolean isSubmitted;
    public static QuizResult currentQuiz;
    public static ArrayList<Integer> answeredIds;
    public static ArrayList<Integer> correctIds;
    public static ArrayList<Integer> wrongIds;
    public static ArrayList<Integer> skippedIds;
    public static ArrayList<ChapterInfo> noticeList;
    public static ArrayList<String> marketNames;
    public static ArrayList<String> chapterTitles;
    public static ArrayList<String> downloadedChapters;

    public static ArrayList<ChapterProgress> marketList;
    public static ArrayList<NoticeInfo> chapterList;

    public static String marketName;
    public static String chapterName;
    public static int totalQuestions;
    public static String userName;
    public static int correctCount;
    public static int wrongCount;
    public static ArrayList<ChapterInfo> questionList;

    static double percentage;

    public static int score;
    public static int position;
    public static int unreadNoticeCount;
    public static String lastResponse;
    public static String sessionToken = "";

    public static String currentMarket = "";

    public static JSONObject jsonCache;

    public static void resetQuizState() {
        position = 0;
        quizSession = null;
    }
}
