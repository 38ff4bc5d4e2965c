/*
 * Fetches the server's date and time in the background, parses it into a long time value, and
 * passes it to a listener on the UI thread.
 */
package com.jalroza.sple_learning.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.jalroza.sple_learning.listeners.ServerTimeListener;
import com.jalroza.sple_learning.utils.ApiUrls;
import com.jalroza.sple_learning.utils.DateUtils;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.HttpUtils;

public class ServerTimeTask extends AsyncTask<String, Void, Long> {
    Context context;
    private ServerTimeListener callback;
    private String tag;

    public ServerTimeTask(Context context, ServerTimeListener callback) {
        this.tag = ServerTimeTask.class.getSimpleName();
        this.context = context;
        this.callback = callback;
    }

    protected Long doInBackground(String... params) {
        // Zero is the result when there is no network or any step throws, so the listener must
        // treat 0 as no time.
        long serverTime = 0;
        try {
            if (HttpUtils.isNetworkAvailable(this.context)) {
                String response = HttpUtils.getInstance(this.context).getJsonResponse(ApiUrls.getDateTimeUrl(), this.context);
                // The first character and the last two are stripped before parsing. For example, a
                // 12-character response keeps characters 1 through 9.
                serverTime = DateUtils.parseDate(response.substring(1, response.length() - 2), DateUtils.SERVER_DATE_FORMAT);
                DebugLog.logDebug(this.tag, "Server Time:" + response + " Server Date Time In Millis:" + serverTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverTime;
    }

    protected void onPostExecute(Long result) {
        super.onPostExecute(result);
        this.callback.onServerTime(result);
    }
}
