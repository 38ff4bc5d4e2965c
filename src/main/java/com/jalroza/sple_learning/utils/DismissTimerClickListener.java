/*
 * Closes a popup and moves on to the submit confirmation, passing the countdown timer on to
 * PopupUtils.showSubmitConfirmation.
 */
package com.jalroza.sple_learning.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.PopupWindow;

final class DismissTimerClickListener implements View.OnClickListener {
    final PopupWindow popupWindow;
    final Activity activity;
    final CountDownTimer countDownTimer;

    DismissTimerClickListener(PopupWindow popupWindow, Activity activity, CountDownTimer countDownTimer) {
        this.popupWindow = popupWindow;
        this.activity = activity;
        this.countDownTimer = countDownTimer;
    }

    @Override
    public void onClick(View view) {
        // The current popup is dismissed before the confirmation is shown, so the two are not open
        // together.
        popupWindow.dismiss();
        PopupUtils.showSubmitConfirmation(activity, countDownTimer);
    }
}
