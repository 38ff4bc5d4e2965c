/*
 * Gson fills comments from the JSON array under "GetCommentResult", converting each element to T,
 * and getComments returns that list.
 */
package com.jalroza.sple_learning.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CommentList<T> {

    @SerializedName("GetCommentResult")
    @Expose
    private List<T> comments;

    public List<T> getComments(){
        return comments;
    }
}
