/*
 * Groups a series' statistics as a list of SeriesDetails and a list of StatType, and parcels them
 * together. SeriesDetails goes through the typed-list calls, which write no class names and
 * rebuild items through SeriesDetails.CREATOR. statsType uses the generic writeList and readList
 * pair. The constructor must read the two lists in the order writeToParcel writes them.
 */
package com.belvavio.cricket.data.seriesstats;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SeriesStat implements Parcelable {
    public static final Parcelable.Creator<SeriesStat> CREATOR = new Parcelable.Creator<SeriesStat>() {
        @Override
        public SeriesStat createFromParcel(Parcel source) {
            return new SeriesStat(source);
        }

        @Override
        public SeriesStat[] newArray(int size) {
            return new SeriesStat[size];
        }
    };
    private List<SeriesDetails> seriesDetails;
    private List<StatType> statsType;

    public SeriesStat() {
    }

    protected SeriesStat(Parcel in) {
        // createTypedArrayList returns null when a null list was written, so seriesDetails can be
        // null after unparcelling. statsType, by contrast, is always a new list.
        this.seriesDetails = in.createTypedArrayList(SeriesDetails.CREATOR);
        this.statsType = new ArrayList<StatType>();
        in.readList(this.statsType, List.class.getClassLoader());
    }

    public List<SeriesDetails> getSeriesDetails() {
        return seriesDetails;
    }

    public void setSeriesDetails(List<SeriesDetails> seriesDetails) {
        this.seriesDetails = seriesDetails;
    }

    public List<StatType> getStatsType() {
        return statsType;
    }

    public void setStatsType(List<StatType> statsType) {
        this.statsType = statsType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.seriesDetails);
        dest.writeList(this.statsType);
    }
}
