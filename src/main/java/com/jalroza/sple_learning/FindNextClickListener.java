/*
 * Debounced click listener, built on Butter Knife's DebouncingOnClickListener, that calls the
 * activity's findNextMatchedWord on each accepted click. The view binding it stores is not used by
 * doClick.
 */
package com.jalroza.sple_learning;

import android.view.View;

/**
 * Find next on-click listener
 */
class FindNextClickListener extends butterknife.internal.DebouncingOnClickListener {
  final ChapterReadActivity_ViewBinding binding;
  final ChapterReadActivity activity;

    /**
     * Constructor
     *
     * @param binding ChapterReadActivity_ViewBinding
     * @param activity ChapterReadActivity
     */
    FindNextClickListener(ChapterReadActivity_ViewBinding binding, ChapterReadActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

  @Override public void doClick(View view) {
    activity.findNextMatchedWord();
  }
}
