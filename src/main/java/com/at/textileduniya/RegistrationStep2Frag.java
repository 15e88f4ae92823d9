/*
 * Runs the second registration step: the user picks a company type, fills in the fields that type
 * needs and may attach a cropped profile photo. Every value lives in the shared
 * RegistrationActivity.mRegistrationData. onPause, Next and Cancel copy the views into it, and
 * updateUi copies it back, so input survives moving between steps. Choosing a type posts its id to
 * the general-information service for the agent list, then shows the matching sections and
 * rebuilds their checkboxes from local enum tables. Photos pass from camera or album through a
 * crop into MediaStore, and Next validates the shown fields and bundles the selected ids for step
 * three.
 */
package com.at.textileduniya;

import android.Manifest;
import android.app.Activity;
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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.FileUtils;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.ScreenSizeUtils;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.components.commons.ComponentMultiAgentAdatiyaSelection;
import com.at.textileduniya.components.commons.RangeSeekBar;
import com.at.textileduniya.components.commons.SearchableListFrag;
import com.at.textileduniya.cropper.AlbumActivity;
import com.at.textileduniya.models.AgentAdatiya;
import com.at.textileduniya.models.AllDealsIn;
import com.at.textileduniya.models.AllWholesalerRetailersOnline;
import com.at.textileduniya.models.CompanyAgentAdatiya;
import com.at.textileduniya.models.CompanyDeals;
import com.at.textileduniya.models.CompanyPackaging;
import com.at.textileduniya.models.CompanyWholesalerRetailersOnline;
import com.at.textileduniya.models.IdValue;
import com.at.textileduniya.models.Packaging;
import com.at.textileduniya.widget.IconizedEdittext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the target fragment for ComponentErrorDialog, so that dialog's callbacks arrive here.
 * All three handlers below are empty, so every error dialog shown by this screen only informs and
 * changes no state.
 */
public class RegistrationStep2Frag extends Fragment implements ComponentErrorDialog.onErrorDialogActionListener {
    private ImageView ivProfile;
    /**
     * Holds the chosen company type id as a string, not the business type. It is set on each
     * company selection and sent as CompanyTypeID by GetGeneralInformation, which reads it at the
     * moment the background work runs.
     */
    private String Type_of_business;
    private EditText etFromRange, etToRange;
    private TextView tvPriceRange, tvPackaging, tvWholesalerRetailersOnline, tvDealsIn, tvLoadProfile, tvFromToToRange, tvAadtiyaTitle, tvTypeOfCompany, tvTypeOfBusiness;
    private LinearLayout llTypeOfBusiness, llDealsIn, llDealsInCheckBox, llWholesaler_Retailers_Online, llWholesaler_Retailers_Online_CheckBox, llCompanyName, llOwnerName, llNoofEmployee, llPackaging, llPackagingCheckBox, llRangeSeekBar, llTypeContainer, llContent, llAgentAdatiya, llAdatiyaTitle, llRange, llProfile;
    private RelativeLayout rlPersonalStep2;
    private Typeface typeRegular;
    private IconizedEdittext etCompanyName, etOwnerName, etNoofEmployee;
    /**
     * Range slider from 0 to 99999. The listener and the two TextWatchers in addUiActionListeners
     * keep it and etFromRange/etToRange in step in both directions.
     */
    private RangeSeekBar<Integer> seekBar;
    private Button btnNext;
    /**
     * Each checkbox-building loop reassigns one of these to the box it is creating, so they end up
     * holding only the last box built for each section.
     */
    private CheckBox AllDealsincheckBox, PackagingcheckBox, AllWholesalerRetailersOnlinecheckBox;
    private FragCommunicator mFragCommunicator;
    /**
     * selected_type_of_company is set by InitializeUI, either to the restored type or to the first
     * list entry. The picker and SetFieldPreserve read the view tag instead.
     */
    private IdValue selected_type_of_company, selected_type_of_business;
    /**
     * type_of_business only gets rows when displayUiControl is told to show that section. Until
     * then it is the empty list created in init, so the business picker and updateUi find nothing
     * in it.
     */
    private ArrayList<IdValue> state, city, type_of_business, market;
    /**
     * Filled by AddCompanyList, which must run before InitializeUI reads it, including its index
     * 0.
     */
    private ArrayList<IdValue> type_of_company_new = new ArrayList<>();
    /**
     * Option lists for the three checkbox sections, reloaded from DbManager.ENUM each time their
     * section is shown.
     */
    private ArrayList<AllDealsIn> all_dealsin;
    private ArrayList<AllWholesalerRetailersOnline> all_Wholesaler_Retailers_Online;
    private ArrayList<Packaging> packaging;
    /**
     * Agent list from the server. Every GetGeneralInformation run clears and refills it, and it is
     * handed to the multi-selection dialog.
     */
    private ArrayList<AgentAdatiya> agent_adatiya;
    /**
     * These four lists are what step three receives. The three checkbox lists are rebuilt by the
     * check methods during isValidParams, and the agent list by checkAadtiyaSelectionExists.
     */
    private ArrayList<CompanyDeals> company_deals;
    private ArrayList<CompanyWholesalerRetailersOnline> company_Wholesaler_Retailers_Online;
    private ArrayList<CompanyPackaging> company_packaging;
    private ArrayList<CompanyAgentAdatiya> company_agent_adatiya;
    /**
     * Request codes for camera, crop and album. onActivityResult switches on the literals 3, 4 and
     * 2 rather than these names, and on 1 for the agent dialog, so changing a value here needs the
     * matching case changed too.
     */
    private static final int SELECT_PICTURE_FROM_CAMERA = 3;
    private static final int PIC_CROP = 4;
    private final int SELECT_PICTURE = 2;
    /**
     * Image currently headed for the crop screen. It is a file Uri for album picks, or a
     * MediaStore Uri made by getImageUri for camera and crop results.
     */
    private Uri TempURI;
    /**
     * Empty until a crop finishes or a camera image passes the size check. It is what step three
     * receives under the "image" key.
     */
    private String selectedProfileImagePath = "";
    private ProgressDialog progressDialog;
    /**
     * Camera result intent kept for the retry in onResume. It stays null when the camera returns
     * no intent.
     */
    private Intent mOnActivityResultIntent = null;
    /**
     * Agents currently chosen. They are passed to the selection dialog as its preselection and
     * replaced by that dialog's result.
     */
    private ArrayList<AgentAdatiya> selected_aadtiya = new ArrayList<>();
    private final static String TAG = "RegistrationStep2Frag";
    /**
     * Shows the soft keyboard when an EditText gains focus and hides it when focus leaves.
     * handleFocusableViews attaches this to every EditText under llContent.
     */
    private View.OnFocusChangeListener mCommonFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean visible) {
            Log.d(TAG, "hasFocus " + visible);
            if (view instanceof EditText) {
                if (!visible) {
                    Log.d(TAG, "going to hide");
                    UTILS.hideKb(getActivity(), view);
                } else {
                    Log.d(TAG, "going to show");
                    UTILS.showKb(getActivity(), view);
                }
            }
        }
    };
    /**
     * One listener serves Next, Cancel, both profile views and the agent title. Only the agent
     * title checks for an already open dialog before acting.
     */
    private View.OnClickListener mCommonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnNext:
                    // Next only shows an error dialog unless every shown field passes. GetData
                    // then saves the input and moves on.
                    if (isValidParams()) {
                        UTILS.hideKb(getActivity(), v);
                        GetData();
                    }
                    break;
                case R.id.btnCancel:
                    UTILS.hideKb(getActivity(), v);
                    // Saving before going back lets updateUi refill these fields when the step is
                    // shown again.
                    SetFieldPreserve();
                    getActivity().onBackPressed();
                    break;
                // Both the empty placeholder and an already loaded photo open the same chooser, so
                // a photo can be replaced.
                case R.id.llProfile:
                    UTILS.hideKb(getActivity(), v);
                    ShowDialogForImage();
                    break;
                case R.id.ivProfile:
                    UTILS.hideKb(getActivity(), v);
                    ShowDialogForImage();
                    break;
                case R.id.tvAadtiyaTitle:
                    UTILS.hideKb(getActivity(), v);
                    // Skips a second dialog on a quick double tap. Request code 1 routes the
                    // dialog's result to case 1 of onActivityResult.
                    if (!hasExistingPopup("agentadatiyadialog")) {
                        DialogFragment mFragment = ComponentMultiAgentAdatiyaSelection.newInstance(agent_adatiya, selected_aadtiya);
                        mFragment.setTargetFragment(RegistrationStep2Frag.this, 1);
                        mFragment.show(getFragmentManager().beginTransaction(), "agentadatiyadialog");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Opened and closed around the enum reads in displayUiControl.
     */
    DbManager mDbManager;
    /**
     * File Uri the camera app writes into; grabImage reads the photo back from it.
     */
    Uri mImageUri;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. init then wires every view, loads the type list and restores
        // any saved selection before the view is returned.
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_registration_step2, null);
        updateToolBar();
        init(mView);
        return mView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mFragCommunicator = (FragCommunicator) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragCommunicator");
        }
    }

    /**
     * Casts the host to AppCompatActivity and expects a support action bar. It enables the home
     * button, turns off the up arrow and sets the step title.
     */
    public void updateToolBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.reg_title1));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
    }

    /**
     * Order matters here. The seek bar is created before addUiActionListeners attaches its
     * listener, and AddCompanyList runs before InitializeUI reads the list. The default range text
     * is set after the TextWatchers exist, so setting "0" and "99999" also pushes those values
     * into the seek bar.
     */
    private void init(View v) {
        mDbManager = DbManager.getInstance(getActivity().getApplicationContext());
        rlPersonalStep2 = (RelativeLayout) v.findViewById(R.id.rlPersonalDetailStep2);
        llTypeContainer = (LinearLayout) v.findViewById(R.id.llTypeContainer);
        llContent = (LinearLayout) v.findViewById(R.id.llContent);
        tvLoadProfile = (TextView) v.findViewById(R.id.tvUploadProfile);
        tvDealsIn = (TextView) v.findViewById(R.id.tvDealsIn);
        tvWholesalerRetailersOnline = (TextView) v.findViewById(R.id.tvWholesaler_Retailers_Online);
        tvPackaging = (TextView) v.findViewById(R.id.tvPackagingType);
        tvPriceRange = (TextView) v.findViewById(R.id.tvRange);
        tvFromToToRange = (TextView) v.findViewById(R.id.tvRangeFromTo);
        tvAadtiyaTitle = (TextView) v.findViewById(R.id.tvAadtiyaTitle);
        ivProfile = (ImageView) v.findViewById(R.id.ivProfile);
        tvTypeOfCompany = (TextView) v.findViewById(R.id.tvTypeOfCompany);
        tvTypeOfBusiness = (TextView) v.findViewById(R.id.tvTypeOfBusiness);
        llTypeOfBusiness = (LinearLayout) v.findViewById(R.id.llTypeOfBusiness);
        llCompanyName = (LinearLayout) v.findViewById(R.id.llCompanyName);
        llOwnerName = (LinearLayout) v.findViewById(R.id.llOwnerName);
        llNoofEmployee = (LinearLayout) v.findViewById(R.id.llNoofEmployee);
        llDealsIn = (LinearLayout) v.findViewById(R.id.llDealsIn);
        llDealsInCheckBox = (LinearLayout) v.findViewById(R.id.llDealsInCheckBox);
        llWholesaler_Retailers_Online = (LinearLayout) v.findViewById(R.id.llWholesaler_Retailers_Online);
        llWholesaler_Retailers_Online_CheckBox = (LinearLayout) v.findViewById(R.id.llWholesaler_Retailers_Online_CheckBox);
        llAdatiyaTitle = (LinearLayout) v.findViewById(R.id.llAdatiyaTitle);
        llPackaging = (LinearLayout) v.findViewById(R.id.llPackagingType);
        llPackagingCheckBox = (LinearLayout) v.findViewById(R.id.llPackagingTypeCheckBox);
        llRange = (LinearLayout) v.findViewById(R.id.llRange);
        llAgentAdatiya = (LinearLayout) v.findViewById(R.id.llAgentAdatiya);
        llRangeSeekBar = (LinearLayout) v.findViewById(R.id.llseekbar);
        llProfile = (LinearLayout) v.findViewById(R.id.llProfile);
        etCompanyName = (IconizedEdittext) v.findViewById(R.id.etCompanyName);
        etOwnerName = (IconizedEdittext) v.findViewById(R.id.etOwnerName);
        etNoofEmployee = (IconizedEdittext) v.findViewById(R.id.etNoofEmployee);
        // Title and field text sizes come from integer resources and are applied to all three
        // iconized fields.
        int mCustomEdittextFontSize = getResources().getInteger(R.integer.custom_edittext_font_size);
        int mCustomEdittextTitleFontSize = getResources().getInteger(R.integer.custom_edittext_title_font_size);
        etCompanyName.setTitleFontSize(mCustomEdittextTitleFontSize);
        etOwnerName.setTitleFontSize(mCustomEdittextTitleFontSize);
        etNoofEmployee.setTitleFontSize(mCustomEdittextTitleFontSize);
        etCompanyName.setEdittextFontSize(mCustomEdittextFontSize);
        etOwnerName.setEdittextFontSize(mCustomEdittextFontSize);
        etNoofEmployee.setEdittextFontSize(mCustomEdittextFontSize);
        etFromRange = (EditText) v.findViewById(R.id.etFromRange);
        etToRange = (EditText) v.findViewById(R.id.etToRange);
        // Tapping the outer layout hands a new RegistrationStep1Frag to the host's
        // replaceFragment, so the first step is shown again from a fresh instance.
        rlPersonalStep2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegistrationStep1Frag mRegistrationStep1Frag = new RegistrationStep1Frag();
                mFragCommunicator.replaceFragment(mRegistrationStep1Frag, true);
            }
        });
        // The bounds match the default text set at the end of init, 0 and 99999.
        seekBar = new RangeSeekBar<>(0, 99999, getActivity());
        llRangeSeekBar.addView(seekBar);
        btnNext = (Button) v.findViewById(R.id.btnNext);
        // One regular typeface is used for labels, fields, the Next button and the checkboxes
        // built later.
        typeRegular = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_regular));
        tvLoadProfile.setTypeface(typeRegular);
        tvDealsIn.setTypeface(typeRegular);
        tvWholesalerRetailersOnline.setTypeface(typeRegular);
        tvPackaging.setTypeface(typeRegular);
        tvPriceRange.setTypeface(typeRegular);
        tvFromToToRange.setTypeface(typeRegular);
        etCompanyName.setEdittextTypeFace(typeRegular);
        etOwnerName.setEdittextTypeFace(typeRegular);
        etNoofEmployee.setEdittextTypeFace(typeRegular);
        btnNext.setTypeface(typeRegular);
        // Company and owner names capitalise each word; the employee count takes digits only.
        etCompanyName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        etOwnerName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        etNoofEmployee.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Every list starts empty rather than null, so later size, clear and loop calls work
        // before any data arrives.
        state = new ArrayList<>();
        city = new ArrayList<>();
        market = new ArrayList<>();
        type_of_business = new ArrayList<>();
        company_deals = new ArrayList<>();
        company_Wholesaler_Retailers_Online = new ArrayList<>();
        company_packaging = new ArrayList<>();
        company_agent_adatiya = new ArrayList<>();
        agent_adatiya = new ArrayList<>();
        all_dealsin = new ArrayList<>();
        all_Wholesaler_Retailers_Online = new ArrayList<>();
        packaging = new ArrayList<>();
        addUiActionListeners();
        AddCompanyList();
        // The photo view stays hidden, leaving the upload placeholder in place, until a photo is
        // chosen or restored by updateUi.
        ivProfile.setVisibility(View.GONE);
        etFromRange.setText("0");
        etToRange.setText("99999");
        InitializeUI();
    }

    /**
     * Restores a company type chosen on an earlier visit. The stored id string is parsed and
     * matched against the fixed list, and a match repeats what a fresh pick does, including a new
     * server request. With nothing stored, only selected_type_of_company is set, to the first
     * entry with id 10; the view's text and tag are left as the layout gives them.
     */
    private void InitializeUI() {
        if (RegistrationActivity.mRegistrationData.getCompanyType() != null && !RegistrationActivity.mRegistrationData.getCompanyType().isEmpty()) {
            for (int i = 0; i < type_of_company_new.size(); i++) {
                // Stored ids come from String.valueOf on an IdValue id, so parseInt gets back the
                // same number. A stored id missing from the list leaves the screen untouched.
                if (type_of_company_new.get(i).getId() == Integer.parseInt(RegistrationActivity.mRegistrationData.getCompanyType())) {
                    selected_type_of_company = type_of_company_new.get(i);
                    tvTypeOfCompany.setText(getString(R.string.select_compant_type));
                    tvTypeOfCompany.setTag(tvTypeOfCompany.getId(), selected_type_of_company);
                    tvTypeOfCompany.setText(selected_type_of_company.getValue());
                    // Writes back the same id. updateUiControlsByCompanyType reads the type from
                    // the shared data rather than from the view.
                    RegistrationActivity.mRegistrationData.setCompanyType(String.valueOf(selected_type_of_company.getId()));
                    Type_of_business = String.valueOf(selected_type_of_company.getId());
                    initGeneralData();
                    updateUiControlsByCompanyType();
                    // The type-specific container appears only once a type is known.
                    llTypeContainer.setVisibility(View.VISIBLE);
                    break;
                }
            }
        } else {
            selected_type_of_company = type_of_company_new.get(0);
        }
    }

    /**
     * The ids are fixed and each is paired with a string resource. List order is the order shown
     * in the company picker, and entry 0, id 10, is InitializeUI's default.
     */
    private void AddCompanyList() {
        type_of_company_new.add(new IdValue(10, getActivity().getResources().getString(R.string.traders_mfgs_suppliers)));
        type_of_company_new.add(new IdValue(9, getActivity().getResources().getString(R.string.wholseler)));
        type_of_company_new.add(new IdValue(11, getActivity().getResources().getString(R.string.agent)));
        type_of_company_new.add(new IdValue(17, getActivity().getResources().getString(R.string.weaver)));
        type_of_company_new.add(new IdValue(15, getActivity().getResources().getString(R.string.mills)));
        type_of_company_new.add(new IdValue(13, getActivity().getResources().getString(R.string.khaate)));
        type_of_company_new.add(new IdValue(21, getActivity().getResources().getString(R.string.lace_mfgs)));
        type_of_company_new.add(new IdValue(18, getActivity().getResources().getString(R.string.weaver_agent)));
        type_of_company_new.add(new IdValue(16, getActivity().getResources().getString(R.string.mill_agent)));
        type_of_company_new.add(new IdValue(14, getActivity().getResources().getString(R.string.khaate_agent)));
        type_of_company_new.add(new IdValue(12, getActivity().getResources().getString(R.string.packing_industry)));
        type_of_company_new.add(new IdValue(20, getActivity().getResources().getString(R.string.courier)));
        type_of_company_new.add(new IdValue(19, getActivity().getResources().getString(R.string.transporter)));
    }

    private void addUiActionListeners() {
        tvAadtiyaTitle.setOnClickListener(mCommonClickListener);
        btnNext.setOnClickListener(mCommonClickListener);
        llProfile.setOnClickListener(mCommonClickListener);
        ivProfile.setOnClickListener(mCommonClickListener);
        // The current tag is passed as the preselected item. A pick stores its id in the shared
        // data and in Type_of_business, starts a new server fetch and re-lays out the sections.
        tvTypeOfCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdValue mIdValue = (IdValue) tvTypeOfCompany.getTag(tvTypeOfCompany.getId());
                // Both pickers share SearchableListFrag.TAG, so while one of them is open neither
                // can open again.
                if (!hasExistingPopup(SearchableListFrag.TAG)) {
                    SearchableListFrag mFrag = new SearchableListFrag(getResources().getString(R.string.dd_type_of_company), type_of_company_new, mIdValue, new SearchableListFrag.onSelectionListener() {

                        @Override
                        public void onSelected(IdValue selectedValue) {
                            // The type-specific container is made visible on the first pick.
                            llTypeContainer.setVisibility(View.VISIBLE);
                            tvTypeOfCompany.setTag(tvTypeOfCompany.getId(), selectedValue);
                            tvTypeOfCompany.setText(selectedValue.getValue());
                            RegistrationActivity.mRegistrationData.setCompanyType(String.valueOf(selectedValue.getId()));
                            Type_of_business = String.valueOf(selectedValue.getId());
                            initGeneralData();
                            updateUiControlsByCompanyType();
                        }
                    });
                    mFrag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
                }
            }
        });
        // Offers whatever type_of_business holds, which displayUiControl fills only for types that
        // show this section. The pick goes straight into the shared data.
        tvTypeOfBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdValue mIdValue = (IdValue) tvTypeOfBusiness.getTag(tvTypeOfBusiness.getId());
                if (!hasExistingPopup(SearchableListFrag.TAG)) {

                    SearchableListFrag mFrag = new SearchableListFrag(getResources().getString(R.string.dd_type_of_business), type_of_business, mIdValue, new SearchableListFrag.onSelectionListener() {

                        @Override
                        public void onSelected(IdValue selectedValue) {
                            tvTypeOfBusiness.setTag(tvTypeOfBusiness.getId(), selectedValue);
                            tvTypeOfBusiness.setText(selectedValue.getValue());
                            RegistrationActivity.mRegistrationData.setTypeOfBusiness(String.valueOf(selectedValue.getId()));
                        }
                    });
                    mFrag.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
                }
            }
        });
        // Runs once: the listener removes itself on the first layout pass, and then every EditText
        // in the laid-out tree gets the focus listener. Below API 16 only the older removal method
        // exists.
        llContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    llContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    llContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                handleFocusableViews(llContent);
            }
        });
        seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                // The label shows the range as min - max, for example "100 - 5000" after dragging
                // the thumbs to those values.
                tvFromToToRange.setText(minValue + " - " + maxValue);
                // Writing the two fields here fires their TextWatchers, which set the seek bar to
                // the values it already holds.
                etFromRange.setText(minValue + "");
                etToRange.setText(maxValue + "");
                Log.i(TAG, "User selected new range values: MIN=" + minValue + ", MAX=" + maxValue);
            }
        });
        etFromRange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text is skipped, since parseInt would throw on it, so clearing the field
                // leaves the slider minimum where it was.
                if (!etFromRange.getText().toString().equals("")) {
                    seekBar.setSelectedMinValue(Integer.parseInt(etFromRange.getText().toString()));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etToRange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // As with the lower bound, an empty field leaves the slider's maximum unchanged.
                if (!etToRange.getText().toString().equals("")) {
                    seekBar.setSelectedMaxValue(Integer.parseInt(etToRange.getText().toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Reads the type id back from the shared data and matches it as a string; an id not listed
     * here leaves every section as it was. The thirteen flags follow displayUiControl's parameter
     * order. For example, "12" shows the company and owner names and the packaging section, and
     * hides type of business, employees, deals, range, the agent section, its title and the
     * wholesaler section.
     */
    private void updateUiControlsByCompanyType() {
        Type_of_business = RegistrationActivity.mRegistrationData.getCompanyType();
        if (Type_of_business.equals("11")) {
            // "11", "14", "16" and "18" share one flag set: type of business, deals and range are
            // shown along with both names, while employees, packaging, agents and wholesaler stay
            // hidden.
            displayUiControl(true, true, true, false, true, true, true, true, false, false, false, false, false);
        } else if (Type_of_business.equals("20")) {
            displayUiControl(false, true, true, false, false, false, true, true, false, false, false, false, false);
        } else if (Type_of_business.equals("13")) {
            displayUiControl(false, true, true, false, true, false, true, true, false, false, false, false, false);
        } else if (Type_of_business.equals("14")) {
            displayUiControl(true, true, true, false, true, true, true, true, false, false, false, false, false);
        } else if (Type_of_business.equals("21")) {
            displayUiControl(false, true, true, true, false, true, true, true, false, false, false, false, false);
        } else if (Type_of_business.equals("15")) {
            displayUiControl(false, true, true, false, true, false, true, true, false, false, false, false, false);
        } else if (Type_of_business.equals("16")) {
            displayUiControl(true, true, true, false, true, true, true, true, false, false, false, false, false);
        } else if (Type_of_business.equals("12")) {
            displayUiControl(false, true, true, false, false, false, true, true, false, false, true, false, false);
        } else if (Type_of_business.equals("10")) {
            // "10" is the default entry. It shows employees, deals and range, but no business,
            // packaging, agent or wholesaler section.
            displayUiControl(false, true, true, true, true, true, true, true, true, false, false, false, false);
        } else if (Type_of_business.equals("19")) {
            displayUiControl(false, true, true, false, false, false, true, true, false, false, false, false, false);
        } else if (Type_of_business.equals("17")) {
            displayUiControl(false, true, true, false, true, false, true, true, false, false, false, false, false);
        } else if (Type_of_business.equals("18")) {
            displayUiControl(true, true, true, false, true, true, true, true, false, false, false, false, false);
        } else if (Type_of_business.equals("9")) {
            // "9" is the only id that shows the agent section, its title and the wholesaler
            // checkboxes. It also shows employees, deals and range.
            displayUiControl(false, true, true, true, true, true, true, true, false, true, false, true, true);
        }
    }

    /**
     * Each flag used here shows or hides one section. A section that is shown also reloads its
     * option list from the local enum tables and, where it has checkboxes, rebuilds them. The
     * database stays open for the whole method and is closed before updateUi refills the now
     * visible controls from the shared data.
     */
    public void displayUiControl(boolean shouldShowTypeofBusiness, boolean shouldShowCompanyName, boolean shouldShowOwnerName, boolean shouldShowNoofEmpolyees,
                                 boolean shouldShowDealsIn, boolean shouldShowRange, boolean showWholesalerRetailersOnline,
                                 boolean shouldShowAgentAdatiya, boolean demo, boolean showOftypeCustomer, boolean showPackaging,
                                 boolean showAadtiyaTitle, boolean showTvWholesalerRetailersOnline) {
        mDbManager.openDb();
        if (shouldShowTypeofBusiness) {
            llTypeOfBusiness.setVisibility(View.VISIBLE);
            // Reloaded on each call that shows the section, so a stored business id is matched
            // again by updateUi against this fresh list.
            type_of_business = DbManager.ENUM.getEnumFromEnumId(CONSTANTS.EnumTypeAgentType);
        } else {
            llTypeOfBusiness.setVisibility(View.GONE);
        }
        if (shouldShowCompanyName) {
            llCompanyName.setVisibility(View.VISIBLE);
        } else {
            llCompanyName.setVisibility(View.GONE);
        }
        if (shouldShowOwnerName) {
            llOwnerName.setVisibility(View.VISIBLE);
        } else {
            llOwnerName.setVisibility(View.GONE);
        }
        if (shouldShowNoofEmpolyees) {
            llNoofEmployee.setVisibility(View.VISIBLE);
        } else {
            llNoofEmployee.setVisibility(View.GONE);
        }
        if (shouldShowDealsIn) {
            llDealsIn.setVisibility(View.VISIBLE);
            // Loaded before AddDealsInCheckboxes, which builds its boxes from all_dealsin.
            all_dealsin = DbManager.ENUM.getAllDealsIn(CONSTANTS.EnumTypeDealsIn);
            AddDealsInCheckboxes();
        } else {
            llDealsIn.setVisibility(View.GONE);
        }
        if (shouldShowRange) {
            llRange.setVisibility(View.VISIBLE);
        } else {
            llRange.setVisibility(View.GONE);
        }
        // showOftypeCustomer controls the agent section, llAgentAdatiya.
        if (showOftypeCustomer) {
            llAgentAdatiya.setVisibility(View.VISIBLE);
        } else {
            llAgentAdatiya.setVisibility(View.GONE);
        }
        if (showPackaging) {
            llPackaging.setVisibility(View.VISIBLE);
            packaging = DbManager.ENUM.getPackagingType(CONSTANTS.EnumTypeBusiness);
            AddPackagingCheckboxes();
        } else {
            llPackaging.setVisibility(View.GONE);
        }
        // The agent title row is a separate section from llAgentAdatiya and has its own flag.
        if (showAadtiyaTitle) {
            llAdatiyaTitle.setVisibility(View.VISIBLE);
        } else {
            llAdatiyaTitle.setVisibility(View.GONE);
        }
        if (showTvWholesalerRetailersOnline) {
            llWholesaler_Retailers_Online.setVisibility(View.VISIBLE);
            all_Wholesaler_Retailers_Online = DbManager.ENUM.getAllWholesalerRetailersOnline(CONSTANTS.EnumCustomerTypes);
            AddWholesalerRetailersOnlineCheckboxes();
        } else {
            llWholesaler_Retailers_Online.setVisibility(View.GONE);
        }
        // Closed before updateUi, which reads only the shared data and the views.
        mDbManager.closeDb();
        updateUi();
    }

    /**
     * Without a connection, the dialog with code 1 appears and agent_adatiya keeps whatever an
     * earlier fetch loaded.
     */
    private void initGeneralData() {
        Log.d(TAG, "initGeneralData");
        if (UTILS.isNetworkAvailable(getActivity())) {
            new GetGeneralInformation().execute();
        } else {
            showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
        }
    }

    /**
     * mOnActivityResultIntent is left set only when grabImage failed before its size check. The
     * next resume then repeats the check on TempURI, and a picture over the size limit clears it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mOnActivityResultIntent != null) {
            try {


                selectedProfileImagePath = FileUtils.getPath(getActivity(), TempURI);
                // images larger than 5 MB are rejected
                if (((new File(selectedProfileImagePath).length() / 1024)) > 5120) {
                    showErrorDialog(10, null, getString(R.string.big_size), null, null, getString(R.string.btn_neutral));
                    mOnActivityResultIntent = null;
                } else {
                    performCrop();
                    mOnActivityResultIntent = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
                UTILS.appendLog(e.toString());
            }
        }
        // Refills the views from the shared data on every resume, including the return from
        // camera, album or crop.
        updateUi();
    }

    @Override
    public void onPause() {
        // Leaving the screen for another step, a dialog activity or the camera saves the current
        // input first.
        super.onPause();
        SetFieldPreserve();
    }

    /**
     * Copies stored values into the views. The isShown checks skip hidden sections, and isShown is
     * false until the view is attached to a window. So for those fields the call made during init
     * changes nothing, and the call from onResume fills them.
     */
    private void updateUi() {
        if (RegistrationActivity.mRegistrationData.getTypeOfBusiness() != null && !RegistrationActivity.mRegistrationData.getTypeOfBusiness().isEmpty()) {
            // The loop does not stop at a match, so with duplicate ids the last one wins. With an
            // empty list, nothing is restored.
            for (int i = 0; i < type_of_business.size(); i++) {
                if (type_of_business.get(i).getId() == Integer.parseInt(RegistrationActivity.mRegistrationData.getTypeOfBusiness())) {
                    selected_type_of_business = type_of_business.get(i);
                    tvTypeOfBusiness.setTag(tvTypeOfBusiness.getId(), selected_type_of_business);
                    tvTypeOfBusiness.setText(selected_type_of_business.getValue());
                }
            }
        }
        if (RegistrationActivity.mRegistrationData.getCompanyName() != null && !RegistrationActivity.mRegistrationData.getCompanyName().isEmpty()) {
            etCompanyName.setText(RegistrationActivity.mRegistrationData.getCompanyName());
        }
        if (RegistrationActivity.mRegistrationData.getOwnerName() != null && !RegistrationActivity.mRegistrationData.getOwnerName().isEmpty()) {
            etOwnerName.setText(RegistrationActivity.mRegistrationData.getOwnerName());
        }
        // Employees are restored only while that section is shown; the same guard applies to range
        // and agents below.
        if (llNoofEmployee.isShown() && RegistrationActivity.mRegistrationData.getNoOfEmployee() != null && !RegistrationActivity.mRegistrationData.getNoOfEmployee().isEmpty()) {
            etNoofEmployee.setText(RegistrationActivity.mRegistrationData.getNoOfEmployee());
        }
        // Setting the text already moves the slider through the watcher; the explicit call sets
        // the same value again.
        if (llRange.isShown() && RegistrationActivity.mRegistrationData.getFromRange() != null && !RegistrationActivity.mRegistrationData.getFromRange().isEmpty()) {
            etFromRange.setText(RegistrationActivity.mRegistrationData.getFromRange());
            seekBar.setSelectedMinValue(Integer.parseInt(RegistrationActivity.mRegistrationData.getFromRange()));
        }
        if (llRange.isShown() && RegistrationActivity.mRegistrationData.getToRange() != null && !RegistrationActivity.mRegistrationData.getToRange().isEmpty()) {
            etToRange.setText(RegistrationActivity.mRegistrationData.getToRange());
            seekBar.setSelectedMaxValue(Integer.parseInt(RegistrationActivity.mRegistrationData.getToRange()));
        }
        // Shows the stored agents' names, which also rebuilds selected_aadtiya and
        // company_agent_adatiya.
        if (llAgentAdatiya.isShown() && RegistrationActivity.mRegistrationData.getAgentAdatiya() != null && !RegistrationActivity.mRegistrationData.getAgentAdatiya().isEmpty()) {
            tvAadtiyaTitle.setText(setSelectedAgentAdatiya(RegistrationActivity.mRegistrationData.getAgentAdatiya()));
        }
        // A stored path means a photo was cropped earlier. It is shown at the screen width
        // converted to pixels, and the placeholder is hidden.
        if (RegistrationActivity.mRegistrationData.getProfileImage() != null && !RegistrationActivity.mRegistrationData.getProfileImage().isEmpty()) {
            File file = new File(RegistrationActivity.mRegistrationData.getProfileImage());
            ScreenSizeUtils mScreenSizeUtils = new ScreenSizeUtils(getActivity());
            AQuery aq = new AQuery(getActivity());
            aq.id(ivProfile).image(file, UTILS.dpToPx(getActivity(), mScreenSizeUtils.GET_widthdp()));
            llProfile.setVisibility(View.GONE);
            ivProfile.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins names with commas and no spaces, so two names A and B give "A,B". An empty list gives
     * the tv_aadtiya_title text. It also replaces selected_aadtiya with the given items, so the
     * next selection dialog receives them, and rebuilds company_agent_adatiya from them.
     */
    private String setSelectedAgentAdatiya(ArrayList<AgentAdatiya> agentAdatiyas) {
        String str = "";
        selected_aadtiya = new ArrayList<>();
        int size = agentAdatiyas.size();
        for (int i = 0; i < size; i++) {
            str += agentAdatiyas.get(i).getName() + ",";
            selected_aadtiya.add(agentAdatiyas.get(i));
        }
        // Keeps the list bundled for step three in line with the restored selection.
        checkAadtiyaSelectionExists();
        // Drops the trailing comma the loop leaves after the last name.
        if (str.endsWith(",")) {
            str = str.substring(0, str.length() - 1);
        }
        String defaultTitle = getResources().getString(R.string.tv_aadtiya_title);
        return !str.equals("") ? str : defaultTitle;
    }


    /**
     * Walks the tree depth first: an EditText gets the focus listener, and a ViewGroup's children
     * are visited in turn.
     */
    public void handleFocusableViews(View view) {
        if (view instanceof EditText) {
            view.setOnFocusChangeListener(mCommonFocusChangeListener);
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                handleFocusableViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Offers camera, album or cancel in a plain platform AlertDialog. Permission results come back
     * through onRequestPermissionsResult with codes 101 and 102.
     */
    public void ShowDialogForImage() {
        final String Add_Photo = "Add Photo";
        final CharSequence[] items = {"Take Photo", "Choose From Gallery", getString(R.string.btn_cancel)};
        final android.app.AlertDialog.Builder ShowDialogForImage = new android.app.AlertDialog.Builder(getActivity());
        ShowDialogForImage.setTitle(Add_Photo);
        ShowDialogForImage.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        // Only permissions not yet granted are requested. If both are already
                        // granted the camera opens at once; otherwise it opens from the code 101
                        // result, and only if all are granted.
                        List<String> requestPermissions = new ArrayList<>();
                        requestPermissions.add(Manifest.permission.CAMERA);
                        requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        for (Iterator<String> iterator = requestPermissions.iterator(); iterator.hasNext(); ) {
                            String permission = iterator.next();
                            int result = ContextCompat.checkSelfPermission(getContext(), permission);
                            if (result == PackageManager.PERMISSION_GRANTED) {
                                iterator.remove();
                            }
                        }
                        if (requestPermissions.size() > 0) {
                            requestPermissions(requestPermissions.toArray(new String[requestPermissions.size()]), 101);
                        } else {
                            getImageFromCamera();
                        }
                        break;
                    case 1:
                        // The album needs only the storage write permission.
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            getDataFromGallary();
                        } else {
                            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                        }
                        break;
                    case 2:
                        // Shows a second dialog from the same builder and closes it at once; the
                        // list dialog itself closes on any item tap.
                        android.app.AlertDialog alert = ShowDialogForImage.show();
                        alert.dismiss();
                        break;
                }
            }
        });
        ShowDialogForImage.show();
    }


    /**
     * The in-app album returns the chosen file path as the "single_path" extra, which case 2 of
     * onActivityResult reads.
     */
    private void getDataFromGallary() {
        startActivityForResult(new Intent(getActivity(), AlbumActivity.class), SELECT_PICTURE);
    }

    /**
     * Creating and deleting a temp file makes sure the .temp folder exists; any failure there is
     * ignored. The camera opens only when some app handles the capture intent, and it writes to a
     * new timestamped file whose Uri is kept in mImageUri.
     */
    private void getImageFromCamera() {
        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            createTemporaryFile("picture", ".jpg").delete();
        } catch (Exception e) {
        }
        if (mIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            mImageUri = Uri.fromFile(getOutputMediaFile());
            mIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            startActivityForResult(mIntent, SELECT_PICTURE_FROM_CAMERA);
        }
    }

    /**
     * Asks for a square 256 by 256 crop with the bitmap returned in the result; case 4 of
     * onActivityResult accepts either that bitmap or a data Uri. If no app handles the action,
     * startActivityForResult throws ActivityNotFoundException, which each caller here catches and
     * logs.
     */
    private void performCrop() {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(TempURI, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 256);
        cropIntent.putExtra("outputY", 256);
        cropIntent.putExtra("return-data", true);
        startActivityForResult(cropIntent, PIC_CROP);
    }

    /**
     * Copies the views into the shared data, taking each optional section only while it is shown.
     * Company and owner names are written first. The company type is read from the view tag, and
     * an exception anywhere, such as a missing tag, ends the method quietly, so later fields keep
     * their earlier stored values.
     */
    private void SetFieldPreserve() {
        try {
            ArrayList<String> selectedDealsInIds = new ArrayList<>();
            ArrayList<String> selecedWholesaler_Retailers_Online = new ArrayList<>();
            ArrayList<String> selectedPackaginIds = new ArrayList<>();
            RegistrationActivity.mRegistrationData.setCompanyName(etCompanyName.getText().toString());
            RegistrationActivity.mRegistrationData.setOwnerName(etOwnerName.getText().toString());
            IdValue mIdValue = (IdValue) tvTypeOfCompany.getTag(tvTypeOfCompany.getId());
            RegistrationActivity.mRegistrationData.setCompanyType(String.valueOf(mIdValue.getId()));
            if (llTypeOfBusiness.isShown()) {
                // The business id is saved only after a pick, detected by the text no longer
                // matching the hint string.
                if (!tvTypeOfBusiness.getText().equals(getResources().getString(R.string.dd_type_of_business_hint))) {
                    IdValue tobusiness = (IdValue) tvTypeOfBusiness.getTag(tvTypeOfBusiness.getId());
                    RegistrationActivity.mRegistrationData.setTypeOfBusiness(String.valueOf(tobusiness.getId()));
                }

            }
            if (llNoofEmployee.isShown()) {
                RegistrationActivity.mRegistrationData.setNoOfEmployee(etNoofEmployee.getText().toString());
            }
            if (llRange.isShown()) {
                RegistrationActivity.mRegistrationData.setFromRange(etFromRange.getText().toString());
                RegistrationActivity.mRegistrationData.setToRange(etToRange.getText().toString());
            }
            if (llDealsIn.isShown()) {
                // Checkbox ids are the enum ids set when the boxes were built, so the saved
                // strings are those same ids.
                for (int i = 0; i < llDealsInCheckBox.getChildCount(); i++) {
                    View child = llDealsInCheckBox.getChildAt(i);
                    if (child instanceof CheckBox) {
                        if (((CheckBox) child).isChecked()) {
                            selectedDealsInIds.add(String.valueOf(child.getId()));
                        }
                    }
                }
                RegistrationActivity.mRegistrationData.setDealsIn(selectedDealsInIds);
            }
            if (llWholesaler_Retailers_Online.isShown()) {
                for (int i = 0; i < llWholesaler_Retailers_Online_CheckBox.getChildCount(); i++) {
                    View child = llWholesaler_Retailers_Online_CheckBox.getChildAt(i);
                    if (child instanceof CheckBox) {
                        if (((CheckBox) child).isChecked()) {
                            selecedWholesaler_Retailers_Online.add(String.valueOf(child.getId()));
                        }
                    }
                }
                RegistrationActivity.mRegistrationData.setWholesalerRetailersOnline(selecedWholesaler_Retailers_Online);
            }
            if (llPackaging.isShown()) {
                for (int i = 0; i < llPackagingCheckBox.getChildCount(); i++) {
                    View child = llPackagingCheckBox.getChildAt(i);
                    if (child instanceof CheckBox) {
                        if (((CheckBox) child).isChecked()) {
                            selectedPackaginIds.add(String.valueOf(child.getId()));
                        }
                    }
                }
                RegistrationActivity.mRegistrationData.setPackaging(selectedPackaginIds);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Request codes are 1 for the agent dialog, 2 for the album, 3 for the camera and 4 for the
     * crop. Album and camera results both lead to performCrop, and only the crop result stores the
     * profile path and shows the image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult");
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // Both extras must be present. The list replaces the current selection and is
                    // saved as the agent list in the shared data.
                    if (data.hasExtra("selected_aadtiya_names") && data.hasExtra("selected_aadtiya_list")) {


                        selected_aadtiya = data.getParcelableArrayListExtra("selected_aadtiya_list");
                        Log.d(TAG, "list:" + selected_aadtiya.toString());
                        tvAadtiyaTitle.setText(data.getStringExtra("selected_aadtiya_names"));
                        checkAadtiyaSelectionExists();
                        RegistrationActivity.mRegistrationData.setAgentAdatiya(selected_aadtiya);
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        String selectedPath = data.getStringExtra("single_path");
                        // A file Uri for the picked path becomes the crop input.
                        TempURI = Uri.fromFile(new File(selectedPath));
                        performCrop();
                    } catch (Exception e) {
                        e.printStackTrace();
                        UTILS.appendLog(e.toString());
                    }
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    try {

                        // The intent is kept only when the camera returned one, so the onResume
                        // retry runs only in that case. grabImage reads the photo from mImageUri
                        // either way.
                        if (data != null) {
                            mOnActivityResultIntent = data;
                        }
                        grabImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                        UTILS.appendLog(e.toString());
                    }
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {

                    Bitmap thePic = null;
                    // The crop result carries either the bitmap in the "data" extra or a Uri to
                    // load it from. Either way, the bitmap is saved into MediaStore so that a file
                    // path can be resolved and stored.
                    if (data.getData() == null) {
                        thePic = (Bitmap) data.getExtras().get("data");
                    } else {
                        try {
                            thePic = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    TempURI = getImageUri(getActivity(), thePic);
                    selectedProfileImagePath = FileUtils.getPath(getActivity(), TempURI);

                    File file = new File(selectedProfileImagePath);
                    ScreenSizeUtils mScreenSizeUtils = new ScreenSizeUtils(getActivity());
                    AQuery aq = new AQuery(getActivity());
                    aq.id(ivProfile).image(file, UTILS.dpToPx(getActivity(), mScreenSizeUtils.GET_widthdp()));
                    Log.d(TAG, UTILS.dpToPx(getActivity(), mScreenSizeUtils.GET_widthdp()) + " " + mScreenSizeUtils.GET_widthdp());
                    // Storing the path lets updateUi show the photo again on later visits.
                    RegistrationActivity.mRegistrationData.setProfileImage(selectedProfileImagePath);
                    llProfile.setVisibility(View.GONE);
                    ivProfile.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Loads the full camera photo from mImageUri, saves a copy into MediaStore and resolves its
     * file path. A copy of 5120 KB or less is sent to crop; a larger one shows the size error with
     * code 10. A failed load is only logged.
     */
    public void grabImage() {
        this.getActivity().getContentResolver().notifyChange(mImageUri, null);
        ContentResolver cr = this.getActivity().getContentResolver();
        Bitmap bitmap;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(cr, mImageUri);
            TempURI = getImageUri(getActivity(), bitmap);
            try {

                selectedProfileImagePath = FileUtils.getPath(getActivity(), TempURI);
                if (((new File(selectedProfileImagePath).length() / 1024)) > 5120) {
                    showErrorDialog(10, null, getString(R.string.big_size), null, null, getString(R.string.btn_neutral));
                    mOnActivityResultIntent = null;
                } else {
                    performCrop();
                    mOnActivityResultIntent = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.d(TAG, "Failed to load", e);
        }
    }


    /**
     * MediaStore.Images.Media.insertImage stores the bitmap as a new image titled "Title" and
     * returns its content Uri as a string, which is parsed here.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row the Uri resolves to.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(index);
    }

    /**
     * Uses a .temp folder at the root of external storage, made with a single mkdir if absent, and
     * creates a uniquely named file inside it.
     */
    private File createTemporaryFile(String part, String ext) throws Exception {
        File tempDir = Environment.getExternalStorageDirectory();
        tempDir = new File(tempDir.getAbsolutePath() + "/.temp/");
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }
        return File.createTempFile(part, ext, tempDir);
    }

    /**
     * Uses a MyApp folder under the public Pictures directory when external storage is mounted,
     * else the download cache directory, and returns null if the folder cannot be made. The file
     * name is IMG_, the current time in yyyyMMdd_HHmmss form, then .jpg.
     */
    public File getOutputMediaFile() {
        File mediaStorageDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "MyApp");
        } else {
            mediaStorageDir = Environment.getDownloadCacheDirectory();
        }
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        return mediaFile;
    }

    /**
     * Checks run in a fixed order; the first failure shows its message with code 0 and returns
     * false.
     */
    private boolean isValidParams() {
        if (tvTypeOfCompany.isShown() && tvTypeOfCompany.getText().toString().equalsIgnoreCase("")) {
            showErrorDialog(0, null, getString(R.string.error_type_of_company), null, null, getString(R.string.btn_neutral));
            return false;
        }

        // A business type counts as chosen only when the view carries a tag, which only the picker
        // and updateUi set.
        if (tvTypeOfBusiness.isShown() && (tvTypeOfBusiness.getTag(tvTypeOfBusiness.getId()) == null)) {
            showErrorDialog(0, null, getString(R.string.error_type_of_business), null, null, getString(R.string.btn_neutral));
            return false;
        }
        // The check method runs before isShown because of the operand order, so company_packaging
        // is rebuilt on every call that reaches this line. The same holds for deals and wholesaler
        // below, so once all checks pass, all three lists match the current boxes.
        if (!checkPackagingSelectionExists() && llPackaging.isShown()) {
            showErrorDialog(0, null, getString(R.string.error_packaging), null, null, getString(R.string.btn_neutral));
            return false;
        }
        // Company and owner names are required for every type, and spaces alone do not count.
        if (etCompanyName.getText().toString().trim().length() < 1) {
            showErrorDialog(0, null, getString(R.string.error_company_name), null, null, getString(R.string.btn_neutral));
            return false;
        }
        if (etOwnerName.getText().toString().trim().length() < 1) {
            showErrorDialog(0, null, getString(R.string.error_owner_name), null, null, getString(R.string.btn_neutral));
            return false;
        }
        if (etNoofEmployee.getText().toString().trim().length() < 1 && etNoofEmployee.isShown()) {
            showErrorDialog(0, null, getString(R.string.error_noofemployee), null, null, getString(R.string.btn_neutral));
            return false;
        }
        if (!checkDealsInSelectionExists() && llDealsIn.isShown()) {
            showErrorDialog(0, null, getString(R.string.error_dealsin), null, null, getString(R.string.btn_neutral));
            return false;
        }
        if (!checkWholesalerRetailersOnlineSelectionExists() && llWholesaler_Retailers_Online.isShown()) {
            showErrorDialog(0, null, getString(R.string.error_customer_type), null, null, getString(R.string.btn_neutral));
            return false;
        }


        // An empty range field is reported with the range error. From 500 and to 200 fails, while
        // equal values pass.
        if (llRange.isShown()) {
            if (etFromRange.getText().toString().isEmpty() || etToRange.getText().toString().isEmpty()
                    || Integer.parseInt(etFromRange.getText().toString()) > Integer.parseInt(etToRange.getText().toString())) {
                showErrorDialog(0, null, getString(R.string.error_from_to_range), null, null, getString(R.string.btn_neutral));
                return false;
            }
        }


        return true;
    }

    /**
     * Rebuilds company_deals from the checked boxes, adding a CompanyDeals with 0 and the box id
     * for each one, and reports whether any box was checked. An empty container gives false and an
     * empty list.
     */
    private boolean checkDealsInSelectionExists() {
        boolean isSelected = false;
        company_deals.clear();
        for (int i = 0; i < llDealsInCheckBox.getChildCount(); i++) {
            View child = llDealsInCheckBox.getChildAt(i);
            if (child instanceof CheckBox) {
                if (((CheckBox) child).isChecked()) {
                    company_deals.add(new CompanyDeals(0, child.getId()));
                    isSelected = true;
                }
            }
        }
        return isSelected;
    }

    /**
     * Follows the same pattern for the wholesaler checkboxes and
     * company_Wholesaler_Retailers_Online.
     */
    private boolean checkWholesalerRetailersOnlineSelectionExists() {
        boolean isSelected = false;
        company_Wholesaler_Retailers_Online.clear();
        for (int i = 0; i < llWholesaler_Retailers_Online_CheckBox.getChildCount(); i++) {
            View child = llWholesaler_Retailers_Online_CheckBox.getChildAt(i);
            if (child instanceof CheckBox) {
                if (((CheckBox) child).isChecked()) {
                    company_Wholesaler_Retailers_Online.add(new CompanyWholesalerRetailersOnline(0, child.getId()));
                    isSelected = true;
                }
            }
        }
        return isSelected;
    }

    /**
     * Follows the same pattern for the packaging checkboxes and company_packaging.
     */
    private boolean checkPackagingSelectionExists() {
        boolean isSelected = false;
        company_packaging.clear();
        for (int i = 0; i < llPackagingCheckBox.getChildCount(); i++) {
            View child = llPackagingCheckBox.getChildAt(i);
            if (child instanceof CheckBox) {
                if (((CheckBox) child).isChecked()) {
                    company_packaging.add(new CompanyPackaging(0, child.getId()));
                    isSelected = true;
                }
            }
        }
        return isSelected;
    }

    /**
     * Keys the entries by id in a LinkedHashMap, which keeps the table order and one box per id,
     * with the last name for a repeated id winning. Old boxes are removed; each new box takes its
     * enum id as view id and is checked if that id is in the saved deals list. A failure on one
     * entry, such as a saved id that does not parse, skips only that box.
     */
    private void AddDealsInCheckboxes() {
        LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();
        for (int i = 0; i < all_dealsin.size(); i++) {
            data.put(String.valueOf(all_dealsin.get(i).getDealsInId()), all_dealsin.get(i).getDealsInName());
        }
        llDealsInCheckBox.removeAllViews();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            try {
                AllDealsincheckBox = new CheckBox(getActivity());
                // parseInt turns the id string key back into the number used as the view id.
                AllDealsincheckBox.setId(Integer.parseInt(entry.getKey().toString()));
                AllDealsincheckBox.setText(entry.getValue().toString());
                if (RegistrationActivity.mRegistrationData.getDealsIn() != null && !RegistrationActivity.mRegistrationData.getDealsIn().isEmpty()) {
                    for (int i = 0; i < RegistrationActivity.mRegistrationData.getDealsIn().size(); i++) {
                        if (Integer.parseInt(entry.getKey().toString()) == Integer.parseInt(RegistrationActivity.mRegistrationData.getDealsIn().get(i))) {
                            AllDealsincheckBox.setChecked(true);
                        }
                    }
                }
                int mCheckBoxPadding = getResources().getInteger(R.integer.checkbox_padding);
                int mRadioButtonFontSize = getResources().getInteger(R.integer.radio_button_font_size);
                AllDealsincheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, mRadioButtonFontSize);
                AllDealsincheckBox.setTypeface(typeRegular);
                AllDealsincheckBox.setButtonDrawable(R.drawable.ncheckbox);
                // Left padding is a fixed 40 pixels; the other sides use the checkbox_padding
                // resource.
                AllDealsincheckBox.setPadding(40, mCheckBoxPadding, mCheckBoxPadding, mCheckBoxPadding);
                llDealsInCheckBox.addView(AllDealsincheckBox);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Builds the wholesaler checkboxes the same way, checking the ids found in the saved
     * wholesaler list.
     */
    private void AddWholesalerRetailersOnlineCheckboxes() {
        LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();
        for (int i = 0; i < all_Wholesaler_Retailers_Online.size(); i++) {
            data.put(String.valueOf(all_Wholesaler_Retailers_Online.get(i).getWholesalerRetailersOnlineId()), all_Wholesaler_Retailers_Online.get(i).getWholesalerRetailersOnlineName());
        }
        llWholesaler_Retailers_Online_CheckBox.removeAllViews();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            try {
                AllWholesalerRetailersOnlinecheckBox = new CheckBox(getActivity());
                AllWholesalerRetailersOnlinecheckBox.setId(Integer.parseInt(entry.getKey().toString()));
                AllWholesalerRetailersOnlinecheckBox.setText(entry.getValue().toString());
                if (RegistrationActivity.mRegistrationData.getWholesalerRetailersOnline() != null && !RegistrationActivity.mRegistrationData.getWholesalerRetailersOnline().isEmpty()) {
                    for (int i = 0; i < RegistrationActivity.mRegistrationData.getWholesalerRetailersOnline().size(); i++) {
                        if (Integer.parseInt(entry.getKey().toString()) == Integer.parseInt(RegistrationActivity.mRegistrationData.getWholesalerRetailersOnline().get(i))) {
                            AllWholesalerRetailersOnlinecheckBox.setChecked(true);
                        }
                    }
                }
                int mCheckBoxPadding = getResources().getInteger(R.integer.checkbox_padding);
                int mRadioButtonFontSize = getResources().getInteger(R.integer.radio_button_font_size);
                AllWholesalerRetailersOnlinecheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, mRadioButtonFontSize);
                AllWholesalerRetailersOnlinecheckBox.setTypeface(typeRegular);
                AllWholesalerRetailersOnlinecheckBox.setButtonDrawable(R.drawable.ncheckbox);
                AllWholesalerRetailersOnlinecheckBox.setPadding(40, mCheckBoxPadding, mCheckBoxPadding, mCheckBoxPadding);
                llWholesaler_Retailers_Online_CheckBox.addView(AllWholesalerRetailersOnlinecheckBox);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Rebuilds company_agent_adatiya from selected_aadtiya, adding a CompanyAgentAdatiya with 0
     * and the agent's value for each one. The list is empty when nothing is chosen.
     */
    private void checkAadtiyaSelectionExists() {
        company_agent_adatiya.clear();
        if (selected_aadtiya.size() > 0) {
            for (int i = 0; i < selected_aadtiya.size(); i++) {
                company_agent_adatiya.add(new CompanyAgentAdatiya(0, selected_aadtiya.get(i).getValue()));
            }
        }
    }

    /**
     * Builds the packaging checkboxes the same way, checking the ids found in the saved packaging
     * list.
     */
    private void AddPackagingCheckboxes() {
        LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();
        for (int i = 0; i < packaging.size(); i++) {
            data.put(String.valueOf(packaging.get(i).getPackagingId()), packaging.get(i).getPackagingName());
        }
        llPackagingCheckBox.removeAllViews();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            try {
                PackagingcheckBox = new CheckBox(getActivity());
                PackagingcheckBox.setId(Integer.parseInt(entry.getKey().toString()));
                PackagingcheckBox.setText(entry.getValue().toString());
                if (RegistrationActivity.mRegistrationData.getPackaging() != null && !RegistrationActivity.mRegistrationData.getPackaging().isEmpty()) {
                    for (int i = 0; i < RegistrationActivity.mRegistrationData.getPackaging().size(); i++) {
                        if (Integer.parseInt(entry.getKey().toString()) == Integer.parseInt(RegistrationActivity.mRegistrationData.getPackaging().get(i))) {
                            PackagingcheckBox.setChecked(true);
                        }
                    }
                }
                int mCheckBoxPadding = getResources().getInteger(R.integer.checkbox_padding);
                int mRadioButtonFontSize = getResources().getInteger(R.integer.radio_button_font_size);
                PackagingcheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, mRadioButtonFontSize);
                PackagingcheckBox.setTypeface(typeRegular);
                PackagingcheckBox.setButtonDrawable(R.drawable.ncheckbox);
                PackagingcheckBox.setPadding(40, mCheckBoxPadding, mCheckBoxPadding, mCheckBoxPadding);
                llPackagingCheckBox.addView(PackagingcheckBox);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Resolves a Uri's file path through the deprecated managedQuery, reading the DATA column of
     * the first row. The column must exist, or getColumnIndexOrThrow throws.
     */
    @SuppressWarnings("deprecation")
    public String getPath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().managedQuery(uri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(
                MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Looks in the fragment manager the dialogs are shown with for a fragment with the tag.
     */
    private boolean hasExistingPopup(String tag) {
        Fragment mFragment = getFragmentManager().findFragmentByTag(tag);
        return mFragment != null;
    }

    /**
     * All errors share the "error_dialog" tag, so an error raised while one is showing is dropped.
     * The request code becomes the target request code, which reaches this fragment's empty
     * handlers.
     */
    private void showErrorDialog(int requestCode, Bundle args, String message, String postiveButton, String negativeButton, String neutralButton) {
        if (!hasExistingPopup("error_dialog")) {
            DialogFragment mFragment = ComponentErrorDialog.newInstance(false, requestCode, args, message, postiveButton, negativeButton, neutralButton);
            mFragment.setTargetFragment(RegistrationStep2Frag.this, requestCode);
            mFragment.show(getFragmentManager().beginTransaction(), "error_dialog");
        }
    }

    /**
     * Saves first, so the shared data holds the current input, then continues only when a company
     * type id is stored. The lists filled during isValidParams and the image path go to step three
     * in its arguments.
     */
    public void GetData() {
        SetFieldPreserve();
        if(!RegistrationActivity.mRegistrationData.getCompanyType().equals("")) {

            RegistrationStep3Frag mRegistrationStep3Frag = new RegistrationStep3Frag();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("state", state);
            bundle.putParcelableArrayList("dealsin", company_deals);
            bundle.putParcelableArrayList("WholesalerRetailersOnline", company_Wholesaler_Retailers_Online);
            bundle.putParcelableArrayList("packaging", company_packaging);
            bundle.putParcelableArrayList("agentadatiya", company_agent_adatiya);
            bundle.putString("image", selectedProfileImagePath);
            mRegistrationStep3Frag.setArguments(bundle);
            mFragCommunicator.replaceFragment(mRegistrationStep3Frag, true);
            Log.d(TAG, RegistrationActivity.mRegistrationData.toString());
        }
    }


    /**
     * Code 101 opens the camera only when every requested permission is granted; an empty result,
     * as when the request is interrupted, counts as denied. Code 102 opens the album when its
     * single permission is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                final List<String> permissionsRejected = new ArrayList<>();
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        permissionsRejected.add(permissions[i]);
                    }
                }
                if (permissionsRejected.size() > 0 || grantResults.length == 0) {
                    Toast.makeText(getActivity(), getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
                } else {
                    getImageFromCamera();
                }
                break;
            case 102:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getDataFromGallary();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.gallery_permission), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The three error callbacks do nothing, so each error dialog here only shows a message.
     */
    @Override
    public void onErrorPostiveButtonClicked(int requestCode, Bundle args) {

    }

    @Override
    public void onErrorNegativeButtonClicked(int requestCode, Bundle args) {

    }

    @Override
    public void onErrorNeutralButtonClicked(int requestCode, Bundle args) {

    }

    /**
     * Fetches the agent list for the current company type. As an inner class it reads
     * Type_of_business and fills agent_adatiya of this fragment directly. onPostExecute runs on
     * the main thread and ends by refilling the views.
     */
    private class GetGeneralInformation extends AsyncTask<Void, Void, Void> {

        private String response = "";

        public GetGeneralInformation() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each run creates a new non-cancelable progress dialog, kept in the shared field so
            // that onPostExecute can close it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(getResources().getString(R.string.progress_title));
            progressDialog.setMessage(getResources().getString(R.string.progress_message));
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            List<NameValuePair> rqstParams = new ArrayList<>();
            // Posts the form pairs CompanyTypeID and CompanyID, the latter fixed at "0". The whole
            // reply is kept as a string for onPostExecute.
            rqstParams.add(new BasicNameValuePair("CompanyTypeID", Type_of_business));
            rqstParams.add(new BasicNameValuePair("CompanyID", "0"));
            response = WebAPIRequest.performRequestAsString(API.GET_GENERAL_INFORMATION.URL, "POST", rqstParams);
            Log.d(TAG, "params: " + rqstParams.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.d(TAG, response);
            try {
                // An empty reply shows the error dialog with code 11 and leaves agent_adatiya as
                // it was.
                if (response.equalsIgnoreCase("")) {
                    showErrorDialog(11, null, getResources().getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {
                    JSONObject jObj = new JSONObject(response);
                    // The list is cleared first, so a reply for a new type replaces the old agents
                    // rather than adding to them. A null or missing lstAgentAadtiya leaves the
                    // list empty.
                    agent_adatiya.clear();
                    if (!jObj.isNull("lstAgentAadtiya")) {
                        JSONArray mArray = jObj.getJSONArray("lstAgentAadtiya");
                        for (int i = 0; i < mArray.length(); i++) {
                            JSONObject object = mArray.getJSONObject(i);
                            // Missing fields default to empty strings, and each value is parsed as
                            // the agent's integer id.
                            String Value = object.has("value") ? object.getString("value") : "";
                            String Name = object.has("name") ? object.getString("name") : "";
                            agent_adatiya.add(new AgentAdatiya(Integer.parseInt(Value), Name));
                        }
                    }
                    progressDialog.dismiss();
                    // Refilling the views after the list loads restores the stored agent names in
                    // the agent section.
                    updateUi();
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                // Malformed JSON is only printed; no dialog is shown, and the progress dialog has
                // already been dismissed above.
                e.printStackTrace();
            }
        }
    }
}
