/*
 * Read-only record of a player's name, score and counts of right and wrong answers; the class
 * offers getters only, no setters.
 */
package com.solvalor.onlinekpss.model;

public class Profile {
    private String name;
    private int score;
    private int right_answers;
    private int wrong_answers;

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public int getRight_answers() {
        return right_answers;
    }

    public int getWrong_answers() {
        return wrong_answers;
    }
}
