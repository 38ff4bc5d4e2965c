/*
 * Runs on the UI thread after NoticeListTask sets the adapter. It scrolls the task's list to the
 * static adapter's selectedIndex, then resets the quiz state in AppState.
 */
package com.jalroza.sple_learning.tasks;

import com.jalroza.sple_learning.NoticesActivity;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.SystemUtils;

class NoticeScrollRunnable implements Runnable {
    final NoticeListTask owner;


    NoticeScrollRunnable(NoticeListTask noticeListTask)
    {
        this.owner = noticeListTask;
    }

    public void run()
    {
        SystemUtils.logInfo("selecting smooth: " + NoticesActivity.noticeAdapter.selectedIndex);

        this.owner.listView.smoothScrollToPosition(NoticesActivity.noticeAdapter.selectedIndex);

        AppState.resetQuizState();
    }
}
