/*
 * Holds one answer exchanged with the opponent: the question index as a string, parsed by the
 * receiver with Integer.parseInt, and the chosen letter.
 */
package com.solvalor.onlinekpss.model;

public class AnswerModel {
    private String queIndex;
    private String choosenAnswer;

    public String getQueIndex() {
        return queIndex;
    }

    public void setQueIndex(String queIndex) {
        this.queIndex = queIndex;
    }

    public String getChoosenAnswer() {
        return choosenAnswer;
    }

    public void setChoosenAnswer(String choosenAnswer) {
        this.choosenAnswer = choosenAnswer;
    }
}
