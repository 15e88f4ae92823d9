/*
 * Ties a company id to a deals id, both ints, and is parcelable, with CompanyId written and read
 * first.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyDeals implements Parcelable {

	private int CompanyId;
	private int DealsId;

	/**
	 * Both ids stay 0 until set.
	 */
	public CompanyDeals() {

	}

	public CompanyDeals(int companyId, int dealsId) {

		this.CompanyId = companyId;
		this.DealsId = dealsId;
	}

	/**
	 * Because both fields are ints, reading in a different order from writeToParcel would not fail
	 * but would swap the ids.
	 */
	protected CompanyDeals(Parcel in) {
		CompanyId = in.readInt();
		DealsId = in.readInt();
	}

	public static final Creator<CompanyDeals> CREATOR = new Creator<CompanyDeals>() {
		@Override
		public CompanyDeals createFromParcel(Parcel in) {
			return new CompanyDeals(in);
		}

		@Override
		public CompanyDeals[] newArray(int size) {
			return new CompanyDeals[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(CompanyId);
		dest.writeInt(DealsId);
	}

	public int getCompanyId() {
		return CompanyId;
	}

	public void setCompanyId(int companyId) {
		this.CompanyId = companyId;
	}

	public int getDealsId() {
		return DealsId;
	}

	public void setDealsId(int dealsId) {
		this.DealsId = dealsId;
	}

	@Override
	public String toString() {
		// Produces text such as [CompanyId=3, DealsId=5], without the class name.
		return "[CompanyId=" + CompanyId + ", DealsId=" + DealsId + "]";
	}
}
