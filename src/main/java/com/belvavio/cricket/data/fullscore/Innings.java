package com.belvavio.cricket.data.fullscore;

/**
 * The innings of a match in batting order; the ones not yet played are null.
 */
public class Innings {

    private Inning first;
    private Inning second;
    private Inning third;
    private Inning fourth;

    public Inning getFirst() {
        return first;
    }

    public Inning getSecond() {
        return second;
    }

    public Inning getThird() {
        return third;
    }

    public Inning getFourth() {
        return fourth;
    }
}
