/*
 * Holds a file's name and path, set only by Gson or by the Parcel constructor, as there are no
 * setters. writeToParcel and the Parcel constructor are a pair that must keep the same field
 * order.
 */
package com.at.textileduniya.models.Defaulter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A file attached to a defaulter report, read from JSON by Gson and passed between activities as a
 * Parcelable. FilePath is an absolute URL.
 */
public class LstAttachment implements Parcelable {

    @SerializedName("FileName")
    @Expose
    private String FileName;
    @SerializedName("FilePath")
    @Expose
    private String FilePath;

    /**
     * Android calls createFromParcel to rebuild an instance from an Intent or Bundle, and newArray
     * for typed arrays.
     */
    public static final Creator<LstAttachment> CREATOR = new Creator<LstAttachment>() {
        @Override
        public LstAttachment createFromParcel(Parcel source) {
            return new LstAttachment(source);
        }

        @Override
        public LstAttachment[] newArray(int size) {
            return new LstAttachment[size];
        }
    };

    public String getFileName() {
        return FileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.FileName);
        dest.writeString(this.FilePath);
    }

    public LstAttachment() {
    }

    /**
     * Reads FileName, then FilePath, the order writeToParcel wrote them; swapping either side
     * would put the path into the name.
     */
    protected LstAttachment(Parcel in) {
        this.FileName = in.readString();
        this.FilePath = in.readString();
    }
}
