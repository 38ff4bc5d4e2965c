/*
 * Searches content for the given text and shows the matches in a RecyclerView, with emptyView
 * shown when nothing matches. Network availability is checked once, in the constructor, and it
 * decides both where results come from and whether a progress dialog appears. Online, the server's
 * GetGlobalResult array is filtered down to chapters, monthly quizzes, notices and surveys;
 * offline, the local database search is used instead. Either way the matches collect in results,
 * which onPostExecute hands to a new GlobalSearchAdapter.
 */
package com.jalroza.sple_learning.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalroza.sple_learning.adapters.GlobalSearchAdapter;
import com.jalroza.sple_learning.enums.ItemType;
import com.jalroza.sple_learning.models.GlobalSearchModel;
import com.jalroza.sple_learning.utils.ApiUrls;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GlobalSearchTask extends AsyncTask<String, GlobalSearchModel, Boolean> {

    Dialog progressDialog;
    Activity activity;
    JSONObject response;
    private boolean online = false;
    String tag = "GlobalSearchTask";

    List<GlobalSearchModel> results = new ArrayList<>();
    private RecyclerView recyclerView;
    private String searchText;
    private TextView emptyView;

    public GlobalSearchTask(Activity activity, RecyclerView recyclerView, TextView emptyView, String searchText) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.searchText = searchText;
        this.emptyView = emptyView;

        // This is read here rather than in doInBackground so that onPreExecute and onPostExecute
        // agree on whether a dialog was created.
        online = HttpUtils.isNetworkAvailable(activity);
    }


    protected Boolean doInBackground(String... params) {
        boolean success = false;

        try {

            GlobalSearchModel model;
            results.clear();

            if (online) {
                String res = HttpUtils.getInstance(activity).getJsonResponse(ApiUrls.getGlobalSearchUrl(searchText), activity);
                response = new JSONObject(res);
                // A missing GetGlobalResult key throws JSONException, which the catch below
                // handles; success then stays false and the list on screen is left as it was.
                JSONArray list = response.getJSONArray("GetGlobalResult");

                for (int i = 0; i < list.length(); i++) {

                    // Each element's Type string is mapped to an ItemType, and only the four types
                    // tested below are kept; every other entry is skipped.
                    ItemType type = GlobalSearchModel.contentTypeOf(list.getJSONObject(i).getString("Type"));
                    SystemUtils.logInfo("type: " + type.name());
                    // ignoring other items
                    if (type == ItemType.CHAPTER
                            || type ==  ItemType.MONTHLY_QUIZ
                            || type == ItemType.NOTICE
                            || type == ItemType.SURVEY) {
                        String name = list.getJSONObject(i).getString("Name");
                        String id = list.getJSONObject(i).getString("ID");

                        model = new GlobalSearchModel();
                        // Integer.valueOf throws NumberFormatException for a non-numeric ID, which
                        // stops the loop and makes the search report failure.
                        model.setContentId(Integer.valueOf(id));
                        model.setName(name);
                        model.setContentType(type);

                        results.add(model);
                    }
                }

                new RuntimeException("This is a crash");

            } else {
                final List<GlobalSearchModel> queriesOffline = DatabaseHelper.getInstance(activity).searchGlobal(searchText);

                results.addAll(queriesOffline);
            }


            // Set only after every element has been processed, so a failure at any element means
            // onPostExecute shows nothing new.
            success = true;

        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorUtils.saveError(ex);
        }


        return success;
    }


    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);

        if (success) {
            RecyclerView.Adapter adapter;

            // Both branches attach a fresh adapter, so an empty result also clears the previous
            // list; only the visibility of emptyView differs.
            if (results.size() == 0) {
                adapter = new GlobalSearchAdapter(activity, results);
                recyclerView.setAdapter(adapter);

                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
            } else {
                adapter = new GlobalSearchAdapter(activity, results);
                recyclerView.setAdapter(adapter);

                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.GONE);
            }
        } else {
            SystemUtils.logInfo("error occured");
        }


        // The online check mirrors onPreExecute, which creates the dialog only when online.
        if (online && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void onPreExecute() {
        super.onPreExecute();
        if (online) {
            progressDialog = PopupUtils.createProgressDialog(activity);
            progressDialog.show();
        }
    }
}
