/*
 * Wraps one integer notification ID so it can be passed between Android components as a
 * Parcelable.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

public class DeleteNewsList implements Parcelable {
    /**
     * Plain int, so an unset ID is 0 rather than null.
     */
    private int NotificationID;

    public DeleteNewsList() {
    }

    public DeleteNewsList(int notificationID) {
        NotificationID = notificationID;
    }

    /**
     * Reads the single int written by writeToParcel; the no-arg constructor leaves the ID at 0.
     */
    protected DeleteNewsList(Parcel in) {
        NotificationID = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(NotificationID);
    }

    @Override
    public String toString() {
        return "DeleteNewsList [NotificationID=" + NotificationID + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild single instances and arrays when unparcelling.
     */
    public static final Creator<DeleteNewsList> CREATOR = new Creator<DeleteNewsList>() {
        @Override
        public DeleteNewsList createFromParcel(Parcel in) {
            return new DeleteNewsList(in);
        }

        @Override
        public DeleteNewsList[] newArray(int size) {
            return new DeleteNewsList[size];
        }
    };

    public int getNotificationID() {
        return NotificationID;
    }

    public void setNotificationID(int notificationID) {
        NotificationID = notificationID;
    }

}
