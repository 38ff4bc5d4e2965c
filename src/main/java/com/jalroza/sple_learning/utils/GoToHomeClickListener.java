/*
 * A click listener bound to one activity: each tap finishes it and opens HomeActivity.
 */
package com.jalroza.sple_learning.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalroza.sple_learning.HomeActivity;

/**
 * Leaves the empty screen for the home screen.
 */
final class GoToHomeClickListener implements View.OnClickListener {
    final Activity activity;

    GoToHomeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.finish();
        // Starting after finish still works because finish only schedules the removal; the old
        // screen leaves the back stack.
        activity.startActivity(intent);
    }
}
