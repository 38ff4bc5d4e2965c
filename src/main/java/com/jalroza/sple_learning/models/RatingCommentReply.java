/*
 * Gson fills result from the string under "PostReadRatingCommentResult", the same key
 * RatingCommentResponse and GenericRatingResponse read.
 */
package com.jalroza.sple_learning.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RatingCommentReply {

    @SerializedName("PostReadRatingCommentResult")
    @Expose
    private String result;

    public String getResult() {
        return result;
    }
}
