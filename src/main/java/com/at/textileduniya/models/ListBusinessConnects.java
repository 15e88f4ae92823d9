/*
 * Holds one company entry with contact details, a float rating, three boolean relation flags and
 * two integer connect fields, and lets Android pass it between components as a Parcelable. Values
 * arrive through the public setters after the no-argument constructor, or from a Parcel through
 * CREATOR, which calls the private Parcel constructor. writeToParcel and that constructor form one
 * wire format: they must handle the same fields in the same order. That order is not the
 * declaration order, since BusinessConnect travels before the three flags.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ListBusinessConnects implements Parcelable {

    private int CompanyID;
    private int BusinessConnectID;
    private String CompanyName;
    private String CompanyLogo;
    private String City;
    private String State;
    private float Rating;
    private String MobileNo;
    private String Email;
    private boolean IsBusinessConnect;
    private boolean IsPortfolioConnect;
    private boolean IsBusinessRelation;
    private int BusinessConnect;

    public ListBusinessConnects() {
    }

    /**
     * Rebuilds an instance only from bytes written by writeToParcel, reading each field with the
     * matching type in the exact write order. Adding, removing or reordering a field in one method
     * but not the other shifts every later read, so for example a string would be read where an
     * int was written.
     */
    private ListBusinessConnects(Parcel in) {
        CompanyID = in.readInt();
        BusinessConnectID = in.readInt();
        CompanyName = in.readString();
        CompanyLogo = in.readString();
        City = in.readString();
        State = in.readString();
        Rating = in.readFloat();
        MobileNo = in.readString();
        Email = in.readString();
        // Read here, before the flags, because writeToParcel writes it before them; the
        // declaration order does not matter to the Parcel.
        BusinessConnect = in.readInt();
        // Flags travel as single bytes; any nonzero byte reads back as true, and writeToParcel
        // only ever writes 1 or 0.
        IsBusinessConnect = in.readByte() != 0;
        IsPortfolioConnect = in.readByte() != 0;
        IsBusinessRelation = in.readByte() != 0;
    }

    /**
     * @return the CompanyID
     */
    public int getCompanyID() {
        return CompanyID;
    }

    /**
     * @param companyID the CompanyID to set
     */
    public void setCompanyID(int companyID) {
        CompanyID = companyID;
    }

    /**
     * @return the BusinessConnectID
     */
    public int getBusinessConnectID() {
        return BusinessConnectID;
    }

    /**
     * @param businessConnectID the BusinessConnectID to set
     */
    public void setBusinessConnectID(int businessConnectID) {
        BusinessConnectID = businessConnectID;
    }

    /**
     * @return the CompanyName
     */
    public String getCompanyName() {
        return CompanyName;
    }

    /**
     * @param companyName the CompanyName to set
     */
    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    /**
     * @return the CompanyLogo
     */
    public String getCompanyLogo() {
        return CompanyLogo;
    }

    /**
     * @param companyLogo the CompanyLogo to set
     */
    public void setCompanyLogo(String companyLogo) {
        CompanyLogo = companyLogo;
    }

    /**
     * @return the City
     */
    public String getCity() {
        return City;
    }

    /**
     * @param city the City to set
     */
    public void setCity(String city) {
        City = city;
    }

    /**
     * @return the State
     */
    public String getState() {
        return State;
    }

    /**
     * @param state the State to set
     */
    public void setState(String state) {
        State = state;
    }

    /**
     * @return the Rating
     */
    public float getRating() {
        return Rating;
    }

    /**
     * @param rating the Rating to set
     */
    public void setRating(float rating) {
        Rating = rating;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public boolean isIsBusinessConnect() {
        return IsBusinessConnect;
    }

    public void setIsBusinessConnect(boolean isBusinessConnect) {
        IsBusinessConnect = isBusinessConnect;
    }

    public boolean isIsPortfolioConnect() {
        return IsPortfolioConnect;
    }

    public void setIsPortfolioConnect(boolean isPortfolioConnect) {
        IsPortfolioConnect = isPortfolioConnect;
    }

    public boolean isIsBusinessRelation() {
        return IsBusinessRelation;
    }

    public void setIsBusinessRelation(boolean isBusinessRelation) {
        IsBusinessRelation = isBusinessRelation;
    }

    public int getBusinessConnect() {
        return BusinessConnect;
    }

    public void setBusinessConnect(int businessConnect) {
        BusinessConnect = businessConnect;
    }

    @Override
    public String toString() {
        // Concatenation prints null strings as the text null, so a default-constructed instance
        // yields CompanyName=null, Rating=0.0 and all flags false; the output includes the mobile
        // number and email.
        return "ListBusinessConnects [BusinessConnectID=" + BusinessConnectID
                + ", CompanyName=" + CompanyName + ", CompanyLogo="
                + CompanyLogo + ", City=" + City + ", State=" + State
                + ", Rating=" + Rating + ",mobileno=" + MobileNo + ",Email = " + Email + ",CompanyID=" + CompanyID + ", IsBusinessConnect=" + IsBusinessConnect + ", IsPortfolioConnect=" + IsPortfolioConnect + ", IsBusinessRelation=" + IsBusinessRelation + ", BusinessConnect=" + BusinessConnect + "]";
    }

    /**
     * Android finds this public static field by name when unparcelling; newArray returns an array
     * of the given size with every slot null.
     */
    public static final Creator<ListBusinessConnects> CREATOR = new Creator<ListBusinessConnects>() {
        @Override
        public ListBusinessConnects createFromParcel(Parcel in) {
            return new ListBusinessConnects(in);
        }

        @Override
        public ListBusinessConnects[] newArray(int size) {
            return new ListBusinessConnects[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    /**
     * The flags argument is ignored; string fields may be null, which Parcel.writeString records
     * so that readString returns null on the other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(CompanyID);
        dest.writeInt(BusinessConnectID);
        dest.writeString(CompanyName);
        dest.writeString(CompanyLogo);
        dest.writeString(City);
        dest.writeString(State);
        dest.writeFloat(Rating);
        dest.writeString(MobileNo);
        dest.writeString(Email);
        dest.writeInt(BusinessConnect);
        dest.writeByte((byte) (IsBusinessConnect ? 1 : 0));
        dest.writeByte((byte) (IsPortfolioConnect ? 1 : 0));
        dest.writeByte((byte) (IsBusinessRelation ? 1 : 0));
    }
}
