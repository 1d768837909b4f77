/*
 * One row of the league board, a player's name and score, both kept as text. A JSON number 12 is
 * read back as "12".
 */
package com.solvalor.onlinekpss.model;

public class Scoreboard {
    private String name;
    private String score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
