/*
 * Holds a JSON payload of company-defaulter data as Gson reads and writes it, with each field
 * mapped to the key named in its @SerializedName annotation. The array under "LstCompanyDefaulter"
 * is the one nested structure given a real type, and it becomes a list of LstCompanyDefaulter
 * objects. Most other keys are declared Object and keep whatever raw JSON value arrives. Amounts
 * use two types: Double for the single pending amount and BigDecimal for the two totals. Getters
 * return the stored reference and setters replace it, with no validation, conversion or required
 * call order.
 */
package com.at.textileduniya.models.Defaulter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Gson builds instances with the implicit no-argument constructor, so initializers run first and a
 * key missing from the JSON leaves its field null. For example, getStatusInt() on a payload
 * without "StatusInt" returns null, and assigning that to an int throws NullPointerException.
 */
public class DefaulterCompanyList {
    @SerializedName("CompanyID")
    @Expose
    private Integer companyID;
    @SerializedName("DefaulterCompanyID")
    @Expose
    private Integer defaulterCompanyID;
    /**
     * Declared Object, so by default Gson keeps the raw JSON value: a string as String, a number
     * as Double, an object as a map and an array as a list. Casting getCompanyName() to String
     * throws ClassCastException if a number arrives.
     */
    @SerializedName("CompanyName")
    @Expose
    private Object companyName;
    @SerializedName("TransactionDate")
    @Expose
    private Object transactionDate;
    /**
     * Gson's Integer handling accepts whole values only: 3 or 3.0 both read as 3, while 3.5 makes
     * the parse throw.
     */
    @SerializedName("StatusInt")
    @Expose
    private Integer statusInt;
    @SerializedName("CreatedBy")
    @Expose
    private Object createdBy;
    @SerializedName("TotalCount")
    @Expose
    private Integer totalCount;
    /**
     * Raw Object, so an array under this key comes back as a list of maps rather than typed
     * objects.
     */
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
     * Typed String, unlike its Object neighbours. A JSON number here is read as its text, so 42
     * becomes "42", but an object or array under this key makes the whole parse fail.
     */
    @SerializedName("SearchTerms")
    @Expose
    private String searchTerms;
    /**
     * "TransactionDate", "TransacationDate" and "TransactionDt" are three distinct keys, each
     * filling only its own field. A value sent under one is not visible through the other two
     * getters.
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
     * Double stores the amount in binary floating point, so values such as 0.1 are approximated
     * and sums can drift in the last digits, unlike the BigDecimal totals below.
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
    /**
     * Starts with a lower-case letter, unlike the other list keys. Because matching is
     * case-sensitive, a key spelled "LstValidateCompanyDefaulter" would not fill this field.
     */
    @SerializedName("lstValidateCompanyDefaulter")
    @Expose
    private Object lstValidateCompanyDefaulter;
    /**
     * Each element of the JSON array becomes an LstCompanyDefaulter, and [] gives an empty list.
     * An absent or null key leaves null, so callers must check for null as well as emptiness
     * before iterating.
     */
    @SerializedName("LstCompanyDefaulter")
    @Expose
    private ArrayList<LstCompanyDefaulter> lstCompanyDefaulter = null;
    @SerializedName("LstCompanyDefaulterDetails")
    @Expose
    private Object lstCompanyDefaulterDetails;
    @SerializedName("LstMobile")
    @Expose
    private Object lstMobile;
    @SerializedName("LstMobileAll")
    @Expose
    private Object lstMobileAll;
    @SerializedName("TotalPeopleCount")
    @Expose
    private Integer totalPeopleCount;
    /**
     * Gson builds BigDecimal from the number's text, keeping digits and scale exactly. 1234.10
     * keeps scale 2, so equals() treats it as different from 1234.1 while compareTo() returns 0.
     */
    @SerializedName("TotalPendingAmount")
    @Expose
    private BigDecimal totalPendingAmount;
    @SerializedName("TotalResolveAmount")
    @Expose
    private BigDecimal totalResolveAmount;
    @SerializedName("SearchDisplay")
    @Expose
    private Object searchDisplay;
    /**
     * A numeric value read into this Object field arrives as Double by default, so 5 becomes 5.0
     * and casting it to Integer throws; going through Number.intValue() yields 5.
     */
    @SerializedName("ObjectID")
    @Expose
    private Object objectID;
    @SerializedName("ErrorCode")
    @Expose
    private Object errorCode;
    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;
    /**
     * Gson also accepts a JSON string here, parsed with Boolean.parseBoolean. "true" in any letter
     * case gives true, and any other text such as "yes" gives false. A missing key leaves null,
     * which callers must tell apart from false.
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

    public Integer getCompanyID() {
        return companyID;
    }

    /**
     * Like every setter in this class, this only assigns, and nothing validates. An Object-typed
     * setter therefore accepts values Gson would never produce, such as an Integer where parsed
     * data holds a Double.
     */
    public void setCompanyID(Integer companyID) {
        this.companyID = companyID;
    }

    public Integer getDefaulterCompanyID() {
        return defaulterCompanyID;
    }

    public void setDefaulterCompanyID(Integer defaulterCompanyID) {
        this.defaulterCompanyID = defaulterCompanyID;
    }

    public Object getCompanyName() {
        return companyName;
    }

    public void setCompanyName(Object companyName) {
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

    public String getSearchTerms() {
        return searchTerms;
    }

    public void setSearchTerms(String searchTerms) {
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

    /**
     * Returns the stored list itself, not a copy, so elements a caller adds or removes are seen by
     * every later caller.
     */
    public ArrayList<LstCompanyDefaulter> getLstCompanyDefaulter() {
        return lstCompanyDefaulter;
    }

    public void setLstCompanyDefaulter(ArrayList<LstCompanyDefaulter> lstCompanyDefaulter) {
        this.lstCompanyDefaulter = lstCompanyDefaulter;
    }

    public Object getLstCompanyDefaulterDetails() {
        return lstCompanyDefaulterDetails;
    }

    public void setLstCompanyDefaulterDetails(Object lstCompanyDefaulterDetails) {
        this.lstCompanyDefaulterDetails = lstCompanyDefaulterDetails;
    }

    public Object getLstMobile() {
        return lstMobile;
    }

    public void setLstMobile(Object lstMobile) {
        this.lstMobile = lstMobile;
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

    public BigDecimal getTotalPendingAmount() {
        return totalPendingAmount;
    }

    public void setTotalPendingAmount(BigDecimal totalPendingAmount) {
        this.totalPendingAmount = totalPendingAmount;
    }

    public BigDecimal getTotalResolveAmount() {
        return totalResolveAmount;
    }

    public void setTotalResolveAmount(BigDecimal totalResolveAmount) {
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

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Returns the boxed value, so a condition such as if (list.getStatus()) throws
     * NullPointerException when "Status" was absent.
     */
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
