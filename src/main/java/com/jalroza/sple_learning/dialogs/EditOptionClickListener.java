/*
 * Dismisses the comment options popup and then reports the chosen comment and its list position to
 * the host activity through onCommentUpdate.
 */
package com.jalroza.sple_learning.dialogs;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.jalroza.sple_learning.module.comments.Comment;

/**
 * Edit option click listener
 */

class EditOptionClickListener implements View.OnClickListener {

    final CommentOptionsDialogFragment fragment;
    final AlertDialog dialog;
    final Comment commentItem;
    final int position;

    EditOptionClickListener(CommentOptionsDialogFragment fragment, AlertDialog dialog, Comment commentItem, int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.commentItem = commentItem;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Edit handling itself happens in the activity that implements CommentsAdapterListener.
        fragment.listener.onCommentUpdate(commentItem, position);
    }
}
