package com.jalroza.sple_learning;

import android.view.View;

import com.jalroza.sple_learning.utils.PopupUtils;

/**
 * Click listener that shows the quiz start popup
 */
class QuizStartClickListener implements View.OnClickListener {
    final ChapterReadActivity activity;

    /**
     * Constructor
     *
     * @param activity ChapterReadActivity
     */
    QuizStartClickListener(ChapterReadActivity activity) {
        this.activity = activity;
    }

    /**
     * The click only opens the quiz start popup for the held activity.
     */
    @Override
    public void onClick(View v) {
        // popup for starting a quiz
        PopupUtils.showQuizStarts(activity.activity);
    }
}
