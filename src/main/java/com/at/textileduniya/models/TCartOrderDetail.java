/*
 * Holds one order's number, id, status code, date and accept/decline flag, along with sender,
 * receiver and agent names, their image strings and a reason. Android can pass it between
 * components through a Parcel. writeToParcel writes the twelve fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two must
 * change together. The other members are plain accessors plus a toString that lists every field.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TCartOrderDetail implements Parcelable {

    private String OrderNo;
    private int OrderId;
    private int OrderStatus;
    private String OrderDate;
    private boolean IsAcceptDecline;
    private String OrderFrom;
    private String OrderTo;
    private String AgentName;
    private String OrderFromImage;
    private String OrderToImage;
    private String AgentImage;
    private String Reason;

    /**
     * Leaves every String null, both ints 0 and the flag false until setters run.
     */
    public TCartOrderDetail() {
    }

    public TCartOrderDetail(String orderNo, int orderId, int orderStatus, String orderDate, boolean isAcceptDecline, String orderFrom, String orderTo, String agentName, String orderFromImage, String orderToImage, String agentImage, String reason) {
        OrderNo = orderNo;
        OrderId = orderId;
        OrderStatus = orderStatus;
        OrderDate = orderDate;
        IsAcceptDecline = isAcceptDecline;
        OrderFrom = orderFrom;
        OrderTo = orderTo;
        AgentName = agentName;
        OrderFromImage = orderFromImage;
        OrderToImage = orderToImage;
        AgentImage = agentImage;
        Reason = reason;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping two reads of the same type, such
     * as OrderFrom and OrderTo, would silently swap their values, while a type mismatch misreads
     * every later field.
     */
    protected TCartOrderDetail(Parcel in) {
        OrderNo = in.readString();
        OrderId = in.readInt();
        OrderStatus = in.readInt();
        OrderDate = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, so any nonzero byte reads back
        // as true.
        IsAcceptDecline = in.readByte() != 0;
        OrderFrom = in.readString();
        OrderTo = in.readString();
        AgentName = in.readString();
        OrderFromImage = in.readString();
        OrderToImage = in.readString();
        AgentImage = in.readString();
        Reason = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild objects and arrays of
     * this class from a Parcel. createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<TCartOrderDetail> CREATOR = new Creator<TCartOrderDetail>() {
        @Override
        public TCartOrderDetail createFromParcel(Parcel in) {
            return new TCartOrderDetail(in);
        }

        @Override
        public TCartOrderDetail[] newArray(int size) {
            return new TCartOrderDetail[size];
        }
    };

    public String getOrderFromImage() {
        return OrderFromImage;
    }

    public void setOrderFromImage(String orderFromImage) {
        OrderFromImage = orderFromImage;
    }

    public String getOrderToImage() {
        return OrderToImage;
    }

    public void setOrderToImage(String orderToImage) {
        OrderToImage = orderToImage;
    }

    public String getAgentImage() {
        return AgentImage;
    }

    public void setAgentImage(String agentImage) {
        AgentImage = agentImage;
    }

    public String getOrderFrom() {
        return OrderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        OrderFrom = orderFrom;
    }

    public String getOrderTo() {
        return OrderTo;
    }

    public void setOrderTo(String orderTo) {
        OrderTo = orderTo;
    }

    public boolean isAcceptDecline() {
        return IsAcceptDecline;
    }

    public void setAcceptDecline(boolean acceptDecline) {
        IsAcceptDecline = acceptDecline;
    }

    public String getAgentName() {
        return AgentName;
    }

    public void setAgentName(String agentName) {
        AgentName = agentName;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public int getOrderId() {
        return OrderId;
    }

    public void setOrderId(int orderId) {
        OrderId = orderId;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    @Override
    public String toString() {
        // Quotes the String fields and prints null ones as the text null, giving output such as
        // OrderNo='null'.
        return "TCartOrderDetail{" +
                "OrderNo='" + OrderNo + '\'' +
                ", OrderId=" + OrderId +
                ", OrderStatus=" + OrderStatus +
                ", OrderDate='" + OrderDate + '\'' +
                ", IsAcceptDecline=" + IsAcceptDecline +
                ", OrderFrom='" + OrderFrom + '\'' +
                ", OrderTo='" + OrderTo + '\'' +
                ", AgentName='" + AgentName + '\'' +
                ", OrderFromImage='" + OrderFromImage + '\'' +
                ", OrderToImage='" + OrderToImage + '\'' +
                ", AgentImage='" + AgentImage + '\'' +
                ", Reason='" + Reason + '\'' +
                '}';
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which matches fields that are all
        // String, int or boolean.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Field order here defines the layout the constructor reads. A null String is written as
        // null, and readString returns it as null.
        parcel.writeString(OrderNo);
        parcel.writeInt(OrderId);
        parcel.writeInt(OrderStatus);
        parcel.writeString(OrderDate);
        // The boolean is written as a byte, which the Parcel constructor turns back into a flag
        // with != 0.
        parcel.writeByte((byte) (IsAcceptDecline ? 1 : 0));
        parcel.writeString(OrderFrom);
        parcel.writeString(OrderTo);
        parcel.writeString(AgentName);
        parcel.writeString(OrderFromImage);
        parcel.writeString(OrderToImage);
        parcel.writeString(AgentImage);
        parcel.writeString(Reason);
    }
}
