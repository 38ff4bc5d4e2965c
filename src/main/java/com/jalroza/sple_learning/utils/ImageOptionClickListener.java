package com.jalroza.sple_learning.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * Only forwards its arguments to PopupUtils.startChapterDownload. Unlike the other listeners, it
 * does not dismiss the popup itself.
 */
final class ImageOptionClickListener implements View.OnClickListener {
    final Activity activity;
    final PopupWindow popup;
    final String imagePath;
    final int width;
    final int height;
    final ImageView imageView;

    ImageOptionClickListener(Activity a, PopupWindow pw, String s, int w, int h, ImageView iv) {
        activity = a;
        popup = pw;
        imagePath = s;
        width = w;
        height = h;
        imageView = iv;
    }

    @Override
    public void onClick(View v) {
        PopupUtils.startChapterDownload(activity, popup, imagePath, width, height, imageView);
    }
}
