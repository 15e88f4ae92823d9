/*
 * Gson model for an enum sync response. It holds the full list of EnumList entries, integer lists
 * of deleted and inactive entries, a last-sync date string, and the shared error and status
 * fields. It only stores what was parsed, and nothing here applies the deleted or inactive lists
 * to EnumList.
 */
package com.at.textileduniya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetAllEnum {

    /**
     * The lists start empty, so a response that omits a key gives an empty list instead of null; a
     * key sent as JSON null still sets null.
     */
    @SerializedName("EnumList")
    @Expose
    private List<EnumList> EnumList = new ArrayList<>();
    @SerializedName("ErrorCode")
    @Expose
    private String ErrorCode;
    @SerializedName("ErrorMessage")
    @Expose
    private String ErrorMessage;
    @SerializedName("Status")
    @Expose
    private Boolean Status;

    /**
     * Kept as the raw string from the server; no date parsing happens here.
     */
    @SerializedName("LastSyncDate")
    @Expose
    private String LastSyncDate;

    @SerializedName("DeletedEnumList")
    @Expose
    private List<Integer> DeletedEnumList = new ArrayList<>();

    @SerializedName("InActiveEnumList")
    @Expose
    private List<Integer> InActiveEnumList = new ArrayList<>();


    public String getLastSyncDate() {
        return LastSyncDate;
    }

    public void setLastSyncDate(String lastSyncDate) {
        LastSyncDate = lastSyncDate;
    }

    /**
     * Returns the live list, so adding or removing items changes this object's contents.
     */
    public List<EnumList> getEnumList() {
        return EnumList;
    }

    public void setEnumList(List<EnumList> enumList) {
        EnumList = enumList;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public Boolean getStatus() {
        return Status;
    }

    public List<Integer> getDeletedEnumList() {
        return DeletedEnumList;
    }

    public void setDeletedEnumList(List<Integer> deletedEnumList) {
        DeletedEnumList = deletedEnumList;
    }

    public List<Integer> getInActiveEnumList() {
        return InActiveEnumList;
    }

    public void setInActiveEnumList(List<Integer> inActiveEnumList) {
        InActiveEnumList = inActiveEnumList;
    }

    public void setStatus(Boolean status) {
        Status = status;
    }

}
