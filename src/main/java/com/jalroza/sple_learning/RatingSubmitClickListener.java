/*
 * Click listener for rating submission. It reads the rating bar and rejects a value below one star
 * with a toast. Otherwise it posts the rating through the activity, but only when a network
 * connection is available.
 */
package com.jalroza.sple_learning;

import android.view.View;

import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.ToastUtils;

/**
 * Rating submit button click listener
 */
class RatingSubmitClickListener implements View.OnClickListener {

    final ChapterReadActivity activity;

    /**
     *  Constructor
     * @param activity ChapterReadActivity
     */
    RatingSubmitClickListener(ChapterReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        float rating = activity.ratingBar.getRating();

        // A bar value of 0 or 0.5 is rejected here. 1.0 and above go on to the network check.
        if (rating < 1.0f) {
            PopupUtils.showToast(activity.activity, "Please select rating level first!");
        } else {
            // post rating to remote server

            if (HttpUtils.isNetworkAvailable(activity.activity)) {
                activity.postRating(rating);
            } else {
                ToastUtils.showToast(activity.getString(R.string.connection_lost));
            }
        }
    }
}
