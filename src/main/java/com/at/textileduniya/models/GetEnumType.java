/*
 * Parcelable holder for an enum type's ID, name, numeric type and active flag, written to and read
 * from a Parcel field by field.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GetEnumType implements Parcelable {
    private int EnumTypeID;
    private String EnumTypeName;
    private int EnumType;
    private boolean IsActive;

    public int getEnumTypeID() {
        return EnumTypeID;
    }

    public void setEnumTypeID(int enumTypeID) {
        EnumTypeID = enumTypeID;
    }

    public String getEnumTypeName() {
        return EnumTypeName;
    }

    public void setEnumTypeName(String enumTypeName) {
        EnumTypeName = enumTypeName;
    }

    public int getEnumType() {
        return EnumType;
    }

    public void setEnumType(int enumType) {
        EnumType = enumType;
    }

    public boolean isIsActive() {
        return IsActive;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }

    /**
     * The only public constructor needs all four values; there is no no-arg constructor, so
     * instances come from this constructor or from a Parcel.
     */
    public GetEnumType(int enumTypeID, String enumTypeName, int enumType, boolean isActive) {
        EnumTypeID = enumTypeID;
        EnumTypeName = enumTypeName;
        EnumType = enumType;
        IsActive = isActive;
    }

    /**
     * Reads in the exact order writeToParcel writes: int, string, int, byte. Changing one side
     * without the other shifts every later field.
     */
    protected GetEnumType(Parcel in) {
        EnumTypeID = in.readInt();
        EnumTypeName = in.readString();
        EnumType = in.readInt();
        // Any nonzero byte is true; writeToParcel writes 1 for true and 0 for false.
        IsActive = in.readByte() != 0;
    }

    public static final Creator<GetEnumType> CREATOR = new Creator<GetEnumType>() {
        @Override
        public GetEnumType createFromParcel(Parcel in) {
            return new GetEnumType(in);
        }

        @Override
        public GetEnumType[] newArray(int size) {
            return new GetEnumType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(EnumTypeID);
        // writeString accepts null, so a null name comes back from the Parcel as null.
        dest.writeString(EnumTypeName);
        dest.writeInt(EnumType);
        dest.writeByte((byte) (IsActive ? 1 : 0));
    }
}
