/*
 * Groups a company's cart products and an order detail with company, agent and login fields, and
 * sends them through a Parcel. Strings start as empty text and Product as an empty list, but the
 * constructors and setters can replace them with null. writeToParcel writes the two ints, then the
 * seven strings, then the product list, then the order detail, and the Parcel constructor reads
 * them back in the same order.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TCartCompany implements Parcelable {

	private int CompanyId;
	private int CompanyTypeId;
	private String CompanyName = "";
	private String CompanyImage = "";

	private String AgentAadtiyaID = "";
	private String AgentAadtiyaSelectedName = "";
	private String AgentAadtiyaName = "";
	private String AgentAadtiyaPhone = "";

	private String LoginCompanyID = "";
	private TCartOrderDetail Orderdetail;
	/**
	 * Starts empty, but both argument constructors and setProduct replace it with the list passed
	 * in, which may be null.
	 */
	private ArrayList<TCartProduct> Product = new ArrayList<>();


	@Override
	public String toString() {
		return "TCartCompany{" +
				"CompanyId=" + CompanyId +
				", CompanyTypeId=" + CompanyTypeId +
				", CompanyName='" + CompanyName + '\'' +
				", CompanyImage='" + CompanyImage + '\'' +
				", AgentAadtiyaID='" + AgentAadtiyaID + '\'' +
				", AgentAadtiyaSelectedName='" + AgentAadtiyaSelectedName + '\'' +
				", AgentAadtiyaName='" + AgentAadtiyaName + '\'' +
				", AgentAadtiyaPhone='" + AgentAadtiyaPhone + '\'' +
				", LoginCompanyID='" + LoginCompanyID + '\'' +
				", Orderdetail=" + Orderdetail +
				", Product=" + Product +
				'}';
	}

	/**
	 * Keeps every field initializer: ids 0, strings empty, Product an empty list, Orderdetail
	 * null.
	 */
	public TCartCompany() {
		super();
	}

	public TCartCompany(int companyId, int companyTypeId, String companyName, String companyImage, ArrayList<TCartProduct> product) {
		CompanyId = companyId;
		CompanyTypeId = companyTypeId;
		CompanyName = companyName;
		CompanyImage = companyImage;
		Product = product;
	}

	/**
	 * CompanyTypeId stays 0 and the agent and login strings stay empty here; compared with the
	 * other argument constructor, this one sets the order detail instead of the type id.
	 */
	public TCartCompany(int companyId, String companyName, String companyImage, ArrayList<TCartProduct> product, TCartOrderDetail orderdetail) {
		CompanyId = companyId;
		CompanyName = companyName;
		CompanyImage = companyImage;
		Product = product;
		Orderdetail = orderdetail;
	}

	protected TCartCompany(Parcel in) {
		CompanyId = in.readInt();
		CompanyTypeId = in.readInt();
		CompanyName = in.readString();
		CompanyImage = in.readString();
		AgentAadtiyaID = in.readString();
		AgentAadtiyaSelectedName = in.readString();
		AgentAadtiyaName = in.readString();
		AgentAadtiyaPhone = in.readString();
		LoginCompanyID = in.readString();
		// readValue uses the TCartProduct class loader to restore the list written by writeValue,
		// or returns null if a null list was written; the cast is unchecked.
		Product = (ArrayList<TCartProduct>) in.readValue(TCartProduct.class.getClassLoader());
		// readParcelable returns null when a null Orderdetail was written, so the order detail may
		// be null after a round trip.
		Orderdetail = in.readParcelable(TCartOrderDetail.class.getClassLoader());
	}

	public TCartOrderDetail getOrderdetail() {
		return Orderdetail;
	}

	public void setOrderdetail(TCartOrderDetail orderdetail) {
		Orderdetail = orderdetail;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(CompanyId);
		dest.writeInt(CompanyTypeId);
		dest.writeString(CompanyName);
		dest.writeString(CompanyImage);
		dest.writeString(AgentAadtiyaID);
		dest.writeString(AgentAadtiyaSelectedName);
		dest.writeString(AgentAadtiyaName);
		dest.writeString(AgentAadtiyaPhone);
		dest.writeString(LoginCompanyID);
		dest.writeValue(Product);
		// The flags are passed on so that the order detail is written under the same conditions as
		// this object.
		dest.writeParcelable(Orderdetail, flags);
	}

	/**
	 * Android rebuilds instances through this field; createFromParcel calls the Parcel
	 * constructor.
	 */
	public static final Creator<TCartCompany> CREATOR = new Creator<TCartCompany>() {
		@Override
		public TCartCompany createFromParcel(Parcel in) {
			return new TCartCompany(in);
		}

		@Override
		public TCartCompany[] newArray(int size) {
			return new TCartCompany[size];
		}
	};

	public int getCompanyId() {
		return CompanyId;
	}

	public void setCompanyId(int companyId) {
		CompanyId = companyId;
	}

	public int getCompanyTypeId() {
		return CompanyTypeId;
	}

	public void setCompanyTypeId(int companyTypeId) {
		CompanyTypeId = companyTypeId;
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

	public ArrayList<TCartProduct> getProduct() {
		return Product;
	}

	public void setProduct(ArrayList<TCartProduct> product) {
		Product = product;
	}

	public String getAgentAadtiyaID() {
		return AgentAadtiyaID;
	}

	public void setAgentAadtiyaID(String agentAadtiyaID) {
		AgentAadtiyaID = agentAadtiyaID;
	}

	public String getAgentAadtiyaName() {
		return AgentAadtiyaName;
	}

	public void setAgentAadtiyaName(String agentAadtiyaName) {
		AgentAadtiyaName = agentAadtiyaName;
	}

	public String getAgentAadtiyaPhone() {
		return AgentAadtiyaPhone;
	}

	public void setAgentAadtiyaPhone(String agentAadtiyaPhone) {
		AgentAadtiyaPhone = agentAadtiyaPhone;
	}

	public String getLoginCompanyID() {
		return LoginCompanyID;
	}

	public void setLoginCompanyID(String loginCompanyID) {
		LoginCompanyID = loginCompanyID;
	}

	public String getAgentAadtiyaSelectedName() {
		return AgentAadtiyaSelectedName;
	}

	public void setAgentAadtiyaSelectedName(String agentAadtiyaSelectedName) {
		AgentAadtiyaSelectedName = agentAadtiyaSelectedName;
	}
}
