/*
 * Holds one transaction record that Gson fills from the JSON keys AgentID, TransactionDate, BillNo
 * and PendingAmount, and lets it pass between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the four fields in the same order. CREATOR calls that
 * constructor when a Parcel is unpacked.
 */
package com.at.textileduniya.models.MyComplain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstTransaction implements Parcelable
{

    @SerializedName("AgentID")
    @Expose
    private Integer agentID;
    @SerializedName("TransactionDate")
    @Expose
    private String transactionDate;
    @SerializedName("BillNo")
    @Expose
    private String billNo;
    @SerializedName("PendingAmount")
    @Expose
    private Double pendingAmount;

    public Integer getAgentID() {
        return agentID;
    }

    public void setAgentID(Integer agentID) {
        this.agentID = agentID;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public Double getPendingAmount() {
        return pendingAmount;
    }

    public void setPendingAmount(Double pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the boxed Integer with its type, so a null agentID round-trips as null
        // instead of failing on unboxing.
        dest.writeValue(this.agentID);
        dest.writeString(this.transactionDate);
        dest.writeString(this.billNo);
        dest.writeValue(this.pendingAmount);
    }

    public LstTransaction() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side would
     * shift values into the wrong fields.
     */
    protected LstTransaction(Parcel in) {
        this.agentID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.transactionDate = in.readString();
        this.billNo = in.readString();
        this.pendingAmount = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<LstTransaction> CREATOR = new Parcelable.Creator<LstTransaction>() {
        @Override
        public LstTransaction createFromParcel(Parcel source) {
            return new LstTransaction(source);
        }

        @Override
        public LstTransaction[] newArray(int size) {
            return new LstTransaction[size];
        }
    };
}
