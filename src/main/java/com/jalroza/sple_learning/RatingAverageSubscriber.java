/*
 * Observer for a chapter's rating summary. A non-empty result string is passed unparsed to the
 * activity's showRating. A null or empty result writes a zero-rating line into ratingsTitle
 * instead. Errors and completion are only logged, and no progress indicator is touched here.
 */
package com.jalroza.sple_learning;

import android.text.Html;

import com.jalroza.sple_learning.models.GetRatingResponse;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.fonts.FontManager;

/**
 * Receive chapter rating list
 */
class RatingAverageSubscriber extends io.reactivex.observers.DisposableObserver<GetRatingResponse> {

    final ChapterReadActivity activity;

    /**
     * Constructor
     *
     * @param activity ChapterReadActivity
     */
    RatingAverageSubscriber(ChapterReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // called when all operation is completed
        DebugLog.logDebug(activity.tag, "onCompleted:Chapter get rating completed");
    }

    @Override
    public void onError(Throwable e) {
        DebugLog.logDebug(activity.tag, "onError:" + e.toString());
    }

    @Override
    public void onNext(GetRatingResponse rating) {
        // rating comments operation success get result
        if (rating != null && rating.getResult() != null && !rating.getResult().equalsIgnoreCase("")){
            activity.showRating(rating.getResult());
        } else {
            // The fallback is HTML rendered by Html.fromHtml with no image getter. It is then set
            // in the Roboto-Regular typeface obtained from FontManager.
            String ratingsTitleText = "<b>Avg. rating: </b> 0 | <b>Total rated:</b> 0 <b> User</b>";
            activity.ratingsTitle.setText(Html.fromHtml(ratingsTitleText, null, null));
            activity.ratingsTitle.setTypeface(FontManager.getInstance(activity.activity).getTypeface("Roboto-Regular.ttf"));
        }


    }
}
