/*
 * Changes the user's password with a server call that carries the login id, the old and new
 * passwords and the token stored under the splels_fcm_token preference, and reads the reply as a
 * boolean. On success it saves the new password in the stored login and, when the user is logged
 * in, in the remembered credentials, then opens the home screen. On failure it shows a toast.
 */
package com.jalroza.sple_learning.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.jalroza.sple_learning.HomeActivity;
import com.jalroza.sple_learning.utils.ApiUrls;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

public class UpdatePasswordTask extends AsyncTask<String, Void, Boolean> {
    Activity activity;
    Dialog progressDialog;
    String tag;
    String newPassword;
    String oldPassword;

    public UpdatePasswordTask(Activity activity, String oldPassword, String newPassword) {
        this.tag = "UpdatePasswordTask";
        this.activity = activity;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    protected Boolean doInBackground(String... params) {
        try {
            return Boolean.valueOf(HttpUtils.getInstance(this.activity).getJsonResponse(ApiUrls.getChangePasswordUrl(SharedPrefs.getUserLoginId(this.activity), this.oldPassword, this.newPassword, SharedPrefs.getStringPref(this.activity, "splels_fcm_token")), this.activity));
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
            return false;
        }
    }

    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            PopupUtils.showToast(this.activity, "Password updated successfully");
            SharedPrefs.saveUserLogin(this.activity, SharedPrefs.getUserLoginId(this.activity), this.newPassword);
            // The remembered credentials are rewritten with getUserId, while the stored login uses
            // getUserLoginId. Both get the new password, so later logins use it.
            if (SharedPrefs.isUserLoggedIn(this.activity)) SharedPrefs.saveUserCredentials(this.activity, SharedPrefs.getUserId(this.activity), this.newPassword);
            this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
        } else {
            // When the HTTP layer's shared status text is this success message, the server
            // answered but the change was refused, so a generic message is shown. Any other status
            // text is shown as it is.
            if (HttpUtils.statusMessage.equals("Success: Result found from server")) {
                PopupUtils.showToast(this.activity, "Cannot update your password");
            } else {
                PopupUtils.showToast(this.activity, HttpUtils.statusMessage);
            }
        }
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
