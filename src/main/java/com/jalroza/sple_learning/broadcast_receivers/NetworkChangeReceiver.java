/*
 * Listens for system broadcasts and, whenever one arrives, checks connectivity to decide what work
 * to start. A shutdown broadcast first records the quiz shutdown flag in shared preferences. With
 * a network, it starts UserStatusTask only when isAppInForeground finds the app's process in the
 * foreground. It starts ResultSendTask unless the "qz_start_tag" preference is set, and starts
 * FeedbackSendTask only when the database holds pending feedback. It then posts SuccessFlag(true)
 * on the default EventBus, or posts SuccessFlag(false) when there is no network.
 */
package com.jalroza.sple_learning.broadcast_receivers;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalroza.sple_learning.models.SuccessFlag;
import com.jalroza.sple_learning.tasks.FeedbackSendTask;
import com.jalroza.sple_learning.tasks.ResultSendTask;
import com.jalroza.sple_learning.tasks.UserStatusTask;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private String TAG = "NetworkChangeReceiver";

    /**
     * Returns true only when a running process named exactly like this package has
     * IMPORTANCE_FOREGROUND; a process with another name or a lower importance does not count.
     */
    private boolean isAppInForeground(Context context) {

        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                        .getRunningAppProcesses();
        // getRunningAppProcesses can return null, and that case is treated as background.
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(packageName)) {

                return true;

            }
        }
        return false;
    }


    @Override
    public void onReceive(final Context context, final Intent intent) {
        DebugLog.logDebug("NetworkChangeReceiver", "onReceive: connected:" + HttpUtils.isNetworkAvailable(context));
        // The flag is set before the connectivity check, so a shutdown is recorded whether or not
        // a network is available.
        if (intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {
            SharedPrefs.setQuizShutDownFlag(context, true);
        }
        if (HttpUtils.isNetworkAvailable(context)) {
            // network is connected
            if (isAppInForeground(context)) {
                DebugLog.logDebug(TAG, "ELS is forground, so need to check");

                new UserStatusTask(context).execute();
            } else {
                DebugLog.logDebug(TAG, "ELS is background,so don't need to check");
            }

            // A true value means a quiz is in progress, so stored results are not sent
            // automatically during it.
            if (SharedPrefs.getBooleanPref(context, "qz_start_tag")) {
                DebugLog.logDebug(TAG, "Quiz is running, So don't need to send auto result");
            } else {
                DebugLog.logDebug(TAG, "Quiz is not running, result need to send if stored previous");
                new ResultSendTask(context).execute();
            }
            // Querying the pending list first avoids starting the send task when there is nothing
            // to send.
            if (DatabaseHelper.getInstance(context).getPendingFeedback().size() > 0)
                new FeedbackSendTask(context).execute();
            // Subscribers learn only that the network is available; the flag says nothing about
            // whether the started tasks succeed.
            EventBus.getDefault().post(new SuccessFlag(true));
        } else {
            EventBus.getDefault().post(new SuccessFlag(false));
        }

    }
}
