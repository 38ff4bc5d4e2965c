/*
 * Gson model of a comment edit or delete reply, reading the EditDeleteCommentResult text into
 * result.
 */
package com.jalroza.sple_learning.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentActionResponse {
    @SerializedName("EditDeleteCommentResult")
    @Expose
    private String result;
}
