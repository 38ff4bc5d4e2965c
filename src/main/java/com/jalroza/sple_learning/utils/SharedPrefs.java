/*
 * Persists user, market, quiz-timing and notice data in one private preferences file named after
 * the package, through small typed put and get helpers. Every string read goes through
 * getStringValue, which turns a missing or empty value into "0", so callers test for "0" and
 * clearing a key means writing "". Lists are flattened into single strings: markets and attended
 * quiz ids are joined with SEPARATOR, read notice ids with "-", and the temporary quiz state is
 * two Gson JSON texts joined with SEPARATOR. Writes use apply, so memory updates at once and disk
 * later.
 */
package com.jalroza.sple_learning.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.jalroza.sple_learning.models.ChapterInfo;
import com.jalroza.sple_learning.models.QuizResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SharedPrefs {
    /**
     * String.split takes a regex, but "<~>" holds no metacharacters, so splitting on it matches
     * the text literally.
     */
    private static final String SEPARATOR = "<~>";
    private static final String MQ_END_TIME = "mq_end_time";
    private static final String NOTICES_READ = "notices_read";
    private static final String MQ_TEMP = "mq_temp";
    private static final String MQ_NDT_CHECKED = "mq_ndt_chk";
    private static final String MARKETS = "markets";
    private static final String USER_USERID = "user_id";
    private static final String USER_PASSWORD = "password";
    private static final String MQ_ATTENDED = "mq_attended";
    private static final String QUIZ_DOWNLOAD_TIME = "quiz_download_time";
    private static final String QUIZ_SHUT_DOWN_FLAG = "quiz_shut_down_flag";
    private static final String MQ_DATE = "mq_date";
    private static final String MQ_DURATION = "mq_duration";
    private static final String QUIZ_START_TIME_FROM_DOWNLOAD = "quiz_start_time_from_download";
    private static final String QUIZ_DOWNLOAD = "quiz_download";
    private static final String TIME_DIFF = "time_diff";
    private static final String QUIZ_STATUS = "quiz_status";
    private static final String UNREAD_NOTICE_COUNT = "unread_notice_count";

    public static long getMqEndTime(Context context) {
        return getLongValue(context, MQ_END_TIME);
    }

    /**
     * Reads the stored ids into a set so a repeated id is kept once, adds the new one and writes
     * them back joined with "-". With nothing stored, the read gives "0", so 0 joins the set;
     * adding 5 then stores 0 and 5 joined by a hyphen, in the set's iteration order. A part that
     * is not a number throws NumberFormatException.
     */
    public static void addNoticeRead(Context context, int id) {
        Set<Integer> ids = new HashSet<>();
        for (String s : getStringValue(context, NOTICES_READ).split("-")) {
            if (!s.isEmpty()) {
                ids.add(Integer.parseInt(s));
            }
        }
        ids.add(id);
        String s = "";
        for (int i = 0; i < ids.toArray().length; i++) {
            s += ids.toArray()[i].toString() + (i == ids.toArray().length - 1 ? "" : "-");
        }
        putStringValue(context, NOTICES_READ, s);
    }

    public static void setMqEndTime(Context context, long endTime) {
        putLong(context, MQ_END_TIME, endTime);
    }

    /**
     * getMqTempData splits on SEPARATOR and uses parts 0 and 1, so the pair comes back intact only
     * while neither JSON text contains that sequence.
     */
    public static void saveMqTemp(Context context, QuizResult quizResult, ArrayList<ChapterInfo> questionList) {
        Gson gson = new Gson();
        String strQuiz = gson.toJson(quizResult);
        String strList = gson.toJson(questionList);
        putStringValue(context, MQ_TEMP, strQuiz + SEPARATOR + strList);
    }

    private static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.jalroza.sple_learning", 0).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.jalroza.sple_learning", 0).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.jalroza.sple_learning", 0).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void setMqNdtChecked(Context context, boolean checked) {
        setBooleanValue(context, MQ_NDT_CHECKED, checked);
    }

    /**
     * Names are saved unmarked; markMarketSelected adds the selection mark later. An empty array
     * saves "", which reads back as "0", so getMarkets then returns an empty array.
     */
    public static void saveMarkets(Context context, String[] markets) {
        String sMarkets = TextUtils.join(SEPARATOR, markets);
        putStringValue(context, MARKETS, sMarkets);
    }

    public static boolean getBooleanPref(Context context, String key) {
        return context.getSharedPreferences("com.jalroza.sple_learning", 0).getBoolean(key, false);
    }

    /**
     * Exact, case-sensitive comparison against the stored pair; with nothing stored, both sides
     * are compared with "0".
     */
    public static boolean isValidCredentials(Context context, String userId, String password) {
        return getStringValue(context, USER_USERID).equals(userId) && getStringValue(context, USER_PASSWORD).equals(password);
    }

    public static String getPassword(Context context) {
        return getStringValue(context, USER_PASSWORD);
    }

    /**
     * Uses the same "0" default as getStringValue, for callers that pass their own key.
     */
    public static String getStringPref(Context context, String key) {
        String value = context.getSharedPreferences("com.jalroza.sple_learning", 0).getString(key, "");
        return (value.equals("") || TextUtils.isEmpty(value)) ? "0" : value;
    }

    /**
     * Each id is written followed by SEPARATOR, so after an append the stored string ends with
     * one.
     */
    public static void appendMqAttended(Context context, int quizId) {
        putStringValue(context, MQ_ATTENDED, getStringValue(context, MQ_ATTENDED) + quizId + SEPARATOR);
    }

    public static void setQuizDownloadTime(Context context, long downloadTime) {
        putLong(context, QUIZ_DOWNLOAD_TIME, downloadTime);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.jalroza.sple_learning", 0).edit();
        editor.putString(key, value);
        editor.apply();
    }

    private static void setBooleanValue(Context context, String key, boolean b) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.jalroza.sple_learning", 0).edit();
        editor.putBoolean(key, b);
        editor.apply();
    }

    public static void setQuizShutDownFlag(Context context, boolean isStopped) {
        setBooleanValue(context, QUIZ_SHUT_DOWN_FLAG, isStopped);
    }

    public static String getMqDate(Context context) {
        return getStringValue(context, MQ_DATE);
    }

    public static void setMqDuration(Context context, int mqDuration) {
        putInt(context, MQ_DURATION, mqDuration);
    }

    public static void setQuizStartTimeFromDownload(Context context, long startTimeFromDownload) {
        Log.e("SharedPrefUtils", "" + startTimeFromDownload);
        putLong(context, QUIZ_START_TIME_FROM_DOWNLOAD, startTimeFromDownload);
    }

    public static void setMqDate(Context context, String mqDate) {
        putStringValue(context, MQ_DATE, mqDate);
    }

    /**
     * Writes the keys that isUserLoggedIn and isValidCredentials read. saveUserLogin below uses
     * separate keys that neither of those checks.
     */
    public static void saveUserCredentials(Context context, String userId, String password) {
        putStringValue(context, USER_USERID, userId);
        putStringValue(context, USER_PASSWORD, password);
    }

    public static String getQuizDownload(Context context) {
        return getStringValue(context, QUIZ_DOWNLOAD);
    }

    public static void setTimeDiff(Context context, long timeDiff) {
        putLong(context, TIME_DIFF, timeDiff);
    }

    public static void setQuizDownload(Context context, String quizDownload) {
        putStringValue(context, QUIZ_DOWNLOAD, quizDownload);
    }

    public static void saveUserLogin(Context context, String userId, String password) {
        putStringValue(context, "user_login_id", userId);
        putStringValue(context, "user_login_password", password);
    }

    public static long getQuizDownloadTime(Context context) {
        return getLongValue(context, QUIZ_DOWNLOAD_TIME);
    }

    public static void setQuizStatus(Context context, String quizStatus) {
        putStringValue(context, QUIZ_STATUS, quizStatus);
    }

    private static void putStringValue(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.jalroza.sple_learning", 0).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static int getMqDuration(Context context) {
        return getIntValue(context, MQ_DURATION);
    }

    /**
     * With "A<~>+B<~>C" stored and name "C", B loses its mark and C gains one, giving
     * "A<~>B<~>+C". A name not in the list leaves every entry unmarked.
     */
    public static void markMarketSelected(Context context, String name) {
        String[] markets = getStringValue(context, MARKETS).split(SEPARATOR);
        // the selected market is stored with a leading '+', all others without
        for (int i = 0; i < markets.length; i++) {
            if (markets[i].equals(name) || markets[i].equals("+" + name)) {
                markets[i] = "+" + name;
            } else if (markets[i].charAt(0) == '+') {
                markets[i] = markets[i].substring(1, markets[i].length());
            }
        }
        putStringValue(context, MARKETS, TextUtils.join(SEPARATOR, markets));
    }

    public static String getQuizStatus(Context context) {
        return getStringValue(context, QUIZ_STATUS);
    }

    /**
     * Unset flags read as false, so isQuizShutDown and isMqNdtChecked start false.
     */
    private static boolean getBooleanValue(Context context, String key) {
        return context.getSharedPreferences("com.jalroza.sple_learning", 0).getBoolean(key, false);
    }

    private static int getIntValue(Context context, String key) {
        return context.getSharedPreferences("com.jalroza.sple_learning", 0).getInt(key, 0);
    }

    /**
     * Returns null when nothing usable is saved, since a cleared value reads as "0", which splits
     * into one part. Otherwise index 0 holds the QuizResult and index 1 the ArrayList of
     * ChapterInfo, built with QuestionListTypeToken so Gson knows the element type; callers must
     * cast both.
     */
    public static Object[] getMqTempData(Context context) {
        String[] parts = getStringValue(context, MQ_TEMP).split(SEPARATOR);
        if (parts.length <= 1 || parts[0] == null || parts[1] == null) {
            return null;
        }
        QuizResult result = new Gson().fromJson(parts[0], QuizResult.class);
        ArrayList<ChapterInfo> questionList = new Gson().fromJson(parts[1], new QuestionListTypeToken().getType());
        return new Object[]{result, questionList};
    }

    /**
     * Unset longs read as 0, so getMqEndTime, getTimeDiff and the other long getters give 0 before
     * the first write.
     */
    private static long getLongValue(Context context, String key) {
        return context.getSharedPreferences("com.jalroza.sple_learning", 0).getLong(key, 0);
    }

    /**
     * Feeds ApiUrls.getNoticesCountUrl; the result is "0" when no notice has been recorded.
     */
    public static String getNoticesRead(Context context) {
        String ids = getStringValue(context, NOTICES_READ);
        return ids.equals("") ? "0" : ids;
    }

    /**
     * A missing key arrives as the "" default, so both missing and empty values return "0". Any
     * other stored text, including "0" itself, is returned unchanged.
     */
    private static String getStringValue(Context context, String key) {
        String value = context.getSharedPreferences("com.jalroza.sple_learning", 0).getString(key, "");
        return (value.equals("") || value.equals((Object) null)) ? "0" : value;
    }

    public static boolean isMqNdtChecked(Context context) {
        return getBooleanValue(context, MQ_NDT_CHECKED);
    }

    /**
     * Strips the selection mark so plain names come back; the "0" read for a missing or empty list
     * yields an empty array.
     */
    public static String[] getMarkets(Context context) {
        String marketsList = getStringValue(context, MARKETS);
        if (marketsList.equals("0")) {
            return new String[0];
        }
        String[] markets = marketsList.split(SEPARATOR);
        for (int i = 0; i < markets.length; i++) {
            String name = markets[i];
            if (name.charAt(0) == '+') {
                markets[i] = name.substring(1, name.length());
            }
        }
        return markets;
    }

    public static long getQuizStartTimeFromDownload(Context context) {
        return getLongValue(context, QUIZ_START_TIME_FROM_DOWNLOAD);
    }

    /**
     * Returns the first entry carrying the '+' mark, with the mark removed, or "" when none is
     * marked. That includes the unset case, where the stored value reads "0".
     */
    public static String getSelectedMarket(Context context) {
        if (!getStringValue(context, MARKETS).equals("")) {
            String[] markets = getStringValue(context, MARKETS).split(SEPARATOR);
            for (int i = 0; i < markets.length; i++) {
                if (markets[i].charAt(0) == '+') {
                    String name = markets[i];
                    return markets[i].substring(1, name.length());
                }
            }
        }
        return "";
    }

    public static boolean isQuizShutDown(Context context) {
        return getBooleanValue(context, QUIZ_SHUT_DOWN_FLAG);
    }

    public static long getTimeDiff(Context context) {
        return getLongValue(context, TIME_DIFF);
    }

    public static String getUserId(Context context) {
        return getStringValue(context, USER_USERID);
    }

    public static String getUserLoginId(Context context) {
        return getStringValue(context, "user_login_id");
    }

    public static String getUserLoginPassword(Context context) {
        return getStringValue(context, "user_login_password");
    }

    /**
     * Logged in means both keys hold something other than "0". After clearUserCredentials writes
     * "", both read as "0" and this returns false.
     */
    public static boolean isUserLoggedIn(Context context) {
        return !(getStringValue(context, USER_USERID).equals("0") || getStringValue(context, USER_PASSWORD).equals("0"));
    }

    public static void clearUserCredentials(Context context) {
        putStringValue(context, USER_USERID, "");
        putStringValue(context, USER_PASSWORD, "");
    }

    /**
     * Makes getMqTempData return null until saveMqTemp runs again.
     */
    public static void clearMqTemp(Context context) {
        putStringValue(context, MQ_TEMP, "");
    }

    /**
     * Copies the in-memory AppState.unreadNoticeCount into storage, so that field must be set
     * before calling.
     */
    public static void resetUnreadNoticeCount(Context context) {
        putInt(context, UNREAD_NOTICE_COUNT, AppState.unreadNoticeCount);
    }
}
