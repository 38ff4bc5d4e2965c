package com.jalroza.sple_learning.tasks;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * Filter watcher for the downloads list (ChapterListTask) or the results list (ChapterListTask2).
 */
class ChapterFilterWatcher implements TextWatcher {
    final ChapterListTask task;
    final ChapterListTask2 task2;

    ChapterFilterWatcher(ChapterListTask task) {
        this.task = task;
        this.task2 = null;
    }

    ChapterFilterWatcher(ChapterListTask2 task2) {
        this.task = null;
        this.task2 = task2;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (task != null) {
            task.adapter.filter(task.filterInput.getText().toString().toLowerCase(Locale.getDefault()));
        } else {
            task2.adapter.filter(task2.filterEditText.getText().toString().toLowerCase(Locale.getDefault()));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
