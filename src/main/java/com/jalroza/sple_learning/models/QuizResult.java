/*
 * Holds one quiz outcome: counts, weight, ratio, average, a result code and a rawData string that
 * packs three text parts joined by "<~>". storeParts packs the parts, and getFirstPart,
 * getSecondPart and getThirdPart split them back out. getCorrectPercent and getWeightedScore
 * derive figures from correctCount, totalQuestions and weight, so those must be set before calling
 * either.
 */
package com.jalroza.sple_learning.models;

import com.jalroza.sple_learning.utils.MathUtils;

public class QuizResult{
    private String label;
    private int correctAnswers;
    private int totalQuestions;
    private int correctCount;
    private boolean passed;
    private double weight, ratio, total, average;
    private String rawData, resultCode;
    private int attempts;
    /**
     * Positions of the three parts inside rawData; only the constructor sets them, to 0, 1 and 2.
     */
    private int firstIndex, secondIndex, thirdIndex;

    /**
     * rawData stays null here, so every part getter throws until storeParts or setRawData has run.
     */
    public QuizResult(){
        this.ratio = 0;
        this.average = 0;
        this.total = 0;
        this.resultCode = "0";
        this.firstIndex = 0;
        this.secondIndex = 1;
        this.thirdIndex = 2;
    }

    public double getRatio() {
        return ratio;
    }

    /**
     * Builds the same "<~>"-joined form as storeParts but returns it without changing rawData.
     */
    public String joinParts(String first, String second, String third) {
        return first + "<~>" + second + "<~>" + third;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void storeParts(String first, String second, String third) { this.rawData = first + "<~>" + second + "<~>" + third; }

    public double getAverage() {
        return average;
    }

    public void setAverage(double average) {
        this.average = average;
    }

    public void setCorrectAnswers(int correctAnswers) {
        this.correctAnswers = correctAnswers;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Splits on every call: storeParts("a", "b", "c") makes rawData "a<~>b<~>c", which gives "a"
     * here. A part that itself contains "<~>" shifts the parts after it.
     */
    public String getFirstPart(){
        return this.rawData.split("<~>")[this.firstIndex];
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public int getAttempts() {
        return attempts;
    }

    public String getRawData() {
        return rawData;
    }

    public String getThirdPart(){
        return this.rawData.split("<~>")[this.thirdIndex];
    }

    public String getResultCode() {
        return resultCode;
    }

    public int getCorrectCount() {return correctCount;}

    public String getLabel() {
        return label;
    }

    public int getCorrectAnswers() {
        return correctAnswers;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * Divides correctCount by totalQuestions as doubles, scales to a percentage and rounds through
     * MathUtils.roundTo to two places, so 3 of 8 gives 37.5 before rounding. A zero totalQuestions
     * gives Infinity before rounding, or NaN when correctCount is also zero.
     */
    public double getCorrectPercent(){
        return MathUtils.roundTo(((double) this.correctCount / this.totalQuestions) * 100, MathUtils.DecimalPlaces.TWO);
    }

    /**
     * Multiplies correctCount by weight, so 4 correct at weight 2.5 gives 10.0; correctAnswers
     * plays no part.
     */
    public double getWeightedScore(){
        return this.correctCount * this.weight;
    }

    /**
     * String.split drops trailing empty strings, so after storeParts("a", "", "") only one element
     * remains and this getter throws ArrayIndexOutOfBoundsException.
     */
    public String getSecondPart(){
        return this.rawData.split("<~>")[this.secondIndex];
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public boolean isPassed() {
        return passed;
    }
}
