/*
 * Collects the first registration step (mobile number, email, password and its repeat), checks the
 * values locally, then asks the server whether the user is available before moving on. The values
 * live in the static RegistrationActivity.mRegistrationData. updateUi reads them back into the
 * fields on creation and on resume, and StoreRegistrationValues writes them only after the server
 * answers Status "true". A Next click runs isValidParams, then a network check, then
 * CheckUserAvailability. On success, that task stores the values and asks the host, through
 * FragCommunicator, to replace this fragment with RegistrationStep2Frag. Every error message goes
 * through showErrorDialog, which skips showing when a dialog tagged "error_dialog" is already
 * present.
 */
package com.at.textileduniya;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.widget.IconizedEdittext;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the error dialog listener so that ComponentErrorDialog, given this fragment as its
 * target, can call back; all three callbacks below are empty.
 */
public class RegistrationStep1Frag extends Fragment implements ComponentErrorDialog.onErrorDialogActionListener {

    /**
     * Bound in init and read by validation, by StoreRegistrationValues and by the background
     * request.
     */
    private IconizedEdittext etMobileNumber, etEmailAddress, etPassword,etReEnterPassword;
    private Button btnNext;
    /**
     * The host activity, cast in onAttach; used only to swap in step 2 after a successful
     * availability check.
     */
    private FragCommunicator mFragCommunicator;

    private Typeface typeRegular;

    @Override
    public void onResume() {
        super.onResume();
        updateUi();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        try{
            mFragCommunicator = (FragCommunicator)activity;
        }
        catch(ClassCastException cce){
            throw new ClassCastException(activity.toString()+" must implement FragCommunicator");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root gets no layout params from a container.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.frag_registration_step1, null);

        // set the activity toolbar
        updateToolBar();
        // Runs after updateToolBar; init binds every field, which updateUi and the click listener
        // need.
        init(v);
        return v;
    }


    /**
     * Binds the views, applies font, sizes and input types, focuses the mobile field with the
     * keyboard forced open, and finally fills the fields from stored data.
     */
    private void init(View v) {
        etMobileNumber      =   (IconizedEdittext)v.findViewById(R.id.etMobileNo);
        etEmailAddress     =    (IconizedEdittext)v.findViewById(R.id.etEmailAddress);
        etPassword      =  (IconizedEdittext)v.findViewById(R.id.etPassword);
        etReEnterPassword      =  (IconizedEdittext)v.findViewById(R.id.etReEnterPassword);
        btnNext                =  (Button)v.findViewById(R.id.btnNext);

        btnNext.setOnClickListener(mCommonClickListener);

        //Font
        typeRegular     =   FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_regular));

        etMobileNumber.setEdittextTypeFace(typeRegular);
        etEmailAddress.setEdittextTypeFace(typeRegular);
        etPassword.setEdittextTypeFace(typeRegular);
        etReEnterPassword.setEdittextTypeFace(typeRegular);
        btnNext.setTypeface(typeRegular);

        // Both sizes are integer resources, applied to the four custom fields but not to the
        // button.
        int mEdittextSize    = getResources().getInteger(R.integer.custom_edittext_font_size);
        int mEdittextTitleSize = getResources().getInteger(R.integer.custom_edittext_title_font_size);

        etMobileNumber.setTitleFontSize(mEdittextTitleSize);
        etEmailAddress.setTitleFontSize(mEdittextTitleSize);
        etPassword.setTitleFontSize(mEdittextTitleSize);
        etReEnterPassword.setTitleFontSize(mEdittextTitleSize);

        etMobileNumber.setEdittextFontSize(mEdittextSize);
        etEmailAddress.setEdittextFontSize(mEdittextSize);
        etPassword.setEdittextFontSize(mEdittextSize);
        etReEnterPassword.setEdittextFontSize(mEdittextSize);

        // Number-only keyboard for the mobile field; the two password fields use the password
        // variation so their text is masked.
        etMobileNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        etEmailAddress.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        etReEnterPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


        // Open the keyboard
        InputMethodManager imm1=(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm1.showSoftInput(etMobileNumber, 0);
        etMobileNumber.requestFocus();
        // SHOW_FORCED keeps the keyboard open even though focus was requested from code rather
        // than by a tap.
        imm1.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
        updateUi();
    }

    /**
     * Requires the host to be an AppCompatActivity with a support action bar. setDisplayOptions
     * replaces all display flags with show-home and show-title.
     */
    public void updateToolBar(){

        ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.reg_title1));
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);

    }

    /**
     * Each stored value is copied only when non-null and non-empty, so a blank stored value leaves
     * the field's current text in place instead of clearing it.
     */
    private void updateUi(){

        if(RegistrationActivity.mRegistrationData.getMobileNo() !=null && !RegistrationActivity.mRegistrationData.getMobileNo().isEmpty())
            etMobileNumber.setText(RegistrationActivity.mRegistrationData.getMobileNo());

        if( RegistrationActivity.mRegistrationData.getEmailAddress()!=null &&!RegistrationActivity.mRegistrationData.getEmailAddress().isEmpty())
            etEmailAddress.setText(RegistrationActivity.mRegistrationData.getEmailAddress());

        if(RegistrationActivity.mRegistrationData.getPassword() !=null && !RegistrationActivity.mRegistrationData.getPassword().isEmpty())
            etPassword.setText(RegistrationActivity.mRegistrationData.getPassword());

        if(RegistrationActivity.mRegistrationData.getRePassword() !=null && !RegistrationActivity.mRegistrationData.getRePassword().isEmpty())
            etReEnterPassword.setText(RegistrationActivity.mRegistrationData.getRePassword());


    }




    /**
     * Only btnNext is wired to this listener; other ids fall through the switch untouched.
     */
    private View.OnClickListener mCommonClickListener  =   new View.OnClickListener(){
        @Override
        public void onClick(View v) {

            switch(v.getId()){

                case R.id.btnNext:
                    // Validation runs first. The keyboard is hidden only when the input passes, so
                    // on an error the user can keep typing.
                    if(isValidParams()) {

                        UTILS.hideKb(getActivity(), v);

                        if (UTILS.isNetworkAvailable(getActivity())) {
                            new CheckUserAvailability().execute();
                        } else {
                            // Request code 1 marks the no-network case; the empty callbacks do not
                            // act on it.
                            showErrorDialog(1,
                                    null,
                                    getString(R.string.no_internet_connection),
                                    null,
                                    null,
                                    getString(R.string.btn_neutral));
                        }

                    }
                break;

            }

        }
    };


    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one message at a
     * time. For example, a mobile of "98765" has trimmed length 5 and fails the ten-digit check
     * before the email is looked at.
     */
    private boolean isValidParams(){



                if(etMobileNumber.getText().toString().trim().length()<1){
                    showErrorDialog(0,null,getString(R.string.error_mono),null,null,getString(R.string.btn_neutral));
                    return false;
                }

                if(etMobileNumber.getText().toString().trim().length()!= 10){
                    showErrorDialog(0,null,getString(R.string.error_validmobileno),null,null,getString(R.string.btn_neutral));
                    return false;
                }

                // The length checks use trimmed text but this pattern sees the raw text, so ten
                // digits with a leading or trailing space end here with error_only_no.
                if (!etMobileNumber.getText().toString().matches("[0-9?]*")) {
                    showErrorDialog(0,null,getString(R.string.error_only_no),null,null,getString(R.string.btn_neutral));
                    return false;
                }

                if(etEmailAddress.getText().toString().trim().length()<1){
                    showErrorDialog(0,null,getString(R.string.error_email),null,null,getString(R.string.btn_neutral));
                    return false;
                }

                if(etEmailAddress.getText().toString().trim().length()>1){

                    // Format checking is delegated to UTILS.isValidEmail on the untrimmed text.
                    if(!UTILS.isValidEmail(etEmailAddress.getText().toString())){

                        showErrorDialog(0,null,getString(R.string.error_validemail),null,null,getString(R.string.btn_neutral));
                        return false;
                    }
                }

                if(etPassword.getText().toString().trim().length()<1){
                    showErrorDialog(0,null,getString(R.string.error_enter_password_step1),null,null,getString(R.string.btn_neutral));
                    return false;
                }

                // Minimum password length is 6 characters after trimming; "abc12" fails here.
                if(etPassword.getText().toString().trim().length()<6){
                    showErrorDialog(0,null,getString(R.string.error_password_step1),null,null,getString(R.string.btn_neutral));
                    return false;
                }

                if(etReEnterPassword.getText().toString().trim().length()<1){
                    showErrorDialog(0,null,getString(R.string.error_repassword),null,null,getString(R.string.btn_neutral));
                    return false;
                }

                if(etReEnterPassword.getText().toString().trim().length()<6){
                    showErrorDialog(0,null,getString(R.string.error_repassword_step1),null,null,getString(R.string.btn_neutral));
                    return false;
                }

                // Exact, case-sensitive comparison of the untrimmed texts, so "Secret1" and
                // "secret1" are rejected as different.
                if(!etPassword.getText().toString().equals(etReEnterPassword.getText().toString()))
                {
                    showErrorDialog(0,null,getString(R.string.error_passwordnotsame),null,null,getString(R.string.btn_neutral));
                    return false;
                }


            return true;
    }

    /**
     * Writes trimmed values into the shared static registration data. It is called only after the
     * server reports success, so a failed check leaves earlier stored values untouched.
     */
    private void StoreRegistrationValues() {

        RegistrationActivity.mRegistrationData.setMobileNo(etMobileNumber.getText().toString().trim());
        RegistrationActivity.mRegistrationData.setEmailAddress(etEmailAddress.getText().toString().trim());
        RegistrationActivity.mRegistrationData.setPassword(etPassword.getText().toString().trim());
        RegistrationActivity.mRegistrationData.setRePassword(etReEnterPassword.getText().toString().trim());

    }


    /**
     * The dialog is non-cancellable, and setTargetFragment lets it deliver the request code back
     * to this fragment's listener methods. If one is already showing, the new message is dropped
     * rather than stacked.
     */
    private void showErrorDialog(int mRequestCode, Bundle mBundle, String mMessage, String mTitle, String mPos, String mNeu){
        boolean mCancellable = false;
        if(!hasExistingPopup("error_dialog")){
            DialogFragment newFragment = ComponentErrorDialog.newInstance(mCancellable, mRequestCode, mBundle, mMessage, mTitle, mPos, mNeu);
            newFragment.setTargetFragment(this, mRequestCode);
            newFragment.show(getFragmentManager().beginTransaction(), "error_dialog");
        }
    }

    /**
     * Looks up the tag in the same FragmentManager that showErrorDialog uses to show the dialog.
     */
    private boolean hasExistingPopup(String mTag){
        boolean existing = false;
        FragmentManager fm = getFragmentManager();
        Fragment existingFrag = fm.findFragmentByTag(mTag);
        if(existingFrag!= null){
            return true;
        }
        return existing;
    }


    @Override
    public void onErrorPostiveButtonClicked(int mRC, Bundle mBundle) {

    }

    @Override
    public void onErrorNeutralButtonClicked(int mRC, Bundle mBundle) {

    }

    @Override
    public void onErrorNegativeButtonClicked(int mRC, Bundle mBundle) {

    }


    /**
     * Posts the entered email, password and mobile number to the availability endpoint off the
     * main thread. It keeps the raw reply in response for onPostExecute to parse.
     */
    private class CheckUserAvailability extends AsyncTask<Void, Void, Void>{

        private ProgressDialog pdLoading;
        private String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading = new ProgressDialog(getActivity());
            pdLoading.setTitle("Please Wait..");
            pdLoading.setMessage("Check User Availability...");
            // Non-cancellable, so the user cannot press Next again while a check is still running.
            pdLoading.setCancelable(false);

            pdLoading.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            String url = API.USER_AVAILABILITY.URL;
            String method = "POST";

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // Field names Email, Password and MobileNo; the values are the untrimmed field texts.
            nameValuePairs.add(new BasicNameValuePair("Email", etEmailAddress.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("Password", etPassword.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("MobileNo", etMobileNumber.getText().toString()));
            response = WebAPIRequest.performRequestAsString(url, method, nameValuePairs);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The progress dialog is dismissed before the isAdded check, so it is not left on
            // screen when the fragment is gone.
            if (pdLoading.isShowing()) {
                pdLoading.dismiss();
            }
            if (!isAdded()) { // the screen was left or turned while the check ran
                return;
            }

            try{
                // An empty reply shows the no-response message under request code 2.
                if(response.equalsIgnoreCase("")){
                    showErrorDialog(
                            2,
                            null,
                            getResources().getString(R.string.no_response_from_server),
                            null,
                            null,
                            getString(R.string.btn_neutral));
                }
                // The reply must be a JSON object with a string Status; when it is not, parsing
                // lands in the catch below.
                JSONObject objResponse = new JSONObject(response);

                String status = objResponse.getString("Status");

                // String comparison against "true", so a Status of "True" takes the failure
                // branch.
                if(status.equals("true")) {// When Status true

                    // Values are stored before navigating so that step 2 and a later return to
                    // this screen both see them.
                    StoreRegistrationValues();
                    RegistrationStep2Frag mRegistrationStep2Frag     =   new RegistrationStep2Frag();
                    mFragCommunicator.replaceFragment(mRegistrationStep2Frag, true);



                } else { // Status False

                    // ErrorMessage is read only on a non-"true" Status and is shown verbatim under
                    // request code 3, unless it equals "Username is available".
                    String errorMsg = objResponse.getString("ErrorMessage");

                    if(errorMsg.equals("Username is available"))
                    {


                    }else{

                        showErrorDialog(
                                3,
                                null,
                                errorMsg,
                                null,
                                null,
                                getString(R.string.btn_neutral));
                        return;
                    }

                }

                if (pdLoading.isShowing()) {
                    pdLoading.dismiss();
                }


            }catch(JSONException e){
                // Parse failures are only logged; no dialog is shown and the screen stays on step
                // 1.
                e.printStackTrace();
            }

        }
    }
}
