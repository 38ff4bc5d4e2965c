package com.jalroza.sple_learning;

import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.jalroza.sple_learning.tasks.NoticeCountTask;
import com.jalroza.sple_learning.utils.HttpUtils;

import java.util.TimerTask;

/**
 * Periodic check for new notices. TimerTask runs it on the Timer's background thread; run() hands
 * itself to the UI thread, where the grid is read and the task is started.
 */
class NewNoticeCheckTimerTask extends TimerTask {
    final HomeActivity activity;

    NewNoticeCheckTimerTask(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The task to run
     */
    @Override
    public void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(this);
            return;
        }

        Log.i("CheckNewNoticeTask", "isOnline: " + HttpUtils.isNetworkAvailable(activity.activity) + ", checkingForFirstTime: " + activity.isFirstCheck);



        // Offline checks are skipped, except for the first run, while isFirstCheck is true.
        if (!HttpUtils.isNetworkAvailable(activity.activity) && !activity.isFirstCheck) {
            Log.i("CheckNewNoticeTask", "not checking...");
            return;
        }


        Log.i("CheckNewNoticeTask", "checking...");
        // grid child of the notices item
        View view = activity.gridView.getChildAt(1);


        // getChildAt counts visible children, so this view can be null if the grid has fewer than
        // two on screen.
        new NoticeCountTask(activity.activity, activity.activity, view, true).execute();

        // Cleared after the first run, so later runs need a connection.
        activity.isFirstCheck = false;


    }
}
