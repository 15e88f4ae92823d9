/*
 * Lets a user edit a stored product. On creation GetAllEnumData fetches option-list changes from
 * the server, InsertDataIntoDb writes them to the local database, and loadForm then fetches the
 * product; getCompanyListing turns its attribute list into selection strings and field text.
 * GetGeneralData loads the choice list of every visible picker row from DbManager.ENUM, restores
 * the stored choices through the Fill methods, and only then attaches the picker click listeners.
 * Each picker TextView keeps its chosen IdValue as a tag under its own view id, and both
 * isValidParams and getAttributeList read those tags. Pressing update validates the form, builds
 * ProductList entries for the current business type code and posts them as JSON in UpdateProduct;
 * HttpMultipartPost then uploads each newly added picture one after another. After the last upload
 * GetAllCount refreshes the stored counters and a success dialog, whose button leaves the screen,
 * appears.
 */
package com.at.textileduniya;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.CustomMultiPartEntity;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.FileUtils;
import com.at.textileduniya.commons.FontUtils;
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
import com.at.textileduniya.components.commons.SearchableListFrag;
import com.at.textileduniya.cropper.AlbumActivity;
import com.at.textileduniya.models.AllDealsIn;
import com.at.textileduniya.models.Category;
import com.at.textileduniya.models.GetAllEnum;
import com.at.textileduniya.models.IdValue;
import com.at.textileduniya.models.PortfolioImage;
import com.at.textileduniya.models.ProductList;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fragment for editing an existing product. It implements the listener interfaces of the success,
 * error, attachment-name, add-other-option and alert dialogs so that those dialogs can report
 * their actions back here.
 * <p>
 * The form is built from chained pickers: mill to fabrics to quality, saree/suit/shirt type to
 * work, border and print, and state to city. Picking a parent clears and reloads its children.
 * It shows the input fields that match an item code, builds radio buttons for item type and
 * category, and shows up to 20 item image thumbnails. Two radio groups, item type and category,
 * decide which option sections are shown. Each change re-dispatches to the matching
 * type/category/sub-type setup method, which shows only the attribute rows that apply and loads
 * their choice lists from the database.
 */
public class EditItemFrag extends Fragment implements ComponentErrorDialog.onErrorDialogActionListener, ComponentAttachmentNameDialog.onAttachmentNameDialogActionListener, CommonAlertDialog.onCommonAlertDialogActionListener, CommonSuccessDialog.onCommonSuccessDialogActionListener, CommonAddOtherItemDialog.onAddOtherOptionListener {

    final private static String TAG = "EditItemFrag";
    /**
     * Static, so the value is shared by every instance of this fragment. It is overwritten on
     * each init.
     */
    private static String SessionToken;
    /**
     * Business type is compared as a string code such as "12", "17" or "18" (with "17" and "18"
     * it decides whether fabric quality is offered). It starts empty, which matches none of them,
     * so getAttributeList sends no attributes until a business code is assigned.
     */
    String Type_of_business = "";
    /*Variable Declarations*/
    Uri mImageUri;
    /**
     * Filled from the From Range and To Range attributes in getCompanyListing and copied into the
     * seek bar and both range fields by SetSelection, but only while the range row is showing. A
     * product with no range attributes leaves both at 0, the int default, and the range fields
     * then show 0 instead of the 0 to 99999 set in init.
     */
    private int FromRange, ToRange;
    /**
     * Holds the raw checked radio button id from rgCategory, so the EnumTypeOfCategory constants
     * must equal those view ids for the comparisons to match. It is compared with
     * EnumTypeOfCategory_Fresh and EnumTypeOfCategory_Mix to choose which garment setup runs.
     */
    private int Category;
    /**
     * Read from the LastSyncDate preference in init and handed to GetAllData together with
     * mGetAllEnum. InsertDataIntoDb writes the returned sync date back to preferences, but this
     * field keeps the value that was read at start-up.
     */
    private String mLastSyncDate;
    /**
     * Company id from the companyid preference, or an empty string when it is absent.
     * UpdateProduct sends it as CompanyID, and showAddOtherOption receives it as the last argument
     * of every add-other dialog.
     */
    private String CompanyId;
    /**
     * Built in init from the application context. Only GetAllEnumData calls through this instance;
     * the other requests use the static WebAPIRequest methods.
     */
    private WebAPIRequest mWebAPIRequest;
    /**
     * Created empty in init, then replaced on the background thread by the result of GetAllData.
     * GetAllEnumData.handleResponse and InsertDataIntoDb read it afterwards; if the request yields
     * null, the load chain stops there without any dialog.
     */
    private GetAllEnum mGetAllEnum;
    /**
     * Set in onAttach from the host activity; the one call made on it hides the drawer toggle so
     * the action bar shows the up arrow instead.
     */
    private FragCommunicator mFragCommunicator;
    /**
     * Root view kept by init so onOptionsItemSelected has a view to hide the keyboard against
     * before going back.
     */
    private View mView;
    /**
     * Taken from the fragment arguments under ProductId; Bundle.getInt returns 0 when that key is
     * missing. It is sent as ProductID both when fetching the product and when posting the update.
     */
    private int ProductId;

    /**
     * Row containers switched by displayUiControl and by the garment setup methods. Many checks
     * call isShown on them or on their children, so a row's visibility decides both whether
     * isValidParams requires its value and whether getAttributeList sends it. isShown also looks
     * at every ancestor's visibility.
     */
    private LinearLayout llTypeOfSarees, llTypeOfSuit, llTypeOfShirt, llContent, llTypeOfItem, llDeliveryTime, llJobWork, llFreightPerWeight, llMinimumWeight, llCategory, llCategoryRadio, llQuality, llRate, llTypeOfFabrics, llTypeOfPrint, llTypeOfBorder, llWidthOfBorder, llReed, llPeak, llPanna, llTPM, llSize, llNoOfDesigns, llPackagingType, llQualityOfFabrics, llItemName, llTypeOfWork, llTypeOfMill, llItemPhotos, llItemPhotoSelect, llRatePerMeter, llStateCity, llRange, llSeekbar;
    /**
     * Design photos section, flag 24 of displayUiControl; the category listener and every garment
     * setup method make it visible again after a change.
     */
    private RelativeLayout rlDesignPhotos;

    /**
     * Empty holder that ShowHideFields fills with an inflated number-of-designs layout only for
     * business code "17". isValidParams tests its visibility separately from llNoOfDesigns.
     */
    private LinearLayout llInflateNoOfDesing, llTypeOfItemRadio;
    private Button btnUpdate, btnCancel;
    private TextView tvItemNameTitle, tvTypeOfBorderTitle, tvTypeOfPrintTitle, tvQualityOfFabricsTitle, tvTypeOfFabricsTitle, tvWidthOfBorderTitle, tvPeakTitle, tvPannaTitle, tvTPMTitle, tvSizeTitle, tvPackingTypeTitle, tvTypeOfWorkTitle, tvRatePerMeterTitle, tvDesignPhotosTitle, tvRangeTitle;
    private EditText etItemName, etFreightPerWeight, etMinWeight, etDeliveryTime, etJobWork, etTypeOfFabrics, etTypeOfPrint, etTypeOfBorder, etQualityOfFabrics, etTypeOfWork, etWidthOfBorder, etRatePerMeter, etPeak, etPanna, etNoofDesigns, etPackingType, etTPM, etSizeL, etSizeH, etSizeB, etFromRange, etToRange;
    /**
     * Each non-empty value must be a decimal integer, because the Fill methods and
     * getCompanyListing compare it with ids through Integer.parseInt. SelectedFabric and
     * SelectedMill are also compared against attribute ids, which is how the fabric and quality
     * values stored under a parent's id are found.
     */
    private String SelectedBorder = "", SelectedMill = "", SelectedFabric = "", SelectedQuality = "", SelectedWork = "", SelectedPacking = "";
    /**
     * Built in code rather than taken from the layout. Their radio buttons get ids equal to the
     * type-of-item and category values from the database, so getCheckedRadioButtonId returns one
     * of those values, or -1 while nothing is checked.
     */
    private RadioGroup rgCategory, rgTypeOfItem;
    private TextView tvQualityTitle, tvRateTitle, tvReedTitle;
    private EditText etQuality, etRate, etReed;
    private TextView tvCategoryTitle, tvTypeOfItemTitle, tvTypeOfSareesTitle, tvTypeOfSuitTitle, tvTypeOfShirtTitle, tvTypeOfMillsTitle, tvDeliveryTimeTitle, tvFreightPerWeightTitle, tvMinWeightTitle, tvNoofDesignsTitle, tvStateTitle, tvCityTitle;
    /**
     * Picker fields. A click opens a SearchableListFrag and, on selection, stores the chosen
     * IdValue as a tag under the TextView's own id and shows its value as text. A null tag means
     * nothing has been chosen; the SetDefault methods put it back to null and clear the text.
     */
    private TextView tvTypeOfSarees, tvTypeOfSuit, tvTypeOfShirt, tvTypeOfMills, tvTypeOfFabrics, tvTypeOfPrint, tvTypeOfBorder, tvQualityOfFabrics, tvTypeOfWork, tvPackingType;
    /**
     * Passed as an attribute id when the dependent dropdown values are built.
     */
    private int TypeOfItem = 0;

    /**
     * These lists are replaced by each loader method, so their contents always match the most
     * recent category or subtype choice.
     */
    private ArrayList<IdValue> arraylist_type_of_shirt,
            arraylist_type_of_suit, arraylist_type_of_sarees,
            arraylist_type_of_mills, arraylist_type_of_fabrics,
            arraylist_type_of_border, arraylist_type_of_print,
            arraylist_quality_of_fabrics, arraylist_type_of_work,
            arraylist_type_of_packaging, state, city;
    /**
     * Category choices read in GetGeneralData. AddCategoryRadioButtons makes one radio button per
     * entry, and getAttributeList matches the checked id against getValue.
     */
    private ArrayList<Category> arraylist_category;
    /**
     * Type-of-item choices read in GetGeneralData. AddTypeOfItemRadioButtons makes one radio
     * button per entry with getDealsInId as its view id.
     */
    private ArrayList<AllDealsIn> arraylist_type_of_item;

    /**
     * Cleared and rebuilt by every getAttributeList call, then written entry by entry into
     * ItemAttributeList by UpdateProduct on the background thread.
     */
    private ArrayList<ProductList> array_product_list;


    /**
     * Each loop pass replaces the previous button, so after the loops these hold only the last
     * radio button created.
     */
    private RadioButton rbTypeOfItem, rbCategory;
    /**
     * Plus icons that open the add-other dialog; all of them route through mCommonClickListener.
     * The fabric-plus and quality-plus icons are also enabled or disabled by the mill and fabric
     * pickers.
     */
    private ImageView ivTypeOfWorkPlus, ivTypeOfBorderPlus, ivTypeOfPrintPlus, ivTypeOfFabricsPlus, ivQualityOfFabricsPlus;
    private ImageView ivTypeOfPackagingPlus;
    /**
     * Shared by UpdateProduct and GetProductDetails, each of which replaces it with a new dialog
     * in onPreExecute; HttpMultipartPost and the two sync tasks keep dialogs of their own.
     */
    private ProgressDialog progressDialog;
    private PrefsManager mPrefs;
    private TextView tvState, tvCity;

    /**
     * Range slider from 0 to 99999, created in init and added to llSeekbar; its listener writes
     * both thumb values into etFromRange and etToRange.
     */
    private RangeSeekBar<Integer> seekBar;

    private TextView tvJobWorkTitle;
    /**
     * Content URI of the camera picture after grabImage copies it into MediaStore. onResume and
     * onAttachmentNamePostiveButtonClicked turn it into a file path; the gallery path does not set
     * it.
     */
    private Uri TempURI;

    /**
     * selectedImagePath and NewUploadedImgeName hold the local files to upload and the captions
     * typed for them in the same order, because the upload chain reads both at index
     * UploadedImageCount. AlreadyAvailableImageName is created in getCompanyListing and rebuilt by
     * createImageArray to hold the caption of every thumbnail in ItemImages order; it stays null
     * until the product has loaded.
     */
    private ArrayList<String> selectedImagePath, AlreadyAvailableImageName, NewUploadedImgeName;

    private Typeface typeRegular, typeBold;
    /**
     * Selections hold raw server values as strings, and an empty string means no selection has
     * been made yet. They start out empty (as do SelectedBorder, SelectedMill and the others
     * above), so getCompanyListing can call equals on SelectedMill and SelectedFabric.
     */
    private String SelectItem = "", SelectCategory = "", SelectedSaree = "", SelectedSuit = "", SelectedShirt = "", SelectedPrint = "", SelectedState = "", SelectedCity = "";

    /**
     * -1 means nothing is selected in the matching list. Despite the names, these hold the getId()
     * of the chosen IdValue, not a position in its list. SelectedTypeOfMillsIndex and
     * SelectedTypeOfFabricsIndex are passed as attribute ids when the dependent dropdown values are
     * built. isValidParams() only writes the selection state to the log; it does not check it.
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
    /**
     * Sized to ItemImages by createImageArray and indexed by thumbnail position. Each ImageView
     * gets that position as its view id, which the long-press delete reads back.
     */
    private LinearLayout[] llimages;
    private TextView[] tvImageName;
    private ImageView[] ivitemImages;
    /**
     * UploadedImageCount counts uploads started and is only incremented, in
     * HttpMultipartPost.onPreExecute; UpdateProduct and each finished upload use it as the index
     * of the next file. ItemImageindex is the position a newly added picture takes in ItemImages.
     */
    private int UploadedImageCount = 0, ItemImageindex = 0;

    /**
     * isWeavers is set only for business code "17"; isWeaversDialogShowed is set when
     * showSuccessDialog actually creates a dialog. GetAllCount reads both to decide whether to ask
     * for the success dialog.
     */
    private boolean isWeaversDialogShowed = false, isWeavers = false;
    /**
     * Paths returned by the album screen under all_path; onActivityResult adds one ItemImages
     * entry per path.
     */
    String[] all_path;
    //Images
    ArrayList<PortfolioImage> ItemImages = new ArrayList<>();
    /**
     * Server images as last loaded by getCompanyListing. An album result rebuilds ItemImages as
     * this list followed by the new picks, and deleting a server image removes it here at the same
     * position as in ItemImages.
     */
    ArrayList<PortfolioImage> ItemImagesBackup = new ArrayList<PortfolioImage>();
    /**
     * Filled by getCompanyListing with the 1-based position of each server image, so the j-th
     * image gets j+1.
     */
    private ArrayList<Integer> ServerImageIndex;

    /**
     * Same value as the literal request code 2 that getImageFromCamera starts the camera with and
     * onActivityResult tests.
     */
    private final int SELECT_PICTURE_FROM_CAMERA = 2;
    /**
     * Obtained through DbManager.getInstance on the application context; queries go through
     * DbManager.ENUM between openDb and closeDb calls.
     */
    DbManager mDbManager;
    /**
     * Loads thumbnails in addImage, either from an http URL or from a local file.
     */
    private AQuery aq;
    /**
     * Holds the picker or camera result until onResume handles it, and is set back to null once
     * the name dialog or the size error from onResume has been shown.
     */
    private Intent mOnActivityResultIntent = null;

    // shows the keyboard while an EditText has focus and hides it when focus is lost
    private View.OnFocusChangeListener mCommonFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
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
     * One listener for the update and cancel buttons, the six plus icons and the add-photo row,
     * chosen by view id; init attaches it to each of them. The picker TextViews get separate
     * listeners.
     */
    private View.OnClickListener mCommonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnCancel:
                    UTILS.hideKb(getActivity(), view);
                    // The back press leaves the screen without sending anything.
                    getActivity().onBackPressed();
                    break;
                case R.id.btnUpdate:
                    // isValidParams shows its own error dialog when a check fails, so only a fully
                    // valid form reaches getAttributeList, which builds the payload and starts
                    // UpdateProduct.
                    if (isValidParams()) {
                        UTILS.hideKb(getActivity(), view);
                        getAttributeList();
                    }
                    break;
                case R.id.ivQualityOfFabricsPlus: {
                    // the quality is added under the currently selected type of fabric
                    IdValue selectedFabric = (IdValue) tvTypeOfFabrics.getTag(tvTypeOfFabrics.getId());
                    // A quality is added under a fabric, so without a chosen fabric the error
                    // dialog shows and break leaves the switch without opening the add dialog.
                    if (selectedFabric == null) {
                        showErrorDialog(3, null, getString(R.string.error_type_fabric), null, null, getString(R.string.btn_neutral));
                        break;
                    }
                    Bundle bundle = new Bundle();
                    // onAddPredefinedValue reloads the quality list when the bundle it receives
                    // holds tof, using that value as the fabric id.
                    bundle.putInt("tof", selectedFabric.getId());
                    // Request code 11; of the six boolean flags only ShowLabd is true. The
                    // business code and the company id go in the last two parameters, named
                    // SelectedTOF and SelectedWC in showAddOtherOption.
                    showAddOtherOption(11, bundle, false, false, false, true, false, false, Type_of_business, CompanyId);
                    break;
                }
                case R.id.ivTypeOfBorderPlus:
                    // Only ShowWC is set, and no bundle is passed.
                    showAddOtherOption(11, null, false, true, false, false, false, false, Type_of_business, CompanyId);
                    break;
                case R.id.llItemPhotosSelect:
                    UTILS.hideKb(getActivity(), view);
                    ShowDialogForImage();
                    break;
                case R.id.ivTypeOfFabricsPlus: {
                    Bundle bundle = new Bundle();
                    // The bundle depends on the business code: "17" and "18" put tof 0; "10" puts
                    // the fabric parent id for the current TypeOfItem, or nothing when TypeOfItem
                    // matches none of the three garments; "15" and "16" put the selected mill id
                    // under tom; any other code leaves the bundle empty. ShowPO and ShowLabd are
                    // both true.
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
                        // Codes "15" and "16" file fabrics under a mill, so a mill must be chosen
                        // before a fabric can be added.
                        IdValue selectedMill = (IdValue) tvTypeOfMills.getTag(tvTypeOfMills.getId());
                        if (selectedMill == null) {
                            showErrorDialog(3, null, getString(R.string.error_type_mill), null, null, getString(R.string.btn_neutral));
                            break;
                        }
                        // The key is tom rather than tof, so onAddPredefinedValue does not reload
                        // qualities after an add for these codes.
                        bundle.putInt("tom", selectedMill.getId());
                    }
                    showAddOtherOption(11, bundle, false, false, true, true, false, false, Type_of_business, CompanyId);
                    break;
                }
                case R.id.ivTypeOfPackagingPlus:
                    // Only ShowBuyer is set.
                    showAddOtherOption(11, null, false, false, false, false, false, true, Type_of_business, CompanyId);
                    break;
                case R.id.ivTypeOfPrintPlus:
                    // Only ShowTOF is set.
                    showAddOtherOption(11, null, true, false, false, false, false, false, Type_of_business, CompanyId);
                    break;
                case R.id.ivTypeOfWorkPlus:
                    // Only ShowMark is set.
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
            // onActivityResult runs before onResume. For the camera, grabImage normally shows the
            // name dialog and clears mOnActivityResultIntent itself, so this branch runs only when
            // grabImage left the intent set; it then resolves whatever TempURI holds, and any
            // exception is only logged.
            try {
                String ImgPath = FileUtils.getPath(getActivity(), TempURI);
                File file = new File(ImgPath);
                // Integer division rounds down: 5,242,880 bytes gives 5120 KB and passes, while
                // 5,243,904 bytes gives 5121 KB and is rejected.
                long fileSizeKb = file.length() / 1024;
				/*check file size (limit 5120 KB)*/
                if (fileSizeKb > 5120) {
                    showErrorDialog(10, null, getString(R.string.big_size), null, null, getString(R.string.btn_neutral));
                    // Clearing the intent here keeps the next onResume from showing the same
                    // dialog again.
                    mOnActivityResultIntent = null;

                } else {
                    Bundle bundle = new Bundle();
                    // The name dialog receives every caption already in use under display_name.
                    bundle.putStringArrayList("display_name", AlreadyAvailableImageName);
                    // Request code 111 is passed both as the dialog type and as the target request
                    // code; onAttachmentNamePostiveButtonClicked adds the picture whatever code
                    // comes back.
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
        // The host must implement FragCommunicator; any other activity fails here with a
        // ClassCastException that names it.
        try {
            mFragCommunicator = (FragCommunicator) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement FragCommunicator");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UTILS.sendTrackingToGoogleAnalytics(getActivity(), getString(R.string.title_edit_portfolio));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_edititem, container, false);
        // Preferences must be loaded before init, which reads companyid, companytypeid and
        // LastSyncDate from them.
        mPrefs = new PrefsManager();
        mPrefs.getPrefs(getActivity().getApplicationContext());
        updateToolBar();
        // init starts the whole load chain, so the returned view shows no product data until
        // GetProductDetails has finished.
        init(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call onCreateOptionsMenu and onOptionsItemSelected are not called for the
        // fragment, and the up arrow would not reach the home case below.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item the activity added, leaving the action bar with the title and the up
        // arrow.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home is the up arrow enabled in updateToolBar; it behaves like the cancel button.
        if (item != null)
            switch (item.getItemId()) {
                case android.R.id.home:
                    UTILS.hideKb(getActivity(), mView);
                    getActivity().onBackPressed();
                    return true;
            }
        return super.onOptionsItemSelected(item);
    }

    public void updateToolBar() {
        // The drawer toggle is hidden both before and after the action bar settings change.
        updateDrawerToggle();
        //Update Title
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.title_edit_portfolio));
        //show action bar home button as up navigation
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        updateDrawerToggle();
    }

    public void updateDrawerToggle() {
        mFragCommunicator.updateDrawerToggleVisibility(false);
    }


	private void init(View view) {
		mView = view;
		// The database manager and the request helper are built from the application context
		// rather than the activity.
		mDbManager = DbManager.getInstance(getActivity()
				.getApplicationContext());
		mGetAllEnum = new GetAllEnum();
		mWebAPIRequest = new WebAPIRequest(getActivity().getApplicationContext());
		
		llContent = (LinearLayout)view.findViewById(R.id.llContent);
		llTypeOfSarees=(LinearLayout)view.findViewById(R.id.llTypeOfSarees);
		llTypeOfSuit = (LinearLayout)view.findViewById(R.id.llTypeOfSuits);
		llTypeOfShirt = (LinearLayout)view.findViewById(R.id.llTypeOfShirts);
		llTypeOfPrint = (LinearLayout)view.findViewById(R.id.llTypeOfPrint);
		llTypeOfBorder = (LinearLayout)view.findViewById(R.id.llTypeOfBorder);
		llTypeOfMill = (LinearLayout)view.findViewById(R.id.llTypeOfMill);
		llItemName=(LinearLayout)view.findViewById(R.id.llItemName);
		llWidthOfBorder=(LinearLayout)view.findViewById(R.id.llWidthOfBorder);		
		llTypeOfFabrics=(LinearLayout)view.findViewById(R.id.llTypeOfFabrics);		
		llQualityOfFabrics=(LinearLayout)view.findViewById(R.id.llQualityOfFabrics);		
		llJobWork=(LinearLayout)view.findViewById(R.id.llJobWork);
		llNoOfDesigns=(LinearLayout)view.findViewById(R.id.llNoOfDesign);
		llRatePerMeter=(LinearLayout)view.findViewById(R.id.llRatePerMeter);
		llTypeOfWork = (LinearLayout)view.findViewById(R.id.llTypeOfWork);	
		llRange=(LinearLayout)view.findViewById(R.id.llRange);
		llSeekbar=(LinearLayout)view.findViewById(R.id.llseekbar);
		llPackagingType = (LinearLayout)view.findViewById(R.id.llPackagingType);
		llSize=(LinearLayout)view.findViewById(R.id.llSize);
		llQuality=(LinearLayout)view.findViewById(R.id.llQuality);
		llRate=(LinearLayout)view.findViewById(R.id.llRate);
		llTypeOfItem=(LinearLayout)view.findViewById(R.id.llTypeOfItem);
		llTypeOfItemRadio=(LinearLayout)view.findViewById(R.id.llTypeOfItemRadio);
		llCategory=(LinearLayout)view.findViewById(R.id.llCategory);
		llCategoryRadio=(LinearLayout)view.findViewById(R.id.llCategoryRadio);
		llStateCity = (LinearLayout)view.findViewById(R.id.llStateCity);
		llMinimumWeight=(LinearLayout)view.findViewById(R.id.llMinimumWeight);
		llFreightPerWeight=(LinearLayout)view.findViewById(R.id.llFreightPerWeight);
		llDeliveryTime=(LinearLayout)view.findViewById(R.id.llDeliveryTime);
		llItemPhotos = (LinearLayout)view.findViewById(R.id.llItemPhotos);
		llItemPhotoSelect =(LinearLayout)view.findViewById(R.id.llItemPhotosSelect);
		rlDesignPhotos= (RelativeLayout)view.findViewById(R.id.rlDesignPhotos);
		llInflateNoOfDesing = (LinearLayout)view.findViewById(R.id.llInflateNoOfDesing);
		llPeak = (LinearLayout)view.findViewById(R.id.llPeak);
		llTPM = (LinearLayout)view.findViewById(R.id.llTPM);
		llReed = (LinearLayout)view.findViewById(R.id.llReed);
		llPanna = (LinearLayout)view.findViewById(R.id.llPanna);
		
		tvTypeOfItemTitle=(TextView)view.findViewById(R.id.tvTypeOfItemTitle);
		tvCategoryTitle=(TextView)view.findViewById(R.id.tvCategoryTitle);
		tvTypeOfSareesTitle=(TextView)view.findViewById(R.id.tvTypeOfSareesTitle);		
		tvTypeOfSuitTitle=(TextView)view.findViewById(R.id.tvTypeOfSuitsTitle);		
		tvTypeOfShirtTitle=(TextView)view.findViewById(R.id.tvTypeOfShirtsTitle);
		tvTypeOfPrintTitle=(TextView)view.findViewById(R.id.tvTypeOfPrintTitle);
		tvTypeOfBorderTitle=(TextView)view.findViewById(R.id.tvTypeOfBorderTitle);
		tvTypeOfMillsTitle=(TextView)view.findViewById(R.id.tvTypeOfMillTitle);
		tvTypeOfFabricsTitle=(TextView)view.findViewById(R.id.tvTypeOfFabricsTitle);
		tvQualityOfFabricsTitle=(TextView)view.findViewById(R.id.tvQualityOfFabricsTitle);
		tvTypeOfWorkTitle = (TextView)view.findViewById(R.id.tvTypeOfWorkTitle);		
		tvPackingTypeTitle = (TextView)view.findViewById(R.id.tvPackingTypeTitle);
		tvStateTitle = (TextView)view.findViewById(R.id.tvStateTitle);
		tvCityTitle = (TextView)view.findViewById(R.id.tvCityTitle);
		tvTypeOfSarees=(TextView)view.findViewById(R.id.tvTypeOfSarees);
		tvTypeOfSuit=(TextView)view.findViewById(R.id.tvTypeOfSuits);
		tvTypeOfShirt=(TextView)view.findViewById(R.id.tvTypeOfShirts);
		tvTypeOfPrint=(TextView)view.findViewById(R.id.tvTypeOfPrint);
		tvTypeOfBorder=(TextView)view.findViewById(R.id.tvTypeOfBorder);
		tvTypeOfWork = (TextView)view.findViewById(R.id.tvTypeOfWork);
		tvTypeOfMills = (TextView)view.findViewById(R.id.tvTypeOfMill);
		tvTypeOfFabrics = (TextView)view.findViewById(R.id.tvTypeOfFabrics);
		tvQualityOfFabrics = (TextView)view.findViewById(R.id.tvQualityOfFabrics);	
		tvPackingType = (TextView)view.findViewById(R.id.tvPackingType);
		tvState = (TextView)view.findViewById(R.id.tvState);
		tvCity = (TextView)view.findViewById(R.id.tvCity);
		
		tvItemNameTitle=(TextView)view.findViewById(R.id.tvItemNameTitle);
		tvJobWorkTitle=(TextView)view.findViewById(R.id.tvJobWorkTitle);
		tvWidthOfBorderTitle=(TextView)view.findViewById(R.id.tvWidthOfBorderTitle);
		tvNoofDesignsTitle=(TextView)view.findViewById(R.id.tvNoOfDesignTitle);
		tvRatePerMeterTitle=(TextView)view.findViewById(R.id.tvRatePerMeterTitle);
		tvSizeTitle=(TextView)view.findViewById(R.id.tvSizeTitle);
		tvQualityTitle=(TextView)view.findViewById(R.id.tvQualityTitle);
		tvRangeTitle=(TextView)view.findViewById(R.id.tvRangeTitle);
		tvRateTitle=(TextView)view.findViewById(R.id.tvRateTitle);
		tvMinWeightTitle=(TextView)view.findViewById(R.id.tvMinimumWeightTitle);
		tvFreightPerWeightTitle=(TextView)view.findViewById(R.id.tvFreightPerWeightTitle);
		tvDeliveryTimeTitle=(TextView)view.findViewById(R.id.tvDeliveryTimeTitle);
		tvDesignPhotosTitle=(TextView)view.findViewById(R.id.tvDesignPhotosTitle);
		tvPeakTitle = (TextView)view.findViewById(R.id.tvPeakTitle);
		tvTPMTitle = (TextView)view.findViewById(R.id.tvTPMTitle);
		tvReedTitle = (TextView)view.findViewById(R.id.tvReedTitle);
		tvPannaTitle = (TextView)view.findViewById(R.id.tvPannaTitle);
		
		ivTypeOfFabricsPlus = (ImageView)view.findViewById(R.id.ivTypeOfFabricsPlus);
		ivQualityOfFabricsPlus = (ImageView)view.findViewById(R.id.ivQualityOfFabricsPlus);
		ivTypeOfPrintPlus = (ImageView)view.findViewById(R.id.ivTypeOfPrintPlus);
		ivTypeOfWorkPlus = (ImageView)view.findViewById(R.id.ivTypeOfWorkPlus);
		ivTypeOfBorderPlus = (ImageView)view.findViewById(R.id.ivTypeOfBorderPlus);
		ivTypeOfPackagingPlus = (ImageView)view.findViewById(R.id.ivTypeOfPackagingPlus);
		
		etTypeOfPrint=(EditText)view.findViewById(R.id.etTypeOfPrint);
		etTypeOfBorder=(EditText)view.findViewById(R.id.etTypeOfBorder);
		etTypeOfFabrics = (EditText)view.findViewById(R.id.etTypeOfFabrics);
		etQualityOfFabrics = (EditText)view.findViewById(R.id.etQualityOfFabrics);
		etTypeOfWork = (EditText)view.findViewById(R.id.etTypeOfWork);
		etPackingType = (EditText)view.findViewById(R.id.etPackingType);
		etItemName=(EditText)view.findViewById(R.id.etItemName);
		etJobWork=(EditText)view.findViewById(R.id.etJobWork);
		etWidthOfBorder=(EditText)view.findViewById(R.id.etWidthOfBorder);	
		etNoofDesigns=(EditText)view.findViewById(R.id.etNoOfDesign);
		etRatePerMeter=(EditText)view.findViewById(R.id.etRatePerMeter);
		etSizeL=(EditText)view.findViewById(R.id.etSizeL);
		etSizeB=(EditText)view.findViewById(R.id.etSizeB);
		etSizeH=(EditText)view.findViewById(R.id.etSizeH);
		etQuality=(EditText)view.findViewById(R.id.etQuality);
		etFromRange=(EditText)view.findViewById(R.id.etFromRange);
		etToRange=(EditText)view.findViewById(R.id.etToRange);
		etRate=(EditText)view.findViewById(R.id.etRate);
		etMinWeight=(EditText)view.findViewById(R.id.etMinimumWeight);
		etFreightPerWeight=(EditText)view.findViewById(R.id.etFreightPerWeight);
		etDeliveryTime=(EditText)view.findViewById(R.id.etDeliveryTime);
		etPeak = (EditText)view.findViewById(R.id.etPeak);
		etTPM = (EditText)view.findViewById(R.id.etTPM);
		etReed = (EditText)view.findViewById(R.id.etReed);
		etPanna = (EditText)view.findViewById(R.id.etPanna);
		
		btnUpdate = (Button)view.findViewById(R.id.btnUpdate);
		btnCancel = (Button)view.findViewById(R.id.btnCancel);
		
		// Both fonts are looked up once here and applied to every title, picker and edit field
		// below.
		typeBold = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_bold));        
		typeRegular = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_regular));

		tvTypeOfItemTitle.setTypeface(typeBold);
		tvCategoryTitle.setTypeface(typeBold);
		tvTypeOfSareesTitle.setTypeface(typeBold);
		tvTypeOfSuitTitle.setTypeface(typeBold);
		tvTypeOfShirtTitle.setTypeface(typeBold);
		tvTypeOfPrintTitle.setTypeface(typeBold);
		tvTypeOfBorderTitle.setTypeface(typeBold);
		tvTypeOfMillsTitle.setTypeface(typeBold);
		tvTypeOfFabricsTitle.setTypeface(typeBold);
		tvQualityOfFabricsTitle.setTypeface(typeBold);
		tvTypeOfWorkTitle.setTypeface(typeBold);
		tvPackingTypeTitle.setTypeface(typeBold);
		tvStateTitle.setTypeface(typeBold);
		tvCityTitle.setTypeface(typeBold);
		tvDesignPhotosTitle.setTypeface(typeBold);
		tvTypeOfSarees.setTypeface(typeRegular);
		tvTypeOfSuit.setTypeface(typeRegular);
		tvTypeOfShirt.setTypeface(typeRegular);
		tvTypeOfPrint.setTypeface(typeRegular);
		tvTypeOfBorder.setTypeface(typeRegular);
		tvTypeOfMills.setTypeface(typeRegular);
		tvTypeOfFabrics.setTypeface(typeRegular);
		tvQualityOfFabrics.setTypeface(typeRegular);
		tvTypeOfWork.setTypeface(typeRegular);
		tvPackingType.setTypeface(typeRegular);
		tvState.setTypeface(typeRegular);
		tvCity.setTypeface(typeRegular);
		tvItemNameTitle.setTypeface(typeBold); 
		tvJobWorkTitle.setTypeface(typeBold); 
		tvWidthOfBorderTitle.setTypeface(typeBold); 
		tvNoofDesignsTitle.setTypeface(typeBold); 
		tvRatePerMeterTitle.setTypeface(typeBold); 
		tvSizeTitle.setTypeface(typeBold); 
		tvQualityTitle.setTypeface(typeBold); 
		tvRangeTitle.setTypeface(typeBold); 
		tvRateTitle.setTypeface(typeBold); 
		tvMinWeightTitle.setTypeface(typeBold); 
		tvFreightPerWeightTitle.setTypeface(typeBold); 
		tvDeliveryTimeTitle.setTypeface(typeBold); 
		tvPeakTitle.setTypeface(typeBold); 
		tvTPMTitle.setTypeface(typeBold); 
		tvReedTitle.setTypeface(typeBold); 
		tvPannaTitle.setTypeface(typeBold);
		
		etItemName.setTypeface(typeRegular);
		etJobWork.setTypeface(typeRegular);
		etWidthOfBorder.setTypeface(typeRegular);
		etNoofDesigns.setTypeface(typeRegular);
		etRatePerMeter.setTypeface(typeRegular);
		etSizeL.setTypeface(typeRegular);
		etSizeB.setTypeface(typeRegular);
		etSizeH.setTypeface(typeRegular);
		etQuality.setTypeface(typeRegular);
		etFromRange.setTypeface(typeRegular);
		etToRange.setTypeface(typeRegular);
		etRate.setTypeface(typeRegular);		
		etMinWeight.setTypeface(typeRegular);
		etFreightPerWeight.setTypeface(typeRegular);
		etDeliveryTime.setTypeface(typeRegular);
		etPeak.setTypeface(typeRegular);
		etTPM.setTypeface(typeRegular);
		etReed.setTypeface(typeRegular);
		etPanna.setTypeface(typeRegular);
		
		etTypeOfPrint.setTypeface(typeRegular);
		etTypeOfBorder.setTypeface(typeRegular);
		etTypeOfFabrics.setTypeface(typeRegular);
		etQualityOfFabrics.setTypeface(typeRegular);
		etTypeOfWork.setTypeface(typeRegular);
		etPackingType.setTypeface(typeRegular);

		// The picker TextViews get their listeners later, in addUiActionListeners, once the
		// product data is loaded.
		btnUpdate.setOnClickListener(mCommonClickListener);
		btnCancel.setOnClickListener(mCommonClickListener);	
		
		ivTypeOfFabricsPlus.setOnClickListener(mCommonClickListener);
		ivQualityOfFabricsPlus.setOnClickListener(mCommonClickListener);
		ivTypeOfPrintPlus.setOnClickListener(mCommonClickListener);
		ivTypeOfWorkPlus.setOnClickListener(mCommonClickListener);
		ivTypeOfBorderPlus.setOnClickListener(mCommonClickListener);
		ivTypeOfPackagingPlus.setOnClickListener(mCommonClickListener);
		llItemPhotoSelect.setOnClickListener(mCommonClickListener);
		
		// Dynamical creation of RadioGroup
		rgTypeOfItem = new RadioGroup(getActivity());
		// Menu.NONE is 0; rgCategory gets no id at all.
		rgTypeOfItem.setId(Menu.NONE);
		rgTypeOfItem.setOrientation(RadioGroup.HORIZONTAL);  

		rgCategory= new RadioGroup(getActivity());
		rgCategory.setOrientation(RadioGroup.HORIZONTAL);
	
		// Create and add range seekbar programmatically
		seekBar = new RangeSeekBar<Integer>(0, 99999, getActivity());

		// Update the textview if any of the thumbs have been moved
		seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {

				// The edit fields mirror the thumbs, and their TextWatchers below send typed
				// values back into the seek bar.
				etFromRange.setText(minValue + "");
				etToRange.setText(maxValue + "");
			}
		});	
		// The slider is created in code, so it has to be added to its holder row here.
		llSeekbar.addView(seekBar);
		// Setting initial range
		etFromRange.setText("0");
		etToRange.setText("99999");
		aq = new AQuery(getActivity());
		// An empty string is stored when the preference is missing, which matches none of the
		// business codes tested later, so ShowHideFields then changes nothing and getAttributeList
		// sends no attributes.
		CompanyId = mPrefs.getString("companyid", "");
		Type_of_business=mPrefs.getString("companytypeid","");
		// The static token is replaced on every init and is used by the count, product detail and
		// upload requests.
		SessionToken=UTILS.getSessionToken(getActivity().getApplicationContext());
		
		Bundle bundle = getArguments();
		// The arguments bundle must exist; a missing ProductId key gives 0.
		ProductId = bundle.getInt("ProductId");
		Type_of_business = mPrefs.getString("companytypeid", "");
		mLastSyncDate = mPrefs.getString("LastSyncDate","");			
		// Visibility has to be set before any data arrives, because GetGeneralData decides which
		// lists to load from isShown on these rows.
		ShowHideFields(Type_of_business);		
		// The radio listeners are registered while both groups are still empty. Later, checking
		// the stored button in AddTypeOfItemRadioButtons and AddCategoryRadioButtons fires them
		// and runs the matching garment setup.
		FillSpinnerWithCommonService();
		// Runs once, after the first layout pass, to give every EditText inside llContent the
		// keyboard focus listener, including the number-of-designs field inflated for code "17".
		llContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
		{
			@Override
			public void onGlobalLayout() 
			{
				// Ensure you call it only once :
				if (Build.VERSION.SDK_INT < 16) 
				{
					// removeOnGlobalLayoutListener exists only from API 16, so older versions use
					// the older method name.
					llContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				else
				{
					llContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				handleFocusableViews(llContent);
			}
		});
		etFromRange.addTextChangedListener(new TextWatcher() 
		{				
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// An empty field is skipped, so clearing the text leaves the thumb where it was;
				// any other text must parse as an int.
				if(! etFromRange.getText().toString().equals(""))
				{
					seekBar.setSelectedMinValue(Integer.parseInt(etFromRange.getText().toString()));
				}

			}
			@Override				
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			} 
			@Override				
			public void afterTextChanged(Editable s) {
			}
		});
		etToRange.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if(! etToRange.getText().toString().equals(""))
				{
					seekBar.setSelectedMaxValue(Integer.parseInt(etToRange.getText().toString()));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
		// Without a connection nothing is loaded and only the error dialog shows; the pickers then
		// never get their listeners.
		if (UTILS.isNetworkAvailable(getActivity()))	
		{
			// execute returns at once and onPostExecute runs later on the main thread, after init
			// has returned, so the lists created below already exist when any callback reads them.
			new GetAllEnumData().execute();			
		}
		else
		{	
			showErrorDialog(1,null,getString(R.string.no_internet_connection),null,null,getString(R.string.btn_neutral));
		}

		// Empty lists let the size checks and clear calls work before GetGeneralData fills them.
		// AlreadyAvailableImageName is not created here but in getCompanyListing.
		arraylist_type_of_item = new ArrayList<AllDealsIn>();
		arraylist_category = new ArrayList<Category>();
		arraylist_type_of_sarees = new ArrayList<IdValue>();
		arraylist_type_of_suit = new ArrayList<IdValue>();
		arraylist_type_of_shirt = new ArrayList<IdValue>();
		arraylist_type_of_print = new ArrayList<IdValue>();
		arraylist_type_of_border = new ArrayList<IdValue>();
		arraylist_type_of_mills = new ArrayList<IdValue>();
		arraylist_type_of_fabrics = new ArrayList<IdValue>();
		arraylist_quality_of_fabrics= new ArrayList<IdValue>();
		arraylist_type_of_work = new ArrayList<IdValue>();
		arraylist_type_of_packaging = new ArrayList<IdValue>();
		state = new ArrayList<IdValue>();
		city = new ArrayList<IdValue>();
		
		array_product_list = new ArrayList<ProductList>();
		selectedImagePath = new ArrayList<String>();
		NewUploadedImgeName = new ArrayList<String>();	
	}

	private void addUiActionListeners() {
		// Sets the enabled state of the fabric, quality and city pickers from their list sizes
		// before any listener can run.
		setEnableDisable();
		tvTypeOfMills.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current choice, if any, is passed to SearchableListFrag together with the
				// list.
				IdValue selctedItem = (IdValue) tvTypeOfMills.getTag(tvTypeOfMills.getId());
				// The list popup is a tagged fragment, so a second tap while one is open does
				// nothing.
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_type_mill), arraylist_type_of_mills, selctedItem,
							new SearchableListFrag.onSelectionListener() {

								@Override
								public void onSelected(IdValue value) {
									tvTypeOfMills.setTag(tvTypeOfMills.getId(),
											value);
									tvTypeOfMills.setText(value.getValue());
									// The fabric list is emptied before the new mill's list is
									// read; a mill id matching none of the three mill constants
									// leaves it empty, and setEnableDisable then disables the
									// fabric picker.
									arraylist_type_of_fabrics.clear();
									if (arraylist_type_of_mills.size() > 0)
									{
										SelectedTypeOfMillsIndex = value
												.getId();
									}
									else
									{
										SelectedTypeOfMillsIndex = -1;
									}


									// A mill has been chosen, so the fabric-plus icon can now add
									// a fabric under it.
									if (SelectedTypeOfMillsIndex != -1) {
										ivTypeOfFabricsPlus.setEnabled(true);
										mDbManager.openDb();
										if (SelectedTypeOfMillsIndex == CONSTANTS.EnumTypeOfMills_Dress_Printing) {
											arraylist_type_of_fabrics = DbManager.ENUM
													.getEnum(CONSTANTS.EnumTypeOfFabrics,
															SelectedTypeOfMillsIndex);
										} else if (SelectedTypeOfMillsIndex == CONSTANTS.EnumTypeOfMills_Printing) {
											arraylist_type_of_fabrics = DbManager.ENUM
													.getEnum(CONSTANTS.EnumTypeOfFabrics,
															SelectedTypeOfMillsIndex);
										} else if (SelectedTypeOfMillsIndex == CONSTANTS.EnumTypeOfMills_Dyeing) {
											arraylist_type_of_fabrics = DbManager.ENUM
													.getEnum(CONSTANTS.EnumTypeOfFabrics,
															SelectedTypeOfMillsIndex);
										}

										mDbManager.closeDb();
										// SetDefaultFabrics drops the old fabric; FillFabrics then
										// selects SelectedFabric again if that id is in the new
										// list, so picking the product's original mill restores
										// its fabric. This handler does not call
										// clearSelectionData, and it leaves the quality picker as
										// it was.
										SetDefaultFabrics();
										FillFabrics();
										setEnableDisable();
									}
									else
										ivTypeOfFabricsPlus.setEnabled(false);
								}
							});
					// Shown in a transaction under the popup tag that hasExistingPopup looks for.
					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
				}
			}
		});



		tvTypeOfSarees.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IdValue selectedItem = (IdValue) tvTypeOfSarees
						.getTag(tvTypeOfSarees.getId());
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_saree_type), arraylist_type_of_sarees, selectedItem,
							new SearchableListFrag.onSelectionListener() {

								@Override
								public void onSelected(IdValue value) {

									// Empties every stored selection string, so the Fill calls
									// made by the setup methods below leave the pickers blank
									// instead of restoring the product's stored values.
									clearSelectionData();

									// Work, border and print lists are emptied so rows hidden by
									// the next setup keep no list from the previous saree type.
									arraylist_type_of_work.clear();

									arraylist_type_of_border.clear();

									arraylist_type_of_print.clear();

									// SelectedSareevalue holds the id of the chosen IdValue; the
									// dispatch below and the radio listeners compare it with the
									// saree type constants.
									if (arraylist_type_of_sarees.size() > 0)
										SelectedSareevalue = value.getId();

									// Fresh runs the setup for the chosen saree type, or
									// DefaultSelection when it matches none; Mix uses one layout
									// for every saree type; any other Category runs no setup.
									if (Category == CONSTANTS.EnumTypeOfCategory_Fresh) {
										if(SelectedSareevalue ==CONSTANTS.EnumTypeOfSaree_Dyed )
											SareeFreshDyed();
										else if(SelectedSareevalue ==CONSTANTS.EnumTypeOfSaree_Printed )
											SareeFreshPrinted();
										else if(SelectedSareevalue ==CONSTANTS.EnumTypeOfSaree_DyedWork )
											SareeFreshDyedWork();
										else if(SelectedSareevalue ==CONSTANTS.EnumTypeOfSaree_PrintWork )
											SareeFreshPrintWork();
										else
											DefaultSelection();

									} else if (Category == CONSTANTS.EnumTypeOfCategory_Mix) {
										SareeMix();
									}

									// The tag is written after the setup, so validation and
									// getAttributeList see the new saree type.
									tvTypeOfSarees.setTag(tvTypeOfSarees.getId(), value);
									tvTypeOfSarees.setText(value.getValue());




								}
							});
					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
				}

			}
		});
		tvTypeOfSuit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IdValue selectedItem = (IdValue) tvTypeOfSuit
						.getTag(tvTypeOfSuit.getId());
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_suit_type), arraylist_type_of_suit, selectedItem,
							new SearchableListFrag.onSelectionListener() {
								@Override
								public void onSelected(IdValue value) {
									// Same flow as the saree picker: clear stored selections and
									// dependent lists, record the suit id, then run the suit setup
									// for the current category.
									clearSelectionData();

									arraylist_type_of_work.clear();

									arraylist_type_of_border.clear();

									arraylist_type_of_print.clear();

									if (arraylist_type_of_suit.size() > 0)
										SelectedSuitvalue = value.getId();

									if (Category == CONSTANTS.EnumTypeOfCategory_Fresh) {
										if(SelectedSuitvalue ==CONSTANTS.EnumTypeOfSuit_Dyed )
											SuitFreshDyed();
										else if(SelectedSuitvalue ==CONSTANTS.EnumTypeOfSuit_Printed )
											SuitFreshPrinted();
										else if(SelectedSuitvalue ==CONSTANTS.EnumTypeOfSuit_DyedWork )
											SuitFreshDyedWork();
										else if(SelectedSuitvalue ==CONSTANTS.EnumTypeOfSuit_PrintWork )
											SuitFreshPrintWork();
										else
											DefaultSelection();

									} else if (Category == CONSTANTS.EnumTypeOfCategory_Mix) {
										SuitMix();
									}

									tvTypeOfSuit.setTag(tvTypeOfSuit.getId(), value);
									tvTypeOfSuit.setText(value.getValue());

								}
							});
					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
				}
			}
		});
		tvTypeOfShirt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IdValue selectedItem = (IdValue) tvTypeOfShirt
						.getTag(tvTypeOfShirt.getId());
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_shirt_type), arraylist_type_of_shirt, selectedItem,
							new SearchableListFrag.onSelectionListener() {
								@Override
								public void onSelected(IdValue value) {
									// Same flow as the saree picker, for shirts.
									clearSelectionData();

									arraylist_type_of_work.clear();

									arraylist_type_of_border.clear();

									arraylist_type_of_print.clear();

									if (arraylist_type_of_shirt.size() > 0)
										SelectedShirtvalue = value.getId();

									if (Category == CONSTANTS.EnumTypeOfCategory_Fresh) {
										if(SelectedShirtvalue ==CONSTANTS.EnumTypeOfShirt_Dyed )
											ShirtFreshDyed();
										else if(SelectedShirtvalue ==CONSTANTS.EnumTypeOfShirt_Printed )
											ShirtFreshPrinted();
										else if(SelectedShirtvalue ==CONSTANTS.EnumTypeOfShirt_DyedWork )
											ShirtFreshDyedWork();
										else if(SelectedShirtvalue ==CONSTANTS.EnumTypeOfShirt_PrintWork )
											ShirtFreshPrintWork();
										else
											DefaultSelection();

									} else if (Category == CONSTANTS.EnumTypeOfCategory_Mix) {
										ShirtMix();
									}

									tvTypeOfShirt.setTag(tvTypeOfShirt.getId(), value);
									tvTypeOfShirt.setText(value.getValue());
								}
							});
					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
				}
			}
		});



		tvTypeOfPrint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IdValue selectedItem = (IdValue) tvTypeOfPrint
						.getTag(tvTypeOfPrint.getId());
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_print_type), arraylist_type_of_print, selectedItem,
							new SearchableListFrag.onSelectionListener() {
								@Override
								public void onSelected(IdValue value) {
									tvTypeOfPrint.setTag(tvTypeOfPrint.getId(),
											value);
									tvTypeOfPrint.setText(value.getValue());

									// The index changes only when the list has more than one
									// entry; with a single print the tag is set but
									// SelectedTypeOfPrintIndex keeps its earlier value, such as
									// -1. isValidParams only logs the index, and the payload reads
									// the tag.
									if (arraylist_type_of_print.size() > 1)
										SelectedTypeOfPrintIndex = value.getId();
								}
							});

					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
				}
			}
		});

		tvTypeOfBorder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IdValue selectedItem = (IdValue) tvTypeOfBorder
						.getTag(tvTypeOfBorder.getId());
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_border_type), arraylist_type_of_border, selectedItem,
							new SearchableListFrag.onSelectionListener() {

								@Override
								public void onSelected(IdValue value) {
									tvTypeOfBorder.setTag(
											tvTypeOfBorder.getId(), value);
									tvTypeOfBorder.setText(value.getValue());

									// Same rule as the print picker: the index moves only for
									// lists of two or more entries.
									if (arraylist_type_of_border.size() > 1)
										SelectedTypeOfBorderIndex = value.getId();
								}
							});

					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
				}
			}
		});

		tvTypeOfFabrics.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IdValue selectedItem = (IdValue) tvTypeOfFabrics
						.getTag(tvTypeOfFabrics.getId());
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_fabrics_type), arraylist_type_of_fabrics, selectedItem,
							new SearchableListFrag.onSelectionListener() {
								@Override
								public void onSelected(IdValue value) {
									tvTypeOfFabrics.setTag(
											tvTypeOfFabrics.getId(), value);
									tvTypeOfFabrics.setText(value.getValue());

									// Qualities depend on the fabric, so the old list is emptied
									// before a new one is read.
									arraylist_quality_of_fabrics.clear();

									if (arraylist_type_of_fabrics.size() > 0)
										SelectedTypeOfFabricsIndex = value
												.getId();
									else
										SelectedTypeOfFabricsIndex = -1;

									if (SelectedTypeOfFabricsIndex != -1) {
										// Only codes "17" and "18" offer fabric quality; for them
										// the qualities of the new fabric are read, the quality
										// picker cleared and any stored quality restored. For
										// other codes the quality-plus icon stays disabled.
										if (String.valueOf(Type_of_business).equals("17") || String.valueOf(Type_of_business).equals("18")) {
											ivQualityOfFabricsPlus
													.setEnabled(true);
											mDbManager.openDb();
											arraylist_quality_of_fabrics = DbManager.ENUM
													.getEnum(CONSTANTS.EnumQualityOfFabrics,
															SelectedTypeOfFabricsIndex);
											mDbManager.closeDb();
											SetDefaultQuality();
											FillQuality();
											setEnableDisable();
										} else
											ivQualityOfFabricsPlus
													.setEnabled(false);
									} else
										ivQualityOfFabricsPlus.setEnabled(false);
								}
							});

					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
				}
			}
		});
		tvQualityOfFabrics.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IdValue selectedItem = (IdValue) tvQualityOfFabrics
						.getTag(tvQualityOfFabrics.getId());
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_fabric_quality),arraylist_quality_of_fabrics, selectedItem,
							new SearchableListFrag.onSelectionListener() {
								@Override
								public void onSelected(IdValue value) {
									tvQualityOfFabrics.setTag(
											tvQualityOfFabrics.getId(), value);
									tvQualityOfFabrics.setText(value.getValue());

									// Same single-entry rule as the print picker.
									if (arraylist_quality_of_fabrics.size() > 1)
										SelectedQualityOfFabricIndex = value
												.getId();
								}
							});

					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
				}
			}
		});

		tvTypeOfWork.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IdValue selectedItem = (IdValue) tvTypeOfWork.getTag(tvTypeOfWork
						.getId());
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_work_type), arraylist_type_of_work, selectedItem,
							new SearchableListFrag.onSelectionListener() {

								@Override
								public void onSelected(IdValue value) {
									tvTypeOfWork.setTag(tvTypeOfWork.getId(),
											value);
									tvTypeOfWork.setText(value.getValue());

									// Same single-entry rule as the print picker.
									if (arraylist_type_of_work.size() > 1)
										SelectedTypeOfWorkIndex = value.getId();
								}
							});

					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
				}
			}
		});

		// P for packing
		tvPackingType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IdValue selectedItem = (IdValue) tvPackingType
						.getTag(tvPackingType.getId());
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_packing), arraylist_type_of_packaging, selectedItem,
							new SearchableListFrag.onSelectionListener() {

								@Override
								public void onSelected(IdValue value) {
									tvPackingType.setTag(tvPackingType.getId(),
											value);
									tvPackingType.setText(value.getValue());

									// Same single-entry rule as the print picker.
									if (arraylist_type_of_packaging.size() > 1)
										SelectedPackingTypeIndex = value.getId();
								}
							});

					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
				}
			}
		});

		tvState.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IdValue selectedItem = (IdValue) tvState.getTag(tvState.getId());
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_state), state, selectedItem,
							new SearchableListFrag.onSelectionListener() {

								@Override
								public void onSelected(IdValue value) {

									//  state Init
									tvState.setTag(tvState.getId(), value);
									// The chosen state is recorded first so the city list below
									// can be read for it.
									tvState.setText(value.getValue());

									//  city Clear
									city.clear();

									//  city set Init
									if (state.size() > 0)
										SelectedStateIndex = value.getId();


									// SelectedStateIndex stays -1 until a state has been picked;
									// after that the cities of that state are read, the city
									// picker cleared, any stored city restored and the picker
									// enabled if the state has cities.
									if (SelectedStateIndex != -1) {
										mDbManager.openDb();
										city = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeCity, SelectedStateIndex);
										mDbManager.closeDb();
										SetDefaultCity();
										FillCity();
										setEnableDisable();
									}
								}
							});

					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
				}
			}
		});

		tvCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IdValue selectedItem = (IdValue) tvCity.getTag(tvCity.getId());
				if (hasExistingPopup(SearchableListFrag.TAG) == false) {
					SearchableListFrag frag = new SearchableListFrag(getResources().getString(R.string.tv_city), city, selectedItem,
							new SearchableListFrag.onSelectionListener() {

								@Override
								public void onSelected(IdValue value) {
									tvCity.setTag(tvCity.getId(), value);
									tvCity.setText(value.getValue());

									// Same single-entry rule as the print picker.
									if (city.size() > 1)
										SelectedCityIndex = value.getId();
								}
							});

					frag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);

				}
			}
		});

	}

    /**
     * Restores the product's stored saree type: it looks for the entry whose id equals
     * SelectedSaree parsed as an int, tags and shows it, and runs the same setup the picker would.
     * Example: SelectedSaree "5" with entry ids 3, 5 and 7 selects the second entry. Nothing
     * happens when the list is empty, the string is empty or no id matches. SelectedSareevalue is
     * not changed here.
     */
    private  void FillSaree() {
        if (arraylist_type_of_sarees.size() > 0) {
            if (!SelectedSaree.equals("")) {
                for (int i = 0; i < arraylist_type_of_sarees.size(); i++) {
                    if (arraylist_type_of_sarees.get(i).getId() == Integer.parseInt(SelectedSaree)) {
                        IdValue item = arraylist_type_of_sarees.get(i);
                        tvTypeOfSarees.setTag(tvTypeOfSarees.getId(), item);
                        tvTypeOfSarees.setText(item.getValue());
                        // The setup is chosen from the entry's id, not from SelectedSareevalue,
                        // because that field is only written by the picker.
                        if (Category == CONSTANTS.EnumTypeOfCategory_Fresh) {
                            if (item.getId() == CONSTANTS.EnumTypeOfSaree_Dyed) {
                                SareeFreshDyed();
                            } else if (item.getId() == CONSTANTS.EnumTypeOfSaree_Printed) {
                                SareeFreshPrinted();
                            } else if (item.getId() == CONSTANTS.EnumTypeOfSaree_DyedWork) {
                                SareeFreshDyedWork();
                            } else if (item.getId() == CONSTANTS.EnumTypeOfSaree_PrintWork) {
                                SareeFreshPrintWork();
                            } else {
                                DefaultSelection();
                            }
                        } else if (Category == CONSTANTS.EnumTypeOfCategory_Mix) {
                            SareeMix();
                        }
                    }
                }
            }
        }
    }
    /**
     * Restores the stored suit type the same way FillSaree restores the saree type.
     */
    private void FillSuit() {
        if (arraylist_type_of_suit.size() > 0) {
            if (!SelectedSuit.equals("")) {
                for (int i = 0; i < arraylist_type_of_suit.size(); i++) {
                    if (arraylist_type_of_suit.get(i).getId() == Integer.parseInt(SelectedSuit)) {
                        IdValue item = arraylist_type_of_suit.get(i);
                        tvTypeOfSuit.setTag(tvTypeOfSuit.getId(), item);
                        tvTypeOfSuit.setText(item.getValue());
                        if (Category == CONSTANTS.EnumTypeOfCategory_Fresh) {
                            if (item.getId() == CONSTANTS.EnumTypeOfSuit_Dyed) {
                                SuitFreshDyed();
                            } else if (item.getId() == CONSTANTS.EnumTypeOfSuit_Printed) {
                                SuitFreshPrinted();
                            } else if (item.getId() == CONSTANTS.EnumTypeOfSuit_DyedWork) {
                                SuitFreshDyedWork();
                            } else if (item.getId() == CONSTANTS.EnumTypeOfSuit_PrintWork) {
                                SuitFreshPrintWork();
                            } else {
                                DefaultSelection();
                            }
                        } else if (Category == CONSTANTS.EnumTypeOfCategory_Mix) {
                            SuitMix();
                        }
                    }
                }
            }
        }
    }
    /**
     * Restores the stored shirt type; the Mix case is tested first here, which gives the same
     * result as the saree and suit order.
     */
    private void FillShirt() {

        if (arraylist_type_of_shirt.size() > 0) {
            if (!SelectedShirt.equals("")) {
                for (int i = 0; i < arraylist_type_of_shirt.size(); i++) {
                    if (arraylist_type_of_shirt.get(i).getId() == Integer.parseInt(SelectedShirt)) {
                        IdValue item = arraylist_type_of_shirt.get(i);
                        tvTypeOfShirt.setTag(tvTypeOfShirt.getId(), item);
                        tvTypeOfShirt.setText(item.getValue());
                        if (Category == CONSTANTS.EnumTypeOfCategory_Mix) {
                            ShirtMix();
                        } else if (Category == CONSTANTS.EnumTypeOfCategory_Fresh) {
                            if (item.getId() == CONSTANTS.EnumTypeOfShirt_Dyed) {
                                ShirtFreshDyed();
                            } else if (item.getId() == CONSTANTS.EnumTypeOfShirt_Printed) {
                                ShirtFreshPrinted();
                            } else if (item.getId() == CONSTANTS.EnumTypeOfShirt_DyedWork) {
                                ShirtFreshDyedWork();
                            } else if (item.getId() == CONSTANTS.EnumTypeOfShirt_PrintWork) {
                                ShirtFreshPrintWork();
                            } else {
                                DefaultSelection();
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Restores the stored fabric from SelectedFabric. Unlike most Fill methods it also sets
     * SelectedTypeOfFabricsIndex, because getAttributeList uses that id as the attribute id of the
     * quality.
     */
    private void FillFabrics() {
        if (arraylist_type_of_fabrics.size() > 0) {
            if (!SelectedFabric.equals("")) {
                for (int i = 0; i < arraylist_type_of_fabrics.size(); i++) {
                    if (arraylist_type_of_fabrics.get(i).getId() == Integer.parseInt(SelectedFabric)) {
                        IdValue item = arraylist_type_of_fabrics.get(i);
                        tvTypeOfFabrics.setTag(tvTypeOfFabrics.getId(), item);
                        tvTypeOfFabrics.setText(item.getValue());
                        SelectedTypeOfFabricsIndex = item.getId();
                        // For codes "17" and "18" the qualities of the restored fabric are read,
                        // the quality picker cleared and the stored quality restored.
                        if (String.valueOf(Type_of_business).equals("17") || String.valueOf(Type_of_business).equals("18")) {
                            mDbManager.openDb();
                            arraylist_quality_of_fabrics = DbManager.ENUM.getEnum(CONSTANTS.EnumQualityOfFabrics, item.getId());
                            mDbManager.closeDb();
                            SetDefaultQuality();
                            FillQuality();
                            setEnableDisable();
                        }
                    }
                }
            }
        }
    }

    /**
     * FillQuality, FillPrint, FillPacking, FillBorder, FillWork and FillCity follow one pattern:
     * when the list and the stored string are both non-empty, the entry with the matching id is
     * tagged and shown; otherwise the picker keeps what it had.
     */
    private void FillQuality() {
        if (arraylist_quality_of_fabrics.size() > 0) {
            if (!SelectedQuality.equals("")) {
                for (int i = 0; i < arraylist_quality_of_fabrics.size(); i++) {
                    if (arraylist_quality_of_fabrics.get(i).getId() == Integer.parseInt(SelectedQuality)) {
                        IdValue item = arraylist_quality_of_fabrics.get(i);
                        tvQualityOfFabrics.setTag(tvQualityOfFabrics.getId(), item);
                        tvQualityOfFabrics.setText(item.getValue());
                    }
                }
            }
        }
    }
    private void FillPrint() {
        if (arraylist_type_of_print.size() > 0) {
            if (!SelectedPrint.equals("")) {
                for (int i = 0; i < arraylist_type_of_print.size(); i++) {
                    if (arraylist_type_of_print.get(i).getId() == Integer.parseInt(SelectedPrint)) {
                        IdValue item = arraylist_type_of_print.get(i);
                        tvTypeOfPrint.setTag(tvTypeOfPrint.getId(), item);
                        tvTypeOfPrint.setText(item.getValue());
                    }
                }
            }
        }
    }
    private void FillPacking() {
        if (arraylist_type_of_packaging.size() > 0) {

            if (!SelectedPacking.equals("")) {
                for (int i = 0; i < arraylist_type_of_packaging.size(); i++) {
                    if (arraylist_type_of_packaging.get(i).getId() == Integer.parseInt(SelectedPacking)) {
                        IdValue item = arraylist_type_of_packaging.get(i);
                        tvPackingType.setTag(tvPackingType.getId(), item);
                        tvPackingType.setText(item.getValue());
                    }
                }
            }
        }
    }
    private void FillBorder() {
        if (arraylist_type_of_border.size() > 0) {
            if (!SelectedBorder.equals("")) {
                for (int i = 0; i < arraylist_type_of_border.size(); i++) {
                    if (arraylist_type_of_border.get(i).getId() == Integer.parseInt(SelectedBorder)) {
                        IdValue item = arraylist_type_of_border.get(i);
                        tvTypeOfBorder.setTag(tvTypeOfBorder.getId(), item);
                        tvTypeOfBorder.setText(item.getValue());
                    }
                }
            }
        }
    }
    private void FillWork() {
        if (arraylist_type_of_work.size() > 0) {

            if (!SelectedWork.equals("")) {
                for (int i = 0; i < arraylist_type_of_work.size(); i++) {
                    if (arraylist_type_of_work.get(i).getId() == Integer.parseInt(SelectedWork)) {
                        IdValue item = arraylist_type_of_work.get(i);
                        tvTypeOfWork.setTag(tvTypeOfWork.getId(), item);
                        tvTypeOfWork.setText(item.getValue());
                    }
                }
            }
        }
    }
    /**
     * Restores the stored state, then reads that state's cities, clears the city picker and
     * restores the stored city through FillCity.
     */
    private void FillState() {
        if (state.size() > 0) {

            if (!SelectedState.equals("")) {
                for (int i = 0; i < state.size(); i++) {
                    if (state.get(i).getId() == Integer.parseInt(SelectedState)) {
                        IdValue item = state.get(i);
                        tvState.setTag(tvState.getId(), item);
                        tvState.setText(item.getValue());
                        mDbManager.openDb();
                        city = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeCity, item.getId());
                        mDbManager.closeDb();
                        SetDefaultCity();
                        FillCity();
                        setEnableDisable();
                    }
                }
            }
        }
    }
    private void FillCity() {
        if (city.size() > 0) {

            if (!SelectedCity.equals("")) {
                for (int i = 0; i < city.size(); i++) {
                    if (city.get(i).getId() == Integer.parseInt(SelectedCity)) {
                        IdValue item = city.get(i);
                        tvCity.setTag(tvCity.getId(), item);
                        tvCity.setText(item.getValue());
                    }
                }
            }
        }
    }
    /**
     * Restores the stored mill. SelectedTypeOfMillsIndex matters beyond the picker: for codes "15"
     * and "16" getAttributeList sends the fabric with the mill's id as its attribute id, and
     * getCompanyListing reads the fabric back from the attribute whose id equals SelectedMill.
     */
    private void FillMill(){
        if(arraylist_type_of_mills.size()>0){

            if (!SelectedMill.equals("")) {
                for(int i=0;i<arraylist_type_of_mills.size();i++){
                    if(arraylist_type_of_mills.get(i).getId()==Integer.parseInt(SelectedMill)){
                        IdValue item=arraylist_type_of_mills.get(i);
                        tvTypeOfMills.setTag(tvTypeOfMills.getId(),item);
                        tvTypeOfMills.setText(item.getValue());
                        SelectedTypeOfMillsIndex = item.getId();
                        mDbManager.openDb();
                        // Only the three known mill kinds load fabrics; any other mill leaves the
                        // fabric list as it was.
                        if (item.getId() == CONSTANTS.EnumTypeOfMills_Dress_Printing) {
                            arraylist_type_of_fabrics = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfFabrics, item.getId());
                        } else if (item.getId() == CONSTANTS.EnumTypeOfMills_Printing) {
                            arraylist_type_of_fabrics = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfFabrics, item.getId());
                        } else if (item.getId() == CONSTANTS.EnumTypeOfMills_Dyeing) {
                            arraylist_type_of_fabrics = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfFabrics, item.getId());
                        }
                        mDbManager.closeDb();
                        SetDefaultFabrics();
                        FillFabrics();
                        setEnableDisable();
                    }
                }
            }
        }
    }
    /**
     * Walks the whole view tree depth first, so every EditText at any depth gets the shared focus
     * listener.
     */
    public void handleFocusableViews(View view) {
        if (view instanceof EditText) {
            view.setOnFocusChangeListener(mCommonFocusChangeListener);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View nextChild = ((ViewGroup) view).getChildAt(i);
                handleFocusableViews(nextChild);
            }
        }
    }
    /**
     * Saves the bitmap as a new MediaStore picture titled Title and returns the URI string that
     * insertImage gives back, parsed into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
    /**
     * Reads the DATA column of the first row the content resolver returns for the URI.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }
    /**
     * Same lookup through managedQuery; a null cursor returns null.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
    /**
     * Makes the .temp folder under the external storage root if needed; mkdir creates only that
     * last level.
     */
    private File createTemporaryFile(String part, String ext) throws Exception {
        File tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }
        return File.createTempFile(part, ext, tempDir);
    }
    /**
     * Picks a file path for a camera picture: the MyApp folder under public Pictures when storage
     * is mounted, otherwise the download cache folder. The name is IMG_ plus a yyyyMMdd_HHmmss
     * stamp plus .jpg, so two pictures taken within the same second get the same path. It returns
     * null only when the folder cannot be created.
     */
    public File getOutputMediaFile() {
        File mediaStorageDir = null;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "MyApp");
        } else {
            // Fall back to the download cache directory
            mediaStorageDir = Environment.getDownloadCacheDirectory();
        }
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d("MyCameraApp", "failed to create directory");
            return null;
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.getDefault()).format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        return mediaFile;
    }
    /**
     * Reads the picture the camera wrote to mImageUri, copies it into MediaStore so TempURI gets a
     * content URI, then resolves that copy to a file path for the size check. A small enough
     * picture opens the name dialog, and onAttachmentNamePostiveButtonClicked then adds it. Any
     * failure is only logged.
     */
    public void grabImage() {
        // Observers of mImageUri are notified before the bitmap is read from it.
        getActivity().getContentResolver().notifyChange(mImageUri, null);
        ContentResolver cr = getActivity().getContentResolver();
        Bitmap bitmap;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(cr, mImageUri);
            TempURI = getImageUri(getActivity(), bitmap);
            try {
                // The size test is made on the MediaStore copy, not on the camera's own file.
                String picturePath = FileUtils.getPath(getActivity(),TempURI);// get path from uri.
                File f = new File(picturePath);
                // Reject images larger than 5 MB
                if(f.length()/1024L>5120L){
                    showErrorDialog(10, null, getString(R.string.big_size), null, null, getString(R.string.btn_neutral));
                    mOnActivityResultIntent = null;
                }else {
                    Bundle args = new Bundle();
                    args.putStringArrayList("display_name", AlreadyAvailableImageName);
                    showFileNameDialogForCamera(111, args, "message", getString(R.string.btn_neutral), getString(R.string.btn_cancel));
                    mOnActivityResultIntent = null;
                }
            } catch (Exception e) {
                UTILS.appendLog(e.toString());
                e.printStackTrace();
            }
        } catch (Exception e) {
            UTILS.appendLog(e.toString());
            Log.d(TAG, "Failed to load", e);
        }
    }
    /**
     * Offers camera or gallery after checking runtime permissions; a missing permission triggers a
     * request whose result reaches onRequestPermissionsResult under code 101 or 102.
     */
    public void ShowDialogForImage(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo");
        // The entries have positions 0 for camera, 1 for gallery and 2 for cancel; a tap on any
        // entry of a setItems list dismisses the dialog, so cancel needs no case of its own.
        builder.setItems(new CharSequence[]
                        {"Take Photo", "Choose From Gallery",getString(R.string.btn_cancel)},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // Only the permissions still missing are requested; when both are
                                // already granted the camera starts at once.
                                List<String> requiredPermissionsMiss = new ArrayList<String>();
                                String[] permissions = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                for (String permi : permissions) {
                                    int result = ContextCompat.checkSelfPermission(EditItemFrag.this.getContext(), permi);
                                    if (!(result == PackageManager.PERMISSION_GRANTED)) {
                                        requiredPermissionsMiss.add(permi);
                                    }
                                }
                                if (requiredPermissionsMiss.size() > 0) {
                                    EditItemFrag.this.requestPermissions(requiredPermissionsMiss.toArray(new String[requiredPermissionsMiss.size()]), 101);
                                } else {
                                    EditItemFrag.this.getImageFromCamera();
                                }
                                break;
                            case 1:
                                // The gallery path needs only external storage write permission.
                                int result = ContextCompat.checkSelfPermission(EditItemFrag.this.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                if (result == PackageManager.PERMISSION_GRANTED) {
                                    EditItemFrag.this.getDataFromGallary();
                                } else {
                                    EditItemFrag.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},102);
                                }
                                break;
                            case 3:
                                Dialog dialog1 = builder.show();
                                dialog1.dismiss();
                                break;
                        }
                    }
                });
        builder.show();
    }
    /**
     * Opens the album picker with the current upload paths, the current captions and the number of
     * free slots out of 20; with 7 images already shown it passes 13. The result comes back to
     * onActivityResult with request code 2000.
     */
    private  void getDataFromGallary(){
        Intent intent =new Intent(getActivity(),AlbumActivity.class);
        intent.putExtra("croppertag", "1");
        intent.putExtra("path", selectedImagePath);
        intent.putExtra("name",AlreadyAvailableImageName);
        int totalimages = 20-ItemImages.size();
        intent.putExtra("totalimages",totalimages);
        startActivityForResult(intent, 2000);
    }
    private void getImageFromCamera(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // Creating and then deleting a temporary file leaves the .temp folder in place; any
            // error is ignored.
            createTemporaryFile("picture", ".jpg").delete();
        } catch (Exception e) {
        }
        // With no camera app the call does nothing and shows no message.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            // The camera writes its picture to this file URI; grabImage reads it back from
            // mImageUri.
            mImageUri=Uri.fromFile(getOutputMediaFile());
            intent.putExtra(MediaStore.EXTRA_OUTPUT,mImageUri);
            startActivityForResult(intent, 2);
        }
    }
	
	
	/*
	 * Builds the product attribute list from the form fields for the selected
	 * business type, then starts the update task or shows a no-connection error.
	 */
	private void getAttributeList() 
	{
		try
		{
			// Each update starts from an empty list, so entries from an earlier attempt are not
			// sent twice.
			array_product_list.clear();

			// Each business code sends its own set of attributes. A ProductList holds an attribute
			// id, a value, the dropdown and enum flags and a sort order, which UpdateProduct
			// writes as AttributeID, Value, IsDropdownType, IsEnumType and SortOrder.
			if(Type_of_business.equals("15"))
			{
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_Item_Name, etItemName.getText().toString(), CONSTANTS.IsDropDownType_ItemName, CONSTANTS.IsEnumType_ItemName,1));
				
				// Picker values are sent only when a choice is tagged; the value is the IdValue id
				// as a string.
				if(tvTypeOfMills.getTag(tvTypeOfMills.getId())!=null)
				{
					IdValue IdValue_TypeOfMills = (IdValue)tvTypeOfMills.getTag(tvTypeOfMills.getId());
					array_product_list.add(new ProductList(CONSTANTS.AttributeId_Type_Of_Mills, String.valueOf(IdValue_TypeOfMills.getId()), CONSTANTS.IsDropDownType_Mills, CONSTANTS.IsEnumType_Mills,2));
				}
				if(tvTypeOfFabrics.getTag(tvTypeOfFabrics.getId())!=null)
				{
					IdValue IdValue_TypeOfFabrics = (IdValue)tvTypeOfFabrics.getTag(tvTypeOfFabrics.getId());
					// A fabric id of 0 is not sent.
					if(!(IdValue_TypeOfFabrics.getId()==0))
					{
						// The fabric goes under the mill's id as its attribute id, not under a
						// fixed constant; getCompanyListing reverses this by matching an attribute
						// id against SelectedMill.
						array_product_list.add(new ProductList(SelectedTypeOfMillsIndex, String.valueOf(IdValue_TypeOfFabrics.getId()), CONSTANTS.IsDropDownType_Fabrics, CONSTANTS.IsEnumType_FabricsForMills,3));
					}
				}
				// Text fields are sent as typed, even when empty; isValidParams has already
				// required the visible ones.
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
				// Codes "17" and "18" send the fabric under the fixed fabric attribute id and the
				// quality under the fabric's id.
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
					     // The quality's attribute id is SelectedTypeOfFabricsIndex;
					     // getCompanyListing reads the quality back from the attribute whose id
					     // equals SelectedFabric.
					     array_product_list.add(new ProductList(SelectedTypeOfFabricsIndex, String.valueOf(IdValue_QualityOfFabrics.getId()), CONSTANTS.IsDropDownType_QualityOfFabrics, CONSTANTS.IsEnumType_QualityOfFabrics,3));

					}
				}
				
				// Peak, TPM, reed, panna and number of designs are optional here and sent only
				// when not empty.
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
				
				// For code "17" etNoofDesigns is the field ShowHideFields inflated into
				// llInflateNoOfDesing.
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

				// Codes "13" and "14" send item name, work type, range and number of designs; the
				// range only while the slider row is on screen.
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

				// Code "12" sends packing plus size, quality and rate text; all three size fields
				// are sent, though isValidParams requires only length and breadth.
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_Item_Name, etItemName.getText().toString(), CONSTANTS.IsDropDownType_ItemName, CONSTANTS.IsEnumType_ItemName,1));

				if(tvPackingType.getTag(tvPackingType.getId())!=null)
				{
					IdValue IdValue_TypeOfPacking = (IdValue)tvPackingType.getTag(tvPackingType.getId());
					if(!(IdValue_TypeOfPacking.getId()==0))
					{
						array_product_list.add(new ProductList(CONSTANTS.AttributeId_Packing, String.valueOf(IdValue_TypeOfPacking.getId()), CONSTANTS.IsDropDownType_Packing, CONSTANTS.IsEnumType_Packing,2));
					}
				}
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_SizeL, etSizeL.getText().toString(), CONSTANTS.IsDropDownType_SizeL, CONSTANTS.IsEnumType_SizeL,3));
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_SizeB, etSizeB.getText().toString(), CONSTANTS.IsDropDownType_SizeB, CONSTANTS.IsEnumType_SizeB,4));
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_SizeH, etSizeH.getText().toString(), CONSTANTS.IsDropDownType_SizeH, CONSTANTS.IsEnumType_SizeH,5));
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_Quality, etQuality.getText().toString(), CONSTANTS.IsDropDownType_Quality, CONSTANTS.IsEnumType_Quality,6));
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_Rate, etRate.getText().toString(), CONSTANTS.IsDropDownType_Rate, CONSTANTS.IsEnumType_Rate,7));
				

			}
			else if(Type_of_business.equals("19"))
			{

					// Codes "19" and "20" send the state and city ids when tagged, followed by the
					// weight, freight and delivery text fields.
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

				// Code "21" sends the border type, the border width and the rate per meter.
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
				
				// Code "10" finds the entry whose DealsInId equals the checked radio id, since the
				// radio ids were set from those values. With nothing checked the id is -1 and no
				// type of item is sent.
				for(int i=0;i<arraylist_type_of_item.size();i++)
				{
					if(arraylist_type_of_item.get(i).getDealsInId()==rgTypeOfItem.getCheckedRadioButtonId())
					{
					    array_product_list.add(new ProductList(CONSTANTS.AttributeId_Type_Of_Item, String.valueOf(arraylist_type_of_item.get(i).getDealsInId()), CONSTANTS.IsDropDownType_TypeOfItem, CONSTANTS.IsEnumType_TypeOfItem,2));
					}
				}
				
				for(int i=0;i<arraylist_category.size();i++)
				{
					// Category radio ids came from getValue, so the same comparison finds the
					// checked category.
					if(arraylist_category.get(i).getValue()==rgCategory.getCheckedRadioButtonId())
					{
						array_product_list.add(new ProductList(CONSTANTS.AttributeId_Category, String.valueOf(arraylist_category.get(i).getValue()), CONSTANTS.IsDropDownType_Cateogry, CONSTANTS.IsEnumType_Category,3));
					}
				}
				
				
				// Only one garment row is visible at a time, so at most one sub-type is sent, with
				// TypeOfItem as its attribute id; getCompanyListing reads it back by comparing
				// attribute ids with the EnumTypeOfItem constants. A sub-type list of one entry is
				// not sent.
				if(llTypeOfSarees.isShown() && arraylist_type_of_sarees.size()>1)
				{
					if(tvTypeOfSarees.getTag(tvTypeOfSarees.getId())!=null)
					{
					IdValue IdValue_TypeOfSaree = (IdValue)tvTypeOfSarees.getTag(tvTypeOfSarees.getId());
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
				
				// Each optional row is sent only while it is on screen, its list has at least two
				// entries and the tagged id is not 0.
				if(llTypeOfFabrics.isShown() && arraylist_type_of_fabrics.size()>1)
				{
					if(tvTypeOfFabrics.getTag(tvTypeOfFabrics.getId())!=null)
					{
					IdValue IdValue_TypeOfFabrics = (IdValue)tvTypeOfFabrics.getTag(tvTypeOfFabrics.getId());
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
				     array_product_list.add(new ProductList(CONSTANTS.AttributeId_Type_Of_Work, String.valueOf(IdValue_Work.getId()), CONSTANTS.IsDropDownType_TypeOfWork, CONSTANTS.IsEnumType_TypeOfWork,9));
					}
				}
				
				if(llTypeOfBorder.isShown() && arraylist_type_of_border.size()>1)
				{
					if(tvTypeOfBorder.getTag(tvTypeOfBorder.getId())!=null)
					{
					IdValue IdValue_Border = (IdValue)tvTypeOfBorder.getTag(tvTypeOfBorder.getId());
					if(!(IdValue_Border.getId()==0))
				     array_product_list.add(new ProductList(CONSTANTS.AttributeId_Type_Of_Border, String.valueOf(IdValue_Border.getId()), CONSTANTS.IsDropDownType_TypeOfBorder, CONSTANTS.IsEnumType_TypeOfBorder,10));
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
				
				// For code "10" the range and number of designs are sent whether or not those rows
				// are visible.
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_From_Range, String.valueOf(etFromRange.getText().toString()), CONSTANTS.IsDropDownType_FromRange, CONSTANTS.IsEnumType_FromRange,12));
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_To_Range, String.valueOf(etToRange.getText().toString()), CONSTANTS.IsDropDownType_ToRange, CONSTANTS.IsEnumType_ToRange,13));
				array_product_list.add(new ProductList(CONSTANTS.AttributeId_No_Of_Design, etNoofDesigns.getText().toString(), CONSTANTS.IsDropDownType_NoOfDesign, CONSTANTS.IsEnumType_NoOfDesign,14));

			}
			
			// The network is checked only after the list is built; without it the form stays
			// filled and the user can press update again.
			if(UTILS.isNetworkAvailable(getActivity()))
				new UpdateProduct().execute();
			else
				showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null,getString(R.string.btn_neutral));
		}
		catch(Exception e)
		{e.printStackTrace();}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album returns all_path with the new picture paths and name with captions; the new
        // captions are read from offset ItemImagesBackup.size(). Example: with 3 server images and
        // 2 new picks, captions 3 and 4 are read.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            try {

                all_path = data.getStringArrayExtra("all_path");
                String[] temp_AlreadyAvailableImageName;

                temp_AlreadyAvailableImageName = data
                        .getStringArrayExtra("name");

                // An album result replaces every earlier local pick: both upload lists are emptied
                // and ItemImages starts again from the server images.
                selectedImagePath.clear();
                NewUploadedImgeName.clear();
                ItemImages.clear();
                ItemImages.addAll(ItemImagesBackup);
                for (int i = 0; i < all_path.length; i++) {
                    selectedImagePath.add(all_path[i]);
                    ItemImageindex = ItemImages.size();
                    // New pictures get their position as id and use the file path as both image
                    // and thumbnail.
                    ItemImages.add(new PortfolioImage(ItemImageindex, all_path[i], temp_AlreadyAvailableImageName[ItemImagesBackup.size() + i], all_path[i]));
                    NewUploadedImgeName.add(temp_AlreadyAvailableImageName[ItemImagesBackup.size() + i]);
                    AlreadyAvailableImageName.add(ItemImageindex, temp_AlreadyAvailableImageName[ItemImagesBackup.size() + i]);
                }
                // Redraws every thumbnail and rebuilds AlreadyAvailableImageName, so the captions
                // inserted above are replaced by those of ItemImages in order.
                createImageArray();

            } catch (Exception e) {
                UTILS.appendLog(e.toString());
                e.printStackTrace();
            }
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            try {
                if (data != null) {
                    // The intent is kept for onResume only when the camera returned one.
                    mOnActivityResultIntent = data;
                }

                // grabImage reads the picture from mImageUri, not from the returned intent.
                grabImage();
            } catch (Exception e) {
                UTILS.appendLog(e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps as createImageArray.
     */
    public void createImageArrayPath() {

        // The add row shows for up to 20 images and is hidden again below at exactly 20, so it is
        // visible only for 0 to 19 images; above 20 nothing is redrawn.
        if (ItemImages.size() <= 20) {
            llItemPhotoSelect.setVisibility(View.VISIBLE);
        } else {
            llItemPhotoSelect.setVisibility(View.GONE);
        }
        if (ItemImages.size() <= 20) {

            llItemPhotos.removeAllViews();

            ivitemImages = new ImageView[ItemImages.size()];
            tvImageName = new TextView[ItemImages.size()];
            llimages = new LinearLayout[ItemImages.size()];

            AlreadyAvailableImageName.clear();

            for (int index = 0; index < ItemImages.size(); index++) {
                String PortImagePath = ItemImages.get(index).getThumb();
                String PortImageName = ItemImages.get(index).getDesignNo();

                // add image to array
                if (PortImagePath.toString().contains("http://")) {
                    AlreadyAvailableImageName.add(PortImageName);
                    addImage(index, PortImagePath, AlreadyAvailableImageName.get(index), ItemImages.get(index).getItemImageId());
                } else {

                    AlreadyAvailableImageName.add(PortImageName);
                    addImage(index, PortImagePath, AlreadyAvailableImageName.get(index), ItemImages.get(index).getItemImageId());
                }
                Log.d(TAG, AlreadyAvailableImageName.get(index).toString());
            }


            if (ItemImages.size() == 20) {
                llItemPhotoSelect.setVisibility(View.GONE);
            }
        } else {
            llItemPhotoSelect.setVisibility(View.GONE);
        }
    }

    public void createImageArray() {
        // The add-photo row is visible for 0 to 19 images; at 20 it is hidden after drawing, and
        // above 20 the row is hidden and the old thumbnails stay.
        if (ItemImages.size() <= 20) {
            llItemPhotoSelect.setVisibility(View.VISIBLE);
        } else {
            llItemPhotoSelect.setVisibility(View.GONE);
        }

        if (ItemImages.size() <= 20) {

            // Everything is redrawn from ItemImages, so the view arrays and the view ids always
            // match list positions.
            llItemPhotos.removeAllViews();

            ivitemImages = new ImageView[ItemImages.size()];
            tvImageName = new TextView[ItemImages.size()];
            llimages = new LinearLayout[ItemImages.size()];

            // Rebuilt in step with the thumbnails, so caption i belongs to thumbnail i.
            AlreadyAvailableImageName.clear();

            for (int index = 0; index < ItemImages.size(); index++) {
                String PortImagePath = ItemImages.get(index).getThumb();
                String PortImageName = ItemImages.get(index).getDesignNo();

                // add image to array
                if (PortImagePath.toString().contains("http://")) {
                    AlreadyAvailableImageName.add(PortImageName);
                    addImage(index, PortImagePath, AlreadyAvailableImageName.get(index), ItemImages.get(index).getItemImageId());
                } else {

                    AlreadyAvailableImageName.add(PortImageName);
                    addImage(index, PortImagePath, AlreadyAvailableImageName.get(index), ItemImages.get(index).getItemImageId());
                }
                Log.d(TAG, AlreadyAvailableImageName.get(index).toString());
            }

            if (ItemImages.size() == 20) {
                llItemPhotoSelect.setVisibility(View.GONE);
            }
        } else {
            llItemPhotoSelect.setVisibility(View.GONE);
        }

    }

    /**
     * Builds one thumbnail cell at position i: an image, a caption under it and a vertical holder
     * added to llItemPhotos. Sizes come from integer resources and are used as pixels. A long
     * press asks for deletion.
     */
    public void addImage(final int i, String path, String name, final int itemimageid) {
        //add image
        final LinearLayout.LayoutParams bpParams = new LinearLayout.LayoutParams(
                getResources().getInteger(R.integer.product_pic_size),
                getResources().getInteger(R.integer.product_pic_size));
        bpParams.gravity = Gravity.CENTER_HORIZONTAL;
        ivitemImages[i] = new ImageView(getActivity());

        // Server images are loaded from their URL; any other path is taken as a local file and
        // decoded at the thumbnail width.
        if (path.startsWith("http://")) {
            aq.id(ivitemImages[i]).image(path);
        } else {
            File file = new File(path);
            aq.id(ivitemImages[i]).image(file, getResources().getInteger(R.integer.product_pic_size));
        }
        ivitemImages[i].setAdjustViewBounds(true);
        ivitemImages[i].setLayoutParams(bpParams);
        // The view id carries the position, so the long-press handler can find the entry in
        // ItemImages.
        ivitemImages[i].setId(i);

        final LinearLayout.LayoutParams tvImageCaptionParams = new LinearLayout.LayoutParams(
                getResources().getInteger(R.integer.product_pic_size),
                getResources().getInteger(R.integer.product_pic_title_size));
        tvImageCaptionParams.gravity = Gravity.CENTER;
        tvImageName[i] = new TextView(getActivity());
        tvImageName[i].setText(name);
        tvImageName[i].setGravity(Gravity.CENTER);
        tvImageName[i].setLayoutParams(tvImageCaptionParams);
        int product_pic_title_font_size = getResources().getInteger(R.integer.product_pic_title_font_size);
        tvImageName[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, product_pic_title_font_size);
        llimages[i] = new LinearLayout(getActivity());
        LinearLayout.LayoutParams llImageCaptParams = new LinearLayout.LayoutParams(
                getResources().getInteger(R.integer.product_pic_size),
                (getResources().getInteger(R.integer.product_pic_size) + getResources().getInteger(R.integer.product_pic_title_size)));
        llImageCaptParams.gravity = Gravity.CENTER;
        // Margins are in pixels: 20 left and right, 10 top and bottom.
        llImageCaptParams.setMargins(20, 10, 20, 10);
        llimages[i].setOrientation(LinearLayout.VERTICAL);

        llimages[i].setLayoutParams(llImageCaptParams);
        llimages[i].addView(ivitemImages[i], bpParams);
        llimages[i].addView(tvImageName[i], tvImageCaptionParams);

        llItemPhotos.addView(llimages[i]);

        ivitemImages[i].setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                Bundle b = new Bundle();
                ImageView findViewById = (ImageView) v;
                // For local pictures itemimageid is the position given when the picture was added;
                // the delete handler uses it only for server images.
                b.putInt("imageid", findViewById.getId());
                b.putInt("ItemImageID", itemimageid);
                b.putString("ipath", ItemImages.get(findViewById.getId()).getImagePath());
                // Request code 5 routes the confirmation to onAlertPositiveButtonClicked.
                showAlertDialog(5, b, getResources().getString(R.string.delete_image), getString(R.string.btn_neutral), getString(R.string.btn_cancel));
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    public void ShowHideFields(String itemCode) {
        // 0 - type of item
        // 1 - category
        // 2 - type of sarees
        // 3 - type of suit
        // 4 - type of shirt
        // 5 - type of print
        // 6 - type of border
        // 7 - type of mill
        // 8 - item name
        // 9 - type of fabrics
        // 10 - quality of fabrics
        // 11 - job work
        // 12 - width of border
        // 13 - no of design
        // 14 - rate per meter
        // 15 - type of work
        // 16 - range
        // 17 - packaging type
        // 18 - size
        // 19 - rate
        // 20 - state / city
        // 21 - minimum weight
        // 22 - freight per weight
        // 23 - delivery time
        // 24 - design photos
        // 25 - quality
        // 26 - peak
        // 27 - tpm
        // 28 - reed
        // 29 - panna
        if (itemCode.equals("15")) {
            // Code "15" shows mill, item name, fabrics, job work, number of designs and design
            // photos, flags 7, 8, 9, 11, 13 and 24. Any code not listed leaves the visibility the
            // layout gives.
            displayUiControl(false, false, false, false, false, false, false, true, true, true, false, true, false,
                    true, false, false, false, false, false, false, false, false, false, false, true, false, false,
                    false, false, false);

        } else if (itemCode.equals("16")) {
            displayUiControl(false, false, false, false, false, false, false, true, true, true, false, true, false,
                    false, false, false, false, false, false, false, false, false, false, false, false, false, false,
                    false, false, false);
        } else if (itemCode.equals("17")) {
            displayUiControl(false, false, false, false, false, false, false, false, true, true, true, false, false,
                    false, true, false, false, false, false, false, false, false, false, false, true, false, true, true,
                    true, true);
            // Code "17" hides the normal number-of-designs row and inflates a separate layout
            // instead.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_of_desing, null, false);
            isWeavers = true;
            // etNoofDesigns is repointed to the inflated field, so later reads and validation use
            // it; the layout's own field is no longer referenced.
            etNoofDesigns = (EditText) view.findViewById(R.id.etNoOfDesign);
            llInflateNoOfDesing.setVisibility(View.VISIBLE);
            llInflateNoOfDesing.addView(view);
        } else if (itemCode.equals("18")) {
            displayUiControl(false, false, false, false, false, false, false, false, true, true, true, false, false,
                    false, true, false, false, false, false, false, false, false, false, false, false, false, true,
                    true, true, true);

        } else if (itemCode.equals("13")) {
            displayUiControl(false, false, false, false, false, false, false, false, true, false, false, false, false,
                    true, false, true, true, false, false, false, false, false, false, false, true, false, false, false,
                    false, false);
        } else if (itemCode.equals("14")) {
            displayUiControl(false, false, false, false, false, false, false, false, true, false, false, false, false,
                    true, false, true, true, false, false, false, false, false, false, false, true, false, false, false,
                    false, false);
        } else if (itemCode.equals("12")) {
            displayUiControl(false, false, false, false, false, false, false, false, true, false, false, false, false,
                    false, false, false, false, true, true, true, false, false, false, false, false, true, false, false,
                    false, false);
        } else if (itemCode.equals("10")) {
            displayUiControl(true, true, false, false, false, false, false, false, true, false, false, false, false,
                    true, false, false, true, true, false, false, false, false, false, false, true, false, false, false,
                    false, false);
        } else if (itemCode.equals("19")) {
            displayUiControl(false, false, false, false, false, false, false, false, true, false, false, false, false,
                    false, false, false, false, false, false, false, true, true, true, true, false, false, false, false,
                    false, false);
        } else if (itemCode.equals("20")) {
            displayUiControl(false, false, false, false, false, false, false, false, true, false, false, false, false,
                    false, false, false, false, false, false, false, true, true, true, true, false, false, false, false,
                    false, false);
        } else if (itemCode.equals("21")) {
            displayUiControl(false, false, false, false, false, false, true, false, true, false, false, false, true,
                    false, true, false, false, false, false, false, false, false, false, false, true, false, false,
                    false, false, false);
        }
    }

    /**
     * Sets each of the 30 rows to VISIBLE or GONE from its flag; GONE removes the row from the
     * layout as well as hiding it.
     */
    public void displayUiControl(boolean showTypeOfItem,boolean showCategory,boolean showTypeOfSarees,boolean showTypeOfSuit,boolean showTypeOfShirt,boolean showTypeOfPrint,boolean showTypeOfBorder,
                                 boolean showTypeOfMill,boolean showItemName,boolean showTypeOfFabrics,boolean showQualityOfFabrics,boolean showJobWork,boolean showWidthOfBorder,boolean showNoOfDesigns,boolean showRatePerMeter,
                                 boolean showTypeOfWork,boolean showRange,boolean showPackagingType,boolean showSize,boolean showRate,boolean showStateCity,boolean showMinimumWeight,boolean showFreightPerWeight,
                                 boolean showDeliveryTime,boolean showDesignPhotos,boolean showQuality,boolean showPeak,boolean showTPM,boolean showReed,boolean showPanna){
        if(showTypeOfItem)
        {
            llTypeOfItem.setVisibility(View.VISIBLE);// 0 - type of item
        }else {
            llTypeOfItem.setVisibility(View.GONE);
        }
        if(showCategory)
        {
            llCategory.setVisibility(View.VISIBLE);// 1 - category
        }else {
            llCategory.setVisibility(View.GONE);
        }
        if(showTypeOfSarees)
        {
            llTypeOfSarees.setVisibility(View.VISIBLE);// 2 - type of sarees
        }else {
            llTypeOfSarees.setVisibility(View.GONE);
        }
        if(showTypeOfSuit)
        {
            llTypeOfSuit.setVisibility(View.VISIBLE);// 3 - type of suit
        }else {
            llTypeOfSuit.setVisibility(View.GONE);
        }
        if(showTypeOfShirt)
        {
            llTypeOfShirt.setVisibility(View.VISIBLE);// 4 - type of shirt
        }else {
            llTypeOfShirt.setVisibility(View.GONE);
        }
        if(showTypeOfPrint)
        {
            llTypeOfPrint.setVisibility(View.VISIBLE);// 5 - type of print
        }else {
            llTypeOfPrint.setVisibility(View.GONE);
        }
        if(showTypeOfBorder)
        {
            llTypeOfBorder.setVisibility(View.VISIBLE);// 6 - type of border
        }else {
            llTypeOfBorder.setVisibility(View.GONE);
        }
        if(showTypeOfMill)
        {
            llTypeOfMill.setVisibility(View.VISIBLE);// 7 - type of mill
        }else {
            llTypeOfMill.setVisibility(View.GONE);
        }
        if(showItemName)
        {
            llItemName.setVisibility(View.VISIBLE);// 8 - item name
        }else {
            llItemName.setVisibility(View.GONE);
        }
        if(showTypeOfFabrics)
        {
            llTypeOfFabrics.setVisibility(View.VISIBLE);// 9 - type of fabrics
        }else {
            llTypeOfFabrics.setVisibility(View.GONE);
        }
        if(showQualityOfFabrics)
        {
            llQualityOfFabrics.setVisibility(View.VISIBLE);// 10 - quality of fabrics
        }else {
            llQualityOfFabrics.setVisibility(View.GONE);
        }
        if(showJobWork)
        {
            llJobWork.setVisibility(View.VISIBLE);// 11 - job work
        }else {
            llJobWork.setVisibility(View.GONE);
        }
        if(showWidthOfBorder)
        {
            llWidthOfBorder.setVisibility(View.VISIBLE);// 12 - width of border
        }else {
            llWidthOfBorder.setVisibility(View.GONE);
        }
        if(showNoOfDesigns)
        {
            llNoOfDesigns.setVisibility(View.VISIBLE);// 13 - no of design
        }else {
            llNoOfDesigns.setVisibility(View.GONE);
        }
        if(showRatePerMeter)
        {
            llRatePerMeter.setVisibility(View.VISIBLE);// 14 - rate per meter
        }else {
            llRatePerMeter.setVisibility(View.GONE);
        }
        if(showTypeOfWork)
        {
            llTypeOfWork.setVisibility(View.VISIBLE);// 15 - type of work
        }else {
            llTypeOfWork.setVisibility(View.GONE);
        }
        if(showRange)
        {
            llRange.setVisibility(View.VISIBLE);// 16 - range
        }else {
            llRange.setVisibility(View.GONE);
        }
        if(showPackagingType)
        {
            llPackagingType.setVisibility(View.VISIBLE);// 17 - packaging type
        }else {
            llPackagingType.setVisibility(View.GONE);
        }
        if(showSize)
        {
            llSize.setVisibility(View.VISIBLE);// 18 - size
        }else {
            llSize.setVisibility(View.GONE);
        }
        if(showRate)
        {
            llRate.setVisibility(View.VISIBLE);// 19 - rate
        }else {
            llRate.setVisibility(View.GONE);
        }
        if(showStateCity)
        {
            llStateCity.setVisibility(View.VISIBLE);// 20 - state / city
        }else {
            llStateCity.setVisibility(View.GONE);
        }
        if(showMinimumWeight)
        {
            llMinimumWeight.setVisibility(View.VISIBLE);// 21 - minimum weight
        }else {
            llMinimumWeight.setVisibility(View.GONE);
        }
        if(showFreightPerWeight)
        {
            llFreightPerWeight.setVisibility(View.VISIBLE);// 22 - freight per weight
        }else {
            llFreightPerWeight.setVisibility(View.GONE);
        }
        if(showDeliveryTime)
        {
            llDeliveryTime.setVisibility(View.VISIBLE);// 23 - delivery time
        }else {
            llDeliveryTime.setVisibility(View.GONE);
        }

        if(showQuality)
        {
            llQuality.setVisibility(View.VISIBLE);// 25 - quality
        }else {
            llQuality.setVisibility(View.GONE);
        }
        if(showDesignPhotos)
        {
            rlDesignPhotos.setVisibility(View.VISIBLE);// 24 - design photos
        }else {
            rlDesignPhotos.setVisibility(View.GONE);
        }

        if(showPeak)
        {
            llPeak.setVisibility(View.VISIBLE);// 26 - peak
        }else {
            llPeak.setVisibility(View.GONE);
        }
        if(showTPM)
        {
            llTPM.setVisibility(View.VISIBLE);// 27 - tpm
        }else {
            llTPM.setVisibility(View.GONE);
        }
        if(showReed)
        {
            llReed.setVisibility(View.VISIBLE);// 28 - reed
        }else {
            llReed.setVisibility(View.GONE);
        }
        if(showPanna)
        {
            llPanna.setVisibility(View.VISIBLE);// 29 - panna
        }else {
            llPanna.setVisibility(View.GONE);
        }
    }

    private void AddTypeOfItemRadioButtons() {
        // Buttons are added only while the holder is empty, so repeated calls show the existing
        // group.
        if (llTypeOfItemRadio.getChildCount() == 0) {
            // The map keeps list order and keeps one entry per id, so each value gets one button.
            LinkedHashMap<String, String> hmMessageList = new LinkedHashMap<String, String>();

            for (int i = 0; i < arraylist_type_of_item.size(); i++) {
                hmMessageList.put(String.valueOf(arraylist_type_of_item.get(i).getDealsInId()), arraylist_type_of_item.get(i).getDealsInName());
            }

            Iterator<Map.Entry<String, String>> it = hmMessageList.entrySet().iterator();

            final float scale = getActivity().getResources().getDisplayMetrics().density;
            // Converts dp to pixels with rounding: 100 dp at density 1.5 gives 150.5, truncated to
            // 150.
            int pixels = (int) (getResources().getInteger(R.integer.radiobutton_width) * scale + 0.5f);
            int pixels1 = (int) (getResources().getInteger(R.integer.radiobutton_height) * scale + 0.5f);
            RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(pixels, pixels1);

            while (it.hasNext()) {
                @SuppressWarnings("rawtypes")
                Map.Entry pairs = (Map.Entry) it.next();
                try {
                    rbTypeOfItem = new RadioButton(getActivity());
                    // The button id is the type-of-item value, so the group's checked id is that
                    // value. A non-numeric key throws here, before the button is added, and that
                    // entry is skipped.
                    rbTypeOfItem.setId(Integer.parseInt(pairs.getKey().toString()));
                    rbTypeOfItem.setText(pairs.getValue().toString());
                    final int radio_button_font_size = getResources().getInteger(R.integer.radio_button_font_size);
                    rbTypeOfItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, radio_button_font_size);
                    rbTypeOfItem.setPadding(10, 10, 0, 10);
                    rbTypeOfItem.setButtonDrawable(R.drawable.nradiobutton);

                    rgTypeOfItem.addView(rbTypeOfItem, rprms);
                    // Checking the stored type fires the group listener, which runs the garment
                    // setup. Category buttons are added later, so at this point Category still
                    // holds its earlier value.
                    if (pairs.getKey().toString().equals(SelectItem)) {
                        rbTypeOfItem.setChecked(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The group is added to its holder after all of its buttons.
            llTypeOfItemRadio.addView(rgTypeOfItem);
            llTypeOfItemRadio.setVisibility(View.VISIBLE);
        } else {
            llTypeOfItemRadio.setVisibility(View.VISIBLE);
        }
    }

    private void AddCategoryRadioButtons() {
        if (llCategoryRadio.getChildCount() == 0) {
            LinkedHashMap<String, String> hmMessageList = new LinkedHashMap<String, String>();

            for (int i = 0; i < arraylist_category.size(); i++) {
                hmMessageList.put(String.valueOf(arraylist_category.get(i).getValue()), arraylist_category.get(i).getName());
            }

            Iterator<Map.Entry<String, String>> it = hmMessageList.entrySet().iterator();

            final float scale = getActivity().getResources().getDisplayMetrics().density;
            final int pixels = (int) (getResources().getInteger(R.integer.radiobutton_width) * scale + 0.5f);
            final int pixels1 = (int) (getResources().getInteger(R.integer.radiobutton_height) * scale + 0.5f);
            final RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(pixels, pixels1);

            while (it.hasNext()) {
                @SuppressWarnings("rawtypes")
                Map.Entry pairs = (Map.Entry) it.next();
                try {
                    rbCategory = new RadioButton(getActivity());
                    // Same id rule: each category button's id is the category value.
                    rbCategory.setId(Integer.parseInt(pairs.getKey().toString()));
                    rbCategory.setText(pairs.getValue().toString());
                    final int radio_button_font_size = getResources().getInteger(R.integer.radio_button_font_size);
                    rbCategory.setTextSize(TypedValue.COMPLEX_UNIT_SP, radio_button_font_size);
                    rbCategory.setPadding(10, 10, 0, 10);
                    rbCategory.setButtonDrawable(R.drawable.nradiobutton);

                    rgCategory.addView(rbCategory, rprms);
                    // Checking the stored category fires the category listener, which sets
                    // Category and runs the setup for the already chosen TypeOfItem.
                    if (pairs.getKey().toString().equals(SelectCategory)) {
                        rbCategory.setChecked(true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            llCategoryRadio.addView(rgCategory);
            llCategoryRadio.setVisibility(View.VISIBLE);
        } else {
            llCategoryRadio.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clearing the tag makes validation treat the picker as unselected and getAttributeList skip
     * it.
     */
    private void SetDefaultSaree() {
        tvTypeOfSarees.setTag(tvTypeOfSarees.getId(), null);
        tvTypeOfSarees.setText("");
    }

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
     * Only the fabric, quality and city pickers depend on a parent choice, so only they are
     * enabled by their list sizes.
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

    /**
     * Registers the listeners of both radio groups; each change empties the work, border and print
     * lists before the new setup runs.
     */
    private void FillSpinnerWithCommonService() {
        rgTypeOfItem.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                arraylist_type_of_work.clear();
                arraylist_type_of_border.clear();
                arraylist_type_of_print.clear();
                int checkedRadioButtonId = EditItemFrag.this.rgTypeOfItem.getCheckedRadioButtonId();
                // The checked id is compared with the saree, suit and shirt values, and TypeOfItem
                // gets the matching EnumTypeOfItem value, later used as the sub-type attribute id.
                if (checkedRadioButtonId == CONSTANTS.Saree) {
                    TypeOfItem = CONSTANTS.EnumTypeOfItem_Saree;
                    llTypeOfSarees.setVisibility(View.VISIBLE);
                    llTypeOfShirt.setVisibility(View.GONE);
                    llTypeOfSuit.setVisibility(View.GONE);
                    // Loads the saree, fabric and packing lists and clears the saree picker; the
                    // stored saree type then picks the next setup.
                    SetSareeSelected();
                    // SelectedSareevalue is -1 until a saree type has been picked, so an item
                    // loaded from the server first falls into DefaultSelection here; FillSaree
                    // later runs the proper setup.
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
                    // Any other item hides every garment row and the rows that depend on them.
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
                // Category holds the checked radio id, compared with the Fresh and Mix values.
                Category = checkedId;
                arraylist_type_of_work.clear();
                arraylist_type_of_border.clear();
                arraylist_type_of_print.clear();
                // Nothing happens beyond clearing the lists until TypeOfItem matches one of the
                // three garments.
                if (TypeOfItem == CONSTANTS.EnumTypeOfItem_Saree && Category == CONSTANTS.EnumTypeOfCategory_Mix) {
                    SareeMix();
                } else if (TypeOfItem == CONSTANTS.EnumTypeOfItem_Saree && Category == CONSTANTS.EnumTypeOfCategory_Fresh) {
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
                    // Shirts in the Fresh category also show packaging.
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
     * Empties every selection string read from the product, so the Fill methods stop restoring
     * stored values once the user changes a garment sub-type.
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
            // Range values are applied only while the range row is visible; any exception is
            // ignored.
            if (llRange.isShown()) {
                seekBar.setSelectedMinValue(FromRange);
                seekBar.setSelectedMaxValue(ToRange);
                etFromRange.setText(""+FromRange);
                etToRange.setText(""+ToRange);
            }

        }catch (Exception e){

        }
    }

    /**
     * Reads a product details response: item name, attribute list and image list. Images go into
     * ItemImages and are drawn; attribute values go into selection strings or straight into edit
     * fields. GetGeneralData then loads the lists and restores the selections.
     */
    public void getCompanyListing(JSONObject mJsonResp) {

        try {
            String strItemName = mJsonResp.getString("ProductName");
            etItemName.setText(strItemName);

            JSONArray eduArray = mJsonResp.getJSONArray("ItemAttributeList");
            // objValidateGeneralInformationProduct is handed to GetGeneralData as it is.
            JSONObject ItemSizeList = mJsonResp.getJSONObject("objValidateGeneralInformationProduct");
            ServerImageIndex = new ArrayList<Integer>();
            AlreadyAvailableImageName = new ArrayList<String>();
            ItemImages.clear();

            // The image list may be JSON null; then no images are added, ItemImagesBackup is not
            // touched and an empty grid is drawn.
            if (!JSONObject.NULL.equals(mJsonResp.get("ItemImageListing"))) {

                JSONArray ImageListing = mJsonResp.getJSONArray("ItemImageListing");
                for (int j = 0; j < ImageListing.length(); j++) {
                    JSONObject imageObj = ImageListing.getJSONObject(j);
                    int ItemImageId = imageObj.getInt("ItemImageId");
                    String ImagePath = imageObj.getString("ImagePath");
                    String ThumbImagePath = imageObj.getString("ThumbImagePath");
                    String DesignNo = imageObj.getString("DesignNo");

                    // Server images keep their ItemImageId as id and use the thumbnail path for
                    // display.
                    ItemImages.add(new PortfolioImage(ItemImageId, ImagePath, DesignNo, ThumbImagePath));

                    ServerImageIndex.add(j+1);
                }

                // The backup is what later album results are built on.
                ItemImagesBackup.clear();
                ItemImagesBackup.addAll(ItemImages);
            }

            createImageArray();

            // Attributes are read in array order. Fabric under a mill, quality under a fabric and
            // garment sub-type under an item type are recognised only when the parent attribute
            // came earlier in the array.
            for (int i = 0; i < eduArray.length(); i++) {
                JSONObject mItemAttributeList = eduArray.getJSONObject(i);
                int AttributeID = mItemAttributeList.getInt("AttributeID");
                String Value = mItemAttributeList.getString("Value");

                if (AttributeID == CONSTANTS.AttributeId_Type_Of_Item) {
                    // Only the first type-of-item value is kept. == holds here because both the
                    // initial value and clearSelectionData assign the interned "" literal.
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

                // Sub-types are stored with the item type's value as their attribute id; each
                // branch needs SelectItem to hold a number already.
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

                // Range values must be integers; they reach the slider only through SetSelection.
                if (AttributeID == CONSTANTS.AttributeId_From_Range)
                    FromRange = Integer.parseInt(Value);

                if (AttributeID == CONSTANTS.AttributeId_To_Range)
                    ToRange = Integer.parseInt(Value);

                // The quality is the attribute whose id equals the fabric value.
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
                // Both packing attributes write SelectedPacking, so the later one in the array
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

            // Runs after every selection string is set, because the Fill methods called from it
            // compare against them.
            GetGeneralData(ItemSizeList);

        } catch (JSONException e) {
            UTILS.appendLog(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Loads the list of every visible picker row and restores its stored choice, then attaches the
     * listeners and applies the range. Only Resources.NotFoundException is caught.
     */
    private void GetGeneralData(JSONObject ItemSizeList) {

        try {
            mDbManager.openDb();

            // For code "10" this adds the radio buttons; checking the stored ones runs the garment
            // setup, which makes the matching garment row visible, so the garment block below can
            // find it shown and restore the sub-type.
            if (llTypeOfItem.isShown()) {

                arraylist_type_of_item = DbManager.ENUM.getTypeOfItem(CONSTANTS.EnumTypeDealsIn);
                AddTypeOfItemRadioButtons();

                mDbManager = DbManager.getInstance(getActivity().getApplicationContext());
                arraylist_category = DbManager.ENUM.getCategory(CONSTANTS.EnumTypeCategory);
                AddCategoryRadioButtons();

            }

            // Each block runs only while its row is visible, so codes that hide a row never query
            // its list.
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
                // Codes "17" and "18" read fabrics by parent id; other codes choose the parent
                // from the first non-empty garment sub-type, and when none is set the list keeps
                // what the garment setup loaded.
                if (Type_of_business.equals("17") || Type_of_business.equals("18")) {
                    arraylist_type_of_fabrics = DbManager.ENUM.getEnumFromParentId(CONSTANTS.EnumWeaverstypeofFabrics);
                    SetDefaultFabrics();
                    FillFabrics();
                } else {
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
                // Code "12" reads packing types by enum id, other codes by parent id.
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

            // Picker listeners exist only from this point, so the pickers do nothing before the
            // product has loaded.
            addUiActionListeners();

            // Moves the slider and range fields to the stored values.
            SetSelection();

            mDbManager.closeDb();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows fabrics, packing and design photos, hides the free-text fabric and packing fields,
     * reads the saree, fabric and packing lists, restores the stored fabric and packing, and then
     * clears the saree picker so a saree type must be chosen.
     */
    private void SetSareeSelected() {

        arraylist_type_of_fabrics.clear();
        arraylist_type_of_packaging.clear();
        llPackagingType.setVisibility(View.VISIBLE);
        llTypeOfFabrics.setVisibility(View.VISIBLE);
        rlDesignPhotos.setVisibility(View.VISIBLE);
        etTypeOfFabrics.setVisibility(View.GONE);
        etPackingType.setVisibility(View.GONE);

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
        // Clearing the saree picker last lets FillSaree in GetGeneralData restore it afterwards.
        SetDefaultSaree();
    }

    /**
     * Dyed sarees need no print, border or work, so those rows and their text fields are hidden;
     * no list is read.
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
     * Dyed work shows border and work, reads both lists by their parent ids and restores any
     * stored choices.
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
     * Print work shows print, border and work and reads all three lists.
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
     * Printed shows print and border and reads both lists.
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
     * Mixed sarees show the saree and number-of-designs rows and hide print, border and work; no
     * list is read.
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
     * Shirt counterpart of SetSareeSelected.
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

    /**
     * Shirt setups never show the border row; the dyed-work, print-work and printed versions read
     * only the work and print lists.
     */
    private void ShirtFreshDyed(){
        llTypeOfPrint.setVisibility(View.GONE);
        llTypeOfBorder.setVisibility(View.GONE);
        llTypeOfWork.setVisibility(View.GONE);
        rlDesignPhotos.setVisibility(View.VISIBLE);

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

        mDbManager.openDb();
        arraylist_type_of_work = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfWork,CONSTANTS.EnumTypeOfWork_ParentId);
        mDbManager.closeDb();

        SetDefaultWork();
        FillWork();

        setEnableDisable();
    }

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
     * Mixed shirts also hide packaging and keep fabrics visible.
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
        // Suit counterpart of SetSareeSelected.
        arraylist_type_of_fabrics.clear();
        arraylist_type_of_packaging.clear();
        llPackagingType.setVisibility(View.VISIBLE);
        llTypeOfFabrics.setVisibility(View.VISIBLE);
        rlDesignPhotos.setVisibility(View.VISIBLE);
        etPackingType.setVisibility(View.GONE);
        etTypeOfFabrics.setVisibility(View.GONE);

        mDbManager.openDb();
        arraylist_type_of_suit = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeIDItemAttributes, CONSTANTS.Suit);
        arraylist_type_of_fabrics = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfFabrics,CONSTANTS.EnumTypeOfFabrics_ParentId_Suit);
        arraylist_type_of_packaging = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfPackaging,CONSTANTS.EnumTypeOfPackaging_ParentId);
        mDbManager.closeDb();

        SetDefaultFabrics();
        FillFabrics();

        SetDefaultPacking();
        FillPacking();

        setEnableDisable();

        SetDefaultSuit();
    }

    /**
     * Suit setups match the saree ones row for row.
     */
    private void SuitFreshDyed(){
        llTypeOfPrint.setVisibility(View.GONE);
        llTypeOfBorder.setVisibility(View.GONE);
        llTypeOfWork.setVisibility(View.GONE);
        rlDesignPhotos.setVisibility(View.VISIBLE);

        etTypeOfPrint.setVisibility(View.GONE);
        etTypeOfBorder.setVisibility(View.GONE);
        etTypeOfWork.setVisibility(View.GONE);
    }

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
     * Mixed suits follow the same layout as SareeMix.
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
     * Fallback for an unknown sub-type: print, border and work rows and their fields are hidden.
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
     * Checks the form in a fixed order and stops at the first problem, showing one error dialog. A
     * picker fails when it is visible with a null tag, a text field when its row is visible and
     * the trimmed text is empty, so hidden rows are never required. The Selected index values are
     * only logged.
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

        if (etItemName.getText().toString().trim().length() < 1) {
            showErrorDialog(3, null, getString(R.string.error_item_name), null, null, getString(R.string.btn_neutral));
            return false;
        }



        // A visible picker with no tag means nothing has been chosen.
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

        // Both range fields must be filled and from must not exceed to: 500 to 200 is rejected,
        // 200 to 500 passes. This error uses request code 0.
        if (llRange.isShown()) {
            String fromText = etFromRange.getText().toString().trim();
            String toText = etToRange.getText().toString().trim();
            if (fromText.length() < 1 || toText.length() < 1 || Integer.parseInt(fromText) > Integer.parseInt(toText)) {
                showErrorDialog(0, null, getString(R.string.error_from_to_range), null, null, getString(R.string.btn_neutral));
                return false;
            }
        }


        // The inflated designs field of code "17" is checked here and again further down.
        if (etNoofDesigns.getText().toString().trim().length() < 1 && llInflateNoOfDesing.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_no_of_design), null, null, getString(R.string.btn_neutral));
            return false;
        }

        if (etNoofDesigns.getText().toString().trim().length() < 1 && llNoOfDesigns.isShown()) {
            showErrorDialog(3, null, getString(R.string.error_no_of_design), null, null, getString(R.string.btn_neutral));
            return false;
        }



        // Size requires length and breadth; height is not checked.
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
        // Reaching here means every visible required field has a value.
        return true;
    }

    /**
     * Checks whether any existing popup is already fired or not.
     * @return    True if any existing popup fired else false.
     */
    private boolean hasExistingPopup(String fragName) {
        // Looks in the fragment manager the dialogs are shown in, by tag. Returns true while a
        // fragment with that tag is attached there.
        return getFragmentManager().findFragmentByTag(fragName) != null;
    }

    /**
     * Only one name dialog at a time; setTargetFragment lets it report back through the
     * attachment-name listener methods.
     */
    private void showFileNameDialog(int dialogType, Bundle args, String title, String hintText, String actionButton){
        // check if existing popup exists
        if (!hasExistingPopup("filename_dialog")) {
            // create new added filename popup
            DialogFragment nameDialog = ComponentAttachmentNameDialog.newInstance(false, dialogType, args, title, hintText, actionButton);
            nameDialog.setTargetFragment(this, dialogType);
            nameDialog.show(getFragmentManager().beginTransaction(), "filename_dialog");
        }
    }

    /**
     * Same dialog, used for a camera picture.
     */
    private void showFileNameDialogForCamera(int requestCode, Bundle BundleData, String title, String message, String buttonTitle)
    {
        if (!hasExistingPopup("filename_dialog"))
        {
            DialogFragment newFragment = ComponentAttachmentNameDialog.newInstance(false, requestCode, BundleData, title, message, buttonTitle);
            newFragment.setTargetFragment(this, requestCode);

            newFragment.show(getFragmentManager().beginTransaction(), "filename_dialog");
        }
    }

    private void showAlertDialog(int requestCode, Bundle BundleData, String message, String positiveButtonTitle, String negativeButtonTitle)
    {
        if (!hasExistingPopup("alert_dialog"))
        {
            DialogFragment newFragment = CommonAlertDialog.newInstance(false, requestCode, BundleData, message, positiveButtonTitle, negativeButtonTitle);
            newFragment.setTargetFragment(this, requestCode);
            newFragment.show(getFragmentManager().beginTransaction(), "alert_dialog");
        }
    }

    /**
     * While an error dialog is on screen any further error is dropped, so the first one is the one
     * shown.
     */
    private void showErrorDialog(int requestCode, Bundle BundleData, String message, String positiveButtonTitle, String negativeButtonTitle, String neutralButtonTitle)
    {
        if (!hasExistingPopup("error_dialog"))
        {
            DialogFragment newFragment = ComponentErrorDialog.newInstance(false, requestCode, BundleData, message, positiveButtonTitle, negativeButtonTitle, neutralButtonTitle);
            newFragment.setTargetFragment(this, requestCode);
            newFragment.show(getFragmentManager().beginTransaction(), "error_dialog");
        }
    }

    private void showSuccessDialog(int requestCode, Bundle BundleData, String message, String positiveButtonTitle, String negativeButtonTitle)
    {
        if (!hasExistingPopup("success_dialog"))
        {
            DialogFragment newFragment = CommonSuccessDialog.newInstance(false, requestCode, BundleData, message, positiveButtonTitle, negativeButtonTitle);
            newFragment.setTargetFragment(this, requestCode);
            newFragment.show(getFragmentManager().beginTransaction(), "success_dialog");
            // Set only when a new dialog was created, so GetAllCount can tell whether it has
            // already appeared.
            isWeaversDialogShowed = true;
        }
    }

    /**
     * Opens the add-other dialog once at a time with the six flags and the bundle; results come
     * back through onAddPredefinedValue.
     */
    private void showAddOtherOption(int requestCode, Bundle BundleData, boolean ShowTOF, boolean ShowWC, boolean ShowPO, boolean ShowLabd, boolean ShowMark, boolean ShowBuyer, String SelectedTOF, String SelectedWC)
    {
        if (!hasExistingPopup("add_other_option_dialog"))
        {
            DialogFragment newFragment = CommonAddOtherItemDialog.newInstance(requestCode, BundleData, ShowTOF, ShowWC, ShowPO, ShowLabd, ShowMark, ShowBuyer, SelectedTOF, SelectedWC);
            newFragment.setTargetFragment(this, requestCode);
            newFragment.show(getFragmentManager().beginTransaction(), "add_other_option_dialog");
        }
    }

    /**
     * Refreshes the business, portfolio and news feed counts after a save, stores them in
     * preferences, sends a local broadcast and then asks for the success dialog whose button
     * leaves the screen.
     */
    private class GetAllCount extends AsyncTask<Void, Void, Void>
    {
        private String response = "";

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                String url = API.GET_ALL_COUNTS.URL;
                String method = "POST";
                List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
                // Posts the company id, the static session token and the device id as form fields.
                paramsList.add(new BasicNameValuePair("CompanyID",mPrefs.getString("companyid","")));
                paramsList.add(new BasicNameValuePair("SessionToken", SessionToken));
                paramsList.add(new BasicNameValuePair("DeviceID",UTILS.getUniqueDeviceId(getActivity())));
                response = WebAPIRequest.performRequestAsString(url,method,paramsList);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            handleResponseForCount();
        }

        private void handleResponseForCount()
        {

            Log.d(TAG, response.toString());
            try
            {
                // A response equal to the blank string resource means the server sent nothing.
                if (response != null && response.equalsIgnoreCase(getResources().getString(R.string.blank)))
                {
                    String string = getString(R.string.no_response_from_server);
                    showErrorDialog(2,null,string,null, null, getString(R.string.btn_neutral));

                }
                else
                    {
                JSONObject json_root = new JSONObject(response);
                String errormessage = json_root.getString("ErrorMessage");
                String rethasKey = json_root.getString("Status");
                // On success the three counts are written to preferences; otherwise the error code
                // goes to the dialog as not_authorize for onErrorNeutralButtonClicked.
                if (rethasKey.equals("true"))
                {
                    int BusinessCount = json_root.getInt("BusinessCount");
                    int PortfolioCount = json_root.getInt("PortfolioCount");
                    int NewsfeedsCount = json_root.getInt("NewsFeedsCount");

                    Log.d("Home", PortfolioCount + " Old");

                    mPrefs.getPrefs(getActivity().getApplicationContext());
                    mPrefs.editPrefs();
                    mPrefs.putInt("newsfeedcount", NewsfeedsCount);
                    mPrefs.putInt("portfoliocount", PortfolioCount);
                    mPrefs.putInt("businesscount", BusinessCount);
                    mPrefs.commitPrefs();


                    mPrefs.getPrefs(getActivity().getApplicationContext());
                    Log.d("Home", mPrefs.getInt("portfoliocount",0) + " Update");

                }
                else
                {
                    int error_code = json_root.getInt("ErrorCode");
                    Bundle data = new Bundle();
                    data.putInt("not_authorize", error_code);
                    showErrorDialog(3,data,errormessage,null, null, getString(R.string.btn_neutral));
                }
            }
            // Reached after each branch above, including the blank and error cases, so the send
            // broadcast goes out and the success dialog is requested after every count request
            // that does not throw.
            Intent intent = new Intent("send");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

            // Weavers get the success dialog only if it has not been shown before; other types
            // always ask for it, and showSuccessDialog itself blocks a second copy while one is
            // open.
            if (isWeavers && !isWeaversDialogShowed)
            {
                showSuccessDialog(0, null, getString(R.string.add_success), getString(R.string.btn_neutral), null);
            }
            else if (!isWeavers)
            {
                showSuccessDialog(0, null, getString(R.string.add_success), getString(R.string.btn_neutral), null);
            }

        }
             catch (Exception e)
            {
                e.printStackTrace();
            }
    }
}
    /**
     * Uploads one picture as multipart form data under a progress dialog; on success it starts the
     * upload of the next index, and after the last one GetAllCount. Each upload starts only when
     * the previous one has ended, so the files go up one at a time.
     */
    private class HttpMultipartPost  extends AsyncTask<Void, Integer, String>
    {

        private ProgressDialog pd;
        /**
         * Set from the entity length just before sending and read by the progress callback.
         */
        private long totalSize;
        private String mServerUrl, mParamKey, mFilePath, mFileName, mFileExt, mObjectId;

        private File mFinalFile;

        /**
         * mounted_ro and mounted are the values of Environment.MEDIA_MOUNTED_READ_ONLY and
         * Environment.MEDIA_MOUNTED.
         */
        private boolean isExternalStorageReadOnly()
        {
            String extStorageState = Environment.getExternalStorageState();
            if ("mounted_ro".equals(extStorageState))
            {
                return true;
            }
            return false;
        }

        private boolean isExternalStorageAvailable()
        {
            String extStorageState = Environment.getExternalStorageState();
            if ("mounted".equals(extStorageState))
            {
                return true;
            }
            return false;
        }

        public HttpMultipartPost(String serverUrl, String paramKey, String filePath, String fileName, String fileExt,String objectId)
        {
            this.mServerUrl = serverUrl;
            this.mParamKey = paramKey;
            this.mFilePath = filePath;
            this.mFileName = fileName;
            this.mFileExt = fileExt;
            this.mObjectId = objectId;
        }

        @Override
        protected void onPreExecute()
        {
            Log.d(TAG, "HttpMultipartPost : onPreExecute");
            // The counter is read before it is raised, so the first file shows 1/3 when three are
            // queued; the raised value is the index the next upload will use.
            int num = UploadedImageCount + 1;
            pd = new ProgressDialog(getActivity());
            pd.setMessage("\tUploading file " + num + "/" + selectedImagePath.size());
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setCancelable(false);
            pd.show();
            UploadedImageCount++;
        }

        @Override
        protected String doInBackground(Void... params)
        {

            Log.d(TAG, "HttpMultipartPost : doInBackground");
            HttpClient httpClient = new DefaultHttpClient();
            BasicHttpContext httpContext = new BasicHttpContext();
            HttpPost httpPost = new HttpPost(mServerUrl);
            try
            {
                CustomMultiPartEntity multipartContent = new CustomMultiPartEntity(
                        new CustomMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num)
                            {
                                Log.d(TAG, "transferred: totalSize: " + totalSize);
                                Log.d(TAG, "transferred: num: " + num);

                                // Percentage sent: 51,200 of 204,800 bytes gives 25.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });

                mFinalFile = new File(mFilePath);
                FileBody fileBody = new FileBody(mFinalFile);
                // The part is sent under mFileName rather than the file's own name
                multipartContent.addPart(new FormBodyPart(mParamKey, fileBody) {
                    @Override
                    protected void generateContentDisp(ContentBody body)
                    {
                        // The file part's filename is mFileName, which the callers build as
                        // product id, caption and file name joined by ###.
                        String filename = "; filename=\"" + mFileName + "\"";
                        addField("Content-Disposition", "form-data; name=\"" + mParamKey + "\"" + filename);
                    }
                });

                // The static session token is sent as a plain text part.
                multipartContent.addPart("SessionToken", new StringBody(SessionToken));

                Log.d(TAG, "before: totalSize: " + totalSize);

                // Read after all parts are added, so it covers the whole body.
                totalSize = multipartContent.getContentLength();
                Log.d(TAG, "aftr: totalSize: " + totalSize);

                // Send it
                httpPost.setEntity(multipartContent);
                HttpResponse httpResponse = httpClient.execute(
                        httpPost, httpContext);
                String serverResponse = EntityUtils.toString(httpResponse
                        .getEntity());
                Log.d(TAG, "serverresponse: " + serverResponse);
                return serverResponse;
            }
            catch (Exception ex)
            {
                System.out.println(ex);
                UTILS.appendLog(ex.toString());
                Log.d(TAG, "HttpMultipartPost : exception: " + ex.getMessage());
            }
            // Any failure returns null, which onPostExecute reports as no response from the
            // server.
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            boolean pdIsNull = pd.equals(null);
            boolean valueIsNull = progress[0].equals(null);
            Log.d(TAG, "onProgressUpdate " + pdIsNull + " " + valueIsNull);
            try
            {
                pd.setProgress((int)(progress[0]));
            } catch (Exception e) {
                UTILS.appendLog(e.toString());
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d(TAG, "HttpMultipartPost : onPostExecute");
            pd.dismiss();
            if (result != null)
            {
                Log.d(TAG, "result: " + result);

                // Any response containing Success counts as done.
                if (result.contains("Success"))
                {
                    // Upload the next selected image, if any is left
                    if (UploadedImageCount != selectedImagePath.size())
                    {
                        // UploadedImageCount already counts this upload, so it now indexes the
                        // next file. With three files: after the first, index 1 starts; after the
                        // third, 3 equals the size and GetAllCount runs.
                        String ext = UTILS.getFileExtension(selectedImagePath.get(UploadedImageCount));
                        String fname = selectedImagePath.get(UploadedImageCount).substring(selectedImagePath.get(UploadedImageCount).lastIndexOf("/") + 1);
                        // Same product###caption###file layout as the first upload in
                        // UpdateProduct.
                        String imagedata = mObjectId + "###"
                                + NewUploadedImgeName.get(UploadedImageCount) + "###" + fname;
                        Log.d(TAG,"" + imagedata);
                        new HttpMultipartPost(API.ADD_PRODUCT_IMAGE_URL, "ProductImage", selectedImagePath.get(UploadedImageCount), imagedata, ext,mObjectId).execute();
                    }
                    else if (UploadedImageCount == selectedImagePath.size())
                    {

                        if (UTILS.isNetworkAvailable(getActivity()))
                        {
                            new GetAllCount().execute();
                        }
                        else
                        {
                            String string = getString(R.string.no_internet_connection);
                            showErrorDialog(1,null,string,null, null, getString(R.string.btn_neutral));
                            
                        }
                    }


                }
                else
                {
                    // Any other response text is shown as the error message.
                    String string = result;
                    showErrorDialog(3,null,string,null, null, getString(R.string.btn_neutral));
                }
            }
            else
            {
                showErrorDialog(2,null,getString(R.string.no_response_from_server),null, null, getString(R.string.btn_neutral));
            }
        }
    }

    private void CloseFragment()
    {
        try
        {

            getActivity().onBackPressed();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Long-press delete confirmed (request 5). A server image (http path) is removed from
     * ItemImages and ItemImagesBackup at the same position, its caption dropped and a delete
     * request sent; the grid redraws when that request succeeds. A local picture is removed from
     * the upload lists and the grid redraws at once.
     */
    @Override
    public void onAlertPositiveButtonClicked(int requestCode, Bundle BundleData)
    {
        if (requestCode == 5)
        {
            int Imageindex = BundleData.getInt("imageid");
            int ItemImageId = BundleData.getInt("ItemImageID");
            String path = BundleData.getString("ipath");
            // The cell leaves the screen first; the lists follow.
            llItemPhotos.removeView(llimages[Imageindex]);
            if (ItemImages.get(Imageindex).getImagePath().toString().contains
                    ("http://"))
            {
                // Server images come first in ItemImages, in the order of ItemImagesBackup, so the
                // same position removes the picture from both.
                ItemImages.remove(Imageindex);
                ItemImagesBackup.remove(Imageindex);

                // AlreadyAvailableImageName still holds the deleted picture's caption at
                // Imageindex, so the first equal caption is the one removed.
                for (int i = 0; i < AlreadyAvailableImageName.size(); i++)
                {
                    if (AlreadyAvailableImageName.get(i).equals(AlreadyAvailableImageName.get(Imageindex)))
                    {
                        AlreadyAvailableImageName.remove(i);
                        break;
                    }
                }
                if (UTILS.isNetworkAvailable(getActivity()))
                {
                    new DeletePortfolioItemImage(ItemImageId).execute();
                }
                else
                {
                    String str = getString(R.string.no_internet_connection);
                    showErrorDialog(1,null,str,null, null, getString(R.string.btn_neutral));
                }
            }
            else
            {
                // A local picture is matched by path against the upload list, and its caption is
                // removed from both caption lists so the upload chain stays in step.
                for (int j = 0; j < selectedImagePath.size(); j++)
                {
                    if (path.equalsIgnoreCase(selectedImagePath.get(j)))
                    {
                        selectedImagePath.remove(j);
                        ItemImages.remove(Imageindex);
                        for (int i = 0; i < AlreadyAvailableImageName.size(); i++)
                        {
                            if (AlreadyAvailableImageName.get(i).equals(AlreadyAvailableImageName.get(Imageindex)))
                            {
                                if (NewUploadedImgeName.contains(AlreadyAvailableImageName.get(i)))
                                {
                                    NewUploadedImgeName.remove(AlreadyAvailableImageName.get(i));
                                }
                                AlreadyAvailableImageName.remove(i);
                            }
                        }


                    }
                }

                createImageArray();
            }
            // Dropping below 20 images brings the add-photo row back.
            if (ItemImages.size() < 20)
            {
                llItemPhotoSelect.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAlertNegativeButtonClicked(int requestCode, Bundle BundleData) {

    }

    /**
     * Adds the camera picture: its path to the upload list and to ItemImages with its position as
     * id, the caption to both caption lists, then redraws.
     */
    @Override
    public void onAttachmentNamePostiveButtonClicked(int requestCode, Bundle BundleData, String ImageName)
    {
        selectedImagePath.add(FileUtils.getPath(getActivity(),TempURI));
        ItemImageindex = ItemImages.size();
        ItemImages.add(new PortfolioImage(ItemImageindex,FileUtils.getPath(getActivity(),TempURI),ImageName,FileUtils.getPath(getActivity(),TempURI)));
        NewUploadedImgeName.add(ImageName);
        AlreadyAvailableImageName.add(ItemImageindex, ImageName);
        createImageArray();
    }

    @Override
    public void onAttachmentNameNegativeButtonClicked(int requestCode,Bundle BundleData)
    {

    }

    @Override
    public void onErrorPostiveButtonClicked(int requestCode, Bundle BundleData) {

    }

    @Override
    public void onErrorNegativeButtonClicked(int requestCode, Bundle BundleData) {

    }

    /**
     * An error dialog whose bundle carries not_authorize equal to -109 clears every preference and
     * opens the login screen; any other code, or a missing bundle, only closes the dialog.
     */
    @Override
    public void onErrorNeutralButtonClicked(int requestCode, Bundle BundleData)
    {
        if(BundleData != null)
        {
            if(BundleData.getInt("not_authorize") == -109 )
            {
                mPrefs.getPrefs(getActivity().getApplicationContext());
                mPrefs.editPrefs();
                mPrefs.clearAllPrefs();
                mPrefs.commitPrefs();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }

        }
    }

    /**
     * The success dialog (request 0) empties the image lists and leaves the screen.
     */
    @Override
    public void onSuccessPositiveButtonClicked(int requestCode, Bundle BundleData)
    {
        if (requestCode == 0)
        {
            selectedImagePath.clear();
            ItemImages.clear();
            Log.d(TAG, "Success" + getActivity().getPackageName());
            CloseFragment();
        }

    }

    @Override
    public void onSuccessNegativeButtonClicked(int requestCode, Bundle BundleData) {

    }

    /**
     * A value added under a fabric reloads that fabric's qualities and restores any stored
     * quality; a bundle without tof changes nothing.
     */
    @Override
    public void onAddPredefinedValue(int requestCode, Bundle BundleData)
    {
        if (BundleData.containsKey("tof"))
        {
            SelectedTypeOfFabricsIndex = BundleData.getInt("tof");

            arraylist_quality_of_fabrics.clear();
            mDbManager.openDb();
            arraylist_quality_of_fabrics = DbManager.ENUM.getEnum(CONSTANTS.EnumQualityOfFabrics, SelectedTypeOfFabricsIndex);
            mDbManager.closeDb();

            SetDefaultQuality();
            FillQuality();
            setEnableDisable();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 101 is the camera request, which needs every requested permission granted; 102 is the
        // gallery request, which checks only the first result.
        switch (requestCode) {
            case 101:
                List<String> permissionFailed = new ArrayList<>();

                for(int i =0; i< permissions.length; i++){
                    if(grantResults[i]!= PackageManager.PERMISSION_GRANTED){
                        permissionFailed.add(permissions[i]);
                    }
                }

                if(grantResults.length == 0 || permissionFailed.size()>0){
                    Toast.makeText(getActivity(),getString(R.string.permission_denied ), Toast.LENGTH_LONG).show();
                }
                else {
                    getImageFromCamera();
                }
                break;
            case 102:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getDataFromGallary();
                }
                else
                {
                    Toast.makeText(getActivity(), getString(R.string.gallery_permission), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

	/**
	 * Posts the edited product as JSON to productUrl and, when the server accepts it, starts
	 * uploading the new pictures or, with none, refreshes the counts.
	 */
	private class UpdateProduct extends AsyncTask<Void, Void, Void> {
		private String response = "";

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle(getResources().getString(R.string.progress_title));
			progressDialog.setMessage(getResources().getString(R.string.progress_message));
			progressDialog.setCancelable(false);
			if (!progressDialog.isShowing())
				progressDialog.show();
		}

		protected Void doInBackground(Void... android) {
			JSONObject obj = new JSONObject();
			try {
				// Body: ProductID, CompanyID, ProductName, ItemAttributeList and a freshly read
				// SessionToken.
				obj.put("ProductID", ProductId);
				obj.put("CompanyID", CompanyId);
				obj.put("ProductName", etItemName.getText().toString());
				{
					JSONArray jArry = null;
					try {
						jArry = new JSONArray();
						for (int j = 0; j < array_product_list.size(); j++) {
							JSONObject jobj = new JSONObject();
							// One object per ProductList entry, in list order.
							jobj.put("AttributeID", array_product_list.get(j).getAttributeId());
							jobj.put("Value", array_product_list.get(j).getValue());
							jobj.put("IsDropdownType", array_product_list.get(j).isIsDropDownType());
							jobj.put("IsEnumType", array_product_list.get(j).isIsEnumType());
							jobj.put("SortOrder", array_product_list.get(j).getSortOrder());
							jArry.put(jobj);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					obj.put("ItemAttributeList", jArry);
				}
				obj.put("SessionToken", UTILS.getSessionToken(getActivity().getApplicationContext()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Sent from the background thread; getAttributeList filled array_product_list before
			// the task started.
			response = WebAPIRequest
					.postJsonObject(productUrl(), obj);
			// keep the session token out of the log
			obj.remove("SessionToken");
			// The token was removed just before, so this log line does not contain it.
			Log.d(TAG, "params: " + obj.toString());
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			handleResponse();
		}

		private void handleResponse() {
			Log.d(TAG, "response: " + response);
			// The dialog is dismissed before the response is handled.
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			String errorMsg = null;
			try {
				if (response != null && response.equalsIgnoreCase(EditItemFrag.this.getString(R.string.blank))) {
					showErrorDialog(2, null,
							getString(R.string.no_response_from_server), null, null,
							getString(R.string.btn_neutral));
				} else {
					JSONObject json = new JSONObject(response);
					errorMsg = json.getString("ErrorMessage");
					String status = json.getString("Status");
					Log.d(TAG, "Status : " + status);
					// A successful save returns the product id as ObjectID, which every picture
					// upload carries.
					if (status.equals("true")) {
						String itemID = json.getString("ObjectID");
						// The first upload uses index UploadedImageCount, which is 0 until an
						// upload has started; with no new pictures the counts are refreshed at
						// once.
						if (selectedImagePath.size() > 0) {
							String imageType = UTILS.getFileExtension(selectedImagePath
									.get(UploadedImageCount));
							String imagePath = selectedImagePath.get(UploadedImageCount);
							String filename = imagePath.substring(imagePath.lastIndexOf("/") + 1);
							String serverDst = itemID + "###"
									+ NewUploadedImgeName.get(UploadedImageCount) + "###" + filename;
							new HttpMultipartPost(
									API.ADD_PRODUCT_IMAGE_URL,
									"ProductImage", selectedImagePath.get(UploadedImageCount),
									serverDst, imageType, itemID).execute();
						} else {
							if (UTILS.isNetworkAvailable(getActivity()))
								new GetAllCount().execute();
							else
								showErrorDialog(1, null,
										getString(R.string.no_internet_connection), null, null,
										getString(R.string.btn_neutral));
						}
					} else {
						// Server errors pass their code as not_authorize so the error dialog can
						// log the user out.
						int ErrorCode = json.getInt("ErrorCode");
						Bundle b = new Bundle();
						b.putInt("not_authorize", ErrorCode);
						showErrorDialog(3, b, errorMsg, null, null,
								getString(R.string.btn_neutral));
					}
				}
				if (progressDialog.isShowing())
					progressDialog.dismiss();
			} catch (JSONException e) {
				UTILS.appendLog(e.toString());
				e.printStackTrace();
			} catch (Exception e) {
				UTILS.appendLog(e.toString());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Asks the server to delete one stored picture by its ItemImageId and redraws the grid if the
	 * reply contains Success.
	 */
	private class DeletePortfolioItemImage extends AsyncTask<Void, Void, Void> {
		private ProgressDialog progressDialog;
		private String response = "";
		private int itemid;

		public DeletePortfolioItemImage(int itemid) {
			this.itemid = itemid;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle(getResources().getString(R.string.progress_title));
			progressDialog.setMessage(getResources().getString(R.string.progress_message));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		protected Void doInBackground(Void... android) {
			JSONObject obj = new JSONObject();
			try {
				// The id is sent as a string under ItemImageID.
				obj.put("ItemImageID", String.valueOf(itemid));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			response = WebAPIRequest.postJsonObject(
					API.DELETE_PRODUCT_IMAGE_URL, obj);
			Log.d(TAG, "Params: " + obj.toString());
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			handleResponse();
		}

		private void handleResponse() {
			Log.d(TAG, "response: " + response);
			try {
				if (response.contains("Success")) {
					createImageArray();
				}
			} catch (Exception e) {
				UTILS.appendLog(e.toString());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Where the form is posted: the edit endpoint here; AddItemFrag posts to the add endpoint.
	 */
	String productUrl() {
		return API.EDIT_PRODUCT.URL;
	}

	/**
	 * Fills the form once the option lists are synced: loads the product being edited here;
	 * AddItemFrag starts from an empty product instead.
	 */
	void loadForm() {
		new GetProductDetails().execute();
	}

	/**
	 * Fetches the product to edit by ProductID and session token and passes a successful response
	 * to getCompanyListing.
	 */
	private class GetProductDetails extends AsyncTask<Void, Void, Void> {
		private String response = "";

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle(getResources().getString(R.string.progress_title));
			progressDialog.setMessage(getResources().getString(R.string.progress_message));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		protected Void doInBackground(Void... android) {
			try {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				pairs.add(new BasicNameValuePair("ProductID", String.valueOf(ProductId)));
				pairs.add(new BasicNameValuePair("SessionToken", SessionToken));
				response = WebAPIRequest.performRequestAsString(
						API.GET_PRODUCT_DETAIL.URL, "POST", pairs);
				UTILS.longInfo(TAG, response.toString());
			} catch (Exception e) {
				UTILS.appendLog(e.toString());
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			handleResponse();
		}

		private void handleResponse() {
			String errorMsg = null;
			try {
				// A reply equal to the blank string resource means no response; otherwise Status
				// decides between filling the form and showing the error.
				if (response != null && response.equalsIgnoreCase(EditItemFrag.this.getString(R.string.blank))) {
					showErrorDialog(2, null,
							getString(R.string.no_response_from_server), null, null,
							getString(R.string.btn_neutral));
				} else {
					JSONObject json = new JSONObject(response);
					errorMsg = json.getString("ErrorMessage");
					String status = json.getString("Status");
					if (status.equals("true")) {
						getCompanyListing(json);
					} else {
						int ErrorCode = json.getInt("ErrorCode");
						Bundle b = new Bundle();
						b.putInt("not_authorize", ErrorCode);
						showErrorDialog(3, b, errorMsg, null, null,
								getString(R.string.btn_neutral));
					}
				}
			} catch (JSONException e) {
				UTILS.appendLog(e.toString());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes the synced option lists into the local database on a background thread, then loads
	 * the product.
	 */
	private class InsertDataIntoDb extends AsyncTask<Void, Void, Void> {
		private ProgressDialog pdLoading;

		protected void onPreExecute() {
			super.onPreExecute();
			pdLoading = new ProgressDialog(EditItemFrag.this.getActivity());
			pdLoading.setTitle(EditItemFrag.this.getString(R.string.progress_title));
			pdLoading.setMessage(EditItemFrag.this.getString(R.string.progress_message));
			pdLoading.setCancelable(false);
			pdLoading.show();
		}

		protected Void doInBackground(Void... Void) {
			mDbManager.openDb();
			if (mGetAllEnum != null) {
				// The sync date is stored only when the enum list had entries.
				if ((mGetAllEnum.getEnumList() != null) && (mGetAllEnum.getEnumList().size() > 0)) {
					DbManager.ENUM.insertorupdateEnum_stmt(mGetAllEnum.getEnumList());
					mPrefs.editPrefs();
					mPrefs.putString("LastSyncDate", mGetAllEnum.getLastSyncDate());
					mPrefs.commitPrefs();
				}
				if (mGetAllEnum.getDeletedEnumList() != null) {
					// List.toString gives text such as [4, 9]; dropping the brackets leaves 4, 9,
					// which is passed to deleteEnum.
					String strEnum = mGetAllEnum.getDeletedEnumList().isEmpty() ? "" : mGetAllEnum.getDeletedEnumList().toString();
					if (!"".equals(strEnum)) {
						if (strEnum.contains("["))
							strEnum = strEnum.replace("[", "");
						if (strEnum.contains("]"))
							strEnum = strEnum.replace("]", "");
						DbManager.ENUM.deleteEnum(strEnum);
					}
				}
				if (mGetAllEnum.getInActiveEnumList() != null) {
					// Inactive ids are turned into the same comma-separated text.
					String strEnum = mGetAllEnum.getInActiveEnumList().isEmpty() ? "" : mGetAllEnum.getInActiveEnumList().toString();
					if (!"".equals(strEnum)) {
						if (strEnum.contains("["))
							strEnum = strEnum.replace("[", "");
						if (strEnum.contains("]"))
							strEnum = strEnum.replace("]", "");
						DbManager.ENUM.setInActiveEnum(strEnum);
					}
				}
			}
			mDbManager.closeDb();
			return null;
		}

		protected void onPostExecute(Void Void) {
			super.onPostExecute(Void);
			if (pdLoading != null && pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
			// loadForm runs only when a connection is available.
			if (UTILS.isNetworkAvailable(getActivity())) {
				loadForm();
			} else {
				showErrorDialog(1, null,
						getString(R.string.no_internet_connection), null, null,
						getString(R.string.btn_neutral));
			}
		}
	}

	/**
	 * Fetches option-list changes from the server and on success starts InsertDataIntoDb; a false
	 * status shows the server's message, and a null status or null result does nothing.
	 */
	private class GetAllEnumData extends AsyncTask<Void, Void, Void> {
		private ProgressDialog pdLoading;

		public GetAllEnumData() {

		}

		protected void onPreExecute() {
			super.onPreExecute();
			pdLoading = new ProgressDialog(EditItemFrag.this.getActivity());
			pdLoading.setTitle("Please Wait..");
			pdLoading.setMessage("Loading...");
			pdLoading.setCancelable(false);
			pdLoading.show();
		}

		protected Void doInBackground(Void... Void) {
			// The request runs on the background thread and replaces mGetAllEnum with its result.
			mGetAllEnum = (GetAllEnum) mWebAPIRequest.GetAllData(mGetAllEnum, mLastSyncDate);
			return null;
		}

		protected void onPostExecute(Void Void) {
			super.onPostExecute(Void);
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
			handleResponse();
		}

		private void handleResponse() {
			try {
				if (mGetAllEnum != null) {
					if ((mGetAllEnum.getStatus() != null) && (mGetAllEnum.getStatus())) {
						new InsertDataIntoDb().execute();
					} else if ((mGetAllEnum.getStatus() != null) && !(mGetAllEnum.getStatus())) {
						showErrorDialog(1, null, mGetAllEnum.getErrorMessage(),
								null, null, getString(R.string.btn_neutral));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
