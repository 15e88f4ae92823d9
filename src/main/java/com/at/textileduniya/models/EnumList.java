/*
 * Gson model for one enum entry: an ID, a type ID, a parent ID, a text value and an active flag,
 * each bound to its JSON key.
 */
package com.at.textileduniya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnumList {

    /**
     * The IDs are boxed Integers and stay null when their keys are absent.
     */
    @SerializedName("EnumID")
    @Expose
    private Integer EnumID;
    @SerializedName("EnumTypeID")
    @Expose
    private Integer EnumTypeID;
    @SerializedName("ParentID")
    @Expose
    private Integer ParentID;
    @SerializedName("EnumValue")
    @Expose
    private String EnumValue;
    /**
     * Starts as false, so a response without an IsActive key yields false; an explicit JSON null
     * still replaces it with null, so getIsActive can return null.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean IsActive = false;

    public Integer getEnumID() {
        return EnumID;
    }

    public void setEnumID(Integer enumID) {
        EnumID = enumID;
    }

    public Integer getEnumTypeID() {
        return EnumTypeID;
    }

    public void setEnumTypeID(Integer enumTypeID) {
        EnumTypeID = enumTypeID;
    }

    public Integer getParentID() {
        return ParentID;
    }

    public void setParentID(Integer parentID) {
        ParentID = parentID;
    }

    public String getEnumValue() {
        return EnumValue;
    }

    public void setEnumValue(String enumValue) {
        EnumValue = enumValue;
    }

    public Boolean getIsActive() {
        return IsActive;
    }

    public void setIsActive(Boolean isActive) {
        IsActive = isActive;
    }

}
