/*
 * Holds the schedule's series and matches lists and parcels them as two typed lists, series first.
 * Each element is rebuilt through the CREATOR field of Series or Matches in this package.
 */
package com.belvavio.cricket.data.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The schedule feed: the list of series and the matches of all of them, each match naming its
 * series by seriesid.
 */
public class Schedule implements Parcelable {
    public static final Parcelable.Creator<Schedule> CREATOR = new Parcelable.Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel source) {
            return new Schedule(source);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };
    private List<Series> series;
    private List<Matches> matches;

    public Schedule() {
    }

    /**
     * Reads series before matches, the order writeToParcel writes them in; a list written as null
     * comes back as null, not as an empty list.
     */
    protected Schedule(Parcel in) {
        this.series = in.createTypedArrayList(Series.CREATOR);
        this.matches = in.createTypedArrayList(Matches.CREATOR);
    }

    public List<Series> getSeries() {
        return series;
    }

    /**
     * Replaces the list reference itself, so the caller's list is held, not copied.
     */
    public void setSeries(List<Series> series) {
        this.series = series;
    }

    public List<Matches> getMatches() {
        return matches;
    }

    public void setMatches(List<Matches> matches) {
        this.matches = matches;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.series);
        dest.writeTypedList(this.matches);
    }
}
