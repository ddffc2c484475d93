/*
 * Holds one bowler's figures as strings, keyed by a player id that ScoreInningsAdapter.playerName
 * turns into a name; the class has only getters, with no setters or conversion.
 */
package com.belvavio.cricket.data.fullscore;

/**
 * A bowling row: overs ("9.3"), maidens, runs and wickets.
 */
public class Bowler {

    private String id;
    private String overs;
    private String maidens;
    private String runs;
    private String wickets;

    public String getId() {
        return id;
    }

    public String getOvers() {
        return overs;
    }

    public String getMaidens() {
        return maidens;
    }

    public String getRuns() {
        return runs;
    }

    public String getWickets() {
        return wickets;
    }
}
