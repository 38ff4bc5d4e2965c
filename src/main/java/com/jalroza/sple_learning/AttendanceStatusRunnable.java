/*
 * Runs on the UI thread, posted there by MonthlyQuizTimerTask, and switches that task's quiz
 * activity to the not-attended status.
 */
package com.jalroza.sple_learning;

import com.jalroza.sple_learning.enums.ItemStatus;

class AttendanceStatusRunnable implements Runnable {
  final MonthlyQuizTimerTask task;

  AttendanceStatusRunnable(MonthlyQuizTimerTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.activity.setUiByStatus(ItemStatus.NOT_ATTENDED);
  }
}
