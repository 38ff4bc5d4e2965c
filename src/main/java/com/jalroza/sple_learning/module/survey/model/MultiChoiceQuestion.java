/*
 * Multi-choice survey question whose id, text, answer and ScoreEntry options are all set once at
 * construction. getOptions returns the stored list itself, so changes made through it reach this
 * question.
 */
package com.jalroza.sple_learning.module.survey.model;

import com.jalroza.sple_learning.models.ScoreEntry;

import java.util.List;

public class MultiChoiceQuestion {
    private String id;
    private String question;
    private String answer;
    private List<ScoreEntry> options;

    public MultiChoiceQuestion(String id, String question, String answer, List<ScoreEntry> options) {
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

    public List<ScoreEntry> getOptions() {
        return options;
    }
}
