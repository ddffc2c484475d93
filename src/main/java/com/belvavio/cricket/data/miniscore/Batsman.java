/*
 * Holds one batsman's id and figures as strings and writes them to a Parcel; Miniscore rebuilds
 * its batsman list through this class's CREATOR.
 */
package com.belvavio.cricket.data.miniscore;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A batsman at the crease with his runs, balls faced, fours and sixes.
 */
public class Batsman implements Parcelable {

    /**
     * All five values are kept as the feed's text; nothing here converts them to numbers.
     */
    private String id;
    private String runs;
    private String balls;
    private String fours;
    private String sixes;

    public Batsman() {
    }

    /**
     * Reads id, runs, balls, fours, sixes in writeToParcel's order; runs and balls are adjacent
     * strings, so swapping them in one method only would silently exchange the two values.
     */
    protected Batsman(Parcel in) {
        id = in.readString();
        runs = in.readString();
        balls = in.readString();
        fours = in.readString();
        sixes = in.readString();
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(runs);
        dest.writeString(balls);
        dest.writeString(fours);
        dest.writeString(sixes);
    }

    public static final Creator<Batsman> CREATOR = new Creator<Batsman>() {
        @Override
        public Batsman createFromParcel(Parcel in) {
            return new Batsman(in);
        }

        @Override
        public Batsman[] newArray(int size) {
            return new Batsman[size];
        }
    };
}
