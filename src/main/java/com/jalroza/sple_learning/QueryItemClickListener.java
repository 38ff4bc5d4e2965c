/*
 * Tap handler for QueryListActivity rows. It reads the id, status and query text from the tapped
 * row's views and opens PopupUtils.showQueryDetails on the activity's activity field.
 */
package com.jalroza.sple_learning;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalroza.sple_learning.models.ChapterProgress;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.PopupUtils;

/**
 * Shows the details of a tapped query. For answered rows, the answer is looked up in
 * AppState.queries by query id.
 */
class QueryItemClickListener implements AdapterView.OnItemClickListener {
	final QueryListActivity queryActivity;

	QueryItemClickListener(QueryListActivity activity) {
		queryActivity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {

			TextView queryIdTV = (TextView) view.findViewById(R.id.queryID);
			TextView statusTV = (TextView) view.findViewById(R.id.tvStatus);
			TextView queryTV = (TextView) view.findViewById(R.id.tvQuery);

			// Only the exact status text "Answered" triggers the lookup; any other row shows the
			// query with a null answer.
			if (statusTV.getText().toString().equals("Answered")) {
				String answer = "";
				// A non-numeric id makes parseInt throw; the catch below prints and stores the
				// error, and no popup appears.
				int queryID = Integer.parseInt(queryIdTV.getText().toString());
				for (ChapterProgress chapterProgress : AppState.queries) {
					// The id is matched against getScore and the first match wins. With no match,
					// the answer stays an empty string rather than null.
					if (chapterProgress.getScore() == queryID) {
						answer = chapterProgress.getSummary();
						break;
					}
				}

				PopupUtils.showQueryDetails(queryActivity.activity, queryTV.getText().toString(), answer);

			} else
				PopupUtils.showQueryDetails(queryActivity.activity, queryTV.getText().toString(), null);

		} catch (Exception e) {
			e.printStackTrace();
			ErrorUtils.saveError(e);
		}
	}
}
