/*
 * Runs the long-press selection mode on the notices list. Each check change toggles that notice in
 * the adapter's selection, adjusts activity.checkedCount and updates the title. The mark-read
 * action stores each selected notice's sequence in SharedPrefs, sets its read flag, refreshes the
 * list and ends the mode. Ending the mode resets the count and the selection.
 */
package com.jalroza.sple_learning;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.jalroza.sple_learning.models.NoticeInfo;
import com.jalroza.sple_learning.utils.SharedPrefs;

import java.util.List;

class NoticeMultiChoiceListener implements AbsListView.MultiChoiceModeListener {
  final NoticesActivity activity;

  NoticeMultiChoiceListener(NoticesActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.menu_mark_read) {
      List<NoticeInfo> notices = activity.noticeAdapter.getSelectedItems();
      for (NoticeInfo notice : notices) {
        SharedPrefs.addNoticeRead(activity.activity, notice.getSequence());
        notice.setRead(true);
      }
      activity.noticeAdapter.notifyDataSetChanged();
      activity.noticeAdapter.toggleSelection(null);
      // Finishing the mode calls onDestroyActionMode, which sets checkedCount back to 0.
      mode.finish();
    }
    return true;
  }

  @Override
  public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    mode.getMenuInflater().inflate(R.menu.menu_long_click_mark_unread, menu);
    return true;
  }

  @Override
  public void onDestroyActionMode(ActionMode actionMode) {
    activity.checkedCount = 0;
    activity.noticeAdapter.toggleSelection(null);
  }

  @Override
  public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {
    // The choice follows the adapter's own selection set rather than the checked argument: a
    // notice not yet selected is added and counted, otherwise it is removed.
    if (!activity.noticeAdapter.getSelectedItems().contains(activity.noticeAdapter.getItems().get(position))) {
      activity.noticeAdapter.toggleSelection(activity.noticeAdapter.getItems().get(position));
      activity.checkedCount++;
    } else {
      activity.noticeAdapter.toggleSelection(activity.noticeAdapter.getItems().get(position));
      activity.checkedCount--;
    }
    activity.noticeAdapter.notifyDataSetChanged();
    // A count of 3, for example, shows "3 items selected".
    actionMode.setTitle(activity.checkedCount + " items selected");
  }

  @Override
  public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
    // Returning false tells the framework the menu was not changed.
    return false;
  }
}
