/*
 * Pairs a deals-in id with its name and makes the pair parcelable so it can travel in Intents or
 * Bundles.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AllDealsIn implements Parcelable {

	private int DealsInId;
	private String DealsInName;

	public AllDealsIn() {
	}

	public AllDealsIn(int dealsInId, String dealsInName) {
		DealsInId = dealsInId;
		DealsInName = dealsInName;
	}

	/**
	 * Reads fields in the order writeToParcel writes them, id then name; changing the order on
	 * only one side would misread the stream.
	 */
	protected AllDealsIn(Parcel in) {
		DealsInId = in.readInt();
		DealsInName = in.readString();
	}

	/**
	 * Android looks this static field up by the exact name CREATOR when it rebuilds the object
	 * from a parcel.
	 */
	public static final Creator<AllDealsIn> CREATOR = new Creator<AllDealsIn>() {
		@Override
		public AllDealsIn createFromParcel(Parcel in) {
			return new AllDealsIn(in);
		}

		@Override
		public AllDealsIn[] newArray(int size) {
			return new AllDealsIn[size];
		}
	};

	@Override
	public String toString() {
		return "AllDealsIn [DealsInId=" + DealsInId + ", DealsInName="
				+ DealsInName + "]";
	}

	public int getDealsInId() {
		return DealsInId;
	}

	public void setDealsInId(int dealsInId) {
		DealsInId = dealsInId;
	}

	public String getDealsInName() {
		return DealsInName;
	}

	public void setDealsInName(String dealsInName) {
		DealsInName = dealsInName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(DealsInId);
		dest.writeString(DealsInName);
	}
}
