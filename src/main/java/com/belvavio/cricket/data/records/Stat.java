/*
 * Holds a record category's header and table url, and parcels the two strings header first, which
 * the parcel constructor reads back in that order.
 */
package com.belvavio.cricket.data.records;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One record category: its header and the url of its table.
 */
public class Stat implements Parcelable {
    /**
     * Its place above the fields does not matter, because the constructor runs only when Android
     * calls createFromParcel.
     */
    public static final Parcelable.Creator<Stat> CREATOR = new Parcelable.Creator<Stat>() {
        @Override
        public Stat createFromParcel(Parcel source) {
            return new Stat(source);
        }

        @Override
        public Stat[] newArray(int size) {
            return new Stat[size];
        }
    };
    private String header;
    private String url;

    public Stat() {
    }

    protected Stat(Parcel in) {
        this.header = in.readString();
        this.url = in.readString();
    }

    public String getHeader() {
        return header;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.header);
        dest.writeString(this.url);
    }
}
