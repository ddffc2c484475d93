package com.belvavio.cricket.data.fullscore;

import java.util.List;

/**
 * One innings: the batting side's short name, its total (runs, wickets, overs "45.3"), the batting
 * rows in batting order and the bowling rows in bowling order.
 */
public class Inning {

    private String battingteam;
    private String runs;
    private String wickets;
    private String overs;
    private List<Batsman> batting;
    private List<Bowler> bowling;

    public String getBattingteam() {
        return battingteam;
    }

    public String getRuns() {
        return runs;
    }

    public String getWickets() {
        return wickets;
    }

    public String getOvers() {
        return overs;
    }

    public List<Batsman> getBatting() {
        return batting;
    }

    public List<Bowler> getBowling() {
        return bowling;
    }
}
