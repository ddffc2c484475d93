package com.belvavio.cricket.data.ranking;

/**
 * A team's current ranking. Rank, points and rating are kept as the feed's text, since the
 * adapter shows them as they are.
 */
public class TeamCurrentRank {
    private String id;
    private String name;
    private String matches;
    private String currentRank;
    private String currentPoints;
    private String currentRating;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMatches() {
        return matches;
    }

    public String getCurrentRank() {
        return currentRank;
    }

    public String getCurrentPoints() {
        return currentPoints;
    }

    public String getCurrentRating() {
        return currentRating;
    }
}
