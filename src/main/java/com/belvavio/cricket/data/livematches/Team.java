/*
 * Holds a team's id, full name and s_name for the live-matches feed and writes the three strings
 * to a Parcel in id, name, s_name order, which the parcel constructor reads back in the same
 * order.
 */
package com.belvavio.cricket.data.livematches;

import android.os.Parcel;
import android.os.Parcelable;

public class Team implements Parcelable {

    private String id;
    private String name;
    private String s_name;

    public Team() {
    }

    protected Team(Parcel in) {
        id = in.readString();
        name = in.readString();
        s_name = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getS_name() {
        return s_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(s_name);
    }

    /**
     * Matches rebuilds team1 and team2 through readParcelable, which finds this static CREATOR
     * field by its name.
     */
    public static final Creator<Team> CREATOR = new Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel in) {
            return new Team(in);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };
}
