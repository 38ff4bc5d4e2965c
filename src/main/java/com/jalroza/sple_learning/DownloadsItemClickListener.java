/*
 * Handles a tap on a downloads row by reading the chapter id, version and name back out of the
 * row's text views and opening the download options popup for that chapter.
 */
package com.jalroza.sple_learning;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroza.sple_learning.utils.PopupUtils;

class DownloadsItemClickListener implements AdapterView.OnItemClickListener {

    final DownloadsActivity activity;

    DownloadsItemClickListener(DownloadsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        TextView id = (TextView) view.findViewById(R.id.updateChapterID);
        TextView version = (TextView) view.findViewById(R.id.updateChapterVersion);
        ImageView icon = (ImageView) view.findViewById(R.id.ivIsLocallyAvailable);

        // Both values come from text the downloads adapter wrote (sort order and count);
        // non-numeric text throws NumberFormatException here.
        int chapterID = Integer.parseInt(id.getText().toString());
        int chapterVersion = Integer.parseInt(version.getText().toString());
        TextView name = (TextView) view.findViewById(R.id.tvName);
        PopupUtils.showChapterDownloadOptions(activity.activity, name.getText().toString(), chapterID, chapterVersion, icon);
    }
}
