/*
 * Holds an integer Value paired with a display Name plus a selection flag, and lets Android copy
 * it between components through Parcel. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order, int first and then string.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AgentAdatiya implements Parcelable {

	private int Value;
	private String Name;
	/**
	 * Package-private and not parceled, so an instance rebuilt by CREATOR always starts with
	 * selected false, whatever the sender held.
	 */
	boolean selected = false;

	public AgentAdatiya() {

	}

	public AgentAdatiya(int value, String name) {
		this.Value = value;
		this.Name = name;
	}

	public AgentAdatiya(int value, String name, boolean selected) {
		this.Value = value;
		this.Name = name;
		this.selected = selected;
	}

	protected AgentAdatiya(Parcel in) {
		Value = in.readInt();
		Name = in.readString();
	}

	public static final Creator<AgentAdatiya> CREATOR = new Creator<AgentAdatiya>() {
		@Override
		public AgentAdatiya createFromParcel(Parcel in) {
			return new AgentAdatiya(in);
		}

		@Override
		public AgentAdatiya[] newArray(int size) {
			return new AgentAdatiya[size];
		}
	};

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

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		return "AgentAdatiya [Value=" + Value + ", Name=" + Name + ", selected="
				+ selected + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must match the Parcel constructor: Value, then Name.
		dest.writeInt(Value);
		dest.writeString(Name);
	}
}
