package com.at.textileduniya;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.components.commons.CommonAddOtherItemDialog;
import com.at.textileduniya.components.commons.CommonAlertDialog;
import com.at.textileduniya.components.commons.CommonSuccessDialog;
import com.at.textileduniya.components.commons.ComponentAttachmentNameDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.components.commons.RangeSeekBar;
import com.at.textileduniya.models.Category;
import com.at.textileduniya.models.IdValue;
import java.util.ArrayList;

/**
 * Screen for editing an item. Two radio groups, item type and category, decide which option
 * sections are shown. Each change re-dispatches to the matching type/category/sub-type setup
 * method.
 */
public class EditItemFrag extends Fragment implements
        ComponentErrorDialog.onErrorDialogActionListener,
        ComponentAttachmentNameDialog.onAttachmentNameDialogActionListener,
        CommonAlertDialog.onCommonAlertDialogActionListener, CommonSuccessDialog.onCommonSuccessDialogActionListener, CommonAddOtherItemDialog.onAddOtherOptionListener {
    private static final String TAG = EditItemFrag.class.getName();

    private LinearLayout llRange;
    private RangeSeekBar<Integer> seekBar;
    private EditText etFromRange, etToRange;
    /**
     * Last chosen price range. SetSelection copies it into the seek bar and both text boxes.
     */
    private int FromRange, ToRange;

    private RadioGroup rgTypeOfItem, rgCategory;
    private LinearLayout llTypeOfSarees, llTypeOfShirt, llTypeOfSuit, llTypeOfPrint, llTypeOfBorder, llTypeOfWork, llPackagingType, llTypeOfFabrics;

    private RelativeLayout rlDesignPhotos;

    private TextView tvTypeOfShirt, tvTypeOfPrint, tvTypeOfBorder, tvTypeOfMills, tvTypeOfFabrics, tvQualityOfFabrics, tvTypeOfWork, tvPackingType, tvTypeOfSuit, tvState, tvCity;

    private ArrayList<IdValue> arraylist_type_of_fabrics;
    private ArrayList<IdValue> arraylist_quality_of_fabrics;
    private ArrayList<IdValue> arraylist_type_of_print;
    private ArrayList<IdValue> arraylist_type_of_work;
    private ArrayList<IdValue> arraylist_type_of_border;

    /**
     * Holds the raw checked radio button id from rgCategory, so the EnumTypeOfCategory constants
     * must equal those view ids for the comparisons to match.
     */
    private int Category;

    private ArrayList<IdValue> city;
    
    private String SelectItem, SelectCategory, SelectedSaree, SelectedSuit, SelectedShirt, SelectedPrint, SelectedBorder, SelectedMill, SelectedFabric, SelectedQuality, SelectedWork, SelectedPacking, SelectedState, SelectedCity;

    /**
     * Each SetDefault method clears both the keyed tag (keyed by the view's own id) and the text,
     * so the stored selection and the label cannot disagree.
     */
    private void SetDefaultSuit(){
        tvTypeOfSuit.setTag(tvTypeOfSuit.getId(), null);
        tvTypeOfSuit.setText("");
    }
    
    private void SetDefaultShirt(){
        tvTypeOfShirt.setTag(tvTypeOfShirt.getId(), null);
        tvTypeOfShirt.setText("");
    }
    
    private void SetDefaultMills(){
        tvTypeOfMills.setTag(tvTypeOfMills.getId(), null);
        tvTypeOfMills.setText("");
    }
    
    private void SetDefaultFabrics(){
        tvTypeOfFabrics.setTag(tvTypeOfFabrics.getId(), null);
        tvTypeOfFabrics.setText("");
    }
    
    private void SetDefaultQuality(){
        tvQualityOfFabrics.setTag(tvQualityOfFabrics.getId(), null);
        tvQualityOfFabrics.setText("");
    }
    
    private void SetDefaultPrint(){
        tvTypeOfPrint.setTag(tvTypeOfPrint.getId(), null);
        tvTypeOfPrint.setText("");
    }
    
    private void SetDefaultPacking(){
        tvPackingType.setTag(tvPackingType.getId(), null);
        tvPackingType.setText("");
    }

    private void SetDefaultState(){
        tvState.setTag(tvState.getId(),null);
        tvState.setText("");
    }

    private void SetDefaultCity(){
        tvCity.setTag(tvCity.getId(),null);
        tvCity.setText("");
    }
    
    private void SetDefaultBorder(){
        tvTypeOfBorder.setTag(tvTypeOfBorder.getId(), null);
        tvTypeOfBorder.setText("");
    }
    
    private void SetDefaultWork(){
        tvTypeOfWork.setTag(tvTypeOfWork.getId(), null);
        tvTypeOfWork.setText("");
    }

    /**
     * A picker stays enabled only while its option list has entries; an empty list disables it.
     * All three lists must be non-null before this runs.
     */
    private void setEnableDisable(){
        if (arraylist_type_of_fabrics.size()>0)
            tvTypeOfFabrics.setEnabled(true);
        else
            tvTypeOfFabrics.setEnabled(false);

        if (arraylist_quality_of_fabrics.size()>0)
            tvQualityOfFabrics.setEnabled(true);
        else
            tvQualityOfFabrics.setEnabled(false);

        if (city.size()>0)
            tvCity.setEnabled(true);
        else
            tvCity.setEnabled(false);

    }

    private int TypeOfItem;
    private int SelectedSareevalue, SelectedSuitvalue, SelectedShirtvalue;

    /**
     * Both listeners clear the work, border and print lists before dispatching, so options built
     * for a previous type or category never carry over.
     */
    private void FillSpinnerWithCommonService() {
        rgTypeOfItem.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                arraylist_type_of_work.clear();
                arraylist_type_of_border.clear();
                arraylist_type_of_print.clear();
                // Dispatch compares the group's checked button id against
                // CONSTANTS.Saree/Suit/Shirt, so those constants must be the radio button ids.
                int checkedRadioButtonId = EditItemFrag.this.rgTypeOfItem.getCheckedRadioButtonId();
                if (checkedRadioButtonId == CONSTANTS.Saree) {
                    TypeOfItem = CONSTANTS.EnumTypeOfItem_Saree;
                    llTypeOfSarees.setVisibility(View.VISIBLE);
                    llTypeOfShirt.setVisibility(View.GONE);
                    llTypeOfSuit.setVisibility(View.GONE);
                    SetSareeSelected();
                    // If Category is neither Mix nor Fresh, only the section visibility and the
                    // SetXSelected call take effect for this type.
                    if (Category == CONSTANTS.EnumTypeOfCategory_Mix) {
                        SareeMix();
                    } else if (Category == CONSTANTS.EnumTypeOfCategory_Fresh) {
                        if (SelectedSareevalue == CONSTANTS.EnumTypeOfSaree_Dyed) {
                            SareeFreshDyed();
                        } else if (SelectedSareevalue == CONSTANTS.EnumTypeOfSaree_Printed) {
                            SareeFreshPrinted();
                        } else if (SelectedSareevalue == CONSTANTS.EnumTypeOfSaree_DyedWork) {
                            SareeFreshDyedWork();
                        } else if (SelectedSareevalue == CONSTANTS.EnumTypeOfSaree_PrintWork) {
                            SareeFreshPrintWork();
                        } else {
                            DefaultSelection();
                        }
                    }
                } else if (checkedRadioButtonId == CONSTANTS.Suit) {
                    TypeOfItem = CONSTANTS.EnumTypeOfItem_Suit;
                    llTypeOfSuit.setVisibility(View.VISIBLE);
                    llTypeOfSarees.setVisibility(View.GONE);
                    llTypeOfShirt.setVisibility(View.GONE);
                    SetSuitSelected();
                    if (Category == CONSTANTS.EnumTypeOfCategory_Mix) {
                        SuitMix();
                    } else if (Category == CONSTANTS.EnumTypeOfCategory_Fresh) {
                        if (SelectedSuitvalue == CONSTANTS.EnumTypeOfSuit_Dyed) {
                            SuitFreshDyed();
                        } else if (SelectedSuitvalue == CONSTANTS.EnumTypeOfSuit_Printed) {
                            SuitFreshPrinted();
                        } else if (SelectedSuitvalue == CONSTANTS.EnumTypeOfSuit_DyedWork) {
                            SuitFreshDyedWork();
                        } else if (SelectedSuitvalue == CONSTANTS.EnumTypeOfSuit_PrintWork) {
                            SuitFreshPrintWork();
                        } else {
                            DefaultSelection();
                        }
                    }
                } else if (checkedRadioButtonId == CONSTANTS.Shirt) {
                    TypeOfItem = CONSTANTS.EnumTypeOfItem_Shirt;
                    llTypeOfShirt.setVisibility(View.VISIBLE);
                    llTypeOfSarees.setVisibility(View.GONE);
                    llTypeOfSuit.setVisibility(View.GONE);
                    SetShirtSelected();
                    if (Category == CONSTANTS.EnumTypeOfCategory_Mix) {
                        ShirtMix();
                    } else if (Category == CONSTANTS.EnumTypeOfCategory_Fresh) {
                        if (SelectedShirtvalue == CONSTANTS.EnumTypeOfShirt_Dyed) {
                            ShirtFreshDyed();
                        } else if (SelectedShirtvalue == CONSTANTS.EnumTypeOfShirt_Printed) {
                            ShirtFreshPrinted();
                        } else if (SelectedShirtvalue == CONSTANTS.EnumTypeOfShirt_DyedWork) {
                            ShirtFreshDyedWork();
                        } else if (SelectedShirtvalue == CONSTANTS.EnumTypeOfShirt_PrintWork) {
                            ShirtFreshPrintWork();
                        } else {
                            DefaultSelection();
                        }
                    }
                } else {
                    llTypeOfSarees.setVisibility(View.GONE);
                    llTypeOfShirt.setVisibility(View.GONE);
                    llTypeOfSuit.setVisibility(View.GONE);
                    llTypeOfPrint.setVisibility(View.GONE);
                    llTypeOfBorder.setVisibility(View.GONE);
                    llTypeOfWork.setVisibility(View.GONE);
                    llPackagingType.setVisibility(View.GONE);
                    llTypeOfFabrics.setVisibility(View.GONE);
                }
            }
        });

        rgCategory.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Category = checkedId;
                arraylist_type_of_work.clear();
                arraylist_type_of_border.clear();
                arraylist_type_of_print.clear();
                // If TypeOfItem matches none of the item constants, only the lists are cleared and
                // nothing else changes.
                if (TypeOfItem == CONSTANTS.EnumTypeOfItem_Saree && Category == CONSTANTS.EnumTypeOfCategory_Mix) {
                    SareeMix();
                } else if (TypeOfItem == CONSTANTS.EnumTypeOfItem_Saree && Category == CONSTANTS.EnumTypeOfCategory_Fresh) {
                    // Fresh categories show the design photo section; the Mix branches do not hide
                    // it here, so it stays as it was.
                    rlDesignPhotos.setVisibility(View.VISIBLE);
                    if (SelectedSareevalue == CONSTANTS.EnumTypeOfSaree_Dyed) {
                        SareeFreshDyed();
                    } else if (SelectedSareevalue == CONSTANTS.EnumTypeOfSaree_Printed) {
                        SareeFreshPrinted();
                    } else if (SelectedSareevalue == CONSTANTS.EnumTypeOfSaree_DyedWork) {
                        SareeFreshDyedWork();
                    } else if (SelectedSareevalue == CONSTANTS.EnumTypeOfSaree_PrintWork) {
                        SareeFreshPrintWork();
                    } else {
                        DefaultSelection();
                    }
                } else if (TypeOfItem == CONSTANTS.EnumTypeOfItem_Suit && Category == CONSTANTS.EnumTypeOfCategory_Mix) {
                    SuitMix();
                } else if (TypeOfItem == CONSTANTS.EnumTypeOfItem_Suit && Category == CONSTANTS.EnumTypeOfCategory_Fresh) {
                    rlDesignPhotos.setVisibility(View.VISIBLE);
                    if (SelectedSuitvalue == CONSTANTS.EnumTypeOfSuit_Dyed) {
                        SuitFreshDyed();
                    } else if (SelectedSuitvalue == CONSTANTS.EnumTypeOfSuit_Printed) {
                        SuitFreshPrinted();
                    } else if (SelectedSuitvalue == CONSTANTS.EnumTypeOfSuit_DyedWork) {
                        SuitFreshDyedWork();
                    } else if (SelectedSuitvalue == CONSTANTS.EnumTypeOfSuit_PrintWork) {
                        SuitFreshPrintWork();
                    } else {
                        DefaultSelection();
                    }
                } else if (TypeOfItem == CONSTANTS.EnumTypeOfItem_Shirt && Category == CONSTANTS.EnumTypeOfCategory_Mix) {
                    ShirtMix();
                } else if (TypeOfItem == CONSTANTS.EnumTypeOfItem_Shirt && Category == CONSTANTS.EnumTypeOfCategory_Fresh) {
                    rlDesignPhotos.setVisibility(View.VISIBLE);
                    // Packaging type is made visible here only for fresh shirts.
                    llPackagingType.setVisibility(View.VISIBLE);
                    if (SelectedShirtvalue == CONSTANTS.EnumTypeOfShirt_Dyed) {
                        ShirtFreshDyed();
                    } else if (SelectedShirtvalue == CONSTANTS.EnumTypeOfShirt_Printed) {
                        ShirtFreshPrinted();
                    } else if (SelectedShirtvalue == CONSTANTS.EnumTypeOfShirt_DyedWork) {
                        ShirtFreshDyedWork();
                    } else if (SelectedShirtvalue == CONSTANTS.EnumTypeOfShirt_PrintWork) {
                        ShirtFreshPrintWork();
                    } else {
                        DefaultSelection();
                    }
                }
            }
        });
    }

    /**
     * Resets every selection to an empty string rather than null, so later string use of these
     * fields does not hit a null.
     */
    public void clearSelectionData() {
        SelectItem ="";
        SelectCategory ="";
        SelectedSaree ="";
        SelectedSuit ="";
        SelectedShirt ="";
        SelectedPrint ="";
        SelectedBorder ="";
        SelectedMill ="";
        SelectedFabric ="";
        SelectedQuality ="";
        SelectedWork ="";
        SelectedPacking ="";
        SelectedState ="";
        SelectedCity ="";
    }

    public void SetSelection() {
        Log.d(TAG,"SetSelection");
        try {
            // isShown() is true only when the range row and all its ancestors are visible and
            // attached. A hidden range section leaves the seek bar and text boxes untouched.
            if (llRange.isShown()) {
                seekBar.setSelectedMinValue(FromRange);
                seekBar.setSelectedMaxValue(ToRange);
                // Concatenating with "" passes a String. setText(int) would treat the number as a
                // string resource id, so FromRange 100 becomes the text "100" instead of a
                // resource lookup.
                etFromRange.setText(""+FromRange);
                etToRange.setText(""+ToRange);
            }

        }catch (Exception e){

        }
    }
}
