/*
 * Keeps a query list filtered: after each edit it lower-cases the task's filterEditText text in
 * the default locale and passes it to the task's adapter.
 */
package com.jalroza.sple_learning.tasks;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * Query list filter watcher
 */
class QueryFilterWatcher implements TextWatcher {
    final QueryListTask task;

    QueryFilterWatcher(QueryListTask task) {
        this.task = task;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field rather than s, so adapter and filterEditText must exist before the first
        // edit.
        task.adapter.filter(task.filterEditText.getText().toString().toLowerCase(Locale.getDefault()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
