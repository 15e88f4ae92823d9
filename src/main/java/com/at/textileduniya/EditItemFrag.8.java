package com.at.textileduniya;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.components.commons.CommonAddOtherItemDialog;
import com.at.textileduniya.components.commons.CommonAlertDialog;
import com.at.textileduniya.components.commons.CommonSuccessDialog;
import com.at.textileduniya.components.commons.ComponentAttachmentNameDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.AllDealsIn;
import com.at.textileduniya.models.Category;
import com.at.textileduniya.models.IdValue;
import com.at.textileduniya.models.PortfolioImage;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditItemFrag extends Fragment implements
        ComponentErrorDialog.onErrorDialogActionListener,
        ComponentAttachmentNameDialog.onAttachmentNameDialogActionListener,
        CommonAlertDialog.onCommonAlertDialogActionListener,
        CommonSuccessDialog.onCommonSuccessDialogActionListener,
        CommonAddOtherItemDialog.onAddOtherOptionListener {

    private static final String TAG = EditItemFrag.class.getSimpleName();
    DbManager mDbManager;

    private LinearLayout llTypeOfItem, llTypeOfSarees, llTypeOfSuit, llTypeOfShirt,
            llTypeOfPrint, llTypeOfBorder, llNoOfDesigns, llTypeOfMill, llTypeOfFabrics,
            llTypeOfWork, llPackagingType, llStateCity;


    private EditText etItemName, etTypeOfPrint,
            etTypeOfBorder, etTypeOfFabrics, etTypeOfWork, etNoofDesigns,
            etQuality, etSizeL, etSizeB, etSizeH, etMinWeight, etPackingType, etFreightPerWeight, etDeliveryTime,
            etWidthOfBorder, etPeak, etTPM, etReed, etPanna, etRate, etJobWork, etRatePerMeter;
    private RelativeLayout rlDesignPhotos;
    private ArrayList<IdValue> arraylist_type_of_sarees;
    private ArrayList<IdValue> arraylist_type_of_suit;
    private int FromRange, ToRange;
    private ArrayList<Integer> ServerImageIndex;
    private ArrayList<String> AlreadyAvailableImageName;

    /**
     * Fills the edit form from one server item response. Images go first, then each attribute goes
     * into a Selected* field or an EditText, and only then are the choice lists built, because
     * they depend on those Selected* values.
     */
    public void getCompanyListing(JSONObject mJsonResp) {

        try {
            String strItemName = mJsonResp.getString("ProductName");
            etItemName.setText(strItemName);

            JSONArray eduArray = mJsonResp.getJSONArray("ItemAttributeList");
            JSONObject ItemSizeList = mJsonResp.getJSONObject("objValidateGeneralInformationProduct");
            // The image lists are rebuilt on every call, so loading the same item twice does not
            // duplicate images.
            ServerImageIndex = new ArrayList<Integer>();
            AlreadyAvailableImageName = new ArrayList<String>();
            ItemImages.clear();

            // get() throws JSONException when the key is absent. An explicit JSON null means no
            // images, and in that case ItemImagesBackup is left as it was.
            if (!JSONObject.NULL.equals(mJsonResp.get("ItemImageListing"))) {

                JSONArray ImageListing = mJsonResp.getJSONArray("ItemImageListing");
                for (int j = 0; j < ImageListing.length(); j++) {
                    JSONObject imageObj = ImageListing.getJSONObject(j);
                    int ItemImageId = imageObj.getInt("ItemImageId");
                    String ImagePath = imageObj.getString("ImagePath");
                    String ThumbImagePath = imageObj.getString("ThumbImagePath");
                    String DesignNo = imageObj.getString("DesignNo");

                    ItemImages.add(new PortfolioImage(ItemImageId, ImagePath, DesignNo, ThumbImagePath));

                    // Positions are 1-based. The first server image is recorded as 1 and the third
                    // as 3.
                    ServerImageIndex.add(j+1);
                }

                // The backup holds the same PortfolioImage objects as ItemImages at load time, not
                // copies of them.
                ItemImagesBackup.clear();
                ItemImagesBackup.addAll(ItemImages);
            }

            // This runs even when the listing was null, in which case ItemImages is empty.
            createImageArray();

            // Every attribute is tested against every constant, so one ID can feed several fields.
            // When an ID repeats, the later entry wins for most fields.
            for (int i = 0; i < eduArray.length(); i++) {
                JSONObject mItemAttributeList = eduArray.getJSONObject(i);
                int AttributeID = mItemAttributeList.getInt("AttributeID");
                String Value = mItemAttributeList.getString("Value");

                if (AttributeID == CONSTANTS.AttributeId_Type_Of_Item) {
                    if(SelectItem == "")
                        SelectItem = Value;
                }

                if (AttributeID == CONSTANTS.AttributeId_Type_Of_Mills) {
                    SelectedMill = Value;
                }

                if (AttributeID == CONSTANTS.AttributeId_Type_Of_Fabric) {
                    SelectedFabric = Value;
                } else if(llTypeOfMill.isShown() && !SelectedMill.equals("") && AttributeID == Integer.parseInt(SelectedMill)) {
                    SelectedFabric = Value;
                }

                if (AttributeID == CONSTANTS.AttributeId_Type_Of_Work)
                    SelectedWork = Value;

                // The item type IDs double as attribute IDs. A value is kept only when it matches
                // the chosen item type. SelectItem must already hold a number, so the type-of-item
                // entry has to precede these; a NumberFormatException is not caught below.
                if (AttributeID == CONSTANTS.EnumTypeOfItem_Saree) {

                    if(Integer.parseInt(SelectItem) == CONSTANTS.EnumTypeOfItem_Saree)
                        SelectedSaree = Value;

                } else if (AttributeID == CONSTANTS.EnumTypeOfItem_Suit) {

                    if(Integer.parseInt(SelectItem) == CONSTANTS.EnumTypeOfItem_Suit)
                        SelectedSuit = Value;

                } else if (AttributeID == CONSTANTS.EnumTypeOfItem_Shirt) {

                    if(Integer.parseInt(SelectItem) == CONSTANTS.EnumTypeOfItem_Shirt)
                        SelectedShirt = Value;

                }

                if (AttributeID == CONSTANTS.AttributeId_Type_Of_Border)
                    SelectedBorder = Value;

                // The value must be an integer string. A NumberFormatException here escapes the
                // JSONException handler.
                if (AttributeID == CONSTANTS.AttributeId_From_Range)
                    FromRange = Integer.parseInt(Value);

                if (AttributeID == CONSTANTS.AttributeId_To_Range)
                    ToRange = Integer.parseInt(Value);

                // Quality is stored under the attribute whose ID equals the fabric value. For
                // example, with fabric "30", attribute 30 gives the quality. The fabric entry must
                // come first, and SelectedFabric must be non-null.
                if(!SelectedFabric.equals("") && AttributeID == Integer.parseInt(SelectedFabric))
                    SelectedQuality = Value;

                if (AttributeID == CONSTANTS.AttributeId_Rate)
                    etRate.setText(Value);

                if (AttributeID == CONSTANTS.AttributeId_Job_Work)
                    etJobWork.setText(Value);

                if (AttributeID == CONSTANTS.AttributeId_Rate_Per_Meter)
                    etRatePerMeter.setText(Value);

                if (AttributeID == CONSTANTS.AttributeId_No_Of_Design)
                    etNoofDesigns.setText(Value);

                if (AttributeID == CONSTANTS.AttributeId_SizeL)
                    etSizeL.setText(Value);

                if (AttributeID == CONSTANTS.AttributeId_SizeB)
                    etSizeB.setText(Value);

                if (AttributeID == CONSTANTS.AttributeId_SizeH)
                    etSizeH.setText(Value);

                if (AttributeID == CONSTANTS.AttributeId_Quality)
                    etQuality.setText(Value);

                if (AttributeID == CONSTANTS.AttributeId_State) {
                    SelectedState = Value;
                }

                if (AttributeID == CONSTANTS.AttributeId_City)
                    SelectedCity = Value;

                if (AttributeID == CONSTANTS.AttributeId_Min_Weight)
                    etMinWeight.setText(Value);

                if (AttributeID == CONSTANTS.AttributeId_Freight_Weight)
                    etFreightPerWeight.setText(Value);

                if (AttributeID == CONSTANTS.AttributeId_Delivery_Time)
                    etDeliveryTime.setText(Value);

                if (AttributeID == CONSTANTS.AttributeId_Width_Of_Border)
                    etWidthOfBorder.setText(Value);

                if (AttributeID == CONSTANTS.AttributeId_Peak)
                    etPeak.setText(Value);

                if (AttributeID == CONSTANTS.AttributeId_TPM)
                    etTPM.setText(Value);

                if (AttributeID == CONSTANTS.AttributeId_Reed)
                    etReed.setText(Value);

                if (AttributeID == CONSTANTS.AttributeId_Panna)
                    etPanna.setText(Value);

                if (AttributeID == CONSTANTS.AttributeId_Print) {
                    SelectedPrint = Value;
                }
                if (AttributeID == CONSTANTS.AttributeId_Packing) {
                    SelectedPacking = Value;
                }
                // Both packing IDs write the same field, so whichever appears later in the array
                // wins.
                if (AttributeID == CONSTANTS.AttributeId_PackingSuplier) {
                    SelectedPacking = Value;
                }
                if (AttributeID == CONSTANTS.AttributeId_Category) {
                    SelectCategory = Value;
                }
            }

            Log.d(TAG, "Item :" + SelectItem);
            Log.d(TAG, "Saree :" + SelectedSaree);
            Log.d(TAG, "Suit :" + SelectedSuit);
            Log.d(TAG, "Shirt :" + SelectedShirt);
            Log.d(TAG, "Print :" + SelectedPrint);
            Log.d(TAG, "Fabrics :" + SelectedFabric);
            Log.d(TAG, "Border :" + SelectedBorder);
            Log.d(TAG, "Mills :" + SelectedMill);
            Log.d(TAG, "Quality :" + SelectedQuality);
            Log.d(TAG, "Packing :" + SelectedPacking);
            Log.d(TAG, "State :" + SelectedState);
            Log.d(TAG, "City :" + SelectedCity);

            // This must follow the loop, because the fabric list is picked from SelectedSaree,
            // SelectedSuit and SelectedShirt.
            GetGeneralData(ItemSizeList);

        } catch (JSONException e) {
            // On malformed JSON the method stops. Fields set so far keep their values, and the
            // choice lists are not built.
            UTILS.appendLog(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * For each section currently on screen, this loads its options from the local database,
     * applies the default, and fills the widgets. isShown() is false when the layout or any
     * ancestor is hidden, so hidden sections keep their previous lists.
     */
    private void GetGeneralData(JSONObject ItemSizeList) {

        try {
            // A single open/close pair covers every lookup below. closeDb is reached only when
            // nothing throws.
            mDbManager.openDb();

            if (llTypeOfItem.isShown()) {

                arraylist_type_of_item = DbManager.ENUM.getTypeOfItem(CONSTANTS.EnumTypeDealsIn);
                AddTypeOfItemRadioButtons();

                mDbManager = DbManager.getInstance(getActivity().getApplicationContext());
                arraylist_category = DbManager.ENUM.getCategory(CONSTANTS.EnumTypeCategory);
                AddCategoryRadioButtons();

            }

            if (llTypeOfSarees.isShown()) {
                arraylist_type_of_sarees = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeIDItemAttributes, CONSTANTS.Saree);
                SetDefaultSaree();
                FillSaree();
            }

            if (llTypeOfSuit.isShown()) {

                arraylist_type_of_suit = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeIDItemAttributes, CONSTANTS.Suit);
                SetDefaultSuit();
                FillSuit();
            }

            if (llTypeOfShirt.isShown()) {

                arraylist_type_of_shirt = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeIDItemAttributes, CONSTANTS.Shirt);
                SetDefaultShirt();
                FillShirt();
            }

            if (llTypeOfMill.isShown()) {

                arraylist_type_of_mills = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeIDItemAttributes, CONSTANTS.EnumTypeTypesofMills);
                SetDefaultMills();
                FillMill();
            }

            if (llTypeOfFabrics.isShown()) {
                // Business types "17" and "18" take fabrics by parent ID. All others take them by
                // the chosen garment.
                if (Type_of_business.equals("17") || Type_of_business.equals("18")) {
                    arraylist_type_of_fabrics = DbManager.ENUM.getEnumFromParentId(CONSTANTS.EnumWeaverstypeofFabrics);
                    SetDefaultFabrics();
                    FillFabrics();
                } else {
                    // Saree takes precedence over suit, and suit over shirt. If none is set,
                    // arraylist_type_of_fabrics keeps whatever it held before.
                    if (SelectedSaree != "" && !SelectedSaree.equalsIgnoreCase("")) {
                        arraylist_type_of_fabrics = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfFabrics, CONSTANTS.EnumTypeOfFabrics_ParentId_Saree);
                    } else if (SelectedSuit != "" && !SelectedSuit.equalsIgnoreCase("")) {
                        arraylist_type_of_fabrics = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfFabrics, CONSTANTS.EnumTypeOfFabrics_ParentId_Suit);
                    } else if (SelectedShirt != "" && !SelectedShirt.equalsIgnoreCase("")) {
                        arraylist_type_of_fabrics = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfFabrics, CONSTANTS.EnumTypeOfFabrics_ParentId_Shirt);
                    }
                    SetDefaultFabrics();
                    FillFabrics();
                }
            }

            if (llTypeOfBorder.isShown()) {

                arraylist_type_of_border = DbManager.ENUM.getEnumFromParentId(CONSTANTS.EnumTypeTypesofBorder);
                SetDefaultBorder();
                FillBorder();
            }

            if (llTypeOfWork.isShown()) {

                arraylist_type_of_work = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeIDItemAttributes, CONSTANTS.EnumIDTypeOfWork);
                SetDefaultWork();
                FillWork();
            }

            if (llPackagingType.isShown()) {
                // Business type "12" uses its own packing enum.
                if (Type_of_business.equals("12")) {
                    arraylist_type_of_packaging = DbManager.ENUM.getEnumFromEnumId(CONSTANTS.EnumTypePackingType);
                    SetDefaultPacking();
                    FillPacking();
                } else {
                    arraylist_type_of_packaging = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfPackaging, CONSTANTS.EnumTypeOfPackaging_ParentId);
                    SetDefaultPacking();
                    FillPacking();
                }
            }

            if (llStateCity.isShown()) {

                state = DbManager.ENUM.getEnumFromEnumId(CONSTANTS.EnumTypeState);
                SetDefaultState();
                FillState();
            }

            addUiActionListeners();

            // Runs last, after every visible list has been filled and listeners attached.
            SetSelection();

            mDbManager.closeDb();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the form to saree: fabrics and packing are shown with saree-specific lists. Both
     * lists must already be non-null, or clear() throws. Clearing first also empties the old list
     * objects for anything still holding them.
     */
    private void SetSareeSelected() {

        arraylist_type_of_fabrics.clear();
        arraylist_type_of_packaging.clear();
        llPackagingType.setVisibility(View.VISIBLE);
        llTypeOfFabrics.setVisibility(View.VISIBLE);
        rlDesignPhotos.setVisibility(View.VISIBLE);
        etTypeOfFabrics.setVisibility(View.GONE);
        etPackingType.setVisibility(View.GONE);

        // All three lookups share one open/close pair. The SetDefault* and Fill* calls run after
        // closeDb and use only the loaded lists.
        mDbManager.openDb();
        arraylist_type_of_sarees = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeIDItemAttributes, CONSTANTS.Saree);
        arraylist_type_of_fabrics = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfFabrics, CONSTANTS.EnumTypeOfFabrics_ParentId_Saree);
        arraylist_type_of_packaging = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfPackaging, CONSTANTS.EnumTypeOfPackaging_ParentId);
        mDbManager.closeDb();

        SetDefaultFabrics();
        FillFabrics();
        SetDefaultPacking();
        FillPacking();

        setEnableDisable();
        // Saree defaults are applied after setEnableDisable, not before.
        SetDefaultSaree();
    }

    /**
     * Plain dyed saree: print, border and work are hidden and no lists are loaded. The free-text
     * fields stay hidden as well.
     */
    private void SareeFreshDyed() {
        llTypeOfPrint.setVisibility(View.GONE);
        llTypeOfBorder.setVisibility(View.GONE);
        llTypeOfWork.setVisibility(View.GONE);
        rlDesignPhotos.setVisibility(View.VISIBLE);
        etTypeOfPrint.setVisibility(View.GONE);
        etTypeOfBorder.setVisibility(View.GONE);
        etTypeOfWork.setVisibility(View.GONE);
    }

    /**
     * Dyed with work: border and work are shown and print is hidden. Only the work and border
     * lists are reloaded.
     */
    private void SareeFreshDyedWork() {
        llTypeOfPrint.setVisibility(View.GONE);
        llTypeOfBorder.setVisibility(View.VISIBLE);
        llTypeOfWork.setVisibility(View.VISIBLE);
        rlDesignPhotos.setVisibility(View.VISIBLE);
        etTypeOfPrint.setVisibility(View.GONE);
        etTypeOfBorder.setVisibility(View.GONE);
        etTypeOfWork.setVisibility(View.GONE);

        mDbManager.openDb();
        arraylist_type_of_work = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfWork, CONSTANTS.EnumTypeOfWork_ParentId);
        arraylist_type_of_border = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfBorder, CONSTANTS.EnumTypeOfBorder_ParentId);
        mDbManager.closeDb();

        SetDefaultWork();
        FillWork();

        SetDefaultBorder();
        FillBorder();

        setEnableDisable();

    }

    /**
     * Printed with work: print, border and work are all shown and all three lists are reloaded.
     */
    private void SareeFreshPrintWork() {
        llTypeOfPrint.setVisibility(View.VISIBLE);
        llTypeOfBorder.setVisibility(View.VISIBLE);
        rlDesignPhotos.setVisibility(View.VISIBLE);
        llTypeOfWork.setVisibility(View.VISIBLE);
        etTypeOfPrint.setVisibility(View.GONE);
        etTypeOfBorder.setVisibility(View.GONE);
        etTypeOfWork.setVisibility(View.GONE);

        mDbManager.openDb();
        arraylist_type_of_print = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfPrint, CONSTANTS.EnumTypeOfPrint_ParentId);
        arraylist_type_of_work = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfWork, CONSTANTS.EnumTypeOfWork_ParentId);
        arraylist_type_of_border = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfBorder, CONSTANTS.EnumTypeOfBorder_ParentId);
        mDbManager.closeDb();

        SetDefaultPrint();
        FillPrint();

        SetDefaultWork();
        FillWork();

        SetDefaultBorder();
        FillBorder();

        setEnableDisable();
    }

    /**
     * Printed without work: print and border are shown and work is hidden.
     */
    private void SareeFreshPrinted() {
        llTypeOfPrint.setVisibility(View.VISIBLE);
        llTypeOfBorder.setVisibility(View.VISIBLE);
        llTypeOfWork.setVisibility(View.GONE);
        rlDesignPhotos.setVisibility(View.VISIBLE);
        etTypeOfPrint.setVisibility(View.GONE);
        etTypeOfBorder.setVisibility(View.GONE);
        etTypeOfWork.setVisibility(View.GONE);

        mDbManager.openDb();
        arraylist_type_of_print = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfPrint, CONSTANTS.EnumTypeOfPrint_ParentId);
        arraylist_type_of_border = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfBorder, CONSTANTS.EnumTypeOfBorder_ParentId);
        mDbManager.closeDb();

        SetDefaultPrint();
        FillPrint();

        SetDefaultBorder();
        FillBorder();

        setEnableDisable();
    }

    /**
     * Mixed saree: only the saree type and number of designs are shown among the attribute
     * sections. No lists are loaded and the free-text fields are left as they are.
     */
    private void SareeMix() {
        llTypeOfSarees.setVisibility(View.VISIBLE);
        llTypeOfShirt.setVisibility(View.GONE);
        llTypeOfSuit.setVisibility(View.GONE);
        llTypeOfPrint.setVisibility(View.GONE);
        llTypeOfBorder.setVisibility(View.GONE);
        llTypeOfWork.setVisibility(View.GONE);
        llNoOfDesigns.setVisibility(View.VISIBLE);
        rlDesignPhotos.setVisibility(View.VISIBLE);
    }

    /**
     * Same flow as SetSareeSelected, using the shirt lists. Fabrics and packing must already be
     * non-null.
     */
    private void SetShirtSelected() {

        arraylist_type_of_fabrics.clear();
        arraylist_type_of_packaging.clear();
        llPackagingType.setVisibility(View.VISIBLE);
        llTypeOfFabrics.setVisibility(View.VISIBLE);
        rlDesignPhotos.setVisibility(View.VISIBLE);
        etPackingType.setVisibility(View.GONE);
        etTypeOfFabrics.setVisibility(View.GONE);

        mDbManager.openDb();
        arraylist_type_of_shirt = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeIDItemAttributes, CONSTANTS.Shirt);
        arraylist_type_of_fabrics = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfFabrics, CONSTANTS.EnumTypeOfFabrics_ParentId_Shirt);
        arraylist_type_of_packaging = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfPackaging, CONSTANTS.EnumTypeOfPackaging_ParentId);
        mDbManager.closeDb();

        SetDefaultFabrics();
        FillFabrics();
        SetDefaultPacking();
        FillPacking();

        setEnableDisable();
        SetDefaultShirt();
    }

    private ArrayList<IdValue> state, arraylist_type_of_border, arraylist_type_of_print, arraylist_type_of_packaging, arraylist_type_of_mills;
    private ArrayList<IdValue> arraylist_type_of_shirt, arraylist_type_of_work, arraylist_type_of_fabrics;
    private ArrayList<Category> arraylist_category;
    private ArrayList<AllDealsIn> arraylist_type_of_item;

    /**
     * Business type is compared as a string code such as "12", "17" or "18". An empty string
     * matches none of them.
     */
    String Type_of_business = "";

    //Images
    ArrayList<PortfolioImage> ItemImages;
    ArrayList<PortfolioImage> ItemImagesBackup;

    /**
     * Selections hold raw server values as strings, and an empty string means nothing is chosen.
     * They start out null, so SelectedMill and SelectedFabric must be set before getCompanyListing
     * calls equals on them.
     */
    private String SelectItem;
    private String SelectCategory;
    private String SelectedSaree;
    private String SelectedSuit;
    private String SelectedShirt;
    private String SelectedPrint;
    private String SelectedBorder;
    private String SelectedMill;
    private String SelectedFabric;
    private String SelectedQuality;
    private String SelectedWork;
    private String SelectedPacking;
    private String SelectedState;
    private String SelectedCity;

}
