/*
 * Shows the unread notice count as a tooltip on the owning NoticeCountTask's view when the count
 * is above zero. It reads the owner's activity, view and tag fields.
 */
package com.jalroza.sple_learning.tasks;

import android.util.Log;

import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.PopupUtils;

class NoticeCountRunnable implements Runnable {
    final NoticeCountTask owner;

    NoticeCountRunnable(NoticeCountTask task) {
        this.owner = task;
    }

    public void run() {
        if (AppState.unreadNoticeCount > 0) {
            Log.i(this.owner.tag, "Setting notice count at: onPreExecute");
            PopupUtils.showTooltip(this.owner.activity, String.valueOf(AppState.unreadNoticeCount), this.owner.view);
        }
    }
}
