/*
 * Holds one page of full commentary: Gson fills the page count, the current page number and the
 * commentary lines from JSON. The Parcelable methods pass the object between Android components by
 * writing and reading its three fields in one fixed order.
 */
package com.belvavio.cricket.data.fullcommantary;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvavio.cricket.data.miniscore.CommLines;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FullComm implements Parcelable {

    @SerializedName("NoOfFiles")
    private int noOfFiles;
    @SerializedName("fileno")
    private int fileNo;

    private List<CommLines> commlines;

    public FullComm() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing the order on one
     * side alone would mix up the two ints and the list.
     */
    protected FullComm(Parcel in) {
        noOfFiles = in.readInt();
        fileNo = in.readInt();
        commlines = in.createTypedArrayList(CommLines.CREATOR);
    }

    public int getNoOfFiles() {
        return noOfFiles;
    }

    public void setNoOfFiles(int noOfFiles) {
        this.noOfFiles = noOfFiles;
    }

    public int getFileNo() {
        return fileNo;
    }

    public void setFileNo(int fileNo) {
        this.fileNo = fileNo;
    }

    public List<CommLines> getCommlines() {
        return commlines;
    }

    public void setCommlines(List<CommLines> commlines) {
        this.commlines = commlines;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(noOfFiles);
        dest.writeInt(fileNo);
        // A null list is written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(commlines);
    }

    public static final Creator<FullComm> CREATOR = new Creator<FullComm>() {
        @Override
        public FullComm createFromParcel(Parcel in) {
            return new FullComm(in);
        }

        @Override
        public FullComm[] newArray(int size) {
            return new FullComm[size];
        }
    };
}
