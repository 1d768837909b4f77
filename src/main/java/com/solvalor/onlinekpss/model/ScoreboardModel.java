/*
 * Wraps a Scoreboard stored in the field message, returned by getScorboard.
 */
package com.solvalor.onlinekpss.model;

public class ScoreboardModel {
    private Scoreboard message;
    public Scoreboard getScorboard(){
        return message;
    }
}
