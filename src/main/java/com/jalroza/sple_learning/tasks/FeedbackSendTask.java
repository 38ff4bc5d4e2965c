/*
 * Sends a user's feedback message to the server, or stores it in the local database when offline,
 * and can later resend the stored ones. The four-argument constructor drives the interactive path:
 * onPreExecute shows a progress dialog, doInBackground sends or stores the message, and
 * onPostExecute shows a toast with the outcome and finishes the activity. The context-only
 * constructor sets fromBackground. In that mode doInBackground resends every pending stored
 * feedback and deletes the ones the server accepted, with no UI.
 */
package com.jalroza.sple_learning.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.jalroza.sple_learning.models.ItemInfo;
import com.jalroza.sple_learning.utils.ApiUrls;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

import java.util.ArrayList;

public class FeedbackSendTask extends AsyncTask<String, Void, Boolean> {


    final String tag = "SendFeedbackTask";
    Dialog progressDialog;
    Activity activity;
    Context context;
    String message;
    String dateTime;
    boolean fromBackground = false;


    public FeedbackSendTask(Activity activity, Context context, String message, String dateTime) {
        this.activity = activity;
        this.context = context;
        this.message = message;
        this.dateTime = dateTime;
    }

    /**
     * Background mode leaves activity, message and dateTime null and skips all UI in the callbacks.
     */
    public FeedbackSendTask(Context context) {
        this.fromBackground = true;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {

            if (!fromBackground) {
                // send normal way
                if (HttpUtils.isNetworkAvailable(context)) {
                    Log.i(tag, "online, sending");
                    // The server's reply text is parsed with Boolean.valueOf, so only a
                    // case-insensitive "true" counts as sent; any other reply, including null,
                    // yields false.
                    return Boolean.valueOf(HttpUtils.getInstance(activity).getJsonResponse(ApiUrls.getFeedbackUrl(message, dateTime, SharedPrefs.getUserLoginId(activity)), context));
                } else {
                    // save in db
                    ItemInfo info = new ItemInfo();
                    info.setName(message);
                    // The stored item uses ItemInfo's name for the message and its category for
                    // the timestamp, and the background path reads them back from the same fields.
                    info.setCategory(dateTime);


                    DatabaseHelper.getInstance(activity).saveFeedback(info);
                    Log.i(tag, "offline, stored");
                    // item stored, return false
                }
            } else {
                // send automatically
                Log.i(tag, "online, sending from background automatically");

                String response = "";
                ArrayList<ItemInfo> infoList = DatabaseHelper.getInstance(context).getPendingFeedback();

                // Accepted ids are packed from the front of this array, and index counts how many
                // slots have been filled.
                int[] idList = new int[infoList.size()];

                int index = 0;
                for (ItemInfo info : infoList) {
                    if (Boolean.valueOf(HttpUtils.getInstance(context).getJsonResponse(ApiUrls.getFeedbackUrl(
                            info.getName(), info.getCategory(), SharedPrefs.getUserLoginId(context)), context))) {
                        // The stored row id is carried in ItemInfo's level field, and that value
                        // is what deleteFeedback receives.
                        idList[index] = info.getLevel();
                        response += info.getLevel() + " ";
                        index++;
                    }
                }

                if (idList.length > 0)
                    DatabaseHelper.getInstance(context).deleteFeedback(idList);
                Log.i(tag, "auto sent: " + response);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorUtils.saveError(ex);
        }
        // The offline store, any exception and every background run all end here, so they all
        // report false; offline, this makes onPostExecute show the "send automatically" toast.
        return false;
    }


    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (!fromBackground) {
            if (success) {
                PopupUtils.showToast(activity, "Feedback sent, thank you");
            } else {
                PopupUtils.showToast(activity, "We'll send automatically when you'll be online");
            }

            // The activity is finished both after a successful send and after the message was only
            // stored.
            activity.finish();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    protected void onPreExecute() {
        super.onPreExecute();
        if (!fromBackground) {
            progressDialog = PopupUtils.createProgressDialog(activity);
            progressDialog.show();
        }
    }
}
