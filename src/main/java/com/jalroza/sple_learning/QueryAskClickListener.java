/*
 * On click, sends the typed query with AppState.chapterId through QuerySendTask. Shorter input
 * does nothing and shows nothing.
 */
package com.jalroza.sple_learning;

import android.view.View;

import com.jalroza.sple_learning.tasks.QuerySendTask;
import com.jalroza.sple_learning.utils.AppState;

class QueryAskClickListener implements View.OnClickListener {
  final QueryAskActivity activity;

  QueryAskClickListener(QueryAskActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    String query = activity.queryEditText.getText().toString();
    // The trimmed text must be longer than 5 characters: "hello" (5) is ignored and "hello!" (6)
    // is sent, untrimmed.
    if (query.trim().length() > 5)
      new QuerySendTask(query, AppState.chapterId, activity.activity).execute();
  }
}
