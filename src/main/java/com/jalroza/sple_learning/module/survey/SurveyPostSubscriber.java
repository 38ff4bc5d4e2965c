/*
 * Receives the server's reply to a survey submission. A successful reply shows a thank-you toast
 * and finishes NewSurveyActivity. An unsuccessful or null reply shows a failure toast and leaves
 * the screen open for another try. On error the exception message is shown as a toast, and the
 * loading dialog is dismissed on both completion and error.
 */
package com.jalroza.sple_learning.module.survey;

import io.reactivex.observers.DisposableObserver;

import com.jalroza.sple_learning.dialogs.LoadingDialog;
import com.jalroza.sple_learning.module.survey.model.SubmitResponse;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.PopupUtils;

class SurveyPostSubscriber extends DisposableObserver<SubmitResponse> {
    final NewSurveyActivity activity;
    final LoadingDialog dialog;

    SurveyPostSubscriber(NewSurveyActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onComplete() {
        dialog.dismiss();
        DebugLog.logDebug(activity.tag, "onCompleted:new survey detail post completed");
    }

    @Override
    public void onError(Throwable e) {
        dialog.dismiss();
        DebugLog.logDebug(activity.tag, "New survey detail post onError:" + e.toString());
        PopupUtils.showToast(activity, e.getMessage());
    }

    @Override
    public void onNext(SubmitResponse submitResponse) {
        DebugLog.logDebug(activity.tag, "onNext value:" + submitResponse.isSuccess());
        if (submitResponse != null && submitResponse.isSuccess()) {
            PopupUtils.showToast(activity, "Successfully survey answers submitted! Thank you for attending survey.");
            // The activity is closed only on success, so the entered answers stay on screen when a
            // submit fails.
            activity.finish();
        } else {
            PopupUtils.showToast(activity, "Failed to submit survey answers! Try again.");
        }
    }
}
