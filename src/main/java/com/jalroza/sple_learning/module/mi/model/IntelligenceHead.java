/*
 * Gson model for one list entry, read from the JSON keys IntelligenceHeadID, IntelligenceHeadName
 * and ToDate. It has only getters, so its values come from deserialisation; being Serializable, it
 * can be put into a Bundle.
 */
package com.jalroza.sple_learning.module.mi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IntelligenceHead implements Serializable{
    @SerializedName("IntelligenceHeadID")
    @Expose
    private String intelligenceHeadId;

    @SerializedName("IntelligenceHeadName")
    @Expose
    private String intelligenceHeadName;

    @SerializedName("ToDate")
    @Expose
    private String toDate;


    public String getIntelligenceHeadId() {
        return intelligenceHeadId;
    }

    public String getIntelligenceHeadName() {
        return intelligenceHeadName;
    }

    public String getToDate() {
        return toDate;
    }
}
