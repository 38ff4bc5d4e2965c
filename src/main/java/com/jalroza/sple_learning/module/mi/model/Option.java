/*
 * One answer slot of a question: a label, a score, and the answer text that MulInputTextWatcher
 * writes as the user types.
 */
package com.jalroza.sple_learning.module.mi.model;

import com.jalroza.sple_learning.utils.MathUtils;

public class Option {
    int score;
    String label, answer;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }


    public int getScore() {
        return score;
    }

    /**
     * The score arrives as a string and is stored as whatever MathUtils.letterToIndex returns for
     * it.
     */
    public void setScore(String score) {
        this.score = MathUtils.letterToIndex(score);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
