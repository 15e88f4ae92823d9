/*
 * Gson maps each JSON key named in @SerializedName onto the matching field of a reply object. The
 * object carries an object id, an error code and message, a status flag, a session token and
 * device details, all read and changed through plain getters and setters.
 */
package com.at.textileduniya.models.Defaulter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddDefaultCompny {

    @SerializedName("ObjectID")
    @Expose
    private String objectID;
    /**
     * Typed Object, so Gson keeps whatever JSON kind arrives: a number becomes a Double such as
     * 3.0, and text becomes a String. A missing key or a null stays null, so check the type before
     * casting.
     */
    @SerializedName("ErrorCode")
    @Expose
    private Object errorCode;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;
    /**
     * A Boolean wrapper that stays null when the key is absent, so unboxing it in a test like if
     * (getStatus()) throws NullPointerException.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;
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

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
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

    public void setDeviceID(Object deviceID) {
        this.deviceID = deviceID;
    }

}
