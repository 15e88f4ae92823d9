package com.at.textileduniya;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.FileUtils;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.CommonAddOtherItemDialog;
import com.at.textileduniya.components.commons.CommonAlertDialog;
import com.at.textileduniya.components.commons.CommonSuccessDialog;
import com.at.textileduniya.components.commons.ComponentAttachmentNameDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.components.commons.RangeSeekBar;
import com.at.textileduniya.models.AllDealsIn;
import com.at.textileduniya.models.Category;
import com.at.textileduniya.models.GetAllEnum;
import com.at.textileduniya.models.IdValue;
import com.at.textileduniya.models.PortfolioImage;
import com.at.textileduniya.models.ProductList;
import java.io.File;
import java.util.ArrayList;

public class EditItemFrag extends Fragment implements ComponentErrorDialog.onErrorDialogActionListener, ComponentAttachmentNameDialog.onAttachmentNameDialogActionListener, CommonAlertDialog.onCommonAlertDialogActionListener, CommonSuccessDialog.onCommonSuccessDialogActionListener, CommonAddOtherItemDialog.onAddOtherOptionListener {

    final private static String TAG = "EditItemFrag";
    /**
     * Static, so the value is shared by every instance of this fragment.
     */
    private static String SessionToken;
    String Type_of_business = "";
    Uri mImageUri;
    private int FromRange, ToRange;
    private int Category;
    private String mLastSyncDate;
    private String CompanyId;
    private WebAPIRequest mWebAPIRequest;
    private GetAllEnum mGetAllEnum;
    private FragCommunicator mFragCommunicator;
    private View mView;
    private int ProductId;

    private LinearLayout llTypeOfSarees, llTypeOfSuit, llTypeOfShirt, llContent, llTypeOfItem, llDeliveryTime, llJobWork, llFreightPerWeight, llMinimumWeight, llCategory, llCategoryRadio, llQuality, llRate, llTypeOfFabrics, llTypeOfPrint, llTypeOfBorder, llWidthOfBorder, llReed, llPeak, llPanna, llTPM, llSize, llNoOfDesigns, llPackagingType, llQualityOfFabrics, llItemName, llTypeOfWork, llTypeOfMill, llItemPhotos, llItemPhotoSelect, llRatePerMeter, llStateCity, llRange, llSeekbar;
    private RelativeLayout rlDesignPhotos;

    private LinearLayout llInflateNoOfDesing, llTypeOfItemRadio;
    private Button btnUpdate, btnCancel;
    private TextView tvItemNameTitle, tvTypeOfBorderTitle, tvTypeOfPrintTitle, tvQualityOfFabricsTitle, tvTypeOfFabricsTitle, tvWidthOfBorderTitle, tvPeakTitle, tvPannaTitle, tvTPMTitle, tvSizeTitle, tvPackingTypeTitle, tvTypeOfWorkTitle, tvRatePerMeterTitle, tvDesignPhotosTitle, tvRangeTitle;
    private EditText etItemName, etFreightPerWeight, etMinWeight, etDeliveryTime, etJobWork, etTypeOfFabrics, etTypeOfPrint, etTypeOfBorder, etQualityOfFabrics, etTypeOfWork, etWidthOfBorder, etRatePerMeter, etPeak, etPanna, etNoofDesigns, etPackingType, etTPM, etSizeL, etSizeH, etSizeB, etFromRange, etToRange;
    private String SelectedBorder = "", SelectedMill = "", SelectedFabric = "", SelectedQuality = "", SelectedWork = "", SelectedPacking = "";
    private RadioGroup rgCategory, rgTypeOfItem;
    private TextView tvQualityTitle, tvRateTitle, tvReedTitle;
    private EditText etQuality, etRate, etReed;
    private TextView tvCategoryTitle, tvTypeOfItemTitle, tvTypeOfSareesTitle, tvTypeOfSuitTitle, tvTypeOfShirtTitle, tvTypeOfMillsTitle, tvDeliveryTimeTitle, tvFreightPerWeightTitle, tvMinWeightTitle, tvNoofDesignsTitle, tvStateTitle, tvCityTitle;
    private TextView tvTypeOfSarees, tvTypeOfSuit, tvTypeOfShirt, tvTypeOfMills, tvTypeOfFabrics, tvTypeOfPrint, tvTypeOfBorder, tvQualityOfFabrics, tvTypeOfWork, tvPackingType;
    private int TypeOfItem = 0;

    private ArrayList<IdValue> arraylist_type_of_shirt,
            arraylist_type_of_suit, arraylist_type_of_sarees,
            arraylist_type_of_mills, arraylist_type_of_fabrics,
            arraylist_type_of_border, arraylist_type_of_print,
            arraylist_quality_of_fabrics, arraylist_type_of_work,
            arraylist_type_of_packaging, state, city;
    private ArrayList<Category> arraylist_category;
    private ArrayList<AllDealsIn> arraylist_type_of_item;

    private ArrayList<ProductList> array_product_list;


    private RadioButton rbTypeOfItem, rbCategory;
    private ImageView ivTypeOfWorkPlus, ivTypeOfBorderPlus, ivTypeOfPrintPlus, ivTypeOfFabricsPlus, ivQualityOfFabricsPlus;
    private ImageView ivTypeOfPackagingPlus;
    private ProgressDialog progressDialog;
    private PrefsManager mPrefs;
    private TextView tvState, tvCity;

    private RangeSeekBar<Integer> seekBar;

    private TextView tvJobWorkTitle;
    private Uri TempURI;

    private ArrayList<String> selectedImagePath, AlreadyAvailableImageName, NewUploadedImgeName;

    private Typeface typeRegular, typeBold;
    /**
     * An empty string means no selection has been made yet.
     */
    private String SelectItem = "", SelectCategory = "", SelectedSaree = "", SelectedSuit = "", SelectedShirt = "", SelectedPrint = "", SelectedState = "", SelectedCity = "";

    /**
     * -1 means nothing is selected in the matching list.
     */
    private int SelectedSareevalue = -1,
            SelectedSuitvalue = -1,
            SelectedShirtvalue = -1,
            SelectedTypeOfMillsIndex = -1,
            SelectedTypeOfFabricsIndex = -1,
            SelectedTypeOfPrintIndex = -1,
            SelectedTypeOfBorderIndex = -1,
            SelectedQualityOfFabricIndex = -1,
            SelectedTypeOfWorkIndex = -1,
            SelectedPackingTypeIndex = -1,
            SelectedStateIndex = -1,
            SelectedCityIndex = -1;
    private LinearLayout[] llimages;
    private TextView[] tvImageName;
    private ImageView[] ivitemImages;
    /**
     * Counts images already uploaded and the position of the current item image.
     */
    private int UploadedImageCount = 0, ItemImageindex = 0;

    private boolean isWeaversDialogShowed = false, isWeavers = false;
    String[] all_path;
    ArrayList<PortfolioImage> ItemImages = new ArrayList<>();
    ArrayList<PortfolioImage> ItemImagesBackup = new ArrayList<PortfolioImage>();
    private ArrayList<Integer> ServerImageIndex;

    /**
     * Request code for a camera capture result.
     */
    private final int SELECT_PICTURE_FROM_CAMERA = 2;
    DbManager mDbManager;
    private AQuery aq;
    /**
     * Holds the picker or camera result until onResume handles it, and is set back to null once
     * the name dialog has been opened.
     */
    private Intent mOnActivityResultIntent = null;

    // shows the keyboard while an EditText has focus and hides it when focus is lost
    private View.OnFocusChangeListener mCommonFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Only EditText views change the keyboard, so other views may share this listener.
            if (view instanceof EditText) {
                if (!hasFocus) {
                    UTILS.hideKb(getActivity(), view);
                } else {
                    UTILS.showKb(getActivity(), view);
                }
            }
        }
    };

    /**
     * One listener serves every clickable view and branches on the view id; ids not listed are
     * ignored.
     */
    private View.OnClickListener mCommonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnCancel:
                    UTILS.hideKb(getActivity(), view);
                    getActivity().onBackPressed();
                    break;
                case R.id.btnUpdate:
                    // Update only hides the keyboard and continues to getAttributeList when
                    // isValidParams passes; otherwise nothing happens here.
                    if (isValidParams()) {
                        UTILS.hideKb(getActivity(), view);
                        getAttributeList();
                    }
                    break;
                case R.id.ivQualityOfFabricsPlus: {
                    // the quality is added under the currently selected type of fabric
                    IdValue selectedFabric = (IdValue) tvTypeOfFabrics.getTag(tvTypeOfFabrics.getId());
                    Bundle bundle = new Bundle();
                    // The selected fabric's id is read from the tag stored under the TextView's
                    // own id.
                    bundle.putInt("tof", selectedFabric.getId());
                    // Every plus button uses request code 11, and only the boolean flags differ.
                    // In the shown calls, print sets the first flag, border the second, fabric the
                    // third and fourth, quality the fourth, work the fifth and packaging the
                    // sixth.
                    showAddOtherOption(11, bundle, false, false, false, true, false, false, Type_of_business, CompanyId);
                    break;
                }
                case R.id.ivTypeOfBorderPlus:
                    showAddOtherOption(11, null, false, true, false, false, false, false, Type_of_business, CompanyId);
                    break;
                case R.id.llItemPhotosSelect:
                    UTILS.hideKb(getActivity(), view);
                    ShowDialogForImage();
                    break;
                case R.id.ivTypeOfFabricsPlus: {
                    Bundle bundle = new Bundle();
                    // Business types 17 and 18 add a fabric with parent 0, type 10 takes the
                    // parent from the chosen type of item, and types 15 and 16 send the selected
                    // mill under "tom" instead of "tof". Any other type sends an empty bundle.
                    if (Type_of_business.equals("17") || Type_of_business.equals("18")) {
                        bundle.putInt("tof", 0);
                    } else if (Type_of_business.equals("10")) {
                        // the fabric's parent depends on the chosen type of item
                        if (TypeOfItem == CONSTANTS.EnumTypeOfItem_Saree) {
                            bundle.putInt("tof", CONSTANTS.EnumTypeOfFabrics_ParentId_Saree);
                        } else if (TypeOfItem == CONSTANTS.EnumTypeOfItem_Suit) {
                            bundle.putInt("tof", CONSTANTS.EnumTypeOfFabrics_ParentId_Suit);
                        } else if (TypeOfItem == CONSTANTS.EnumTypeOfItem_Shirt) {
                            bundle.putInt("tof", CONSTANTS.EnumTypeOfFabrics_ParentId_Shirt);
                        }
                    } else if (Type_of_business.equals("15") || Type_of_business.equals("16")) {
                        // The selected mill is read from the tag stored under the TextView's own
                        // id.
                        IdValue selectedMill = (IdValue) tvTypeOfMills.getTag(tvTypeOfMills.getId());
                        bundle.putInt("tom", selectedMill.getId());
                    }
                    showAddOtherOption(11, bundle, false, false, true, true, false, false, Type_of_business, CompanyId);
                    break;
                }
                case R.id.ivTypeOfPackagingPlus:
                    showAddOtherOption(11, null, false, false, false, false, false, true, Type_of_business, CompanyId);
                    break;
                case R.id.ivTypeOfPrintPlus:
                    showAddOtherOption(11, null, true, false, false, false, false, false, Type_of_business, CompanyId);
                    break;
                case R.id.ivTypeOfWorkPlus:
                    showAddOtherOption(11, null, false, false, false, false, true, false, Type_of_business, CompanyId);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        //call when get Result from Image gallery/camera
        if (mOnActivityResultIntent != null) {
            try {
                // The image path comes from TempURI, not from the stored intent, so TempURI must
                // be set before the picker result arrives.
                String ImgPath = FileUtils.getPath(getActivity(), TempURI);
                File file = new File(ImgPath);
                // The size is whole kilobytes by integer division, so the limit is 5120 KB (5 MB)
                // and a file of 5,243,903 bytes gives 5120 and still passes.
                long fileSizeKb = file.length() / 1024;
				/*check file size (limit 5120 KB)*/
                if (fileSizeKb > 5120) {
                    showErrorDialog(10, null, getString(R.string.big_size), null, null, getString(R.string.btn_neutral));

                } else {
                    Bundle bundle = new Bundle();
                    // The name dialog receives the names already used by the item's images.
                    bundle.putStringArrayList("display_name", AlreadyAvailableImageName);
                    showFileNameDialog(111, bundle, "message", getString(R.string.btn_neutral), getString(R.string.btn_cancel));
                    mOnActivityResultIntent = null;
                }
            } catch (Exception e) {
                UTILS.appendLog(e.toString());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement FragCommunicator; otherwise attaching fails at once
            // with a message naming the activity.
            mFragCommunicator = (FragCommunicator) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement FragCommunicator");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends one screen view per fragment creation under the edit portfolio title.
        UTILS.sendTrackingToGoogleAnalytics(getActivity(), getString(R.string.title_edit_portfolio));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Preferences load after inflation and before the toolbar update and the view setup in
        // init.
        View view = inflater.inflate(R.layout.frag_edititem, container, false);
        mPrefs = new PrefsManager();
        mPrefs.getPrefs(getActivity().getApplicationContext());
        updateToolBar();
        init(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes the items added by the activity or other fragments, so this screen shows only
        // the up button.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item != null)
            switch (item.getItemId()) {
                // The toolbar up button behaves like the back key after hiding the keyboard.
                case android.R.id.home:
                    UTILS.hideKb(getActivity(), mView);
                    getActivity().onBackPressed();
                    return true;
            }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Casts the host to AppCompatActivity and uses its support action bar, so any other host or a
     * missing action bar throws here.
     */
    public void updateToolBar() {
        updateDrawerToggle();
        //Update Title
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.title_edit_portfolio));
        //show action bar home button as up navigation
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(12);
        updateDrawerToggle();
    }

    public void updateDrawerToggle() {
        mFragCommunicator.updateDrawerToggleVisibility(false);
    }

}
