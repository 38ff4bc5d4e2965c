/*
 * Forwards each change to the chapter reader's search field to the activity's search(), once per
 * keystroke or deletion.
 */
package com.jalroza.sple_learning;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Search field text watcher: every change runs the search.
 */
class SearchTextWatcher implements TextWatcher {
    final ChapterReadActivity_ViewBinding binding;
    final ChapterReadActivity activity;

    SearchTextWatcher(ChapterReadActivity_ViewBinding binding, ChapterReadActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs in onTextChanged, before afterTextChanged fires, and passes none of the change
        // details on.
        activity.search();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
