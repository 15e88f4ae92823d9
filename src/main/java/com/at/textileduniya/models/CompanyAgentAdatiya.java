/*
 * Links a company id to an agent id as a pair of ints and makes the pair parcelable.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyAgentAdatiya implements Parcelable {

	private int CompanyId;
	private int AgentAadtiyaID;

	/**
	 * Leaves both ids at 0.
	 */
	public CompanyAgentAdatiya() {

	}

	public CompanyAgentAdatiya(int companyId, int agentAadtiyaId) {
		this.CompanyId = companyId;
		this.AgentAadtiyaID = agentAadtiyaId;
	}

	/**
	 * Reads CompanyId first, then AgentAadtiyaID, matching writeToParcel. Since both are ints,
	 * swapping the order on one side would exchange the two ids without any error.
	 */
	protected CompanyAgentAdatiya(Parcel in) {
		CompanyId = in.readInt();
		AgentAadtiyaID = in.readInt();
	}

	public static final Creator<CompanyAgentAdatiya> CREATOR = new Creator<CompanyAgentAdatiya>() {
		@Override
		public CompanyAgentAdatiya createFromParcel(Parcel in) {
			return new CompanyAgentAdatiya(in);
		}

		@Override
		public CompanyAgentAdatiya[] newArray(int size) {
			return new CompanyAgentAdatiya[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(CompanyId);
		dest.writeInt(AgentAadtiyaID);
	}

	public int getCompanyId() {
		return CompanyId;
	}

	public void setCompanyId(int companyId) {
		this.CompanyId = companyId;
	}

	public int getAgentAadtiyaID() {
		return AgentAadtiyaID;
	}

	public void setAgentAadtiyaID(int agentAadtiyaId) {
		this.AgentAadtiyaID = agentAadtiyaId;
	}

	@Override
	public String toString() {
		// Omits the class name, giving output such as [CompanyId=3, AgentAadtiyaID=7].
		return "[CompanyId=" + CompanyId + ", AgentAadtiyaID="
				+ AgentAadtiyaID + "]";
	}

}
