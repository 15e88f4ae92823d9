/*
 * Carries one detail row of a company defaulter record, mapped by Gson from the JSON elements that
 * LstCompanyDefaulter collects in its LstCompanyDefaulterDetails list. It repeats the parent's key
 * names, but several keys the parent binds to String (company name, contact, address, state, city,
 * strStatus) are Object here. The nesting also moves: LstAttachment and LstTransactions become
 * typed ArrayLists while LstCompanyDefaulterDetails becomes Object. Each field binds only to its
 * exact @SerializedName key and stays null when that key is absent. The accessors just store and
 * return references, with no validation.
 */
package com.at.textileduniya.models.MyComplain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * As with the parent, Gson uses the implicit no-argument constructor. Every field is a wrapper or
 * reference type, so a freshly parsed instance has null wherever the JSON gave nothing.
 */
public class LstCompanyDefaulterDetail {

    @SerializedName("CompanyID")
    @Expose
    private Integer companyID;
    @SerializedName("DefaulterCompanyID")
    @Expose
    private Integer defaulterCompanyID;
    /**
     * CompanyName and the contact fields below are Object, so a quoted value arrives as String but
     * a bare number arrives as Double. Display code should test instanceof String rather than
     * cast, since casting a Double to String throws ClassCastException.
     */
    @SerializedName("CompanyName")
    @Expose
    private Object companyName;
    @SerializedName("TransactionDate")
    @Expose
    private Object transactionDate;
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
     * This is a nullable Boolean. Compare with Boolean.TRUE.equals(...) rather than unboxing,
     * which throws NullPointerException when the key was absent.
     */
    @SerializedName("IsBusinessConnect")
    @Expose
    private Boolean isBusinessConnect;
    /**
     * AgentName and AgentMobileNo are String here, the same type as in the parent, so these two
     * can be copied between the classes without conversion.
     */
    @SerializedName("AgentName")
    @Expose
    private String agentName;
    @SerializedName("AgentMobileNo")
    @Expose
    private String agentMobileNo;

    /**
     * This setter sits among the fields; member order has no effect on Java or on Gson binding,
     * and its getter appears further down.
     */
    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    /**
     * PendingAmount binds to Double, so 2500 reads as 2500.0. A missing key leaves null, which
     * throws on unboxing to double.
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
    @SerializedName("lstValidateCompanyDefaulter")
    @Expose
    private Object lstValidateCompanyDefaulter;
    @SerializedName("LstCompanyDefaulter")
    @Expose
    private Object lstCompanyDefaulter;
    /**
     * Here the nested details key is Object. If a detail row itself carries a
     * LstCompanyDefaulterDetails array, that array arrives as a List of maps rather than as detail
     * objects, so nesting is typed only one level deep.
     */
    @SerializedName("LstCompanyDefaulterDetails")
    @Expose
    private Object lstCompanyDefaulterDetails;
    @SerializedName("LstMobile")
    @Expose
    private Object lstMobile;
    /**
     * The field is declared as the concrete ArrayList type, so Gson creates an ArrayList and fills
     * it with LstAttachment elements. An absent or null key leaves the field null and an empty
     * array yields an empty list.
     */
    @SerializedName("LstAttachment")
    @Expose
    private ArrayList<LstAttachment> lstAttachment = null;

    /**
     * Accepts any ArrayList, including null; the getter later hands back this same instance.
     */
    public void setLstAttachment(ArrayList<LstAttachment> lstAttachment) {
        this.lstAttachment = lstAttachment;
    }

    /**
     * Binds the same way as LstAttachment but with LstTransaction elements, so iterate only after
     * a null check.
     */
    @SerializedName("LstTransactions")
    @Expose
    private ArrayList<LstTransaction> lstTransactions = null;

    public void setLstTransactions(ArrayList<LstTransaction> lstTransactions) {
        this.lstTransactions = lstTransactions;
    }

    @SerializedName("LstMobileAll")
    @Expose
    private Object lstMobileAll;
    /**
     * TotalPeopleCount and TotalCount are separate Integer keys, and neither is computed from the
     * list sizes in this class.
     */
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
    @SerializedName("ObjectID")
    @Expose
    private Object objectID;
    @SerializedName("ErrorCode")
    @Expose
    private Object errorCode;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("SessionToken")
    @Expose
    private Object sessionToken;
    /**
     * DeviceTypeID is the only device key bound to Integer; DeviceToken and DeviceID take whatever
     * JSON shape arrives.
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
     * StatusInt binds to Integer, so a fractional number such as 1.5 fails the parse. Unlike in
     * the parent, strStatus is Object here and may arrive as String or Double.
     */
    @SerializedName("StatusInt")
    @Expose
    private Integer statusInt;
    @SerializedName("strStatus")
    @Expose
    private Object strStatus;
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
    /**
     * TransactionDate, TransacationDate and TransactionDt remain three distinct keys, each Object
     * and each null unless the JSON carries that exact key.
     */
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

    /**
     * Returns the raw Object. String.valueOf on it turns null into the text "null", so check for
     * null before showing it.
     */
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

    public Object getStrStatus() {
        return strStatus;
    }

    public void setStrStatus(Object strStatus) {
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
     * Returns the untyped nested value described at its field; cast it only after checking that it
     * is a List.
     */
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

    /**
     * Returns the stored list, not a copy, so edits through it change this row; the result may be
     * null.
     */
    public ArrayList<LstAttachment> getLstAttachment() {
        return lstAttachment;
    }

    /**
     * Follows the same contract as getLstAttachment, for the transaction list.
     */
    public ArrayList<LstTransaction> getLstTransactions() {
        return lstTransactions;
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

    /**
     * Returns a nullable Boolean copied straight from the Status key, so check for null before
     * unboxing.
     */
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
     * DeviceID stays Object, so this may return null, a String or a Double depending on the JSON.
     */
    public Object getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(Object deviceID) {
        this.deviceID = deviceID;
    }

}
