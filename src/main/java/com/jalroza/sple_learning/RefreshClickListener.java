/*
 * Debounced click listener that forwards accepted refresh button clicks to
 * QuizSubmissionActivity.onClickBtnRefresh.
 */
package com.jalroza.sple_learning;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RefreshClickListener extends DebouncingOnClickListener {
    final QuizSubmissionActivity_ViewBinding binding;
    final QuizSubmissionActivity activity;

    RefreshClickListener(QuizSubmissionActivity_ViewBinding binding, QuizSubmissionActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClickBtnRefresh();
    }
}
