/*
 * Holds the header texts and four lists of a records screen: one list of AllSeasons and three of
 * Stat. It is a Parcelable, so it can be passed between Android components. writeToParcel writes
 * two strings and then four lists, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order, so both must always change together. The getters and setters read and
 * replace the stored fields and lists directly.
 */
package com.belvavio.cricket.data.records;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TopStats implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild a TopStats from a Parcel. newArray
     * only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<TopStats> CREATOR = new Parcelable.Creator<TopStats>() {
        @Override
        public TopStats createFromParcel(Parcel source) {
            return new TopStats(source);
        }

        @Override
        public TopStats[] newArray(int size) {
            return new TopStats[size];
        }
    };
    private String displayHeader;
    private String header;
    private List<AllSeasons> all_seasons;
    private List<Stat> battingStats;
    private List<Stat> bowlingStats;
    private List<Stat> fastestStats;

    public TopStats() {
    }

    /**
     * Each list is given a new ArrayList before readList fills it, because readList appends into
     * an existing list rather than returning one. After unparcelling, every list field therefore
     * refers to a fresh list object.
     */
    protected TopStats(Parcel in) {
        this.displayHeader = in.readString();
        this.header = in.readString();
        this.all_seasons = new ArrayList<AllSeasons>();
        in.readList(this.all_seasons, List.class.getClassLoader());
        this.battingStats = new ArrayList<Stat>();
        in.readList(this.battingStats, List.class.getClassLoader());
        this.bowlingStats = new ArrayList<Stat>();
        in.readList(this.bowlingStats, List.class.getClassLoader());
        this.fastestStats = new ArrayList<Stat>();
        in.readList(this.fastestStats, List.class.getClassLoader());
    }

    public String getDisplayHeader() {
        return displayHeader;
    }

    public void setDisplayHeader(String displayHeader) {
        this.displayHeader = displayHeader;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<AllSeasons> getAll_seasons() {
        return all_seasons;
    }

    public void setAll_seasons(List<AllSeasons> all_seasons) {
        this.all_seasons = all_seasons;
    }

    public List<Stat> getBattingStats() {
        return battingStats;
    }

    public void setBattingStats(List<Stat> battingStats) {
        this.battingStats = battingStats;
    }

    public List<Stat> getBowlingStats() {
        return bowlingStats;
    }

    public void setBowlingStats(List<Stat> bowlingStats) {
        this.bowlingStats = bowlingStats;
    }

    public List<Stat> getFastestStats() {
        return fastestStats;
    }

    public void setFastestStats(List<Stat> fastestStats) {
        this.fastestStats = fastestStats;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.displayHeader);
        dest.writeString(this.header);
        dest.writeList(this.all_seasons);
        dest.writeList(this.battingStats);
        dest.writeList(this.bowlingStats);
        dest.writeList(this.fastestStats);
    }
}
