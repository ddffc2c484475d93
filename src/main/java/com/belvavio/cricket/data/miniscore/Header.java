/*
 * Holds the mini score card's match state, format, description, mnum and innings count as strings,
 * and flattens them into a Parcel that is read back in the same five-field order.
 */
package com.belvavio.cricket.data.miniscore;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Match header of the mini score card. mchState is "inprogress", "complete" or "preview";
 * noOfIngs is the number of innings started, as text.
 */
public class Header implements Parcelable {

    private String mchState;
    private String type;
    private String mchDesc;
    private String mnum;
    /**
     * Stored as text, for example "2" once the second innings has started, so a caller must parse
     * it before comparing it as a number.
     */
    private String noOfIngs;

    public Header() {
    }

    /**
     * The order must match writeToParcel, since a swap of two strings would go unnoticed.
     */
    protected Header(Parcel in) {
        mchState = in.readString();
        type = in.readString();
        mchDesc = in.readString();
        mnum = in.readString();
        noOfIngs = in.readString();
    }

    public String getMchState() {
        return mchState;
    }

    public String getType() {
        return type;
    }

    public String getMchDesc() {
        return mchDesc;
    }

    public String getMnum() {
        return mnum;
    }

    public String getNoOfIngs() {
        return noOfIngs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mchState);
        dest.writeString(type);
        dest.writeString(mchDesc);
        dest.writeString(mnum);
        dest.writeString(noOfIngs);
    }

    /**
     * MiniScoreCard reads its header with this class's loader, which locates this CREATOR.
     */
    public static final Creator<Header> CREATOR = new Creator<Header>() {
        @Override
        public Header createFromParcel(Parcel in) {
            return new Header(in);
        }

        @Override
        public Header[] newArray(int size) {
            return new Header[size];
        }
    };
}
