/*
 * Handles the delete button of a chapter popup: it deletes the chapter, reports the outcome in a
 * toast, closes the popup and restarts the activity so its screen is rebuilt.
 */
package com.jalroza.sple_learning.utils;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

final class DeleteChapterClickListener implements View.OnClickListener {
    final Activity activity;
    final int chapterId;
    final PopupWindow popupWindow;

    DeleteChapterClickListener(Activity activity, int chapterId, PopupWindow popupWindow) {
        this.activity = activity;
        this.chapterId = chapterId;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // A false result still counts as a deletion, only one with errors; both branches go on to
        // dismiss the popup and restart the activity.
        if (AppConstants.deleteChapter(activity, chapterId)) {
            PopupUtils.showToast(activity, "The chapter has been deleted");
        } else {
            PopupUtils.showToast(activity, "The chapter has been deleted with errors");
        }
        popupWindow.dismiss();
        PopupUtils.restartActivity(activity);
    }
}
