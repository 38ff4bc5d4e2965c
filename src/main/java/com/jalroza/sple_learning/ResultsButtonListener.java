/*
 * Click handler for QuizSubmissionActivity's results button. It opens ResultsActivity and finishes
 * the submission screen, so Back does not return there.
 */
package com.jalroza.sple_learning;

import android.content.Intent;
import android.view.View;

class ResultsButtonListener implements View.OnClickListener {
    final QuizSubmissionActivity activity;

    ResultsButtonListener(QuizSubmissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.activity, ResultsActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
