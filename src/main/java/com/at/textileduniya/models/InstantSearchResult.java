/*
 * Parcelable record holding two strings, SearchParam and ResultCategory, and an int CompanyTypeID,
 * with accessors and a readable toString.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

public class InstantSearchResult implements Parcelable {
    private String SearchParam, ResultCategory;
    private int CompanyTypeID;

    /**
     * Reads string, string, int, matching writeToParcel; the order must stay the same on both
     * sides.
     */
    protected InstantSearchResult(Parcel in) {
        SearchParam = in.readString();
        ResultCategory = in.readString();
        CompanyTypeID = in.readInt();
    }

    /**
     * The public no-arg constructor leaves both strings null and the ID at 0 until the setters
     * run.
     */
    public InstantSearchResult() {

    }

    public String getSearchParam() {
        return SearchParam;
    }

    public void setSearchParam(String searchParam) {
        SearchParam = searchParam;
    }

    public String getResultCategory() {
        return ResultCategory;
    }

    public void setResultCategory(String resultCategory) {
        ResultCategory = resultCategory;
    }

    public int getCompanyTypeID() {
        return CompanyTypeID;
    }

    public void setCompanyTypeID(int companyTypeID) {
        CompanyTypeID = companyTypeID;
    }

    /**
     * Wraps the strings in single quotes, so a null shows as 'null'. For example, SearchParam
     * "abc", ResultCategory null and ID 2 give InstantSearchResult{SearchParam='abc',
     * ResultCategory='null', CompanyTypeID=2}.
     */
    @Override
    public String toString() {
        return "InstantSearchResult{" +
                "SearchParam='" + SearchParam + '\'' +
                ", ResultCategory='" + ResultCategory + '\'' +
                ", CompanyTypeID=" + CompanyTypeID +
                '}';
    }

    /**
     * Protected, so only this package and subclasses can build a fully filled instance in one
     * call.
     */
    protected InstantSearchResult(String searchParam, String resultCategory, int companyTypeID) {
        SearchParam = searchParam;
        ResultCategory = resultCategory;
        CompanyTypeID = companyTypeID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SearchParam);
        dest.writeString(ResultCategory);
        dest.writeInt(CompanyTypeID);
    }

    public static final Creator<InstantSearchResult> CREATOR = new Creator<InstantSearchResult>() {
        @Override
        public InstantSearchResult createFromParcel(Parcel in) {
            return new InstantSearchResult(in);
        }

        @Override
        public InstantSearchResult[] newArray(int size) {
            return new InstantSearchResult[size];
        }
    };
}
