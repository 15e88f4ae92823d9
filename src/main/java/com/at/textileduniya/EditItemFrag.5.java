package com.at.textileduniya;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.components.commons.CommonAddOtherItemDialog;
import com.at.textileduniya.components.commons.CommonAlertDialog;
import com.at.textileduniya.components.commons.CommonSuccessDialog;
import com.at.textileduniya.components.commons.ComponentAttachmentNameDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.AllDealsIn;
import com.at.textileduniya.models.Category;
import com.at.textileduniya.models.IdValue;
import com.at.textileduniya.models.ProductList;
import java.util.ArrayList;

/**
 * Edit form for one product. It also acts as the listener for the error, attachment-name, alert,
 * success and add-other-item dialogs.
 */
public class EditItemFrag extends Fragment implements ComponentErrorDialog.onErrorDialogActionListener, ComponentAttachmentNameDialog.onAttachmentNameDialogActionListener, CommonAlertDialog.onCommonAlertDialogActionListener, CommonSuccessDialog.onCommonSuccessDialogActionListener, CommonAddOtherItemDialog.onAddOtherOptionListener
{
	private TextView tvTypeOfMills,tvTypeOfFabrics,tvQualityOfFabrics,tvPackingType,tvTypeOfSarees,tvTypeOfShirt,tvTypeOfSuit,tvTypeOfPrint,tvTypeOfWork,tvTypeOfBorder,tvState,tvCity;
	private EditText etQuality,etSizeL,etSizeB,etSizeH,etRate,etItemName,etJobWork,etNoofDesigns,etFromRange,etToRange,etPeak,etTPM,etReed,etPanna,etRatePerMeter,etMinWeight,etFreightPerWeight,etDeliveryTime;
	private RadioGroup rgTypeOfItem,rgCategory;
	private LinearLayout llTypeOfSarees,llTypeOfShirt,llTypeOfSuit,llTypeOfFabrics,llTypeOfPrint,llTypeOfWork,llTypeOfBorder,llPackagingType,llSeekbar;
	/**
	 * Starts empty, so getAttributeList sends no attributes until a business code is assigned.
	 */
	String Type_of_business="";
	/**
	 * SelectedTypeOfMillsIndex, SelectedTypeOfFabricsIndex and TypeOfItem are passed as attribute
	 * ids when the dependent dropdown values are built.
	 */
	private int SelectedTypeOfMillsIndex,SelectedTypeOfFabricsIndex,TypeOfItem;
	private EditText etWidthOfBorder;
	private ArrayList<IdValue> arraylist_type_of_sarees,arraylist_type_of_shirt,arraylist_type_of_suit,arraylist_type_of_print;
	private ArrayList<IdValue> arraylist_type_of_fabrics,arraylist_type_of_packaging,arraylist_type_of_border,arraylist_type_of_work;
	private ArrayList<AllDealsIn> arraylist_type_of_item;
	private ArrayList<Category> arraylist_category;
	/**
	 * Reused on every submit. It is cleared and refilled by getAttributeList, so it only ever
	 * holds the latest form state.
	 */
	private ArrayList<ProductList> array_product_list;
	
	
	/*
	 * Builds the product attribute list from the form fields for the selected
	 * business type, then starts the update task or shows a no-connection error.
	 */
	private void getAttributeList() 
	{
		try
		{
			// Cleared first so a repeated submit rebuilds the list rather than appending a second
			// copy of every attribute.
			array_product_list.clear();

			// The business code is matched as a string. If it matches none of these codes,
			// including the initial empty string, the list stays empty and the update still
			// starts.
			if(Type_of_business.equals("15"))
			{
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_Item_Name, etItemName.getText().toString(), CONSTANTS.IsDropDownType_ItemName, CONSTANTS.IsEnumType_ItemName,1));
				
				// A null tag means nothing was picked. The view's own id is the tag key, so the
				// value must be stored under that same key. Unlike fabrics below, a mill id of 0
				// is not filtered out.
				if(tvTypeOfMills.getTag(tvTypeOfMills.getId())!=null)
				{
					IdValue IdValue_TypeOfMills = (IdValue)tvTypeOfMills.getTag(tvTypeOfMills.getId());
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_Type_Of_Mills, String.valueOf(IdValue_TypeOfMills.getId()), CONSTANTS.IsDropDownType_Mills, CONSTANTS.IsEnumType_Mills,2));
				}
				if(tvTypeOfFabrics.getTag(tvTypeOfFabrics.getId())!=null)
				{
					IdValue IdValue_TypeOfFabrics = (IdValue)tvTypeOfFabrics.getTag(tvTypeOfFabrics.getId());
					// An entry whose id is 0 is never sent, so picking it is treated the same as
					// picking nothing.
					if(!(IdValue_TypeOfFabrics.getId()==0))
					{
						// The attribute id here is SelectedTypeOfMillsIndex, not a constant, so
						// the fabric entry is keyed by whichever mill type was picked. It must be
						// set before this runs, or the entry goes out under a stale id.
						array_product_list.add(new ProductList(SelectedTypeOfMillsIndex, String.valueOf(IdValue_TypeOfFabrics.getId()), CONSTANTS.IsDropDownType_Fabrics, CONSTANTS.IsEnumType_FabricsForMills,3));
					}
				}
				// Job work and design count are sent on every submit, even when the field is
				// empty.
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_Job_Work, etJobWork.getText().toString(), CONSTANTS.IsDropDownType_JobWork, CONSTANTS.IsEnumType_JobWork,4));
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_No_Of_Design, etNoofDesigns.getText().toString(), CONSTANTS.IsDropDownType_NoOfDesign, CONSTANTS.IsEnumType_NoOfDesign,5));
				

			}	else if(Type_of_business.equals("16"))
			{
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_Item_Name, etItemName.getText().toString(), CONSTANTS.IsDropDownType_ItemName, CONSTANTS.IsEnumType_ItemName,1));
				if(tvTypeOfMills.getTag(tvTypeOfMills.getId())!=null)
				{
					IdValue IdValue_TypeOfMills = (IdValue)tvTypeOfMills.getTag(tvTypeOfMills.getId());
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_Type_Of_Mills, String.valueOf(IdValue_TypeOfMills.getId()), CONSTANTS.IsDropDownType_Mills, CONSTANTS.IsEnumType_Mills,2));
				}
				if(tvTypeOfFabrics.getTag(tvTypeOfFabrics.getId())!=null)
				{
					IdValue IdValue_TypeOfFabrics = (IdValue)tvTypeOfFabrics.getTag(tvTypeOfFabrics.getId());
					if(!(IdValue_TypeOfFabrics.getId()==0))
					{
						array_product_list.add(new ProductList(SelectedTypeOfMillsIndex, String.valueOf(IdValue_TypeOfFabrics.getId()), CONSTANTS.IsDropDownType_Fabrics, CONSTANTS.IsEnumType_FabricsForMills,3));
					}
				}
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_Job_Work, etJobWork.getText().toString(), CONSTANTS.IsDropDownType_JobWork, CONSTANTS.IsEnumType_JobWork,4));
			   
			}else if(Type_of_business.equals("17"))
			{
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_Item_Name, etItemName.getText().toString(), CONSTANTS.IsDropDownType_ItemName, CONSTANTS.IsEnumType_ItemName,1));
				if(tvTypeOfFabrics.getTag(tvTypeOfFabrics.getId())!=null)
				{
					IdValue IdValue_TypeOfFabrics = (IdValue)tvTypeOfFabrics.getTag(tvTypeOfFabrics.getId());
					if(!(IdValue_TypeOfFabrics.getId()==0))
					{
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_Type_Of_Fabric, String.valueOf(IdValue_TypeOfFabrics.getId()), CONSTANTS.IsDropDownType_Fabrics, CONSTANTS.IsEnumType_Fabrics,2));
					}
				}
				
				if(tvQualityOfFabrics.getTag(tvQualityOfFabrics.getId())!=null)
				{
					IdValue IdValue_QualityOfFabrics = (IdValue)tvQualityOfFabrics.getTag(tvQualityOfFabrics.getId());
					if(!(IdValue_QualityOfFabrics.getId()==0))
					{
					     // The quality entry is keyed by SelectedTypeOfFabricsIndex instead of a
					     // constant, so it depends on the fabric type chosen earlier.
					     array_product_list.add(new ProductList(SelectedTypeOfFabricsIndex, String.valueOf(IdValue_QualityOfFabrics.getId()), CONSTANTS.IsDropDownType_QualityOfFabrics, CONSTANTS.IsEnumType_QualityOfFabrics,3));

					}
				}
				
				// In this branch the numeric fields are optional and are only sent when non-empty.
				// Item name and rate per meter are always sent.
				if(etPeak.getText().toString().length()>0)
				{
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_Peak, etPeak.getText().toString(), CONSTANTS.IsDropDownType_Peak, CONSTANTS.IsEnumType_Peak,5));
				}
				if(etTPM.getText().toString().length()>0)
				{
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_TPM, etTPM.getText().toString(), CONSTANTS.IsDropDownType_TPM, CONSTANTS.IsEnumType_TPM,6));
				}
				if(etReed.getText().toString().length()>0)
				{
					// The last argument does not follow the order of the add calls here: Reed
					// passes 4 after Peak 5 and TPM 6, and the design count also passes 5.
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_Reed, etReed.getText().toString(), CONSTANTS.IsDropDownType_Reed, CONSTANTS.IsEnumType_Reed,4));
				}
				
				if(etPanna.getText().toString().length()>0)
				{
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_Panna, etPanna.getText().toString(), CONSTANTS.IsDropDownType_Panna, CONSTANTS.IsEnumType_Panna,7));
				}
				
				if(etNoofDesigns.getText().toString().length()>0)
				{
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_No_Of_Design, etNoofDesigns.getText().toString(), CONSTANTS.IsDropDownType_NoOfDesign, CONSTANTS.IsEnumType_NoOfDesign,5));
				}
				
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_Rate_Per_Meter, etRatePerMeter.getText().toString(), CONSTANTS.IsDropDownType_RatePerMtr, CONSTANTS.IsEnumType_RatePerMtr,8));

			}else if(Type_of_business.equals("18"))
			{
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_Item_Name, etItemName.getText().toString(), CONSTANTS.IsDropDownType_ItemName, CONSTANTS.IsEnumType_ItemName,1));
				if(tvTypeOfFabrics.getTag(tvTypeOfFabrics.getId())!=null)
				{
					IdValue IdValue_TypeOfFabrics = (IdValue)tvTypeOfFabrics.getTag(tvTypeOfFabrics.getId());
					if(!(IdValue_TypeOfFabrics.getId()==0))
					{
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_Type_Of_Fabric, String.valueOf(IdValue_TypeOfFabrics.getId()), CONSTANTS.IsDropDownType_Fabrics, CONSTANTS.IsEnumType_Fabrics,2));
					}
				}
				
				if(tvQualityOfFabrics.getTag(tvQualityOfFabrics.getId())!=null)
				{
					IdValue IdValue_QualityOfFabrics = (IdValue)tvQualityOfFabrics.getTag(tvQualityOfFabrics.getId());
					if(!(IdValue_QualityOfFabrics.getId()==0))
					{
					     array_product_list.add(new ProductList(SelectedTypeOfFabricsIndex, String.valueOf(IdValue_QualityOfFabrics.getId()), CONSTANTS.IsDropDownType_QualityOfFabrics, CONSTANTS.IsEnumType_QualityOfFabrics,3));

					}
				}
				
				if(etPeak.getText().toString().length()>0)
				{
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_Peak, etPeak.getText().toString(), CONSTANTS.IsDropDownType_Peak, CONSTANTS.IsEnumType_Peak,5));
				}
				if(etTPM.getText().toString().length()>0)
				{
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_TPM, etTPM.getText().toString(), CONSTANTS.IsDropDownType_TPM, CONSTANTS.IsEnumType_TPM,6));
				}
				if(etReed.getText().toString().length()>0)
				{
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_Reed, etReed.getText().toString(), CONSTANTS.IsDropDownType_Reed, CONSTANTS.IsEnumType_Reed,4));
				}
				
				if(etPanna.getText().toString().length()>0)
				{
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_Panna, etPanna.getText().toString(), CONSTANTS.IsDropDownType_Panna, CONSTANTS.IsEnumType_Panna,7));
				}
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_Rate_Per_Meter, etRatePerMeter.getText().toString(), CONSTANTS.IsDropDownType_RatePerMtr, CONSTANTS.IsEnumType_RatePerMtr,8));

			}
			else if(Type_of_business.equals("13"))
			{

				array_product_list.add(new ProductList(CONSTANTS.AttributeId_Item_Name, etItemName.getText().toString(), CONSTANTS.IsDropDownType_ItemName, CONSTANTS.IsEnumType_ItemName,1));

				if(tvTypeOfWork.getTag(tvTypeOfWork.getId())!=null)
				{
					IdValue IdValue_TypeOfWork = (IdValue)tvTypeOfWork.getTag(tvTypeOfWork.getId());
					if(!(IdValue_TypeOfWork.getId()==0))
					{
						array_product_list.add(new ProductList(CONSTANTS.AttributeId_Type_Of_Work, String.valueOf(IdValue_TypeOfWork.getId()), CONSTANTS.IsDropDownType_Work, CONSTANTS.IsEnumType_Work,2));
					}
				}
				// isShown() is true only when this layout and all its ancestors are visible, so
				// the range pair is sent only while the range row is on screen.
				if(llSeekbar.isShown())
				{
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_From_Range, String.valueOf(etFromRange.getText().toString()), CONSTANTS.IsDropDownType_FromRange, CONSTANTS.IsEnumType_FromRange,3));
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_To_Range, String.valueOf(etToRange.getText().toString()), CONSTANTS.IsDropDownType_ToRange, CONSTANTS.IsEnumType_ToRange,4));

				}
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_No_Of_Design, etNoofDesigns.getText().toString(), CONSTANTS.IsDropDownType_NoOfDesign, CONSTANTS.IsEnumType_NoOfDesign,5));

			}
			else if(Type_of_business.equals("14"))
			{
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_Item_Name, etItemName.getText().toString(), CONSTANTS.IsDropDownType_ItemName, CONSTANTS.IsEnumType_ItemName,1));

				if(tvTypeOfWork.getTag(tvTypeOfWork.getId())!=null)
				{
					IdValue IdValue_TypeOfWork = (IdValue)tvTypeOfWork.getTag(tvTypeOfWork.getId());
					if(!(IdValue_TypeOfWork.getId()==0))
					{
						array_product_list.add(new ProductList(CONSTANTS.AttributeId_Type_Of_Work, String.valueOf(IdValue_TypeOfWork.getId()), CONSTANTS.IsDropDownType_Work, CONSTANTS.IsEnumType_Work,2));
					}
				}
				if(llSeekbar.isShown())
				{
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_From_Range, String.valueOf(etFromRange.getText().toString()), CONSTANTS.IsDropDownType_FromRange, CONSTANTS.IsEnumType_FromRange,3));
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_To_Range, String.valueOf(etToRange.getText().toString()), CONSTANTS.IsDropDownType_ToRange, CONSTANTS.IsEnumType_ToRange,4));
				}
			   	   
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_No_Of_Design, etNoofDesigns.getText().toString(), CONSTANTS.IsDropDownType_NoOfDesign, CONSTANTS.IsEnumType_NoOfDesign,5));

			}
			else if(Type_of_business.equals("12")){

				array_product_list.add(new ProductList(CONSTANTS.AttributeId_Item_Name, etItemName.getText().toString(), CONSTANTS.IsDropDownType_ItemName, CONSTANTS.IsEnumType_ItemName,1));

				if(tvPackingType.getTag(tvPackingType.getId())!=null)
				{
					IdValue IdValue_TypeOfPacking = (IdValue)tvPackingType.getTag(tvPackingType.getId());
					if(!(IdValue_TypeOfPacking.getId()==0))
					{
						array_product_list.add(new ProductList(CONSTANTS.AttributeId_Packing, String.valueOf(IdValue_TypeOfPacking.getId()), CONSTANTS.IsDropDownType_Packing, CONSTANTS.IsEnumType_Packing,2));
					}
				}
				// The size, quality and rate fields are sent as raw text, even when empty. No
				// numeric parsing happens here.
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_SizeL, etSizeL.getText().toString(), CONSTANTS.IsDropDownType_SizeL, CONSTANTS.IsEnumType_SizeL,3));
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_SizeB, etSizeB.getText().toString(), CONSTANTS.IsDropDownType_SizeB, CONSTANTS.IsEnumType_SizeB,4));
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_SizeH, etSizeH.getText().toString(), CONSTANTS.IsDropDownType_SizeH, CONSTANTS.IsEnumType_SizeH,5));
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_Quality, etQuality.getText().toString(), CONSTANTS.IsDropDownType_Quality, CONSTANTS.IsEnumType_Quality,6));
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_Rate, etRate.getText().toString(), CONSTANTS.IsDropDownType_Rate, CONSTANTS.IsEnumType_Rate,7));
				

			}
			else if(Type_of_business.equals("19"))
			{

					array_product_list.add(new ProductList(CONSTANTS.AttributeId_Item_Name, etItemName.getText().toString(), CONSTANTS.IsDropDownType_ItemName, CONSTANTS.IsEnumType_ItemName,1));

					// State and city are sent whenever a tag is set. There is no check for id 0 as
					// there is for the other dropdowns.
					if(tvState.getTag(tvState.getId())!=null)
					{
					IdValue IdValue_State = (IdValue)tvState.getTag(tvState.getId());
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_State, String.valueOf(IdValue_State.getId()), CONSTANTS.IsDropDownType_State, CONSTANTS.IsEnumType_State,2));
					}
					if(tvCity.getTag(tvCity.getId())!=null)
					{
					IdValue IdValue_City = (IdValue)tvCity.getTag(tvCity.getId());
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_City, String.valueOf(IdValue_City.getId()), CONSTANTS.IsDropDownType_City, CONSTANTS.IsEnumType_City,3));
					}
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_Min_Weight, etMinWeight.getText().toString(), CONSTANTS.IsDropDownType_MinWeight, CONSTANTS.IsEnumType_MinWeight,4));
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_Freight_Weight, etFreightPerWeight.getText().toString(), CONSTANTS.IsDropDownType_FreightPerWeight, CONSTANTS.IsEnumType_FreightPerWeight,5));
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_Delivery_Time, etDeliveryTime.getText().toString(), CONSTANTS.IsDropDownType_DeliveryTime, CONSTANTS.IsEnumType_DeliveryTime,6));

			}
			
			else if(Type_of_business.equals("20"))
			{

					array_product_list.add(new ProductList(CONSTANTS.AttributeId_Item_Name, etItemName.getText().toString(), CONSTANTS.IsDropDownType_ItemName, CONSTANTS.IsEnumType_ItemName,1));

					if(tvState.getTag(tvState.getId())!=null)
					{
					IdValue IdValue_State = (IdValue)tvState.getTag(tvState.getId());
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_State, String.valueOf(IdValue_State.getId()), CONSTANTS.IsDropDownType_State, CONSTANTS.IsEnumType_State,2));
					}
					if(tvCity.getTag(tvCity.getId())!=null)
					{
					IdValue IdValue_City = (IdValue)tvCity.getTag(tvCity.getId());
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_City, String.valueOf(IdValue_City.getId()), CONSTANTS.IsDropDownType_City, CONSTANTS.IsEnumType_City,3));
					}
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_Min_Weight, etMinWeight.getText().toString(), CONSTANTS.IsDropDownType_MinWeight, CONSTANTS.IsEnumType_MinWeight,4));
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_Freight_Weight, etFreightPerWeight.getText().toString(), CONSTANTS.IsDropDownType_FreightPerWeight, CONSTANTS.IsEnumType_FreightPerWeight,5));
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_Delivery_Time, etDeliveryTime.getText().toString(), CONSTANTS.IsDropDownType_DeliveryTime, CONSTANTS.IsEnumType_DeliveryTime,6));

			}
			
			
			else if(Type_of_business.equals("21"))
			{

				array_product_list.add(new ProductList(CONSTANTS.AttributeId_Item_Name, etItemName.getText().toString(), CONSTANTS.IsDropDownType_ItemName, CONSTANTS.IsEnumType_ItemName,1));
				if(tvTypeOfBorder.getTag(tvTypeOfBorder.getId())!=null)
				{
					IdValue IdValue_Border = (IdValue)tvTypeOfBorder.getTag(tvTypeOfBorder.getId());
					if(!(IdValue_Border.getId()==0))
					{
						array_product_list.add(new ProductList(CONSTANTS.AttributeId_Type_Of_Border, String.valueOf(IdValue_Border.getId()), CONSTANTS.IsDropDownType_Border, CONSTANTS.IsEnumType_Border,2));
					}
				}
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_Width_Of_Border, etWidthOfBorder.getText().toString(), CONSTANTS.IsDropDownType_WidthOfBorder, CONSTANTS.IsEnumType_WidthOfBorder,3));
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_Rate_Per_Meter, etRatePerMeter.getText().toString(), CONSTANTS.IsDropDownType_RatePerMtr, CONSTANTS.IsEnumType_RatePerMtr,4));
				
			
		    }
			
			
			else if(Type_of_business.equals("10"))
			{
				
				// This treats each radio button's view id as a DealsInId. If no button is checked,
				// getCheckedRadioButtonId() returns -1 and no type-of-item entry is added. If
				// several list entries share the checked id, each one adds an entry.
				for(int i=0;i<arraylist_type_of_item.size();i++)
				{
					if(arraylist_type_of_item.get(i).getDealsInId()==rgTypeOfItem.getCheckedRadioButtonId())
					{
					    array_product_list.add(new ProductList(CONSTANTS.AttributeId_Type_Of_Item, String.valueOf(arraylist_type_of_item.get(i).getDealsInId()), CONSTANTS.IsDropDownType_TypeOfItem, CONSTANTS.IsEnumType_TypeOfItem,2));
					}
				}
				
				for(int i=0;i<arraylist_category.size();i++)
				{
					// Matching works the same way: the checked radio button id must equal a
					// category value. An unchecked group adds nothing.
					if(arraylist_category.get(i).getValue()==rgCategory.getCheckedRadioButtonId())
					{
						array_product_list.add(new ProductList(CONSTANTS.AttributeId_Category, String.valueOf(arraylist_category.get(i).getValue()), CONSTANTS.IsDropDownType_Cateogry, CONSTANTS.IsEnumType_Category,3));
					}
				}
				
				
				// Saree, shirt and suit form one else-if chain, so at most one of them is sent
				// even if several layouts are shown. Each block needs a list with more than one
				// entry, so a one-entry list never contributes.
				if(llTypeOfSarees.isShown() && arraylist_type_of_sarees.size()>1)
				{
					if(tvTypeOfSarees.getTag(tvTypeOfSarees.getId())!=null)
					{
					IdValue IdValue_TypeOfSaree = (IdValue)tvTypeOfSarees.getTag(tvTypeOfSarees.getId());
				    // Saree, shirt and suit entries are all keyed by TypeOfItem rather than a
				    // fixed attribute id.
				    array_product_list.add(new ProductList(TypeOfItem, String.valueOf(IdValue_TypeOfSaree.getId()), CONSTANTS.IsDropDownType_TypeOfSaree, CONSTANTS.IsEnumType_TypeOfSaree,4));
					}
				}
				else if(llTypeOfShirt.isShown() && arraylist_type_of_shirt.size()>1)
				{
					if(tvTypeOfShirt.getTag(tvTypeOfShirt.getId())!=null)
					{
					IdValue IdValue_TypeOfShirt = (IdValue)tvTypeOfShirt.getTag(tvTypeOfShirt.getId());
				    array_product_list.add(new ProductList(TypeOfItem, String.valueOf(IdValue_TypeOfShirt.getId()), CONSTANTS.IsDropDownType_TypeOfShirting, CONSTANTS.IsEnumType_TypeOfShirting,5));
					}
				}
				else if(llTypeOfSuit.isShown() && arraylist_type_of_suit.size()>1)
				{
					if(tvTypeOfSuit.getTag(tvTypeOfSuit.getId())!=null)
					{
					IdValue IdValue_TypeOfSuit = (IdValue)tvTypeOfSuit.getTag(tvTypeOfSuit.getId());
				    array_product_list.add(new ProductList(TypeOfItem, String.valueOf(IdValue_TypeOfSuit.getId()), CONSTANTS.IsDropDownType_TypeOfSuiting, CONSTANTS.IsEnumType_TypeOfSuiting,6));
					}
				}
				
				if(llTypeOfFabrics.isShown() && arraylist_type_of_fabrics.size()>1)
				{
					if(tvTypeOfFabrics.getTag(tvTypeOfFabrics.getId())!=null)
					{
					IdValue IdValue_TypeOfFabrics = (IdValue)tvTypeOfFabrics.getTag(tvTypeOfFabrics.getId());
					// This unbraced if covers only the add on the next line.
					if(!(IdValue_TypeOfFabrics.getId()==0))
				     array_product_list.add(new ProductList(CONSTANTS.AttributeId_Type_Of_Fabric, String.valueOf(IdValue_TypeOfFabrics.getId()), CONSTANTS.IsDropDownType_TypeOfFabricSupplier, CONSTANTS.IsEnumType_TypeOfFabricSupplier,7));
					}
				}
				
				if(llTypeOfPrint.isShown() && arraylist_type_of_print.size()>1)
				{
					if(tvTypeOfPrint.getTag(tvTypeOfPrint.getId())!=null)
					{
					IdValue IdValue_TypeOfPrint = (IdValue)tvTypeOfPrint.getTag(tvTypeOfPrint.getId());
					if(!(IdValue_TypeOfPrint.getId()==0))
				     array_product_list.add(new ProductList(CONSTANTS.AttributeId_Print, String.valueOf(IdValue_TypeOfPrint.getId()), CONSTANTS.IsDropDownType_TypeOfPrintSupplier, CONSTANTS.IsEnumType_TypeOfPrintSupplier,8));
					}
				}
				
				if(llTypeOfWork.isShown() && arraylist_type_of_work.size()>1)
				{
					if(tvTypeOfWork.getTag(tvTypeOfWork.getId())!=null)
					{
					IdValue IdValue_Work = (IdValue)tvTypeOfWork.getTag(tvTypeOfWork.getId());
					if(!(IdValue_Work.getId()==0))
				     array_product_list.add(new ProductList(CONSTANTS.AttributeId_Work, String.valueOf(IdValue_Work.getId()), CONSTANTS.IsDropDownType_TypeOfWork, CONSTANTS.IsEnumType_TypeOfWork,9));
					}
				}
				
				if(llTypeOfBorder.isShown() && arraylist_type_of_border.size()>1)
				{
					if(tvTypeOfBorder.getTag(tvTypeOfBorder.getId())!=null)
					{
					IdValue IdValue_Border = (IdValue)tvTypeOfBorder.getTag(tvTypeOfBorder.getId());
					if(!(IdValue_Border.getId()==0))
				     array_product_list.add(new ProductList(CONSTANTS.AttributeId_Border, String.valueOf(IdValue_Border.getId()), CONSTANTS.IsDropDownType_TypeOfBorder, CONSTANTS.IsEnumType_TypeOfBorder,10));
					}
				}
				
				if(llPackagingType.isShown() && arraylist_type_of_packaging.size()>1)
				{
					if(tvPackingType.getTag(tvPackingType.getId())!=null)
					{
					IdValue IdValue_Packing = (IdValue)tvPackingType.getTag(tvPackingType.getId());
					if(!(IdValue_Packing.getId()==0))
				     array_product_list.add(new ProductList(CONSTANTS.AttributeId_PackingSuplier, String.valueOf(IdValue_Packing.getId()), CONSTANTS.IsDropDownType_PackingSupplier, CONSTANTS.IsEnumType_PackingSupplier,11));
					}
				}
				
				// Unlike branches 13 and 14, this branch always sends the range and design count,
				// even when the range row is hidden or the fields are empty.
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_From_Range, String.valueOf(etFromRange.getText().toString()), CONSTANTS.IsDropDownType_FromRange, CONSTANTS.IsEnumType_FromRange,12));
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_To_Range, String.valueOf(etToRange.getText().toString()), CONSTANTS.IsDropDownType_ToRange, CONSTANTS.IsEnumType_ToRange,13));
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_No_Of_Design, etNoofDesigns.getText().toString(), CONSTANTS.IsDropDownType_NoOfDesign, CONSTANTS.IsEnumType_NoOfDesign,14));

			}
			
			// The network check comes after the list is built, so the list is filled even when
			// offline. Without a connection only the error dialog (code 1) appears.
			if(UTILS.isNetworkAvailable(getActivity()))
				new UpdateProduct().execute();
			else
				showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null,getString(R.string.btn_neutral));
		}
		catch(Exception e)
		{e.printStackTrace();}
	}
    
}
