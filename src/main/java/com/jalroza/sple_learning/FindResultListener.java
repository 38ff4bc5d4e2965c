/*
 * WebView find listener that turns each search-result callback into UI state on the activity. It
 * sets a match-count message and decides whether the next-match control is visible.
 */
package com.jalroza.sple_learning;

import android.view.View;
import android.webkit.WebView;

/**
 * Find result reciever for activity
 */
class FindResultListener implements WebView.FindListener {

    final ChapterReadActivity activity;

    /**
     * Constructor
     *
     * @param activity ChapterReadActivity
     */
    FindResultListener(ChapterReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        String matchText;

        // With zero matches the label reads "No match found!", and with 3 it reads "3 matches
        // found!". The count label is made visible in both cases.
        if (numberOfMatches > 0) {
            matchText = numberOfMatches + " matches found!";
        } else {
            matchText = "No match found!";
        }

        // show how many match exists
        activity.tvMatchCnt.setText(matchText);
        activity.tvMatchCnt.setVisibility(View.VISIBLE);

        // The next-match control is shown only for two or more matches. With one match or none it
        // is set to GONE.
        if (numberOfMatches > 1) {
            activity.tvNextMatched.setVisibility(View.VISIBLE);
        } else {
            activity.tvNextMatched.setVisibility(View.GONE);
        }
    }
}
