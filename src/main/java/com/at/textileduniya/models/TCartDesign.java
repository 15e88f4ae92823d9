/*
 * Holds one design chosen for the cart (its image id, image path, design number, thumbnail and
 * quantity) and moves it through a Parcel. writeToParcel and the Parcel constructor use the same
 * order: int, three strings, int.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TCartDesign implements Parcelable {

	private int ItemImageId;
	private String ImagePath = "";
	private String DesignNo = "";
	private String Thumb = "";
	private int Quantity;

	public TCartDesign() {
	}

	/**
	 * Sets all five fields from the arguments; the parameter itemImage fills ItemImageId.
	 */
	public TCartDesign(int itemImage, String imagePath, String designNo, String thumb, int quantity) {
		super();
		ItemImageId = itemImage;
		ImagePath = imagePath;
		DesignNo = designNo;
		Thumb = thumb;
		Quantity = quantity;
	}


	/**
	 * Reads back exactly what writeToParcel wrote; strings written as null come back null,
	 * replacing the empty defaults.
	 */
	protected TCartDesign(Parcel in) {
		ItemImageId = in.readInt();
		ImagePath = in.readString();
		DesignNo = in.readString();
		Thumb = in.readString();
		Quantity = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ItemImageId);
		dest.writeString(ImagePath);
		dest.writeString(DesignNo);
		dest.writeString(Thumb);
		dest.writeInt(Quantity);
	}

	public static final Creator<TCartDesign> CREATOR = new Creator<TCartDesign>() {
		@Override
		public TCartDesign createFromParcel(Parcel in) {
			return new TCartDesign(in);
		}

		@Override
		public TCartDesign[] newArray(int size) {
			return new TCartDesign[size];
		}
	};

	@Override
	public String toString() {
		return "PortfolioImage [ItemImageId=" + ItemImageId + ", ImagePath"
				+ "=" + ImagePath + ", DesignNo=" + DesignNo + ", Thumb="
				+ Thumb + ", quantity="+Quantity+"]";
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

	public void setItemImageId(int itemImage) {
		ItemImageId = itemImage;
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
	 * Returns Quantity. The accessor pair is spelled getQuentity and setQuentity, so callers must
	 * use those names.
	 */
	public int getQuentity() {
		return Quantity;
	}

	public void setQuentity(int quentity) {
		Quantity = quentity;
	}
}
