package com.jalroza.sple_learning;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.jalroza.sple_learning.tasks.MarketListTask;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

/**
 * Maps home grid positions 0 to 7 to screens. Position 7 starts the market selection flow instead
 * of an activity.
 */
class HomeItemClickListener implements AdapterView.OnItemClickListener {

    final HomeActivity activity;

    HomeItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ImageView) view.findViewById(R.id.gvIcon)).setAlpha(1f);
        Intent intent = null;
        if (position == 0) {
            intent = new Intent(activity.activity, CategoriesActivity.class);
        } else if (position == 1) {
            intent = new Intent(activity.activity, NoticesActivity.class);
        } else if (position == 2) {
            intent = new Intent(activity.activity, DownloadsActivity.class);
        } else if (position == 3) {
            intent = new Intent(activity.activity, ResultsActivity.class);
        } else if (position == 4) {
            intent = new Intent(activity.activity, SurveyListActivity.class);
        } else if (position == 5) {
            intent = new Intent(activity.activity, FeedbackActivity.class);
        } else if (position == 6) {
            intent = new Intent(activity.activity, UpdateInfoActivity.class);
        } else if (position == 7) {
            // The flag stays true only on this branch; every intent-opening position resets it to
            // false below.
            AppState.isQuizRunning = true;
            if (!HttpUtils.isNetworkAvailable(activity.activity)) {
                // Offline, market selection works only if a market list was saved earlier; an
                // empty saved list means nothing is cached.
                if (SharedPrefs.getMarkets(activity.activity).length > 0) {
                    DebugLog.logDebug(activity.tag, "From saved PopupUtils.showPopupSelectsMarket(context) called");
                    PopupUtils.showMarketSelection(activity.activity);
                } else {
                    PopupUtils.showToast(activity.activity, "Please connect to internet");
                }
            } else {
                new MarketListTask(activity.activity).execute();
            }
        }

        if (intent != null) {
            AppState.isQuizRunning = false;
            // Of the intent positions, only 4 (SurveyListActivity) is blocked when offline; the
            // others open without a connection.
            if (!HttpUtils.isNetworkAvailable(activity.activity) && position != 0 && position != 1 && position != 2 && position != 3 && position != 5 && position != 6) {
                PopupUtils.showToast(activity.activity, "Please connect to internet");
            } else {
                activity.startActivity(intent);
            }
        }
    }
}
