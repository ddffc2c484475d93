/*
 * Holds a live match's format, state, status text, description and start time as strings. It
 * flattens them into an Android Parcel, and the parcel constructor must read the five fields in
 * the same order that writeToParcel writes them.
 */
package com.belvavio.cricket.data.livematches;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * type is "T20", "ODI" or "TEST"; state is "inprogress", "complete" or "preview"; start_time is
 * the start in whole seconds since the epoch.
 */
public class Header implements Parcelable {

    private String type;
    private String state;
    private String status;
    private String match_desc;
    private String start_time;

    public Header() {
    }

    /**
     * Reads the fields in exactly writeToParcel's order, since all five are plain strings and a
     * swap in one method only would move values into the wrong fields without any error.
     */
    protected Header(Parcel in) {
        type = in.readString();
        state = in.readString();
        status = in.readString();
        match_desc = in.readString();
        start_time = in.readString();
    }

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public String getMatch_desc() {
        return match_desc;
    }

    public String getStart_time() {
        return start_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(state);
        dest.writeString(status);
        dest.writeString(match_desc);
        dest.writeString(start_time);
    }

    /**
     * Android finds this static field by name to rebuild a Header, as Matches does when it reads
     * its header.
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
