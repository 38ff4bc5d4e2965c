/*
 * Records a chapter's progress label, summary, score, maximum score and finished flag, each stored
 * as given.
 */
package com.jalroza.sple_learning.models;

public class ChapterProgress {
    String label, summary;
    /**
     * score isn't capped or checked against maxScore, and both start at 0.
     */
    int score, maxScore;
    /**
     * Starts false until setFinished is called.
     */
    boolean finished;

    public ChapterProgress(){

    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public boolean isFinished() {
        return finished;
    }
}
