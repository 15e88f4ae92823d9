/*
 * Holds one entry of a company list: identity, logo, location, rating, three boolean relation
 * flags and four integer connect fields, and makes it Parcelable so lists can move between Android
 * components. Instances come from the no-argument constructor plus setters, the thirteen-argument
 * constructor, the name-only constructor, or CREATOR reading a Parcel. The Parcel constructor and
 * writeToParcel share one field order, which differs from both the declaration order and the
 * thirteen-argument constructor's parameter order, so the two Parcel methods must be edited
 * together. The shape overlaps ListBusinessConnects but is not the same: this class has no mobile
 * or email fields and adds FromId and ToId.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * For Normal Company List ArrayList item
 *
 */
public class ListCompany implements Parcelable {

    private int CompanyID;
    private String CompanyName;
    private String CompanyLogo;
    private String City;
    private String State;
    private float Rating;
    private boolean IsBusinessConnect;
    private boolean IsPortfolioConnect;
    private boolean IsBusinessRelation;
    private int BusinessConnect;
    private int FromId;
    private int ToId;
    private int BusinessConnectId;


    public ListCompany() {

    }

    /**
     * Assigns every field directly, without the setters; parameter order follows the declarations,
     * so BusinessConnect comes after the three flags here while the Parcel puts it before them.
     */
    public ListCompany(int CompanyID, String CompanyName, String CompanyLogo,
                       String City, String State, float Rating, boolean IsBusinessConnect,
                       boolean IsPortfolioConnect, boolean IsBusinessRelation, int BusinessConnect, int FromId, int ToId, int BusinessConnectId) {
        this.CompanyID = CompanyID;
        this.CompanyName = CompanyName;
        this.CompanyLogo = CompanyLogo;
        this.City = City;
        this.State = State;
        this.Rating = Rating;
        this.IsBusinessConnect = IsBusinessConnect;
        this.IsPortfolioConnect = IsPortfolioConnect;
        this.IsBusinessRelation = IsBusinessRelation;
        this.BusinessConnect = BusinessConnect;
        this.FromId = FromId;
        this.ToId = ToId;
        this.BusinessConnectId = BusinessConnectId;
    }

    /**
     * Sets only the name, through its setter; every other field keeps its Java default, so ids and
     * BusinessConnect are 0, Rating is 0.0, strings are null and flags are false.
     */
    public ListCompany(String CompanyName) {
        setCompanyName(CompanyName);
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

    /**
     * Reads in the write order of writeToParcel: CompanyID, four strings, Rating, BusinessConnect,
     * three flag bytes, then FromId, ToId and BusinessConnectId. A single misplaced read shifts
     * all values after it.
     */
    private ListCompany(Parcel in) {
        CompanyID = in.readInt();
        CompanyName = in.readString();
        CompanyLogo = in.readString();
        City = in.readString();
        State = in.readString();
        Rating = in.readFloat();
        BusinessConnect = in.readInt();
        // A nonzero byte means true; writeToParcel writes only 1 or 0.
        IsBusinessConnect = in.readByte() != 0;
        IsPortfolioConnect = in.readByte() != 0;
        IsBusinessRelation = in.readByte() != 0;
        FromId = in.readInt();
        ToId = in.readInt();
        BusinessConnectId = in.readInt();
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

    @Override
    public String toString() {
        // Lists all thirteen fields, with null strings appearing as the text null.
        return "ListCompany [CompanyID=" + CompanyID + ", CompanyName="
                + CompanyName + ", CompanyLogo=" + CompanyLogo + ", City="
                + City + ", State=" + State + ", Rating=" + Rating
                + ", IsBusinessConnect=" + IsBusinessConnect
                + ", IsPortfolioConnect=" + IsPortfolioConnect
                + ", IsBusinessRelation=" + IsBusinessRelation
                + ", BusinessConnect=" + BusinessConnect + ", FromId="
                + FromId + ", ToId=" + ToId + ", BusinessConnectId="
                + BusinessConnectId + "]";
    }

    /**
     * @return the BusinessConnectId
     */
    public int getBusinessConnectId() {
        // Spelled with a lowercase final d, unlike getBusinessConnectID in ListBusinessConnects;
        // code that maps between the two classes must use each name as it stands.
        return BusinessConnectId;
    }

    /**
     * @param businessConnectId the BusinessConnectId to set
     */
    public void setBusinessConnectId(int businessConnectId) {
        BusinessConnectId = businessConnectId;
    }

    /**
     * @return the FromId
     */
    public int getFromId() {
        return FromId;
    }

    /**
     * @param fromId the FromId to set
     */
    public void setFromId(int fromId) {
        FromId = fromId;
    }

    /**
     * @return the ToId
     */
    public int getToId() {
        return ToId;
    }

    /**
     * @param toId the ToId to set
     */
    public void setToId(int toId) {
        ToId = toId;
    }

    /**
     * Android looks this static field up by name to rebuild instances; newArray returns a
     * null-filled array of the requested size.
     */
    public static final Creator<ListCompany> CREATOR = new Creator<ListCompany>() {
        @Override
        public ListCompany createFromParcel(Parcel in) {
            return new ListCompany(in);
        }

        @Override
        public ListCompany[] newArray(int size) {
            return new ListCompany[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all thirteen fields; flags is unused, and null strings are recorded so they read back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(CompanyID);
        dest.writeString(CompanyName);
        dest.writeString(CompanyLogo);
        dest.writeString(City);
        dest.writeString(State);
        dest.writeFloat(Rating);
        dest.writeInt(BusinessConnect);
        dest.writeByte((byte) (IsBusinessConnect ? 1 : 0));
        dest.writeByte((byte) (IsPortfolioConnect ? 1 : 0));
        dest.writeByte((byte) (IsBusinessRelation ? 1 : 0));
        dest.writeInt(FromId);
        dest.writeInt(ToId);
        dest.writeInt(BusinessConnectId);
    }
}
