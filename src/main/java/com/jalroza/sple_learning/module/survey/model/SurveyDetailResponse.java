package com.jalroza.sple_learning.module.survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Generic wrapper for a single-survey reply, filled from GetNewSurveyResult; Gson needs the full
 * generic type to build T.
 */
public class SurveyDetailResponse<T> {
    @SerializedName("GetNewSurveyResult")
    @Expose
    private T data;

    public T getData() {
        return data;
    }
}
