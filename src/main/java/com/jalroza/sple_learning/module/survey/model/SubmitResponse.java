package com.jalroza.sple_learning.module.survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the survey submit reply; the primitive success stays false when
 * PostNewSurveyResult is missing.
 */
public class SubmitResponse {
    @SerializedName("PostNewSurveyResult")
    @Expose
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
