package com.belvavio.cricket.data.seriesstats;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One kind of series stat: type is the row label, header the title of its screen, url the
 * address that the series id is appended to, and flagUrl the start of its icon's address.
 */
public class StatType implements Parcelable {
    public static final Parcelable.Creator<StatType> CREATOR = new Parcelable.Creator<StatType>() {
        @Override
        public StatType createFromParcel(Parcel source) {
            return new StatType(source);
        }

        @Override
        public StatType[] newArray(int size) {
            return new StatType[size];
        }
    };
    private String type;
    private String header;
    private String url;
    private String flagUrl;

    public StatType() {
    }

    protected StatType(Parcel in) {
        this.type = in.readString();
        this.header = in.readString();
        this.url = in.readString();
        this.flagUrl = in.readString();
    }

    public String getType() {
        return type;
    }

    public String getHeader() {
        return header;
    }

    public String getUrl() {
        return url;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.header);
        dest.writeString(this.url);
        dest.writeString(this.flagUrl);
    }
}
