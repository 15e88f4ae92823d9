/*
 * Shows a login screen that checks both input fields, posts the encrypted credentials to the login
 * endpoint on a background task, and routes the user by the verification flags in the JSON reply.
 * On creation it also makes sure a push registration id is available. It reads the stored id,
 * fetches a new one in the background when the stored one is empty, or offers an update alert when
 * the device is not compatible. The id is kept in mRegId, which LoginTask sends as the device
 * token, or as an empty token when it is null or empty. Error and alert dialogs are shown as
 * tagged fragments, and only one of each tag is shown at a time. A guest path skips the server and
 * stores a sorted list of company type ids before opening the home screen.
 */
package com.at.textileduniya;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.CommonAlertDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.gcm.GcmUtils;
import com.at.textileduniya.models.IdValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both dialog listener interfaces, so button clicks on the dialogs this activity shows
 * come back to the callbacks below, told apart by request code.
 */
public class LoginActivity extends AppCompatActivity implements ComponentErrorDialog.onErrorDialogActionListener, CommonAlertDialog.onCommonAlertDialogActionListener {
    private static final String TAG = "LoginActivity";

    private EditText etUserId, etPassword;
    private TextView tvForgotYourPassword, tvDoYOuHaveAnAccount;
    private Button btnLogin, btnRegister, btnGuest;

    private Typeface typeBold, typeRegular;

    private PrefsManager mPrefs;
    private DbManager mDbManager;

    private GcmUtils mGcmUtils;
    /**
     * Push registration id, filled from prefs or by GcmRegistrationTask and read by LoginTask when
     * it builds the request; it stays null when the device is not compatible.
     */
    private String mRegId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // init must run after setContentView because it looks views up in that layout, and
        // getRegistrationId must run after init because it uses mGcmUtils.
        init();
        UTILS.sendTrackingToGoogleAnalytics(this, "Company Login");

        getRegistrationId();

    }

    /**
     * Creates the helpers, binds the views, sends clicks from all four clickable views to one
     * shared listener and applies the fonts.
     */
    private void init() {
        mGcmUtils=new GcmUtils(LoginActivity.this);
        mDbManager = DbManager.getInstance(getApplicationContext());
        mPrefs = new PrefsManager();
        // getPrefs loads the preferences for this context; each later write in this class calls it
        // again before editPrefs.
        mPrefs.getPrefs(getApplicationContext());

        etUserId = (EditText) findViewById(R.id.etUserId);
        etPassword = (EditText) findViewById(R.id.etPassword);

        tvForgotYourPassword = (TextView) findViewById(R.id.tvForgotYourPassword);

        btnLogin = (Button) findViewById(R.id.btnLogin);

        tvDoYOuHaveAnAccount = (TextView) findViewById(R.id.tvDoyouHaveAnAccount);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        btnGuest = (Button) findViewById(R.id.btnGuest);

        tvForgotYourPassword.setOnClickListener(mCommonClickListener);
        btnLogin.setOnClickListener(mCommonClickListener);
        btnRegister.setOnClickListener(mCommonClickListener);
        btnGuest.setOnClickListener(mCommonClickListener);

        typeBold = FontUtils.getTypeface(LoginActivity.this, getString(R.string.font_roboto_bold));
        typeRegular = FontUtils.getTypeface(LoginActivity.this, getString(R.string.font_roboto_regular));

        etUserId.setTypeface(typeBold);
        etPassword.setTypeface(typeBold);
        etUserId.setInputType(InputType.TYPE_CLASS_TEXT);
        // Combining the text class with the password variation masks the typed characters.
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        tvForgotYourPassword.setTypeface(typeRegular);
        // OR-ing in the underline flag keeps any paint flags the view already had.
        tvForgotYourPassword.setPaintFlags(tvForgotYourPassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btnLogin.setTypeface(typeBold);
        tvDoYOuHaveAnAccount.setTypeface(typeRegular);
        btnRegister.setTypeface(typeBold);
        btnGuest.setTypeface(typeBold);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onresume ");
    }

    /**
     * Shared click handler that picks the action from the id of the clicked view.
     */
    private View.OnClickListener mCommonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvForgotYourPassword:
                    startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
                    break;
                case R.id.btnLogin:
                    // Validation runs before the network check, so an empty field shows its own
                    // error first; request code 1 marks the offline error.
                    if (isValidParams()) {
                        if (UTILS.isNetworkAvailable(LoginActivity.this)) {
                            new LoginTask().execute();
                        } else {
                            showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                        }
                    }
                    break;
                case R.id.btnRegister:
                    startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
                    break;
                case R.id.btnGuest:
                    // The database is opened only around the company type query and closed again
                    // before the prefs are written.
                    mDbManager.openDb();
                    ArrayList<IdValue> companyTypes = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeCompanyType, 0);
                    ArrayList<Integer> ids = new ArrayList();
                    for (int i = 0; i < companyTypes.size(); i++) {
                        ids.add(companyTypes.get(i).getId());
                    }
                    mDbManager.closeDb();
                    // Sorting and then stripping whitespace from the list text turns ids 3, 1, 2
                    // into "[1,2,3]", stored under the same key that a successful login fills from
                    // the server.
                    Collections.sort(ids);
                    String companyTypeList = ids.toString().replaceAll("\\s", "");


                    mPrefs.getPrefs(getApplicationContext());
                    mPrefs.editPrefs();
                    mPrefs.putString("searchCompanyTypeList", companyTypeList);
                    // guestuser true marks a session without an account; a successful login in
                    // LoginTask sets it back to false.
                    mPrefs.putBoolean("guestuser", true);
                    mPrefs.commitPrefs();
                    startActivity(new Intent(LoginActivity.this, SwipableHomeActivity.class));
                    // finish removes the login screen from the back stack, so Back from the home
                    // screen does not return here.
                    finish();
                    break;
            }
        }
    };

    /**
     * This method is used for checking appopriate INPUT FIELD
     *
     * @return boolean
     */
    private boolean isValidParams() {
        // Lengths are checked after trimming, so input of only spaces counts as empty. The user id
        // is checked first, so each attempt shows at most one error.
        if (etUserId.getText().toString().trim().length() < 1) {
            showErrorDialog(0, null, getString(R.string.error_phone_number), null, null, getString(R.string.btn_neutral));
            return false;
        }
        if (etPassword.getText().toString().trim().length() < 1) {
            showErrorDialog(0, null, getString(R.string.error_password), null, null, getString(R.string.btn_neutral));
            return false;
        }
        return true;
    }

    /**
     * This method is used for has existing popup
     *
     * @param tag
     * @return boolean
     */
    private boolean hasExistingPopup(String tag) {
        // A fragment still attached under this tag means that dialog is already on screen.
        return getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    /**
     * This method is used for show error dialog
     *
     * @param requestCode
     * @param arguments
     * @param messageText
     * @param strPostiveButtonText
     * @param strNegativeButtonText
     * @param strNeutralButtonText
     * @return void
     */
    private void showErrorDialog(int requestCode, Bundle arguments,
                                 String messageText, String strPostiveButtonText,
                                 String strNegativeButtonText,
                                 String strNeutralButtonText) {
        // While an error dialog is showing, a new message is dropped instead of stacking a second
        // dialog.
        if (hasExistingPopup("error_dialog")) {
        } else {
            ComponentErrorDialog fragment = ComponentErrorDialog
                    .newInstance(true, requestCode, arguments, messageText, strPostiveButtonText, strNegativeButtonText, strNeutralButtonText);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            fragment.show(ft, "error_dialog");
        }
    }

    /**
     * No error dialog button triggers any action in this activity, for any request code.
     */
    @Override
    public void onErrorPostiveButtonClicked(int requestCode, Bundle arguments) {

    }

    @Override
    public void onErrorNegativeButtonClicked(int requestCode, Bundle arguments) {

    }

    @Override
    public void onErrorNeutralButtonClicked(int requestCode, Bundle arguments) {

    }

    //Get Registration Id

    private void getRegistrationId() {
        // Compatible devices reuse a stored id and register only when none is stored. Incompatible
        // devices get an alert with request code 9000, which onAlertPositiveButtonClicked uses to
        // open the store page.
        if (mGcmUtils.isGcmCompatible()) {
            mRegId = mGcmUtils.retrieveRegIdFromPrefs();
            Log.e("mRegId: ", mRegId);
            if (mRegId.isEmpty()) {
                new GcmRegistrationTask().execute();
            } else {
                Log.d(TAG, "mRegId: " + mRegId);
            }
        } else {
            Bundle extras = new Bundle();
            // A left gravity value goes into the arguments bundle handed to the alert dialog.
            extras.putInt("gravity", Gravity.LEFT);
            showAlertDialog(9000, extras, mGcmUtils.getGcmIncompatibleErrorMessage(), "Update", getString(R.string.btn_cancel));

            Log.d(TAG, "error message " + mGcmUtils.getGcmIncompatibleErrorMessage());
        }
    }

    /**
     * This method is used for show alert alert dialog
     *
     * @param requestCode
     * @param arguments
     * @param messageText
     * @param strPostiveButtonText
     * @param strNegativeButtonText
     * @return void
     */
    private void showAlertDialog(int requestCode, Bundle arguments,
                                 String messageText, String strPostiveButtonText,
                                 String strNegativeButtonText) {
        // Follows the same one-at-a-time rule as showErrorDialog under its own tag, so an alert
        // and an error dialog can be shown together.
        if (hasExistingPopup("alert_dialog")) {
        } else {
            CommonAlertDialog fragment = CommonAlertDialog.newInstance(true,
                    requestCode, arguments, messageText,
                    strPostiveButtonText, strNegativeButtonText);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            fragment.show(ft, "alert_dialog");
        }
    }

    @Override
    public void onAlertPositiveButtonClicked(int requestCode, Bundle arguments) {
        // Only request 9000, the incompatible-device alert, has an action. It opens the services
        // listing through the market scheme and falls back to the web page when no app handles
        // that scheme.
        if (requestCode == 9000) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.gms")));
            }
        }

    }

    /**
     * The cancel button needs no action.
     */
    @Override
    public void onAlertNegativeButtonClicked(int requestCode, Bundle arguments) {

    }

    //Gcm Registration Task class
    private class GcmRegistrationTask extends AsyncTask<Void, Void, Void> {
        /**
         * The progress dialog cannot be cancelled, so it blocks the screen until registration
         * returns.
         */
        private ProgressDialog pdLoading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pdLoading = new ProgressDialog(LoginActivity.this);
            pdLoading.setMessage("\tLoading...");
            pdLoading.setCancelable(false);
            pdLoading.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on the worker thread and writes straight to the activity field, which
            // onPostExecute then reads on the main thread.
            mRegId = mGcmUtils.getGcmRegistrationId();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            pdLoading.dismiss();
            // Only a non-empty id is saved through updateGcmPrefs; an empty result is only logged.
            if (!mRegId.isEmpty()) {
                mGcmUtils.updateGcmPrefs(mRegId);
            } else {
                Log.d(TAG, "Gcm registration failed");
            }
        }
    }

    // Login task class
    private class LoginTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pdLoading;
        /**
         * Holds the raw reply body written in doInBackground and parsed by handleResponse on the
         * main thread.
         */
        private String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pdLoading = new ProgressDialog(LoginActivity.this);
            pdLoading.setTitle("Please Wait..");
            pdLoading.setMessage("Loading...");

            pdLoading.setCancelable(false);
            pdLoading.show();

            // Hides the keyboard tied to the password field before the request starts.
            UTILS.hideKb(LoginActivity.this, etPassword);

        }

        @Override
        protected Void doInBackground(Void... params) {
            List<NameValuePair> postParams = new ArrayList();
            // User name and password are trimmed and then encrypted with UTILS.encryptWithAES
            // before they are added as form fields.
            postParams.add(new BasicNameValuePair("InputUserName", UTILS.encryptWithAES(etUserId.getText().toString().trim())));

            postParams.add(new BasicNameValuePair("InputPassword", UTILS.encryptWithAES(etPassword.getText().toString().trim())));

            postParams.add(new BasicNameValuePair("DeviceTypeID", String.valueOf(520)));
            postParams.add(new BasicNameValuePair("DeviceID", UTILS.getUniqueDeviceId(LoginActivity.this)));

            // A null or empty mRegId, for example after a failed registration or on an
            // incompatible device, is sent as an empty DeviceToken, so the parameter is always
            // present.
            if (mRegId != null && mRegId.length() > 0) {
                postParams.add(new BasicNameValuePair("DeviceToken", mRegId));
            } else {
                postParams.add(new BasicNameValuePair("DeviceToken", ""));
            }

            Log.d(TAG, UTILS.getUniqueDeviceId(LoginActivity.this));
            // A blocking POST to the login URL, allowed here because this runs off the main
            // thread; the body comes back as a string.
            response = WebAPIRequest.performRequestAsString(API.LOGIN.URL, "POST", postParams);

            Log.d(TAG, "response: " + response.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The progress dialog is dismissed before handleResponse, so it is gone whether the
            // reply leads to an error dialog or to a new screen.
            pdLoading.dismiss();
            handleResponse();
        }

        private void handleResponse() {
            Log.d(TAG, "response: " + response);

            try {
                // A reply equal to the blank string resource counts as no response (request code
                // 2); anything else is parsed as JSON.
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {
                    JSONObject jsonObject = new JSONObject(response);

                    // JSONObject.getString throws JSONException when a key is missing, which sends
                    // control to the catch below and shows the no-response error.
                    String errMsg = jsonObject.getString("ErrorMessage");
                    String status = jsonObject.getString("Status");

                    // Status is compared as the text "true"; any other value shows the server's
                    // ErrorMessage with request code 3.
                    if (status.equals("true")) {

                        // All profile fields are saved before routing, so they persist even when
                        // the user is sent on to verification. Several fields arrive encrypted and
                        // are decrypted before they are stored.
                        mPrefs.getPrefs(getApplicationContext());
                        mPrefs.editPrefs();

                        mPrefs.putString("email", UTILS.decryptWithAES(jsonObject.getString("UserName")));
                        mPrefs.putString("password", jsonObject.getString("Password"));
                        mPrefs.putString("companyid", UTILS.decryptWithAES(jsonObject.getString("ObjectID")));
                        mPrefs.putString("companyuserid", UTILS.decryptWithAES(jsonObject.getString("CompanyUserID")));
                        mPrefs.putString("mobileNo", jsonObject.getString("MobileNo"));
                        mPrefs.putBoolean("IsMobileVerified", (boolean) jsonObject.getBoolean("IsMobileVerified"));
                        mPrefs.putBoolean("isEmailVerified", (boolean) jsonObject.getBoolean("IsEmailVerified"));
                        mPrefs.putString("searchCompanyTypeList", jsonObject.getString("SearchCompanyTypeList"));

                        mPrefs.putString("companytypeid", UTILS.decryptWithAES(jsonObject.getString("CompanyTypeID")));
                        mPrefs.putString("companyname", UTILS.decryptWithAES(jsonObject.getString("CompanyName")));
                        mPrefs.putString("city", jsonObject.getString("City"));
                        mPrefs.putString("companylogo", jsonObject.getString("ImagePath"));
                        mPrefs.putBoolean("businessconnect", (boolean) jsonObject.getBoolean("IsBusinessConnect"));
                        mPrefs.putBoolean("portfolioconnect", (boolean) jsonObject.getBoolean("IsPortfolioConnect"));
                        mPrefs.putBoolean("guestuser", false);

                        mPrefs.commitPrefs();

                        // Routing checks mobile verification first and email second. Only a user
                        // with both flags true gets IsLogin set and reaches the home screen.
                        if (!(boolean) jsonObject.getBoolean("IsMobileVerified")) {
                            Log.d("inside", "mobile not verified");

                            Intent intent = new Intent(LoginActivity.this, RegistrationVerificationActivity.class);
                            Bundle bundle = new Bundle();
                            // Integer.parseInt throws NumberFormatException if the decrypted
                            // ObjectID is not numeric, and the generic catch below turns that into
                            // the no-response error.
                            bundle.putInt("ObjectID", Integer.parseInt(UTILS.decryptWithAES(jsonObject.getString("ObjectID"))));
                            bundle.putString("MobileNo", jsonObject.getString("MobileNo"));

                            bundle.putString("Password", UTILS.decryptWithAES(jsonObject.getString("Password")));
                            bundle.putBoolean("IsVerifiedFromLogin", true);
                            bundle.putBoolean("IsMobileVerified", jsonObject.getBoolean("IsMobileVerified"));
                            bundle.putBoolean("IsEmailVerified", jsonObject.getBoolean("IsEmailVerified"));

                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (!(boolean) jsonObject.getBoolean("IsEmailVerified")) {
                            Log.d("inside", "email  not verified");
                            // A user whose email is not verified stays on this screen with an
                            // error, although the profile prefs are already saved.
                            showErrorDialog(0, null, getString(R.string.error_email_verification), null, null, getString(R.string.btn_neutral));
                        } else if ((boolean) jsonObject.getBoolean("IsMobileVerified") && (boolean) jsonObject.getBoolean("IsEmailVerified")) {
                            Intent intent = new Intent(LoginActivity.this, SwipableHomeActivity.class);
                            mPrefs.getPrefs(getApplicationContext());
                            mPrefs.editPrefs();
                            // IsLogin is set only here, after both verification flags are true.
                            mPrefs.putBoolean("IsLogin", true);
                            mPrefs.commitPrefs();

                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(LoginActivity.this, RegistrationVerificationActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("ObjectID", Integer.parseInt(UTILS.decryptWithAES(jsonObject.getString("ObjectID"))));
                            bundle.putString("MobileNo", jsonObject.getString("MobileNo"));

                            bundle.putString("Password", UTILS.decryptWithAES(jsonObject.getString("Password")));
                            bundle.putBoolean("IsVerifiedFromLogin", true);

                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        showErrorDialog(3, null, errMsg, null, null, getString(R.string.btn_neutral));
                    }
                }
            } catch (JSONException e) {
                // JSON errors and any other exception, such as a number parse failure, all end in
                // the same no-response dialog with request code 2.
                e.printStackTrace();
                showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
            } catch (Exception e) {
                e.printStackTrace();
                showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
            }
        }
    }
}
