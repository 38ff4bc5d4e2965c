/*
 * On click, starts QuizSubmissionActivity from the quiz activity's stored context, then finishes
 * the quiz activity so it is removed.
 */
package com.jalroza.sple_learning;

import android.content.Intent;
import android.view.View;

class MonthlyQuizSubmitClickListener implements View.OnClickListener {
  final MonthlyQuizActivity activity;

  MonthlyQuizSubmitClickListener(MonthlyQuizActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity.activity, QuizSubmissionActivity.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
