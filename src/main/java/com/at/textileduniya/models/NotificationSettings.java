/*
 * Holds a numeric setting value, its name and a selected flag, and makes the value and name
 * Parcelable. The selected flag lives only in memory: writeToParcel and the Parcel constructor
 * reached through CREATOR carry Value then Name, so a copy rebuilt from a Parcel always has
 * selected false.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationSettings implements Parcelable{

    private int Value;
    private String Name;
    /**
     * Package-private and starts false; the two-argument constructor leaves it false.
     */
    boolean selected=false;

    public NotificationSettings() {
    }
    public NotificationSettings(int Value,String Name) {
        this.Value = Value;
        this.Name = Name;
    }
    public NotificationSettings(int Value,String Name,boolean selected) {
        this.Value = Value;
        this.Name = Name;
        this.selected=selected;
    }

    /**
     * Reads only the two parcelled fields, leaving selected at its initial false.
     */
    protected NotificationSettings(Parcel in) {
        Value = in.readInt();
        Name = in.readString();
    }

    public static final Creator<NotificationSettings> CREATOR = new Creator<NotificationSettings>() {
        @Override
        public NotificationSettings createFromParcel(Parcel in) {
            return new NotificationSettings(in);
        }

        @Override
        public NotificationSettings[] newArray(int size) {
            return new NotificationSettings[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Value);
        dest.writeString(Name);
    }

    /**
     * @return the Value
     */
    public int getValue() {
        return Value;
    }

    /**
     * @param Value the Value to set
     */
    public void setValue(int Value) {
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Unlike the Parcel, the text form includes selected.
        return "NotificationSettings [Value=" + Value + ", Name=" + Name +", selected="+selected + "]";
    }
}
