package com.belvavio.cricket.data.miniscore;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The current state of play: the batting and bowling sides' ids, scores ("145/3") and overs
 * ("15.2"), the batsmen at the crease and the current bowlers. batteamscore and overs belong to
 * the batting side's current innings, bowlteamscore and bowlteamovers to the bowling side's last
 * innings ("" and "0" when it has not batted).
 */
public class Miniscore implements Parcelable {

    private String batteamid;
    private String bowlteamid;
    private String batteamscore;
    private String bowlteamscore;
    private String overs;
    private String bowlteamovers;
    private List<Batsman> batsman = new ArrayList<>();
    private List<Bowler> bowler = new ArrayList<>();

    public Miniscore() {
    }

    protected Miniscore(Parcel in) {
        batteamid = in.readString();
        bowlteamid = in.readString();
        batteamscore = in.readString();
        bowlteamscore = in.readString();
        overs = in.readString();
        bowlteamovers = in.readString();
        batsman = in.createTypedArrayList(Batsman.CREATOR);
        bowler = in.createTypedArrayList(Bowler.CREATOR);
    }

    public String getBatteamid() {
        return batteamid;
    }

    public String getBowlteamid() {
        return bowlteamid;
    }

    public String getBatteamscore() {
        return batteamscore;
    }

    public String getBowlteamscore() {
        return bowlteamscore;
    }

    public String getOvers() {
        return overs;
    }

    public String getBowlteamovers() {
        return bowlteamovers;
    }

    public List<Batsman> getBatsman() {
        return batsman;
    }

    public List<Bowler> getBowler() {
        return bowler;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(batteamid);
        dest.writeString(bowlteamid);
        dest.writeString(batteamscore);
        dest.writeString(bowlteamscore);
        dest.writeString(overs);
        dest.writeString(bowlteamovers);
        dest.writeTypedList(batsman);
        dest.writeTypedList(bowler);
    }

    public static final Creator<Miniscore> CREATOR = new Creator<Miniscore>() {
        @Override
        public Miniscore createFromParcel(Parcel in) {
            return new Miniscore(in);
        }

        @Override
        public Miniscore[] newArray(int size) {
            return new Miniscore[size];
        }
    };
}
