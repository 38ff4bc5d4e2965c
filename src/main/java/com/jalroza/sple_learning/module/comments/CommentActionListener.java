/*
 * Receives edit taps on comment rows and taps on the list header.
 */
package com.jalroza.sple_learning.module.comments;

public interface CommentActionListener {
    void onEditClick(Comment comment, int position);

    void onHeaderClick();
}
