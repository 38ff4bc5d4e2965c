/*
 * A vertical LinearLayoutManager for the survey form list that, after laying out its children,
 * asks MiFormActivity to run its entry animation whenever the activity's shouldAnimate flag is
 * still set.
 */
package com.jalroza.sple_learning.module.mi;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class FormLayoutManager extends LinearLayoutManager {
    final MiFormActivity activity;

    FormLayoutManager(MiFormActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Runs the entry animation once, after the first layout pass
        if (activity.shouldAnimate) {
            activity.animateList();
        }
    }
}
