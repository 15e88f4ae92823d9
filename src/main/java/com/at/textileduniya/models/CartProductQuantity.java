/*
 * Records one design image of a cart product (id, full path, design number, thumbnail) together
 * with the quantity chosen for it. It is parcelable so it can travel inside CartItemList's list.
 * writeToParcel and the Parcel constructor share the field order int, three strings, int.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CartProductQuantity implements Parcelable {

	private int ItemImageId;
	private String ImagePath;
	private String DesignNo;
	private String Thumb;
	private int Quantity;

	/**
	 * The quentity argument becomes Quantity; the other arguments go to the fields of the same
	 * name.
	 */
	public CartProductQuantity(int ItemImageId, String ImagePath,
							   String DesignNo, String Thumb, int quentity) {

		this.ItemImageId = ItemImageId;
		this.ImagePath = ImagePath;
		this.DesignNo = DesignNo;
		this.Thumb = Thumb;
		this.Quantity = quentity;
	}

	protected CartProductQuantity(Parcel in) {
		ItemImageId = in.readInt();
		ImagePath = in.readString();
		DesignNo = in.readString();
		Thumb = in.readString();
		Quantity = in.readInt();
	}

	public static final Creator<CartProductQuantity> CREATOR = new Creator<CartProductQuantity>() {
		@Override
		public CartProductQuantity createFromParcel(Parcel in) {
			return new CartProductQuantity(in);
		}

		@Override
		public CartProductQuantity[] newArray(int size) {
			return new CartProductQuantity[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ItemImageId);
		dest.writeString(ImagePath);
		dest.writeString(DesignNo);
		dest.writeString(Thumb);
		// Quantity is written last and must be read last.
		dest.writeInt(Quantity);
	}

	@Override
	public String toString() {
		return "PortfolioImage [ItemImageId=" + ItemImageId + ", ImagePath="
				+ ImagePath + ", DesignNo=" + DesignNo + ", Thumb=" + Thumb
				+ ", quantity=" + Quantity + "]";
	}

	public String getThumb() {
		return Thumb;
	}

	public void setThumb(String thumb) {
		Thumb = thumb;
	}

	public int getItemImageId() {
		return ItemImageId;
	}

	public void setItemImageId(int itemImageId) {
		ItemImageId = itemImageId;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public String getDesignNo() {
		return DesignNo;
	}

	public void setDesignNo(String designNo) {
		DesignNo = designNo;
	}

	/**
	 * getQuentity and setQuentity are the only accessors for Quantity; no range is enforced, so
	 * zero or negative values are kept as given.
	 */
	public int getQuentity() {
		return Quantity;
	}

	public void setQuentity(int quentity) {
		this.Quantity = quentity;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
