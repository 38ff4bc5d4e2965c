package com.jalroza.sple_learning;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalroza.sple_learning.module.survey.NewSurveyActivity;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;

/**
 * All survey list item click listener
 */
class SurveyItemClickListener implements AdapterView.OnItemClickListener {

    final SurveyListActivity activity;

    /**
     * Constructor
     *
     * @param activity SurveyListActivity
     */
    SurveyItemClickListener(SurveyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // When offline, only a toast is shown.
        if (HttpUtils.isNetworkAvailable(activity.activity)) {
            // The surveyID text must be a plain integer, or parseInt throws. The parsed value is
            // stored in AppState.surveyId and also passed directly to NewSurveyActivity.start.
            TextView surveyID = (TextView) view.findViewById(R.id.surveyID);
            AppState.surveyId = Integer.parseInt(surveyID.getText().toString());

            NewSurveyActivity.start(activity.activity, AppState.surveyId);
        } else {
            // showing no connection
            PopupUtils.showToast(activity.activity, "Please connect to internet");
        }
    }
}
