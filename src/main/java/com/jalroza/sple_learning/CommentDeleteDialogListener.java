package com.jalroza.sple_learning;

import android.content.DialogInterface;

import com.jalroza.sple_learning.module.comments.Comment;

/**
 * Comment Delete menu item click listener
 */
class CommentDeleteDialogListener implements DialogInterface.OnClickListener {

    final ChapterReadActivity activity;
    final Comment comment;
    final int position;

    /**
     * Constructor
     *
     * @param activity ChapterReadActivity
     * @param comment  Comment
     * @param pos      Position of clicking
     */
    CommentDeleteDialogListener(ChapterReadActivity activity, Comment comment, int pos) {
        this.activity = activity;
        this.comment = comment;
        this.position = pos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled first. Then the comment and position captured when this listener
        // was built are passed to deleteComment.
        dialog.cancel();

        // delete the comment
        activity.deleteComment(comment, position);
    }
}
