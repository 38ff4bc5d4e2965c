/*
 * Handles confirming a market change: it closes the popup, stores the chosen market through
 * SharedPrefs and then opens the monthly quiz screen.
 */
package com.jalroza.sple_learning.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.jalroza.sple_learning.MonthlyQuizActivity;

/**
 * Yes in the market change popup: stores the new market and opens the monthly quiz.
 */
final class ConfirmMarketChangeListener implements View.OnClickListener {
    final PopupWindow popup;
    final Activity activity;
    final String market;

    ConfirmMarketChangeListener(PopupWindow pw, Activity activity, String market) {
        popup = pw;
        this.activity = activity;
        this.market = market;
    }

    @Override
    public void onClick(View v) {
        // The popup is closed first, so it does not stay over the screen that is opened next.
        popup.dismiss();
        // The market is stored before the quiz screen is started.
        SharedPrefs.markMarketSelected(activity, market);
        activity.startActivity(new Intent(activity, MonthlyQuizActivity.class));
    }
}
