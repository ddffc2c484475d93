package com.belvavio.cricket.data.fullscore;

import com.belvavio.cricket.data.miniscore.Player;

import java.util.List;

/**
 * A match's full score card (the feed's DATAPATHscorecard.json): the match type, every player of
 * both squads, and up to four innings. innings is null until a ball is bowled.
 */
public class FullScoreCard {

    private Header header;
    private List<Player> players;
    private Innings innings;

    public Header getHeader() {
        return header;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public Innings getInnings() {
        return innings;
    }
}
