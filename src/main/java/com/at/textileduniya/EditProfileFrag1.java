/*
 * Runs the first page of profile editing. It fills a form from the shared mEditProfileData, lets
 * the user change it, and hands the result to EditProfileFrag2. onCreateView calls init, which
 * finds the views, wires the listeners, reads the company IDs from preferences and then calls
 * InitializeUI. InitializeUI starts a background GetGeneralInformation request for the agent list
 * and, without waiting for it, shows or hides form sections by company type, building checkbox
 * lists from local database tables. The profile picture goes through camera or album, a size
 * check, a crop and a MediaStore copy, and the stages are tied together by request codes and the
 * TempURI field. On Next, isValidParams checks the visible fields, SetFieldPreserve writes them
 * back into mEditProfileData, and GetData passes the checked IDs to the next fragment.
 */
package com.at.textileduniya;

import static com.at.textileduniya.EditProfileFragment.mEditProfileData;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.FileUtils;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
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
 * The three error-dialog callbacks at the end of the class have empty bodies. So no error request
 * code (0, 1, 10 or 11) leads to any further action in this fragment after the user answers the
 * dialog.
 */
public class EditProfileFrag1 extends Fragment implements
        ComponentErrorDialog.onErrorDialogActionListener {

    private static final String TAG = "EditProfileFrag1";

    /**
     * Taken from the host activity in onAttach. It is used only to ask the host to show the drawer
     * toggle.
     */
    private FragCommunicator mFragCommunicator;


    /**
     * Section rows whose visibility displayUiControl sets. Later, isValidParams and
     * SetFieldPreserve call isShown on these rows to decide which fields to check and save, so a
     * hidden row's fields are neither validated nor written back.
     */
    private LinearLayout llCompanyName, llOwnerName, llDealsIn, llDealsInCheckBox, llRange,
            llRangeSeekBar, llPackaging, llPackagingCheckBox, llAdatiyaTitle,
            llNoofEmployee, llAgentAdatiya, llTypeOfBusiness, llProfile, llContent, llWholesaler_Retailers_Online_CheckBox, llWholesaler_Retailers_Online;
    private TextView tvLoadProfile, tvDealsIn, tvPackaging, tvPriceRange, tvFromToToRange, tvAadtiyaTitle, tvTypeOfBusiness;
    private IconizedEdittext etCompanyName, etOwnerName, etNoofEmployee;
    private Button btnNext;

    /**
     * Built in code rather than inflated, with bounds 0 to 99999, and added to llRangeSeekBar. Its
     * thumbs and the two range text fields are kept in step in both directions by the listeners
     * set in addUiActionListeners.
     */
    private RangeSeekBar<Integer> seekBar;
    private EditText etFromRange, etToRange;

    /**
     * Written only by UpdateTypeOfBusiness. The user's current choice lives as the tag on
     * tvTypeOfBusiness, keyed by that view's id, and that tag is what validation and saving read.
     */
    private IdValue selected_type_of_business;

    /**
     * state, city and market start empty in init and are put into the bundle for EditProfileFrag2
     * as they are. type_of_business is replaced from the database when the type-of-business row is
     * shown.
     */
    private ArrayList<IdValue> state, city, market, type_of_business;
    /**
     * agent_adatiya holds every agent returned by the server and is offered in the selection
     * dialog. selected_aadtiya starts empty and is replaced either by the saved profile's list or
     * by the list the dialog returns.
     */
    private ArrayList<AgentAdatiya> agent_adatiya, selected_aadtiya = new ArrayList<>();
    private ArrayList<AllDealsIn> all_dealsin;
    private ArrayList<AllWholesalerRetailersOnline> all_Wholesaler_Retailers_Online;
    private ArrayList<Packaging> packaging;
    /**
     * These company_* lists hold the IDs of the boxes checked at the last validation or dialog
     * result. The check*SelectionExists methods and checkAadtiyaSelectionExists clear and refill
     * them, and GetData sends them to the next page.
     */
    private ArrayList<CompanyDeals> company_deals;
    private ArrayList<CompanyWholesalerRetailersOnline> company_Wholesaler_Retailers_Online;
    private ArrayList<CompanyPackaging> company_packaging;
    private ArrayList<CompanyAgentAdatiya> company_agent_adatiya;
    /**
     * Each of these fields ends up holding only the last checkbox its Add*Checkboxes method
     * created. Every pass of that loop makes a new box, so the fields are never used to read
     * selections.
     */
    private CheckBox PackagingcheckBox, AllDealsincheckBox, AllWholesalerRetailersOnlinecheckBox;

    /**
     * Company type string copied from mEditProfileData. It is compared against fixed codes to pick
     * a section layout.
     */
    private String Type_of_business;


    /**
     * AQuery instance used by InitializeUI to load an already saved profile image into ivProfile.
     */
    private AQuery aq;
    private Typeface typeRegular;

    // profile image
    private ImageView ivProfile;

    /**
     * Created in onCreateView before init runs, because init reads the company IDs from it.
     */
    private PrefsManager mPrefs;

    /**
     * Read in init with an empty-string default and sent as the two POST parameters of
     * GetGeneralInformation.
     */
    private String CompanyID, CompanyTypeIDForGeneralInfo;

    /**
     * The cast throws ClassCastException if the host activity does not implement FragCommunicator,
     * so this fragment can only be attached to such an activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mFragCommunicator = (FragCommunicator) getActivity();

    }

    /**
     * The order matters. mPrefs must exist before init reads it, and the toolbar is set up before
     * the form fills itself. The layout is inflated without a parent, so attributes on its root
     * that need a parent's layout params are not applied.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View mView = LayoutInflater.from(getActivity()).inflate(
                R.layout.frag_edit_profile1, null);
        mPrefs = new PrefsManager();
        updateToolBar();
        init(mView);
        return mView;

    }

    /**
     * Hides the home and up buttons and sets the title. setDisplayOptions with only
     * DISPLAY_SHOW_TITLE replaces every other display flag, so nothing but the title stays visible
     * in the action bar.
     */
    public void updateToolBar() {
        updateDrawerToggle();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.edit_profile));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
        updateDrawerToggle();
    }

    /**
     * Asks the host, through FragCommunicator, to show the navigation drawer toggle while this
     * page is on screen.
     */
    public void updateDrawerToggle() {
        mFragCommunicator.updateDrawerToggleVisibility(true);

    }


    /**
     * Wires the views and state, then builds the form. mDbManager is set first because
     * displayUiControl, reached through InitializeUI, opens the database. The listeners are
     * attached before the default range texts are set, and InitializeUI runs last because it needs
     * the lists, listeners and company IDs prepared here.
     */
    private void init(View view) {

        mDbManager = DbManager.getInstance(getActivity().getApplicationContext());

        llContent = (LinearLayout) view.findViewById(R.id.llContent);

        tvLoadProfile = (TextView) view.findViewById(R.id.tvUploadProfile);
        tvDealsIn = (TextView) view.findViewById(R.id.tvDealsIn);
        tvPackaging = (TextView) view.findViewById(R.id.tvPackagingType);
        tvPriceRange = (TextView) view.findViewById(R.id.tvRange);
        tvFromToToRange = (TextView) view.findViewById(R.id.tvRangeFromTo);
        tvAadtiyaTitle = (TextView) view.findViewById(R.id.tvAadtiyaTitle);

        ivProfile = (ImageView) view.findViewById(R.id.ivProfile);

        tvTypeOfBusiness = (TextView) view.findViewById(R.id.tvTypeOfBusiness);
        llTypeOfBusiness = (LinearLayout) view.findViewById(R.id.llTypeOfBusiness);
        llCompanyName = (LinearLayout) view.findViewById(R.id.llCompanyName);
        llOwnerName = (LinearLayout) view.findViewById(R.id.llOwnerName);
        llNoofEmployee = (LinearLayout) view.findViewById(R.id.llNoofEmployee);
        llDealsIn = (LinearLayout) view.findViewById(R.id.llDealsIn);
        llDealsInCheckBox = (LinearLayout) view.findViewById(R.id.llDealsInCheckBox);
        llWholesaler_Retailers_Online = (LinearLayout) view.findViewById(R.id.llWholesaler_Retailers_Online);
        llWholesaler_Retailers_Online_CheckBox = (LinearLayout) view.findViewById(R.id.llWholesaler_Retailers_Online_CheckBox);
        llAdatiyaTitle = (LinearLayout) view.findViewById(R.id.llAdatiyaTitle);
        llPackaging = (LinearLayout) view.findViewById(R.id.llPackagingType);
        llPackagingCheckBox = (LinearLayout) view.findViewById(R.id.llPackagingTypeCheckBox);
        llRange = (LinearLayout) view.findViewById(R.id.llRange);
        llAgentAdatiya = (LinearLayout) view.findViewById(R.id.llAgentAdatiya);

        llRangeSeekBar = (LinearLayout) view.findViewById(R.id.llseekbar);
        llProfile = (LinearLayout) view.findViewById(R.id.llProfile);

        etCompanyName = (IconizedEdittext) view.findViewById(R.id.etCompanyName);
        etOwnerName = (IconizedEdittext) view.findViewById(R.id.etOwnerName);
        etNoofEmployee = (IconizedEdittext) view.findViewById(R.id.etNoofEmployee);

        int edittextFontSize = getResources().getInteger(R.integer.custom_edittext_font_size);
        int edittextTitleFontSize = getResources().getInteger(R.integer.custom_edittext_title_font_size);
        etCompanyName.setTitleFontSize(edittextTitleFontSize);
        etOwnerName.setTitleFontSize(edittextTitleFontSize);
        etNoofEmployee.setTitleFontSize(edittextTitleFontSize);

        etCompanyName.setEdittextFontSize(edittextFontSize);
        etOwnerName.setEdittextFontSize(edittextFontSize);
        etNoofEmployee.setEdittextFontSize(edittextFontSize);



        etFromRange = (EditText) view.findViewById(R.id.etFromRange);
        etToRange = (EditText) view.findViewById(R.id.etToRange);
        // Bounds of 0 to 99999 match the default texts set later in init. The seek bar is created
        // before the listeners that drive it are added.
        seekBar = new RangeSeekBar<>(0, 99999, getActivity());
        llRangeSeekBar.addView(seekBar);
        btnNext = (Button) view.findViewById(R.id.btnNext);

        typeRegular = FontUtils.getTypeface(getActivity(),
                getString(R.string.font_roboto_regular));

        tvLoadProfile.setTypeface(typeRegular);
        tvDealsIn.setTypeface(typeRegular);
        tvPackaging.setTypeface(typeRegular);
        tvPriceRange.setTypeface(typeRegular);
        tvFromToToRange.setTypeface(typeRegular);
        etCompanyName.setEdittextTypeFace(typeRegular);
        etOwnerName.setEdittextTypeFace(typeRegular);
        etNoofEmployee.setEdittextTypeFace(typeRegular);
        btnNext.setTypeface(typeRegular);

        etCompanyName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        etOwnerName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        etNoofEmployee.setInputType(InputType.TYPE_CLASS_NUMBER);

        //region variable initialization
        state = new ArrayList<IdValue>();
        city = new ArrayList<IdValue>();
        market = new ArrayList<IdValue>();
        type_of_business = new ArrayList<IdValue>();
        company_deals = new ArrayList<CompanyDeals>();
        company_Wholesaler_Retailers_Online = new ArrayList<CompanyWholesalerRetailersOnline>();
        company_packaging = new ArrayList<CompanyPackaging>();
        company_agent_adatiya = new ArrayList<CompanyAgentAdatiya>();
        agent_adatiya = new ArrayList<AgentAdatiya>();
        all_dealsin = new ArrayList<AllDealsIn>();
        all_Wholesaler_Retailers_Online = new ArrayList<AllWholesalerRetailersOnline>();
        packaging = new ArrayList<Packaging>();
        //endregion

        addUiActionListeners();

        ivProfile.setVisibility(View.GONE);
        // Setting these texts fires the range text watchers. While the view is not yet attached to
        // a window, isShown returns false, so the seek bar is not moved, but its own range already
        // spans these same values.
        etFromRange.setText("0");
        etToRange.setText("99999");

        aq = new AQuery(getActivity());

        mPrefs.getPrefs(getActivity().getApplicationContext());
        CompanyID = mPrefs.getString("companyid", "");
        CompanyTypeIDForGeneralInfo = mPrefs.getString("companytypeid", "");

        InitializeUI();
    }

    /**
     * Shared between GetGeneralInformation's onPreExecute and onPostExecute, which create and
     * dismiss it.
     */
    private ProgressDialog progressDialog;

    /**
     * Assigned only when the saved profile has agents, as the fallback label for an empty joined
     * name string.
     */
    String default_agent_adatiya_text;
    /**
     * The background fetch starts first, but the section layout and the first UpdateUI run
     * immediately, before any server answer. UpdateTypeOfBusiness and UpdateUI run a second time
     * from onPostExecute.
     */
    private void InitializeUI() {
        initGeneralData();
        updateUiControlsByCompanyType();

        // Joins the saved agents' names with commas and trims the last comma. For names "A" and
        // "B" the loop builds "A,B," and the trim gives "A,B". A single agent with an empty name
        // becomes "," and then "", so the default title text is shown instead.
        if (mEditProfileData.getAgentAdatiya()!=null&&mEditProfileData.getAgentAdatiya().size() > 0 ) {
            default_agent_adatiya_text=getResources().getString(R.string.tv_aadtiya_title);
            selected_aadtiya=mEditProfileData.getAgentAdatiya();
            String selected_aadtiya_names="";
            for (int i = 0; i < selected_aadtiya.size(); i++) {
                selected_aadtiya_names+=selected_aadtiya.get(i).getName()+",";

            }
            if (selected_aadtiya_names.endsWith(",")){
                selected_aadtiya_names=selected_aadtiya_names.substring(0,selected_aadtiya_names.length()-1);
            }
            String textToShow=selected_aadtiya_names.equals("")?default_agent_adatiya_text :selected_aadtiya_names;

            tvAadtiyaTitle.setText(textToShow);
        }
        // With no saved image, the upload prompt row is shown. Otherwise AQuery loads the saved
        // image with memory caching on and file caching off, targeted at the screen width
        // converted from dp to pixels, with no fallback resource.
        ScreenSizeUtils screenSizeUtils = new ScreenSizeUtils(getActivity());
        if (mEditProfileData.getProfileImage() == null) {
            llProfile.setVisibility(View.VISIBLE);
            ivProfile.setVisibility(View.GONE);
        } else {
            llProfile.setVisibility(View.GONE);
            ivProfile.setVisibility(View.VISIBLE);
            aq.id(ivProfile).image(mEditProfileData.getProfileImage(), true, false, UTILS.dpToPx(getActivity(), screenSizeUtils.GET_widthdp()), 0);

        }

    }

    /**
     * One shared listener serves four views and dispatches on view id. The type-of-business
     * picker, the layout observer, the seek bar and the two range fields get their own listeners.
     */
    private void addUiActionListeners() {
        tvAadtiyaTitle.setOnClickListener(mCommonClickListener);
        btnNext.setOnClickListener(mCommonClickListener);
        llProfile.setOnClickListener(mCommonClickListener);
        ivProfile.setOnClickListener(mCommonClickListener);


        tvTypeOfBusiness.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // check if the list dialog is already open
                IdValue selected_business = (IdValue) tvTypeOfBusiness.getTag(tvTypeOfBusiness
                        .getId());
                // The SearchableListFrag tag lookup stops a second picker from opening on a quick
                // double tap. The current selection, read from the tag, is passed in so the dialog
                // can mark it.
                if (!hasExistingPopup(SearchableListFrag.TAG)) {
                    SearchableListFrag searchableListDialogFrag = new SearchableListFrag(
                            getResources().getString(R.string.dd_type_of_business), type_of_business,
                            selected_business, new SearchableListFrag.onSelectionListener() {

                        @Override
                        public void onSelected(IdValue value) {
                            // Storing the chosen IdValue as the tag is what isValidParams and
                            // SetFieldPreserve later read. The visible text is only its label.
                            tvTypeOfBusiness.setTag(tvTypeOfBusiness.getId(), value);
                            tvTypeOfBusiness.setText(value.getValue());

                        }
                    });
                    searchableListDialogFrag.show(getFragmentManager().beginTransaction(),
                            SearchableListFrag.TAG);
                }
            }

        });


        // Removes itself on the first layout pass and does nothing else. The branch picks the
        // older removeGlobalOnLayoutListener name below API 16, where removeOnGlobalLayoutListener
        // does not exist.
        llContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT < 16) {
                            llContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            llContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                    }
                });
        // Dragging the thumbs rewrites the label and both text fields. Those writes fire the text
        // watchers, which set the same values back on the bar while the range row is shown.
        seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                tvFromToToRange.setText(minValue + " - " + maxValue);
                etFromRange.setText(minValue + "");
                etToRange.setText(maxValue + "");
                Log.i(TAG, "User selected new range values: MIN=" + minValue + ", MAX=" + maxValue);
            }
        });
        // The text watchers move the seek bar only while the range row is shown.
        etFromRange.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is skipped, so clearing the field leaves the thumb where it was. A
                // typed number is applied as the new minimum only while the row is on screen.
                if (llRange.isShown() && !etFromRange.getText().toString().isEmpty()) {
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the minimum field: empty text is ignored, and otherwise the typed
                // number becomes the selected maximum while the range row is shown.
                if (llRange.isShown() && !etToRange.getText().toString().isEmpty()) {
                    seekBar.setSelectedMaxValue(Integer.parseInt(etToRange.getText().toString()));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Linear search of the database list for the saved type id. A match sets the field, the tag
     * and the label, and with duplicate ids the last match wins. If nothing matches, the tag stays
     * as it was. With an empty list the body never runs, so the saved value is not parsed.
     */
    private void UpdateTypeOfBusiness() {
        for (int i = 0; i < type_of_business.size(); i++) {
            // Requires getTypeOfBusiness to hold an integer string whenever type_of_business has
            // entries. The saved value is parsed again on each pass of the loop.
            if (type_of_business.get(i).getId() == Integer.parseInt(mEditProfileData.getTypeOfBusiness())) {
                selected_type_of_business = type_of_business.get(i);
                tvTypeOfBusiness.setTag(tvTypeOfBusiness.getId(), selected_type_of_business);
                tvTypeOfBusiness.setText(selected_type_of_business.getValue());
            }
        }
    }

    /**
     * Copies saved text values into the form. The label shows the range as from and to joined by "
     * - ", so 100 and 500 give "100 - 500".
     */
    private void UpdateUI() {

        etCompanyName.setText(mEditProfileData.getCompanyName());
        etOwnerName.setText(mEditProfileData.getOwnerName());
        etFromRange.setText("" + mEditProfileData.getFromRange());
        etToRange.setText("" + mEditProfileData.getToRange());
        tvFromToToRange.setText(mEditProfileData.getFromRange() + " - " + mEditProfileData.getToRange());

        etNoofEmployee.setText(mEditProfileData.getNoOfEmployee());
        // The seek bar is set from the range texts only when the row is visible on screen. The
        // texts must then hold integers, because they are parsed here.
        if (llRange.isShown()) {
            seekBar.setSelectedMinValue(Integer.parseInt(etFromRange.getText().toString()));
            seekBar.setSelectedMaxValue(Integer.parseInt(etToRange.getText().toString()));
        }

    }

    /**
     * Picks a visibility pattern for the company type string. A type not listed here skips
     * displayUiControl, so the rows keep their layout defaults and this path does not call
     * UpdateTypeOfBusiness or UpdateUI. Those still run after the server answers.
     */
    private void updateUiControlsByCompanyType() {
        Type_of_business = mEditProfileData.getCompanyType();
        if (Type_of_business.equals("11")) {
            displayUiControl(true, true, true, false, true, true, true, true, false, false, false, false, false);
        } else if (Type_of_business.equals("20")) {
            displayUiControl(false, true, true, false, false, false, true, true, false, false, false, false, false);
        } else if (Type_of_business.equals("13")) {
            displayUiControl(false, true, true, false, true, false, true, true, false, false, false, false, false);
        } else if (Type_of_business.equals("14")) {
            displayUiControl(true, true, true, false, true, true, true, true, false, false, false,  false, false);
        } else if (Type_of_business.equals("21")) {
            displayUiControl(false, true, true, true, false, true, true, true, false, false, false, false, false);
        } else if (Type_of_business.equals("15")) {
            displayUiControl(false, true, true, false, true, false, true, true, false, false, false, false, false);
        } else if (Type_of_business.equals("16")) {
            displayUiControl(true, true, true, false, true, true, true, true, false, false, false, false, false);
        } else if (Type_of_business.equals("12")) {
            // The booleans map to displayUiControl's parameters by position. Code "12" is the only
            // one that passes true in the eleventh slot, Packaging, so it alone builds the
            // packaging checkboxes.
            displayUiControl(false, true, true, false, false, false, true, true, false, false, true, false, false);
        } else if (Type_of_business.equals("10")) {
            displayUiControl(false, true, true, true, true, true, true, true, true, false, false, false, false);
        } else if (Type_of_business.equals("19")) {
            displayUiControl(false, true, true, false, false, false, true, true, false, false, false, false, false);
        } else if (Type_of_business.equals("17")) {
            displayUiControl(false, true, true, false, true, false, true, true, false, false, false, false, false);
        } else if (Type_of_business.equals("18")) {
            displayUiControl(true, true, true, false, true, true, true, true, false, false, false, false, false);
        } else if (Type_of_business.equals("9")) {
            // For "9", the type-of-business row stays hidden. The employee count, deals-in, range,
            // agent title and customer-type rows are shown, and the customer-type checkboxes are
            // built from the database.
            displayUiControl(false, true, true, true, true, true, true, true, false, true, false, true, true);
        }


    }

    /**
     * Opens the database once, loads the lookup tables only for the sections it shows, builds
     * their checkboxes, closes the database, and then refreshes the type selection and the text
     * fields. A section left hidden keeps the empty list set in init.
     */
    public void displayUiControl(boolean typeofbusiness, boolean companyname, boolean ownername, boolean noofemployee, boolean dealsin,
                                 boolean rangefromto, boolean PackagingType, boolean Packagingdropdown, boolean RangeSeekBar, boolean AgentAdatiya, boolean Packaging,
                                 boolean adatiyatitle, boolean Wholesaleronlineretailer) {
        mDbManager.openDb();
        if (typeofbusiness) {
            llTypeOfBusiness.setVisibility(View.VISIBLE);
            // Filled only when the row is shown, so with the row hidden UpdateTypeOfBusiness
            // searches an empty list and changes nothing.
            type_of_business = DbManager.ENUM.getEnumFromEnumId(CONSTANTS.EnumTypeAgentType);
        } else {
            llTypeOfBusiness.setVisibility(View.GONE);
        }
        if (companyname) {
            llCompanyName.setVisibility(View.VISIBLE);
        } else {
            llCompanyName.setVisibility(View.GONE);
        }
        if (ownername) {
            llOwnerName.setVisibility(View.VISIBLE);
        } else {
            llOwnerName.setVisibility(View.GONE);
        }
        if (noofemployee) {
            llNoofEmployee.setVisibility(View.VISIBLE);

        } else {
            llNoofEmployee.setVisibility(View.GONE);
        }
        if (dealsin) {
            llDealsIn.setVisibility(View.VISIBLE);
            // The checkboxes are built right after the list loads, and their checked state is
            // copied from the saved profile at creation.
            all_dealsin = DbManager.ENUM.getAllDealsIn(CONSTANTS.EnumTypeDealsIn);
            AddDealsInCheckboxes();
        } else {
            llDealsIn.setVisibility(View.GONE);
        }
        if (rangefromto) {
            llRange.setVisibility(View.VISIBLE);
        } else {
            llRange.setVisibility(View.GONE);
        }
        if (AgentAdatiya) {
            llAgentAdatiya.setVisibility(View.VISIBLE);
        } else {
            llAgentAdatiya.setVisibility(View.GONE);
        }
        if (Packaging) {
            llPackaging.setVisibility(View.VISIBLE);
            packaging = DbManager.ENUM.getPackagingType(
                    CONSTANTS.EnumTypeBusiness);
            AddPackagingCheckboxes();
        } else {
            llPackaging.setVisibility(View.GONE);
        }
        if (adatiyatitle) {
            llAdatiyaTitle.setVisibility(View.VISIBLE);
        } else {
            llAdatiyaTitle.setVisibility(View.GONE);
        }
        if (Wholesaleronlineretailer) {
            llWholesaler_Retailers_Online.setVisibility(View.VISIBLE);
            all_Wholesaler_Retailers_Online = DbManager.ENUM.getAllWholesalerRetailersOnline(CONSTANTS.EnumCustomerTypes);
            AddWholesalerRetailersOnlineCheckboxes();
        } else {
            llWholesaler_Retailers_Online.setVisibility(View.GONE);
        }
        // Closed only after every section's table has been read. The two refresh calls that follow
        // do not touch the database.
        mDbManager.closeDb();
        UpdateTypeOfBusiness();
        UpdateUI();

    }

    /**
     * Without a connection, the fetch is skipped and error dialog 1 is shown, so agent_adatiya
     * stays empty and the agent selection dialog has nothing to offer.
     */
    private void initGeneralData() {
        Log.d(TAG, "initGeneralData");
        if (UTILS.isNetworkAvailable(getActivity()))
            new GetGeneralInformation().execute();
        else {
            showErrorDialog(1, null,
                    getString(R.string.no_internet_connection), null, null,
                    getString(R.string.btn_neutral));
        }

    }

    /**
     * Works together with the camera path. grabImage stores no state for later, but when
     * mOnActivityResultIntent is still set on resume, the size check and crop are run here against
     * TempURI.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mOnActivityResultIntent != null) {
            try {


                selectedProfileImagePath = FileUtils.getPath(getActivity(), TempURI);
                // File size in whole KiB, compared against 5120 KiB, which is 5 MiB. A
                // 6,000,000-byte file gives 5859, which is over the limit, so dialog 10 is shown
                // and no crop starts.
                long imageLength = new File(selectedProfileImagePath).length() / 1024;
                if (imageLength > 5120) {
                    showErrorDialog(10, null,
                            getString(R.string.big_size), null, null,
                            getString(R.string.btn_neutral));
                    mOnActivityResultIntent = null;
                } else {
                    performCrop();
                    // The pending intent is cleared once the image has been checked, so the size
                    // check and its dialog run only once.
                    mOnActivityResultIntent = null;
                }

            } catch (Exception e) {
                // On an exception the pending intent is not cleared, so the next onResume tries
                // the same check again.
                e.printStackTrace();
                UTILS.appendLog(e.toString());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Fetch from root and assign focus change listener
     */

    public void handleFocusableViews(View view) {
        // Depth-first walk from the given view. Every EditText gets the shared focus listener. The
        // ViewGroup branch recurses into children, so nested fields are reached at any depth.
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
     * Item positions decide the action: 0 starts the camera after a permission check, 1 opens the
     * album, and 2 is the cancel entry.
     */
    public void ShowDialogForImage() {
        final CharSequence[] items = {"Take Photo", "Choose From Gallery",
                getString(R.string.btn_cancel)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        // Builds the list of camera and storage permissions that are still
                        // missing. Granted ones are removed through the iterator, which avoids a
                        // ConcurrentModificationException during the loop.
                        List<String> permissions = new ArrayList<String>();
                        permissions.add(Manifest.permission.CAMERA);
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        for (Iterator<String> iterator = permissions.iterator(); iterator.hasNext(); ) {
                            String permission = (String) iterator.next();
                            if (ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                                iterator.remove();
                            }
                        }
                        // If anything is missing, the request goes out with code 101 and the
                        // camera is not opened yet. onRequestPermissionsResult opens it once every
                        // requested permission is granted.
                        if (permissions.size() > 0) {
                            requestPermissions(permissions.toArray(new String[permissions.size()]), 101);
                            break;
                        }

                        getImageFromCamera();
                        break;
                    case 1:
                        // The album path needs only external storage write permission. Request
                        // code 102 brings the answer back to onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            getDataFromGallary();
                        } else {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                        }
                        break;
                    case 2:
                        AlertDialog alertDialog = builder.show();
                        alertDialog.dismiss();
                        break;
                }

            }
        });
        builder.show();

    }

    /**
     * Starts the in-app album screen through the host activity with request code 2000. Its result
     * carries the chosen file path in the "single_path" extra.
     */
    private void getDataFromGallary() {

        Intent chooseImageIntent = new Intent(getActivity(), AlbumActivity.class);
        getActivity().startActivityForResult(chooseImageIntent, 2000);
    }

    /**
     * Launches a camera app that writes its picture to a new file, whose URI is kept in mImageUri
     * for grabImage. Nothing starts if no app can handle ACTION_IMAGE_CAPTURE.
     */
    private void getImageFromCamera() {

        Intent intent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // Creates a fresh file in the .temp folder and deletes it at once. Any failure here, for
        // example storage being unavailable, is ignored.
        try {
            createTemporaryFile("picture", ".jpg").delete();// delete old picture
        } catch (Exception e) {
        }
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            mImageUri = Uri.fromFile(getOutputMediaFile());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            getActivity().startActivityForResult(intent, 3000);
        }
    }

    /**
     * Needs TempURI set beforehand. Asks for a square 1:1 crop scaled to 256 by 256 pixels, with
     * return-data set so the result can arrive as a bitmap in the "data" extra. The result comes
     * back under request code 4000.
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
        getActivity().startActivityForResult(cropIntent, 4000);

    }

    /**
     * The image currently moving through the pipeline. It is set by grabImage, by the album
     * result, and, after cropping, to the MediaStore copy of the cropped bitmap.
     */
    private Uri TempURI;

    /**
     * Request code 4000 is the crop result, 1 matches the target code given to the agent selection
     * dialog, 2000 is the album and 3000 is the camera. Cancelled crop and camera results return
     * without changing anything.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, requestCode + " Req.");
        switch (requestCode) {
            case 4000:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                try {

                    Bitmap bitmap = null;
                    // The cropped picture comes either as a bitmap in the "data" extra, when no
                    // URI is returned, or is loaded from the returned URI.
                    if (data.getData() == null) {
                        Bundle extras = data.getExtras();
                        bitmap = (Bitmap) extras.get("data");
                    } else {

                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The bitmap is saved into MediaStore and its file path is resolved. The
                    // picture is then shown in ivProfile, and the path is stored in
                    // mEditProfileData and in selectedProfileImagePath, which GetData sends as
                    // "image".
                    TempURI = getImageUri(getActivity(), bitmap);


                    selectedProfileImagePath = FileUtils.getPath(getActivity(), TempURI);
                    File file = new File(selectedProfileImagePath);
                    AQuery mAq = new AQuery(getActivity());
                    ScreenSizeUtils screenSizeUtils = new ScreenSizeUtils(getActivity());

                    mAq.id(ivProfile).image(file, UTILS.dpToPx(getActivity(), screenSizeUtils.GET_widthdp()));
                    mEditProfileData.setProfileImage(selectedProfileImagePath);
                    llProfile.setVisibility(View.GONE);
                    ivProfile.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    // Both the joined names and the parcelable list must be present, so a result
                    // lacking either leaves the current selection and title untouched.
                    if (resultCode == Activity.RESULT_OK && data.hasExtra("selected_aadtiya_names") && data.hasExtra("selected_aadtiya_list")) {
                        selected_aadtiya = data.getParcelableArrayListExtra("selected_aadtiya_list");
                        Log.d(TAG, "list:" + selected_aadtiya.toString());
                        tvAadtiyaTitle.setText(data.getStringExtra("selected_aadtiya_names"));
                        checkAadtiyaSelectionExists();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2000:// select image
                // The album path is turned into a file URI and cropped straight away, without the
                // size check used on the camera path.
                if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
                    try {
                        String fileName = data.getStringExtra("single_path");
                        TempURI = Uri.fromFile(new File(fileName));

                        performCrop();
                    } catch (Exception e) {
                        e.printStackTrace();
                        UTILS.appendLog(e.toString());
                    }
                }
                break;
            case 3000:// capture image
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                try {
                    // The returned intent is kept only when it is not null. grabImage clears it
                    // once it reaches the size check. If grabImage fails before that point, a kept
                    // intent makes onResume repeat the check.
                    if (data != null) {
                        mOnActivityResultIntent = data;
                    }
                    grabImage();
                } catch (Exception e) {
                    e.printStackTrace();
                    UTILS.appendLog(e.toString());
                }

                break;
            default:
        }
    }

    /**
     * Loads the full-size picture the camera wrote to mImageUri, saves a copy into MediaStore as
     * TempURI, and applies the 5120 KiB limit before cropping. Load failures are only logged.
     */
    public void grabImage() {
        ContentResolver cr = getActivity().getContentResolver();
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, mImageUri);
            TempURI = getImageUri(getActivity(), bitmap);
            try {
                selectedProfileImagePath = FileUtils.getPath(getActivity(), TempURI);
                long imageLength = new File(selectedProfileImagePath).length() / 1024;
                if (imageLength > 5120) {
                    showErrorDialog(10, null,
                            getString(R.string.big_size), null, null,
                            getString(R.string.btn_neutral));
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
     * insertImage adds the bitmap to the device media store with the title "Title" and returns a
     * content URI string, which is parsed here. The JPEG compression at quality 100 writes into a
     * local buffer that is not returned.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row the content resolver returns for the URI, which holds
     * a file path for media-store images.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    /**
     * Makes the hidden .temp folder at the root of external storage if needed; mkdir creates only
     * that single level. createTempFile then adds a unique number between the prefix and the
     * extension.
     */
    private File createTemporaryFile(String part, String ext) throws Exception {
        File tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }
        return File.createTempFile(part, ext, tempDir);
    }

    /**
     * Chooses a folder named MyApp under the public Pictures directory when external storage is
     * mounted, and the download cache directory otherwise. Returns null if the folder cannot be
     * created.
     */
    public File getOutputMediaFile() {
        File mediaStorageDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mediaStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), "MyApp");
        } else {
            mediaStorageDir = Environment.getDownloadCacheDirectory();
        }

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // Create a media file name

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // Names follow IMG_ plus the yyyyMMdd_HHmmss pattern in the default locale and .jpg, so
        // two shots within the same second get the same name.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
        return mediaFile;
    }

    /**
     * The checks run in a fixed order, and only the first failure is shown. The selection checks
     * refill company_deals, company_packaging and company_Wholesaler_Retailers_Online as a side
     * effect. Because they sit left of &&, they run even when their section is hidden, but only
     * once every earlier check has passed.
     */
    private boolean isValidParams() {
        // A null tag means no type has been picked in the picker or restored by
        // UpdateTypeOfBusiness. This check applies only while the label is on screen.
        if (tvTypeOfBusiness.isShown() && tvTypeOfBusiness.getTag(tvTypeOfBusiness
                .getId()) == null) {
            showErrorDialog(0, null,
                    getString(R.string.error_type_of_business), null, null,
                    getString(R.string.btn_neutral));
            return false;
        } else if (!checkPackagingSelectionExists() && llPackaging.isShown()) {
            showErrorDialog(0, null,
                    getString(R.string.error_packaging), null, null,
                    getString(R.string.btn_neutral));
            return false;
        } else if (etCompanyName.getText().toString().trim().length() < 1) {
            showErrorDialog(0, null,
                    getString(R.string.error_company_name), null, null,
                    getString(R.string.btn_neutral));
            return false;
        } else if (etOwnerName.getText().toString().trim().length() < 1) {
            showErrorDialog(0, null,
                    getString(R.string.error_owner_name), null, null,
                    getString(R.string.btn_neutral));
            return false;

        } else if (etNoofEmployee.getText().toString().trim().length() < 1 && etNoofEmployee.isShown()) {
            showErrorDialog(0, null,
                    getString(R.string.error_noofemployee), null, null,
                    getString(R.string.btn_neutral));
            return false;

        } else if (!checkDealsInSelectionExists() && llDealsIn.isShown()) {
            showErrorDialog(0, null,
                    getString(R.string.error_dealsin), null, null,
                    getString(R.string.btn_neutral));
            return false;
        } else if (!checkWholesalerRetailersOnlineSelectionExists() && llWholesaler_Retailers_Online.isShown()) {
            showErrorDialog(0, null,
                    getString(R.string.error_customer_type), null, null,
                    getString(R.string.btn_neutral));
            return false;

        } else if (llRange.isShown() && (etFromRange.getText().toString().isEmpty()
                || etToRange.getText().toString().isEmpty() || Integer.parseInt(
                etFromRange.getText().toString()) >
                Integer.parseInt(
                        etToRange.getText().toString()))) {
            // Reached when either range field is empty or the lower bound exceeds the upper one.
            // "500" to "100" fails because 500 > 100, while equal values such as "200" to "200"
            // pass.
            showErrorDialog(0, null,
                    getString(R.string.error_from_to_range), null, null,
                    getString(R.string.btn_neutral));
            return false;

        }
        return true;
    }

    /**
     * Each checkbox's view id is the deals-in id set in AddDealsInCheckboxes, so checked boxes
     * become CompanyDeals entries with that id. An empty container gives false and an empty list.
     */
    private boolean checkDealsInSelectionExists() {
        company_deals.clear();
        boolean isdealsinselected = false;
        for (int i = 0; i < llDealsInCheckBox.getChildCount(); i++) {
            View view = llDealsInCheckBox.getChildAt(i);
            if (view instanceof CheckBox && ((CheckBox) view).isChecked()) {
                company_deals.add(new CompanyDeals(0, view.getId()));
                isdealsinselected = true;
            }
        }
        return isdealsinselected;
    }

    /**
     * Same scan as checkDealsInSelectionExists, for the customer-type boxes, rebuilding
     * company_Wholesaler_Retailers_Online from the checked view ids.
     */
    private boolean checkWholesalerRetailersOnlineSelectionExists() {
        company_Wholesaler_Retailers_Online.clear();
        boolean isdealsinselected = false;
        for (int i = 0; i < llWholesaler_Retailers_Online_CheckBox.getChildCount(); i++) {
            View view = llWholesaler_Retailers_Online_CheckBox.getChildAt(i);
            if (view instanceof CheckBox && ((CheckBox) view).isChecked()) {
                company_Wholesaler_Retailers_Online.add(new CompanyWholesalerRetailersOnline(0, view.getId()));
                isdealsinselected = true;
            }
        }
        return isdealsinselected;
    }

    /**
     * Same scan again for the packaging boxes, rebuilding company_packaging. Returns false when
     * nothing is checked or no boxes were built.
     */
    private boolean checkPackagingSelectionExists() {
        company_packaging.clear();
        boolean isdealsinselected = false;
        for (int i = 0; i < llPackagingCheckBox.getChildCount(); i++) {
            View view = llPackagingCheckBox.getChildAt(i);
            if (view instanceof CheckBox && ((CheckBox) view).isChecked()) {
                company_packaging.add(new CompanyPackaging(0, view.getId()));
                isdealsinselected = true;
            }
        }
        return isdealsinselected;
    }

    /**
     * Rebuilds the deals-in checkboxes from all_dealsin. Old boxes are removed first, so calling
     * it again does not add duplicates.
     */
    private void AddDealsInCheckboxes() {
        // Keyed by id string, this keeps database order and merges repeated ids. For ids 3, 5, 3,
        // two boxes appear, with 3 first, and its label comes from the last entry because
        // re-putting a key keeps its first position.
        Map<String, String> map = new LinkedHashMap<String, String>();


        for (int i = 0; i < all_dealsin.size(); i++) {
            map.put(String.valueOf(all_dealsin.get(i).getDealsInId()), all_dealsin.get(i).getDealsInName());

        }

        llDealsInCheckBox.removeAllViews();

        Iterator hmIterator = map.entrySet().iterator();
        while (hmIterator.hasNext()) {
            Map.Entry mapElement = (Map.Entry) hmIterator.next();
            try {
                AllDealsincheckBox = new CheckBox(getActivity());
                // The numeric id becomes the view id, which is how the selection scans recover it
                // later. A key that fails to parse throws into the catch, and that box is skipped.
                AllDealsincheckBox.setId(Integer.parseInt(mapElement.getKey().toString()));
                AllDealsincheckBox.setText(mapElement.getValue().toString());
                // Ids are compared as integers, so a saved "05" still checks the box with id 5.
                if (mEditProfileData.getDealsIn() != null && !mEditProfileData.getDealsIn().isEmpty()) {
                    for (int i = 0; i < mEditProfileData.getDealsIn().size(); i++) {
                        if (Integer.parseInt(mapElement.getKey().toString()) == Integer.parseInt(mEditProfileData.getDealsIn().get(i))) {
                            AllDealsincheckBox.setChecked(true);
                        }
                    }

                }
                // Left padding is a fixed 40 pixels and the other sides come from a resource. The
                // one-argument setTextSize treats the integer resource as scaled pixels.
                int dpi = getResources().getInteger(R.integer.checkbox_padding);
                AllDealsincheckBox.setTextSize(getResources().getInteger(R.integer.custom_edittext_font_size));
                AllDealsincheckBox.setTypeface(typeRegular);
                AllDealsincheckBox.setButtonDrawable(R.drawable.ncheckbox);
                AllDealsincheckBox.setPadding(40, dpi, dpi, dpi);
                llDealsInCheckBox.addView(AllDealsincheckBox);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same build as AddDealsInCheckboxes for customer types. The only differences are that the
     * text size comes from the radio-button font size resource, with the sp unit given explicitly.
     */
    private void AddWholesalerRetailersOnlineCheckboxes() {
        Map<String, String> map = new LinkedHashMap<String, String>();


        for (int i = 0; i < all_Wholesaler_Retailers_Online.size(); i++) {
            map.put(String.valueOf(all_Wholesaler_Retailers_Online.get(i).getWholesalerRetailersOnlineId()), all_Wholesaler_Retailers_Online.get(i).getWholesalerRetailersOnlineName());

        }

        llWholesaler_Retailers_Online_CheckBox.removeAllViews();

        Iterator hmIterator = map.entrySet().iterator();
        while (hmIterator.hasNext()) {
            Map.Entry mapElement = (Map.Entry) hmIterator.next();
            try {
                AllWholesalerRetailersOnlinecheckBox = new CheckBox(getActivity());
                AllWholesalerRetailersOnlinecheckBox.setId(Integer.parseInt(mapElement.getKey().toString()));
                AllWholesalerRetailersOnlinecheckBox.setText(mapElement.getValue().toString());
                if (mEditProfileData.getWholesalerRetailersOnline() != null && !mEditProfileData.getWholesalerRetailersOnline().isEmpty()) {
                    for (int i = 0; i < mEditProfileData.getWholesalerRetailersOnline().size(); i++) {
                        if (Integer.parseInt(mapElement.getKey().toString()) == Integer.parseInt(mEditProfileData.getWholesalerRetailersOnline().get(i))) {
                            AllWholesalerRetailersOnlinecheckBox.setChecked(true);
                        }
                    }

                }
                int dpi = getResources().getInteger(R.integer.checkbox_padding);
                int textsize = getResources().getInteger(R.integer.radio_button_font_size);
                AllWholesalerRetailersOnlinecheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize);
                AllWholesalerRetailersOnlinecheckBox.setTypeface(typeRegular);
                AllWholesalerRetailersOnlinecheckBox.setButtonDrawable(R.drawable.ncheckbox);
                AllWholesalerRetailersOnlinecheckBox.setPadding(40, dpi, dpi, dpi);
                llWholesaler_Retailers_Online_CheckBox.addView(AllWholesalerRetailersOnlinecheckBox);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies each selected agent's value into a CompanyAgentAdatiya entry, and an empty selection
     * leaves the list empty. It runs only from the dialog result, so agents restored from the
     * saved profile reach the next page through mEditProfileData instead.
     */
    private void checkAadtiyaSelectionExists() {
        company_agent_adatiya.clear();
        if (selected_aadtiya.size()>0){
            for (int i = 0; i < selected_aadtiya.size(); i++) {
                company_agent_adatiya.add(new CompanyAgentAdatiya(0, selected_aadtiya.get(i).getValue()));
            }
        }

    }

    /**
     * Packaging version of the checkbox builder. It uses the same LinkedHashMap merge, the same
     * id-as-view-id rule and the same pre-check against the saved profile.
     */
    private void AddPackagingCheckboxes() {
        Map<String, String> map = new LinkedHashMap<String, String>();


        for (int i = 0; i < packaging.size(); i++) {
            map.put(String.valueOf(packaging.get(i).getPackagingId()), packaging.get(i).getPackagingName());
        }
        llPackagingCheckBox.removeAllViews();

        Iterator hmIterator = map.entrySet().iterator();
        while (hmIterator.hasNext()) {
            Map.Entry mapElement = (Map.Entry) hmIterator.next();
            try {
                PackagingcheckBox = new CheckBox(getActivity());
                PackagingcheckBox.setId(Integer.parseInt(mapElement.getKey().toString()));
                PackagingcheckBox.setText(mapElement.getValue().toString());
                if (mEditProfileData.getPackaging() != null && !mEditProfileData.getPackaging().isEmpty()) {
                    for (int i = 0; i < mEditProfileData.getPackaging().size(); i++) {
                        if (Integer.parseInt(mapElement.getKey().toString()) == Integer.parseInt(mEditProfileData.getPackaging().get(i))) {
                            PackagingcheckBox.setChecked(true);
                        }
                    }

                }
                int dpi = getResources().getInteger(R.integer.checkbox_padding);
                PackagingcheckBox.setTextSize(getResources().getInteger(R.integer.custom_edittext_font_size));
                PackagingcheckBox.setTypeface(typeRegular);
                PackagingcheckBox.setButtonDrawable(R.drawable.ncheckbox);
                PackagingcheckBox.setPadding(40, dpi, dpi, dpi);
                llPackagingCheckBox.addView(PackagingcheckBox);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the form back into mEditProfileData. Name, owner and agent selection are always
     * saved. Fields in hidden sections keep their previous values, and any exception ends the copy
     * silently, leaving the fields after it unchanged.
     */
    private void SetFieldPreserve() {
        try {
            ArrayList<String> lst_dealsin = new ArrayList<String>();
            ArrayList<String> lst_packaging = new ArrayList<String>();
            ArrayList<String> lst_wholesalerretailersonline = new ArrayList<String>();

            mEditProfileData.setCompanyName(etCompanyName.getText().toString());
            mEditProfileData.setOwnerName(etOwnerName.getText().toString());
            mEditProfileData.setAgentAdatiya(selected_aadtiya);
            // Saved only when the row is visible and the label no longer shows the hint text, at
            // which point the tag is expected to hold the picked IdValue.
            if (llTypeOfBusiness.isShown() && (!tvTypeOfBusiness.getText().equals(getResources().getString(R.string.dd_type_of_business_hint)))) {
                IdValue idValue = (IdValue) tvTypeOfBusiness
                        .getTag(tvTypeOfBusiness.getId());
                mEditProfileData.setTypeOfBusiness(String.valueOf(idValue.getId()));
            }
            if (llNoofEmployee.isShown()) {
                mEditProfileData.setNoOfEmployee(etNoofEmployee.getText().toString());
            }
            if (llRange.isShown()) {
                mEditProfileData.setFromRange(etFromRange.getText().toString());
                mEditProfileData.setToRange(etToRange.getText().toString());
            }
            if (llDealsIn.isShown()) {
                for (int i = 0; i < llDealsInCheckBox.getChildCount(); i++) {
                    View view = llDealsInCheckBox.getChildAt(i);
                    if (view instanceof CheckBox && ((CheckBox) view).isChecked()) {
                        lst_dealsin.add(String.valueOf(view.getId()));
                    }
                }
                mEditProfileData.setDealsIn(lst_dealsin);
            }
            if (llWholesaler_Retailers_Online.isShown()) {
                for (int i = 0; i < llWholesaler_Retailers_Online_CheckBox.getChildCount(); i++) {
                    View view = llWholesaler_Retailers_Online_CheckBox.getChildAt(i);
                    if (view instanceof CheckBox && ((CheckBox) view).isChecked()) {
                        lst_wholesalerretailersonline.add(String.valueOf(view.getId()));
                    }
                }
                mEditProfileData.setWholesalerRetailersOnline(lst_wholesalerretailersonline);
            }
            if (llPackaging.isShown()) {
                for (int i = 0; i < llPackagingCheckBox.getChildCount(); i++) {
                    View view = llPackagingCheckBox.getChildAt(i);
                    if (view instanceof CheckBox && ((CheckBox) view).isChecked()) {
                        lst_packaging.add(String.valueOf(view.getId()));
                    }
                }
                mEditProfileData.setPackaging(lst_packaging);
            }
        } catch (Exception e) {

        }

    }

    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // managedQuery hands the cursor's lifecycle to the activity. The DATA column is looked up
        // with getColumnIndexOrThrow, so a URI without that column throws rather than returning a
        // path.
        Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    // region Error Dialog related methods
    private boolean hasExistingPopup(String tag) {
        // Looks for a fragment already added under the given tag. It is used to keep the picker,
        // the agent dialog and error dialogs from opening twice.
        Fragment prev = getFragmentManager().findFragmentByTag(tag);
        return (prev != null) ? true : false;

    }

    /**
     * Only one error dialog is shown at a time under the "error_dialog" tag, and a call made while
     * one is up is dropped. Request codes used in this class: 0 for validation, 1 for no network,
     * 10 for an oversized image and 11 for an empty server response.
     */
    private void showErrorDialog(int requestCode, Bundle data,
                                 String messageToDisplay, String postiveButtonText,
                                 String negativeButtonText, String neutralButtonText) {
        if (!hasExistingPopup("error_dialog")) {
            DialogFragment mErrorDialog = ComponentErrorDialog.newInstance(
                    false, requestCode, data, messageToDisplay,
                    postiveButtonText, negativeButtonText, neutralButtonText);
            mErrorDialog.setTargetFragment(this, requestCode);
            mErrorDialog.show(getFragmentManager().beginTransaction(),
                    "error_dialog");
        }
    }

    /**
     * The three button callbacks have no body, so closing an error dialog returns the user to the
     * form in the same state.
     */
    @Override
    public void onErrorPostiveButtonClicked(int requestCode, Bundle data) {

    }

    @Override
    public void onErrorNegativeButtonClicked(int requestCode, Bundle data) {

    }

    @Override
    public void onErrorNeutralButtonClicked(int requestCode, Bundle data) {

    }
    // endregion

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 101 comes from the camera request and needs every permission granted. An empty
        // result, as when the request is interrupted, counts as denied. Code 102 comes from the
        // gallery request and checks only its single permission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {


            case 101:
                List<String> arrList = new ArrayList<String>();
                for (int i = 0; i < permissions.length; ++i) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        arrList.add(permissions[i]);
                    }
                }
                if (grantResults.length == 0 || arrList.size() > 0) {
                    Toast.makeText(getActivity(), getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
                } else {
                    getImageFromCamera();
                }
                break;
            case 102:
                if (grantResults == null || grantResults.length == 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), getString(R.string.gallery_permission), Toast.LENGTH_SHORT).show();
                } else {
                    getDataFromGallary();
                }
                break;
        }
    }


    /**
     * Set only by a successful camera result that returned an intent. onResume reads it, and
     * grabImage and onResume clear it.
     */
    private Intent mOnActivityResultIntent = null;

    /**
     * Called after isValidParams passes, so the company_* lists reflect the checkboxes as they
     * were just validated. SetFieldPreserve runs first so mEditProfileData is current when the
     * next page reads it.
     */
    public void GetData() {
        SetFieldPreserve();
        // With an empty company type nothing is handed on and the user stays on this page.
        // Otherwise the parent fragment, which must be an EditProfileFragment for the cast to
        // work, swaps in page two.
        if (!mEditProfileData.getCompanyType().equals("")) {
            Fragment mFragment = new EditProfileFrag2();
            Bundle b = new Bundle();
            b.putParcelableArrayList("state", state);
            b.putParcelableArrayList("city", city);
            b.putParcelableArrayList("market", market);
            b.putParcelableArrayList("dealsin", company_deals);
            b.putParcelableArrayList("WholesalerRetailersOnline", company_Wholesaler_Retailers_Online);
            b.putParcelableArrayList("packaging", company_packaging);
            b.putParcelableArrayList("agentadatiya", company_agent_adatiya);
            b.putString("image", selectedProfileImagePath);
            mFragment.setArguments(b);
            ((EditProfileFragment) getParentFragment()).replaceFragment(mFragment,
                    true);
            Log.d(TAG, mEditProfileData.toString());
        }

    }

    //region GetGeneralInformation
    private class GetGeneralInformation extends AsyncTask<Void, Void, Void> {

        /**
         * Starts as empty text. onPostExecute treats an empty string as no answer from the server
         * and shows dialog 11.
         */
        private String response = "";

        public GetGeneralInformation() {
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Not cancelable, so the user cannot leave the form while the request runs.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog
                    .setTitle(getResources().getString(R.string.progress_title));
            progressDialog.setMessage(getResources().getString(
                    R.string.progress_message));
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        /**
         * Runs off the main thread and only fills response. Views and lists are touched later in
         * onPostExecute, on the main thread.
         */
        @Override
        protected Void doInBackground(Void... arg0) {

            // The company type and company ids read from preferences in init are sent as form
            // fields of a POST request.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("CompanyTypeID", CompanyTypeIDForGeneralInfo));

            nameValuePairs.add(new BasicNameValuePair("CompanyID", CompanyID));

            String URL = API.GET_GENERAL_INFORMATION.URL;

            response = WebAPIRequest.performRequestAsString(URL, "POST",
                    nameValuePairs);
            Log.d(TAG, "params: " + nameValuePairs.toString());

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

                if (response.equalsIgnoreCase("")) {

                    showErrorDialog(11, null,
                            getResources().getString(R.string.no_response_from_server), null,
                            null, getString(R.string.btn_neutral));


                } else {
                    // Only the lstAgentAadtiya array is read from the response. A missing or null
                    // array leaves agent_adatiya empty after the clear.
                    JSONObject mainObj = new JSONObject(response);

                    // Cleared first so that running the task again replaces the agents instead of
                    // appending duplicates.
                    agent_adatiya.clear();
                    if (!mainObj.isNull("lstAgentAadtiya")) {
                        JSONArray dataArray = mainObj.getJSONArray("lstAgentAadtiya");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject obj = dataArray.getJSONObject(i);
                            String value = "", name = "";
                            // A missing "value" or "name" key defaults to an empty string. The
                            // value is then parsed as the integer id of the AgentAdatiya entry.
                            if (obj.has("value")) {
                                value = obj.getString("value");
                            }
                            if (obj.has("name")) {
                                name = obj.getString("name");
                            }
                            Log.d(TAG, name + " " + value);
                            agent_adatiya.add(new AgentAdatiya(Integer.parseInt(value), name));
                        }
                    }

                    // Reapplies the saved type and text values after the fetch. The seek bar moves
                    // only if the range row is on screen at this moment.
                    progressDialog.dismiss();
                    UpdateTypeOfBusiness();
                    UpdateUI();

                }
            } catch (Resources.NotFoundException e) {
                // Only missing resources and JSON errors are caught here, and both are just
                // logged, leaving the form as it was.
                e.printStackTrace();

            } catch (JSONException e) {

                e.printStackTrace();

            }

        }

    }

    //endregion
    // variables
    private String selectedProfileImagePath = "";
    /**
     * Assigned in init and used by displayUiControl to open and close the database around its
     * table reads.
     */
    DbManager mDbManager;
    /**
     * The camera output file URI set by getImageFromCamera and read back by grabImage.
     */
    Uri mImageUri;

    // region Click Listeners
    private View.OnClickListener mCommonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // Dispatches by view id. Next validates and then moves on, the two profile views open
            // the photo chooser, and the agent title opens the multi-select dialog. The keyboard
            // is hidden first in each case.
            switch (view.getId()) {
                case R.id.btnCancel:
                    UTILS.hideKb(getActivity(), view);
                    getActivity().onBackPressed();
                    break;
                case R.id.btnNext:
                    // If validation fails, an error dialog is shown by isValidParams and the page
                    // stays. GetData runs only after every visible check has passed.
                    if (isValidParams()) {
                        UTILS.hideKb(getActivity(), view);
                        GetData();
                    }
                    break;
                case R.id.ivProfile:
                    UTILS.hideKb(getActivity(), view);
                    ShowDialogForImage();
                    break;
                case R.id.llProfile:
                    UTILS.hideKb(getActivity(), view);
                    ShowDialogForImage();
                    break;
                case R.id.tvAadtiyaTitle:
                    UTILS.hideKb(getActivity(), view);
                    // Passes the full agent list and the current selection to the dialog. Target
                    // request code 1 routes its answer to case 1 of onActivityResult.
                    if (!hasExistingPopup("agentadatiyadialog")) {
                        DialogFragment mDialog = ComponentMultiAgentAdatiyaSelection
                                .newInstance(agent_adatiya, selected_aadtiya);
                        mDialog.setTargetFragment(EditProfileFrag1.this, 1);
                        mDialog.show(getFragmentManager().beginTransaction(),
                                "agentadatiyadialog");
                    }
                    break;
                default:
            }
        }
    };

    // region Focus Listeners
    private View.OnFocusChangeListener mCommonFocusChangeListener = new View.OnFocusChangeListener() {

        // Hides the soft keyboard when an EditText loses focus and shows it when one gains focus.
        // handleFocusableViews attaches this listener to fields.
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Log.d(TAG, "hasFocus " + hasFocus);
            if (v instanceof EditText) {
                if (!hasFocus) {
                    Log.d(TAG, "going to hide");

                    UTILS.hideKb(getActivity(), v);

                } else {
                    Log.d(TAG, "going to show");
                    UTILS.showKb(getActivity(), v);

                }
            }

        }
    };
    // endregion




}
