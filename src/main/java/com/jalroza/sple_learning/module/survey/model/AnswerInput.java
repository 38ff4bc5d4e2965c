/*
 * Gson model of one answer value, written under the key Answer inside an answer's InputList.
 */
package com.jalroza.sple_learning.module.survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerInput {
    @SerializedName("Answer")
    @Expose
    private String answer;

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
