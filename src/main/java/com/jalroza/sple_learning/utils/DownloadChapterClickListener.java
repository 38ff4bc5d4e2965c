/*
 * Keeps the chapter's name and id, a progress bar id and an image view from when the popup row is
 * built, so a later tap can pass them all, unchanged, to the download start.
 */
package com.jalroza.sple_learning.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * Only forwards its arguments to PopupUtils.startChapterDownload. Unlike the other listeners, it
 * does not dismiss the popup itself.
 */
final class DownloadChapterClickListener implements View.OnClickListener {
    final Activity activity;
    final PopupWindow popup;
    final String chapterName;
    final int chapterId;
    /**
     * An id, not a view reference, passed on as it is.
     */
    final int progressBarId;
    final ImageView imageView;

    DownloadChapterClickListener(Activity a, PopupWindow pw, String chapterName, int chapterId, int progressBarId, ImageView iv) {
        activity = a;
        popup = pw;
        this.chapterName = chapterName;
        this.chapterId = chapterId;
        this.progressBarId = progressBarId;
        imageView = iv;
    }

    @Override
    public void onClick(View v) {
        PopupUtils.startChapterDownload(activity, popup, chapterName, chapterId, progressBarId, imageView);
    }
}
