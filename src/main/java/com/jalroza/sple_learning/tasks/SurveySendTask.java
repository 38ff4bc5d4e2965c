/*
 * Sends survey answers for the logged-in user in the background, with the answers and survey id
 * carried in the request URL, and reads the response as a boolean. A progress dialog covers the
 * request. Success thanks the user and finishes the activity; failure asks them to retry.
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

public class SurveySendTask extends AsyncTask<String, Void, Boolean> {
    Activity activity;
    Dialog progressDialog;
    String answers;
    int surveyId;

    public SurveySendTask(Activity activity, int surveyId, String answers) {
        this.activity = activity;
        this.answers = answers;
        this.surveyId = surveyId;
    }

    protected Boolean doInBackground(String... params) {
        try {
            // Only a response of "true", in any letter case, counts as sent. A null response or an
            // exception gives false.
            return Boolean.valueOf(HttpUtils.getInstance(this.activity).getJsonResponse(ApiUrls.getPostSurveyUrl(SharedPrefs.getUserLoginId(this.activity), this.surveyId, this.answers), this.activity));
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
            return false;
        }
    }

    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            PopupUtils.showToast(this.activity, "Survey sent, thank you");
            this.activity.finish();
        } else {
            PopupUtils.showToast(this.activity, "Please try again");
        }
        // The dialog is dismissed after the toast on either outcome.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = PopupUtils.createProgressDialog(this.activity);
        this.progressDialog.show();
    }
}
