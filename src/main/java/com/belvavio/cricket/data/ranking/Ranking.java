package com.belvavio.cricket.data.ranking;

import java.util.List;

/**
 * The ranking feed: teams and players, each list in rank order.
 */
public class Ranking {
    private List<TeamCurrentRank> teams;
    private List<PlayerCurrentRanks> players;

    public List<TeamCurrentRank> getTeams() {
        return teams;
    }

    public List<PlayerCurrentRanks> getPlayers() {
        return players;
    }
}
