/*
 * Collects the address, plus a state, city and market chosen from cascading pickers backed by the
 * local enum tables, then validates them and submits the registration. Each picker stores its
 * choice as a tag on its label. Choosing a state reloads the cities and clears city and market;
 * choosing a city reloads the markets. On Register, CompanyRegistration reads the views and builds
 * the JSON body on the UI thread, then posts it and the optional logo in the background. On
 * success it stores the OTP when it is not sent by SMS, and opens the verification screen.
 */
package com.at.textileduniya;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.components.commons.SearchableListFrag;
import com.at.textileduniya.models.CompanyAgentAdatiya;
import com.at.textileduniya.models.CompanyDeals;
import com.at.textileduniya.models.CompanyPackaging;
import com.at.textileduniya.models.CompanyWholesalerRetailersOnline;
import com.at.textileduniya.models.IdValue;
import com.at.textileduniya.models.RegistrationData;
import com.at.textileduniya.widget.IconizedEdittext;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Third registration step: address, state, city and market. It posts the whole registration
 * (steps 1 to 3, kept in RegistrationActivity.mRegistrationData and the lists step 2 hands over)
 * to CompanyRegistration, uploads the logo picked in step 2, and hands on to the OTP screen.
 */
public class RegistrationStep3Frag extends Fragment implements ComponentErrorDialog.onErrorDialogActionListener {
    private static final String TAG = "RegistrationStep3Frag";
    /**
     * etOtherMarket only counts while llMarketEdittext is visible, that is, while "Other" is the
     * chosen market.
     */
    private IconizedEdittext etAddress, etOtherMarket;
    /**
     * Picker labels; each holds its selected IdValue as a tag keyed by its own view id.
     */
    private TextView tvState, tvCity, tvMarket;
    private LinearLayout llMarketEdittext;
    private Button btnRegister;
    private FragCommunicator mFragCommunicator;
    private DbManager mDbManager;
    /**
     * state is loaded once in init; city and market are rebuilt each time the parent choice
     * changes and start empty, so their pickers list nothing until a state, then a city, is
     * chosen.
     */
    private ArrayList<IdValue> state, city, market;
    /**
     * Handed over by step 2; each list must be non-null, since onPreExecute loops over its size,
     * and each is sent as its own JSON array.
     */
    private ArrayList<CompanyDeals> company_deals;
    private ArrayList<CompanyWholesalerRetailersOnline> company_Wholesaler_Retailers_Online;
    private ArrayList<CompanyPackaging> company_packaging;
    private ArrayList<CompanyAgentAdatiya> company_agent_adatiya;
    /**
     * Local path of the logo picked in step 2; null or blank skips the upload.
     */
    private String selectedProfileImagePath;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mFragCommunicator = (FragCommunicator) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragCommunicator");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.frag_registration_step3, null);
        updateToolBar();
        init(v);
        return v;
    }

    public void updateToolBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.reg_title1));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
    }

    private void init(View v) {
        mDbManager = DbManager.getInstance(getActivity().getApplicationContext());
        etAddress = (IconizedEdittext) v.findViewById(R.id.etAddress);
        etOtherMarket = (IconizedEdittext) v.findViewById(R.id.etOtherMarket);
        tvState = (TextView) v.findViewById(R.id.tvState);
        tvCity = (TextView) v.findViewById(R.id.tvCity);
        tvMarket = (TextView) v.findViewById(R.id.tvMarket);
        llMarketEdittext = (LinearLayout) v.findViewById(R.id.llMarketEdittext);
        btnRegister = (Button) v.findViewById(R.id.btnRegister);

        Typeface typeRegular = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_regular));
        etAddress.setEdittextTypeFace(typeRegular);
        etOtherMarket.setEdittextTypeFace(typeRegular);
        btnRegister.setTypeface(typeRegular);
        etAddress.setTitleFontSize(getResources().getInteger(R.integer.custom_edittext_title_font_size));
        etOtherMarket.setTitleFontSize(getResources().getInteger(R.integer.custom_edittext_title_font_size));
        etAddress.setEdittextFontSize(getResources().getInteger(R.integer.custom_edittext_font_size));
        etOtherMarket.setEdittextFontSize(getResources().getInteger(R.integer.custom_edittext_font_size));
        etAddress.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        etOtherMarket.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        etAddress.SetMultiline(true);

        // Precondition: the arguments come from step 2 with these keys.
        Bundle bundle = getArguments();
        company_deals = bundle.getParcelableArrayList("dealsin");
        company_Wholesaler_Retailers_Online = bundle.getParcelableArrayList("WholesalerRetailersOnline");
        company_packaging = bundle.getParcelableArrayList("packaging");
        company_agent_adatiya = bundle.getParcelableArrayList("agentadatiya");
        selectedProfileImagePath = bundle.getString("image");

        // The database is opened only around each enum read and closed straight after.
        mDbManager.openDb();
        state = DbManager.ENUM.getEnumFromEnumId(CONSTANTS.EnumTypeState);
        mDbManager.closeDb();
        city = new ArrayList<>();
        market = new ArrayList<>();

        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicker(tvState, R.string.dd_state, state, new SearchableListFrag.onSelectionListener() {
                    @Override
                    public void onSelected(IdValue selected) {
                        // Clearing city and market first means a city of an earlier state is never
                        // submitted; the market list is emptied until a city is picked.
                        select(tvState, selected);
                        select(tvCity, null);
                        select(tvMarket, null);
                        mDbManager.openDb();
                        // Cities are filtered by the chosen state's id.
                        city = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeCity, selected.getId());
                        mDbManager.closeDb();
                        market = new ArrayList<>();
                    }
                });
            }
        });
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicker(tvCity, R.string.dd_city, city, new SearchableListFrag.onSelectionListener() {
                    @Override
                    public void onSelected(IdValue selected) {
                        select(tvCity, selected);
                        select(tvMarket, null);
                        mDbManager.openDb();
                        // Markets are filtered by the chosen city's id.
                        market = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeMarket, selected.getId());
                        mDbManager.closeDb();
                        // Appended last with id 0, which select() treats as "Other"; that 0 is
                        // sent as MarketID, with the typed name in "Others".
                        market.add(new IdValue(0, "Other"));
                    }
                });
            }
        });
        tvMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicker(tvMarket, R.string.dd_market, market, new SearchableListFrag.onSelectionListener() {
                    @Override
                    public void onSelected(IdValue selected) {
                        select(tvMarket, selected);
                    }
                });
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValidParams()) {
                    UTILS.hideKb(getActivity(), view);
                    if (UTILS.isNetworkAvailable(getActivity())) {
                        new CompanyRegistration().execute();
                    } else {
                        // Request code 1 with no bundle; the neutral handler does nothing with it.
                        showErrorDialog(1, getString(R.string.no_internet_connection));
                    }
                }
            }
        });
        // Runs after the listeners are set, so a restored address is in place before the user sees
        // the form.
        updateUi();
    }

    /**
     * Restores what was typed here before the user went back to an earlier step.
     */
    private void updateUi() {
        RegistrationData data = RegistrationActivity.mRegistrationData;
        if (data.getAddress() != null) {
            etAddress.setText(data.getAddress());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved on every pause, so the address survives leaving this step and updateUi can put it
        // back.
        RegistrationActivity.mRegistrationData.setAddress(etAddress.getText().toString());
    }

    /**
     * Shows the choice on the picker's label and keeps it as the label's tag (null clears both).
     * Only "Other" as market asks for a typed market name.
     */
    private void select(TextView tv, IdValue value) {
        // The keyed tag is kept apart from the view's plain tag; the key is the view's id, a
        // resource id, as setTag(int, Object) requires.
        tv.setTag(tv.getId(), value);
        tv.setText(value == null ? "" : value.getValue());
        if (tv == tvMarket) {
            // Picking "Other" (id 0) shows the typed-market field; picking a real market, or
            // clearing to null, hides it.
            llMarketEdittext.setVisibility(value != null && value.getId() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void showPicker(TextView tv, int titleId, ArrayList<IdValue> values, SearchableListFrag.onSelectionListener listener) {
        // The tag check stops a second picker opening on a quick double tap; the current choice is
        // passed in so the picker can mark it.
        if (getFragmentManager().findFragmentByTag(SearchableListFrag.TAG) == null) {
            new SearchableListFrag(getString(titleId), values, (IdValue) tv.getTag(tv.getId()), listener)
                    .show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
        }
    }

    private IdValue selected(TextView tv) {
        return (IdValue) tv.getTag(tv.getId());
    }

    private boolean isValidParams() {
        // Checks run in form order and stop at the first failure, each with its own message under
        // request code 0.
        if (etAddress.getText().toString().trim().length() < 1) {
            showErrorDialog(0, getString(R.string.error_address));
            return false;
        }
        if (selected(tvState) == null) {
            showErrorDialog(0, getString(R.string.error_state));
            return false;
        }
        if (selected(tvCity) == null) {
            showErrorDialog(0, getString(R.string.error_city));
            return false;
        }
        if (selected(tvMarket) == null) {
            showErrorDialog(0, getString(R.string.error_market));
            return false;
        }
        // A typed market is required only while its field is shown.
        if (llMarketEdittext.getVisibility() == View.VISIBLE && etOtherMarket.getText().toString().trim().length() < 1) {
            showErrorDialog(0, getString(R.string.error_other_market));
            return false;
        }
        return true;
    }

    private void showErrorDialog(int requestCode, String message) {
        if (getFragmentManager().findFragmentByTag("error_dialog") == null) {
            // Every dialog from here has only the neutral button and no bundle, so the three
            // handlers below have nothing to act on.
            DialogFragment mFragment = ComponentErrorDialog.newInstance(false, requestCode, null, message, null, null, getString(R.string.btn_neutral));
            mFragment.setTargetFragment(RegistrationStep3Frag.this, requestCode);
            mFragment.show(getFragmentManager().beginTransaction(), "error_dialog");
        }
    }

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
     * Posts the registration as JSON, then (on success) the logo to UploadFile.ashx as
     * "CompanyID###image.ext". The OTP screen opens once both are done; a failed logo upload does
     * not stop the registration.
     */
    private class CompanyRegistration extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private String response = "";
        /**
         * This is the object all the steps share; onPreExecute writes the final step-3 values into
         * it before building the body.
         */
        private final RegistrationData data = RegistrationActivity.mRegistrationData;
        /**
         * Built on the UI thread in onPreExecute and read in doInBackground.
         */
        private JSONObject postparams = new JSONObject();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(getString(R.string.progress_title));
            progressDialog.setMessage(getString(R.string.progress_message));
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The views are read here, on the UI thread, because doInBackground must not touch
            // them.
            data.setAddress(etAddress.getText().toString());
            // selected() is non-null here because isValidParams passed before execute.
            data.setState(String.valueOf(selected(tvState).getId()));
            data.setCity(String.valueOf(selected(tvCity).getId()));
            data.setMarket(String.valueOf(selected(tvMarket).getId()));
            // Empty unless "Other" was picked; in that case it is the trimmed typed name.
            data.setMarketNew(llMarketEdittext.getVisibility() == View.VISIBLE ? etOtherMarket.getText().toString().trim() : "");
            try {
                // The two fixed values below are sent as they stand.
                postparams.put("CompanyTypeID", data.getCompanyType());
                postparams.put("CompanyUserID", "0");
                postparams.put("SubscriptionPlanID", "1");
                postparams.put("MobileNo", data.getMobileNo());
                postparams.put("Email", data.getEmailAddress());
                postparams.put("Password", data.getPassword());
                postparams.put("CompanyName", data.getCompanyName());
                postparams.put("OwnerName", data.getOwnerName());
                postparams.put("Address", data.getAddress().trim());
                postparams.put("StateID", data.getState());
                postparams.put("CityID", data.getCity());
                postparams.put("MarketID", data.getMarket());
                postparams.put("Others", data.getMarketNew());
                postparams.put("AgentTypeID", data.getTypeOfBusiness());
                postparams.put("NoOfEmployee", data.getNoOfEmployee());
                postparams.put("FromRange", data.getFromRange());
                postparams.put("ToRange", data.getToRange());

                // Each deal becomes {CompanyID, DealsID}; the packaging and agent lists below
                // follow the same shape, while CustomerTypeList is a plain array of ids.
                JSONArray deallist = new JSONArray();
                for (int i = 0; i < company_deals.size(); i++) {
                    deallist.put(new JSONObject().put("CompanyID", company_deals.get(i).getCompanyId())
                            .put("DealsID", company_deals.get(i).getDealsId()));
                }
                postparams.put("lstValidateCompanyDeals", deallist);
                JSONArray packaginglist = new JSONArray();
                for (int i = 0; i < company_packaging.size(); i++) {
                    packaginglist.put(new JSONObject().put("CompanyID", company_packaging.get(i).getCompanyId())
                            .put("PackageTypeID", company_packaging.get(i).getPackageTypeId()));
                }
                postparams.put("lstValidateCompanyPackaging", packaginglist);
                JSONArray agentadatiyalist = new JSONArray();
                for (int i = 0; i < company_agent_adatiya.size(); i++) {
                    agentadatiyalist.put(new JSONObject().put("CompanyID", company_agent_adatiya.get(i).getCompanyId())
                            .put("AgentAadtiyaID", company_agent_adatiya.get(i).getAgentAadtiyaID()));
                }
                postparams.put("lstValidateCompanyAgentAadtiya", agentadatiyalist);
                JSONArray wholesalerlist = new JSONArray();
                for (int i = 0; i < company_Wholesaler_Retailers_Online.size(); i++) {
                    wholesalerlist.put(company_Wholesaler_Retailers_Online.get(i).getWholesalerRetailersOnlineId());
                }
                postparams.put("CustomerTypeList", wholesalerlist);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A blocking post on the worker thread; the raw reply text is kept for onPostExecute.
            response = WebAPIRequest.postJsonObject(API.COMPANY_REGISTRATION.URL, postparams);
            try {
                JSONObject reply = new JSONObject(response);
                // The logo goes up only after a successful registration, because its file name
                // needs the new ObjectID.
                if (reply.getString("Status").equals("true") && selectedProfileImagePath != null && selectedProfileImagePath.trim().length() > 0) {
                    String fileExt = UTILS.getFileExtension(selectedProfileImagePath);
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(API.COMPANY_LOGO);
                    // Example: ObjectID 42 names the part "42###image" followed by whatever
                    // UTILS.getFileExtension returns for the path.
                    httppost.setEntity(MultipartEntityBuilder.create()
                            .addBinaryBody("CompanyImage", new File(selectedProfileImagePath), ContentType.DEFAULT_BINARY,
                                    reply.getInt("ObjectID") + "###image" + fileExt).build());
                    HttpResponse logo = httpclient.execute(httppost);
                    // The upload reply is only logged; onPostExecute looks at the registration
                    // reply alone.
                    Log.d(TAG, "logo: " + EntityUtils.toString(logo.getEntity()));
                }
            } catch (Exception e) {
                // An unparsable registration reply lands here too and is only logged;
                // onPostExecute still judges from response.
                UTILS.appendLog(e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Log.d(TAG, "response: " + response);
            try {
                // An empty reply shows the no-response dialog under request code 2.
                if (response.equalsIgnoreCase("")) {
                    showErrorDialog(2, getString(R.string.no_response_from_server));
                    return;
                }
                JSONObject reply = new JSONObject(response);
                if (reply.getString("Status").equals("true")) {
                    // When the OTP goes by SMS nothing is stored; otherwise the reply's OTP is
                    // kept under "otp" in the preferences.
                    if (!CONSTANTS.IS_OTP_VIA_SMS) {
                        PrefsManager mPrefs = new PrefsManager();
                        mPrefs.getPrefs(getActivity().getApplicationContext());
                        mPrefs.editPrefs();
                        mPrefs.putString("otp", reply.getString("OTP"));
                        mPrefs.commitPrefs();
                    }
                    Intent intent = new Intent(getActivity(), RegistrationVerificationActivity.class);
                    // The verification screen gets the new ObjectID, plus the mobile no and
                    // password from the shared data.
                    intent.putExtra("ObjectID", reply.getInt("ObjectID"));
                    intent.putExtra("MobileNo", data.getMobileNo());
                    intent.putExtra("Password", data.getPassword());
                    startActivity(intent);
                    // Finishing here means Back does not lead to the registration steps.
                    getActivity().finish();
                } else {
                    // The server's own message is shown under request code 3.
                    showErrorDialog(3, reply.getString("ErrorMessage"));
                }
            } catch (JSONException e) {
                // A reply that is not JSON, or lacks a key read above, shows the same no-response
                // dialog.
                e.printStackTrace();
                showErrorDialog(2, getString(R.string.no_response_from_server));
            }
        }
    }
}
