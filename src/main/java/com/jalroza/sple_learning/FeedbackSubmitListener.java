/*
 * Sends the feedback text through a background send task, together with a timestamp taken at click
 * time.
 */
package com.jalroza.sple_learning;

import android.view.View;

import com.jalroza.sple_learning.tasks.FeedbackSendTask;
import com.jalroza.sple_learning.utils.DateUtils;

class FeedbackSubmitListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String feedback = activity.feedbackField.getText().toString();
        String now = DateUtils.formatDate(DateUtils.DATE_TIME_FORMAT);
        // Only text longer than five characters, so six or more, is sent; shorter input is
        // silently ignored.
        if (feedback.length() > 5) {
            new FeedbackSendTask(activity.activity, activity.context, feedback, now).execute();
        }
    }
}
