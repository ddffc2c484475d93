/*
 * Bundles one live match into a single Parcelable: series name, data path, header, both teams and
 * both sides' scores. The two strings are written first, then the five nested objects, each
 * through its own Parcelable code. The parcel constructor must read in that same order, and the
 * class loaders passed to readParcelable let it find each nested type.
 */
package com.belvavio.cricket.data.livematches;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One match of the live-matches feed. data_path ("seriesId/matchId/") prefixes the match's own
 * feed files; bat_team and bow_team carry the two sides' innings scores.
 */
public class Matches implements Parcelable {

    private String series_name;
    private String data_path;
    private Header header;
    private Team team1;
    private Team team2;
    private TeamScore bat_team;
    private TeamScore bow_team;

    public Matches() {
    }

    protected Matches(Parcel in) {
        series_name = in.readString();
        data_path = in.readString();
        // readParcelable returns null where writeParcelable was given null, so a match without a
        // header or a score keeps that part null after the round trip.
        header = in.readParcelable(Header.class.getClassLoader());
        team1 = in.readParcelable(Team.class.getClassLoader());
        team2 = in.readParcelable(Team.class.getClassLoader());
        bat_team = in.readParcelable(TeamScore.class.getClassLoader());
        bow_team = in.readParcelable(TeamScore.class.getClassLoader());
    }

    public String getSeries_name() {
        return series_name;
    }

    public String getData_path() {
        return data_path;
    }

    public Header getHeader() {
        return header;
    }

    public Team getTeam1() {
        return team1;
    }

    public Team getTeam2() {
        return team2;
    }

    public TeamScore getBat_team() {
        return bat_team;
    }

    public TeamScore getBow_team() {
        return bow_team;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(series_name);
        dest.writeString(data_path);
        // Passes flags on, so the nested objects are written with the same flags as this one.
        dest.writeParcelable(header, flags);
        dest.writeParcelable(team1, flags);
        dest.writeParcelable(team2, flags);
        dest.writeParcelable(bat_team, flags);
        dest.writeParcelable(bow_team, flags);
    }

    public static final Creator<Matches> CREATOR = new Creator<Matches>() {
        @Override
        public Matches createFromParcel(Parcel in) {
            return new Matches(in);
        }

        @Override
        public Matches[] newArray(int size) {
            return new Matches[size];
        }
    };
}
