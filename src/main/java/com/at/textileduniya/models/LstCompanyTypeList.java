package com.at.textileduniya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One company type of an order list reply, read by Gson. The keys are lowercase.
 */
public class LstCompanyTypeList {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("value")
    @Expose
    private int value;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
