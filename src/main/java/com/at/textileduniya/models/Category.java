/*
 * Pairs an integer Value with a Name and is parcelable; writeToParcel and the Parcel constructor
 * both use int-then-string order.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Category implements Parcelable {

	private int Value;
	private String Name;

	/**
	 * Leaves Value 0 and Name null until the setters run.
	 */
	public Category() {

	}

	public Category(int value, String name) {
		this.Value = value;
		this.Name = name;
	}

	protected Category(Parcel in) {
		Value = in.readInt();
		Name = in.readString();
	}

	/**
	 * Android finds this field by the name CREATOR when rebuilding a Category.
	 */
	public static final Creator<Category> CREATOR = new Creator<Category>() {
		@Override
		public Category createFromParcel(Parcel in) {
			return new Category(in);
		}

		@Override
		public Category[] newArray(int size) {
			return new Category[size];
		}
	};

	@Override
	public String toString() {
		return "Category [Value=" + Value + ", Name=" + Name + "]";
	}

	public int getValue() {
		return Value;
	}

	public void setValue(int value) {
		this.Value = value;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(Value);
		dest.writeString(Name);
	}
}
