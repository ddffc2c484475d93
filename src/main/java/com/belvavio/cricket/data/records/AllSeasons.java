package com.belvavio.cricket.data.records;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of TopStats' season list. Nothing reads its contents, so it holds none.
 */
public class AllSeasons implements Parcelable {
    public static final Parcelable.Creator<AllSeasons> CREATOR = new Parcelable.Creator<AllSeasons>() {
        @Override
        public AllSeasons createFromParcel(Parcel source) {
            return new AllSeasons();
        }

        @Override
        public AllSeasons[] newArray(int size) {
            return new AllSeasons[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
