/*
 * Represents one element of the "LstCompanyDefaulter" array held by DefaulterCompanyList; Gson
 * creates one instance per array entry and fills fields by the same kind of @SerializedName keys.
 * Most keys repeat those of the outer class, but several get different types here. Company name,
 * person, mobile, address, state and city are String, while search terms, the two totals, error
 * message and session token are Object. Two keys are typed lists: "LstCompanyDefaulterDetails"
 * holds LstCompanyDefaulterDetail objects and "LstMobile" holds strings. "LstAttachment" appears
 * only in this class, which holds data with plain getters and setters.
 */
package com.at.textileduniya.models.Defaulter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Each array entry is parsed on its own through the implicit no-argument constructor. A key
 * missing from one entry leaves that entry's field null, even when other entries in the same list
 * carry it.
 */
public class LstCompanyDefaulter {
    @SerializedName("CompanyID")
    @Expose
    private Integer companyID;
    @SerializedName("DefaulterCompanyID")
    @Expose
    private Integer defaulterCompanyID;
    /**
     * String here but Object on the outer class. A number under this key is read as its text, so
     * 101 becomes "101", while an object or array makes Gson throw, which aborts the parse of the
     * whole outer payload.
     */
    @SerializedName("CompanyName")
    @Expose
    private String companyName;
    @SerializedName("TransactionDate")
    @Expose
    private Object transactionDate;
    @SerializedName("StatusInt")
    @Expose
    private Integer statusInt;
    @SerializedName("CreatedBy")
    @Expose
    private Object createdBy;
    @SerializedName("TotalCount")
    @Expose
    private Integer totalCount;
    @SerializedName("IListCompanyDefaulter")
    @Expose
    private Object iListCompanyDefaulter;
    @SerializedName("SearchName")
    @Expose
    private Object searchName;
    @SerializedName("SearchValue")
    @Expose
    private Object searchValue;
    @SerializedName("SearchParameter")
    @Expose
    private Object searchParameter;
    /**
     * This and the next four fields are String here, where the outer class declares them Object,
     * so values read from list entries need no cast.
     */
    @SerializedName("NameofPerson")
    @Expose
    private String nameofPerson;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("State")
    @Expose
    private String state;
    @SerializedName("City")
    @Expose
    private String city;
    /**
     * Typed the other way round from the outer class: Object here, so by default a string comes
     * back as String and a number as Double.
     */
    @SerializedName("SearchTerms")
    @Expose
    private Object searchTerms;
    /**
     * All three date-like keys are Object, so a date sent as a JSON string comes back as unparsed
     * text, and any conversion to a date type is up to the caller.
     */
    @SerializedName("TransacationDate")
    @Expose
    private Object transacationDate;
    @SerializedName("TransactionDt")
    @Expose
    private Object transactionDt;
    @SerializedName("AgentName")
    @Expose
    private Object agentName;
    @SerializedName("AgentMobileNo")
    @Expose
    private Object agentMobileNo;
    /**
     * Per-entry amount held as Double. Adding these in floating point can differ in the last
     * digits from exact decimal totals; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    @SerializedName("PendingAmount")
    @Expose
    private Double pendingAmount;
    @SerializedName("Remarks")
    @Expose
    private Object remarks;
    @SerializedName("ByCompanyID")
    @Expose
    private Object byCompanyID;
    @SerializedName("lstValidateCompanyDefaulter")
    @Expose
    private Object lstValidateCompanyDefaulter;
    /**
     * Same key as the typed list on the outer class, but Object here. An array nested under it
     * inside an entry therefore arrives as a list of maps, not as LstCompanyDefaulter objects.
     */
    @SerializedName("LstCompanyDefaulter")
    @Expose
    private Object lstCompanyDefaulter;
    /**
     * Each element of this array becomes an LstCompanyDefaulterDetail in a list Gson creates. []
     * gives an empty list, while an absent or null key leaves null.
     */
    @SerializedName("LstCompanyDefaulterDetails")
    @Expose
    private List<LstCompanyDefaulterDetail> lstCompanyDefaulterDetails = null;
    /**
     * Each element is read as a string. A numeric element such as 12345 is kept as the text
     * "12345", but an object element makes the parse fail.
     */
    @SerializedName("LstMobile")
    @Expose
    private List<String> lstMobile = null;
    /**
     * Declared Object, so an array here arrives as a list of maps, with any numbers inside them as
     * Double by default.
     */
    @SerializedName("LstAttachment")
    @Expose
    private Object lstAttachment;
    @SerializedName("LstMobileAll")
    @Expose
    private Object lstMobileAll;
    @SerializedName("TotalPeopleCount")
    @Expose
    private Integer totalPeopleCount;
    /**
     * Object here, where the outer class reads this key as BigDecimal. A number arrives as Double,
     * so the exact scale is lost; 1234.10 reads back as 1234.1.
     */
    @SerializedName("TotalPendingAmount")
    @Expose
    private Object totalPendingAmount;
    @SerializedName("TotalResolveAmount")
    @Expose
    private Object totalResolveAmount;
    @SerializedName("SearchDisplay")
    @Expose
    private Object searchDisplay;
    @SerializedName("ObjectID")
    @Expose
    private Object objectID;
    @SerializedName("ErrorCode")
    @Expose
    private Object errorCode;
    /**
     * Object here but String on the outer class. A string value still arrives as String, but
     * callers must cast it, and String.valueOf turns a missing value into the text "null".
     */
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;
    /**
     * Boxed Boolean: Gson also accepts "true" or "false" sent as JSON strings. An absent key gives
     * null, so unboxing it in a condition throws NullPointerException.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;
    /**
     * Object here and String on the outer class, so a token sent as a string comes back as String
     * and must be cast before it is used as one.
     */
    @SerializedName("SessionToken")
    @Expose
    private Object sessionToken;
    @SerializedName("DeviceTypeID")
    @Expose
    private Integer deviceTypeID;
    @SerializedName("DeviceToken")
    @Expose
    private Object deviceToken;
    @SerializedName("DeviceID")
    @Expose
    private Object deviceID;

    public Integer getCompanyID() {
        return companyID;
    }

    public void setCompanyID(Integer companyID) {
        this.companyID = companyID;
    }

    public Integer getDefaulterCompanyID() {
        return defaulterCompanyID;
    }

    public void setDefaulterCompanyID(Integer defaulterCompanyID) {
        this.defaulterCompanyID = defaulterCompanyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Object getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Object transactionDate) {
        this.transactionDate = transactionDate;
    }

    public Integer getStatusInt() {
        return statusInt;
    }

    public void setStatusInt(Integer statusInt) {
        this.statusInt = statusInt;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Object getIListCompanyDefaulter() {
        return iListCompanyDefaulter;
    }

    public void setIListCompanyDefaulter(Object iListCompanyDefaulter) {
        this.iListCompanyDefaulter = iListCompanyDefaulter;
    }

    public Object getSearchName() {
        return searchName;
    }

    public void setSearchName(Object searchName) {
        this.searchName = searchName;
    }

    public Object getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(Object searchValue) {
        this.searchValue = searchValue;
    }

    public Object getSearchParameter() {
        return searchParameter;
    }

    public void setSearchParameter(Object searchParameter) {
        this.searchParameter = searchParameter;
    }

    public String getNameofPerson() {
        return nameofPerson;
    }

    public void setNameofPerson(String nameofPerson) {
        this.nameofPerson = nameofPerson;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Object getSearchTerms() {
        return searchTerms;
    }

    public void setSearchTerms(Object searchTerms) {
        this.searchTerms = searchTerms;
    }

    public Object getTransacationDate() {
        return transacationDate;
    }

    public void setTransacationDate(Object transacationDate) {
        this.transacationDate = transacationDate;
    }

    public Object getTransactionDt() {
        return transactionDt;
    }

    public void setTransactionDt(Object transactionDt) {
        this.transactionDt = transactionDt;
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

    public Object getByCompanyID() {
        return byCompanyID;
    }

    public void setByCompanyID(Object byCompanyID) {
        this.byCompanyID = byCompanyID;
    }

    public Object getLstValidateCompanyDefaulter() {
        return lstValidateCompanyDefaulter;
    }

    public void setLstValidateCompanyDefaulter(Object lstValidateCompanyDefaulter) {
        this.lstValidateCompanyDefaulter = lstValidateCompanyDefaulter;
    }

    public Object getLstCompanyDefaulter() {
        return lstCompanyDefaulter;
    }

    public void setLstCompanyDefaulter(Object lstCompanyDefaulter) {
        this.lstCompanyDefaulter = lstCompanyDefaulter;
    }

    /**
     * Returns the stored list, not a copy, so a caller that adds or removes details changes what
     * every later caller sees.
     */
    public List<LstCompanyDefaulterDetail> getLstCompanyDefaulterDetails() {
        return lstCompanyDefaulterDetails;
    }

    public void setLstCompanyDefaulterDetails(List<LstCompanyDefaulterDetail> lstCompanyDefaulterDetails) {
        this.lstCompanyDefaulterDetails = lstCompanyDefaulterDetails;
    }

    /**
     * Returns the stored list, or null when "LstMobile" was absent or null, so check for null
     * before iterating.
     */
    public List<String> getLstMobile() {
        return lstMobile;
    }

    public void setLstMobile(List<String> lstMobile) {
        this.lstMobile = lstMobile;
    }

    public Object getLstAttachment() {
        return lstAttachment;
    }

    public void setLstAttachment(Object lstAttachment) {
        this.lstAttachment = lstAttachment;
    }

    public Object getLstMobileAll() {
        return lstMobileAll;
    }

    public void setLstMobileAll(Object lstMobileAll) {
        this.lstMobileAll = lstMobileAll;
    }

    public Integer getTotalPeopleCount() {
        return totalPeopleCount;
    }

    public void setTotalPeopleCount(Integer totalPeopleCount) {
        this.totalPeopleCount = totalPeopleCount;
    }

    public Object getTotalPendingAmount() {
        return totalPendingAmount;
    }

    public void setTotalPendingAmount(Object totalPendingAmount) {
        this.totalPendingAmount = totalPendingAmount;
    }

    public Object getTotalResolveAmount() {
        return totalResolveAmount;
    }

    public void setTotalResolveAmount(Object totalResolveAmount) {
        this.totalResolveAmount = totalResolveAmount;
    }

    public Object getSearchDisplay() {
        return searchDisplay;
    }

    public void setSearchDisplay(Object searchDisplay) {
        this.searchDisplay = searchDisplay;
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

    public Object getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Object getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(Object sessionToken) {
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

    /**
     * As with every setter here, this only assigns. An Object-typed setter accepts any value,
     * including types Gson would not produce, such as an Integer where parsed numbers would be
     * Double.
     */
    public void setDeviceID(Object deviceID) {
        this.deviceID = deviceID;
    }

}
