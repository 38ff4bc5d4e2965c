package com.jalroza.sple_learning.module.survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one survey's body, holding its QuestionList as SurveyQuestion objects, or null
 * without that key.
 */
public class SurveyDetail {
    @SerializedName("QuestionList")
    @Expose
    private List<SurveyQuestion> questions;

    public List<SurveyQuestion> getQuestions() {
        return questions;
    }
}
