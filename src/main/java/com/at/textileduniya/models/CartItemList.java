/*
 * Describes one product in a cart: its id, design count, name, parameter text, owning company
 * details, and a list of CartProductQuantity entries under Images, each carrying its own quantity.
 * The whole object, including the nested list, is parcelable. writeToParcel and the Parcel
 * constructor walk the eight fields in the same order, so adding or reordering a field means
 * changing both.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CartItemList implements Parcelable {

	private int ProductID;
	private String NoOfDesign;
	private String ItemName;
	private String Parameters;
	/**
	 * The list is stored by reference, so changes made to the list passed in, or through
	 * getImages, are seen by this object.
	 */
	private ArrayList<CartProductQuantity> Images;
	private String CompanyId;
	private String CompanyName;
	private String CompanyImage;

	@Override
	public String toString() {
		return "PortfolioItemList [ProductID=" + ProductID + ", NoOfDesign="
				+ NoOfDesign + ", ItemName=" + ItemName + ", Parameters="
				+ Parameters + ", Images=" + Images + ", CompanyId="
				+ CompanyId + ", CompanyName=" + CompanyName
				+ ", CompanyImage=" + CompanyImage + "]";
	}

	public CartItemList(int ProductID, String NoOfDesign,
						String ItemName, String Parameters,
						ArrayList<CartProductQuantity> Images, String CompanyId,
						String CompanyName, String CompanyImage) {

		this.ProductID = ProductID;
		this.NoOfDesign = NoOfDesign;
		this.ItemName = ItemName;
		this.Parameters = Parameters;
		this.Images = Images;
		this.CompanyId = CompanyId;
		this.CompanyName = CompanyName;
		this.CompanyImage = CompanyImage;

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

	public ArrayList<CartProductQuantity> getImages() {
		return Images;
	}

	public void setImages(ArrayList<CartProductQuantity> images) {
		Images = images;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getCompanyImage() {
		return CompanyImage;
	}

	public void setCompanyImage(String companyImage) {
		CompanyImage = companyImage;
	}

	public String getCompanyId() {
		return CompanyId;
	}

	public void setCompanyId(String companyId) {
		CompanyId = companyId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	protected CartItemList(Parcel in) {
		ProductID = in.readInt();
		NoOfDesign = in.readString();
		ItemName = in.readString();
		Parameters = in.readString();
		// readValue rebuilds the list that writeValue stored. The class loader of
		// CartProductQuantity is passed so its elements can be recreated, and a null list written
		// on the other side comes back as null.
		Images = (ArrayList<CartProductQuantity>) in.readValue(CartProductQuantity.class
				.getClassLoader());
		CompanyId = in.readString();
		CompanyName = in.readString();
		CompanyImage = in.readString();
	}

	public static final Creator<CartItemList> CREATOR = new Creator<CartItemList>() {
		@Override
		public CartItemList createFromParcel(Parcel in) {
			return new CartItemList(in);
		}

		@Override
		public CartItemList[] newArray(int size) {
			return new CartItemList[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ProductID);
		dest.writeString(NoOfDesign);
		dest.writeString(ItemName);
		dest.writeString(Parameters);
		// writeValue tags the list and each CartProductQuantity element so readValue can restore
		// them. The list sits fifth, between Parameters and CompanyId, in both methods.
		dest.writeValue(Images);
		dest.writeString(CompanyId);
		dest.writeString(CompanyName);
		dest.writeString(CompanyImage);
	}

}
