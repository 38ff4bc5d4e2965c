/*
 * Builds the request URLs for the app's web service. Most methods append a fixed endpoint path
 * under baseUrl to the values passed in, either as comma-separated path segments or as query
 * parameters. Some values go through encodeUrl or encodeSpaces: login and password fields, search
 * keywords, and query and feedback text. The rest, such as ids, dates, scores, tokens and market
 * names, are inserted as given. Two methods return fixed addresses that do not use baseUrl.
 */
package com.jalroza.sple_learning.utils;

import android.content.Context;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApiUrls {
    /**
     * Shared prefix of every service endpoint built here, so changing it moves all of them at
     * once.
     */
    static String baseUrl = "http://api.example:82/";


    public static String getVersionUrl() {
        return baseUrl + "ChapterQuestionService.svc/Json/GetVersion";
    }

    public static String getQuestionOptionUrl(int qId) {
        return baseUrl + "ChapterQuestionService.svc/Json/QuestionOpt/" + qId;
    }

    /**
     * The path ends with the hyphen-joined ids of read notices from SharedPrefs, or "0" when none
     * have been recorded.
     */
    public static String getNoticesCountUrl(Context context) {
        return baseUrl + "ChapterQuestionService.svc/Json/NoticesCount/" + SharedPrefs.getNoticesRead(context);
    }

    /**
     * Form-encodes with UTF-8, so a space becomes "+". If the encoding fails, the error is logged
     * through ErrorUtils and an empty string is returned.
     */
    static String encodeUrl(String message) {
        try {
            return URLEncoder.encode(message, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
            return "";
        }
    }

    public static String getJsonBlobUrl() {
        return "https://jsonblob.com/api/YOUR_BLOB_ID";
    }

    /**
     * A resultCode of "0" selects the plain Results path with four comma-separated values. Any
     * other code selects ResultsMarket, which adds the market code, the value DateUtils.formatDate
     * returns for resultDateFormat, and the total. For example, userId "u1", quizId 3, date "d",
     * score 7.5 and code "0" give the suffix "Results/u1,3,d,7.5".
     */
    public static String getResultsUrl(String date, int quizId, double score, String userId, String marketCode, String resultCode, String total) {
        if (resultCode.equals("0")) {
            return baseUrl + "ChapterQuestionService.svc/Json/Results/" + userId + "," + quizId + "," + date + "," + score;
        }
        String newUrlPart = baseUrl + "ChapterQuestionService.svc/Json/ResultsMarket/" + userId + "," + quizId + "," + marketCode + "," + DateUtils.formatDate(DateUtils.resultDateFormat) + "," + date + "," + score + "," + total;
        DebugLog.logDebug("URLUtils:", "results url: " + newUrlPart);
        return newUrlPart;
    }

    public static String getPlayStoreUrl() {
        return "https://play.google.com/store/apps/details?id=com.jalroza.sple_learning";
    }

    public static String getPostQueryUrl(String userId, int chapterId, String text) {
        return baseUrl + "ChapterQuestionService.svc/Json/PostQuery?UserID=" + userId + "&ChapterID=" + chapterId + "&QueryText=" + encodeSpaces(text);
    }

    /**
     * Turns form encoding into path-style encoding. "a b+c" encodes to "a+b%2Bc", and a literal
     * plus is already "%2B", so replacing "+" changes only the former spaces, giving "a%20b%2Bc".
     */
    static String encodeSpaces(String text) {
        return encodeUrl(text).replace("+", "%20");
    }

    public static String getDateTimeUrl() {
        return baseUrl + "ChapterQuestionService.svc/Json/DateTime";
    }

    /**
     * The SDK level, device and manufacturer are appended to the text before encoding, so they
     * travel inside the Text parameter.
     */
    public static String getFeedbackUrl(String text, String dateTime, String userId) {
        return baseUrl + "ChapterQuestionService.svc/Json/FeedBack?DateTime=" + dateTime + "&UserID=" + userId + "&Text=" + encodeUrl(text
                + " (SDK Level: " + Build.VERSION.SDK_INT + " Model: " + Build.DEVICE + " Brand: " + Build.MANUFACTURER
                + ")");
    }

    public static String getLoginUrl(String userId, String password, String version, String token) {
        return baseUrl + "ChapterQuestionService.svc/Json/Login?UserID=" + encodeUrl(userId) + "&OldPassword=" + encodeUrl(password) + "&Version=" + version + "&Token=" + token;
    }

    public static String getChapterUrl() {
        return baseUrl + "ChapterQuestionService.svc/Json/Chapter";
    }

    public static String getQueryApprovedListUrl(int chapterId) {
        return baseUrl + "ChapterQuestionService.svc/Json/QueryApprovedList/" + chapterId;
    }

    /**
     * The keyword is trimmed and lower-cased before encoding, so "  Drug X " becomes "drug+x"; a
     * null keyword throws NullPointerException.
     */
    public static String getGlobalSearchUrl(String keyWord) {
        return baseUrl + "ChapterQuestionService.svc/Json/Global?keyWord=" + encodeUrl(keyWord.trim().toLowerCase());
    }

    public static String getPostSurveyUrl(String userId, int surveyId, String userAnswer) {
        return baseUrl + "ChapterQuestionService.svc/Json/PostSurvey/" + userId + "," + surveyId + "," + userAnswer;
    }

    public static String getChangePasswordUrl(String userId, String oldPass, String password, String token) {
        return baseUrl + "ChapterQuestionService.svc/Json/ChangePassword?UserID=" + encodeUrl(userId) + "&NewPassword=" + encodeUrl(password) + "&OldPassword=" + encodeUrl(oldPass) + "&Token=" + token;
    }

    public static String getMarketTypeListUrl() {
        return baseUrl + "ChapterQuestionService.svc/Json/MarketTypeList";
    }

    public static String getSurveyByIdUrl(int surveyId) {
        return baseUrl + "ChapterQuestionService.svc/Json/SurveyByID/" + surveyId;
    }

    public static String getQuestionsForMarketUrl(String marketName) {
        return baseUrl + "ChapterQuestionService.svc/Json/QustionsForMarket/" + marketName.toUpperCase();
    }

    public static String getNoticesUrl() {
        return baseUrl + "ChapterQuestionService.svc/Json/Notices";
    }

    public static String getResultsByIdUrl(String userId) {
        return baseUrl + "ChapterQuestionService.svc/Json/Results/" + userId;
    }
}
