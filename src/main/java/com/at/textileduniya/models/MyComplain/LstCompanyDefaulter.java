/*
 * Carries one company defaulter record as Gson maps it from and to JSON. Each field is bound to
 * the exact key in its @SerializedName, so a key with different spelling or case is ignored on
 * read and the field stays null. Besides the record's own data (company, contact, agent and
 * pending amount), the object holds list, count, search, error, status and device keys. The only
 * typed nesting is LstCompanyDefaulterDetails, which Gson fills with LstCompanyDefaulterDetail
 * objects. Fields declared as Object receive whatever shape the JSON has, so callers must test
 * their runtime type. The accessors only read and write fields, with no checks or conversions.
 */
package com.at.textileduniya.models.MyComplain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No constructor is declared, so Gson calls the implicit no-argument one before filling fields.
 * Every field is a wrapper or reference type, so any key missing from the JSON leaves null rather
 * than 0 or false.
 */
public class LstCompanyDefaulter {

    /**
     * DefaulterCompanyID and CompanyID are separate keys with separate fields. Gson never copies
     * one into the other, so read the field that matches the key the server sent.
     */
    @SerializedName("DefaulterCompanyID")
    @Expose
    private Integer defaulterCompanyID;
    @SerializedName("CompanyID")
    @Expose
    private Integer companyID;
    @SerializedName("CompanyName")
    @Expose
    private String companyName;
    /**
     * TransactionDate, TransacationDate and TransactionDt are three distinct keys held in three
     * fields. As Object, each receives a String when the JSON value is quoted, a Double when it is
     * a bare number, or null.
     */
    @SerializedName("TransactionDate")
    @Expose
    private Object transactionDate;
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
     * This is a Boolean wrapper. If the key is absent or null, writing if (getIsBusinessConnect())
     * unboxes null and throws NullPointerException, so compare with Boolean.TRUE.equals(...)
     * instead.
     */
    @SerializedName("IsBusinessConnect")
    @Expose
    private Boolean isBusinessConnect;
    @SerializedName("AgentName")
    @Expose
    private String agentName;

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    /**
     * Returns the value of the PendingAmount field declared further down, since methods may use
     * fields declared later in the class. The result may be null, so check it before unboxing to
     * double.
     */
    public Double getPendingAmount() {
        return pendingAmount;
    }

    public void setPendingAmount(Double pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    @SerializedName("AgentMobileNo")
    @Expose
    private String agentMobileNo;
    /**
     * A JSON number binds to Double, so 1500 reads back as 1500.0.
     */
    @SerializedName("PendingAmount")
    @Expose
    private Double pendingAmount;
    @SerializedName("Remarks")
    @Expose
    private Object remarks;
    @SerializedName("ByCompanyID")
    @Expose
    private Integer byCompanyID;
    @SerializedName("ByCompanyName")
    @Expose
    private Object byCompanyName;
    /**
     * These list-named keys are typed Object, so a JSON array arrives as a List of maps or plain
     * values, not model objects. Getting typed items means converting them again.
     */
    @SerializedName("lstValidateCompanyDefaulter")
    @Expose
    private Object lstValidateCompanyDefaulter;
    @SerializedName("LstCompanyDefaulter")
    @Expose
    private Object lstCompanyDefaulter;
    /**
     * This is the one typed list: Gson reads each array element into a LstCompanyDefaulterDetail.
     * An absent or null key leaves it null and an empty array gives an empty list, so null-check
     * before iterating.
     */
    @SerializedName("LstCompanyDefaulterDetails")
    @Expose
    private List<LstCompanyDefaulterDetail> lstCompanyDefaulterDetails = null;
    @SerializedName("LstMobile")
    @Expose
    private Object lstMobile;
    @SerializedName("LstAttachment")
    @Expose
    private Object lstAttachment;
    @SerializedName("LstTransactions")
    @Expose
    private Object lstTransactions;
    @SerializedName("LstMobileAll")
    @Expose
    private Object lstMobileAll;
    /**
     * A whole JSON number fits this Integer, but a fractional one such as 3.5 makes Gson's parse
     * fail rather than round.
     */
    @SerializedName("TotalPeopleCount")
    @Expose
    private Integer totalPeopleCount;
    /**
     * Unlike pendingAmount, the total is typed Object: a number comes back as Double and a quoted
     * value as String. Check instanceof Number before doing arithmetic on it.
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
    /**
     * ErrorCode and ErrorMessage are Object, so a numeric code arrives as Double (7 becomes 7.0)
     * and a text one as String. Comparing that Double with an Integer through equals is false even
     * when the numbers agree.
     */
    @SerializedName("ErrorCode")
    @Expose
    private Object errorCode;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;
    /**
     * Status is a nullable Boolean and throws on unboxing when the key is missing, the same as
     * IsBusinessConnect.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("SessionToken")
    @Expose
    private Object sessionToken;
    /**
     * DeviceTypeID is the only device key bound to a number type. DeviceToken and DeviceID are
     * Object and follow the Double-or-String rule above.
     */
    @SerializedName("DeviceTypeID")
    @Expose
    private Integer deviceTypeID;
    @SerializedName("DeviceToken")
    @Expose
    private Object deviceToken;
    @SerializedName("DeviceID")
    @Expose
    private Object deviceID;
    /**
     * strStatus and StatusInt are separate keys: the text form binds to String and the numeric
     * form to Integer. Neither field is derived from the other or from Status.
     */
    @SerializedName("strStatus")
    @Expose
    private String strStatus;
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
    @SerializedName("SearchTerms")
    @Expose
    private Object searchTerms;
    @SerializedName("TransacationDate")
    @Expose
    private Object transacationDate;
    @SerializedName("TransactionDt")
    @Expose
    private Object transactionDt;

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

    public String getStrStatus() {
        return strStatus;
    }

    public void setStrStatus(String strStatus) {
        this.strStatus = strStatus;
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

    public Boolean getIsBusinessConnect() {
        return isBusinessConnect;
    }

    public void setIsBusinessConnect(Boolean isBusinessConnect) {
        this.isBusinessConnect = isBusinessConnect;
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

    public String getAgentName() {
        return agentName;
    }

    public String getAgentMobileNo() {
        return agentMobileNo;
    }

    public void setAgentMobileNo(String agentMobileNo) {
        this.agentMobileNo = agentMobileNo;
    }

    public Object getRemarks() {
        return remarks;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public Integer getByCompanyID() {
        return byCompanyID;
    }

    public void setByCompanyID(Integer byCompanyID) {
        this.byCompanyID = byCompanyID;
    }

    public Object getByCompanyName() {
        return byCompanyName;
    }

    public void setByCompanyName(Object byCompanyName) {
        this.byCompanyName = byCompanyName;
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
     * Returns the stored list itself, not a copy. Adding or removing items through it changes this
     * object and what Gson writes if the object is serialized again.
     */
    public List<LstCompanyDefaulterDetail> getLstCompanyDefaulterDetails() {
        return lstCompanyDefaulterDetails;
    }

    /**
     * Replaces the reference outright. Passing null is accepted and, with Gson's default settings,
     * drops the key from serialized output.
     */
    public void setLstCompanyDefaulterDetails(List<LstCompanyDefaulterDetail> lstCompanyDefaulterDetails) {
        this.lstCompanyDefaulterDetails = lstCompanyDefaulterDetails;
    }

    public Object getLstMobile() {
        return lstMobile;
    }

    public void setLstMobile(Object lstMobile) {
        this.lstMobile = lstMobile;
    }

    public Object getLstAttachment() {
        return lstAttachment;
    }

    public void setLstAttachment(Object lstAttachment) {
        this.lstAttachment = lstAttachment;
    }

    public Object getLstTransactions() {
        return lstTransactions;
    }

    public void setLstTransactions(Object lstTransactions) {
        this.lstTransactions = lstTransactions;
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

    /**
     * Returns whatever shape the DeviceID value had in the JSON. Like the other Object getters, it
     * may return null, a String or a Double.
     */
    public Object getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(Object deviceID) {
        this.deviceID = deviceID;
    }

}
