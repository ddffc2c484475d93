/*
 * Holds one bowler's id and figures as strings and writes them to a Parcel; Miniscore rebuilds its
 * bowler list through this class's CREATOR.
 */
package com.belvavio.cricket.data.miniscore;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A current bowler with his figures: overs, maidens, runs and wickets.
 */
public class Bowler implements Parcelable {

    private String id;
    /**
     * Overs is text such as "4.2", which would not fit an integer field; the other figures are
     * kept as text too.
     */
    private String overs;
    private String maidens;
    private String runs;
    private String wickets;

    public Bowler() {
    }

    /**
     * Must read id, overs, maidens, runs, wickets in the order writeToParcel writes them, and
     * since all five are strings, a mismatch would go unnoticed.
     */
    protected Bowler(Parcel in) {
        id = in.readString();
        overs = in.readString();
        maidens = in.readString();
        runs = in.readString();
        wickets = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getOvers() {
        return overs;
    }

    public String getMaidens() {
        return maidens;
    }

    public String getRuns() {
        return runs;
    }

    public String getWickets() {
        return wickets;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(overs);
        dest.writeString(maidens);
        dest.writeString(runs);
        dest.writeString(wickets);
    }

    public static final Creator<Bowler> CREATOR = new Creator<Bowler>() {
        @Override
        public Bowler createFromParcel(Parcel in) {
            return new Bowler(in);
        }

        @Override
        public Bowler[] newArray(int size) {
            return new Bowler[size];
        }
    };
}
