/*
 * Plain data holder for one chapter comment, as returned inside CommentList by the comments
 * endpoint. Gson fills its fields from the JSON keys given by SerializedName, and the view holder
 * reads them to render a row. Being Serializable, it can be put into an Intent or a Bundle.
 */
package com.jalroza.sple_learning.module.comments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Comment implements Serializable {

    /**
     * Expose only matters when Gson is built to exclude unannotated fields. The Gson in
     * ServiceFactory is not built that way, so every field here is mapped either way.
     */
    @Expose
    @SerializedName("UserID")
    private String userId;

    @Expose
    @SerializedName("ChapterID")
    private int chapterId;

    @Expose
    @SerializedName("EvaluationValue")
    private String evaluationValue;

    @Expose
    @SerializedName("EntryDate")
    private String entryDate;

    /**
     * IsApproved is kept as text, and the view holder compares it with "No", ignoring case.
     */
    @Expose
    @SerializedName("IsApproved")
    private String approved;

    @Expose
    @SerializedName("MasterSL")
    private String masterSl;

    @Expose
    @SerializedName("UserName")
    private String userName;


    public String getEvaluationValue() {
        return evaluationValue;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setEvaluationValue(String evaluationValue) {
        this.evaluationValue = evaluationValue;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getApproved() {
        return approved;
    }

    public void setApproved(String approved) {
        this.approved = approved;
    }

    public String getMasterSl() {
        return masterSl;
    }

    public void setMasterSl(String masterSl) {
        this.masterSl = masterSl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
