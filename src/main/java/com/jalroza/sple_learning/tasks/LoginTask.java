/*
 * Logs a user in by calling the login URL in the background with the id, password, app version and
 * token, and reads the response text as a boolean. On success it stores or clears the remembered
 * credentials according to the remember-me choice, saves the current login, opens the home screen
 * and closes this activity. On failure it shows a toast. A cancelable progress dialog covers the
 * request.
 */
package com.jalroza.sple_learning.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.jalroza.sple_learning.HomeActivity;
import com.jalroza.sple_learning.utils.ApiUrls;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

public class LoginTask extends AsyncTask<String, Void, Boolean> {
    Activity activity;
    Dialog dialog;
    String version;
    String userId;
    String password;
    boolean rememberMe;
    String token;

    public LoginTask(Activity activity, String userId, String password, String version, String token, boolean rememberMe) {
        this.activity = activity;
        this.userId = userId;
        this.password = password;
        this.version = version;
        this.token = token;
        this.rememberMe = rememberMe;
    }

    protected Boolean doInBackground(String... params) {
        try {
            String response = HttpUtils.getInstance(this.activity).getJsonResponse(ApiUrls.getLoginUrl(this.userId, this.password, this.version, this.token), this.activity);
            DebugLog.logDebug("response", response);
            if (response == null || TextUtils.isEmpty(response)) {
                return false;
            }
            // Boolean.valueOf is true only for "true" in any letter case. Any other text, such as
            // an error body, counts as a failed login.
            return Boolean.valueOf(response);
        } catch (Exception e) {
            DebugLog.logDebug("e", e.toString());
            e.printStackTrace();
            ErrorUtils.saveError(e);
            return false;
        }
    }

    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        if (result) {
            if (this.rememberMe) {
                SharedPrefs.saveUserCredentials(this.activity, this.userId, this.password);
            } else {
                SharedPrefs.clearUserCredentials(this.activity);
            }
            // Runs whether or not remember me is set, apart from the remembered credentials above.
            SharedPrefs.saveUserLogin(this.activity, this.userId, this.password);
            this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
            this.activity.finish();
        } else {
            PopupUtils.showToast(this.activity, "Cannot login, please try again");
        }
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.dialog = PopupUtils.createProgressDialog(this.activity);
        // Cancelable: dismissing the dialog does not stop the request, so onPostExecute can still
        // navigate.
        this.dialog.setCancelable(true);
        this.dialog.show();
    }
}
