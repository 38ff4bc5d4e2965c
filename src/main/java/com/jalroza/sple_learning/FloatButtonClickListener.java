package com.jalroza.sple_learning;

import android.view.View;

/**
 * Float button on click listener
 */
class FloatButtonClickListener extends butterknife.internal.DebouncingOnClickListener {
  final ChapterReadActivity_ViewBinding binding;
  final ChapterReadActivity activity;

    /**
     * Constructor
     *
     * @param binding ChapterReadActivity_ViewBinding
     * @param activity ChapterReadActivity
     */
    FloatButtonClickListener(ChapterReadActivity_ViewBinding binding, ChapterReadActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * Function on float button click
     *
     * @param view View
     */
    @Override public void doClick(View view) {
        // Forwards the click to btnFloat on the held activity; the binding reference is not used
        // here.
        activity.btnFloat();
    }
}
