/*
 * Observer for loading the survey list. A response with at least one item gets a new
 * SurveyListAdapter installed on the activity's list view. A null, dataless or empty response
 * shows a toast and leaves the list as it is. The loading dialog passed in is dismissed on
 * completion or error.
 */
package com.jalroza.sple_learning;

import com.jalroza.sple_learning.dialogs.LoadingDialog;
import com.jalroza.sple_learning.module.survey.SurveyListAdapter;
import com.jalroza.sple_learning.module.survey.model.ApiResponse;
import com.jalroza.sple_learning.module.survey.model.SurveyItem;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.PopupUtils;

/**
 * All Servey list load subscriber
 */
class SurveyListSubscriber extends io.reactivex.observers.DisposableObserver<ApiResponse<SurveyItem>> {

    final SurveyListActivity activity;
    final LoadingDialog progressDialog;

    /**
     * Constructor
     *
     * @param activity SurveyListActivity
     * @param pDialog  Load dialog
     */
    SurveyListSubscriber(SurveyListActivity activity, LoadingDialog pDialog) {
        this.activity = activity;
        this.progressDialog = pDialog;
    }

    @Override
    public void onComplete() {
        progressDialog.dismiss();
        DebugLog.logDebug(activity.tag, "onCompleted:new survey list load completed");
    }

    @Override
    public void onError(Throwable e) {
        progressDialog.dismiss();
        DebugLog.logDebug(activity.tag, "New survey list load onError:" + e.toString());
    }

    @Override
    public void onNext(ApiResponse<SurveyItem> res) {

        // The null checks run first, so getData().size() is reached only for a non-null list.
        // size() <= 0 then catches an empty one.
        if (res == null || res.getData() == null || res.getData().size() <= 0) {
            // no survey found
            PopupUtils.showToast(activity.activity, "No survey is currently available, please try again later");
        } else {
            // survey is found
            activity.surveyAdapter = new SurveyListAdapter(activity.activity, res.getData());
            // Each non-empty response creates a fresh adapter that replaces any earlier one, so
            // the list shows only that response's items. The adapter is also stored in
            // activity.surveyAdapter.
            activity.surveysListView.setAdapter(activity.surveyAdapter);
        }


    }
}
