/*
 * Holds one JSON record as Gson fills it: each field is bound to a JSON key through
 * @SerializedName, and @Expose marks it for inclusion when the Gson instance is built to honour
 * only exposed fields. The class only stores values, and no method checks, converts or links any
 * two fields, so every getter returns exactly what was parsed or last set. Fields typed Object
 * take whatever JSON shape arrives. With default Gson settings that means a String, a Double for
 * any number, a Boolean, a list or a map, so callers must check the type before casting.
 */
package com.at.textileduniya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComplainStatus {

/**
 * Boxed Integer, so a missing or null CompanyID stays null instead of becoming 0; unboxing it into
 * an int without a null check throws NullPointerException.
 */
@SerializedName("CompanyID")
@Expose
private Integer companyID;
@SerializedName("DefaulterCompanyID")
@Expose
private Integer defaulterCompanyID;
/**
 * Typed Object, so a JSON string arrives as a String but a JSON number would arrive as a Double;
 * casting straight to String is only correct when the server sends text.
 */
@SerializedName("CompanyName")
@Expose
private Object companyName;
@SerializedName("TransactionDate")
@Expose
private Object transactionDate;
/**
 * StatusInt and strStatus are filled independently from their own keys; setting one never updates
 * the other.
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
/**
 * Declared as Object rather than a typed list, so a JSON array here is parsed into a generic list
 * of maps, not into model objects.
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
 * Boolean, not boolean: getIsBusinessConnect returns null when the key is absent, so test it with
 * Boolean.TRUE.equals rather than unboxing it.
 */
@SerializedName("IsBusinessConnect")
@Expose
private Boolean isBusinessConnect;
@SerializedName("SearchTerms")
@Expose
private Object searchTerms;
/**
 * TransactionDate, TransacationDate and TransactionDt are three separate keys, and each JSON key
 * fills only its own field, so a reader must look at the one the response actually uses.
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
 * Amounts are Object, so a numeric JSON value becomes a Double while a quoted value stays a
 * String; both forms must be handled before doing arithmetic.
 */
@SerializedName("PendingAmount")
@Expose
private Object pendingAmount;
@SerializedName("Remarks")
@Expose
private Object remarks;
/**
 * Kept apart from CompanyID; the two IDs come from different keys and nothing here relates them.
 */
@SerializedName("ByCompanyID")
@Expose
private Integer byCompanyID;
@SerializedName("ByCompanyName")
@Expose
private Object byCompanyName;
/**
 * Each Lst field below is an untyped Object; its contents depend on the JSON shape and are not
 * converted into model classes.
 */
@SerializedName("lstValidateCompanyDefaulter")
@Expose
private Object lstValidateCompanyDefaulter;
@SerializedName("LstCompanyDefaulter")
@Expose
private Object lstCompanyDefaulter;
@SerializedName("LstCompanyDefaulterDetails")
@Expose
private Object lstCompanyDefaulterDetails;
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
 * Unlike the amount totals that follow, this count is an Integer, and it is null rather than 0
 * when absent.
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
/**
 * ErrorCode is Object while ErrorMessage is String, so a numeric code arrives as a Double such as
 * 1.0, not as an Integer.
 */
@SerializedName("ErrorCode")
@Expose
private Object errorCode;
@SerializedName("ErrorMessage")
@Expose
private String errorMessage;
/**
 * Status is a Boolean that stays null when the response omits it, so callers must handle both null
 * and false.
 */
@SerializedName("Status")
@Expose
private Boolean status;
/**
 * String-typed, so getSessionToken can be used as text without a cast; it is null when the key is
 * missing.
 */
@SerializedName("SessionToken")
@Expose
private String sessionToken;
/**
 * DeviceTypeID is an Integer while DeviceToken and DeviceID below are Object, so only this device
 * field can be compared numerically without a type check.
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
 * Returns the stored reference as is; every getter and setter in this class is a plain read or
 * assignment with no validation or copying.
 */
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
 * Returns Object; check instanceof String before casting to avoid a ClassCastException.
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

/**
 * May return null, and auto-unboxing the result into a boolean throws NullPointerException in that
 * case.
 */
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

public Object getPendingAmount() {
return pendingAmount;
}

public void setPendingAmount(Object pendingAmount) {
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

public Object getLstAttachment() {
return lstAttachment;
}

public void setLstAttachment(Object lstAttachment) {
this.lstAttachment = lstAttachment;
}

/**
 * Returns the parsed structure itself, so changes made through it are visible to every holder of
 * this object.
 */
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

public String getErrorMessage() {
return errorMessage;
}

public void setErrorMessage(String errorMessage) {
this.errorMessage = errorMessage;
}

/**
 * Null when the response carried no Status key.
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

/**
 * Overwrites the previous value; passing null clears it, and nothing else in the object changes.
 */
public void setDeviceID(Object deviceID) {
this.deviceID = deviceID;
}

}
