package com.jalroza.sple_learning.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalroza.sple_learning.QuizActivity;

/**
 * Starts the quiz of the open chapter; QuizActivity reads the chapter id from
 * AppState.chapterId.
 */
final class StartQuizClickListener implements View.OnClickListener {
    final Activity activity;

    StartQuizClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, QuizActivity.class));
        activity.finish();
    }
}
