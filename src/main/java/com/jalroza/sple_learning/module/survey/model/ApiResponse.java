/*
 * Generic wrapper for the survey list reply; Gson fills data from GetNewSurveyListResult, leaving
 * it null when that key is absent.
 */
package com.jalroza.sple_learning.module.survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiResponse<T> {
    @SerializedName("GetNewSurveyListResult")
    @Expose
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
