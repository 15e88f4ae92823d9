/*
 * Gson fills one record from JSON: a person's name, mobile number, address, state, city and
 * transaction date, an agent's name and mobile, a pending amount, remarks, three company ids and a
 * nested company list. It also carries the reply fields found in AddDefaultCompny, though here the
 * object id is Object while the error message and session token are String. Many fields are typed
 * Object, so their runtime type depends on the JSON that arrives. Nothing here checks or converts
 * values; callers read and set them only through the getters and setters.
 */
package com.at.textileduniya.models.Defaulter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Defaulter {

    /**
     * Object rather than String: a JSON string arrives as a String, but a number would arrive as a
     * Double, so cast only after an instanceof check.
     */
    @SerializedName("NameofPerson")
    @Expose
    private Object nameofPerson;
    @SerializedName("MobileNo")
    @Expose
    private Object mobileNo;
    @SerializedName("Address")
    @Expose
    private Object address;
    @SerializedName("State")
    @Expose
    private Object state;
    @SerializedName("City")
    @Expose
    private Object city;
    /**
     * Stored as the raw JSON value with no date parsing, so any formatting must happen where it is
     * shown.
     */
    @SerializedName("TransactionDate")
    @Expose
    private Object transactionDate;
    @SerializedName("AgentName")
    @Expose
    private Object agentName;
    @SerializedName("AgentMobileNo")
    @Expose
    private Object agentMobileNo;
    /**
     * A Double wrapper, so an absent or null key leaves it null, and unboxing it into a double
     * throws NullPointerException. A value like 1500.5 keeps its fraction.
     */
    @SerializedName("PendingAmount")
    @Expose
    private Double pendingAmount;
    @SerializedName("Remarks")
    @Expose
    private Object remarks;
    /**
     * Integer wrappers like this one stay null when the key is missing, rather than defaulting to
     * 0.
     */
    @SerializedName("CompanyID")
    @Expose
    private Integer companyID;
    @SerializedName("CompanyUserID")
    @Expose
    private Integer companyUserID;
    @SerializedName("CurrentCompanyID")
    @Expose
    private Integer currentCompanyID;
    /**
     * Starts as null and stays null unless the JSON carries the key. Gson builds each element as a
     * CompanyList, and the getter hands out this same list, so changes made through it alter this
     * record.
     */
    @SerializedName("CompanyList")
    @Expose
    private ArrayList<CompanyList> companyList = null;
    @SerializedName("ObjectID")
    @Expose
    private Object objectID;
    @SerializedName("ErrorCode")
    @Expose
    private Object errorCode;
    /**
     * Typed String here, while AddDefaultCompny keeps it as Object. A JSON object or array under
     * this key therefore makes Gson throw while parsing this record.
     */
    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;
    /**
     * Null when absent, so compare with Boolean.TRUE.equals(getStatus()) instead of unboxing.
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

    public Object getNameofPerson() {
        return nameofPerson;
    }

    public void setNameofPerson(Object nameofPerson) {
        this.nameofPerson = nameofPerson;
    }

    public Object getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(Object mobileNo) {
        this.mobileNo = mobileNo;
    }

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public Object getState() {
        return state;
    }

    public void setState(Object state) {
        this.state = state;
    }

    public Object getCity() {
        return city;
    }

    public void setCity(Object city) {
        this.city = city;
    }

    public Object getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Object transactionDate) {
        this.transactionDate = transactionDate;
    }

    public Object getAgentName() {
        return agentName;
    }

    public void setAgentName(Object agentName) {
        this.agentName = agentName;
    }

    public Object getAgentMobileNo() {
        return agentMobileNo;
    }

    public void setAgentMobileNo(Object agentMobileNo) {
        this.agentMobileNo = agentMobileNo;
    }

    public Double getPendingAmount() {
        return pendingAmount;
    }

    public void setPendingAmount(Double pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public Object getRemarks() {
        return remarks;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public Integer getCompanyID() {
        return companyID;
    }

    public void setCompanyID(Integer companyID) {
        this.companyID = companyID;
    }

    public Integer getCompanyUserID() {
        return companyUserID;
    }

    public void setCompanyUserID(Integer companyUserID) {
        this.companyUserID = companyUserID;
    }

    public Integer getCurrentCompanyID() {
        return currentCompanyID;
    }

    public void setCurrentCompanyID(Integer currentCompanyID) {
        this.currentCompanyID = currentCompanyID;
    }

    public ArrayList<CompanyList> getCompanyList() {
        return companyList;
    }

    /**
     * Stores the given list by reference with no copy, so null is accepted and later edits to the
     * caller's list show up here.
     */
    public void setCompanyList(ArrayList<CompanyList> companyList) {
        this.companyList = companyList;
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
