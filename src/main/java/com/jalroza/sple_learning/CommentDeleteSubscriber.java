/*
 * Observer for a comment-delete request. When a response arrives, it removes the given comment at
 * the given position from the activity's comments adapter. On completion or error it dismisses the
 * activity's progress indicator and logs. The comment and position are fixed at construction, so
 * each instance serves one delete.
 */
package com.jalroza.sple_learning;

import com.jalroza.sple_learning.models.CommentActionResponse;
import com.jalroza.sple_learning.module.comments.Comment;
import com.jalroza.sple_learning.utils.DebugLog;

/**
 * Delete Comment Completion subscriber
 */
class CommentDeleteSubscriber extends io.reactivex.observers.DisposableObserver<CommentActionResponse> {

    final ChapterReadActivity activity;
    final Comment comment;
    final int position;

    /**
     * Constructor
     *
     * @param activity ChapterReadActivity
     * @param comment  Comment
     * @param pos      Position of comments
     */
    CommentDeleteSubscriber(ChapterReadActivity activity, Comment comment, int pos) {
        this.activity = activity;
        this.comment = comment;
        this.position = pos;
    }

    @Override
    public void onComplete() {
        activity.dismissProgress();
        DebugLog.logDebug(activity.tag, "onCompleted:Chapter comments completed");
    }

    @Override
    public void onError(Throwable e) {
        // Progress is dismissed here too, so the indicator closes whether or not the delete
        // succeeded. The adapter is left untouched on error.
        activity.dismissProgress();
        DebugLog.logDebug(activity.tag, "Delete comments onError:" + e.toString());
    }

    @Override
    public void onNext(CommentActionResponse response) {
        // Every emitted response removes the comment; the response body is not inspected.
        activity.commentsAdapter.removeComment(comment, position);
    }
}
