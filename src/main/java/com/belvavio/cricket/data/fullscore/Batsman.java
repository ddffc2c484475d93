package com.belvavio.cricket.data.fullscore;

/**
 * A batting row; out is the dismissal ("c X b Y") or "not out".
 */
public class Batsman {

    private String id;
    private String runs;
    private String balls;
    private String fours;
    private String sixes;
    private String out;

    public String getId() {
        return id;
    }

    public String getRuns() {
        return runs;
    }

    public String getBalls() {
        return balls;
    }

    public String getFours() {
        return fours;
    }

    public String getSixes() {
        return sixes;
    }

    public String getOut() {
        return out;
    }
}
