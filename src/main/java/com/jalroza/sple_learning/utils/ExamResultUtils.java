/*
 * Builds, stores and scores quiz results from the shared AppState. insertExamResult saves the
 * current quiz and its questions to shared preferences, then inserts the quiz into the database
 * with a checksum. buildExamResult counts fully correct questions and fills a QuizResult from
 * AppState and a percentage supplied by the caller. saveExamResult inserts such a result through
 * the same DatabaseHelper singleton. The first two read AppState, so it must hold the current quiz
 * before they run.
 */
package com.jalroza.sple_learning.utils;

import android.content.Context;

import com.jalroza.sple_learning.models.ChapterInfo;
import com.jalroza.sple_learning.models.QuizResult;
import com.jalroza.sple_learning.models.RatingItem;

import java.util.ArrayList;

public class ExamResultUtils {

    public static long insertExamResult(Context context, long checksum) {
        // The temporary copy in shared preferences is written before the insert, so it is kept
        // even when the insert fails.
        SharedPrefs.saveMqTemp(context, AppState.currentQuiz, AppState.quizQuestions);
        // The row id from the insert is returned unchanged; the null second argument and the
        // checksum are forwarded as given.
        long insertId = DatabaseHelper.getInstance(context).insert(AppState.currentQuiz, null, checksum);

        return insertId;
    }

    public static QuizResult buildExamResult(double percentage) {
        QuizResult quizResult = new QuizResult();

        // A null quizQuestions means 0 questions and 0 correct.
        double totalQuestions = AppState.quizQuestions == null ? 0 : AppState.quizQuestions.size();
        double corrects = 0;

        if (AppState.quizQuestions != null) {
            for (ChapterInfo chapterInfo : AppState.quizQuestions) {
                ArrayList<RatingItem> items = chapterInfo.getItems();

                // counted as correct only if every item's selection matches its visibility
                int matched = 1;
                // The loop stops at the first mismatch. A question with no items counts as correct.
                // For example, 5 questions with 3 fully matching give 3 correct.
                for (RatingItem item : items) {
                    if (item.isVisible() ? !item.isSelected() : item.isSelected()) {
                        matched = 0;
                    }

                    if (matched == 0) {
                        break;
                    }
                }
                if (matched != 0) {
                    corrects++;
                }
            }
        }

        quizResult.setAttempts(AppState.chapterId);
        quizResult.setRawData(quizResult.joinParts(AppState.categoryName, AppState.subCategoryName, AppState.chapterTitle));
        quizResult.setResultCode(quizResult.getResultCode());
        // corrects and totalQuestions are doubles only for counting and always hold whole numbers,
        // so these casts lose nothing.
        quizResult.setCorrectCount((int) corrects);
        quizResult.setTotalQuestions((int) totalQuestions);
        quizResult.setWeight(AppState.markPerQuestion);
        quizResult.setLabel(DateUtils.formatDate(DateUtils.DATE_FORMAT));
        // The stored total is the caller's percentage and is not derived here from corrects and
        // totalQuestions; passed is set to false in every case.
        quizResult.setTotal(percentage);
        quizResult.setPassed(false);
        return quizResult;
    }

    public static boolean saveExamResult(Context context, QuizResult quizResult) {
        if (quizResult != null) {
            // Only an id above zero counts as success. A null result skips the insert and returns
            // false, and the checksum passed here is always 0.
            long id = DatabaseHelper.getInstance(context).insert(quizResult, null, 0);
            if (id > 0) {
                DebugLog.logDebug("ResultUtils", "Exam result inserted at sqlite");
                return true;
            } else {
                DebugLog.logDebug("ResultUtils", "Exam result not inserted");
            }
        }
        return false;
    }
}
