/*
 * Holds one news-feed notification: sender and receiver ids, template text, a sent date as a
 * string, company name and image, connect fields, and an optional list of PortfolioItemList
 * entries, all Parcelable for passing between Android components. One constructor sets the list,
 * the other leaves it null, and setNewsProductItem can attach it later. writeToParcel and the
 * Parcel constructor, reached through CREATOR, share a fixed field order. The list sits in the
 * middle of that order, after IsProductItemFeed and before BusinessConnectID, so every field read
 * after it depends on the list round-tripping correctly. The list reference is stored and returned
 * as is, so a caller that changes the list changes this item too.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Model class for News Feed listView
 */
public class NewsFeedItemList implements Parcelable{

    private int NotificationID;
    private int NotificationType;
    private int SenderID;
    private int ReceiverID ;
    private String TemplateText;
    private String SentDate;
    private String CompanyName;
    private String ImagePath;
    private int CompanyID;
    private boolean IsProductItemFeed;
    private int BusinessConnectID;
    private boolean IsPortfolioConnect;
    private int BusinessConnectStatusID;

    /**
     * Stays null when the thirteen-argument constructor is used.
     */
    private ArrayList<PortfolioItemList> NewsProductItem;


    /**
     * Parameters follow the same order as the Parcel fields, and the list reference is kept as
     * given, not copied.
     */
    public NewsFeedItemList( int notificationID, int notificationType, int senderID, int receiverID, String templateText, String sentDate, String companyName, String imagePath, int companyID, boolean isProductItemFeed, ArrayList<PortfolioItemList> newsProductItem, int businessConnectID, boolean isPortfolioConnect, int businessConnectStatusID) {
        NotificationID = notificationID;
        NotificationType = notificationType;
        SenderID = senderID;
        ReceiverID = receiverID;
        TemplateText = templateText;
        SentDate = sentDate;
        CompanyName = companyName;
        ImagePath = imagePath;
        CompanyID = companyID;
        IsProductItemFeed = isProductItemFeed;
        NewsProductItem = newsProductItem;
        BusinessConnectID = businessConnectID;
        IsPortfolioConnect = isPortfolioConnect;
        BusinessConnectStatusID = businessConnectStatusID;
    }

    /**
     * Same as the constructor above minus the list, which stays null; toString then prints
     * NewsProductItem=null and the Parcel carries a null value for it.
     */
    public NewsFeedItemList( int notificationID, int notificationType, int senderID, int receiverID, String templateText, String sentDate, String companyName, String imagePath, int companyID, boolean isProductItemFeed, int  businessConnectId, boolean isPortfolioConnect,int businessConnectStatusID) {
        NotificationID = notificationID;
        NotificationType = notificationType;
        SenderID = senderID;
        ReceiverID = receiverID;
        TemplateText = templateText;
        SentDate = sentDate;
        CompanyName = companyName;
        ImagePath = imagePath;
        CompanyID = companyID;
        IsProductItemFeed = isProductItemFeed;
        BusinessConnectID = businessConnectId;
        IsPortfolioConnect = isPortfolioConnect;
        BusinessConnectStatusID = businessConnectStatusID;
    }


    /**
     * Mirrors writeToParcel read for read. The list is written as a tagged value of varying
     * length, so any mismatch before or at the list corrupts the three fields after it.
     */
    protected NewsFeedItemList(Parcel in) {
        NotificationID = in.readInt();
        NotificationType = in.readInt();
        SenderID = in.readInt();
        ReceiverID = in.readInt();
        TemplateText = in.readString();
        SentDate = in.readString();
        CompanyName = in.readString();
        ImagePath = in.readString();
        CompanyID = in.readInt();
        // A nonzero byte reads as true; the writer only writes 1 or 0.
        IsProductItemFeed = in.readByte() != 0;
        // readValue reads the type tag written by writeValue and rebuilds the list, using the
        // class loader of PortfolioItemList so its element class can be resolved; a null list
        // comes back as null.
        NewsProductItem = (ArrayList<PortfolioItemList>) in.readValue(PortfolioItemList.class.getClassLoader());
        BusinessConnectID = in.readInt();
        IsPortfolioConnect = in.readByte() != 0;
        BusinessConnectStatusID = in.readInt();
    }


    public static final Creator<NewsFeedItemList> CREATOR = new Creator<NewsFeedItemList>() {
        @Override
        public NewsFeedItemList createFromParcel(Parcel in) {
            return new NewsFeedItemList(in);
        }

        @Override
        public NewsFeedItemList[] newArray(int size) {
            return new NewsFeedItemList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is unused; booleans go out as 1 or 0 bytes, and strings may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(NotificationID);
        dest.writeInt(NotificationType);
        dest.writeInt(SenderID);
        dest.writeInt(ReceiverID);
        dest.writeString(TemplateText);
        dest.writeString(SentDate);
        dest.writeString(CompanyName);
        dest.writeString(ImagePath);
        dest.writeInt(CompanyID);
        dest.writeByte((byte) (IsProductItemFeed ? 1 : 0));
        // writeValue writes a type tag before the list contents, or just a null tag for a null
        // list, which lets readValue rebuild it without a separate length or presence field.
        dest.writeValue(NewsProductItem);
        dest.writeInt(BusinessConnectID);
        dest.writeByte((byte) (IsPortfolioConnect ? 1 : 0));
        dest.writeInt(BusinessConnectStatusID);
    }

    @Override
    public String toString() {
        // Includes the list, which ArrayList renders by calling toString on each element, so the
        // output grows with the number of product items.
        return "NewsFeedItemList [NotificationID=" + NotificationID
                + ", NotificationType=" + NotificationType
                + ", SenderID=" + SenderID
                + ", ReceiverID=" + ReceiverID
                + ", TemplateText=" + TemplateText
                + ", SentDate=" + SentDate
                + ", CompanyName=" + CompanyName
                + ", ImagePath=" + ImagePath
                + ", CompanyID=" + CompanyID
                + ", IsProductItemFeed=" + IsProductItemFeed
                + ", NewsProductItem=" + NewsProductItem
                + ", BusinessConnectID=" + BusinessConnectID
                +", BusinessConnectStatusID=" +BusinessConnectStatusID
                +", IsPortfolioConnect=" +IsPortfolioConnect
                + "]";
    }

    public int getBusinessConnectStatusID() {
        return BusinessConnectStatusID;
    }

    public void setBusinessConnectStatusID(int businessConnectStatusID) {
        BusinessConnectStatusID = businessConnectStatusID;
    }

    public boolean isIsPortfolioConnect() {
        return IsPortfolioConnect;
    }

    public void setIsPortfolioConnect(boolean isPortfolioConnect) {
        IsPortfolioConnect = isPortfolioConnect;
    }

    public int getBusinessConnectID() {
        return BusinessConnectID;
    }

    public void setBusinessConnectID(int businessConnectID) {
        BusinessConnectID = businessConnectID;
    }


    /**
     * Returns the stored list itself, so changes made through it show up in this item and in
     * anything later parcelled from it.
     */
    public ArrayList<PortfolioItemList> getNewsProductItem() {
        return NewsProductItem;
    }
    public void setNewsProductItem(ArrayList<PortfolioItemList> newsProductItem) {
        NewsProductItem = newsProductItem;
    }

    public int getNotificationID() {
        return NotificationID;
    }

    public void setNotificationID(int notificationID) {
        NotificationID = notificationID;
    }

    public int getSenderID() {
        return SenderID;
    }

    public void setSenderID(int senderID) {
        SenderID = senderID;
    }

    public int getReceiverID() {
        return ReceiverID;
    }

    public void setReceiverID(int receiverID) {
        ReceiverID = receiverID;
    }

    public String getTemplateText() {
        return TemplateText;
    }

    public void setTemplateText(String templateText) {
        TemplateText = templateText;
    }

    public String getSentDate() {
        return SentDate;
    }

    public void setSentDate(String sentDate) {
        SentDate = sentDate;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public int getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(int companyID) {
        CompanyID = companyID;
    }

    public boolean isIsProductItemFeed() {
        return IsProductItemFeed;
    }

    public void setIsProductItemFeed(boolean isProductItemFeed) {
        IsProductItemFeed = isProductItemFeed;
    }

    public int getNotificationType() {
        return NotificationType;
    }

    public void setNotificationType(int notificationType) {
        NotificationType = notificationType;
    }
}
