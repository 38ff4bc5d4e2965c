package com.jalroza.sple_learning;

import android.view.View;

/**
 * Search Button click listener
 */
class ToolbarSearchClickListener extends butterknife.internal.DebouncingOnClickListener {
  final ChapterReadActivity_ViewBinding binding;
  final ChapterReadActivity activity;

    /**
     * Constructor
     * @param binding ChapterReadActivity_ViewBinding
     * @param activity ChapterReadActivity
     */
    ToolbarSearchClickListener(ChapterReadActivity_ViewBinding binding, ChapterReadActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * On search button click
     *
     * @param view View
     */
    @Override public void doClick(View view) {
        // Forwards the click straight to toolbarSearch on the held activity; the binding reference
        // is not used here.
        activity.toolbarSearch();
    }
}
