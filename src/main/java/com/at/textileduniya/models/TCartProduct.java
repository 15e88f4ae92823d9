/*
 * Holds a cart product's id, design count, item name, parameters, quantity and a list of
 * TCartDesign entries, and moves it across Android components through a Parcel. writeToParcel and
 * the Parcel constructor, reached through CREATOR, handle the same six fields in the same order.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TCartProduct implements Parcelable {

    private int ProductID;
    /**
     * These "" and empty-list defaults apply only to the no-argument constructor. The full
     * constructor overwrites them with whatever it is given, including null.
     */
    private String NoOfDesign = "";
    private String ItemName = "";
    private String Parameters = "";
    private int Quantity;
    private ArrayList<TCartDesign> Images = new ArrayList<>();

    public TCartProduct(int productID, String noOfDesign, String itemName, String parameters, int quantity, ArrayList<TCartDesign> images) {
        ProductID = productID;
        NoOfDesign = noOfDesign;
        ItemName = itemName;
        Parameters = parameters;
        Quantity = quantity;
        Images = images;
    }

    public TCartProduct() {
    }

    protected TCartProduct(Parcel in) {
        ProductID = in.readInt();
        NoOfDesign = in.readString();
        ItemName = in.readString();
        Parameters = in.readString();
        Quantity = in.readInt();

        // readValue rebuilds the list using the class loader of TCartDesign so its elements can be
        // found. The cast is unchecked, and a null written by writeValue comes back as null.
        Images = (ArrayList<TCartDesign>) in.readValue(TCartDesign.class.getClassLoader());
    }

    public static final Creator<TCartProduct> CREATOR = new Creator<TCartProduct>() {
        @Override
        public TCartProduct createFromParcel(Parcel in) {
            return new TCartProduct(in);
        }

        @Override
        public TCartProduct[] newArray(int size) {
            return new TCartProduct[size];
        }
    };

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

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public ArrayList<TCartDesign> getImages() {
        return Images;
    }

    public void setImages(ArrayList<TCartDesign> images) {
        Images = images;
    }

    @Override
    public String toString() {
        return "TCartProduct{" +
                "ProductID=" + ProductID +
                ", NoOfDesign='" + NoOfDesign + '\'' +
                ", ItemName='" + ItemName + '\'' +
                ", Parameters='" + Parameters + '\'' +
                ", Quantity=" + Quantity +
                ", Images=" + Images +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(ProductID);
        parcel.writeString(NoOfDesign);
        parcel.writeString(ItemName);
        parcel.writeString(Parameters);
        parcel.writeInt(Quantity);
        // writeValue tags the list as a List and then writes each element with writeValue. Every
        // TCartDesign must therefore be a type Parcel can marshal, or this call throws a
        // RuntimeException.
        parcel.writeValue(Images);
    }
}
