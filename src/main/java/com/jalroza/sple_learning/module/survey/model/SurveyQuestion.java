/*
 * Gson model of one survey question as the server sends it: id, text, a type string and an
 * OptionList. Nothing in this class interprets the type.
 */
package com.jalroza.sple_learning.module.survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SurveyQuestion {
    /**
     * A number here, whereas AnswerModel sends QuestionID as a String, so the value must be
     * converted when an answer is built.
     */
    @SerializedName("QuestionID")
    @Expose
    private int id;

    @SerializedName("QuestionText")
    @Expose
    private String question;

    @SerializedName("QuestionType")
    @Expose
    private String type;

    @SerializedName("OptionList")
    @Expose
    private List<QuestionOption> options;

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getType() {
        return type;
    }

    public List<QuestionOption> getOptions() {
        return options;
    }
}
