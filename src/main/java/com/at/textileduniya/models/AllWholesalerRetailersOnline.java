/*
 * Carries one id and its name and is parcelable, so instances can be passed between Android
 * components. writeToParcel and the Parcel constructor share a fixed field order.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AllWholesalerRetailersOnline implements Parcelable {

	private int WholesalerRetailersOnlineId;
	private String WholesalerRetailersOnlineName;

	public AllWholesalerRetailersOnline() {
	}

	/**
	 * Stores both arguments as given; a null name is kept and is parceled and read back as null.
	 */
	public AllWholesalerRetailersOnline(int wholesalerRetailersOnlineId,
			String wholesalerRetailersOnlineName) {
		WholesalerRetailersOnlineId = wholesalerRetailersOnlineId;
		WholesalerRetailersOnlineName = wholesalerRetailersOnlineName;
	}

	/**
	 * Must read the id and then the name, mirroring writeToParcel; a field added to one side needs
	 * the same slot on the other.
	 */
	protected AllWholesalerRetailersOnline(Parcel in) {
		WholesalerRetailersOnlineId = in.readInt();
		WholesalerRetailersOnlineName = in.readString();
	}

	public static final Creator<AllWholesalerRetailersOnline> CREATOR = new Creator<AllWholesalerRetailersOnline>() {
		@Override
		public AllWholesalerRetailersOnline createFromParcel(Parcel in) {
			return new AllWholesalerRetailersOnline(in);
		}

		@Override
		public AllWholesalerRetailersOnline[] newArray(int size) {
			// Only allocates an array of nulls of the requested size, which Android fills when it
			// unparcels an array of these objects.
			return new AllWholesalerRetailersOnline[size];
		}
	};

	public int getWholesalerRetailersOnlineId() {
		return WholesalerRetailersOnlineId;
	}

	public void setWholesalerRetailersOnlineId(int wholesalerRetailersOnlineId) {
		WholesalerRetailersOnlineId = wholesalerRetailersOnlineId;
	}

	public String getWholesalerRetailersOnlineName() {
		return WholesalerRetailersOnlineName;
	}

	public void setWholesalerRetailersOnlineName(
			String wholesalerRetailersOnlineName) {
		WholesalerRetailersOnlineName = wholesalerRetailersOnlineName;
	}

	/**
	 * Zero signals that no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(WholesalerRetailersOnlineId);
		dest.writeString(WholesalerRetailersOnlineName);
	}

	@Override
	public String toString() {
		return "AllWholesalerRetailersOnline [WholesalerRetailersOnlineId="
				+ WholesalerRetailersOnlineId
				+ ", WholesalerRetailersOnlineName="
				+ WholesalerRetailersOnlineName + "]";
	}

}
