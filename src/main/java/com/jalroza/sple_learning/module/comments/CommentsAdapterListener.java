/*
 * Reports a comment to delete or update, together with its list position.
 */
package com.jalroza.sple_learning.module.comments;

public interface CommentsAdapterListener {
    void onCommentDelete(Comment comment, int position);

    void onCommentUpdate(Comment comment, int position);
}
