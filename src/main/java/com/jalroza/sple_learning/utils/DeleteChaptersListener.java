/*
 * Deletes the chapters selected in a list action mode when its confirm button is clicked. Each
 * selected entry's chapter id is parsed and passed to AppConstants.deleteChapter, and successes
 * are removed from AppState.downloadedChapters. A toast then reports the counts, the adapter is
 * refreshed, its selection cleared and the action mode ended.
 */
package com.jalroza.sple_learning.utils;

import android.app.Activity;
import android.view.ActionMode;
import android.view.View;
import android.widget.PopupWindow;

import com.jalroza.sple_learning.adapters.ChapterListAdapter;

final class DeleteChaptersListener implements View.OnClickListener {
    final ChapterListAdapter adapter;
    final Activity activity;
    final ActionMode actionMode;
    final PopupWindow popup;

    DeleteChaptersListener(PopupWindow w, ChapterListAdapter adapter, Activity activity, ActionMode mode) {
        this.popup = w;
        this.adapter = adapter;
        this.activity = activity;
        this.actionMode = mode;
    }

    @Override
    public void onClick(View view) {
        int deletedItems = 0;
        int failedItems = 0;
        this.popup.dismiss();
        // A failed deletion keeps its entry in the downloaded list. A non-numeric chapter id
        // throws NumberFormatException and stops the loop.
        for (String id : this.adapter.getSelectedItems()) {
            if (AppConstants.deleteChapter(this.activity, Integer.parseInt(this.adapter.getChapterId(id)))) {
                deletedItems++;
                AppState.downloadedChapters.remove(id);
            } else {
                failedItems++;
            }
        }
        if (failedItems == 0) {
            PopupUtils.showToast(this.activity, deletedItems + " chapters has been deleted successfully");
        } else {
            PopupUtils.showToast(this.activity, "Deleted: " + deletedItems + ", failed: " + failedItems + " chapters");
        }
        // Runs after the removals so the list redraws without the deleted chapters.
        this.adapter.notifyDataSetChanged();
        this.adapter.toggleSelection(null);
        this.actionMode.finish();
    }
}
