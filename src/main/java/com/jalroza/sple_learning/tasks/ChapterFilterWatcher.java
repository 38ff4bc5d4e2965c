/*
 * Applies the typed filter to one of two lists. Each constructor sets exactly one target and
 * leaves the other null. afterTextChanged then lower-cases that target's filter field in the
 * default locale and passes it to that target's adapter.
 */
package com.jalroza.sple_learning.tasks;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * Filter watcher for the downloads list (ChapterListTask) or the results list (ResultListTask).
 */
class ChapterFilterWatcher implements TextWatcher {
    final ChapterListTask task;
    final ResultListTask resultListTask;

    ChapterFilterWatcher(ChapterListTask task) {
        this.task = task;
        this.resultListTask = null;
    }

    ChapterFilterWatcher(ResultListTask resultListTask) {
        this.task = null;
        this.resultListTask = resultListTask;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A non-null task means the downloads list. Otherwise the results list is filtered, and
        // its adapter and filterEditText must be assigned before this watcher is added.
        if (task != null) {
            task.adapter.filter(task.filterInput.getText().toString().toLowerCase(Locale.getDefault()));
        } else {
            resultListTask.adapter.filter(resultListTask.filterEditText.getText().toString().toLowerCase(Locale.getDefault()));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
