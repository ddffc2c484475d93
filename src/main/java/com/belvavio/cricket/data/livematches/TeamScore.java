/*
 * Holds one side's id and its innings list, and parcels them as a string followed by a typed list
 * of Innings.
 */
package com.belvavio.cricket.data.livematches;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The batting or bowling side of a match: its team id and its innings so far, oldest first.
 */
public class TeamScore implements Parcelable {

    private String id;
    /**
     * Starts empty, so a TeamScore made with the no-argument constructor never hands out null. The
     * parcel constructor replaces it with the list that was written, which comes back null if null
     * was written.
     */
    private List<Innings> innings = new ArrayList<>();

    public TeamScore() {
    }

    protected TeamScore(Parcel in) {
        id = in.readString();
        innings = in.createTypedArrayList(Innings.CREATOR);
    }

    public String getId() {
        return id;
    }

    public List<Innings> getInnings() {
        return innings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeTypedList(innings);
    }

    public static final Creator<TeamScore> CREATOR = new Creator<TeamScore>() {
        @Override
        public TeamScore createFromParcel(Parcel in) {
            return new TeamScore(in);
        }

        @Override
        public TeamScore[] newArray(int size) {
            return new TeamScore[size];
        }
    };
}
