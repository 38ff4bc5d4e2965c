/*
 * Click handler for a popup entry. It closes the popup, records the chosen chapter id and title in
 * the shared AppState fields, and opens ChapterReadActivity.
 */
package com.jalroza.sple_learning.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.jalroza.sple_learning.ChapterReadActivity;

final class ChapterOpenClickListener implements View.OnClickListener {
    final PopupWindow popup;
    final int chapterId;
    final String chapterName;
    final Activity activity;

    ChapterOpenClickListener(PopupWindow pw, int id, String name, Activity act) {
        popup = pw;
        chapterId = id;
        chapterName = name;
        activity = act;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();

        // These statics must be set before startActivity, because the intent carries no extras.
        AppState.chapterId = this.chapterId;
        AppState.chapterTitle = this.chapterName;

        Intent intent = new Intent(activity, ChapterReadActivity.class);
        activity.startActivity(intent);
    }
}
