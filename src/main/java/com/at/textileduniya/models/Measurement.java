/*
 * Stores a value string and a name string as a Parcelable pair so they can be passed between
 * Android components; writeToParcel and the Parcel constructor reached through CREATOR both handle
 * Value before Name.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Measurement implements Parcelable {
    private String Value;
    private String Name;


    public Measurement() {

    }

    /**
     * Takes the value first and the name second, the same order the Parcel uses.
     */
    public Measurement(String value,String name) {
        Value = value;
        Name = name;
    }

    protected Measurement(Parcel in) {
        // Both fields are strings, so swapping these two reads would compile and run but silently
        // exchange name and value.
        Value = in.readString();
        Name = in.readString();
    }

    public static final Creator<Measurement> CREATOR = new Creator<Measurement>() {
        @Override
        public Measurement createFromParcel(Parcel in) {
            return new Measurement(in);
        }

        @Override
        public Measurement[] newArray(int size) {
            return new Measurement[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(Value);
        dest.writeString(Name);
    }

    @Override
    public String toString() {
        return "Measurement [Value=" + Value + ", Name=" + Name + "]";
    }

    /**
     * @return the Value
     */
    public String getValue() {
        return Value;
    }

    /**
     * @param Value the Value to set
     */
    public void setValue(String Value) {
        this.Value = Value;
    }

    /**
     * @return the Name
     */
    public String getName() {
        return Name;
    }

    /**
     * @param Name the Name to set
     */
    public void setName(String Name) {
        this.Name = Name;
    }
}
