/*
 * Gson model for a company search exchange: SearchTerms carries the query text and
 * LstCompanySearchDetails the matching rows, alongside the same status, error and device fields
 * used by LstCompanyDefaulterDetail. Like that model it only stores values. Gson fills fields by
 * key directly, and the accessors just read or replace one field.
 */
package com.at.textileduniya.models.Defaulter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReviewCenterCompanySearch {

    @SerializedName("SearchTerms")
    @Expose
    private String searchTerms;
    /**
     * Stays null when the response has no LstCompanySearchDetails key, so callers must tell null
     * apart from an empty result list.
     */
    @SerializedName("LstCompanySearchDetails")
    @Expose
    private List<LstCompanySearchDetail> lstCompanySearchDetails = null;
    @SerializedName("ObjectID")
    @Expose
    private Object objectID;
    /**
     * Typed as Object, so a numeric code arrives as a Double (for example 1.0), not an Integer.
     */
    @SerializedName("ErrorCode")
    @Expose
    private Object errorCode;
    /**
     * ErrorMessage and SessionToken are String here, while LstCompanyDefaulterDetail types them as
     * Object.
     */
    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;
    /**
     * Boxed, so it is null when Status is missing, and unboxing it in a condition can throw
     * NullPointerException.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("SessionToken")
    @Expose
    private String sessionToken;
    @SerializedName("DeviceTypeID")
    @Expose
    private Integer deviceTypeID;
    @SerializedName("DeviceToken")
    @Expose
    private Object deviceToken;
    @SerializedName("DeviceID")
    @Expose
    private Object deviceID;

    public String getSearchTerms() {
        return searchTerms;
    }

    public void setSearchTerms(String searchTerms) {
        this.searchTerms = searchTerms;
    }

    public List<LstCompanySearchDetail> getLstCompanySearchDetails() {
        return lstCompanySearchDetails;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later edits to that list appear
     * here.
     */
    public void setLstCompanySearchDetails(List<LstCompanySearchDetail> lstCompanySearchDetails) {
        this.lstCompanySearchDetails = lstCompanySearchDetails;
    }

    public Object getObjectID() {
        return objectID;
    }

    public void setObjectID(Object objectID) {
        this.objectID = objectID;
    }

    public Object getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public Integer getDeviceTypeID() {
        return deviceTypeID;
    }

    public void setDeviceTypeID(Integer deviceTypeID) {
        this.deviceTypeID = deviceTypeID;
    }

    public Object getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(Object deviceToken) {
        this.deviceToken = deviceToken;
    }

    public Object getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(Object deviceID) {
        this.deviceID = deviceID;
    }

}
