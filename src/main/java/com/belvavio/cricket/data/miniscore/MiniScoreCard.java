package com.belvavio.cricket.data.miniscore;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A match's mini score card (the feed's DATAPATHcommentary.json): header, state of play, both
 * squads, the players, and the latest commentary lines, newest first. A match not started has no
 * miniscore. matchId is the match's id in the feed.
 */
public class MiniScoreCard implements Parcelable {

    private String matchId;
    private Header header;
    private Miniscore miniscore;
    private Team team1;
    private Team team2;
    private List<Player> players = new ArrayList<>();
    /**
     * Empty, never null, for a card built with the no-argument constructor.
     */
    private List<CommLines> commlines = new ArrayList<>();

    public MiniScoreCard() {
    }

    /**
     * Reads in writeToParcel's order. Nullable parts are written with writeParcelable, so a
     * missing miniscore comes back as null.
     */
    protected MiniScoreCard(Parcel in) {
        matchId = in.readString();
        header = in.readParcelable(Header.class.getClassLoader());
        miniscore = in.readParcelable(Miniscore.class.getClassLoader());
        team1 = in.readParcelable(Team.class.getClassLoader());
        team2 = in.readParcelable(Team.class.getClassLoader());
        players = in.createTypedArrayList(Player.CREATOR);
        commlines = in.createTypedArrayList(CommLines.CREATOR);
    }

    public String getMatchId() {
        return matchId;
    }

    public Header getHeader() {
        return header;
    }

    public Miniscore getMiniscore() {
        return miniscore;
    }

    public Team getTeam1() {
        return team1;
    }

    public Team getTeam2() {
        return team2;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public List<CommLines> getCommlines() {
        return commlines;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(matchId);
        dest.writeParcelable(header, flags);
        dest.writeParcelable(miniscore, flags);
        dest.writeParcelable(team1, flags);
        dest.writeParcelable(team2, flags);
        dest.writeTypedList(players);
        dest.writeTypedList(commlines);
    }

    public static final Creator<MiniScoreCard> CREATOR = new Creator<MiniScoreCard>() {
        @Override
        public MiniScoreCard createFromParcel(Parcel in) {
            return new MiniScoreCard(in);
        }

        @Override
        public MiniScoreCard[] newArray(int size) {
            return new MiniScoreCard[size];
        }
    };
}
