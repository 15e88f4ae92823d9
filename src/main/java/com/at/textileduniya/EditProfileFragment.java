/*
 * Loads the data a two-step company profile editor needs, then hosts those steps in the child
 * container flEdit. On start, init checks the network and runs three background tasks in a fixed
 * chain: GetAllEnumData fetches enum changes since the saved sync date, InsertDataIntoDb writes
 * them to the local database, and GetCompanyDetailsThread loads the company record into the static
 * mEditProfileData. Only after that record is parsed does initEditProfile show step one. Every
 * child swap goes through replaceFragment, which calls setUI so the business and address header
 * rows match the step on screen. An error dialog whose arguments carry code -109 clears all
 * preferences and sends the user to login.
 */
package com.at.textileduniya;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.AgentAdatiya;
import com.at.textileduniya.models.GetAllEnum;
import com.at.textileduniya.models.RegistrationData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the error dialog's listener so dialogs shown by showErrorDialog can report button
 * clicks here. Implements FragCommunicator so replaceFragment and goBackToHome can be called on
 * this fragment through that interface.
 */
public class EditProfileFragment extends Fragment
        implements ComponentErrorDialog.onErrorDialogActionListener, FragCommunicator {

    /**
     * Header rows for the business and address steps; setUI shows or hides them depending on the
     * current child step.
     */
    private RelativeLayout rlBusiness, rlAddress;
    /**
     * Status icons on the header rows; setUI toggles them, and they are visible only while step
     * two is shown.
     */
    private ImageView ivBusinessOk, ivAddressEdit, ivBusinessEdit, ivAddressOk;
    /**
     * The host activity, cast in onAttach and used to control the drawer toggle.
     */
    private FragCommunicator mFragCommunicator;

    private WebAPIRequest mWebAPIRequest;
    private DbManager mDbManager;

    private GetAllEnum mGetAllEnum;
    /**
     * Sync date read from preferences in init and sent with the enum request; it is empty when no
     * sync has been saved yet.
     */
    private String mLastSyncDate;

     private PrefsManager mPrefs;


    /**
     * Progress dialog for the company-details request; it is shown in that task's onPreExecute and
     * dismissed in its onPostExecute.
     */
    private ProgressDialog progressDialog;

    /**
     * Read from preferences in init and sent as a parameter of the company-details request.
     */
    private String CompanyID;
    private String SessionToken;

    /**
     * Static, so the loaded profile outlives this fragment instance and can be read by any class;
     * reset() replaces it with an empty object.
     */
    public static RegistrationData mEditProfileData = new RegistrationData();

    /**
     * Ids parsed from the company details; each successful load appends to these lists, so they
     * are not cleared between loads.
     */
    private ArrayList<Integer> array_selected_deals = new ArrayList<>();
    private ArrayList<Integer> array_selected_customer_type = new ArrayList<>();
    private ArrayList<Integer> array_selected_packaging = new ArrayList<>();
    private ArrayList<AgentAdatiya> selected_aadtiya = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement FragCommunicator; otherwise attaching fails with a
            // ClassCastException that names the activity.
            mFragCommunicator = (FragCommunicator) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException(activity.toString() + " must implement FragCommunicator");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // track the screen view
        UTILS.sendTrackingToGoogleAnalytics(getActivity(), getString(R.string.edit_profile));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("EditProfile", requestCode + " Req.");
        try {
            // Results reach this parent fragment, so each one is forwarded to every child step
            // fragment. Any exception thrown while forwarding is printed and ignored.
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so any layout params on the layout's root are not applied.
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.frag_edit_profile, null);
        // Must be created before init, because init reads the sync date, company id and logout
        // flow through it.
        mPrefs = new PrefsManager();
        init(layout);
        return layout;
    }

    private void init(View layout) {
        rlBusiness = (RelativeLayout) layout.findViewById(R.id.rlBusinessDetail);
        rlAddress = (RelativeLayout) layout.findViewById(R.id.rlAddressDetail);
        ivBusinessOk = (ImageView) layout.findViewById(R.id.ivBusinessComplete);
        ivBusinessEdit = (ImageView) layout.findViewById(R.id.ivBusinessEdit);
        ivAddressOk = (ImageView)layout.findViewById(R.id.ivAddressComplete);
        ivAddressEdit = (ImageView) layout.findViewById(R.id.ivAddressEdit);

        mDbManager = DbManager.getInstance(getActivity().getApplicationContext());

        mGetAllEnum = new GetAllEnum();
        mWebAPIRequest = new WebAPIRequest(getActivity().getApplicationContext());

        // mpref for getting saved data from prefs...
         mPrefs.getPrefs(getActivity().getApplicationContext());
        mLastSyncDate = mPrefs.getString("LastSyncDate", "");

        // Tapping the business row reopens step one and adds that change to the child back stack.
        rlBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditProfileFrag1 editProfileFrag1 = new EditProfileFrag1();
                replaceFragment(editProfileFrag1, true);
            }
        });

        // Getting data from sharefpref
        // mpref for getting saved data from prefs...
         mPrefs.getPrefs(getActivity().getApplicationContext());

        CompanyID = mPrefs.getString("companyid", "");
        SessionToken = UTILS.getSessionToken(getActivity().getApplicationContext());

        // The load chain starts only when the network is up; without it, an error dialog with
        // request code 1 is shown and nothing is loaded.
        if (UTILS.isNetworkAvailable(getActivity())) {
            // load all enums, then the company details
            new GetAllEnumData().execute();
        } else {
            showErrorDialog(1, null, getString(R.string.no_internet_connection), null,
                    null, getString(R.string.btn_neutral));
        }

    }

    /**
     * Sets the action bar title to the profile string, turns off the home and up buttons, and
     * keeps only the title display option.
     */
    public void updateToolBar() {
        updateDrawerToggle();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.profile));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
        updateDrawerToggle();
    }

    public void updateDrawerToggle() {
        mFragCommunicator.updateDrawerToggleVisibility(true);
    }

    /**
     * Does nothing when the current child is neither step. Step one shows only the business row,
     * with no icons. Step two shows both rows plus the business check and edit icons; the address
     * icons stay hidden.
     */
    public void setUI() {
        Fragment currentContent = getChildFragmentManager().findFragmentById(R.id.flEdit);
        if (currentContent instanceof EditProfileFrag1) {
            rlBusiness.setVisibility(View.VISIBLE);
            rlAddress.setVisibility(View.GONE);
            ivBusinessOk.setVisibility(View.GONE);
            ivBusinessEdit.setVisibility(View.GONE);
            ivAddressOk.setVisibility(View.GONE);
            ivAddressEdit.setVisibility(View.GONE);
        }
        if (currentContent instanceof EditProfileFrag2) {
            rlBusiness.setVisibility(View.VISIBLE);
            rlAddress.setVisibility(View.VISIBLE);
            ivBusinessOk.setVisibility(View.VISIBLE);
            ivBusinessEdit.setVisibility(View.VISIBLE);
            ivAddressOk.setVisibility(View.GONE);
            ivAddressEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only when the child back stack is empty, so a second load does not stack another step
     * one. After this call the stack holds one entry.
     */
    public void initEditProfile() {
        if (EditProfileFragment.this.getChildFragmentManager().getBackStackEntryCount() == 0) {
            EditProfileFrag1 editProfileFrag1 = new EditProfileFrag1();
            replaceFragment(editProfileFrag1, true);
        }
    }


    /**
     * Looks up the tag in this fragment's own fragment manager, which is the one showErrorDialog
     * uses to show dialogs.
     */
    private boolean hasExistingPopup(String popupTag) {
        boolean popupFound = false;

        Fragment existingPopup = getFragmentManager().findFragmentByTag(popupTag);
        if (existingPopup != null) {
            popupFound = true;
        }

        return popupFound;
    }

    /**
     * Skips the dialog if one with the same tag is already showing, so repeated errors do not
     * stack dialogs. The target fragment is set so the dialog can call back into the onError
     * methods below. Request codes used here: 1 for no network or an enum error, 2 for an empty
     * response, 3 for a server error on company details.
     */
    private void showErrorDialog(int requestCode, Bundle extraArgs, String message, String titleText, String positiveText, String neutralText) {
        String TAG = "error_dialog";
        if (!hasExistingPopup(TAG)) {
            final DialogFragment contentDialog = ComponentErrorDialog.newInstance(false, requestCode, extraArgs, message,
                    titleText, positiveText, neutralText);
            contentDialog.setTargetFragment(this, requestCode);
            contentDialog.show(getFragmentManager().beginTransaction(), TAG);
        }
    }

    @Override
    public void replaceFragment(Fragment mFragment, boolean isAddToBackStack) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // With the back stack flag, the change can be undone with Back. Without it, the whole
        // child back stack is popped first, so the new fragment becomes the only content.
        if (isAddToBackStack) {
            fragmentTransaction.addToBackStack(null);
        } else {
            getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        fragmentTransaction.replace(R.id.flEdit, mFragment);
        fragmentTransaction.commit();
        // Runs the commit at once, so setUI's findFragmentById sees the new fragment and not the
        // old one.
        getChildFragmentManager().executePendingTransactions();
        setUI();
    }

    @Override
    public void goBackToHome() {
        // Pops up to and including the first entry, which empties the child back stack. Needs at
        // least one entry, because getBackStackEntryAt(0) is read unconditionally.
        FragmentManager.BackStackEntry backStackEntry = getChildFragmentManager().getBackStackEntryAt(0);
        getChildFragmentManager().popBackStack(backStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getChildFragmentManager().executePendingTransactions();
    }

    public void clearBackstack() {
        // Does the same as goBackToHome: it pops everything down to and including the first child
        // back stack entry.
        FragmentManager.BackStackEntry backStackEntry = getChildFragmentManager().getBackStackEntryAt(0);
        getChildFragmentManager().popBackStack(backStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getChildFragmentManager().executePendingTransactions();
    }

    /**
     * Pops only when step two is showing, then updates the headers. Returns true only in that
     * case; on step one or with no content it returns false and changes nothing.
     */
    public boolean popFragment() {
        boolean isPop = false;
        Fragment currentContent = getChildFragmentManager().findFragmentById(R.id.flEdit);
        if (currentContent instanceof EditProfileFrag2) {
            isPop = true;
            getChildFragmentManager().popBackStackImmediate();
            setUI();

        }
        return isPop;
    }


    public static void reset() {
        mEditProfileData = new RegistrationData();
    }

    @Override
    public void onErrorNeutralButtonClicked(int requestCode, Bundle extraArgs) {
        // Only a dialog whose arguments carry error code -109 triggers the logout. Dialogs shown
        // with null arguments skip this, and so does a Bundle without the key, since getInt then
        // returns 0.
        if (extraArgs != null) {
            if (extraArgs.getInt("not_authorize") == -109) {
                // This part is responsible for hitting login after session out
                // Clear All Prefs Values . . .
                // mpref for getting saved data from prefs...
                 mPrefs.getPrefs(getActivity().getApplicationContext());
                // Clears every saved preference, including the company id and sync date, before
                // opening the login screen and finishing this activity.
                mPrefs.editPrefs();
                mPrefs.clearAllPrefs();
                mPrefs.commitPrefs();

                Intent mIntentLogin = new Intent(getActivity(), LoginActivity.class);
                startActivity(mIntentLogin);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onErrorNegativeButtonClicked(int requestCode, Bundle extraArgs) {

    }

    @Override
    public void onErrorPostiveButtonClicked(int requestCode, Bundle extraArgs) {

    }

    /**
     * No-op here; the drawer toggle is controlled through mFragCommunicator in updateDrawerToggle.
     */
    @Override
    public void updateDrawerToggleVisibility(boolean isVisible) {

    }

    private class GetCompanyDetailsThread extends AsyncTask<Void, Void, Void> {

        /**
         * Starts empty; if the request throws, it keeps this value for handleResponse.
         */
        private String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(getResources().getString(R.string.progress_title));
            progressDialog.setMessage(getResources().getString(R.string.progress_message));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                List<NameValuePair> params1 = new ArrayList<>();
                params1.add(new BasicNameValuePair("CompanyID", CompanyID));
                params1.add(new BasicNameValuePair("SessionToken", SessionToken));
                // Sends the company id, session token, an IsProfile flag of "false" and the device
                // IP address as POST form fields.
                params1.add(new BasicNameValuePair("IsProfile", "false"));
                params1.add(new BasicNameValuePair("IPAdress", UTILS.getIPAddress(true)));

                response = WebAPIRequest.performRequestAsString(
                        API.GET_COMPANY_DETAILS.URL, "POST", params1);


            } catch (Exception e1) {
                e1.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The dialog is dismissed before the isAdded check, so it never outlives the request.
            // Parsing needs an attached fragment, because getString and the dialogs depend on its
            // activity.
            progressDialog.dismiss();
            if (!isAdded()) // the screen was left or turned while the details loaded
                return;
            handleResponse();
        }

        private void handleResponse() {
            try {
                // A response equal to the blank string resource shows the no-response dialog with
                // request code 2 and stops, so step one is not opened.
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                    return;
                } else {
                    // Every outer key is read with get, which throws if the key is missing. A
                    // missing key jumps to the final catch, so the remaining fields and
                    // initEditProfile are skipped.
                    JSONObject json = new JSONObject(response);
                    String errorMessage = json.getString("ErrorMessage");


                    //    show error message if any...
                    if (!(json.getString("Status").equals("true"))
                            && !(errorMessage
                            .equalsIgnoreCase(""))) {
                        // The error dialog is shown only when Status is not "true", the message is
                        // non-empty, and ErrorCode is non-null. The code goes into the arguments
                        // that onErrorNeutralButtonClicked checks for -109. Parsing carries on
                        // after the dialog.
                        if (!JSONObject.NULL.equals(json.get("ErrorCode"))) {
                            int errorcode = json.getInt("ErrorCode");
                            Bundle args = new Bundle();
                            args.putInt("not_authorize", errorcode);
                            showErrorDialog(3, args, errorMessage, null, null, getString(R.string.btn_neutral));
                        }
                    }

                    if (!JSONObject.NULL.equals(json.get("CompanyName"))) {
                        String companyName = json.getString("CompanyName");
                        mEditProfileData.setCompanyName(companyName);
                    }

                    // Stores the company type id as the type of business. If AgentTypeID is
                    // non-null later in the response, it overwrites this value.
                    if (!JSONObject.NULL.equals(json.get("CompanyTypeID"))) {
                        String temType = json.getString("CompanyTypeID");
                        mEditProfileData.setTypeOfBusiness(temType);
                    }

                    if (!JSONObject.NULL.equals(json.get("OwnerName"))) {
                        String ownerName = json.getString("OwnerName");
                        mEditProfileData.setOwnerName(ownerName);
                    }

                    if (!JSONObject.NULL.equals(json.get("Address"))) {
                        String address = json.getString("Address");
                        mEditProfileData.setAddress(address);
                    }


                    if (!JSONObject.NULL.equals(json.get("StateID"))) {
                        int temState = json.getInt("StateID");
                        mEditProfileData.setState(String.valueOf(temState));
                    }

                    // The image path is stored only when its text, trimmed, has at least one
                    // character.
                    if (json.get("ImagePath").toString().trim().length() >= 1) {
                        String imgPath = json.getString("ImagePath");
                        mEditProfileData.setProfileImage(imgPath);
                    }

                    if (!JSONObject.NULL.equals(json.get("CityID"))) {
                        int temCity = json.getInt("CityID");
                        mEditProfileData.setCity(String.valueOf(temCity));
                    }
                    if (!JSONObject.NULL.equals(json.get("FromRange"))) {
                        int temFromRange = json.getInt("FromRange");
                        mEditProfileData.setFromRange(String.valueOf(temFromRange));
                    }
                    if (!JSONObject.NULL.equals(json.get("ToRange"))) {
                        int temToRange = json.getInt("ToRange");
                        mEditProfileData.setToRange(String.valueOf(temToRange));
                    }
                    // Each id list has its own try/catch, so a malformed list entry drops only the
                    // rest of that list. A list is saved to the profile only when it has at least
                    // one element, so an empty list leaves the previous value in place.
                    if (!JSONObject.NULL.equals(json.get("lstValidateCompanyDeals"))) {
                        try {
                            ArrayList<String> array_intersetedIn = new ArrayList<>();
                            JSONArray json1 = json.getJSONArray("lstValidateCompanyDeals");
                            if (json1.length() > 0) {
                                for (int i = 0; i < json1.length(); i++) {
                                    JSONObject key = json1.getJSONObject(i);
                                    int dealsId = key.getInt("DealsID");
                                    array_selected_deals.add(dealsId);
                                    array_intersetedIn.add(String.valueOf(dealsId));
                                }

                                mEditProfileData.setDealsIn(array_intersetedIn);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!JSONObject.NULL.equals(json.get("lstValidateCustomerType"))) {
                        try {
                            ArrayList<String> array_customerType = new ArrayList<>();
                            JSONArray json1 = json.getJSONArray("lstValidateCustomerType");
                            if (json1.length() > 0) {
                                for (int i = 0; i < json1.length(); i++) {
                                    JSONObject key = json1.getJSONObject(i);
                                    int cusId = key.getInt("CustomerTypeID");
                                    array_selected_customer_type.add(cusId);
                                    array_customerType.add(String.valueOf(cusId));
                                }
                                mEditProfileData.setWholesalerRetailersOnline(array_customerType);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    if (!JSONObject.NULL.equals(json.get("lstValidateCompanyPackaging"))) {
                        try {
                            ArrayList<String> array_packaging = new ArrayList<>();
                            JSONArray json1 = json.getJSONArray("lstValidateCompanyPackaging");
                            if (json1.length() > 0) {
                                for (int i = 0; i < json1.length(); i++) {
                                    JSONObject key = json1.getJSONObject(i);
                                    int pkid = key.getInt("PackageTypeID");
                                    array_selected_packaging.add(pkid);
                                    array_packaging.add(String.valueOf(pkid));
                                }
                                mEditProfileData.setPackaging(array_packaging);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Every agent parsed here is built with the flag true and appended to the
                    // shared selected_aadtiya list, which is then set on the profile.
                    if (!JSONObject.NULL.equals(json
                            .get("lstValidateCompanyAgentAadtiya"))) {
                        try {
                            JSONArray json1 = json
                                    .getJSONArray("lstValidateCompanyAgentAadtiya");
                            if (json1.length() > 0) {
                                for (int i = 0; i < json1.length(); i++) {
                                    JSONObject jObject = json1.getJSONObject(i);
                                    int agnId = jObject.getInt("AgentAadtiyaID");
                                    String agnName = jObject
                                            .getString("AgentAadtiya");
                                    AgentAdatiya ag_aadatiya = new AgentAdatiya(
                                            agnId, agnName, true);
                                    selected_aadtiya.add(ag_aadatiya);
                                }
                                mEditProfileData.setAgentAdatiya(selected_aadtiya);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!JSONObject.NULL.equals(json.get("Email"))) {
                        String emailid = json.getString("Email");
                        mEditProfileData.setEmailAddress(emailid);
                    }

                    if (!JSONObject.NULL.equals(json.get("Password"))) {
                        String pwd = json.getString("Password");
                        mEditProfileData.setPassword(pwd);
                    }
                    if (!JSONObject.NULL.equals(json.get("MobileNo"))) {
                        String mobNo = json.getString("MobileNo");
                        mEditProfileData.setMobileNo(mobNo);
                    }
                    // Reads CompanyTypeID again, this time as an int, to fill the company type
                    // separately from the type of business above.
                    if (!JSONObject.NULL.equals(json.get("CompanyTypeID"))) {
                        int companyType = json.getInt("CompanyTypeID");
                        mEditProfileData.setCompanyType(String.valueOf(companyType));
                    }
                    if (!JSONObject.NULL.equals(json.get("NoOfEmployee"))) {
                        int  noOfEmp = json.getInt("NoOfEmployee");
                        mEditProfileData.setNoOfEmployee(String.valueOf(noOfEmp));
                    }
                    if (!JSONObject.NULL.equals(json.get("AgentTypeID"))) {
                        int agentType = json.getInt("AgentTypeID");
                        mEditProfileData.setTypeOfBusiness(String.valueOf(agentType));
                    }
                    if (!JSONObject.NULL.equals(json.get("MarketID"))) {
                        int marketID = json.getInt("MarketID");
                        mEditProfileData.setMarket(String.valueOf(marketID));
                    }
                    if (!JSONObject.NULL.equals(json.get("Others"))) {
                        String others = json.getString("Others");
                        mEditProfileData.setMarketNew(others);

                    }

                    // Reached only when every key above was present, so step one opens only after
                    // a complete parse.
                    initEditProfile();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /*
* This asyncTask calls all the enum from webserver
*/
    private class GetAllEnumData extends AsyncTask<Void, Void, Void> {
        /**
         * Local to this task; it is separate from the fragment's progressDialog field.
         */
        private ProgressDialog pdLoading;

        public GetAllEnumData() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // display a progress dialog for good user experiance
            pdLoading = new ProgressDialog(EditProfileFragment.this.getActivity());
            pdLoading.setTitle("Please Wait..");
            pdLoading.setMessage("Loading...");
            pdLoading.setCancelable(false);
            pdLoading.show();

        }

        @Override
        protected Void doInBackground(Void... params) {

            // here we are sending last sync date. In response we get
            // enums occured after last data otherwise allData from response
            mGetAllEnum = (GetAllEnum) mWebAPIRequest.GetAllData(mGetAllEnum,
                    mLastSyncDate);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            //hide progress
            if (pdLoading.isShowing()) {
                pdLoading.dismiss();
            }

            handleResponse();

        }

        private void handleResponse() {
            try {
                // A true status starts the database write, which then triggers the company-details
                // request. A false status shows the server message with request code 1. A null
                // status or null result does nothing, so the load chain stops there.
                if (mGetAllEnum != null) {
                    if (mGetAllEnum.getStatus() != null
                            && mGetAllEnum.getStatus()) {

                        new InsertDataIntoDb().execute();

                    } else if (mGetAllEnum.getStatus() != null
                            && !mGetAllEnum.getStatus()) {
                        showErrorDialog(1, null, mGetAllEnum.getErrorMessage(), null, null, getString(R.string.btn_neutral));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The middle step of the load chain: it applies the fetched enum changes to the database on a
     * background thread, then requests the company details.
     */
    private class InsertDataIntoDb extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pdLoading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading = new ProgressDialog(getActivity());
            pdLoading.setTitle(getString(R.string.progress_title));
            pdLoading.setMessage(getString(R.string.progress_message));
            pdLoading.setCancelable(false);
            pdLoading.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The database is opened before and closed after all three kinds of enum change are
            // applied.
            mDbManager.openDb();

            if (mGetAllEnum != null) {
                // ENUM

                if (mGetAllEnum.getEnumList() != null
                        && mGetAllEnum.getEnumList().size() > 0) {

                    // For updating enum . . .
                    DbManager.ENUM
                            .insertorupdateEnum_stmt(mGetAllEnum.getEnumList());

                    // The new sync date is saved only when at least one enum was inserted or
                    // updated, so a response without enums keeps the old date.
                    mPrefs.editPrefs();
                    mPrefs.putString(
                            "LastSyncDate",
                            mGetAllEnum.getLastSyncDate());
                    mPrefs.commitPrefs();

                }

                // "" when nothing was deleted
                if (mGetAllEnum.getDeletedEnumList() != null) {
                    // Turns the id list into the text that deleteEnum receives: a list printing as
                    // [3, 7] becomes "3, 7" once the brackets are removed. An empty list gives ""
                    // and skips the delete.
                    String deletedEnumID = mGetAllEnum.getDeletedEnumList().isEmpty() ? "" : mGetAllEnum.getDeletedEnumList().toString();
                    if (!deletedEnumID.equals("")) {
                        if (deletedEnumID.contains("[")) {
                            deletedEnumID = deletedEnumID.replace("[", "");
                        }
                        if (deletedEnumID.contains("]")) {
                            deletedEnumID = deletedEnumID.replace("]", "");
                        }

                        DbManager.ENUM.deleteEnum(deletedEnumID);
                    }
                }

                // Updating the InActive enums
                if (mGetAllEnum.getInActiveEnumList() != null) {
                    // Uses the same bracket stripping as for deletions, so [4, 9] reaches
                    // setInActiveEnum as "4, 9".
                    String inactiveEnumId = mGetAllEnum.getInActiveEnumList().isEmpty() ? "" : mGetAllEnum.getInActiveEnumList().toString();
                    if (!inactiveEnumId.equals("")) {
                        if (inactiveEnumId.contains("[")) {
                            inactiveEnumId = inactiveEnumId.replace("[", "");
                        }
                        if (inactiveEnumId.contains("]")) {
                            inactiveEnumId = inactiveEnumId.replace("]", "");
                        }

                        DbManager.ENUM.setInActiveEnum(inactiveEnumId);
                    }
                }
            }
            mDbManager.closeDb();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // hide progress dialog
            if (pdLoading != null && pdLoading.isShowing())
                pdLoading.dismiss();
            // Stops when the fragment is no longer attached, because the next step needs its
            // activity.
            if (!isAdded()) // the screen was left or turned while the data was stored
                return;

            // If network is available then request to get details of the
            // company from the server else ask to connect with internet
            if (UTILS.isNetworkAvailable(getActivity())) {
                // get company profile from the server
                new GetCompanyDetailsThread().execute();
            } else {
                showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null,
                        getString(R.string.btn_neutral));
            }
        }
    }

}
