/*
 * Holds a squad player's id, name and role marker, and parcels the three strings; MiniScoreCard
 * rebuilds its players list through this CREATOR.
 */
package com.belvavio.cricket.data.miniscore;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A player of either squad. role is "", "(c)", "(wk)" or "(c & wk)".
 */
public class Player implements Parcelable {

    private String id;
    private String fName;
    /**
     * The empty string marks a player who is neither captain nor wicketkeeper; "(c & wk)" marks
     * one who is both.
     */
    private String role;

    public Player() {
    }

    /**
     * Reads id, fName, role in writeToParcel's order.
     */
    protected Player(Parcel in) {
        id = in.readString();
        fName = in.readString();
        role = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getfName() {
        return fName;
    }

    public String getRole() {
        return role;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fName);
        dest.writeString(role);
    }

    public static final Creator<Player> CREATOR = new Creator<Player>() {
        @Override
        public Player createFromParcel(Parcel in) {
            return new Player(in);
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };
}
