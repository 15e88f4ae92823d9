/*
 * Pairs an integer market id with a display name and makes the pair Parcelable so it can be passed
 * between Android components. writeToParcel and the protected Parcel constructor, reached through
 * CREATOR, handle the id first and the name second; both must keep that order.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for Market
 */
public class Market implements Parcelable{
    private int MarketId;
    private String MarketName;

    public Market() {
    }

    public Market(int MarketId, String MarketName) {
        this.MarketId = MarketId;
        this.MarketName = MarketName;
    }

    /**
     * Protected rather than private, so a subclass can reuse this reading order.
     */
    protected Market(Parcel in) {
        MarketId = in.readInt();
        MarketName = in.readString();
    }

    public static final Creator<Market> CREATOR = new Creator<Market>() {
        @Override
        public Market createFromParcel(Parcel in) {
            return new Market(in);
        }

        @Override
        public Market[] newArray(int size) {
            return new Market[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument, here named i, is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(MarketId);
        dest.writeString(MarketName);
    }

    @Override
    public String toString() {
        // A null name prints as the text null.
        return "Market [MarketId=" + MarketId + ", MarketName=" + MarketName
                + "]";
    }

    /**
     * @return the MarketId
     */
    public int getMarketId() {
        return MarketId;
    }

    /**
     * @param MarketId the MarketId to set
     */
    public void setMarketId(int MarketId) {
        this.MarketId = MarketId;
    }

    /**
     * @return the MarketName
     */
    public String getMarketName() {
        return MarketName;
    }

    /**
     * @param MarketName the MarketName to set
     */
    public void setMarketName(String MarketName) {
        this.MarketName = MarketName;
    }
}
