/*
 * Survey question answered with free input: id and text are fixed at construction, and answer is
 * the only field that can change, through setAnswer, read back by getAnswer.
 */
package com.jalroza.sple_learning.module.survey.model;

public class WebInputQuestion {
    private String id;
    private String question;
    private String answer;

    public WebInputQuestion(String id, String question, String answer) {
        this.id = id;
        this.question = question;
        this.answer = answer;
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
}
