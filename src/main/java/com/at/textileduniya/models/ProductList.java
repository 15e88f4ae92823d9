/*
 * Holds one attribute entry (an id, a string value, two type flags and a sort order) and moves it
 * through a Parcel. writeToParcel and the Parcel constructor must keep the same field order: int,
 * string, two flag bytes, int.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductList implements Parcelable {

	private int AttributeId;
	private String Value;
	private boolean IsDropDownType;
	private boolean IsEnumType;
	private int SortOrder;


	
	
	/**
	 * Leaves every field at its default: 0 for the id and sort order, null for the value, false
	 * for both flags. Callers fill it through the setters.
	 */
	public ProductList() {
		
	}
	
	/**
	 * SortOrder is not set here and stays 0 unless setSortOrder is called later.
	 */
	public ProductList(int attributeId, String value, boolean isDropDownType, boolean isEnumType) {
		super();
		AttributeId = attributeId;
		Value = value;
		IsDropDownType = isDropDownType;
		IsEnumType = isEnumType;
	}

	public ProductList(int attributeId, String value, boolean isDropDownType, boolean isEnumType, int sortOrder) {
		super();
		AttributeId = attributeId;
		Value = value;
		IsDropDownType = isDropDownType;
		IsEnumType = isEnumType;
		SortOrder = sortOrder;
	}

	protected ProductList(Parcel in) {
		AttributeId = in.readInt();
		Value = in.readString();
		// Each boolean travels as one byte. 1 or 0 is written, and any nonzero byte reads back as
		// true.
		IsDropDownType = in.readByte() != 0;
		IsEnumType = in.readByte() != 0;
		SortOrder = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(AttributeId);
		dest.writeString(Value);
		dest.writeByte((byte) (IsDropDownType ? 1 : 0));
		dest.writeByte((byte) (IsEnumType ? 1 : 0));
		dest.writeInt(SortOrder);
	}

	/**
	 * Android rebuilds instances through this static field; createFromParcel delegates to the
	 * Parcel constructor, and newArray only allocates an array of nulls.
	 */
	public static final Parcelable.Creator<ProductList> CREATOR = new Parcelable.Creator<ProductList>() {
		@Override
		public ProductList createFromParcel(Parcel in) {
			return new ProductList(in);
		}

		@Override
		public ProductList[] newArray(int size) {
			return new ProductList[size];
		}
	};

	public boolean isIsDropDownType() {
		return IsDropDownType;
	}
	
	public void setIsDropDownType(boolean isDropDownType) {
		IsDropDownType = isDropDownType;
	}
	
	public boolean isIsEnumType() {
		return IsEnumType;
	}
	
	public void setIsEnumType(boolean isEnumType) {
		IsEnumType = isEnumType;
	}
	
	public int getAttributeId() {
		return AttributeId;
	}
	
	public void setAttributeId(int attributeId) {
		AttributeId = attributeId;
	}
	
	public String getValue() {
		return Value;
	}
	
	public void setValue(String value) {
		Value = value;
	}

	public int getSortOrder() {
		return SortOrder;
	}

	public void setSortOrder(int sortOrder) {
		SortOrder = sortOrder;
	}

	@Override
	public String toString() {
		return "ProductList{" +
				"AttributeId=" + AttributeId +
				", Value='" + Value + '\'' +
				", IsDropDownType=" + IsDropDownType +
				", IsEnumType=" + IsEnumType +
				", SortOrder=" + SortOrder +
				'}';
	}
}
