package com.jalroza.sple_learning.utils;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Closes the notice popup and records the notice as read, showing the row's read mark if given.
 */
final class NoticeCloseClickListener implements View.OnClickListener {
    /**
     * May be null: the read state is then only stored, with no mark to show.
     */
    final TextView readIndicator;
    final PopupWindow popup;
    final Activity activity;
    /**
     * Key under which SharedPrefs records this notice as read.
     */
    final int serialNo;

    NoticeCloseClickListener(Boolean isMarkRead, TextView readIndicator, PopupWindow pw, Activity activity, int serialNo) {
        this.readIndicator = readIndicator;
        popup = pw;
        this.activity = activity;
        this.serialNo = serialNo;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        SharedPrefs.addNoticeRead(activity, serialNo);
        // With a null indicator the read state is still saved; only the visible mark is skipped.
        if (readIndicator != null)
            readIndicator.setVisibility(View.VISIBLE);
    }
}
