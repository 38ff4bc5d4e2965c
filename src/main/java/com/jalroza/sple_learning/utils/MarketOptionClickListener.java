/*
 * Handles a tap on one market option in a popup. It uses the previously selected market to decide
 * whether to save the choice, ask for confirmation before changing it, or open the monthly quiz.
 */
package com.jalroza.sple_learning.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.jalroza.sple_learning.MonthlyQuizActivity;

final class MarketOptionClickListener implements View.OnClickListener {
    final String[] markets;
    final String selectedMarket;
    final Activity activity;
    final PopupWindow popup;

    MarketOptionClickListener(String[] markets, String selectedMarket, Activity activity, PopupWindow pw) {
        this.markets = markets;
        this.selectedMarket = selectedMarket;
        this.activity = activity;
        popup = pw;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each option view's id must equal its index in markets.
        String market = markets[id];

        DebugLog.logDebug(PopupUtils.logTag, "Selected market:" + selectedMarket);

        // With no market selected yet, this one is saved and the quiz opens. A different market
        // asks before switching, and the same market just opens the quiz. The popup closes in
        // every case.
        if (TextUtils.isEmpty(selectedMarket)) {
            SharedPrefs.markMarketSelected(activity, market);

            Intent intent = new Intent(activity, MonthlyQuizActivity.class);
            activity.startActivity(intent);
        } else if (!market.equals(selectedMarket)) {
            PopupUtils.showMarketChangeConfirmation(activity, market);
        } else if (market.equals(selectedMarket)) {
            Intent intent = new Intent(activity, MonthlyQuizActivity.class);
            activity.startActivity(intent);
        }
        popup.dismiss();
    }
}
