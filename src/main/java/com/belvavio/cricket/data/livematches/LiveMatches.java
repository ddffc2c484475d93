package com.belvavio.cricket.data.livematches;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The live-matches feed: every match in progress, finished lately or about to start.
 */
public class LiveMatches implements Parcelable {

    private List<Matches> matches;

    public LiveMatches() {
    }

    protected LiveMatches(Parcel in) {
        matches = in.createTypedArrayList(Matches.CREATOR);
    }

    /**
     * Null for a LiveMatches built with the no-argument constructor.
     */
    public List<Matches> getMatches() {
        return matches;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(matches);
    }

    public static final Creator<LiveMatches> CREATOR = new Creator<LiveMatches>() {
        @Override
        public LiveMatches createFromParcel(Parcel in) {
            return new LiveMatches(in);
        }

        @Override
        public LiveMatches[] newArray(int size) {
            return new LiveMatches[size];
        }
    };
}
