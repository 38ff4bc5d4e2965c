/*
 * Posted by ChapterListTask after it installs its new adapter; scrolls the task's list to that
 * adapter's selectedPosition.
 */
package com.jalroza.sple_learning.tasks;

import com.jalroza.sple_learning.utils.SystemUtils;

class SmoothScrollRunnable implements Runnable {
    final ChapterListTask owner;


    SmoothScrollRunnable(ChapterListTask chapterListTask)
    {
        this.owner = chapterListTask;
    }

    public void run()
    {
        SystemUtils.logInfo("selecting smooth: " + this.owner.adapter.selectedPosition);

        this.owner.listView.smoothScrollToPosition(this.owner.adapter.selectedPosition);
    }
}
