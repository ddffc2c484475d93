/*
 * Carries one scheduled match as a flat record of nineteen string fields plus two Integer lists,
 * and passes it between Android components as a Parcelable. Values are kept exactly as given to
 * the setters or the parcel, with no parsing, validation or formatting in this class.
 * writeToParcel and the Parcel constructor handle the fields in one fixed sequence, from matchid
 * first to srs_category last. That shared sequence is the only thing linking the written data to
 * each field. The no-argument constructor leaves every field null until the setters fill it.
 */
package com.belvavio.cricket.data.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Matches implements Parcelable {
    /**
     * Android finds this static field by name to rebuild a Matches from a Parcel. newArray returns
     * an array of nulls of the given size.
     */
    public static final Parcelable.Creator<Matches> CREATOR = new Parcelable.Creator<Matches>() {
        @Override
        public Matches createFromParcel(Parcel source) {
            return new Matches(source);
        }

        @Override
        public Matches[] newArray(int size) {
            return new Matches[size];
        }
    };
    /**
     * Every scalar field is a String, including isTest and matchTypeId, so callers must compare
     * them as text rather than as booleans or numbers.
     */
    private String matchid;
    private String seriesid;
    private String team1;
    private String team2;
    private String desc;
    private String tr;
    private String dom;
    private String strttm;
    private String strtdt;
    private String dt;
    private String ddt;
    private String ddtcode;
    private String daycode;
    private String vnu;
    private String mnth_yr;
    private String alert;
    private String result;
    private String isTest;
    private String matchTypeId;
    /**
     * Both lists are written with writeList, which tags each element with its value type, so the
     * elements come back as Integer objects after unparcelling.
     */
    private List<Integer> country;
    private List<Integer> srs_category;

    public Matches() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Both lists are allocated before readList
     * because readList appends into the list it is given.
     */
    protected Matches(Parcel in) {
        this.matchid = in.readString();
        this.seriesid = in.readString();
        this.team1 = in.readString();
        this.team2 = in.readString();
        this.desc = in.readString();
        this.tr = in.readString();
        this.dom = in.readString();
        this.strttm = in.readString();
        this.strtdt = in.readString();
        this.dt = in.readString();
        this.ddt = in.readString();
        this.ddtcode = in.readString();
        this.daycode = in.readString();
        this.vnu = in.readString();
        this.mnth_yr = in.readString();
        this.alert = in.readString();
        this.result = in.readString();
        this.isTest = in.readString();
        this.matchTypeId = in.readString();
        this.country = new ArrayList<Integer>();
        in.readList(this.country, List.class.getClassLoader());
        this.srs_category = new ArrayList<Integer>();
        in.readList(this.srs_category, List.class.getClassLoader());
    }

    public String getMatchid() {
        return matchid;
    }

    public void setMatchid(String matchid) {
        this.matchid = matchid;
    }

    public String getSeriesid() {
        return seriesid;
    }

    public void setSeriesid(String seriesid) {
        this.seriesid = seriesid;
    }

    public String getTeam1() {
        return team1;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTr() {
        return tr;
    }

    public void setTr(String tr) {
        this.tr = tr;
    }

    public String getDom() {
        return dom;
    }

    public void setDom(String dom) {
        this.dom = dom;
    }

    public String getStrttm() {
        return strttm;
    }

    public void setStrttm(String strttm) {
        this.strttm = strttm;
    }

    public String getStrtdt() {
        return strtdt;
    }

    public void setStrtdt(String strtdt) {
        this.strtdt = strtdt;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getDdt() {
        return ddt;
    }

    public void setDdt(String ddt) {
        this.ddt = ddt;
    }

    public String getDdtcode() {
        return ddtcode;
    }

    public void setDdtcode(String ddtcode) {
        this.ddtcode = ddtcode;
    }

    public String getDaycode() {
        return daycode;
    }

    public void setDaycode(String daycode) {
        this.daycode = daycode;
    }

    public String getVnu() {
        return vnu;
    }

    public void setVnu(String vnu) {
        this.vnu = vnu;
    }

    public String getMnth_yr() {
        return mnth_yr;
    }

    public void setMnth_yr(String mnth_yr) {
        this.mnth_yr = mnth_yr;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Returns the raw string; any true or false meaning must be worked out by the caller.
     */
    public String getIsTest() {
        return isTest;
    }

    public void setIsTest(String isTest) {
        this.isTest = isTest;
    }

    public String getMatchTypeId() {
        return matchTypeId;
    }

    public void setMatchTypeId(String matchTypeId) {
        this.matchTypeId = matchTypeId;
    }

    public List<Integer> getCountry() {
        return country;
    }

    public void setCountry(List<Integer> country) {
        this.country = country;
    }

    public List<Integer> getSrs_category() {
        return srs_category;
    }

    public void setSrs_category(List<Integer> srs_category) {
        this.srs_category = srs_category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.matchid);
        dest.writeString(this.seriesid);
        dest.writeString(this.team1);
        dest.writeString(this.team2);
        dest.writeString(this.desc);
        dest.writeString(this.tr);
        dest.writeString(this.dom);
        dest.writeString(this.strttm);
        dest.writeString(this.strtdt);
        dest.writeString(this.dt);
        dest.writeString(this.ddt);
        dest.writeString(this.ddtcode);
        dest.writeString(this.daycode);
        dest.writeString(this.vnu);
        dest.writeString(this.mnth_yr);
        dest.writeString(this.alert);
        dest.writeString(this.result);
        dest.writeString(this.isTest);
        dest.writeString(this.matchTypeId);
        dest.writeList(this.country);
        dest.writeList(this.srs_category);
    }
}
