package com.jalroza.sple_learning;

import com.jalroza.sple_learning.models.CommentList;
import com.jalroza.sple_learning.module.comments.Comment;
import com.jalroza.sple_learning.utils.DebugLog;

/**
 * Subscriber of comments list
 */
class CommentListSubscriber extends io.reactivex.observers.DisposableObserver<CommentList<Comment>> {

    final ChapterReadActivity activity;

    /**
     * Constructor
     *
     * @param activity ChapterReadActivity
     */
    CommentListSubscriber(ChapterReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // called when all operation is completed
        DebugLog.logDebug(activity.tag, "onCompleted:Chapter comments completed");
    }

    @Override
    public void onError(Throwable e) {
        DebugLog.logDebug(activity.tag, "onError:" + e.toString());
    }

    /**
     * A null list keeps the current comments; a non-null list is appended after the header.
     * Errors are only logged.
     */
    @Override
    public void onNext(CommentList<Comment> comments) {
        // comments operation success get comments
        if (comments != null && comments.getComments() != null) {
            activity.commentsAdapter.addComments(comments.getComments());
        }
    }
}
