/*
 * Gson fills each field from the JSON key named in its @SerializedName annotation. There are no
 * setters, so the values stay as parsed. A key missing from the reply leaves its field null.
 */
package com.at.textileduniya.models.Defaulter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One company suggested by the review-center search, read by Gson. The String getters fill a row
 * of the suggestion cursor.
 */
public class LstCompanySearchDetail {

    @SerializedName("SearchDisplay")
    @Expose
    private String searchDisplay;
    @SerializedName("CompanyName")
    @Expose
    private String companyName;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("State")
    @Expose
    private String state;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("NameofPerson")
    @Expose
    private String nameofPerson;
    /**
     * Stays null when the reply has no LstMobile key, because the initializer is null and Gson
     * sets only keys present; callers must check before iterating.
     */
    @SerializedName("LstMobile")
    @Expose
    private List<String> lstMobile = null;

    public String getSearchDisplay() {
        return searchDisplay;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getAddress() {
        return address;
    }

    public String getNameofPerson() {
        return nameofPerson;
    }

    /**
     * Returns the list Gson created, not a copy, so changes made through it alter this object.
     */
    public List<String> getLstMobile() {
        return lstMobile;
    }
}
