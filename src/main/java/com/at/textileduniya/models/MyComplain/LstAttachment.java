package com.at.textileduniya.models.MyComplain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A file attached to a complaint, read from JSON by Gson and passed between activities as a
 * Parcelable. filePath is an absolute URL.
 */
public class LstAttachment implements Parcelable
{

    @SerializedName("FileName")
    @Expose
    private String fileName;
    @SerializedName("FilePath")
    @Expose
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this same order.
        dest.writeString(this.fileName);
        dest.writeString(this.filePath);
    }

    public LstAttachment() {
    }

    protected LstAttachment(Parcel in) {
        this.fileName = in.readString();
        this.filePath = in.readString();
    }

    public static final Parcelable.Creator<LstAttachment> CREATOR = new Parcelable.Creator<LstAttachment>() {
        @Override
        public LstAttachment createFromParcel(Parcel source) {
            return new LstAttachment(source);
        }

        @Override
        public LstAttachment[] newArray(int size) {
            return new LstAttachment[size];
        }
    };
}
