package com.jalroza.sple_learning.module.comments;

public interface CommentsAdapterListener {
    void onCommentUpdate(Comment comment, int position);

    void onCommentDelete(Comment comment, int position);
}
