/*
 * Handles the update action of a chapter popup. When the network is available, it deletes the
 * local chapter and starts ChapterDownloadTask in UPDATE mode with the chapter's name, id, list
 * position and image view; otherwise it shows a toast asking the user to connect. The popup is
 * dismissed in both cases.
 */
package com.jalroza.sple_learning.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalroza.sple_learning.tasks.ChapterDownloadTask;

final class UpdateOnClickListener implements View.OnClickListener {
    final Activity activity;
    final int chapterId;
    final PopupWindow popupWindow;
    final String name;
    final int position;
    final ImageView imageView;

    UpdateOnClickListener(Activity activity, int chapterId, PopupWindow popupWindow, String name, int position, ImageView imageView) {
        this.activity = activity;
        this.chapterId = chapterId;
        this.popupWindow = popupWindow;
        this.name = name;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        if (HttpUtils.isNetworkAvailable(activity)) {
            // The result of the delete is ignored, so the download is started even when deletion
            // reported errors. The delete runs before the task is created.
            AppConstants.deleteChapter(activity, chapterId);
            new ChapterDownloadTask(activity, ChapterDownloadTask.SaveMode.UPDATE, popupWindow, name, chapterId, position, imageView).execute();
        } else {
            PopupUtils.showToast(activity, "Please connect to internet");
        }
        // The popup is dismissed after the task is started, even though the same popup was also
        // passed to the task.
        popupWindow.dismiss();
    }
}
