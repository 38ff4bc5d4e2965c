/*
 * Drives the chapter list's multi-select action mode. Each checked-state change toggles the tapped
 * entry in the adapter's selection, keeps the activity's count in step and shows that count in the
 * action bar title. The delete menu item hands the adapter and the action mode to a confirmation
 * popup. Closing the mode zeroes the count and clears the selection.
 */
package com.jalroza.sple_learning;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.jalroza.sple_learning.utils.PopupUtils;

class ChaptersMultiChoiceListener implements AbsListView.MultiChoiceModeListener {

    final ChaptersActivity activity;

    ChaptersMultiChoiceListener(ChaptersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {

        // The checked flag is not read; the adapter's own selection list decides the branch, so
        // each add is paired with count++ and each remove with count--. Position indexes the
        // current, possibly filtered, item list.
        if (!activity.adapter.getSelectedItems().contains(activity.adapter.getItems().get(position))) {
            activity.adapter.toggleSelection(activity.adapter.getItems().get(position));
            activity.count++;
        } else {
            activity.adapter.toggleSelection(activity.adapter.getItems().get(position));
            activity.count--;
        }

        activity.adapter.notifyDataSetChanged();
        actionMode.setTitle(activity.count + " items selected");
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {

        MenuInflater inflater = actionMode.getMenuInflater();
        inflater.inflate(R.menu.menu_long_click, menu);

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {

        if (menuItem.getItemId() == R.id.menu_delete) {
            PopupUtils.showMultiDeleteConfirmation(activity.activity, activity.adapter, actionMode);
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        activity.count = 0;
        activity.adapter.toggleSelection(null);
    }
}
