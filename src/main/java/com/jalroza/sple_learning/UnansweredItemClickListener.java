/*
 * List click listener that passes the held item list and the clicked row position to the
 * activity's finishWithSelection. Position is a row index, so it only refers to the right entry
 * when this list backs the rows shown.
 */
package com.jalroza.sple_learning;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class UnansweredItemClickListener implements AdapterView.OnItemClickListener {

    final UnansweredActivity activity;
    final List<String> items;

    /**
     * Constructor
     *
     * @param activity UnansweredActivity
     * @param items    List of items
     */
    UnansweredItemClickListener(UnansweredActivity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.finishWithSelection(items, position);
    }
}
