/*
 * Read-only Gson model of one entry in a question's OptionList: value comes from OptionValue and
 * label from OptionLabel, each null when absent.
 */
package com.jalroza.sple_learning.module.survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionOption {
    @SerializedName("OptionValue")
    @Expose
    private String value;

    @SerializedName("OptionLabel")
    @Expose
    private String label;

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
