package com.jalroza.sple_learning;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link in the chapter opens in another app, as other links do.
 */
class WebDownloadListener implements DownloadListener {
    final ChapterReadActivity activity;

    WebDownloadListener(ChapterReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
