/*
 * Keeps the chapter list filtered while the user types: after each edit it lower-cases the
 * activity's etFilter text in the default locale and passes it to the activity's adapter.
 */
package com.jalroza.sple_learning;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * Chapter list filter watcher
 */
class ChapterFilterTextWatcher implements TextWatcher {
    final ChaptersActivity activity;

    ChapterFilterTextWatcher(ChaptersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is read from the field rather than from s, so adapter and etFilter must both be
        // set before the first edit.
        activity.adapter.filter(activity.etFilter.getText().toString().toLowerCase(Locale.getDefault()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
