/*
 * Holds one player's ranking entry, with rank and rating kept as text; there are no setters, so
 * the values come only from whatever fills the fields directly.
 */
package com.belvavio.cricket.data.ranking;

/**
 * A player's current ranking, with the name and id of the player's country.
 */
public class PlayerCurrentRanks {
    private String id;
    private String name;
    private String country;
    private String countryId;
    private String currentRank;
    private String currentRating;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCurrentRank() {
        return currentRank;
    }

    public String getCurrentRating() {
        return currentRating;
    }
}
