/*
 * Ties a company id to a WholesalerRetailersOnlineId, both ints, and makes the pair parcelable.
 * CompanyId goes first in both writeToParcel and the Parcel constructor.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyWholesalerRetailersOnline implements Parcelable {

	private int CompanyId;
	private int WholesalerRetailersOnlineId;

	public CompanyWholesalerRetailersOnline() {

	}

	public CompanyWholesalerRetailersOnline(int companyId,
			int wholesalerRetailersOnlineId) {
		CompanyId = companyId;
		WholesalerRetailersOnlineId = wholesalerRetailersOnlineId;
	}

	public int getWholesalerRetailersOnlineId() {
		return WholesalerRetailersOnlineId;
	}

	public void setWholesalerRetailersOnlineId(int wholesalerRetailersOnlineId) {
		WholesalerRetailersOnlineId = wholesalerRetailersOnlineId;
	}

	public int getCompanyId() {
		return CompanyId;
	}

	public void setCompanyId(int companyId) {
		CompanyId = companyId;
	}

	/**
	 * Read order must mirror writeToParcel; both fields are ints, so a swapped order would
	 * exchange the ids without any error.
	 */
	protected CompanyWholesalerRetailersOnline(Parcel in) {
		CompanyId = in.readInt();
		WholesalerRetailersOnlineId = in.readInt();
	}

	/**
	 * Android looks up this field by the name CREATOR to rebuild instances.
	 */
	public static final Creator<CompanyWholesalerRetailersOnline> CREATOR = new Creator<CompanyWholesalerRetailersOnline>() {
		@Override
		public CompanyWholesalerRetailersOnline createFromParcel(Parcel in) {
			return new CompanyWholesalerRetailersOnline(in);
		}

		@Override
		public CompanyWholesalerRetailersOnline[] newArray(int size) {
			return new CompanyWholesalerRetailersOnline[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(CompanyId);
		dest.writeInt(WholesalerRetailersOnlineId);
	}

	@Override
	public String toString() {
		// Output looks like [CompanyId=3, WholesalerRetailersOnlineId =4], keeping the space
		// before the equals sign as written.
		return "[CompanyId=" + CompanyId + ", WholesalerRetailersOnlineId ="
				+ WholesalerRetailersOnlineId + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

}
