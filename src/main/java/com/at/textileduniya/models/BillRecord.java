/*
 * Holds one bill's number, pending amount and transaction date as strings, alongside separate
 * month, day and year integers, and makes them parcelable. Nothing here links the integer date
 * parts to the TransactionDate string; each is set on its own.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BillRecord implements Parcelable{
	int month;
	int day;
	int year;
	String BillNo, PendingAmount, TransactionDate;

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public String getBillNo() {
		return BillNo;
	}

	public void setBillNo(String billNo) {
		BillNo = billNo;
	}

	public String getPendingAmount() {
		return PendingAmount;
	}

	public void setPendingAmount(String pendingAmount) {
		PendingAmount = pendingAmount;
	}

	public String getTransactionDate() {
		return TransactionDate;
	}

	public void setTransactionDate(String TransactionDate) {
		this.TransactionDate = TransactionDate;
	}

	public BillRecord() {
		
	}
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the three strings first and then the three ints; the Parcel constructor reads them
	 * back in exactly this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(BillNo);
		dest.writeString(PendingAmount);
		dest.writeString(TransactionDate);
		dest.writeInt(month);
		dest.writeInt(day);
		dest.writeInt(year);
	}
	
	public static final Creator<BillRecord> CREATOR = new Creator<BillRecord>() {
		@Override
		public BillRecord createFromParcel(Parcel in) {
			return new BillRecord(in);
		}

		@Override
		public BillRecord[] newArray(int size) {
			return new BillRecord[size];
		}
	};

	/**
	 * Called by CREATOR; fields the sender never set arrive as null strings or zero ints.
	 */
	protected BillRecord(Parcel in) {
		BillNo = in.readString();
		PendingAmount = in.readString();
		TransactionDate = in.readString();
		month = in.readInt();
		day = in.readInt();
		year = in.readInt();
	}
	
}
