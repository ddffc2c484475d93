/*
 * Carries a series id and name between components through a Parcel, the id written and read first.
 * Only getters are present, so an instance made by the no-argument constructor has both fields
 * null until they are filled from a Parcel.
 */
package com.belvavio.cricket.data.seriesstats;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A series that has stats: its id, joined to each stat type's url, and its name.
 */
public class SeriesDetails implements Parcelable {
    public static final Parcelable.Creator<SeriesDetails> CREATOR = new Parcelable.Creator<SeriesDetails>() {
        @Override
        public SeriesDetails createFromParcel(Parcel source) {
            return new SeriesDetails(source);
        }

        @Override
        public SeriesDetails[] newArray(int size) {
            return new SeriesDetails[size];
        }
    };
    private String seriesId;
    private String seriesName;

    public SeriesDetails() {
    }

    /**
     * Reads id, then name, matching the two writes in writeToParcel.
     */
    protected SeriesDetails(Parcel in) {
        this.seriesId = in.readString();
        this.seriesName = in.readString();
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.seriesId);
        dest.writeString(this.seriesName);
    }
}
