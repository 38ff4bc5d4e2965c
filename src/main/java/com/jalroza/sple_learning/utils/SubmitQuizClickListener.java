/*
 * Ends a running quiz from a confirmation popup. It stores an end-time string, closes the popup,
 * stops the countdown, opens QuizSubmissionActivity and finishes the current activity.
 */
package com.jalroza.sple_learning.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.PopupWindow;

import com.jalroza.sple_learning.QuizSubmissionActivity;

final class SubmitQuizClickListener implements View.OnClickListener {
    final Activity activity;
    final PopupWindow popup;
    final CountDownTimer timer;

    SubmitQuizClickListener(Activity activity, PopupWindow w, CountDownTimer timer) {
        this.activity = activity;
        this.popup = w;
        this.timer = timer;
    }

    @Override
    public void onClick(View view) {
        // Written first, before the timer is cancelled, as the string DateUtils.formatDate gives
        // for endTimeFormat, under the key "qz_end_dt".
        SharedPrefs.putString(this.activity, "qz_end_dt", DateUtils.formatDate(DateUtils.endTimeFormat));
        this.popup.dismiss();
        if (this.timer != null) {
            this.timer.cancel();
        }
        // Both branches open the submission screen; only an incomplete quiz also shows a warning
        // toast.
        if (PopupUtils.allQuestionsAnswered) {
            this.activity.startActivity(new Intent(this.activity, QuizSubmissionActivity.class));
        } else {
            this.activity.startActivity(new Intent(this.activity, QuizSubmissionActivity.class));
            PopupUtils.showToast(this.activity, "You don't answer all questions");
        }
        // Removes the quiz screen from the back stack, so leaving the submission screen does not
        // reopen it.
        this.activity.finish();
    }
}
