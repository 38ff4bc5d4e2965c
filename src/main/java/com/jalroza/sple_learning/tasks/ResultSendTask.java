/*
 * Uploads the quiz results not yet sent, one request per result, and marks each accepted result as
 * sent in the database. onPreExecute loads the unsent results with loadQuizResults(true) on the
 * calling thread, so the batch is fixed before doInBackground starts. Nothing is sent when the
 * list is empty or the user id is empty or "0". A rejected result is only logged and the loop
 * moves on, but an exception stops the uploads that remain.
 */
package com.jalroza.sple_learning.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.jalroza.sple_learning.models.QuizResult;
import com.jalroza.sple_learning.utils.ApiUrls;
import com.jalroza.sple_learning.utils.DateUtils;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

import java.util.ArrayList;

public class ResultSendTask extends AsyncTask<String, Void, Boolean> {

    ArrayList<QuizResult> results;
    String tag = "SendResultsTask";
    Context context;

    public ResultSendTask(Context context) {
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... params) {

        try {
            String userId = SharedPrefs.getUserLoginId(context);

            // A user id of "0" is treated the same as having no logged-in user.
            if (results != null && results.size() > 0 && !(userId.equalsIgnoreCase("0") || TextUtils.isEmpty(userId))) {

                for (QuizResult result : results) {

                    DebugLog.logDebug(tag, "Results:" + result.getCorrectAnswers() + "  resultsNotSentToServer size:" + results.size());

                    HttpUtils httpUtils = HttpUtils.getInstance(context);
                    String givenId = SharedPrefs.getUserLoginId(context);
                    int attempt = result.getAttempts();
                    // The score sent is mark-per-question times the correct count; for example, a
                    // weight of 2.5 with 4 correct gives 10.0.
                    double weight = result.getWeight() * result.getCorrectCount();
                    // The result's label holds its date, which is converted from the input pattern
                    // to the output pattern for the URL.
                    String date = DateUtils.formatDate(result.getLabel(), DateUtils.INPUT_DATE_FORMAT, DateUtils.OUTPUT_DATE_FORMAT);
                    String selectedMarketId = SharedPrefs.getSelectedMarket(context);
                    // The result code and total are sent as strings alongside the score.
                    String type = result.getResultCode();
                    String total = result.getTotal() + "";

                    String url = ApiUrls.getResultsUrl(date, attempt, weight,
                            givenId, selectedMarketId, type, total);

                    String jsonResponse = httpUtils.getJsonResponse(url, context);

                    DebugLog.logDebug(tag, "send results:" + jsonResponse);
                    // mark the result as sent when the server accepted it
                    if (Boolean.valueOf(jsonResponse)) {
                        // The database key for a result comes from getCorrectAnswers, and the log
                        // lines print that same value as the result id.
                        DatabaseHelper.getInstance(context).markResultSent(result.getCorrectAnswers());

                        DebugLog.logDebug(tag, "Result sent, result id: " + result.getCorrectAnswers() + DatabaseHelper.getInstance(context).markResultSent(result.getCorrectAnswers()));
                    } else
                        DebugLog.logDebug(tag, "Result sending failed, result id: " + result.getCorrectAnswers());


                }
            } else {
                DebugLog.logDebug(tag, "No result to send");
            }

        } catch (Exception ex) {
            DebugLog.logDebug(tag, "Exception:" + ex.toString());
            ex.printStackTrace();
            ErrorUtils.saveError(ex);
        }
        return null;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the calling thread before the background work, so the results to send are chosen
        // before any request is made.
        results = DatabaseHelper.getInstance(context).loadQuizResults(true);
        DebugLog.logDebug(tag, "resultsNotSentToServer size:" + results.size());
    }

}
