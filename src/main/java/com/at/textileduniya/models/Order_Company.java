/*
 * Holds one record of an order-related JSON payload with the same keys as the agent order model,
 * filled by Gson through @SerializedName and read back through plain getters and setters. It
 * differs in which lists are typed: LstCompanyList and LstCompanyTypeList are declared as lists of
 * model classes, while LstAgentList stays an untyped Object. Any response fills only the fields
 * whose keys it carries and leaves the others null, or empty for the two initialized lists.
 */
package com.at.textileduniya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * No explicit constructor, so Gson uses the implicit no-arg one and the two list initializers run
 * before JSON values overwrite them.
 */
public class Order_Company {

    /**
     * Boxed Integer: null when ItemID is missing or JSON null, so unboxing into an int throws
     * NullPointerException. Every Integer field below behaves the same way.
     */
    @SerializedName("ItemID")
    @Expose
    private Integer ItemID;

    @SerializedName("OrderDate")
    @Expose
    private String OrderDate;

    @SerializedName("OrderID")
    @Expose
    private Integer OrderID;

    /**
     * Object-typed, so a JSON number becomes Double (for example 57 becomes 57.0) and a JSON
     * string stays String; code that reads it must handle both.
     */
    @SerializedName("OrderNo")
    @Expose
    private Object OrderNo;

    @SerializedName("CompanyID")
    @Expose
    private Integer CompanyID;

    @SerializedName("Quantity")
    @Expose
    private Integer Quantity;

    /**
     * Raw integer code as sent; this class attaches no meaning to its values.
     */
    @SerializedName("OrderStatus")
    @Expose
    private Integer OrderStatus;

    public Integer getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        OrderStatus = orderStatus;
    }

    public Integer getQuantity() {
        return Quantity;
    }

    public void setQuantity(Integer quantity) {
        Quantity = quantity;
    }

    public Integer getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(Integer companyID) {
        CompanyID = companyID;
    }

    public Integer getOrderID() {
        return OrderID;
    }

    public void setOrderID(Integer orderID) {
        OrderID = orderID;
    }

    public Integer getItemID() {
        return ItemID;
    }

    public void setItemID(Integer itemID) {
        ItemID = itemID;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    public Object getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(Object orderNo) {
        OrderNo = orderNo;
    }

    /**
     * Hands back Gson's generic structure for CompanyWiseList, such as an ArrayList of
     * LinkedTreeMap for an array, never typed model objects.
     */
    public Object getCompanyWiseList() {
        return CompanyWiseList;
    }

    public void setCompanyWiseList(Object companyWiseList) {
        CompanyWiseList = companyWiseList;
    }




    @SerializedName("CompanyWiseList")
    @Expose
    private Object CompanyWiseList;

    /**
     * Agent fields are plain Object here too, so their runtime type follows the JSON value: String
     * for text, Double for numbers.
     */
    @SerializedName("AgentAadtiyaID")
    @Expose
    private Object AgentAadtiyaID;

    public Object getAgentAadtiyaID() {
        return AgentAadtiyaID;
    }

    public void setAgentAadtiyaID(Object agentAadtiyaID) {
        AgentAadtiyaID = agentAadtiyaID;
    }

    public Object getAgentAadtiyaName() {
        return AgentAadtiyaName;
    }

    public void setAgentAadtiyaName(Object agentAadtiyaName) {
        AgentAadtiyaName = agentAadtiyaName;
    }

    public Object getAgentAadtiyaPhone() {
        return AgentAadtiyaPhone;
    }

    public void setAgentAadtiyaPhone(Object agentAadtiyaPhone) {
        AgentAadtiyaPhone = agentAadtiyaPhone;
    }


    @SerializedName("AgentAadtiyaName")
    @Expose
    private Object AgentAadtiyaName;

    @SerializedName("AgentAadtiyaPhone")
    @Expose
    private Object AgentAadtiyaPhone;

    /**
     * Null unless the payload carries PageNumber; TotalOrderCount below follows the same rule.
     */
    @SerializedName("PageNumber")
    @Expose
    private Integer PageNumber;
    @SerializedName("TotalOrderCount")
    @Expose
    private Integer TotalOrderCount;

    public Integer getPageNumber() {
        return PageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        PageNumber = pageNumber;
    }

    public Integer getTotalOrderCount() {
        return TotalOrderCount;
    }

    public void setTotalOrderCount(Integer totalOrderCount) {
        TotalOrderCount = totalOrderCount;
    }

    public Object getLstImages() {
        return LstImages;
    }

    public void setLstImages(Object lstImages) {
        LstImages = lstImages;
    }

    public Object getLstProduct() {
        return LstProduct;
    }

    public void setLstProduct(Object lstProduct) {
        LstProduct = lstProduct;
    }

    public Object getImageName() {
        return ImageName;
    }

    public void setImageName(Object imageName) {
        ImageName = imageName;
    }

    public Object getItemName() {
        return ItemName;
    }

    public void setItemName(Object itemName) {
        ItemName = itemName;
    }

    public Object getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(Object companyName) {
        CompanyName = companyName;
    }

    public Object getDesignNo() {
        return DesignNo;
    }

    public void setDesignNo(Object designNo) {
        DesignNo = designNo;
    }

    public Integer getItemImageId() {
        return ItemImageId;
    }

    public void setItemImageId(Integer itemImageId) {
        ItemImageId = itemImageId;
    }

    public Object getCompanyImage() {
        return CompanyImage;
    }

    public void setCompanyImage(Object companyImage) {
        CompanyImage = companyImage;
    }

    public Object getImagePath() {
        return ImagePath;
    }

    public void setImagePath(Object imagePath) {
        ImagePath = imagePath;
    }

    public Object getThumb() {
        return Thumb;
    }

    public void setThumb(Object thumb) {
        Thumb = thumb;
    }

    public Integer getProductID() {
        return ProductID;
    }

    public void setProductID(Integer productID) {
        ProductID = productID;
    }

    public Integer getCompanyuserID() {
        return CompanyuserID;
    }

    public void setCompanyuserID(Integer companyuserID) {
        CompanyuserID = companyuserID;
    }

    /**
     * In this class LstAgentList is an untyped Object, so a JSON array under that key becomes an
     * ArrayList of LinkedTreeMap; casting it to List<LstAgentList> compiles with a warning but
     * reading an element as LstAgentList throws ClassCastException.
     */
    public Object getLstAgentList() {
        return LstAgentList;
    }

    public void setLstAgentList(Object lstAgentList) {
        LstAgentList = lstAgentList;
    }

    /**
     * Returns the live list, not a copy, so changes through it alter this object; it is null only
     * after a JSON null or setLstCompanyList(null).
     */
    public List<LstCompanyList> getLstCompanyList() {
        return LstCompanyList;
    }

    public void setLstCompanyList(List<LstCompanyList> lstCompanyList) {
        LstCompanyList = lstCompanyList;
    }

    /**
     * Same as getLstCompanyList: the stored list itself, empty by default and null only if
     * explicitly set so.
     */
    public List<LstCompanyTypeList> getLstCompanyTypeList() {
        return LstCompanyTypeList;
    }

    public void setLstCompanyTypeList(List<LstCompanyTypeList> lstCompanyTypeList) {
        LstCompanyTypeList = lstCompanyTypeList;
    }

    public Object getObjectID() {
        return ObjectID;
    }

    public void setObjectID(Object objectID) {
        ObjectID = objectID;
    }

    public Object getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(Object errorCode) {
        ErrorCode = errorCode;
    }

    public Object getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(Object errorMessage) {
        ErrorMessage = errorMessage;
    }

    /**
     * May return null when Status is absent; unboxing it in a condition then throws
     * NullPointerException.
     */
    public Boolean getStatus() {
        return Status;
    }

    public void setStatus(Boolean status) {
        Status = status;
    }

    public Object getSessionToken() {
        return SessionToken;
    }

    public void setSessionToken(Object sessionToken) {
        SessionToken = sessionToken;
    }

    public Integer getDeviceTypeID() {
        return DeviceTypeID;
    }

    public void setDeviceTypeID(Integer deviceTypeID) {
        DeviceTypeID = deviceTypeID;
    }

    public Object getDeviceToken() {
        return DeviceToken;
    }

    public void setDeviceToken(Object deviceToken) {
        DeviceToken = deviceToken;
    }

    public Object getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(Object deviceID) {
        DeviceID = deviceID;
    }
    @SerializedName("LstImages")
    @Expose
    private Object LstImages;

    @SerializedName("LstProduct")
    @Expose
    private Object LstProduct;

    @SerializedName("ImageName")
    @Expose
    private Object ImageName;

    @SerializedName("ItemName")
    @Expose
    private Object ItemName;

    @SerializedName("CompanyName")
    @Expose
    private Object CompanyName;

    @SerializedName("CompanyImage")
    @Expose
    private Object CompanyImage;

    @SerializedName("DesignNo")
    @Expose
    private Object DesignNo;

    @SerializedName("ItemImageId")
    @Expose
    private Integer ItemImageId;

    @SerializedName("ImagePath")
    @Expose
    private Object ImagePath;
    @SerializedName("Thumb")
    @Expose
    private Object Thumb;

    @SerializedName("ProductID")
    @Expose
    private Integer ProductID;

    @SerializedName("CompanyuserID")
    @Expose
    private Integer CompanyuserID;

    @SerializedName("LstAgentList")
    @Expose
    private Object LstAgentList;

    /**
     * Typed list, so Gson builds a LstCompanyList object per array element. The initializer keeps
     * it empty when the key is missing, while an explicit JSON null replaces it with null.
     */
    @SerializedName("LstCompanyList")
    @Expose
    private List<LstCompanyList> LstCompanyList = new ArrayList<>();

    /**
     * Behaves like LstCompanyList: an empty list by default, typed elements from JSON, null after
     * an explicit JSON null.
     */
    @SerializedName("LstCompanyTypeList")
    @Expose
    private List<LstCompanyTypeList> LstCompanyTypeList = new ArrayList<>();

    @SerializedName("ObjectID")
    @Expose
    private Object ObjectID;

    /**
     * Object-typed, so a numeric error code arrives as Double and never equals an Integer of the
     * same value.
     */
    @SerializedName("ErrorCode")
    @Expose
    private Object ErrorCode;

    @SerializedName("ErrorMessage")
    @Expose
    private Object ErrorMessage;

    @SerializedName("Status")
    @Expose
    private Boolean Status;

    @SerializedName("SessionToken")
    @Expose
    private Object SessionToken;

    @SerializedName("DeviceTypeID")
    @Expose
    private Integer DeviceTypeID;

    @SerializedName("DeviceToken")
    @Expose
    private Object DeviceToken;

    @SerializedName("DeviceID")
    @Expose
    private Object DeviceID;

}
