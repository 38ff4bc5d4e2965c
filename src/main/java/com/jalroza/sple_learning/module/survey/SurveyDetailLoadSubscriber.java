/*
 * Receives the result of loading one survey's details. It passes the data to
 * NewSurveyActivity.showSurvey, or shows a toast when the response or its data is null. The
 * loading dialog is dismissed on both completion and error, so it closes however the stream ends.
 */
package com.jalroza.sple_learning.module.survey;

import io.reactivex.observers.DisposableObserver;

import com.jalroza.sple_learning.dialogs.LoadingDialog;
import com.jalroza.sple_learning.module.survey.model.SurveyDetailResponse;
import com.jalroza.sple_learning.module.survey.model.SurveyDetail;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.PopupUtils;

class SurveyDetailLoadSubscriber extends DisposableObserver<SurveyDetailResponse<SurveyDetail>> {
    final NewSurveyActivity activity;
    final LoadingDialog dialog;

    SurveyDetailLoadSubscriber(NewSurveyActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onComplete() {
        dialog.dismiss();
        DebugLog.logDebug(activity.tag, "onCompleted:new survey detail load completed");
    }

    @Override
    public void onError(Throwable e) {
        dialog.dismiss();
        DebugLog.logDebug(activity.tag, "New survey detail load onError:" + e.toString());
    }

    @Override
    public void onNext(SurveyDetailResponse<SurveyDetail> response) {
        // A null response or missing data is treated as no survey found rather than as an error,
        // so onError is not reached by this path.
        if (response != null && response.getData() != null) {
            activity.showSurvey(response.getData());
        } else {
            PopupUtils.showToast(activity, "No survey found! Try again.");
        }
    }
}
