/*
 * Counts down a timed quiz. Each tick writes the remaining minutes and seconds into QuizActivity's
 * clock views. On finish it closes any popup, opens QuizSubmissionActivity and finishes the quiz
 * activity.
 */
package com.jalroza.sple_learning;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.PopupUtils;

class QuizCountDownTimer extends CountDownTimer {
    final QuizActivity quizActivity;

    QuizCountDownTimer(QuizActivity quizActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.quizActivity = quizActivity;
    }

    @Override
    public void onFinish() {
        cancel();

        PopupUtils.dismissCurrentPopup();

        DebugLog.logDebug(QuizActivity.TAG, "Quiz submission activity started");

        Intent intent = new Intent(quizActivity.activity, QuizSubmissionActivity.class);
        quizActivity.startActivity(intent);
        quizActivity.finish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Splits the remaining time: 125,500 ms gives 125 s, shown as 2 and 5, with seconds not
        // zero-padded.
        long sec = millisUntilFinished / 1000;
        long min = sec / 60;
        sec = sec % 60;
        if (quizActivity.clockMin != null)
            quizActivity.clockMin.setText("" + min);
        if (quizActivity.clockSec != null)
            quizActivity.clockSec.setText("" + sec);
    }
}
