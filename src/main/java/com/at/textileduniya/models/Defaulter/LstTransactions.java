/*
 * Parcelable Gson model for one transaction row (agent ID, date, bill number, pending amount), so
 * rows can be filled from JSON and passed through an Android Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order, int, String, String, double, because a Parcel holds
 * no field names.
 */
package com.at.textileduniya.models.Defaulter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstTransactions implements Parcelable {

    @SerializedName("AgentID")
    @Expose
    private int AgentID;
    @SerializedName("TransactionDate")
    @Expose
    private String TransactionDate;
    @SerializedName("BillNo")
    @Expose
    private String BillNo;
    @SerializedName("PendingAmount")
    @Expose
    private double PendingAmount;


    /**
     * Android looks up this static field to rebuild objects from a Parcel; createFromParcel
     * delegates to the protected constructor.
     */
    public static final Creator<LstTransactions> CREATOR = new Creator<LstTransactions>() {
        @Override
        public LstTransactions createFromParcel(Parcel source) {
            return new LstTransactions(source);
        }

        @Override
        public LstTransactions[] newArray(int size) {
            return new LstTransactions[size];
        }
    };

    public int getAgentID() {
        return AgentID;
    }

    public void setAgentID(int agentID) {
        AgentID = agentID;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

    public String getBillNo() {
        return BillNo;
    }

    public void setBillNo(String billNo) {
        BillNo = billNo;
    }

    public double getPendingAmount() {
        return PendingAmount;
    }

    public void setPendingAmount(double pendingAmount) {
        PendingAmount = pendingAmount;
    }


    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.AgentID);
        dest.writeString(this.TransactionDate);
        dest.writeString(this.BillNo);
        dest.writeDouble(this.PendingAmount);
    }

    /**
     * No-argument constructor used by Gson and for building rows in code; the primitive fields
     * start at 0 and 0.0.
     */
    public LstTransactions() {
    }

    /**
     * Reads in exactly the writeToParcel order. Inserting a new field in one method but not the
     * other shifts every later read.
     */
    protected LstTransactions(Parcel in) {
        this.AgentID = in.readInt();
        this.TransactionDate = in.readString();
        this.BillNo = in.readString();
        this.PendingAmount = in.readDouble();
    }
}
