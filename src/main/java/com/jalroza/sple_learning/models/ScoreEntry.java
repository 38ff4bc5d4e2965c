/*
 * Pairs a label with a score and a selection flag. The score is taken as a string and stored as
 * the int that MathUtils.letterToIndex returns for it, and selected starts false.
 */
package com.jalroza.sple_learning.models;

import com.jalroza.sple_learning.utils.MathUtils;

public class ScoreEntry {
    String label;
    int score;
    boolean selected = false;

    public ScoreEntry(){

    }

    public int getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = MathUtils.letterToIndex(score);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelected() {
        return selected;
    }
}
