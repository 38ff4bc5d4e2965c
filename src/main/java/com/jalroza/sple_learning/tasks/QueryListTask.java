/*
 * Loads the approved queries for the chapter in AppState.chapterId and shows them in a ListView
 * with a text filter. Online, the server's JSON array is parsed into ChapterProgress items, which
 * are then saved to the database; offline, the saved list is read back. The list is also stored in
 * AppState.queries. onPostExecute then builds a QueriesAdapter and attaches a QueryFilterWatcher
 * to the activity's tvFilter field.
 */
package com.jalroza.sple_learning.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.ListView;

import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.adapters.QueriesAdapter;
import com.jalroza.sple_learning.models.ChapterProgress;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.ApiUrls;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryListTask extends AsyncTask<String, String, Boolean> {

    ArrayList<ChapterProgress> queries;
    QueriesAdapter adapter;
    EditText filterEditText;
    ListView listView;
    Activity activity;

    boolean online = false;
    private Dialog progressDialog;

    public QueryListTask(Activity activity, ListView listView) {
        this.listView = listView;
        this.activity = activity;
    }


    protected Boolean doInBackground(String... params) {
        try {
            queries = new ArrayList<>();

            online = HttpUtils.isNetworkAvailable(activity);

            if (online) {
                String url = ApiUrls.getQueryApprovedListUrl(AppState.chapterId);
                String jsonResponse = HttpUtils.getInstance(activity).getJsonResponse(url, activity);

                JSONArray array = new JSONArray(jsonResponse);

                for (int i = 0; i < array.length(); i++) {
                    ChapterProgress progress = new ChapterProgress();
                    JSONObject object = array.getJSONObject(i);

                    // ChapterProgress fields are used for query data: score holds the query id,
                    // label the question text, summary the answer, and finished whether a
                    // non-blank answer exists.
                    progress.setScore(object.getInt("QueryID"));
                    progress.setLabel(object.getString("QueryText"));
                    String answer = object.getString("QueryAnswer").trim();
                    // The answer is trimmed first, so an answer of only whitespace counts as
                    // unanswered.
                    progress.setFinished(!answer.isEmpty());
                    progress.setSummary(answer);

                    queries.add(progress);
                }
            } else {
                // Replaces the empty list created above with the one stored for this chapter.
                queries = DatabaseHelper.getInstance(activity).getQueries(AppState.chapterId);
            }

            // Set before the save, so AppState.queries holds the new list even if saveQueries then
            // throws and the task reports failure.
            AppState.queries = this.queries;
            if (queries.size() > 0) {
                // no need to save when it is loaded from db
                if (online)
                    DatabaseHelper.getInstance(activity).saveQueries(this.queries, AppState.chapterId);
            }


            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorUtils.saveError(ex);
            return false;
        }
    }


    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);

        if (success) {
            try {
                adapter = new QueriesAdapter(activity, queries);
                listView.setAdapter(adapter);

                filterEditText = (EditText) activity.findViewById(R.id.tvFilter);
                // A new watcher is added on every successful run. If the layout has no tvFilter
                // view, the resulting NullPointerException is caught below and only printed.
                filterEditText.addTextChangedListener(new QueryFilterWatcher(this));

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // On failure the toast shows whatever HttpUtils.statusMessage holds at that moment.
            PopupUtils.showToast(activity, HttpUtils.statusMessage);
        }


        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }


    }

    protected void onPreExecute() {
        super.onPreExecute();
        // Shown on every run, because this task, unlike the search task, always expects to wait
        // for either the network or the database.
        progressDialog = PopupUtils.createProgressDialog(activity);
        progressDialog.show();
    }

}
