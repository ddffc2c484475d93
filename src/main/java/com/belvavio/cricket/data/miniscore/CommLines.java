/*
 * Holds a commentary line's over marker and its text, and parcels the two strings in over, text
 * order; MiniScoreCard rebuilds its commlines list through this CREATOR.
 */
package com.belvavio.cricket.data.miniscore;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One commentary line: the over and ball it belongs to ("12.3", empty before the first ball) and
 * its text.
 */
public class CommLines implements Parcelable {

    /**
     * Kept as a string because the value is "12.3" or empty, and an integer can hold neither.
     */
    private String over;
    private String text;

    public CommLines() {
    }

    /**
     * Reads over before text, matching writeToParcel.
     */
    protected CommLines(Parcel in) {
        over = in.readString();
        text = in.readString();
    }

    public String getOver() {
        return over;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(over);
        dest.writeString(text);
    }

    public static final Creator<CommLines> CREATOR = new Creator<CommLines>() {
        @Override
        public CommLines createFromParcel(Parcel in) {
            return new CommLines(in);
        }

        @Override
        public CommLines[] newArray(int size) {
            return new CommLines[size];
        }
    };
}
