/*
 * Holds the fixed ids, patterns and flags that the app sends to, or matches against, the web
 * service. Most ints are EnumIDs or EnumTypeIDs of the master enum data, grouped by type. Several
 * are aliases that reuse another constant's value, so two names resolve to one id and changing the
 * base changes both. The boolean pairs set, for each product attribute, whether its value is
 * picked from an enum list or typed. IS_OTP_VIA_SMS and the two regex templates together decide
 * where an OTP code is read from.
 */
package com.at.textileduniya.commons;

/**
 * Fixed values shared with the web service. The enum ids are EnumIDs / EnumTypeIDs of the
 * master data that GetAllEnumDetails delivers (the stand-in's seed: stubs/server/seed/enums.tsv),
 * so both must change together.
 */
public class CONSTANTS {

    // false: the OTP comes back in the JSON of the OTP calls and SmsReceiver ignores SMS; true: it
    // arrives by SMS, read by SmsReceiver. Not final, so a test can play the SMS case.
    public static boolean IS_OTP_VIA_SMS = false;
    // Group 1 captures the code of an OTP SMS.
    public static final String GENERAL_OTP_TEMPLATE = "Your OTP is (\\d{4,6})";
    /**
     * Differs from the general pattern by the word "registration", so a text like "Your
     * registration OTP is 4821" matches only this one, with group 1 being "4821". A code of fewer
     * than 4 digits matches neither pattern.
     */
    public static final String REGISTRATION_OTP_TEMPLATE = "Your registration OTP is (\\d{4,6})";

    // Bundle / Intent keys of the bill editor.
    public static final String KEY_EDIT_BILL_OBJECCT = "edit_bill_object";
    /**
     * With KEY_EDIT_BILL_OBJECCT, carries a bill and its list position into the editor; the
     * _RECEVIE pair carries them back. Sender and receiver must agree on the string values, not on
     * the field names.
     */
    public static final String KEY_EDIT_BILL_POSITION = "edit_bill_position";
    public static final String KEY_EDIT_BILL_OBJECCT_RECEVIE = "edit_bill_object_receive";
    public static final String KEY_EDIT_BILL_POSITION_RECEVIE = "edit_bill_position_receive";

    // Enum types (EnumTypeID).
    public static final int EnumTypeDealsIn = 1;
    /**
     * Each EnumTypeID is shared by all rows of one list. Ids such as 4 and 8 have no constant
     * here.
     */
    public static final int EnumTypeAgentType = 2;
    public static final int EnumTypeCompanyType = 3;
    // State rows carry ParentID = EnumTypeState (CommonFilterDialog asks for that parent).
    public static final int EnumTypeState = 5;
    public static final int EnumTypeCity = 6;
    public static final int EnumTypeMarket = 7;
    public static final int EnumTypePackingType = 9;
    /**
     * An alias, not a type of its own: a business list and a packing-type list both ask for
     * EnumTypeID 9, and EnumTypeOfPackaging below resolves to 9 as well.
     */
    public static final int EnumTypeBusiness = EnumTypePackingType;
    public static final int EnumTypeCategory = 10;
    public static final int EnumCustomerTypes = 11;
    public static final int EnumTypeOfFabrics = 12;
    public static final int EnumQualityOfFabrics = 13;
    /**
     * Type 18 holds several lists at once (attributes, garment sub-types, mill types), which are
     * told apart by ParentID rather than by type.
     */
    public static final int EnumTypeIDItemAttributes = 18;
    // Work, print and border rows are item attributes; product packaging is the packaging type.
    public static final int EnumTypeOfWork = EnumTypeIDItemAttributes;
    /**
     * All three resolve to 18, so the type alone cannot tell work, print and border apart; the
     * ParentId constants further down do that.
     */
    public static final int EnumTypeOfPrint = EnumTypeIDItemAttributes;
    public static final int EnumTypeOfBorder = EnumTypeIDItemAttributes;
    public static final int EnumTypeOfPackaging = EnumTypePackingType;

    // Company types (EnumIDs of type 3, top level).
    public static final int EnumCompanyTypeCustomers = 9;
    /**
     * Company type ids run from 9 to 21 without gaps. 9 and 11 are the ids that SwipableHomeFrag
     * compares, as strings, with the stored companytypeid to drop Portfolio.
     */
    public static final int EnumCompanyTypeTradersMfgsSuppliers = 10;
    public static final int EnumCompanyTypeAgentAadtiya = 11;
    public static final int EnumCompanyTypePackingIndustry = 12;
    public static final int EnumCompanyTypeEmbroideryKhaate = 13;
    public static final int EnumCompanyTypeKaateAgents = 14;
    public static final int EnumCompanyTypeMills = 15;
    public static final int EnumCompanyTypeMillsAgents = 16;
    public static final int EnumCompanyTypeWeaver = 17;
    public static final int EnumCompanyTypeWeaverAgents = 18;
    public static final int EnumCompanyTypeTransporters = 19;
    public static final int EnumCompanyTypeCourierServices = 20;
    public static final int EnumCompanyTypeLaceMfgs = 21;
    // The search screen's review center tile; the app's own id, no company type.
    public static final int EnumReviewCenter = 99;

    // Deals in (type 1): the product's type of item.
    public static final int Saree = 1;
    /**
     * Saree, Suit and Shirt are 1 to 3 and also serve as ParentIDs, both of the garment sub-types
     * and of the fabric lists below.
     */
    public static final int Suit = 2;
    public static final int Shirt = 3;
    /**
     * Others, id 4, has no EnumTypeOfItem alias and no sub-type or fabric parent constant.
     */
    public static final int EnumID_Others = 4;
    public static final int EnumTypeOfItem_Saree = Saree;
    public static final int EnumTypeOfItem_Suit = Suit;
    public static final int EnumTypeOfItem_Shirt = Shirt;

    // Category types (type 10).
    public static final int EnumTypeOfCategory_Fresh = 75;
    public static final int EnumTypeOfCategory_Mix = 76;

    // Item attributes (type 18, top level): the AttributeIDs of a product's ItemAttributeList.
    public static final int AttributeId_Item_Name = 100;
    /**
     * Ids 100 to 130 run without gaps, one per attribute. Most of them have a matching
     * IsDropDownType_/IsEnumType_ pair at the end of the class.
     */
    public static final int AttributeId_Type_Of_Item = 101;
    public static final int AttributeId_Category = 102;
    public static final int AttributeId_Type_Of_Mills = 103;
    // Also the parent of the weavers' fabrics; product rows keyed by a mill or fabric id carry it as ParentID.
    public static final int AttributeId_Type_Of_Fabric = 104;
    public static final int AttributeId_Quality_Of_Fabric = 105;
    public static final int AttributeId_Type_Of_Work = 106;
    /**
     * AttributeId_Work and AttributeId_Border are aliases of 106 and 107, so "work" and "type of
     * work" are one attribute id.
     */
    public static final int AttributeId_Work = AttributeId_Type_Of_Work;
    public static final int AttributeId_Type_Of_Border = 107;
    public static final int AttributeId_Border = AttributeId_Type_Of_Border;
    public static final int AttributeId_Print = 108;
    public static final int AttributeId_Packing = 109;
    public static final int AttributeId_PackingSuplier = 110;
    public static final int AttributeId_From_Range = 111;
    public static final int AttributeId_To_Range = 112;
    public static final int AttributeId_Rate = 113;
    public static final int AttributeId_Rate_Per_Meter = 114;
    public static final int AttributeId_Job_Work = 115;
    public static final int AttributeId_No_Of_Design = 116;
    public static final int AttributeId_SizeL = 117;
    public static final int AttributeId_SizeB = 118;
    public static final int AttributeId_SizeH = 119;
    public static final int AttributeId_Quality = 120;
    /**
     * State and City here are attribute ids 121 and 122, not the list types EnumTypeState 5 and
     * EnumTypeCity 6 above; the two pairs cannot stand in for each other.
     */
    public static final int AttributeId_State = 121;
    public static final int AttributeId_City = 122;
    public static final int AttributeId_Min_Weight = 123;
    public static final int AttributeId_Freight_Weight = 124;
    public static final int AttributeId_Delivery_Time = 125;
    public static final int AttributeId_Width_Of_Border = 126;
    public static final int AttributeId_Peak = 127;
    public static final int AttributeId_TPM = 128;
    public static final int AttributeId_Reed = 129;
    public static final int AttributeId_Panna = 130;

    // Sub-types of saree, suit and shirt (type 18, parent = the deals-in id).
    public static final int EnumTypeOfSaree_Dyed = 140;
    /**
     * Each garment gets four consecutive ids in the order Dyed, Printed, DyedWork, PrintWork:
     * saree 140 to 143, suit 144 to 147, shirt 148 to 151. Example: printed suit is 140 + 4 * (2 -
     * 1) + 1 = 145.
     */
    public static final int EnumTypeOfSaree_Printed = 141;
    public static final int EnumTypeOfSaree_DyedWork = 142;
    public static final int EnumTypeOfSaree_PrintWork = 143;
    public static final int EnumTypeOfSuit_Dyed = 144;
    public static final int EnumTypeOfSuit_Printed = 145;
    public static final int EnumTypeOfSuit_DyedWork = 146;
    public static final int EnumTypeOfSuit_PrintWork = 147;
    public static final int EnumTypeOfShirt_Dyed = 148;
    public static final int EnumTypeOfShirt_Printed = 149;
    public static final int EnumTypeOfShirt_DyedWork = 150;
    public static final int EnumTypeOfShirt_PrintWork = 151;

    // Parents of the attribute lists (type 18 rows' ParentID).
    public static final int EnumTypeTypesofMills = AttributeId_Type_Of_Mills;
    /**
     * These parents are the attribute ids themselves, so a type-of-work row has ParentID 106, a
     * border row 107 and a print row 108. The _ParentId names are further aliases of the same
     * values.
     */
    public static final int EnumIDTypeOfWork = AttributeId_Type_Of_Work;
    public static final int EnumTypeOfWork_ParentId = EnumIDTypeOfWork;
    public static final int EnumTypeTypesofBorder = AttributeId_Type_Of_Border;
    public static final int EnumTypeOfBorder_ParentId = EnumTypeTypesofBorder;
    public static final int EnumTypeOfPrint_ParentId = AttributeId_Print;
    // Packaging rows are top level.
    public static final int EnumTypeOfPackaging_ParentId = 0;

    // Mill types (type 18, parent EnumTypeTypesofMills); each is also the parent of its fabrics.
    public static final int EnumTypeOfMills_Dress_Printing = 155;
    /**
     * Dress printing is 155, printing 156 and dyeing 157; ids 152 to 154, between the shirt
     * sub-types and these, have no constant here.
     */
    public static final int EnumTypeOfMills_Printing = 156;
    public static final int EnumTypeOfMills_Dyeing = 157;

    // Parents of the fabric lists (type 12).
    public static final int EnumTypeOfFabrics_ParentId_Saree = Saree;
    /**
     * Fabric lists for sarees, suits and shirts hang under deals-in ids 1 to 3, while weavers'
     * fabrics hang under attribute 104.
     */
    public static final int EnumTypeOfFabrics_ParentId_Suit = Suit;
    public static final int EnumTypeOfFabrics_ParentId_Shirt = Shirt;
    public static final int EnumWeaverstypeofFabrics = AttributeId_Type_Of_Fabric;

    // Product attributes: picked from a list (true) or typed (false).
    public static final boolean IsDropDownType_ItemName = false;
    /**
     * Each attribute has a DropDown flag and an Enum flag, and in every pair here both hold the
     * same value. IsEnumType_FabricsForMills has no DropDown partner. Item name is the only typed
     * attribute among the flags down to City.
     */
    public static final boolean IsEnumType_ItemName = false;
    public static final boolean IsDropDownType_TypeOfItem = true;
    public static final boolean IsEnumType_TypeOfItem = true;
    public static final boolean IsDropDownType_Cateogry = true;
    public static final boolean IsEnumType_Category = true;
    public static final boolean IsDropDownType_TypeOfSaree = true;
    public static final boolean IsEnumType_TypeOfSaree = true;
    public static final boolean IsDropDownType_TypeOfSuiting = true;
    public static final boolean IsEnumType_TypeOfSuiting = true;
    public static final boolean IsDropDownType_TypeOfShirting = true;
    public static final boolean IsEnumType_TypeOfShirting = true;
    public static final boolean IsDropDownType_Mills = true;
    public static final boolean IsEnumType_Mills = true;
    public static final boolean IsDropDownType_Fabrics = true;
    public static final boolean IsEnumType_Fabrics = true;
    public static final boolean IsEnumType_FabricsForMills = true;
    public static final boolean IsDropDownType_QualityOfFabrics = true;
    public static final boolean IsEnumType_QualityOfFabrics = true;
    public static final boolean IsDropDownType_Work = true;
    public static final boolean IsEnumType_Work = true;
    public static final boolean IsDropDownType_TypeOfWork = true;
    public static final boolean IsEnumType_TypeOfWork = true;
    public static final boolean IsDropDownType_Border = true;
    public static final boolean IsEnumType_Border = true;
    public static final boolean IsDropDownType_TypeOfBorder = true;
    public static final boolean IsEnumType_TypeOfBorder = true;
    public static final boolean IsDropDownType_TypeOfPrintSupplier = true;
    public static final boolean IsEnumType_TypeOfPrintSupplier = true;
    public static final boolean IsDropDownType_TypeOfFabricSupplier = true;
    public static final boolean IsEnumType_TypeOfFabricSupplier = true;
    public static final boolean IsDropDownType_Packing = true;
    public static final boolean IsEnumType_Packing = true;
    public static final boolean IsDropDownType_PackingSupplier = true;
    public static final boolean IsEnumType_PackingSupplier = true;
    public static final boolean IsDropDownType_State = true;
    public static final boolean IsEnumType_State = true;
    public static final boolean IsDropDownType_City = true;
    public static final boolean IsEnumType_City = true;
    /**
     * From job work to width of border every pair is false: counts, measures, rates and ranges are
     * typed as free values.
     */
    public static final boolean IsDropDownType_JobWork = false;
    public static final boolean IsEnumType_JobWork = false;
    public static final boolean IsDropDownType_NoOfDesign = false;
    public static final boolean IsEnumType_NoOfDesign = false;
    public static final boolean IsDropDownType_Peak = false;
    public static final boolean IsEnumType_Peak = false;
    public static final boolean IsDropDownType_TPM = false;
    public static final boolean IsEnumType_TPM = false;
    public static final boolean IsDropDownType_Reed = false;
    public static final boolean IsEnumType_Reed = false;
    public static final boolean IsDropDownType_Panna = false;
    public static final boolean IsEnumType_Panna = false;
    public static final boolean IsDropDownType_RatePerMtr = false;
    public static final boolean IsEnumType_RatePerMtr = false;
    public static final boolean IsDropDownType_FromRange = false;
    public static final boolean IsEnumType_FromRange = false;
    public static final boolean IsDropDownType_ToRange = false;
    public static final boolean IsEnumType_ToRange = false;
    public static final boolean IsDropDownType_SizeL = false;
    public static final boolean IsEnumType_SizeL = false;
    public static final boolean IsDropDownType_SizeB = false;
    public static final boolean IsEnumType_SizeB = false;
    public static final boolean IsDropDownType_SizeH = false;
    public static final boolean IsEnumType_SizeH = false;
    public static final boolean IsDropDownType_Quality = false;
    public static final boolean IsEnumType_Quality = false;
    public static final boolean IsDropDownType_Rate = false;
    public static final boolean IsEnumType_Rate = false;
    public static final boolean IsDropDownType_MinWeight = false;
    public static final boolean IsEnumType_MinWeight = false;
    public static final boolean IsDropDownType_FreightPerWeight = false;
    public static final boolean IsEnumType_FreightPerWeight = false;
    public static final boolean IsDropDownType_DeliveryTime = false;
    public static final boolean IsEnumType_DeliveryTime = false;
    public static final boolean IsDropDownType_WidthOfBorder = false;
    /**
     * Width of border is typed, while the border type itself is picked from a list
     * (IsDropDownType_Border is true).
     */
    public static final boolean IsEnumType_WidthOfBorder = false;
}
