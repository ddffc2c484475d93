/*
 * Plain holder for four strings that Android can pass between components by parcelling.
 * writeToParcel writes id, name, start and end in that order, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order.
 */
package com.belvavio.cricket.data.schedule;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One series of the schedule feed: its id (the seriesid its matches carry), name and first and
 * last days.
 */
public class Series implements Parcelable {
    /**
     * Android's Parcelable machinery calls this to rebuild a Series, or an array of them, from a
     * Parcel, for example when one travels in a Bundle.
     */
    public static final Parcelable.Creator<Series> CREATOR = new Parcelable.Creator<Series>() {
        @Override
        public Series createFromParcel(Parcel source) {
            return new Series(source);
        }

        @Override
        public Series[] newArray(int size) {
            return new Series[size];
        }
    };
    private String id;
    private String name;
    private String start;
    private String end;

    public Series() {
    }

    /**
     * Reads in exactly writeToParcel's order; a field added to only one side, or at a different
     * place, makes every later field read the wrong string.
     */
    protected Series(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.start = in.readString();
        this.end = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.start);
        dest.writeString(this.end);
    }
}
