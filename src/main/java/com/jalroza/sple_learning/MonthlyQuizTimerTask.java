/*
 * Timer task that drives the monthly quiz countdown using MonthlyQuizActivity's static counters.
 * Each run adds one to startElapsedSeconds. While that is below remainingSeconds, the run
 * recomputes the seconds left and refreshes the clock views. Once it is reached, the countdown
 * stops. Within the flexible grace window QuizActivity opens; past it, the quiz is closed and
 * marked not attended. A submitted quiz just stops the countdown.
 */
package com.jalroza.sple_learning;

import android.content.Intent;

import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

import java.util.TimerTask;

class MonthlyQuizTimerTask extends TimerTask {
  final MonthlyQuizActivity activity;

  MonthlyQuizTimerTask(MonthlyQuizActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    try {
      if (AppState.isSubmitted) {
        activity.stopCountdown();
      } else {
        MonthlyQuizActivity.startElapsedSeconds++;
        // For example, remainingSeconds 600 and an elapsed count of 1 give an offset of 599
        // seconds for the clock.
        MonthlyQuizActivity.timeOffsetSeconds = activity.remainingSeconds - MonthlyQuizActivity.startElapsedSeconds;
        if (MonthlyQuizActivity.startElapsedSeconds >= activity.remainingSeconds) {//Quiz time reached

          activity.stopCountdown();
          // Grace window, e.g. remainingSeconds 3600 with a flexible time of 5 minutes allows up to
          // 3600 + 5 * 60 = 3900.
          long quizEndSeconds = activity.remainingSeconds + activity.quizRecord.getFlexibleTime() * 60;

          // Inside the grace window the quiz itself opens; beyond it the else branch marks the
          // quiz as closed.
          if (MonthlyQuizActivity.startElapsedSeconds <= quizEndSeconds) {
            Intent intent = new Intent(activity.activity, QuizActivity.class);
            activity.activity.startActivity(intent);
            activity.activity.finish();
          } else {
            MonthlyQuizActivity.quizOpen = false;
            // The status change is posted with runOnUiThread because this runs on the Timer's
            // background thread.
            activity.runOnUiThread(new AttendanceStatusRunnable(this));
          }
          // Both branches reset these three stored values once the quiz time is reached.
          SharedPrefs.setQuizShutDownFlag(activity.activity, false);
          SharedPrefs.setQuizStartTimeFromDownload(activity.activity, 0L);
          SharedPrefs.setQuizDownloadTime(activity.activity, 0L);
        } else {//Quiz time not yet reached
          MonthlyQuizActivity.quizOpen = true;
          PopupUtils.updateCountdown(activity.activity, MonthlyQuizActivity.timeOffsetSeconds,
              activity.clockDay, activity.clockHour, activity.clockMin, activity.clockSec);
        }
      }
    } catch (Exception e) {
      // Exceptions are caught here because an uncaught exception in a TimerTask ends the Timer's
      // thread and cancels its later runs.
      e.printStackTrace();
    }
  }
}
