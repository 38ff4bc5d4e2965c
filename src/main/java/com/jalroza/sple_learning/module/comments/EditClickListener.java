/*
 * Forwards an edit-icon tap to the holder's listener with the row's comment and its adapter
 * position, which is read at tap time rather than at bind time.
 */
package com.jalroza.sple_learning.module.comments;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final CommentsViewHolder holder;
    final Comment comment;

    EditClickListener(CommentsViewHolder holder, Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }


    @Override
    public void onClick(View view) {
        holder.listener.onEditClick(comment, holder.getAdapterPosition());
    }
}
