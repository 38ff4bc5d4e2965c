/*
 * Gson fills result from the JSON string under "GetReadRatingResult", and getResult returns it
 * unchanged.
 */
package com.jalroza.sple_learning.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetRatingResponse {
    @SerializedName("GetReadRatingResult")
    @Expose
    private String result;

    public String getResult() {
        return result;
    }
}
