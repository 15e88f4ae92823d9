/*
 * Second step of a profile-editing form. It shows an address field and state, city and market
 * pickers, and which of these appear depends on the company type held in the shared
 * EditProfileFragment.mEditProfileData. The pickers are filled from the fragment arguments and a
 * local enum database, and edits are copied back to that shared object on pause and before each
 * upload. Update validates the visible fields, posts a JSON body built from the shared data, the
 * picker tags and the argument lists, and on success may upload a logo as a multipart request with
 * progress. Both requests run in AsyncTasks, and their results are reported through error and
 * success dialogs that target this fragment.
 */
package com.at.textileduniya;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.CustomMultiPartEntity;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.CommonSuccessDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.components.commons.SearchableListFrag;
import com.at.textileduniya.models.CompanyAgentAdatiya;
import com.at.textileduniya.models.CompanyDeals;
import com.at.textileduniya.models.CompanyPackaging;
import com.at.textileduniya.models.CompanyWholesalerRetailersOnline;
import com.at.textileduniya.models.IdValue;
import com.at.textileduniya.widget.IconizedEdittext;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.MIME;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The error and success dialogs are shown with this fragment as their target, which is why it
 * implements both of their listener interfaces.
 */
public class EditProfileFrag2 extends Fragment
        implements CommonSuccessDialog.onCommonSuccessDialogActionListener, ComponentErrorDialog.onErrorDialogActionListener {
    private static final String TAG = "EditProfileFrag2";
    /**
     * Request codes for the dialogs: 0 is used for validation errors and the success message, 1
     * for no network, 2 for a missing or unreadable reply, and 3 for server-side error messages.
     * The neutral callback looks only at the params bundle, never at these codes.
     */
    private static final int REQ_CODE_0 = 0;
    private static final int REQ_CODE_1 = 1;
    private static final int REQ_CODE_2 = 2;
    private static final int REQ_CODE_3 = 3;
    private PrefsManager mPrefs;
    private Typeface typeRegular;
    private Button btnUpdate, btnCancel;
    private TextView tvState, tvCity, tvMarket;
    private IconizedEdittext etAddress, etOtherMarket;
    private LinearLayout llAddress, llContent, llStateCity, llMarket, llMarketEdittext;
    private RelativeLayout rlBusinessEStep2;
    /**
     * Set by SetState, SetCity and SetMarket to the list entry whose id matched the saved id.
     */
    private IdValue selected_state, selected_city, selected_market;
    /**
     * Option lists for the three pickers. They are first taken from the arguments and later
     * reloaded from the database. Every load path for market appends an "Other" entry with id 0.
     * UIEnableDisable reads their sizes to decide whether each picker can be tapped.
     */
    private ArrayList<IdValue> state, city, market;
    /**
     * Company type code read from the shared data. It chooses which panels are visible and which
     * extra fields the update request carries.
     */
    private String Type_of_business;
    /**
     * Image path taken from the arguments. A non-blank value makes a successful update go on to
     * the logo upload.
     */
    private String selectedProfileImagePath = "";
    /**
     * Each of these holds the id of the picked IdValue, not a position in its list.
     */
    private int SelectedStateIndex = 0, SelectedCityIndex = 0, SelectedMarketIndex = 0;
    /**
     * These four lists come from the arguments unchanged and are only serialised into the update
     * request.
     */
    private ArrayList<CompanyDeals> company_deals;
    private ArrayList<CompanyWholesalerRetailersOnline> company_Wholesaler_Retailers_Online;
    private ArrayList<CompanyPackaging> company_packaging;
    private ArrayList<CompanyAgentAdatiya> company_agent_adatiya;
    /**
     * Read from prefs and UTILS in init, and sent with every update request.
     */
    private String CompanyID;
    private String SessionToken;
    /**
     * Created in the update task's onPreExecute and dismissed in its onPostExecute.
     */
    private ProgressDialog progressDialog;
    /**
     * Shared database handle. Each DbManager.ENUM query in this class is bracketed by openDb and
     * closeDb.
     */
    DbManager mDbManager;

    /**
     * Host activity viewed through its interface. Here it is only used to hide the drawer toggle.
     */
    private FragCommunicator mFragCommunicator;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mFragCommunicator = (FragCommunicator) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragCommunicator");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_edit_profile2, null);
        updateToolBar();
        init(view);
        return view;
    }

    /**
     * Hides the drawer toggle both before and after configuring the action bar. setDisplayOptions
     * replaces the whole option mask, so only the up arrow and the title stay enabled.
     */
    public void updateToolBar() {
        updateDrawerToggle();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.edit_profile));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        updateDrawerToggle();
    }

    public void updateDrawerToggle() {
        mFragCommunicator.updateDrawerToggleVisibility(false);
    }

    /**
     * Wires every view and loads the data. Order matters here: the argument lists and company id
     * must be read before the listeners run, and updateUiControlsByCompanyType comes last because
     * it reloads the lists and refills the fields.
     */
    private void init(View view) {
        mPrefs = new PrefsManager();
        // Uses the application context, so the singleton does not keep a reference to the
        // activity.
        mDbManager = DbManager.getInstance(getActivity().getApplicationContext());

        rlBusinessEStep2 = (RelativeLayout) view.findViewById(R.id.rlBusinessDetailEStep2);
        // Tapping the step-one header replaces this fragment with a new EditProfileFrag1 through
        // the parent. The parent must be an EditProfileFragment or the cast throws.
        rlBusinessEStep2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditProfileFrag1 fragobj = new EditProfileFrag1();
                ((EditProfileFragment) getParentFragment()).replaceFragment(fragobj, true);
            }
        });

        llContent = (LinearLayout) view.findViewById(R.id.llContent);
        llAddress = (LinearLayout) view.findViewById(R.id.llAddress);
        llStateCity = (LinearLayout) view.findViewById(R.id.llStateCity);
        llMarket = (LinearLayout) view.findViewById(R.id.llMarket);

        tvState = (TextView) view.findViewById(R.id.tvState);
        tvCity = (TextView) view.findViewById(R.id.tvCity);
        tvMarket = (TextView) view.findViewById(R.id.tvMarket);

        llMarketEdittext = (LinearLayout) view.findViewById(R.id.llMarketEdittext);

        etAddress = (IconizedEdittext) view.findViewById(R.id.etAddress);
        etOtherMarket = (IconizedEdittext) view.findViewById(R.id.etOtherMarket);

        // Both sizes come from integer resources and are applied to the titles and input text of
        // the two custom fields.
        int fSize = getResources().getInteger(R.integer.custom_edittext_font_size);
        int titleFSize = getResources().getInteger(R.integer.custom_edittext_title_font_size);
        etAddress.setTitleFontSize(titleFSize);
        etOtherMarket.setTitleFontSize(titleFSize);
        etAddress.setEdittextFontSize(fSize);
        etOtherMarket.setEdittextFontSize(fSize);
        etAddress.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        etOtherMarket.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        btnUpdate = (Button) view.findViewById(R.id.btnUpdate);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);

        typeRegular = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_regular));
        etAddress.setEdittextTypeFace(typeRegular);
        etOtherMarket.setEdittextTypeFace(typeRegular);

        btnUpdate.setTypeface(typeRegular);
        btnCancel.setTypeface(typeRegular);

        etAddress.SetMultiline(true);

        // These empty lists are replaced right below by the argument lists. The arguments must
        // therefore be present and hold a "market" list for the add of "Other" to succeed.
        state = new ArrayList<>();
        city = new ArrayList<>();
        market = new ArrayList<>();

        Bundle bundle = getArguments();
        state = bundle.getParcelableArrayList("state");
        city = bundle.getParcelableArrayList("city");
        market = bundle.getParcelableArrayList("market");
        // A synthetic "Other" entry with id 0. Picking it reveals the free-text market field.
        market.add(new IdValue(0, "Other"));

        company_deals = bundle.getParcelableArrayList("dealsin");
        company_Wholesaler_Retailers_Online = bundle.getParcelableArrayList("WholesalerRetailersOnline");
        company_packaging = bundle.getParcelableArrayList("packaging");
        company_agent_adatiya = bundle.getParcelableArrayList("agentadatiya");
        selectedProfileImagePath = bundle.getString("image");

        // Prefs must be loaded with getPrefs before any getString call reads them.
        mPrefs.getPrefs(getActivity().getApplicationContext());
        CompanyID = mPrefs.getString("companyid", "");
        SessionToken = UTILS.getSessionToken(getActivity().getApplicationContext());

        // The listeners are attached first, and UIEnableDisable then sets the picker state from
        // the argument lists. updateUiControlsByCompanyType may replace those lists and refresh
        // the fields.
        addUiActionListeners();
        UIEnableDisable();

        updateUiControlsByCompanyType();

        // Hides the other-market field after the first fill. A later updateUi, as onResume runs,
        // can show it again when the saved market id is 0.
        llMarketEdittext.setVisibility(View.GONE);
    }

    private void addUiActionListeners() {
        btnUpdate.setOnClickListener(mCommonClickListener);
        btnCancel.setOnClickListener(mCommonClickListener);
        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current choice is stored as a view tag keyed by the view's own id, and
                // passed in so the list can show it.
                final IdValue current = (IdValue) tvState.getTag(tvState.getId());
                final SearchableListFrag.onSelectionListener listener = new SearchableListFrag.onSelectionListener() {
                    @Override
                    public void onSelected(IdValue selected) {
                        // A new state invalidates the city and market below it. The city and
                        // market tags, texts and shared values are cleared, the cities of the new
                        // state are loaded, and the city picker is enabled only if that query
                        // returned entries. SetCity shows nothing here, because ResetCity has just
                        // emptied the shared city. The market list itself is not reloaded until a
                        // city is picked.
                        tvState.setTag(tvState.getId(), selected);
                        tvState.setText(selected.getValue());
                        SelectedStateIndex = selected.getId();
                        EditProfileFragment.mEditProfileData.setState(String.valueOf(SelectedStateIndex));
                        city.clear();
                        ResetCity();
                        ResetMarket();
                        mDbManager.openDb();
                        city = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeCity, SelectedStateIndex);
                        mDbManager.closeDb();

                        SetCity();
                        UIEnableDisable();
                    }
                };
                // Only one picker may be open at a time, so a second tap while a list is showing
                // does nothing.
                if (!hasExistingPopup(SearchableListFrag.TAG)) {
                    new SearchableListFrag(getResources().getString(R.string.dd_state), state, current, listener)
                            .show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
                }
            }
        });

        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdValue current = (IdValue) tvCity.getTag(tvCity.getId());
                SearchableListFrag.onSelectionListener listener = new SearchableListFrag.onSelectionListener() {
                    @Override
                    public void onSelected(IdValue selected) {
                        // A new city clears the market choice. The market list is reloaded for the
                        // city, with "Other" appended, only while the market row is shown.
                        // Otherwise the list stays empty after the clear.
                        tvCity.setTag(tvCity.getId(), selected);
                        tvCity.setText(selected.getValue());
                        SelectedCityIndex = selected.getId();
                        EditProfileFragment.mEditProfileData.setCity(String.valueOf(SelectedCityIndex));
                        market.clear();
                        ResetMarket();
                        if (llMarket.isShown()) {
                            market.clear();
                            mDbManager.openDb();
                            market = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeMarket, SelectedCityIndex);
                            market.add(new IdValue(0, "Other"));
                            mDbManager.closeDb();
                            SetMarket();
                            UIEnableDisable();
                            // The market was just reset, so the free-text field for a custom
                            // market is hidden again.
                            llMarketEdittext.setVisibility(View.GONE);
                        }
                    }
                };
                if (!hasExistingPopup(SearchableListFrag.TAG)) {
                    new SearchableListFrag(getResources().getString(R.string.dd_city), city, current, listener)
                            .show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
                }
            }
        });

        tvMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdValue current = (IdValue) tvMarket.getTag(tvMarket.getId());
                SearchableListFrag.onSelectionListener listener = new SearchableListFrag.onSelectionListener() {
                    @Override
                    public void onSelected(IdValue selected) {
                        // Stores the picked market in the tag, the text and the shared data.
                        tvMarket.setTag(tvMarket.getId(), selected);
                        tvMarket.setText(selected.getValue());
                        SelectedMarketIndex = selected.getId();
                        EditProfileFragment.mEditProfileData.setMarket(String.valueOf(SelectedMarketIndex));
                        // The check is on the display text, not the id, so any entry whose value
                        // is exactly "Other" reveals the free-text field.
                        if (selected.getValue().equals("Other")) {
                            llMarketEdittext.setVisibility(View.VISIBLE);
                        } else {
                            llMarketEdittext.setVisibility(View.GONE);
                        }
                    }
                };
                if (!hasExistingPopup(SearchableListFrag.TAG)) {
                    new SearchableListFrag(getResources().getString(R.string.dd_market), market, current, listener)
                            .show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
                }
            }
        });
        // Runs once, at the first layout pass, and then removes itself. Before Jelly Bean the
        // removal method has the older name removeGlobalOnLayoutListener. Afterwards the focus
        // listener is attached to every EditText under llContent.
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
    }

    /**
     * Clearing the tag makes validation treat the city as not picked. The empty shared value is
     * read as id 0 by displayUiControl.
     */
    private void ResetCity() {
        tvCity.setTag(tvCity.getId(), null);
        tvCity.setText("");
        EditProfileFragment.mEditProfileData.setCity("");
    }

    /**
     * Like ResetCity: with the tag null, validation reports the market as missing whenever the
     * market row is shown.
     */
    private void ResetMarket() {
        tvMarket.setTag(tvMarket.getId(), null);
        tvMarket.setText("");
        EditProfileFragment.mEditProfileData.setMarket("");
    }

    /**
     * Maps the company type code to twelve display flags. Every listed code passes true for the
     * address and for state/city, and only "10" passes true for the market row. An unlisted code
     * skips displayUiControl altogether, so the argument lists stay in use and no updateUi runs
     * from here.
     */
    private void updateUiControlsByCompanyType() {

        Type_of_business = EditProfileFragment.mEditProfileData.getCompanyType();
        if (Type_of_business.equals("11")) {
            displayUiControl(true, true, true, false, true, true, true, true, false, false, false, false);
        } else if (Type_of_business.equals("20")) {
            displayUiControl(false, true, true, false, false, false, true, true, false, false, false, false);
        } else if (Type_of_business.equals("13")) {
            displayUiControl(false, true, true, false, true, false, true, true, false, false, false, false);
        } else if (Type_of_business.equals("14")) {
            displayUiControl(true, true, true, false, true, true, true, true, false, false, false, false);
        } else if (Type_of_business.equals("21")) {
            displayUiControl(false, true, true, true, false, true, true, true, false, false, false, false);
        } else if (Type_of_business.equals("15")) {
            displayUiControl(false, true, true, false, true, false, true, true, false, false, false, false);
        } else if (Type_of_business.equals("16")) {
            displayUiControl(true, true, true, false, true, true, true, true, false, false, false, false);
        } else if (Type_of_business.equals("12")) {
            displayUiControl(false, true, true, false, false, false, true, true, false, false, true, false);
        } else if (Type_of_business.equals("10")) {
            displayUiControl(false, true, true, true, true, true, true, true, true, false, false, false);
        } else if (Type_of_business.equals("19")) {
            displayUiControl(false, true, true, false, false, false, true, true, false, false, false, false);
        } else if (Type_of_business.equals("17")) {
            displayUiControl(false, true, true, false, true, false, true, true, false, false, false, false);
        } else if (Type_of_business.equals("18")) {
            displayUiControl(true, true, true, false, true, true, true, true, false, false, false, false);
        } else if (Type_of_business.equals("9")) {
            displayUiControl(false, true, true, true, true, true, true, true, false, true, false, true);
        }
    }

    /**
     * Sets panel visibility from the address, state/city and market flags. While state/city is
     * shown it reloads all three lists from the database, and the saved state must then hold a
     * numeric id for the city query. Visibility is set before updateUi so its isShown checks see
     * the new state.
     */
    public void displayUiControl(boolean showAgentType, boolean showNoOfEmp, boolean showRangeInLac, boolean showRangeInKgs, boolean showOtherBusiness, boolean showOtherBusinessFromRange, boolean showAddress, boolean showStateCity, boolean showMarket, boolean showGinnerRange,
                                 boolean showSingleRange, boolean showFixedTextOnly) {

        if (showAddress) {
            llAddress.setVisibility(View.VISIBLE);
        } else {
            llAddress.setVisibility(View.GONE);
        }

        if (showStateCity) {
            llStateCity.setVisibility(View.VISIBLE);
            mDbManager.openDb();
            state = DbManager.ENUM.getEnumFromEnumId(CONSTANTS.EnumTypeState);
            // Loads the cities of the saved state.
            city = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeCity, Integer.parseInt(EditProfileFragment.mEditProfileData.getState()));
            // A city emptied by a state change reads as none yet picked (0).
            market = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeMarket, TextUtils.isEmpty(EditProfileFragment.mEditProfileData.getCity()) ? 0
                    : Integer.parseInt(EditProfileFragment.mEditProfileData.getCity()));
            // The same "Other" entry with id 0 that init and the city picker append.
            market.add(new IdValue(0, "Other"));
            mDbManager.closeDb();
        } else {
            llStateCity.setVisibility(View.GONE);
        }

        if (showMarket) {
            llMarket.setVisibility(View.VISIBLE);
        } else {
            llMarket.setVisibility(View.GONE);
        }

        updateUi();
        UIEnableDisable();

    }

    @Override
    public void onResume() {
        super.onResume();
        updateUi();
    }

    @Override
    public void onPause() {
        super.onPause();
        SetFieldPreserve();
    }

    /**
     * Searches the state list for the saved id and loops without breaking, so the last match wins.
     * If nothing matches, the tag and text stay as they were. For example, a saved state "5"
     * selects the entry whose getId() is 5.
     */
    private void SetState() {
        if (llStateCity.isShown() && EditProfileFragment.mEditProfileData.getState() != null && !EditProfileFragment.mEditProfileData.getState().isEmpty()) {
            for (int i = 0; i < state.size(); i++) {
                if (state.get(i).getId() == Integer.parseInt(EditProfileFragment.mEditProfileData.getState())) {
                    selected_state = state.get(i);
                    tvState.setTag(tvState.getId(), selected_state);
                    tvState.setText(selected_state.getValue());
                }
            }
        }
    }

    /**
     * Same search as SetState, run over the city list. A saved value that is not a number throws
     * NumberFormatException from parseInt.
     */
    private void SetCity() {
        if (llStateCity.isShown() && EditProfileFragment.mEditProfileData.getCity() != null && !EditProfileFragment.mEditProfileData.getCity().isEmpty()) {
            for (int i = 0; i < city.size(); i++) {
                if (city.get(i).getId() == Integer.parseInt(EditProfileFragment.mEditProfileData.getCity())) {
                    selected_city = city.get(i);
                    tvCity.setTag(tvCity.getId(), selected_city);
                    tvCity.setText(selected_city.getValue());
                }
            }
        }
    }

    /**
     * Same search over the market list. A match on id 0, the "Other" entry, also shows the
     * free-text field, but this method never hides it.
     */
    private void SetMarket() {
        if (llMarket.isShown() && EditProfileFragment.mEditProfileData.getMarket() != null && !EditProfileFragment.mEditProfileData.getMarket().isEmpty()) {
            for (int i = 0; i < market.size(); i++) {
                if (market.get(i).getId() == Integer.parseInt(EditProfileFragment.mEditProfileData.getMarket())) {
                    selected_market = market.get(i);
                    tvMarket.setTag(tvMarket.getId(), selected_market);
                    tvMarket.setText(selected_market.getValue());
                    if (selected_market.getId() == 0) {
                        llMarketEdittext.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * SetMarket runs before the other-market check, because it is the step that can make
     * llMarketEdittext visible. The address is refilled only when the shared value is non-empty,
     * so an empty value leaves the current text.
     */
    private void updateUi() {
        if (llAddress.isShown() && EditProfileFragment.mEditProfileData.getAddress() != null && !EditProfileFragment.mEditProfileData.getAddress().isEmpty()) {
            etAddress.setText(EditProfileFragment.mEditProfileData.getAddress());
        }
        SetState();
        SetCity();
        SetMarket();
        if (llMarketEdittext.isShown() && EditProfileFragment.mEditProfileData.getMarketNew() != null && !EditProfileFragment.mEditProfileData.getMarketNew().isEmpty()) {
            etOtherMarket.setText(EditProfileFragment.mEditProfileData.getMarketNew());
        }
    }

    /**
     * Shared by every EditText under llContent. It shows the soft keyboard when a field gains
     * focus and hides it when the field loses focus.
     */
    private View.OnFocusChangeListener mCommonFocusChangeListener = new View.OnFocusChangeListener() {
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

    /**
     * Depth-first walk over the view tree, which attaches the focus listener to each EditText it
     * finds, however deeply nested.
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
     * Copies each visible field into the shared data, in order. A null picker tag throws on getId
     * and the empty catch ends the copy there. For example, with a state picked but no city, the
     * state is saved and the market and other-market values are not.
     */
    private void SetFieldPreserve() {
        try {
            if (llAddress.isShown()) {
                EditProfileFragment.mEditProfileData.setAddress(etAddress.getText().toString());
            }
            if (llStateCity.isShown()) {
                IdValue st = (IdValue) tvState.getTag(tvState.getId());
                EditProfileFragment.mEditProfileData.setState(String.valueOf(st.getId()));
                IdValue ct = (IdValue) tvCity.getTag(tvCity.getId());
                EditProfileFragment.mEditProfileData.setCity(String.valueOf(ct.getId()));
            }
            if (llMarket.isShown()) {
                IdValue mt = (IdValue) tvMarket.getTag(tvMarket.getId());
                EditProfileFragment.mEditProfileData.setMarket(String.valueOf(mt.getId()));
            }
            if (llMarketEdittext.isShown()) {
                EditProfileFragment.mEditProfileData.setMarketNew(etOtherMarket.getText().toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Checks run in order and the first failure shows its message and returns false. The address
     * is always checked, the pickers and the other-market field only while shown. Text is trimmed,
     * so an address of only spaces fails.
     */
    private boolean isValidParams() {
        if (etAddress.getText().toString().trim().length() < 1) {
            showErrorDialog(REQ_CODE_0, null, getString(R.string.error_address), null, null, getString(R.string.btn_neutral));
            return false;
        } else if (tvState.getTag(tvState.getId()) == null && tvState.isShown()) {
            showErrorDialog(REQ_CODE_0, null, getString(R.string.error_state), null, null, getString(R.string.btn_neutral));
            return false;
        } else if (tvCity.getTag(tvCity.getId()) == null && tvCity.isShown()) {
            showErrorDialog(REQ_CODE_0, null, getString(R.string.error_city), null, null, getString(R.string.btn_neutral));
            return false;
        } else if (tvMarket.getTag(tvMarket.getId()) == null && tvMarket.isShown()) {
            showErrorDialog(REQ_CODE_0, null, getString(R.string.error_market), null, null, getString(R.string.btn_neutral));
            return false;
        } else if (etOtherMarket.getText().toString().trim().length() < 1 && etOtherMarket.isShown()) {
            showErrorDialog(REQ_CODE_0, null, getString(R.string.error_other_market), null, null, getString(R.string.btn_neutral));
            return false;
        }

        return true;
    }

    /**
     * Update runs validation, then SetFieldPreserve, then the network check. The copy must come
     * first because the upload task reads the address from the shared data, not from the field.
     * Cancel acts like the back button.
     */
    private View.OnClickListener mCommonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnUpdate:
                    if (isValidParams()) {
                        UTILS.hideKb(getActivity(), v);
                        SetFieldPreserve();
                        if (UTILS.isNetworkAvailable(getActivity())) {
                            new UploadModifiedCompanyDetails().execute();
                        } else {
                            showErrorDialog(REQ_CODE_1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                        }
                    }
                    break;
                case R.id.btnCancel:
                    getActivity().onBackPressed();
                    break;
            }
        }
    };

    /**
     * A picker with an empty list is disabled. After any load, market holds at least "Other", so
     * tvMarket is disabled only right after a clear with no reload.
     */
    private void UIEnableDisable() {
        if (city.size() == 0) {
            tvCity.setEnabled(false);
        } else {
            tvCity.setEnabled(true);
        }

        if (market.size() == 0) {
            tvMarket.setEnabled(false);
        } else {
            tvMarket.setEnabled(true);
        }
    }

    /**
     * Looks the tag up in this fragment's FragmentManager. Both the dialogs and the picker use
     * this check to avoid opening a duplicate.
     */
    private boolean hasExistingPopup(String tag) {
        return getFragmentManager().findFragmentByTag(tag) != null;
    }

    /**
     * The dialog cannot be cancelled and is targeted at this fragment with reqCode. While one
     * "error_dialog" is showing, any further error is dropped, not queued.
     */
    private void showErrorDialog(int reqCode, Bundle params, String message, String positiveButtonText, String negativeButtonText, String neutralButtonText) {
        boolean cancellable = false;
        if (!hasExistingPopup("error_dialog")) {
            DialogFragment errorFragment = ComponentErrorDialog.newInstance(cancellable, reqCode, params, message, positiveButtonText, negativeButtonText, neutralButtonText);
            errorFragment.setTargetFragment(EditProfileFrag2.this, reqCode);
            errorFragment.show(getFragmentManager().beginTransaction(), "error_dialog");
        }
    }

    /**
     * Same single-instance rule as showErrorDialog, under the tag "success_dialog".
     */
    private void showSuccessDialog(int reqCode, Bundle params, String messageId, String positiveButtonTitle, String negativeButtonTitle) {
        boolean cancellable = false;
        if (!hasExistingPopup("success_dialog")) {
            DialogFragment fragment = CommonSuccessDialog.newInstance(cancellable, reqCode, params, messageId, positiveButtonTitle, negativeButtonTitle);
            fragment.setTargetFragment(EditProfileFrag2.this, reqCode);
            fragment.show(getFragmentManager().beginTransaction(), "success_dialog");
        }
    }

    /***ComponentErrorDialog Callback START***/
    @Override
    public void onErrorPostiveButtonClicked(int requestCode, Bundle params) {
    }

    @Override
    public void onErrorNegativeButtonClicked(int requestCode, Bundle params) {
    }

    /**
     * Only an error shown with a params bundle can trigger this. The server-error path stores its
     * ErrorCode under "not_authorize", and getInt returns 0 when the key is absent. Only the value
     * -109 clears all prefs, opens LoginActivity and finishes the host.
     */
    @Override
    public void onErrorNeutralButtonClicked(int requestCode, Bundle params) {
        if (params != null) {
            int not_authorize = params.getInt("not_authorize");
            if (not_authorize == -109) {
                mPrefs.getPrefs(getActivity().getApplicationContext());
                mPrefs.editPrefs();
                mPrefs.clearAllPrefs();
                mPrefs.commitPrefs();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }
        }
    }
    /***ComponentErrorDialog Callback END***/

    /***CommonSuccessDialog Callback START***/
    @Override
    public void onSuccessPositiveButtonClicked(int requestCode, Bundle params) {
    }

    @Override
    public void onSuccessNegativeButtonClicked(int requestCode, Bundle params) {
    }
    /***CommonSuccessDialog Callback END***/

    private class UploadModifiedCompanyDetails extends AsyncTask<Void, Void, Void> {
        /**
         * Raw reply from the update call. It is written in doInBackground and read in
         * onPostExecute, and AsyncTask makes the background write visible there.
         */
        private String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancellable, so the form cannot be touched until the reply arrives.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Please Wait..");
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Builds the update body from the shared data, the picker tags and the argument lists.
            JSONObject postparams = new JSONObject();
            try {
                postparams.put("CompanyID", CompanyID);
                postparams.put("SessionToken", SessionToken);

                String emailAddress = EditProfileFragment.mEditProfileData.getEmailAddress();
                String myPassword = EditProfileFragment.mEditProfileData.getPassword();
                String mobileNo = EditProfileFragment.mEditProfileData.getMobileNo();

                postparams.put("Email", emailAddress);
                postparams.put("Password", myPassword);
                postparams.put("MobileNo", mobileNo);
                postparams.put("CompanyTypeID", EditProfileFragment.mEditProfileData.getCompanyType());
                postparams.put("SubscriptionPlanID", String.valueOf(1));

                String sCompanyName = EditProfileFragment.mEditProfileData.getCompanyName();
                String sProprietorNo = EditProfileFragment.mEditProfileData.getOwnerName();
                String sCompanyAddress = EditProfileFragment.mEditProfileData.getAddress();
                // The tags are read straight from the pickers. isValidParams ensures the state and
                // city tags are set whenever those pickers are shown.
                IdValue state = (IdValue) tvState.getTag(tvState.getId());
                IdValue city = (IdValue) tvCity.getTag(tvCity.getId());
                IdValue market = (IdValue) tvMarket.getTag(tvMarket.getId());

                postparams.put("CompanyName", sCompanyName);
                postparams.put("OwnerName", sProprietorNo);
                postparams.put("Address", sCompanyAddress);
                postparams.put("StateID", String.valueOf(state.getId()));
                postparams.put("CityID", String.valueOf(city.getId()));

                // Only these four codes send AgentTypeID, taken from getTypeOfBusiness. The range
                // pair is sent only when both ends exist, and the round trip through int
                // normalises text such as "007" to "7".
                if (Type_of_business.equals("11") || Type_of_business.equals("14") || Type_of_business.equals("16") || Type_of_business.equals("18")) {
                    if (EditProfileFragment.mEditProfileData.getTypeOfBusiness() != null)
                        postparams.put("AgentTypeID", String.valueOf(EditProfileFragment.mEditProfileData.getTypeOfBusiness()));

                    if (EditProfileFragment.mEditProfileData.getFromRange() != null && EditProfileFragment.mEditProfileData.getToRange() != null) {
                        String sMinCapacityInLac = EditProfileFragment.mEditProfileData.getFromRange();
                        String sMaxCapacityInLac = EditProfileFragment.mEditProfileData.getToRange();
                        int MinCapacityInLac = Integer.parseInt(sMinCapacityInLac);
                        int MaxCapacityInLac = Integer.parseInt(sMaxCapacityInLac);
                        postparams.put("FromRange", String.valueOf(MinCapacityInLac));
                        postparams.put("ToRange", String.valueOf(MaxCapacityInLac));
                    }
                } else if (Type_of_business.equals("21") || Type_of_business.equals("10") || Type_of_business.equals("9")) {
                    if (EditProfileFragment.mEditProfileData.getNoOfEmployee() != null)
                        postparams.put("NoOfEmployee", EditProfileFragment.mEditProfileData.getNoOfEmployee());

                    if (EditProfileFragment.mEditProfileData.getFromRange() != null && EditProfileFragment.mEditProfileData.getToRange() != null) {
                        String sMinCapacityInLac = EditProfileFragment.mEditProfileData.getFromRange();
                        String sMaxCapacityInLac = EditProfileFragment.mEditProfileData.getToRange();
                        int MinCapacityInKgs = Integer.parseInt(sMinCapacityInLac);
                        int MaxCapacityInKgs = Integer.parseInt(sMaxCapacityInLac);
                        postparams.put("FromRange", String.valueOf(MinCapacityInKgs));
                        postparams.put("ToRange", String.valueOf(MaxCapacityInKgs));
                    }
                }
                // Sends the picked market id only when the market row is shown, otherwise 0. The
                // local market here is the picker tag, not the list field.
                if (llMarket.isShown()) {
                    postparams.put("MarketID", String.valueOf(market.getId()));
                } else {
                    postparams.put("MarketID", String.valueOf(0));
                }
                postparams.put("CompanyUserID", String.valueOf(0));


                // One object per deal. A JSONException stops the loop and keeps the entries
                // already added.
                JSONArray deallist = null;
                try {
                    deallist = new JSONArray();
                    for (int i = 0; i < company_deals.size(); i++) {
                        JSONObject obj = new JSONObject();

                        obj.put("CompanyID", company_deals.get(i).getCompanyId());
                        obj.put("DealsID", company_deals.get(i).getDealsId());

                        deallist.put(obj);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                // The customer-type list is added only when it has entries, while the three lists
                // below are always added, even when empty.
                if (company_Wholesaler_Retailers_Online.size() > 0) {
                    JSONArray wholesalerlist = null;

                    wholesalerlist = new JSONArray();
                    for (int i = 0; i < company_Wholesaler_Retailers_Online.size(); i++) {
                        wholesalerlist.put(company_Wholesaler_Retailers_Online.get(i).getWholesalerRetailersOnlineId());
                    }
                    postparams.put("CustomerTypeList", wholesalerlist);
                }

                JSONArray packaginglist = null;
                try {
                    packaginglist = new JSONArray();
                    for (int i = 0; i < company_packaging.size(); i++) {
                        JSONObject obj = new JSONObject();

                        obj.put("CompanyID", company_packaging.get(i).getCompanyId());
                        obj.put("PackageTypeID", company_packaging.get(i).getPackageTypeId());

                        packaginglist.put(obj);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                // One object per agent entry. A JSONException stops the loop and keeps the entries
                // already added.
                JSONArray agentadatiyalist = null;
                try {
                    agentadatiyalist = new JSONArray();
                    for (int i = 0; i < company_agent_adatiya.size(); i++) {
                        JSONObject obj = new JSONObject();

                        obj.put("CompanyID", company_agent_adatiya.get(i).getCompanyId());
                        obj.put("AgentAadtiyaID", company_agent_adatiya.get(i).getAgentAadtiyaID());

                        agentadatiyalist.put(obj);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                postparams.put("lstValidateCompanyAgentAadtiya", agentadatiyalist);

                postparams.put("lstValidateCompanyDeals", deallist);

                postparams.put("lstValidateCompanyPackaging", packaginglist);

                // The custom market text goes out only when both the market row and the
                // other-market field are shown. Otherwise an empty string is sent.
                if (llMarket.isShown() && etOtherMarket.isShown()) {
                    postparams.put("Others", etOtherMarket.getText().toString());
                } else {
                    postparams.put("Others", "");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The post runs even if building the body threw partway, and then sends only the
            // fields added before the failure.
            response = WebAPIRequest.postJsonObject(API.UPDATE_COMPANY_DETAIL.URL, postparams);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismisses the progress dialog before any result dialog is shown.
            progressDialog.dismiss();
            handleResponse();
        }

        /**
         * A reply equal to the blank string resource means no response. Otherwise the JSON must
         * carry ErrorMessage, ObjectID as an integer, and Status, where only the string "true"
         * counts as success. On success, the company name and the visible city text are saved to
         * prefs. A failure with an empty ErrorMessage shows no dialog at all.
         */
        private void handleResponse() {
            Log.d(TAG, "response: " + response);

            try {
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(REQ_CODE_2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {
                    JSONObject commObject = new JSONObject(response);
                    String strErrorMsg = commObject.getString("ErrorMessage");
                    String objectid = commObject.getString("ObjectID");
                    // The returned object id, shadowing the field, is passed on as the id used to
                    // name the uploaded logo.
                    int CompanyID = Integer.parseInt(objectid);
                    String Status = commObject.getString("Status");

                    Log.d(TAG, "Status : " + Status);

                    if (Status.equals("true")) {

                        mPrefs.editPrefs();
                        mPrefs.putString("companyname", EditProfileFragment.mEditProfileData.getCompanyName());
                        mPrefs.putString("city", tvCity.getText().toString());
                        mPrefs.commitPrefs();

                        // With an image path, the success dialog waits until the logo upload
                        // finishes.
                        if (selectedProfileImagePath.trim().length() > 0) {
                            post_company_logo(CompanyID);
                        } else {
                            showSuccessDialog(REQ_CODE_0, null, getString(R.string.message_update), getString(R.string.btn_neutral), null);
                        }

                    } else {

                        if (!strErrorMsg.equalsIgnoreCase("")) {
                            // The error code rides in the bundle under "not_authorize", so the
                            // neutral-button callback can decide whether to log out.
                            int errorcode = commObject.getInt("ErrorCode");
                            Bundle bundle = new Bundle();
                            bundle.putInt("not_authorize", errorcode);
                            showErrorDialog(REQ_CODE_3, bundle, strErrorMsg, null, null, getString(R.string.btn_neutral));
                        }
                    }
                }
            } catch (Exception e) { // an unreadable reply (JSONException) or none at all
                e.printStackTrace();
                showErrorDialog(REQ_CODE_2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
            }
        }

    }

    /**
     * Builds the name the server receives from the id and the extension. For example, id 42 and an
     * extension of ".jpg" give "42###image.jpg".
     */
    public void post_company_logo(int CompanyID) {
        String fileExt = UTILS.getFileExtension(selectedProfileImagePath);
        new HttpMultipartPost(API.COMPANY_LOGO, "CompanyImage", selectedProfileImagePath, CompanyID + "###image" + fileExt, fileExt, CompanyID).execute();
    }

    /**
     * Uploads the logo as one multipart part. PNG and JPEG images are re-encoded into "temp" plus
     * the extension, in a FabricMarket folder on external storage, while BMP is sent as is. Any
     * other extension leaves mFinalFile unset.
     */
    private class HttpMultipartPost extends AsyncTask<Void, Integer, String> {
        private ProgressDialog pd;
        private String mServerUrl, mParamKey, mFilePath, mFileName, mFileExt;

        private long totalSize;
        private File mFinalFile;

        /**
         * True only when the storage is mounted read-only.
         */
        private boolean isExternalStorageReadOnly() {
            String extStorageState = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
                return true;
            }
            return false;
        }

        /**
         * True only when the storage is mounted for reading and writing.
         */
        private boolean isExternalStorageAvailable() {
            String extStorageState = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
                return true;
            }
            return false;
        }

        /**
         * Stores the URL, part name, source path, the name to report and the extension.
         */
        public HttpMultipartPost(String serverUrl, String key, String filePath, String fileName, String fileExt, int objectid) {
            Log.d(TAG, fileName);
            this.mServerUrl = serverUrl;
            this.mParamKey = key;
            this.mFilePath = filePath;
            this.mFileName = fileName;
            this.mFileExt = fileExt;
        }

        @Override
        protected void onPreExecute() {
            Log.d(TAG, "HttpMultipartPost : onPreExecute");
            // A horizontal, non-cancellable progress bar, fed by onProgressUpdate.
            pd = new ProgressDialog(getActivity());
            pd.setMessage("\tUploading file ...");
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            Log.d(TAG, "HttpMultipartPost : doInBackground");
            // Sends a single POST with the multipart entity and returns the response body as text.
            // Any exception yields null.
            HttpClient httpclient = new DefaultHttpClient();
            BasicHttpContext localContext = new BasicHttpContext();
            HttpPost httppost = new HttpPost(mServerUrl);
            try {
                CustomMultiPartEntity entity = new CustomMultiPartEntity(new CustomMultiPartEntity.ProgressListener() {

                    @Override
                    public void transferred(long num) {
                        Log.d(TAG, "transferred: totalSize: " + totalSize);
                        Log.d(TAG, "transferred: num: " + num);
                        Log.d(TAG, "transferred: num: " + (int) ((num / (float) totalSize) * 100));
                        // Percent sent so far. For example, 51200 of 204800 bytes gives 25.
                        // totalSize is set before execute starts, so it is known when these
                        // callbacks run.
                        publishProgress((int) ((num / (float) totalSize) * 100));
                    }
                });
                // Adding file data to http body
                if (isExternalStorageAvailable() && !isExternalStorageReadOnly()) {
                    File sdCard = Environment.getExternalStorageDirectory();
                    File dir = new File(sdCard.getAbsolutePath() + "/FabricMarket");
                    // Creates the FabricMarket folder if needed, since the temporary file is
                    // written there.
                    dir.mkdirs();

                    if (mFileExt.equalsIgnoreCase(".png")) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(mFilePath);
                        mFinalFile = new File(dir, "temp" + mFileExt);
                        FileOutputStream out = new FileOutputStream(mFinalFile);
                        // Re-encodes at quality 80. PNG is lossless, so the quality value has no
                        // effect on it.
                        myBitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
                        out.flush();
                        out.close();
                    } else if (mFileExt.equalsIgnoreCase(".jpg") || mFileExt.equalsIgnoreCase(".jpeg")) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(mFilePath);
                        mFinalFile = new File(dir, "temp" + mFileExt);
                        FileOutputStream out = new FileOutputStream(mFinalFile);
                        // Quality 80 re-encoding, with the resulting file size logged.
                        myBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        out.flush();
                        out.close();
                        Log.d(TAG, "ps mFinalFile filesize: " + mFinalFile.length());
                    } else if (mFileExt.equalsIgnoreCase(".bmp")) {
                        Log.d(TAG, "bmp found");
                        mFinalFile = new File(mFilePath);
                    }

                    FileBody fileBody = new FileBody(mFinalFile);
                    // Overrides the Content-Disposition so the server gets mFileName, the
                    // id-bearing name, not the temporary file's name.
                    entity.addPart(new FormBodyPart(mParamKey, fileBody) {
                        @Override
                        protected void generateContentDisp(ContentBody body) {
                            String key = mParamKey;
                            String filenm = "; filename=\"" + mFileName + "\"";
                            addField(MIME.CONTENT_DISPOSITION, "form-data; name=\"" + key + "\"" + filenm);
                        }
                    });
                    Log.d(TAG, "before: totalSize: " + totalSize);
                    // Length of the whole multipart body, used as the denominator for progress.
                    totalSize = entity.getContentLength();
                    Log.d(TAG, "aftr: totalSize: " + totalSize);

                    httppost.setEntity(entity);
                    HttpResponse response = httpclient.execute(httppost, localContext);
                    String serverResponse = EntityUtils.toString(response.getEntity());
                    Log.d(TAG, "serverresponse: " + serverResponse);
                    return serverResponse;
                } else {
                    Toast.makeText(getActivity(), "External Storage is not available!", Toast.LENGTH_SHORT).show();
                    return null;
                }
            } catch (Exception e) {
                System.out.println(e);
                Log.d(TAG, "HttpMultipartPost : exception: " + e.getMessage());
                return null;
            }
        }

        /**
         * Progress arrives as 0 to 100, which matches the default maximum of the horizontal
         * dialog.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            boolean is_pd_select = pd.equals(null);
            boolean is_val_null = progress[0].equals(null);
            Log.d(TAG, "onProgressUpdate " + is_pd_select + " " + is_val_null);
            try {
                pd.setProgress(progress[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A reply containing "Success" stores the text after its last '#' as the logo name. For
         * example, "Success#logo.jpg" gives "logo.jpg", and a reply with no '#' is stored whole.
         * Any other reply is shown as the error text, with no bundle, so it never triggers the
         * logout check.
         */
        @Override
        protected void onPostExecute(String result) {
            Log.d(TAG, "HttpMultipartPost : onPostExecute");
            pd.dismiss();

            if (result != null) {
                Log.d(TAG, "result: " + result);

                if (result.contains("Success")) {
                    int st = result.lastIndexOf("#");

                    String image = result.substring(st + 1);

                    Log.d(TAG, image);

                    mPrefs.editPrefs();
                    mPrefs.putString("companylogo", image);
                    mPrefs.commitPrefs();

                    showSuccessDialog(REQ_CODE_0, null, getString(R.string.message_update), getString(R.string.btn_neutral), null);

                } else {
                    showErrorDialog(REQ_CODE_3, null, result, null, null, getString(R.string.btn_neutral));
                }
            } else {
                showErrorDialog(REQ_CODE_2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
            }
        }
    }
}
