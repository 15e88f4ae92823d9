package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An int id with its display value, e.g. one enum row or one pick in a list. Parcelable because
 * the registration and profile screens hand their lists on in a Bundle.
 */
public class IdValue implements Parcelable {

    private int id;
    private String value;

    public IdValue() {
    }

    public IdValue(int id, String value) {
        this.id = id;
        this.value = value;
    }

    /**
     * Read order must mirror writeToParcel.
     */
    protected IdValue(Parcel in) {
        id = in.readInt();
        value = in.readString();
    }

    public static final Creator<IdValue> CREATOR = new Creator<IdValue>() {
        @Override
        public IdValue createFromParcel(Parcel in) {
            return new IdValue(in);
        }

        @Override
        public IdValue[] newArray(int size) {
            return new IdValue[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(value);
    }
}
