package com.jalroza.sple_learning;

import com.jalroza.sple_learning.models.CommentList;
import com.jalroza.sple_learning.module.comments.Comment;
import com.jalroza.sple_learning.utils.DebugLog;

/**
 * Subscriber of comments list
 */
class CommentListSubscriber extends c.b.f.a_2<CommentList<Comment>> {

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
    public void a() {
        // called when all operation is completed
        DebugLog.logDebug(activity.tag, "onCompleted:Chapter comments completed");
    }

    @Override
    public void a(Throwable e) {
        DebugLog.logDebug(activity.tag, "onError:" + e.toString());
    }

    /**
     * A null list keeps the current comments, while an empty non-null list is passed on and
     * replaces them. Errors are only logged.
     */
    @Override
    public void a(CommentList<Comment> comments) {
        // comments operation success get comments
        if (comments != null && comments.getComments() != null) {
            activity.commentsAdapter.setComments(comments.getComments());
        }
    }
}
