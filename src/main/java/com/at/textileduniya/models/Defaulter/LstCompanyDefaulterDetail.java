/*
 * Plain Gson model for one company defaulter entry. Each field is bound to a JSON key by
 * @SerializedName, and @Expose only matters when the Gson instance is built to exclude unannotated
 * fields. Gson reads and writes the fields directly, so the getters and setters play no part in
 * the JSON mapping and exist for app code. No method validates or derives anything: each accessor
 * reads or replaces one field. Nested records arrive as typed lists of LstAttachment and
 * LstTransactions, while many scalar-looking keys are left as Object.
 */
package com.at.textileduniya.models.Defaulter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LstCompanyDefaulterDetail {

    @SerializedName("DefaulterCompanyID")
    @Expose
    private Integer defaulterCompanyID;
    @SerializedName("CompanyID")
    @Expose
    private Integer companyID;
    /**
     * Fields typed Object take whatever Gson's default object adapter builds: a String for JSON
     * text, a Double for any JSON number, an ArrayList or LinkedTreeMap for nested data, or null.
     * Callers must check the runtime type before casting; for example, a CompanyName sent as 42
     * comes back as Double 42.0, not Integer.
     */
    @SerializedName("CompanyName")
    @Expose
    private Object companyName;
    @SerializedName("NameofPerson")
    @Expose
    private Object nameofPerson;
    /**
     * Primitive int, so when the key is missing or JSON null the field stays at 0 instead of
     * becoming null, and 0 cannot be told apart from an absent value.
     */
    @SerializedName("ByCompanyID")
    @Expose
    private int ByCompanyID;
    @SerializedName("ByCompanyName")
    @Expose
    private String ByCompanyName;
    @SerializedName("MobileNo")
    @Expose
    private Object mobileNo;
    @SerializedName("Address")
    @Expose
    private Object address;
    /**
     * TransactionDate, TransacationDate and TransactionDt below are three separate keys. Gson
     * fills each only from its own key, so reading one does not see a value sent under another.
     */
    @SerializedName("TransactionDate")
    @Expose
    private Object transactionDate;
    /**
     * Boxed Integer fields are null when the key is absent; unboxing them into int without a check
     * throws NullPointerException.
     */
    @SerializedName("StatusInt")
    @Expose
    private Integer statusInt;
    @SerializedName("CreatedBy")
    @Expose
    private Object createdBy;
    @SerializedName("State")
    @Expose
    private Object state;
    @SerializedName("City")
    @Expose
    private Object city;
    @SerializedName("Remarks")
    @Expose
    private Object remarks;
    @SerializedName("TotalCount")
    @Expose
    private Integer totalCount;
    @SerializedName("SearchTerms")
    @Expose
    private Object searchTerms;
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
    @SerializedName("TransacationDate")
    @Expose
    private Object transacationDate;
    @SerializedName("TransactionDt")
    @Expose
    private String transactionDt;
    @SerializedName("AgentName")
    @Expose
    private String agentName;
    @SerializedName("AgentMobileNo")
    @Expose
    private String agentMobileNo;
    /**
     * Typed as Double, so a numeric key is read directly. TotalPendingAmount and
     * TotalResolveAmount below are Object and need a type check before any arithmetic.
     */
    @SerializedName("PendingAmount")
    @Expose
    private Double pendingAmount;
    @SerializedName("TotalPeopleCount")
    @Expose
    private Integer totalPeopleCount;
    @SerializedName("TotalPendingAmount")
    @Expose
    private Object totalPendingAmount;
    @SerializedName("TotalResolveAmount")
    @Expose
    private Object totalResolveAmount;
    @SerializedName("SearchDisplay")
    @Expose
    private Object searchDisplay;

    /**
     * Primitive boolean, so an absent or null key leaves it false.
     */
    @SerializedName("IsBusinessConnect")
    @Expose
    private boolean IsBusinessConnect;
    @SerializedName("ObjectID")
    @Expose
    private Object objectID;
    @SerializedName("ErrorCode")
    @Expose
    private Object errorCode;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;
    /**
     * Boxed Boolean with three states: true, false, or null when the response omits Status. An if
     * test on getStatus() must guard against null before unboxing.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;
    /**
     * SessionToken and ErrorMessage are Object here but String in ReviewCenterCompanySearch, so
     * code handling both models needs a cast or toString on this side.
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
    /**
     * Initialised to null rather than an empty list, and Gson sets it only when the key is
     * present. A response without LstAttachment therefore leaves it null, and iterating without a
     * check fails.
     */
    @SerializedName("LstAttachment")
    @Expose
    private ArrayList<LstAttachment> lstAttachment = null;
    @SerializedName("LstCompanyDefaulter")
    @Expose
    private Object lstCompanyDefaulter;
    @SerializedName("LstCompanyDefaulterDetails")
    @Expose
    private Object lstCompanyDefaulterDetails;
    @SerializedName("LstMobile")
    @Expose
    private Object lstMobile;
    @SerializedName("LstMobileAll")
    @Expose
    private Object lstMobileAll;
    /**
     * The only key here starting with a lowercase letter; Gson will not match it against a key
     * spelled LstValidateCompanyDefaulter.
     */
    @SerializedName("lstValidateCompanyDefaulter")
    @Expose
    private Object lstValidateCompanyDefaulter;

    /**
     * Holds per-transaction rows. Like lstAttachment it stays null when the key is absent, and it
     * is an empty list only when the JSON array itself is empty.
     */
    @SerializedName("LstTransactions")
    @Expose
    private ArrayList<LstTransactions> lstTransactionses = null;

    /**
     * Gson maps the field IsBusinessConnect, not this method, so the accessor names can change
     * without affecting the JSON.
     */
    public boolean isBusinessConnect() {
        return IsBusinessConnect;
    }

    public void setBusinessConnect(boolean businessConnect) {
        IsBusinessConnect = businessConnect;
    }

    /**
     * Returns the stored list itself, so adding or removing rows through the result changes this
     * model.
     */
    public ArrayList<LstTransactions> getLstTransactionses() {
        return lstTransactionses;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here and in any
     * JSON written from this object.
     */
    public void setLstTransactionses(ArrayList<LstTransactions> lstTransactionses) {
        this.lstTransactionses = lstTransactionses;
    }

    public String getByCompanyName() {
        return ByCompanyName;
    }

    public void setByCompanyName(String byCompanyName) {
        ByCompanyName = byCompanyName;
    }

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

    public String getTransactionDt() {
        return transactionDt;
    }

    public void setTransactionDt(String transactionDt) {
        this.transactionDt = transactionDt;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentMobileNo() {
        return agentMobileNo;
    }

    public void setAgentMobileNo(String agentMobileNo) {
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

    public int getByCompanyID() {
        return ByCompanyID;
    }

    public void setByCompanyID(int byCompanyID) {
        ByCompanyID = byCompanyID;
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

    public ArrayList<LstAttachment> getLstAttachment() {
        return lstAttachment;
    }

    public void setLstAttachment(ArrayList<LstAttachment> lstAttachment) {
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

    /**
     * Returns the raw Gson value. A numeric error code arrives as a Double such as 1.0, so
     * comparing it against an Integer with equals is false.
     */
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

    public void setDeviceID(Object deviceID) {
        this.deviceID = deviceID;
    }

}
