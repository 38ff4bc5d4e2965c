/*
 * Observer for a comment-edit request. When a response arrives, it writes the new text into the
 * activity's selectedComment and asks the comments adapter to update that comment at
 * selectedPosition. Progress is dismissed on both completion and error.
 */
package com.jalroza.sple_learning;

import com.jalroza.sple_learning.models.CommentActionResponse;
import com.jalroza.sple_learning.utils.DebugLog;

/**
 * Updating comment success
 */
class CommentEditSubscriber extends io.reactivex.observers.DisposableObserver<CommentActionResponse> {

    final ChapterReadActivity activity;
    final String commentText;

    /**
     * Constructor
     *
     * @param activity ChapterReadActivity
     * @param text     Comment text
     */
    CommentEditSubscriber(ChapterReadActivity activity, String text) {
        this.activity = activity;
        this.commentText = text;
    }

    @Override
    public void onComplete() {
        activity.dismissProgress();
        DebugLog.logDebug(activity.tag, "onCompleted:Chapter comments completed");
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissProgress();
        DebugLog.logDebug(activity.tag, "Edit comments onError:" + e.toString());
    }

    @Override
    public void onNext(CommentActionResponse response) {
        // selectedComment and selectedPosition are read from the activity when the reply arrives,
        // not captured at construction. They must therefore still refer to the edited comment at
        // that point.
        activity.selectedComment.setEvaluationValue(commentText);
        activity.commentsAdapter.updateComment(activity.selectedComment, activity.selectedPosition);
    }
}
