/*
 * Handles a tap on a notice row. It reads the notice id from the row's noticeID text and opens the
 * detail popup with the row's read-status view. It then marks the notice at the tapped position in
 * AppState.notices as read and refreshes the adapter.
 */
package com.jalroza.sple_learning;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalroza.sple_learning.models.NoticeInfo;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.PopupUtils;

import java.util.ArrayList;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {
  final NoticesActivity activity;

  NoticeItemClickListener(NoticesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    TextView tvNoticeId = (TextView) view.findViewById(R.id.noticeID);
    TextView tvNoticeRead = (TextView) view.findViewById(R.id.tvNoticeRead);
    // Integer.parseInt throws NumberFormatException if the noticeID text is not a whole number.
    PopupUtils.showNoticeDetails(activity.activity, Integer.parseInt(tvNoticeId.getText().toString()), tvNoticeRead, false);
    ArrayList<NoticeInfo> chapterList = AppState.notices;
    // When the list is null or empty, or there is no adapter, the popup still shows but nothing is
    // marked read.
    if (chapterList != null && chapterList.size() > 0 && activity.noticeAdapter != null) {
      // The position indexes AppState.notices directly, so that list must match the row order.
      AppState.notices.get(position).setRead(true);
      activity.noticeAdapter.notifyDataSetChanged();
    }
  }
}
