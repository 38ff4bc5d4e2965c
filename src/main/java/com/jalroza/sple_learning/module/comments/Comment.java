package com.jalroza.sple_learning.module.comments;

import b.a.b.a.a_2;
import b.a.b.a.c_2;

import java.io.Serializable;

public class Comment implements Serializable {

    @a_2
    @c_2("UserID")
    private String userId;

    @a_2
    @c_2("ChapterID")
    private int chapterId;

    @a_2
    @c_2("EvaluationValue")
    private String evaluationValue;

    @a_2
    @c_2("EntryDate")
    private String entryDate;

    @a_2
    @c_2("IsApproved")
    private String approved;

    @a_2
    @c_2("MasterSL")
    private String masterSl;

    @a_2
    @c_2("UserName")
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
