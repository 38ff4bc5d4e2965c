/*
 * Linear layout manager that starts NewSurveyActivity's pending animation after each layout pass,
 * so the animation runs only once child views exist.
 */
package com.jalroza.sple_learning.module.survey;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class SurveyLayoutManager extends LinearLayoutManager {
    final NewSurveyActivity activity;

    SurveyLayoutManager(NewSurveyActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Run the pending animation once the children have been laid out
        if (activity.animationPending) {
            // The flag is read on every layout pass, so if startAnimation leaves it set, the
            // animation starts again on the next pass.
            activity.startAnimation();
        }
    }
}
