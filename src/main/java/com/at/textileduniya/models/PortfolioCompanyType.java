/*
 * Holds an int value and a display name plus a selected flag, and can be passed between Android
 * components as a Parcelable. Only Value and Name go into the parcel; selected lives only in the
 * in-memory object.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PortfolioCompanyType implements Parcelable{
    private int Value;
    private String Name;
    /**
     * Package-private and false by default; changed through setSelected or the three-argument
     * constructor.
     */
    boolean selected = false;

    /**
     * Leaves Value at 0 and Name null.
     */
    public PortfolioCompanyType(){

    }
    public PortfolioCompanyType(int Value,String Name){
        this.Value = Value;
        this.Name = Name;
    }

    public PortfolioCompanyType(int Value,String Name,boolean selected){
        this.Value = Value;
        this.Name = Name;
        this.selected = selected;
    }

    /**
     * Reads only Value and Name, so selected keeps its initializer and every copy rebuilt from a
     * parcel starts unselected; an item marked selected before being written comes back with
     * isSelected() false.
     */
    protected PortfolioCompanyType(Parcel in) {
        Value = in.readInt();
        Name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The int-then-string order must match the Parcel constructor's reads.
        out.writeInt(Value);
        out.writeString(Name);
    }

    public static final Creator<PortfolioCompanyType> CREATOR = new Creator<PortfolioCompanyType>() {
        @Override
        public PortfolioCompanyType createFromParcel(Parcel in) {
            return new PortfolioCompanyType(in);
        }

        @Override
        public PortfolioCompanyType[] newArray(int size) {
            return new PortfolioCompanyType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getValue() {
        return Value;
    }

    public void setValue(int Value) {
        this.Value = Value;
    }

    public String getName() {
        return Name;
    }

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
        return "PortfolioCompanyType [Value=" + Value + ", Name=" + Name
                + ", selected=" + selected + "]";
    }
}
