/*
 * Observer for a rating post. A non-empty result shows a "Rating done!" toast and passes the
 * result to showRating. A null or empty result writes a zero-rating line into ratingsTitle.
 * Progress is dismissed on both completion and error.
 */
package com.jalroza.sple_learning;

import android.text.Html;

import com.jalroza.sple_learning.models.RatingCommentResponse;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.ToastUtils;
import com.jalroza.sple_learning.utils.fonts.FontManager;

/**
 * Chapter rating subscriber
 */
class RatingSubscriber extends io.reactivex.observers.DisposableObserver<RatingCommentResponse> {

    final ChapterReadActivity activity;

    /**
     *  Constructor
     *
     * @param activity ChapterReadActivity
     */
    RatingSubscriber(ChapterReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.dismissProgress();
        // called when all operation is completed
        DebugLog.logDebug(activity.tag, "onCompleted:Chapter rating completed");
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissProgress();
        // On error, ratingsTitle keeps its previous text. The only visible effect is that progress
        // is dismissed.
        DebugLog.logDebug(activity.tag, "onError:" + e.toString());
    }

    @Override
    public void onNext(RatingCommentResponse rating) {

        if (rating != null && rating.getResult() != null && !rating.getResult().equalsIgnoreCase("")){
            ToastUtils.showToast("Rating done!");
            activity.showRating(rating.getResult());
        } else {
            // This zero-state wording differs from RatingAverageSubscriber's ("User rated ...
            // total" here versus "Total rated ... User" there), so the two fallbacks read
            // differently.
            String ratingsTitleText = "<b>Avg. rating: </b> 0 | <b>User rated:</b> 0 <b> total</b>";
            activity.ratingsTitle.setText(Html.fromHtml(ratingsTitleText, null, null));
            activity.ratingsTitle.setTypeface(FontManager.getInstance(activity.activity).getTypeface("Roboto-Regular.ttf"));
        }
    }
}
