package com.jalroza.sple_learning.utils;

import android.app.Activity;

import com.jalroza.sple_learning.models.ChapterInfo;
import com.jalroza.sple_learning.models.ContentKey;

import java.util.ArrayList;

/**
 * Reads and deletes saved content. A saved file holds the server's question JSON, encrypted by
 * ContentEncryptor, under the name stored in the content row (status "0" chapter, "1" monthly quiz).
 */
public class AppConstants {
    public static final String CONTENT_TYPE_CHAPTER = "chapter";
    public static final int FIRST_INDEX = 0, SECOND_INDEX = 1;

    /** The decrypted JSON of content AppState.chapterId. */
    private static QuestionJsonParser load(Activity activity, String status) {
        String file = DatabaseHelper.getInstance(activity).getFileName(status, AppState.chapterId);
        return new QuestionJsonParser(ContentEncryptor.decrypt(FileUtils.readFile(file, null)));
    }

    /** Loads the questions of the monthly quiz while one runs, else of the open chapter. */
    public static void init(Activity activity) {
        try {
            QuestionJsonParser parser = load(activity, AppState.isQuizRunning ? "1" : "0");
            AppState.questionList = parser.parseQuestions();
            AppState.questionCount = AppState.questionList.size();
            AppState.questionsForUser = parser.json.getInt("QuestionForUser");
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }
    }

    /** The open chapter's HTML, or "" when it is missing or unreadable. */
    public static String getChapterContent(Activity activity) {
        try {
            return load(activity, "0").getHtmlContent();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
            return "";
        }
    }

    /** "number:body", the number counted from 1. */
    public static String constructChapName(int i, ChapterInfo question) {
        return (i + 1) + ": " + question.getBody();
    }

    /** Deletes the chapter's file, when there is one, and its row; false when the row is not deleted. */
    public static boolean deleteChapter(Activity activity, int chapterId) {
        try {
            DatabaseHelper db = DatabaseHelper.getInstance(activity);
            String file = db.getFileName("0", chapterId);
            if (file != null) FileUtils.deleteFile(file, null);
            if (AppState.downloadedChapterIds != null) AppState.downloadedChapterIds.remove(Integer.valueOf(chapterId));
            return db.deleteChapter(chapterId);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
            return false;
        }
    }

    public static boolean hasAnswer(String optionKey, ArrayList<ContentKey> answers) {
        return findAnswer(optionKey, answers) != null;
    }

    /** The note of the answer whose key is optionKey, or null. */
    public static String findAnswer(String optionKey, ArrayList<ContentKey> answers) {
        for (ContentKey answer : answers) {
            if (answer.toKey().equalsIgnoreCase(optionKey)) return answer.getNote();
        }
        return null;
    }
}
