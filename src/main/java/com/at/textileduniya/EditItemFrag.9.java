package com.at.textileduniya;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.components.commons.CommonAddOtherItemDialog;
import com.at.textileduniya.components.commons.CommonAlertDialog;
import com.at.textileduniya.components.commons.CommonSuccessDialog;
import com.at.textileduniya.components.commons.ComponentAttachmentNameDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.IdValue;
import java.util.ArrayList;

/**
 * Edit screen for an item. Each category/subtype method shows only the attribute rows that apply
 * and loads their choice lists from the database. The dialog listener interfaces let child dialogs
 * report back to this fragment.
 */
public class EditItemFrag extends Fragment implements
        ComponentErrorDialog.onErrorDialogActionListener,
        ComponentAttachmentNameDialog.onAttachmentNameDialogActionListener,
        CommonAlertDialog.onCommonAlertDialogActionListener,
        CommonSuccessDialog.onCommonSuccessDialogActionListener,
        CommonAddOtherItemDialog.onAddOtherOptionListener{


    private final static String TAG = EditItemFrag.class.getSimpleName();
    private LinearLayout llTypeOfSuit, llTypeOfShirt, llTypeOfFabrics,
            llQuality, llTypeOfPrint, llTypeOfBorder, llJobWork, llPackagingType,
            llInflateNoOfDesing, llTypeOfWork, llWidthOfBorder, llRatePerMeter,
            llNoOfDesigns, llDeliveryTime, llFreightPerWeight, llMinimumWeight,
            llSize,llRate, llRange;
    private LinearLayout llTypeOfSarees;
    private TextView tvTypeOfMills,tvTypeOfSarees, tvTypeOfSuit, tvTypeOfShirt, tvTypeOfWork, tvTypeOfPrint, tvQualityOfFabrics,
            tvTypeOfFabrics, tvTypeOfBorder, tvPackingType, tvState, tvCity;
    private EditText etFromRange,etItemName,etToRange, etTypeOfWork, etTypeOfFabrics, etTypeOfPrint,
            etQuality, etJobWork, etPackingType, etTypeOfBorder, etWidthOfBorder, etNoofDesigns,
            etRatePerMeter,etSizeL,etSizeB, etDeliveryTime, etMinWeight,etRate, etFreightPerWeight;
    private RelativeLayout rlDesignPhotos;

    /**
     * Selection state starts at 0. Within this class it is only written to the log in
     * isValidParams(), not checked.
     */
    private int SelectedSareevalue = 0;
    private int SelectedSuitvalue = 0;
    private int SelectedShirtvalue = 0;
    private int SelectedTypeOfMillsIndex = 0;
    private int SelectedTypeOfFabricsIndex = 0;
    private int SelectedTypeOfPrintIndex = 0;
    private int SelectedTypeOfBorderIndex = 0;
    private int SelectedQualityOfFabricIndex = 0;
    private int SelectedPackingTypeIndex = 0;
    private int SelectedStateIndex = 0;
    private int SelectedCityIndex = 0;

    /**
     * These lists are replaced by each loader method below, so their contents always match the
     * most recent category or subtype choice.
     */
    private ArrayList<IdValue> arraylist_type_of_fabrics;
    private ArrayList<IdValue> arraylist_type_of_print;
    private ArrayList<IdValue> arraylist_type_of_work;
    private ArrayList<IdValue> arraylist_type_of_suit;
    private ArrayList<IdValue> arraylist_type_of_packaging;
    private ArrayList<IdValue> arraylist_type_of_border;
    DbManager mDbManager;

    /**
     * Dyed shirts show none of the print, border or work rows, so no lists are loaded.
     */
    private void ShirtFreshDyed(){
        llTypeOfPrint.setVisibility(View.GONE);
        llTypeOfBorder.setVisibility(View.GONE);
        llTypeOfWork.setVisibility(View.GONE);
        rlDesignPhotos.setVisibility(View.VISIBLE);

        // The companion EditTexts are hidden on every switch so that one left visible by an
        // earlier choice does not stay on screen.
        etTypeOfPrint.setVisibility(View.GONE);
        etTypeOfBorder.setVisibility(View.GONE);
        etTypeOfWork.setVisibility(View.GONE);
    }

    private void ShirtFreshDyedWork(){
        llTypeOfPrint.setVisibility(View.GONE);
        llTypeOfBorder.setVisibility(View.GONE);
        llTypeOfWork.setVisibility(View.VISIBLE);
        rlDesignPhotos.setVisibility(View.VISIBLE);

        etTypeOfPrint.setVisibility(View.GONE);
        etTypeOfBorder.setVisibility(View.GONE);
        etTypeOfWork.setVisibility(View.GONE);

        // The database is opened only for the getEnum reads and closed before the UI is filled.
        // Lists must be assigned here before the SetDefault/Fill calls that follow.
        mDbManager.openDb();
        arraylist_type_of_work = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfWork,CONSTANTS.EnumTypeOfWork_ParentId);
        mDbManager.closeDb();

        SetDefaultWork();
        FillWork();

        // Enable/disable state is applied only after every list for this subtype has been filled.
        setEnableDisable();
    }

    /**
     * Loads both work and print lists in a single open/close of the database.
     */
    private void ShirtFreshPrintWork(){
        llTypeOfPrint.setVisibility(View.VISIBLE);
        llTypeOfBorder.setVisibility(View.GONE);
        llTypeOfWork.setVisibility(View.VISIBLE);
        rlDesignPhotos.setVisibility(View.VISIBLE);

        etTypeOfPrint.setVisibility(View.GONE);
        etTypeOfBorder.setVisibility(View.GONE);
        etTypeOfWork.setVisibility(View.GONE);

        mDbManager.openDb();
        arraylist_type_of_work = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfWork,CONSTANTS.EnumTypeOfWork_ParentId);
        arraylist_type_of_print = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfPrint,CONSTANTS.EnumTypeOfPrint_ParentId);
        mDbManager.closeDb();

        SetDefaultWork();
        FillWork();

        SetDefaultPrint();
        FillPrint();

        setEnableDisable();
    }

    private void ShirtFreshPrinted(){
        llTypeOfPrint.setVisibility(View.VISIBLE);
        llTypeOfBorder.setVisibility(View.GONE);
        llTypeOfWork.setVisibility(View.GONE);
        rlDesignPhotos.setVisibility(View.VISIBLE);

        etTypeOfPrint.setVisibility(View.GONE);
        etTypeOfBorder.setVisibility(View.GONE);
        etTypeOfWork.setVisibility(View.GONE);

        mDbManager.openDb();
        arraylist_type_of_print = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfPrint,CONSTANTS.EnumTypeOfPrint_ParentId);
        mDbManager.closeDb();

        SetDefaultPrint();
        FillPrint();

        setEnableDisable();
    }

    /**
     * Mixed shirts show the fabric and number-of-designs rows. The free-text EditTexts are left as
     * they were.
     */
    private void ShirtMix(){
        llTypeOfShirt.setVisibility(View.VISIBLE);
        llTypeOfSarees.setVisibility(View.GONE);
        llTypeOfSuit.setVisibility(View.GONE);
        llTypeOfPrint.setVisibility(View.GONE);
        llTypeOfBorder.setVisibility(View.GONE);
        llPackagingType.setVisibility(View.GONE);
        llTypeOfWork.setVisibility(View.GONE);

        llTypeOfFabrics.setVisibility(View.VISIBLE);
        llNoOfDesigns.setVisibility(View.VISIBLE);
        rlDesignPhotos.setVisibility(View.VISIBLE);
    }

    ////For Suit
    private void SetSuitSelected() {
        // Both lists must already be non-null when this runs, because clear() is called on them
        // before they are replaced.
        arraylist_type_of_fabrics.clear();
        arraylist_type_of_packaging.clear();
        llPackagingType.setVisibility(View.VISIBLE);
        llTypeOfFabrics.setVisibility(View.VISIBLE);
        rlDesignPhotos.setVisibility(View.VISIBLE);
        etPackingType.setVisibility(View.GONE);
        etTypeOfFabrics.setVisibility(View.GONE);

        mDbManager.openDb();
        // The suit type list comes from the item-attribute enum keyed by CONSTANTS.Suit, not from
        // a _ParentId constant like the other lists.
        arraylist_type_of_suit = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeIDItemAttributes, CONSTANTS.Suit);
        arraylist_type_of_fabrics = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfFabrics,CONSTANTS.EnumTypeOfFabrics_ParentId_Suit);
        arraylist_type_of_packaging = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfPackaging,CONSTANTS.EnumTypeOfPackaging_ParentId);
        mDbManager.closeDb();

        SetDefaultFabrics();
        FillFabrics();

        SetDefaultPacking();
        FillPacking();

        setEnableDisable();

        // Unlike the other loaders, the suit default is set after setEnableDisable() rather than
        // before it.
        SetDefaultSuit();
    }

    private void SuitFreshDyed(){
        llTypeOfPrint.setVisibility(View.GONE);
        llTypeOfBorder.setVisibility(View.GONE);
        llTypeOfWork.setVisibility(View.GONE);
        rlDesignPhotos.setVisibility(View.VISIBLE);

        etTypeOfPrint.setVisibility(View.GONE);
        etTypeOfBorder.setVisibility(View.GONE);
        etTypeOfWork.setVisibility(View.GONE);
    }

    /**
     * Suit subtypes with work also show the border row, which no shirt subtype does.
     */
    private void SuitFreshDyedWork(){
        llTypeOfPrint.setVisibility(View.GONE);
        llTypeOfBorder.setVisibility(View.VISIBLE);
        llTypeOfWork.setVisibility(View.VISIBLE);
        rlDesignPhotos.setVisibility(View.VISIBLE);

        etTypeOfPrint.setVisibility(View.GONE);
        etTypeOfBorder.setVisibility(View.GONE);
        etTypeOfWork.setVisibility(View.GONE);

        mDbManager.openDb();
        arraylist_type_of_work = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfWork,CONSTANTS.EnumTypeOfWork_ParentId);
        arraylist_type_of_border = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfBorder,CONSTANTS.EnumTypeOfBorder_ParentId);
        mDbManager.closeDb();

        SetDefaultWork();
        FillWork();

        SetDefaultBorder();
        FillBorder();

        setEnableDisable();
    }

    /**
     * Print, work and border are all shown, so all three lists are loaded before any is filled.
     */
    private void SuitFreshPrintWork(){
        llTypeOfPrint.setVisibility(View.VISIBLE);
        llTypeOfBorder.setVisibility(View.VISIBLE);
        llTypeOfWork.setVisibility(View.VISIBLE);
        rlDesignPhotos.setVisibility(View.VISIBLE);

        etTypeOfPrint.setVisibility(View.GONE);
        etTypeOfBorder.setVisibility(View.GONE);
        etTypeOfWork.setVisibility(View.GONE);

        mDbManager.openDb();
        arraylist_type_of_print = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfPrint,CONSTANTS.EnumTypeOfPrint_ParentId);
        arraylist_type_of_work = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfWork,CONSTANTS.EnumTypeOfWork_ParentId);
        arraylist_type_of_border = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfBorder,CONSTANTS.EnumTypeOfBorder_ParentId);
        mDbManager.closeDb();

        SetDefaultPrint();
        FillPrint();

        SetDefaultWork();
        FillWork();

        SetDefaultBorder();
        FillBorder();

        setEnableDisable();
    }

    private void SuitFreshPrinted(){
        llTypeOfPrint.setVisibility(View.VISIBLE);
        llTypeOfBorder.setVisibility(View.VISIBLE);
        llTypeOfWork.setVisibility(View.GONE);
        rlDesignPhotos.setVisibility(View.VISIBLE);

        etTypeOfPrint.setVisibility(View.GONE);
        etTypeOfBorder.setVisibility(View.GONE);
        etTypeOfWork.setVisibility(View.GONE);

        mDbManager.openDb();
        arraylist_type_of_print = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfPrint,CONSTANTS.EnumTypeOfPrint_ParentId);
        arraylist_type_of_border = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfBorder,CONSTANTS.EnumTypeOfBorder_ParentId);
        mDbManager.closeDb();

        SetDefaultPrint();
        FillPrint();

        SetDefaultBorder();
        FillBorder();

        setEnableDisable();
    }

    /**
     * Mixed suits load no lists. The packaging and fabric rows keep whatever visibility the
     * earlier suit selection gave them.
     */
    private void SuitMix(){
        llTypeOfSuit.setVisibility(View.VISIBLE);
        llTypeOfSarees.setVisibility(View.GONE);
        llTypeOfShirt.setVisibility(View.GONE);
        llTypeOfPrint.setVisibility(View.GONE);
        llTypeOfBorder.setVisibility(View.GONE);
        llTypeOfWork.setVisibility(View.GONE);
        llNoOfDesigns.setVisibility(View.VISIBLE);
        rlDesignPhotos.setVisibility(View.VISIBLE);
    }

    /**
     * Hides print, border and work along with their EditTexts, without touching any list.
     */
    private void DefaultSelection() {
        llTypeOfPrint.setVisibility(View.GONE);
        llTypeOfBorder.setVisibility(View.GONE);
        llTypeOfWork.setVisibility(View.GONE);

        etTypeOfPrint.setVisibility(View.GONE);
        etTypeOfBorder.setVisibility(View.GONE);
        etTypeOfWork.setVisibility(View.GONE);
    }


    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one error dialog
     * at a time. A field is required only while isShown() is true, which also needs every parent
     * row to be visible, so hiding a row through the category methods above drops its check.
     */
    private boolean isValidParams() {
        Log.d(TAG,"Saree :"+SelectedSareevalue);
        Log.d(TAG,"Suit :"+SelectedSuitvalue);
        Log.d(TAG,"Shirt :"+SelectedShirtvalue);
        Log.d(TAG,"Print :"+SelectedTypeOfPrintIndex);
        Log.d(TAG,"Fabrics :"+SelectedTypeOfFabricsIndex);
        Log.d(TAG,"Border :"+SelectedTypeOfBorderIndex);
        Log.d(TAG,"Mills :"+SelectedTypeOfMillsIndex);
        Log.d(TAG,"Quality :"+SelectedQualityOfFabricIndex);
        Log.d(TAG,"Packing :"+SelectedPackingTypeIndex);
        Log.d(TAG,"State :"+SelectedStateIndex);
        Log.d(TAG,"City :"+SelectedCityIndex);

        // The name is trimmed first, so a name made only of spaces counts as empty.
        if (etItemName.getText().toString().trim().length() < 1) {
            showErrorDialog(3, null, getString(R.string.error_item_name), null, null, getString(R.string.btn_neutral));
            return false;
        }



        // A pick counts as made only when the TextView carries a tag stored under its own view id.
        // A null tag means nothing was chosen, even if the view shows text.
        if (tvTypeOfMills.getTag(tvTypeOfMills.getId()) == null && tvTypeOfMills.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_type_mill), null, null, getString(R.string.btn_neutral));
            return false;
        }


        if (tvTypeOfSarees.getTag(tvTypeOfSarees.getId()) == null && tvTypeOfSarees.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_type_saree), null, null, getString(R.string.btn_neutral));
            return false;
        }

        if (tvTypeOfSuit.getTag(tvTypeOfSuit.getId()) == null && tvTypeOfSuit.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_type_suit), null, null, getString(R.string.btn_neutral));
            return false;
        }

        if (tvTypeOfShirt.getTag(tvTypeOfShirt.getId()) == null && tvTypeOfShirt.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_type_shirt), null, null, getString(R.string.btn_neutral));
            return false;
        }

        if (tvTypeOfFabrics.getTag(tvTypeOfFabrics.getId()) == null && tvTypeOfFabrics.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_type_fabric), null, null, getString(R.string.btn_neutral));
            return false;
        }

        if (tvQualityOfFabrics.getTag(tvQualityOfFabrics.getId()) == null && tvQualityOfFabrics.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_type_quality), null, null, getString(R.string.btn_neutral));
            return false;
        }

        if (tvTypeOfPrint.getTag(tvTypeOfPrint.getId()) == null && tvTypeOfPrint.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_type_print), null, null, getString(R.string.btn_neutral));
            return false;
        }


        if (tvTypeOfWork.getTag(tvTypeOfWork.getId()) == null && tvTypeOfWork.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_type_work), null, null, getString(R.string.btn_neutral));
            return false;
        }

        if (tvTypeOfBorder.getTag(tvTypeOfBorder.getId()) == null && tvTypeOfBorder.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_type_border), null, null, getString(R.string.btn_neutral));
            return false;
        }

        // Text fields use the enclosing row's isShown(), not the EditText's, so hiding the row is
        // what makes the field optional.
        if (etJobWork.getText().toString().trim().length() < 1 && llJobWork.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_job_work), null, null, getString(R.string.btn_neutral));
            return false;
        }

        if (etWidthOfBorder.getText().toString().trim().length() < 1 && llWidthOfBorder.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_widht_of_border), null, null, getString(R.string.btn_neutral));
            return false;
        }

        if (etRatePerMeter.getText().toString().trim().length() < 1 && llRatePerMeter.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_rate_mtr), null, null, getString(R.string.btn_neutral));
            return false;
        }



        if (tvPackingType.getTag(tvPackingType.getId()) == null && tvPackingType.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_type_packing), null, null, getString(R.string.btn_neutral));
            return false;
        }

        // From and to are compared as whole numbers. A from value above to is rejected, and equal
        // values pass. This is the only check here that passes 0 rather than 3 as the dialog type.
        if (llRange.isShown()) {
            if (Integer.parseInt(etFromRange.getText().toString()) > Integer.parseInt(etToRange.getText().toString())) {
                showErrorDialog(0, null, getString(R.string.error_from_to_range), null, null, getString(R.string.btn_neutral));
                return false;
            }
        }


        if (etNoofDesigns.getText().toString().trim().length() < 1 && llInflateNoOfDesing.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_no_of_design), null, null, getString(R.string.btn_neutral));
            return false;
        }

        if (etNoofDesigns.getText().toString().trim().length() < 1 && llNoOfDesigns.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_no_of_design), null, null, getString(R.string.btn_neutral));
            return false;
        }



        // Length and breadth are checked separately so the error names the side that is empty.
        if (etSizeL.getText().toString().trim().length() < 1 && llSize.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_size_l), null, null, getString(R.string.btn_neutral));
            return false;
        }

        if (etSizeB.getText().toString().trim().length() < 1 && llSize.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_size_b), null, null, getString(R.string.btn_neutral));
            return false;
        }

        if (etQuality.getText().toString().trim().length() < 1 && llQuality.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_quality), null, null, getString(R.string.btn_neutral));
            return false;
        }

        if (etRate.getText().toString().trim().length() < 1 && llRate.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_rate), null, null, getString(R.string.btn_neutral));
            return false;
        }

        if (etNoofDesigns.getText().toString().trim().length() < 1 && llInflateNoOfDesing.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_no_of_design), null, null, getString(R.string.btn_neutral));
            return false;
        }





        // State and city use the same tag rule as the other pickers, checked after the item
        // attributes.
        if (tvState.getTag(tvState.getId()) == null && tvState.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_state), null, null, getString(R.string.btn_neutral));
            return false;
        }

        if (tvCity.getTag(tvCity.getId()) == null && tvCity.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_city), null, null, getString(R.string.btn_neutral));
            return false;
        }

        if (etMinWeight.getText().toString().trim().length() < 1 && llMinimumWeight.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_min_weight), null, null, getString(R.string.btn_neutral));
            return false;
        }


        if (etFreightPerWeight.getText().toString().trim().length() < 1 && llFreightPerWeight.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_freight_weight), null, null, getString(R.string.btn_neutral));
            return false;
        }

        if (etDeliveryTime.getText().toString().trim().length() < 1 && llDeliveryTime.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_delivery_time), null, null, getString(R.string.btn_neutral));
            return false;
        }
        // Reached only when every shown field has passed.
        return true;
    }

    /**
     * Checks whether any existing popup is already fired or not.
     * @return    True if any existing popup fired else false.
     */
    private boolean hasExistingPopup(String fragName) {
        // Looks in the child fragment manager by tag. Returns true while a fragment with that tag
        // is attached there.
        return getChildFragmentManager().findFragmentByTag(fragName) != null;
    }

    private void showFileNameDialog(int dialogType, Bundle args, String title, String hintText, String actionButton){
        // check if existing popup exists
        if (!hasExistingPopup("filename_dialog")) {
            // create new added filename popup
            DialogFragment nameDialog = ComponentAttachmentNameDialog.newInstance(false, dialogType, args, title, hintText, actionButton);
            // Using dialogType as the request code lets this fragment tell the dialog's result
            // apart from other dialogs it targets.
            nameDialog.setTargetFragment(this, dialogType);
            nameDialog.show(getFragmentManager().beginTransaction(), "filename_dialog");
        }
    }

}
