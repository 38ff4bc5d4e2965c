package com.jalroza.sple_learning;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroza.sple_learning.utils.AppState;

/**
 * Chapter click -> open the chapter reading view
 */
class ChapterItemClickListener implements AdapterView.OnItemClickListener {

    final ChaptersActivity activity;

    /**
     * Constructor
     *
     * @param activity ChaptersActivity
     */
    ChapterItemClickListener(ChaptersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sets the tapped row's icon to full opacity.
        ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        ivIcon.setAlpha(1.0f);

        // The chapterServerID text must be a plain integer, or parseInt throws; the parsed value
        // is stored in AppState.chapterId.
        TextView tvID = (TextView) view.findViewById(R.id.chapterServerID);
        AppState.chapterId = Integer.parseInt(tvID.getText().toString());

        // The row name goes to AppState.chapterTitle, and the intent below carries no extras.
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        AppState.chapterTitle = tvName.getText().toString();


        Log.i(activity.tag, "selected: " + AppState.chapterId);

        Intent intent = new Intent(activity.activity, ChapterReadActivity.class);
        activity.startActivity(intent);
    }
}
