/*
 * Fetches the server's current time, keeps the trimmed string in the static serverTime, and stores
 * a value parsed from it through SharedPrefs.setTimeDiff. It returns false when offline, on an
 * empty reply or on any exception, and onPostExecute does nothing with the result.
 */
package com.jalroza.sple_learning.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.jalroza.sple_learning.utils.ApiUrls;
import com.jalroza.sple_learning.utils.DateUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

import java.util.concurrent.TimeUnit;

public class ServerTimeSaveTask extends AsyncTask<String, Void, Boolean> {
    /**
     * Public and static, so the last trimmed value stays readable after the task ends. It is
     * assigned before parsing, so it is updated even when parsing then fails.
     */
    public static String serverTime;
    private Context context;

    public ServerTimeSaveTask(Context context) {
        this.context = context;
    }


    protected Boolean doInBackground(String... params) {

        try {
            if (!HttpUtils.isNetworkAvailable(context))
                return false;

            String time = HttpUtils.getInstance(context)
                    .getJsonResponse(ApiUrls.getDateTimeUrl(), context);

            if (time == null || TextUtils.isEmpty(time))
                return false;

            // drop the first character and the last two
            serverTime = time.substring(1, time.length() - 2);

            // parse time, convert to millis
            long millisFromMidnight = DateUtils.parseTime(serverTime, DateUtils.DATE_FORMAT,
                    TimeUnit.MILLISECONDS);

            SharedPrefs.setTimeDiff(context, millisFromMidnight);

            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);

    }
}
