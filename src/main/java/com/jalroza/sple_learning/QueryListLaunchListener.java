package com.jalroza.sple_learning;

import android.content.Intent;
import android.view.View;

/**
 * Query List launch click listener
 */
class QueryListLaunchListener implements View.OnClickListener {

    final ChapterReadActivity activity;

    /**
     * Constructor
     *
     * @param activity ChapterReadActivity
     */
    QueryListLaunchListener(ChapterReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // open the query list page
        Intent intent = new Intent(activity.activity, QueryListActivity.class);
        // With CLEAR_TOP, if QueryListActivity is already in the task, the activities above it are
        // closed rather than another copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);

    }
}
