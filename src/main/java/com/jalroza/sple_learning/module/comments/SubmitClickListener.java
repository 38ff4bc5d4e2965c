/*
 * Sends submit-button taps to NewCommentsActivity.btnSubmitClicked. The debouncing base class
 * ignores extra taps until the first one has been handled, so a quick double tap submits once.
 */
package com.jalroza.sple_learning.module.comments;

import android.view.View;

class SubmitClickListener extends butterknife.internal.DebouncingOnClickListener {
    final NewCommentsActivity_ViewBinding binding;
    final NewCommentsActivity activity;

    SubmitClickListener(NewCommentsActivity_ViewBinding binding, NewCommentsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }


    @Override
    public void doClick(View view) {
        activity.btnSubmitClicked();
    }
}
