/*
 * Top-level holder for a series statistics response. Its one field is mapped by Gson from the JSON
 * key "series-stats", which is not a legal Java name, and the whole object is passed as a
 * Parcelable.
 */
package com.belvavio.cricket.data.seriesstats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SeriesStatMain implements Parcelable {
    public static final Parcelable.Creator<SeriesStatMain> CREATOR = new Parcelable.Creator<SeriesStatMain>() {
        @Override
        public SeriesStatMain createFromParcel(Parcel source) {
            return new SeriesStatMain(source);
        }

        @Override
        public SeriesStatMain[] newArray(int size) {
            return new SeriesStatMain[size];
        }
    };
    @SerializedName("series-stats")
    private SeriesStat series_stats;

    public SeriesStatMain() {
    }

    protected SeriesStatMain(Parcel in) {
        // readParcelable reads the class name that writeParcelable stored and needs a class loader
        // that can find SeriesStat and its CREATOR. A null field written as null comes back as
        // null.
        this.series_stats = in.readParcelable(SeriesStat.class.getClassLoader());
    }

    public SeriesStat getSeries_stats() {
        return series_stats;
    }

    public void setSeries_stats(SeriesStat series_stats) {
        this.series_stats = series_stats;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.series_stats, 0);
    }
}
