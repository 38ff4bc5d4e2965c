/*
 * A click listener bound to one activity: each tap starts DownloadsActivity from it and then
 * finishes it.
 */
package com.jalroza.sple_learning.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalroza.sple_learning.DownloadsActivity;

/**
 * Leaves the empty screen for the downloads screen.
 */
final class GoToDownloadClickListener implements View.OnClickListener {
    final Activity activity;

    GoToDownloadClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, DownloadsActivity.class));
        // Finishing drops the calling screen from the back stack, so Back from downloads does not
        // return to it.
        activity.finish();
    }
}
