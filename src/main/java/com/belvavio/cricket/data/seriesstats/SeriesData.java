/*
 * Holds one stats-table row as eight strings, copied through a Parcel in a fixed order: id, img,
 * then text1 to text6. The "" defaults mean that a row built field by field with the no-argument
 * constructor has no nulls in the columns it leaves unset.
 */
package com.belvavio.cricket.data.seriesstats;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a stats table: the player's id and image, and up to six column texts. A column that
 * is never set reads as "", which the adapter hides; the header row has no id and reads "" too.
 */
public class SeriesData implements Parcelable {
    public static final Parcelable.Creator<SeriesData> CREATOR = new Parcelable.Creator<SeriesData>() {
        @Override
        public SeriesData createFromParcel(Parcel source) {
            return new SeriesData(source);
        }

        @Override
        public SeriesData[] newArray(int size) {
            return new SeriesData[size];
        }
    };
    /**
     * The "" defaults apply only to the no-argument constructor; the Parcel constructor overwrites
     * every field with whatever was written, so a null set before parcelling is still null
     * afterwards.
     */
    private String id = "";
    private String img = "";
    private String text1 = "";
    private String text2 = "";
    private String text3 = "";
    private String text4 = "";
    private String text5 = "";
    private String text6 = "";

    public SeriesData() {
    }

    /**
     * Eight reads in the order of writeToParcel's eight writes; a change in count or order on one
     * side shifts every field after it.
     */
    protected SeriesData(Parcel in) {
        this.id = in.readString();
        this.img = in.readString();
        this.text1 = in.readString();
        this.text2 = in.readString();
        this.text3 = in.readString();
        this.text4 = in.readString();
        this.text5 = in.readString();
        this.text6 = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public String getText4() {
        return text4;
    }

    public void setText4(String text4) {
        this.text4 = text4;
    }

    public String getText5() {
        return text5;
    }

    public void setText5(String text5) {
        this.text5 = text5;
    }

    public String getText6() {
        return text6;
    }

    public void setText6(String text6) {
        this.text6 = text6;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the Parcel constructor: id and img first, then the six column texts in number
        // order.
        dest.writeString(this.id);
        dest.writeString(this.img);
        dest.writeString(this.text1);
        dest.writeString(this.text2);
        dest.writeString(this.text3);
        dest.writeString(this.text4);
        dest.writeString(this.text5);
        dest.writeString(this.text6);
    }
}
