/*
 * Carries one innings' runs, wickets and overs as strings and writes them to a Parcel in score,
 * wkts, overs order, which the parcel constructor reads back in the same order.
 */
package com.belvavio.cricket.data.livematches;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One innings' total: runs, wickets and overs ("15.2").
 */
public class Innings implements Parcelable {

    private String score;
    private String wkts;
    private String overs;

    public Innings() {
    }

    /**
     * The order must match writeToParcel, because a swap would put the wickets into score without
     * any error.
     */
    protected Innings(Parcel in) {
        score = in.readString();
        wkts = in.readString();
        overs = in.readString();
    }

    public String getScore() {
        return score;
    }

    public String getWkts() {
        return wkts;
    }

    public String getOvers() {
        return overs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(score);
        dest.writeString(wkts);
        dest.writeString(overs);
    }

    /**
     * TeamScore passes this to createTypedArrayList to rebuild its innings list.
     */
    public static final Creator<Innings> CREATOR = new Creator<Innings>() {
        @Override
        public Innings createFromParcel(Parcel in) {
            return new Innings(in);
        }

        @Override
        public Innings[] newArray(int size) {
            return new Innings[size];
        }
    };
}
