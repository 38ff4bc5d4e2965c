/*
 * Posts a user's query text for the given id to the server, together with the logged-in user id,
 * while a progress dialog is shown. onPostExecute shows a success toast or a "try again" toast,
 * and then finishes the activity in both cases.
 */
package com.jalroza.sple_learning.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;

import com.jalroza.sple_learning.utils.ApiUrls;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

public class QuerySendTask extends AsyncTask<String, Void, Boolean> {
    Dialog progressDialog;
    Activity activity;
    /**
     * Passed unchanged to getPostQueryUrl along with the user id and the text.
     */
    int id;
    String text;

    public QuerySendTask(String text, int id, Activity activity) {
        this.text = text;
        this.id = id;
        this.activity = activity;
    }


    protected Boolean doInBackground(String... params) {
        try {
            String jsonResponse = HttpUtils.getInstance(activity).getJsonResponse(
                    ApiUrls.getPostQueryUrl(SharedPrefs.getUserLoginId(activity), id, text), activity);

            // Only a reply reading "true", ignoring case, counts as success; a null or any other
            // reply gives false, and so does an exception.
            return Boolean.valueOf(jsonResponse);
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorUtils.saveError(ex);

            return false;
        }
    }


    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);

        if (success) {
            PopupUtils.showToast(activity, "Sent successfully");
        } else {
            PopupUtils.showToast(activity, "Please try again");
        }


        activity.finish();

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
