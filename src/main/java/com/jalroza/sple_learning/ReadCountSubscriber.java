/*
 * Observer for a chapter's read count. It formats the count with CompactNumberFormat into an HTML
 * line, renders it with a DrawableImageGetter and sets it on readCountView in Roboto-Regular.
 * Errors and completion are only logged, and no progress indicator is touched.
 */
package com.jalroza.sple_learning;

import android.text.Html;

import com.jalroza.sple_learning.models.RatingCommentReply;
import com.jalroza.sple_learning.utils.CompactNumberFormat;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.DrawableImageGetter;
import com.jalroza.sple_learning.utils.fonts.FontManager;

/**
 * Chapter read count subscriber
 */
class ReadCountSubscriber extends io.reactivex.observers.DisposableObserver<RatingCommentReply> {

    final ChapterReadActivity activity;

    /**
     * Constructor
     *
     * @param activity ChapterReadActivity
     */
    ReadCountSubscriber(ChapterReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // called when all operation is completed
        DebugLog.logDebug(activity.tag, "onCompleted:Chapter read count completed");
    }

    @Override
    public void onError(Throwable e) {
        DebugLog.logDebug(activity.tag, "onError:" + e.toString());
    }

    @Override
    public void onNext(RatingCommentReply rating) {
        // rating comments operation success get result

        String ratingsTitleText;

        if (rating != null && rating.getResult() != null && !rating.getResult().equalsIgnoreCase("")){
            // The result must be a plain decimal integer. Integer.parseInt throws
            // NumberFormatException on text such as "12.5" or " 12", and nothing in this method
            // catches it.
            ratingsTitleText = "<b>Total read: </b>"+ CompactNumberFormat.formatCount(Integer.parseInt(rating.getResult())) +" <b>times</b>";
            activity.readCountView.setText(Html.fromHtml(ratingsTitleText, new DrawableImageGetter(activity.activity), null));
        } else {
            // A null or empty result shows a read count of 0.
            ratingsTitleText = "<b>Total read: </b>"+ "0" +" <b>times</b>";
            activity.readCountView.setText(Html.fromHtml(ratingsTitleText, new DrawableImageGetter(activity.activity), null));
        }


        // The typeface is set after either branch, so both the counted and the zero text use
        // Roboto-Regular.
        activity.readCountView.setTypeface(FontManager.getInstance(activity.activity).getTypeface("Roboto-Regular.ttf"));

    }
}
