/*
 * Observer for posting a new comment. On the server's reply, it builds a local Comment from the
 * posted text, the activity's user id and chapter id, and an id parsed from the result. It then
 * appends that Comment to the comments adapter. Progress is dismissed on completion or error.
 */
package com.jalroza.sple_learning;

import com.jalroza.sple_learning.models.GenericRatingResponse;
import com.jalroza.sple_learning.module.comments.Comment;
import com.jalroza.sple_learning.utils.DebugLog;

/**
 * New comment subscriber
 */
class NewCommentSubscriber extends io.reactivex.observers.DisposableObserver<GenericRatingResponse> {

    final ChapterReadActivity activity;
    final String commentText;

    /**
     * Constructor
     *
     * @param activity ChapterReadActivity
     * @param commentText Comment text
     */
    NewCommentSubscriber(ChapterReadActivity activity, String commentText) {
        this.activity = activity;
        this.commentText = commentText;
    }

    @Override
    public void onComplete() {
        activity.dismissProgress();
        // called when all operation is completed
        DebugLog.logDebug(activity.tag, "onCompleted:Chapter comments completed");
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissProgress();
        DebugLog.logDebug(activity.tag, "New comments onError:" + e.toString());
    }

    @Override
    public void onNext(GenericRatingResponse rating) {
        // rating comments operation success get result

        String id = "";
        try {
            String[] parts = rating.getResult().split(",");
            // The id is the first comma-separated field, taken only when there are at least three
            // fields. For example, "12,a,b" gives "12", while "12,a" leaves the id empty. A null
            // result throws inside the try block and also leaves the id empty.
            if (parts.length > 2)
                id = parts[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.logDebug(activity.tag, "New comments ID:" + id);

        // User name "Me", date "Now" and approved "No" are fixed display values set locally, not
        // data returned by the server.
        Comment cm = new Comment();
        cm.setMasterSl(id);
        cm.setEvaluationValue(commentText);
        cm.setUserId(activity.userId);
        cm.setUserName("Me");
        cm.setEntryDate("Now");
        cm.setChapterId(activity.chapterId);
        cm.setApproved("No");

        activity.commentsAdapter.addComment(cm);
    }
}
