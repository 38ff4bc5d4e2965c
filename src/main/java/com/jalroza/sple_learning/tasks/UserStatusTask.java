/*
 * Checks the stored login with the server while online and returns a code. The code is 1 when the
 * server answers true, 9 when it answers anything else, and 2 when offline, no credentials are
 * stored, or an error occurs. Code 9 clears the stored credentials and restarts the app from its
 * launch activity in a new task.
 */
package com.jalroza.sple_learning.tasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.jalroza.sple_learning.utils.ApiUrls;
import com.jalroza.sple_learning.utils.AppUtils;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

public class UserStatusTask extends AsyncTask<String, Void, Integer>
{
    private Context context;
    final String tag = UserStatusTask.class.getSimpleName();

    public UserStatusTask(Context context) {
        this.context = context;
    }

    @Override
    protected Integer doInBackground(String... strings) {
        try
        {
            if (HttpUtils.isNetworkAvailable(context))
            {
                DebugLog.logDebug(tag, "Checking user status");

                // A login id or password of "0" is treated as not logged in, so no server call is
                // made.
                if (SharedPrefs.getUserLoginId(context).equalsIgnoreCase("0") ||
                        SharedPrefs.getUserLoginPassword(context).equalsIgnoreCase("0"))
                {
                    DebugLog.logDebug(tag, "response:2");
                    return 2;
                }

                String response = HttpUtils.getInstance(context).
                        getJsonResponse(ApiUrls.getLoginUrl(SharedPrefs.getUserLoginId(context),
                                SharedPrefs.getUserLoginPassword(context),
                                String.valueOf(AppUtils.getVersionCode(context)),
                                SharedPrefs.getStringPref(context, "splels_fcm_token")),context);


                // Boolean.valueOf is true only for the text true in any letter case. Any other
                // reply, including null, gives 9 and a logout.
                if (Boolean.valueOf(response))
                {
                    DebugLog.logDebug(tag, "response:" + response);
                    return 1;
                }
                else
                {
                    DebugLog.logDebug(tag, "response:9");
                    return 9;
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            ErrorUtils.saveError(ex);
        }

        // Reached when offline or after an exception, so neither case logs the user out.
        return 2;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);


        if (result == 9)
        {
            DebugLog.logDebug(tag, "onPostExecute:9");
            SharedPrefs.clearUserCredentials(context);

            // NEW_TASK is needed because the context need not be an activity. CLEAR_TASK together
            // with CLEAR_TOP leaves the launch activity as the only one in its task.
            Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(i);
        }
        else
        {
            DebugLog.logDebug(tag, "onPostExecute:else");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
