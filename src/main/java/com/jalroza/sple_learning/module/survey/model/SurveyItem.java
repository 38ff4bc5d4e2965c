/*
 * Read-only Gson model of one survey in the list reply: head id, title and the ToDate value. The
 * date is kept as the server's raw string and is not parsed here.
 */
package com.jalroza.sple_learning.module.survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyItem {
    @SerializedName("SurveyHeadID")
    @Expose
    private String id;

    @SerializedName("SurveyTitle")
    @Expose
    private String title;

    @SerializedName("ToDate")
    @Expose
    private String dateTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDateTime() {
        return dateTime;
    }
}
