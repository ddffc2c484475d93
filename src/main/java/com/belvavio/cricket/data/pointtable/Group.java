/*
 * Holds one team's points-table row as plain settable fields: the counts as ints, the run rate and
 * for/against figures as strings, the quotient as a double, plus the row's position within its
 * group.
 */
package com.belvavio.cricket.data.pointtable;

/**
 * One team row of a points table group. pos is the row's index within its group, set by the
 * adapter for row striping.
 */
public class Group {
    private int teamId;
    private String teamName;
    /**
     * A count that is never set reads as 0, Java's default for an int.
     */
    private int played;
    private int won;
    private int lost;
    private int noresults;
    private int tie;
    private int pointsscored;
    /**
     * Kept as text rather than parsed, so whatever formatting the value arrives with, such as a
     * leading sign, is kept.
     */
    private String runrate;
    private int draw;
    private String forValue;
    private double quotient;
    private String againstValue;
    /**
     * Defaults to 0 until setPos is called, which is the same value a group's first row gets.
     */
    private int pos;

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getPlayed() {
        return played;
    }

    public void setPlayed(int played) {
        this.played = played;
    }

    public int getWon() {
        return won;
    }

    public void setWon(int won) {
        this.won = won;
    }

    public int getLost() {
        return lost;
    }

    public void setLost(int lost) {
        this.lost = lost;
    }

    public int getNoresults() {
        return noresults;
    }

    public void setNoresults(int noresults) {
        this.noresults = noresults;
    }

    public void setTie(int tie) {
        this.tie = tie;
    }

    public int getPointsscored() {
        return pointsscored;
    }

    public void setPointsscored(int pointsscored) {
        this.pointsscored = pointsscored;
    }

    public String getRunrate() {
        return runrate;
    }

    public void setRunrate(String runrate) {
        this.runrate = runrate;
    }

    public void setDraw(int draw) {
        this.draw = draw;
    }

    public String getForValue() {
        return forValue;
    }

    public void setForValue(String forValue) {
        this.forValue = forValue;
    }

    public void setQuotient(double quotient) {
        this.quotient = quotient;
    }

    public void setAgainstValue(String againstValue) {
        this.againstValue = againstValue;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
