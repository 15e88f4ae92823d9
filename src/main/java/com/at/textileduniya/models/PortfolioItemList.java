/*
 * Holds one portfolio entry's product data, its image list and its like state, and carries it
 * between Android components through a Parcel. The Parcel constructor reads the fields in exactly
 * the order writeToParcel writes them, so adding or moving a field means changing both methods
 * together; otherwise every later field is read from the wrong bytes. CREATOR is what Android uses
 * to rebuild instances, and it simply calls that Parcel constructor.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PortfolioItemList implements Parcelable {

	private int ProductID;
	private String NoOfDesign;
	private String ItemName;
	private String Parameters;
	/**
	 * Stored as passed in and returned as is by getImages, so the caller and this object share one
	 * list.
	 */
	private ArrayList<PortfolioImage> Images;
	private boolean IsLiked;
	private int LikeCount;
	private int ItemId;
	private String CompanyTypeName;
	private String LastModified;


	/**
	 * Stores every argument directly with no checks, so nulls and negative counts are kept as
	 * given.
	 */
	public PortfolioItemList(int productID, String noOfDesign, String itemName, String parameters, ArrayList<PortfolioImage> images, boolean isLiked, int likeCount, int itemId, String companyTypeName, String lastModified) {
		ProductID = productID;
		NoOfDesign = noOfDesign;
		ItemName = itemName;
		Parameters = parameters;
		Images = images;
		IsLiked = isLiked;
		LikeCount = likeCount;
		ItemId = itemId;
		CompanyTypeName = companyTypeName;
		LastModified = lastModified;
	}

	public String getCompanyTypeName() {
		return CompanyTypeName;
	}

	public void setCompanyTypeName(String companyTypeName) {
		CompanyTypeName = companyTypeName;
	}

	public int getLikeCount() {
		return LikeCount;
	}

	public void setLikeCount(int likeCount) {
		LikeCount = likeCount;
	}

	public int getItemId() {
		return ItemId;
	}

	public void setItemId(int itemId) {
		ItemId = itemId;
	}

	public boolean isLiked() {
		return IsLiked;
	}

	public void setLiked(boolean liked) {
		IsLiked = liked;
	}

	public int getProductID() {
		return ProductID;
	}

	public void setProductID(int productID) {
		ProductID = productID;
	}

	public String getNoOfDesign() {
		return NoOfDesign;
	}

	public void setNoOfDesign(String noOfDesign) {
		NoOfDesign = noOfDesign;
	}

	public String getItemName() {
		return ItemName;
	}

	public void setItemName(String itemName) {
		ItemName = itemName;
	}

	public String getParameters() {
		return Parameters;
	}

	public void setParameters(String parameters) {
		Parameters = parameters;
	}

	public ArrayList<PortfolioImage> getImages() {
		return Images;
	}

	public void setImages(ArrayList<PortfolioImage> images) {
		Images = images;
	}


	/**
	 * Rebuilds an instance written by writeToParcel, field by field in the same order. The cast of
	 * the list read from the Parcel is unchecked.
	 */
	protected PortfolioItemList(Parcel in) {
		ProductID = in.readInt();
		NoOfDesign = in.readString();
		ItemName = in.readString();
		Parameters = in.readString();
		// readValue uses the PortfolioImage class loader to recreate the list elements, and
		// returns null if a null list was written.
		Images = (ArrayList<PortfolioImage>) in.readValue(PortfolioImage.class.getClassLoader());
		// Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
		IsLiked = in.readByte() != 0;
		LikeCount = in.readInt();
		ItemId = in.readInt();
		CompanyTypeName = in.readString();
		LastModified = in.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ProductID);
		dest.writeString(NoOfDesign);
		dest.writeString(ItemName);
		dest.writeString(Parameters);
		// writeValue tags the list with its type and writes each element with writeValue, which is
		// what lets readValue restore it, including a null list.
		dest.writeValue(Images);
		dest.writeByte((byte) (IsLiked ? 1 : 0));
		dest.writeInt(LikeCount);
		dest.writeInt(ItemId);
		dest.writeString(CompanyTypeName);
		dest.writeString(LastModified);
	}

	public static final Parcelable.Creator<PortfolioItemList> CREATOR = new Parcelable.Creator<PortfolioItemList>() {
		@Override
		public PortfolioItemList createFromParcel(Parcel in) {
			return new PortfolioItemList(in);
		}

		@Override
		public PortfolioItemList[] newArray(int size) {
			return new PortfolioItemList[size];
		}
	};

	@Override
	public String toString() {
		return "PortfolioItemList{" +
				"ProductID=" + ProductID +
				", NoOfDesign='" + NoOfDesign + '\'' +
				", ItemName='" + ItemName + '\'' +
				", Parameters='" + Parameters + '\'' +
				", Images=" + Images +
				", IsLiked=" + IsLiked +
				", LikeCount=" + LikeCount +
				", ItemId=" + ItemId +
				", CompanyTypeName='" + CompanyTypeName + '\'' +
				", LastModified='" + LastModified + '\'' +
				'}';
	}

	public String getLastModified() {
		return LastModified;
	}

	public void setLastModified(String lastModified) {
		LastModified = lastModified;
	}
}
