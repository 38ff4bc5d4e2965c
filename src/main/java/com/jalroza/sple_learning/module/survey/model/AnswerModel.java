/*
 * Gson model of one question's answer for submission: the QuestionID text plus an InputList of
 * AnswerInput values, both filled through the setters before serializing.
 */
package com.jalroza.sple_learning.module.survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnswerModel {
    @SerializedName("QuestionID")
    @Expose
    private String questionId;

    @SerializedName("InputList")
    @Expose
    private List<AnswerInput> inputs;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setInputs(List<AnswerInput> inputs) {
        this.inputs = inputs;
    }
}
