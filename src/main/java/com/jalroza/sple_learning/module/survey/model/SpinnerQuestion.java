/*
 * Survey question answered from a list of string options. Id, text and options are fixed at
 * construction, while answer changes through setAnswer. getOptions hands back the stored list
 * itself, so edits made through it change this question.
 */
package com.jalroza.sple_learning.module.survey.model;

import java.util.List;

public class SpinnerQuestion {
    private String id;
    private String question;
    private String answer;
    private List<String> options;

    public SpinnerQuestion(String id, String question, String answer, List<String> options) {
        this.id = id;
        this.question = question;
        this.answer = answer;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<String> getOptions() {
        return options;
    }
}
