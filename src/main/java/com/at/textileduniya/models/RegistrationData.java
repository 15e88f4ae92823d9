/*
 * Collects the fields of a registration form (account credentials, company details, address and
 * several lists of choices) and passes them between Android components through a Parcel.
 * writeToParcel writes seventeen strings first and then five lists, each behind a one-byte
 * presence flag, and the Parcel constructor reads them back in that same order.
 * resetOnCompanyTypeChange copies the account fields from another instance into this one.
 * Constructors, getters and setters hand lists over by reference rather than copying them.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RegistrationData implements Parcelable {

	private String MobileNo;
	private String EmailAddress;
	private String Password;
	private String RePassword;
	private String CompanyType;
	private String ProfileImage;

	/**
	 * Written and read as a flagged list after all the string fields, like the four lists below.
	 */
	private ArrayList<AgentAdatiya> AgentAdatiya;
	private String TypeOfBusiness;
	private String CompanyName;
	private String OwnerName;
	private String NoOfEmployee;

	/**
	 * Each of these lists may be null; the Parcel code keeps null apart from an empty list through
	 * its flag byte.
	 */
	private  ArrayList<String> DealsIn;
	private  ArrayList<String> WholesalerRetailersOnline;
	private ArrayList<String> Packaging;

	private String FromRange;
	private String ToRange;
	private String Address;
	private String State;
	private String City;
	private String Market;
	private String MarketNew;

	private ArrayList<PortfolioCompanyType> PortfolioCompnayType;

	/**
	 * Copies MobileNo, EmailAddress, Password, RePassword and CompanyType from the given instance
	 * into this one. Every other field of this object, including ProfileImage and all lists, keeps
	 * its current value, and the argument is not changed. A null argument throws
	 * NullPointerException at the first field read.
	 */
	public void resetOnCompanyTypeChange(RegistrationData registrationData){

		MobileNo=registrationData.MobileNo;
		EmailAddress=registrationData.EmailAddress;
		Password=registrationData.Password;
		RePassword=registrationData.RePassword;

		CompanyType=registrationData.CompanyType;

	}

	/**
	 * Stores each argument as given; lists are kept by reference, so later changes the caller
	 * makes to them show up here. The argument order differs from the field order: packaging comes
	 * right after dealsIn, and wholesalerRetailersOnline comes last.
	 */
	public RegistrationData(String mobileNo, String emailAddress, String password, String rePassword, String companyType, String profileImage, ArrayList<AgentAdatiya> agentAdatiya, String typeOfBusiness, String companyName, String ownerName, String noOfEmployee, ArrayList<String> dealsIn, ArrayList<String> packaging, String fromRange, String toRange, String address, String state, String city, String market, String marketNew, ArrayList<PortfolioCompanyType> portfolioCompnayType, ArrayList<String> wholesalerRetailersOnline) {
		MobileNo = mobileNo;
		EmailAddress = emailAddress;
		Password = password;
		RePassword = rePassword;
		CompanyType = companyType;
		ProfileImage = profileImage;
		AgentAdatiya = agentAdatiya;
		TypeOfBusiness = typeOfBusiness;
		CompanyName = companyName;
		OwnerName = ownerName;
		NoOfEmployee = noOfEmployee;
		DealsIn = dealsIn;
		Packaging = packaging;
		FromRange = fromRange;
		ToRange = toRange;
		Address = address;
		State = state;
		City = city;
		Market = market;
		MarketNew = marketNew;
		PortfolioCompnayType = portfolioCompnayType;
		WholesalerRetailersOnline=wholesalerRetailersOnline;
	}


	/**
	 * All fields start null and are filled through the setters.
	 */
	public RegistrationData() {
	}

	/**
	 * Reads in the order writeToParcel writes: the seventeen strings, with ProfileImage before
	 * TypeOfBusiness, then the five flagged lists AgentAdatiya, DealsIn,
	 * WholesalerRetailersOnline, Packaging and PortfolioCompnayType.
	 */
	protected RegistrationData(Parcel in) {
		MobileNo = in.readString();
		EmailAddress = in.readString();
		Password = in.readString();
		RePassword = in.readString();
		CompanyType = in.readString();
		ProfileImage = in.readString();
		TypeOfBusiness = in.readString();
		CompanyName = in.readString();
		OwnerName = in.readString();
		NoOfEmployee = in.readString();
		FromRange = in.readString();
		ToRange = in.readString();
		Address = in.readString();
		State = in.readString();
		City = in.readString();
		Market = in.readString();
		MarketNew = in.readString();
		// A flag of 0x01 means a list follows and is read into a new ArrayList. Any other byte
		// leaves the field null and reads nothing more, so a null list comes back null and an
		// empty list comes back empty.
		if (in.readByte() == 0x01) {
			AgentAdatiya = new ArrayList<AgentAdatiya>();
			in.readList(AgentAdatiya, String.class.getClassLoader());
		} else {
			AgentAdatiya = null;
		}
		if (in.readByte() == 0x01) {
			DealsIn = new ArrayList<String>();
			in.readList(DealsIn, String.class.getClassLoader());
		} else {
			DealsIn = null;
		}
		if (in.readByte() == 0x01) {
			WholesalerRetailersOnline = new ArrayList<String>();
			in.readList(WholesalerRetailersOnline, String.class.getClassLoader());
		} else {
			WholesalerRetailersOnline = null;
		}
		if (in.readByte() == 0x01) {
			Packaging = new ArrayList<String>();
			in.readList(Packaging, String.class.getClassLoader());
		} else {
			Packaging = null;
		}
		if (in.readByte() == 0x01) {
			PortfolioCompnayType = new ArrayList<PortfolioCompanyType>();
			in.readList(PortfolioCompnayType, String.class.getClassLoader());
		} else {
			PortfolioCompnayType = null;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(MobileNo);
		dest.writeString(EmailAddress);
		dest.writeString(Password);
		dest.writeString(RePassword);
		dest.writeString(CompanyType);
		dest.writeString(ProfileImage);
		dest.writeString(TypeOfBusiness);
		dest.writeString(CompanyName);
		dest.writeString(OwnerName);
		dest.writeString(NoOfEmployee);
		dest.writeString(FromRange);
		dest.writeString(ToRange);
		dest.writeString(Address);
		dest.writeString(State);
		dest.writeString(City);
		dest.writeString(Market);
		dest.writeString(MarketNew);
		// Each list is preceded by one flag byte: 0x00 for null with no list data after it, or
		// 0x01 followed by the list. For example, a null DealsIn and a two-item Packaging write
		// 0x00 for DealsIn, then, after the WholesalerRetailersOnline block, 0x01 and the two
		// items for Packaging.
		if (AgentAdatiya == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			// writeList writes the size and then each element with writeValue, so every element
			// must be of a type writeValue accepts.
			dest.writeList(AgentAdatiya);
		}
		if (DealsIn == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeList(DealsIn);
		}
		if (WholesalerRetailersOnline == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeList(WholesalerRetailersOnline);
		}
		if (Packaging == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeList(Packaging);
		}
		if (PortfolioCompnayType == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeList(PortfolioCompnayType);
		}
	}

	/**
	 * Android finds this static field by name to rebuild instances; createFromParcel delegates to
	 * the Parcel constructor, and newArray only allocates an empty array.
	 */
	public static final Creator<RegistrationData> CREATOR = new Creator<RegistrationData>() {
		@Override
		public RegistrationData createFromParcel(Parcel in) {
			return new RegistrationData(in);
		}

		@Override
		public RegistrationData[] newArray(int size) {
			return new RegistrationData[size];
		}
	};

	@Override
	public String toString() {
		return "RegistrationData [MobileNo=" + MobileNo + ", EmailAddress="
				+ EmailAddress + ", Password=" + Password + ", RePassword="
				+ RePassword + ", CompanyType=" + CompanyType
				+ ", ProfileImage=" + ProfileImage + ", AgentAdatiya="
				+ AgentAdatiya + ", TypeOfBusiness=" + TypeOfBusiness
				+ ", CompanyName=" + CompanyName + ", OwnerName=" + OwnerName
				+ ", NoOfEmployee=" + NoOfEmployee + ", DealsIn=" + DealsIn
				+ ", Packaging=" + Packaging + ", FromRange="
				+ FromRange + ", ToRange=" + ToRange + ", Address=" + Address
				+ ", State=" + State + ", City=" + City + ", Market=" + Market
				+ ", MarketNew=" + MarketNew + ", PortfolioCompnayType="
				+ PortfolioCompnayType +
				", WholesalerRetailersOnline="+WholesalerRetailersOnline+
				"]";
	}

	/**
	 * Like every list getter here, this returns the stored list itself, so changes the caller
	 * makes to it alter this object.
	 */
	public ArrayList<PortfolioCompanyType> getPortfolioCompnayType() {
		return PortfolioCompnayType;
	}

	public void setPortfolioCompnayType(
			ArrayList<PortfolioCompanyType> portfolioCompnayType) {
		PortfolioCompnayType = portfolioCompnayType;
	}

	public String getMobileNo() {
		return MobileNo;
	}

	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}

	public String getEmailAddress() {
		return EmailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		EmailAddress = emailAddress;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getRePassword() {
		return RePassword;
	}

	public void setRePassword(String rePassword) {
		RePassword = rePassword;
	}

	public String getCompanyType() {
		return CompanyType;
	}

	public void setCompanyType(String companyType) {
		CompanyType = companyType;
	}

	public String getProfileImage() {
		return ProfileImage;
	}

	public void setProfileImage(String profileImage) {
		ProfileImage = profileImage;
	}

	public ArrayList<AgentAdatiya> getAgentAdatiya() {
		return AgentAdatiya;
	}

	public void setAgentAdatiya(ArrayList<AgentAdatiya> agentAdatiya) {
		AgentAdatiya = agentAdatiya;
	}

	public String getTypeOfBusiness() {
		return TypeOfBusiness;
	}

	public void setTypeOfBusiness(String typeOfBusiness) {
		TypeOfBusiness = typeOfBusiness;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getOwnerName() {
		return OwnerName;
	}

	public void setOwnerName(String ownerName) {
		OwnerName = ownerName;
	}

	public String getNoOfEmployee() {
		return NoOfEmployee;
	}

	public void setNoOfEmployee(String noOfEmployee) {
		NoOfEmployee = noOfEmployee;
	}

	public ArrayList<String> getDealsIn() {
		return DealsIn;
	}

	public void setDealsIn(ArrayList<String> dealsIn) {
		DealsIn = dealsIn;
	}

	public ArrayList<String> getWholesalerRetailersOnline() {
		return WholesalerRetailersOnline;
	}

	public void setWholesalerRetailersOnline(ArrayList<String> wholesalerRetailersOnline) {
		WholesalerRetailersOnline = wholesalerRetailersOnline;
	}

	public ArrayList<String> getPackaging() {
		return Packaging;
	}

	public void setPackaging(ArrayList<String> packaging) {
		Packaging = packaging;
	}

	public String getFromRange() {
		return FromRange;
	}

	public void setFromRange(String fromRange) {
		FromRange = fromRange;
	}

	public String getToRange() {
		return ToRange;
	}

	public void setToRange(String toRange) {
		ToRange = toRange;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getMarket() {
		return Market;
	}

	public void setMarket(String market) {
		Market = market;
	}

	public String getMarketNew() {
		return MarketNew;
	}

	public void setMarketNew(String marketNew) {
		MarketNew = marketNew;
	}

}
