/*
 * Fetches the logged-in user's quiz results and lists them with a text filter. Online, each JSON
 * object from the server is mapped onto a QuizResult, and the whole list is saved to the database.
 * On any error, or when offline, the stored results are loaded instead with
 * loadQuizResults(false). onPostExecute shows them through a ResultSearchAdapter and attaches a
 * ChapterFilterWatcher, or shows a toast saying nothing was found.
 */
package com.jalroza.sple_learning.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.ListView;

import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.adapters.ResultSearchAdapter;
import com.jalroza.sple_learning.models.QuizResult;
import com.jalroza.sple_learning.utils.ApiUrls;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultListTask extends AsyncTask<String, Void, Boolean> {

    ArrayList<QuizResult> results;
    ResultSearchAdapter adapter;
    EditText filterEditText;
    Dialog progressDialog;

    Activity activity;
    ListView listView;

    public ResultListTask(Activity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }


    protected Boolean doInBackground(String... params) {

        // A fresh list for each run, so results from an earlier execution never carry over.
        results = new ArrayList<>();

        if (HttpUtils.isNetworkAvailable(activity)) {
            try {
                String jsonResponse = HttpUtils.getInstance(activity).getJsonResponse(ApiUrls.getResultsByIdUrl(SharedPrefs.getUserLoginId(activity)), activity);

                JSONArray array = new JSONArray(jsonResponse);
                for (int i = 0; i < array.length(); i++) {
                    QuizResult result = new QuizResult();
                    JSONObject object = array.getJSONObject(i);

                    // QuizResult fields are used for server data: attempts holds the chapter id,
                    // label the date string, ratio the Average value and average the Best value.
                    result.setAttempts(Integer.parseInt(object.getString("ChapterID")));

                    // Category, subcategory and chapter title are stored together for display and
                    // filtering.
                    result.storeParts(object.getString("CategoryName"), object.getString("SubCategoryName"), object.getString("ChapterTitle"));

                    //back end scoring
                    result.setCorrectCount(object.getInt("CurrectAnsCount"));
                    result.setTotalQuestions(object.getInt("QuestionForUser"));
                    result.setWeight(object.getDouble("MarkPerQuestion"));
                    result.setRatio(object.getDouble("Average"));
                    result.setAverage(object.getInt("Best"));
                    // Every result that comes from the server is flagged as passed, whatever its
                    // scores.
                    result.setPassed(true);

                    result.setLabel(object.getString("DateTime"));
                    results.add(result);
                }

                // Saved only after the whole array parses, so a malformed element leaves the
                // stored results as they were, and those are loaded in the catch instead.
                DatabaseHelper.getInstance(activity).saveQuizResults(results);
            } catch (Exception ex) {
                ex.printStackTrace();
                results = DatabaseHelper.getInstance(activity).loadQuizResults(false);
                ErrorUtils.saveError(ex);

            }
        } else {
            results = DatabaseHelper.getInstance(activity).loadQuizResults(false);
        }

        // True only means a list exists; an empty list still returns true and is treated as
        // "nothing found" in onPostExecute.
        return results != null;
    }


    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // A failure and an empty list lead to the same toast, and in both cases no adapter or
        // filter watcher is attached.
        if (success && results.size() > 0) {
            adapter = new ResultSearchAdapter(activity, results);
            listView.setAdapter(adapter);

            filterEditText = (EditText) activity.findViewById(R.id.tvFilter);
            filterEditText.addTextChangedListener(new ChapterFilterWatcher(this));

        } else {
            PopupUtils.showToast(activity, "Nothing found, please attend some quizzes and come back");
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }


    }

    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = PopupUtils.createProgressDialog(activity);
        progressDialog.show();
    }
}
