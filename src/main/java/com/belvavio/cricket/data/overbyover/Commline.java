package com.belvavio.cricket.data.overbyover;

/**
 * One over of an innings as the over-by-over list shows it: the over number ("38"), its balls
 * ("1 0 4 W 1 6"), the runs scored in it and the innings score at its end ("215/4").
 */
public class Commline {

    private String o_no;
    private String o_summary;
    private String runs;
    private String score;

    public Commline() {
    }

    public String getO_no() {
        return o_no;
    }

    public String getO_summary() {
        return o_summary;
    }

    public String getRuns() {
        return runs;
    }

    public String getScore() {
        return score;
    }
}
