/*
 * Pairs a packaging id with its name and lets Android pass it between components as a Parcelable.
 * writeToParcel and the Parcel constructor must write and read the int and then the string in the
 * same order, or values shift.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Packaging implements Parcelable{

    private int PackagingId;
    private String PackagingName;
    public Packaging(int PackagingId,String PackagingName){
        this.PackagingId = PackagingId;
        this.PackagingName = PackagingName;
    }



    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(PackagingId);
        // writeString accepts null, and readString gives null back, so a null name survives the
        // round trip.
        out.writeString(PackagingName);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<Packaging> CREATOR = new Creator<Packaging>() {
        @Override
        public Packaging createFromParcel(Parcel in) {
            return new Packaging(in);
        }

        @Override
        public Packaging[] newArray(int size) {
            return new Packaging[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors.
        return 0;
    }

    protected Packaging(Parcel in) {
        PackagingId = in.readInt();
        PackagingName = in.readString();
    }

    /**
     * Leaves PackagingId at 0 and PackagingName null until the setters run.
     */
    public Packaging(){

    }

    @Override
    public String toString() {
        return "Packaging [PackagingId=" + PackagingId + ", PackagingName="
                + PackagingName + "]";
    }

    public int getPackagingId() {
        return PackagingId;
    }

    public void setPackagingId(int PackagingId) {
        this.PackagingId = PackagingId;
    }

    public String getPackagingName() {
        return PackagingName;
    }

    public void setPackagingName(String PackagingName) {
        this.PackagingName = PackagingName;
    }
}
