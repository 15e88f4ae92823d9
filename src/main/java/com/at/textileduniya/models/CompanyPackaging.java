/*
 * Ties a company id to a package type id, both ints, and makes the pair parcelable. writeToParcel
 * and the Parcel constructor both put CompanyId before PackageTypeId.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyPackaging implements Parcelable {

	private int CompanyId;
	private int PackageTypeId;

	/**
	 * Leaves both ids at 0.
	 */
	public CompanyPackaging() {

	}

	public CompanyPackaging(int companyId, int packageTypeId) {

		this.CompanyId = companyId;
		this.PackageTypeId = packageTypeId;
	}

	/**
	 * A swapped read order would not throw; since both fields are ints, it would hand back the ids
	 * exchanged.
	 */
	protected CompanyPackaging(Parcel in) {
		CompanyId = in.readInt();
		PackageTypeId = in.readInt();
	}

	public static final Creator<CompanyPackaging> CREATOR = new Creator<CompanyPackaging>() {
		@Override
		public CompanyPackaging createFromParcel(Parcel in) {
			return new CompanyPackaging(in);
		}

		@Override
		public CompanyPackaging[] newArray(int size) {
			return new CompanyPackaging[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(CompanyId);
		dest.writeInt(PackageTypeId);
	}

	public int getCompanyId() {
		return CompanyId;
	}

	public void setCompanyId(int companyId) {
		this.CompanyId = companyId;
	}

	public int getPackageTypeId() {
		return PackageTypeId;
	}

	public void setPackageTypeId(int packageTypeId) {
		this.PackageTypeId = packageTypeId;
	}

	@Override
	public String toString() {
		// Gives output such as [CompanyId=3, PackageTypeId=2], with no class name.
		return "[CompanyId=" + CompanyId + ", PackageTypeId=" + PackageTypeId
				+ "]";
	}
}
