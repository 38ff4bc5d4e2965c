/*
 * Refreshes AppState.unreadNoticeCount. When the network is up, the whole response body is parsed
 * as an integer; otherwise the count comes from the local database. When showProgress is set,
 * onPreExecute runs NoticeCountRunnable, and onPostExecute shows a tooltip on the given view. The
 * tooltip shows the count, an empty string for zero, or "!" when the task failed. A positive count
 * also resets the unread count kept in shared preferences.
 */
package com.jalroza.sple_learning.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.jalroza.sple_learning.utils.ApiUrls;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

public class NoticeCountTask extends AsyncTask<String, Void, Boolean> {
    Activity activity;
    Context context;
    View view;
    boolean showProgress;
    String tag = "CheckNewNoticeTask";

    public NoticeCountTask(Activity activity, Context context, View view, boolean showProgress)
    {
        this.activity = activity;
        this.context = context;
        this.view = view;
        this.showProgress = showProgress;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        HttpUtils httpUtils;
        boolean success = false;

        try
        {
            Log.i(tag, "checking for new notice count");

            if (HttpUtils.isNetworkAvailable(activity))
            {
                try
                {
                    httpUtils = HttpUtils.getInstance(activity);
                    String jsonResponse = httpUtils.getJsonResponse(ApiUrls.getNoticesCountUrl(activity), activity);

                    // Any failure here, including a non-numeric or null body, is caught just below
                    // and sets the count to 0. The task still reports success.
                    AppState.unreadNoticeCount = Integer.parseInt(jsonResponse);
                }
                catch (Exception e)
                {
                    AppState.unreadNoticeCount = 0;
                    ErrorUtils.saveError(e);
                }
            }
            else
            {
                // Offline the count comes from the local database; an exception here skips success
                // = true and yields false.
                DatabaseHelper dh = DatabaseHelper.getInstance(activity);
                AppState.unreadNoticeCount = dh.getUnreadNoticeCount(activity);
            }

            success = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }

        return success;
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        super.onPostExecute(result);

        if (result)
        {
            Log.i(tag, "result found, count: " + AppState.unreadNoticeCount);
            try
            {
                if (AppState.unreadNoticeCount > 0)
                {
                    String count = "";
                    // Reset happens before the showProgress check, so it runs even for silent
                    // checks.
                    SharedPrefs.resetUnreadNoticeCount(activity);

                    if (!showProgress) return;

                    // String concatenation turns the count into text, for example 3 becomes "3".
                    count = count + AppState.unreadNoticeCount;
                    PopupUtils.showTooltip(activity, count, view);
                } else

                {
                    // A zero count with showProgress still shows a tooltip, just with empty text.
                    if (!showProgress) return;

                    PopupUtils.showTooltip(activity, "", view);
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            Log.i(tag, "result not found");
            // "!" marks a failed check, only when the caller asked for visible progress.
            if (showProgress) PopupUtils.showTooltip(activity, "!", view);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // onPreExecute already runs on the UI thread, so runOnUiThread runs the runnable
        // immediately.
        if (showProgress) activity.runOnUiThread(new NoticeCountRunnable(this));
    }
}
