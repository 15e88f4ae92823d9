/*
 * Runs the screen where a user confirms their mobile number with a one-time code and then moves on
 * to login or the home screen. The code reaches the field in one of three ways: SmsReceiver stores
 * it in preferences and broadcasts, a resend call returns it, or the user types it; updateUi
 * copies whatever is stored into the field and starts or stops a 30-second progress countdown.
 * Submitting posts the code to the server, and on success a completion dialog either logs in with
 * the saved mobile number and password or, for users who came from login, updates the stored
 * verification flags. Work is done in AsyncTasks that share the activity's fields, and error
 * dialogs report back through ids handled in the dialog callbacks.
 */
package com.at.textileduniya;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.CommonAlertDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.components.commons.SmsReceiver;
import com.at.textileduniya.gcm.GcmUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both dialog listener interfaces so that button clicks on the error and alert dialog
 * fragments come back here, told apart by the integer id given when each dialog was shown.
 */
public class RegistrationVerificationActivity extends AppCompatActivity implements ComponentErrorDialog.onErrorDialogActionListener, CommonAlertDialog.onCommonAlertDialogActionListener {
    /**
     * Error dialog id reserved for "email not verified"; the other error dialogs use 0 to 3, so
     * only this id makes the neutral button clear preferences and go to login.
     */
    private static final int NOT_VERIFIED = 4;
    private EditText etOTP, etPhoneNumber;
    private Button btnSubmit;
    private TextView tvWaiting, tvDetail, tvInfo1, tvInfo2, tvOtp, tvDindnt, tvResend;
    private RelativeLayout rlDummyParentMessage, rlDummyParentOTP;

    private Typeface typeRegular, typeItalic, typeButtonBold;
    private ProgressBar progressBar;
    private Toolbar tbHeader;
    private CountDownTimer mCountdownTimer;
    /**
     * Guards start and stop so that updateUi and the click handlers never restart a running timer
     * or cancel one that is idle.
     */
    private boolean isCountDownRunning = false;
    /**
     * 30 * 1000 = 30000 ms total wait and 1000 ms per tick; both are converted to seconds on the
     * next line to drive the progress bar.
     */
    private long mTotalWaitInMilis = 30 * 1000, mIntervalDurationInMillis = 1000;
    /**
     * Gives 30 and 1, so the bar's max is 30 and each tick adds 1, filling the bar over the
     * 30-second wait.
     */
    private int mTotalWaitInSeconds = (int) (mTotalWaitInMilis / 1000), mIntervalDurationInSeconds = (int) (mIntervalDurationInMillis / 1000);
    /**
     * Company object id from the launching intent, sent as CompanyID with the code for
     * verification.
     */
    private int ObjectID;
    /**
     * Come from the intent extras; LoginTask encrypts and sends both, so Password must have been
     * passed when IsVerifiedFromLogin is false.
     */
    private String MobileNo, Password;
    private PrefsManager mPrefs;

    private static final String TAG = RegistrationVerificationActivity.class.getSimpleName();
    /**
     * IsVerifiedFromLogin chooses the completion path: false runs a fresh login, true only updates
     * local flags; IsEmailVerified then decides whether the home screen may open.
     */
    private boolean IsVerifiedFromLogin = false, IsEmailVerified = false;


    private GcmUtils mGcmUtils;
    /**
     * Messaging registration id, filled from preferences or by GcmRegistrationTask and read later
     * by LoginTask as the device token.
     */
    private String mRegId;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only hands the result to the superclass; no permission result changes anything on this
        // screen.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "On Resume");
        // The receiver is registered here and removed in onPause, so broadcasts only update the UI
        // while the screen is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mOtpReceiver, new IntentFilter(SmsReceiver.ACTION_OTP_RECEIVED));
        // mPrefs is already set because onCreate reaches updateUi through init before the first
        // onResume; reloading picks up a code stored while the screen was paused.
        mPrefs.getPrefs(getApplicationContext());
        // Refills the field only when a code is stored, so returning with nothing stored keeps the
        // countdown as it is.
        if (mPrefs.getString("otp", "").length() > 0)
            updateUi();
    }

    /**
     * SmsReceiver stores the OTP of an incoming SMS under "otp" and then sends this broadcast.
     */
    private BroadcastReceiver mOtpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the stored code into the field and stops the countdown, because the code is
            // read from preferences, not from the intent.
            updateUi();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        init();

    }


    /**
     * Binds views and listeners, reads the intent extras, builds the countdown timer, then starts
     * messaging registration and the first UI refresh; the timer must exist before updateUi, which
     * may start it.
     */
    private void init() {
        mGcmUtils = new GcmUtils(this);
        tbHeader = (Toolbar) findViewById(R.id.tbHeader);
        setSupportActionBar(tbHeader);
        updateToolBar();
        RegistrationActivity.reset();

        progressBar = (ProgressBar) findViewById(R.id.progressVerification);
        // From Lollipop the bar takes a tint list; older versions lack that method, so the same
        // colour is applied as a filter on the progress drawable.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setProgressTintList(ColorStateList.valueOf(this.getResources().getColor(R.color.toolbar_background)));
        } else {
            Drawable progressDrawable = progressBar.getProgressDrawable();

            progressDrawable.setColorFilter(getResources().getColor(R.color.toolbar_background), PorterDuff.Mode.SRC_IN);
        }

        etPhoneNumber = (EditText) findViewById(R.id.etMobileNo);
        etOTP = (EditText) findViewById(R.id.etOTP);
        tvWaiting = (TextView) findViewById(R.id.tvWaiting);
        tvDetail = (TextView) findViewById(R.id.tvdetail);
        tvInfo1 = (TextView) findViewById(R.id.tvinfo1);
        tvInfo2 = (TextView) findViewById(R.id.tvinfo2);
        tvOtp = (TextView) findViewById(R.id.tvOTP);
        tvDindnt = (TextView) findViewById(R.id.tvdidnt);
        tvResend = (TextView) findViewById(R.id.tvresend);
        rlDummyParentMessage = (RelativeLayout) findViewById(R.id.rlDummyParentMessage);
        rlDummyParentOTP = (RelativeLayout) findViewById(R.id.rlDummyParentOTP);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(mCommonClickListener);
        tvResend.setOnClickListener(mCommonClickListener);


        typeRegular = FontUtils.getTypeface(this, getString(R.string.font_roboto_regular));
        typeItalic = FontUtils.getTypeface(this, getString(R.string.font_roboto_italic));
        typeButtonBold = FontUtils.getTypeface(this, getString(R.string.font_proximanova_bold));


        tvWaiting.setTypeface(typeRegular);
        tvDetail.setTypeface(typeItalic);
        tvInfo1.setTypeface(typeRegular);
        tvInfo2.setTypeface(typeItalic);
        tvOtp.setTypeface(typeRegular);
        tvDindnt.setTypeface(typeRegular);
        tvResend.setTypeface(typeRegular);
        btnSubmit.setTypeface(typeRegular);
        // Adds the underline flag to the existing paint flags so the resend text reads as a link
        // without losing other flags.
        tvResend.setPaintFlags(tvResend.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        Bundle mybundle = getIntent().getExtras();
        // The three optional extras keep their defaults (false, false, null) when absent.
        if (mybundle.containsKey("IsVerifiedFromLogin"))
            IsVerifiedFromLogin = mybundle.getBoolean("IsVerifiedFromLogin");
        if (mybundle.containsKey("IsEmailVerified"))
            IsEmailVerified = mybundle.getBoolean("IsEmailVerified");
        if (mybundle.containsKey("Password"))
            Password = mybundle.getString("Password").toString();
        // MobileNo and ObjectID are read without a containsKey check, so any intent starting this
        // screen must supply them.
        MobileNo = mybundle.getString("MobileNo").toString();
        ObjectID = mybundle.getInt("ObjectID");

        etPhoneNumber.setText(MobileNo);


        // Runs for 30 s and ticks each second; the onTick and onFinish callbacks keep the flag and
        // the bar in step with the timer.
        mCountdownTimer = new CountDownTimer(mTotalWaitInMilis, mIntervalDurationInMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                isCountDownRunning = true;
                // Adds one second per tick; as the first tick arrives at once, the bar climbs
                // toward its max of 30, and onFinish sets it to exactly 30 in case a tick was
                // skipped.
                progressBar.incrementProgressBy(mIntervalDurationInSeconds);
            }

            @Override
            public void onFinish() {
                isCountDownRunning = false;
                progressBar.setProgress(mTotalWaitInSeconds);
            }
        };

        // Keeps the soft keyboard hidden when the window gains focus, so it does not cover the
        // countdown and code field on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Registration may open a blocking progress dialog or an alert; it runs before the first
        // updateUi so a registration id is ready for a later login.
        getRegistrationId();
        // On first entry with no stored code this starts the countdown; with a stored code it
        // fills the field instead.
        updateUi();
    }


    public void updateToolBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setIcon(R.drawable.ic_textile);
        actionBar.setTitle(R.string.verification_title);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
    }


    /**
     * Shared handler for submit and resend; both stop a running countdown first so the bar shows
     * full while the network call is made.
     */
    private View.OnClickListener mCommonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int view = v.getId();
            switch (view) {
                case R.id.btnSubmit:
                    if (isCountDownRunning)
                        stopCountdown();
                    if (isValidParams()) {
                        if (UTILS.isNetworkAvailable(RegistrationVerificationActivity.this)) {
                            // Validation runs before the network check, so an empty code shows the
                            // enter-code error even when offline.
                            new OTPVerification().execute();
                        } else {
                            showErrorDialog(1, null, getString(R.string.no_internet_connection), null,
                                    null, getString(R.string.btn_neutral));
                        }
                    }
                    break;


                case R.id.tvresend:
                    if (isCountDownRunning)
                        stopCountdown();
                    // Resend needs no code in the field; on success its task calls updateUi, which
                    // restarts the countdown if no code is stored.
                    if (UTILS.isNetworkAvailable(RegistrationVerificationActivity.this))
                        new ResendOtpTask().execute();
                    else
                        showErrorDialog(1, null, getString(R.string.no_internet_connection), null,
                                null, getString(R.string.btn_neutral));
                    break;

            }

        }
    };

    /**
     * Trims before checking, so a field holding only spaces counts as empty and shows the
     * enter-code error with dialog id 0.
     */
    private boolean isValidParams() {
        if (etOTP.getText().toString().trim().length() < 1) {
            showErrorDialog(0, null, getString(R.string.error_enter_otp), null, null, getString(R.string.btn_neutral));
            return false;
        }
        return true;
    }

    /**
     * Reloads preferences on each call so it sees a code written by SmsReceiver or the resend
     * task, and also assigns mPrefs, which other methods reuse.
     */
    private void updateUi() {
        mPrefs = new PrefsManager();
        mPrefs.getPrefs(getApplicationContext());
        // Sets the field even when no code is stored, clearing it to empty; for example, after the
        // code is removed on success, the next call empties the field.
        etOTP.setText(mPrefs.getString("otp", ""));
        // A stored code means waiting is over, so the timer stops and the bar shows full; no code
        // means start waiting, for example right after a resend over SMS.
        if (mPrefs.getString("otp", "").toString().length() > 0) {
            if (isCountDownRunning)
                stopCountdown();
        } else {
            if (!isCountDownRunning)
                startCountdown();
        }


    }

    private void DisableMessageLayout() {
        final Color color = new Color();
        rlDummyParentMessage.setBackgroundColor(Color.parseColor("#CC808080"));
        rlDummyParentOTP.setBackgroundColor(color.TRANSPARENT);
        btnSubmit.setEnabled(true);
        tvResend.setEnabled(true);
        etOTP.setEnabled(true);

    }

    private void DisableOTPLayout() {
        final Color color = new Color();
        rlDummyParentMessage.setBackgroundColor(color.TRANSPARENT);
        rlDummyParentOTP.setBackgroundColor(Color.parseColor("#CC808080"));
        btnSubmit.setEnabled(false);
        tvResend.setEnabled(false);
        etOTP.setEnabled(false);
    }


    /**
     * Resets the bar to 0 with max 30 before starting the timer, so a restarted countdown fills
     * from empty again.
     */
    private void startCountdown() {
        isCountDownRunning = true;
        progressBar.setProgress(0);
        progressBar.setMax(mTotalWaitInSeconds);
        mCountdownTimer.start();
    }

    /**
     * Clears the flag, fills the bar to 30 and cancels the timer, so no later tick or onFinish
     * changes the bar.
     */
    private void stopCountdown() {
        isCountDownRunning = false;
        progressBar.setProgress(mTotalWaitInSeconds);
        mCountdownTimer.cancel();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Matches the register call in onResume; leaving it registered after pause would leak the
        // receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mOtpReceiver);
    }

    /**
     * Posts the company id and typed code, blocking input with a non-cancelable progress dialog
     * until the response is handled on the main thread.
     */
    private class OTPVerification extends AsyncTask<Void, Void, Void> {
        private String response = "";
        ProgressDialog Pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Pd = new ProgressDialog(RegistrationVerificationActivity.this);
            Pd.setTitle("Please Wait..");
            Pd.setMessage("Verifying...");
            Pd.setCancelable(false);
            Pd.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            List<NameValuePair> otpverification = new ArrayList<>();
            otpverification.add(new BasicNameValuePair("CompanyID", String.valueOf(ObjectID)));
            otpverification.add(new BasicNameValuePair("OTP", etOTP.getText().toString().trim()));
            response = WebAPIRequest.performRequestAsString(API.OTP_VERIFICATION.URL, "POST", otpverification);
            Log.d(TAG, otpverification.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            Pd.dismiss();
            Log.d(TAG, response.toString());
            try {

                // An empty string is how an empty result shows up here, and it gets the
                // no-response error with dialog id 2.
                if (!response.equalsIgnoreCase("")) {

                    JSONObject otpVerification = new JSONObject(response);
                    // Status is read as a string and compared with "true", so a JSON boolean true
                    // also matches since getString turns it into text.
                    String Status = otpVerification.getString("Status").toString();
                    if (Status.equals("true")) {

                        Log.d(TAG, "Verify " + response);

                        mPrefs = new PrefsManager();
                        mPrefs.getPrefs(getApplicationContext());
                        mPrefs.editPrefs();
                        // Removes the used code so a later onResume or updateUi does not refill
                        // the field with it.
                        mPrefs.removeKey("otp");
                        mPrefs.commitPrefs();

                        // Verification is done here; the completion dialog decides between logging
                        // in and going straight on.
                        CompletionDialog();
                    } else {
                        // Any non-true status shows the server's ErrorMessage with dialog id 3; a
                        // response missing that key throws and lands in the catch below.
                        Status = new JSONObject(response).getString("ErrorMessage");
                        showErrorDialog(3, null, Status, null, null, getString(R.string.btn_neutral));
                    }

                } else {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null,
                            null, getString(R.string.btn_neutral));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showErrorDialog(2, null, getString(R.string.no_response_from_server), null,
                        null, getString(R.string.btn_neutral));
            }

        }
    }


    /**
     * Requests a new code for the stored mobile number using the saved session token, with no
     * progress dialog, and refreshes the UI from the response.
     */
    private class ResendOtpTask extends AsyncTask<Void, Void, Void> {
        private String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... param) {
            List<NameValuePair> resendOtp = new ArrayList<>();
            resendOtp.add(new BasicNameValuePair("MobileNo", MobileNo));
            resendOtp.add(new BasicNameValuePair("SessionToken", UTILS.getSessionToken(getApplicationContext())));
            response = WebAPIRequest.performRequestAsString(API.RESEND_OTP.URL, "POST", resendOtp);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.d(TAG, response.toString());
            try {
                if (response.equalsIgnoreCase("")) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null,
                            null, getString(R.string.btn_neutral));
                } else {
                    JSONObject resendOtp = new JSONObject(response);
                    String Status = resendOtp.getString("Status").toString();
                    if (Status.equals("true")) {
                        // When codes come by SMS the response carries none; updateUi then finds no
                        // stored code and restarts the countdown until SmsReceiver stores one.
                        if (CONSTANTS.IS_OTP_VIA_SMS)
                            updateUi();
                        else {
                            // Otherwise the server returns the code itself, which is stored under
                            // the same "otp" key SmsReceiver uses so updateUi fills the field and
                            // stops the timer.
                            String recv_otp = resendOtp.getString("OTP").toString();
                            mPrefs = new PrefsManager();
                            mPrefs.getPrefs(getApplicationContext());
                            mPrefs.editPrefs();
                            mPrefs.putString("otp", recv_otp);
                            mPrefs.commitPrefs();
                            updateUi();
                        }
                    } else {
                        Status = new JSONObject(response).getString("ErrorMessage");
                        showErrorDialog(3, null, Status, null, null, getString(R.string.btn_neutral));
                    }
                }
            } catch (JSONException e) {
                // A response that cannot be parsed is only logged here; the screen keeps its
                // current state.
                e.printStackTrace();
            }
        }
    }


    /**
     * Shows a no-title, borderless dialog that an outside touch cannot dismiss, so the user has to
     * press Continue to move on.
     */
    public void CompletionDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_complete);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvcomplete = (TextView) dialog.findViewById(R.id.tvcomplete);
        tvcomplete.setText(getResources().getString(R.string.completetext));
        Button btnContinue = (Button) dialog.findViewById(R.id.btnContinue);
        btnContinue.setTypeface(typeButtonBold);
        tvcomplete.setTypeface(typeRegular);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users who came from registration are logged in now with the stored mobile number
                // and password; the dialog closes in both cases, and offline users see the
                // no-internet error.
                if (!IsVerifiedFromLogin) {
                    if (UTILS.isNetworkAvailable(RegistrationVerificationActivity.this)) {
                        new LoginTask().execute();
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        showErrorDialog(1, null, getString(R.string.no_internet_connection), null,
                                null, getString(R.string.btn_neutral));
                    }

                } else {

                    // mPrefs was set by updateUi in init, so it can be reused here without a new
                    // instance.
                    mPrefs.getPrefs(getApplicationContext());
                    mPrefs.editPrefs();
                    mPrefs.putBoolean("IsMobileVerified", true);
                    // IsLogin mirrors IsEmailVerified, so the user counts as logged in only when
                    // both mobile and email are verified.
                    mPrefs.putBoolean("IsLogin", IsEmailVerified);
                    mPrefs.commitPrefs();
                    if (IsEmailVerified) {
                        Intent intent = new Intent(RegistrationVerificationActivity.this, SwipableHomeActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // Uses NOT_VERIFIED so that pressing the neutral button clears preferences
                        // and sends the user to login.
                        showErrorDialog(NOT_VERIFIED, null, getString(R.string.error_email_verification), null, null, getString(R.string.btn_neutral));
                    }

                }

            }
        });
        dialog.show();
    }


    /**
     * Looks up a fragment by tag, so a dialog already shown under that tag blocks a second one and
     * the new message is dropped.
     */
    private boolean hasExistingPopup(String TAG) {
        return getSupportFragmentManager().findFragmentByTag(TAG) != null;
    }


    private void showErrorDialog(int id, Bundle extras, String message,
                                 String positiveText, String negativeText, String neutralText) {
        // Each error dialog uses the same tag, so only one shows at a time; the id comes back in
        // the button callbacks below.
        if (!hasExistingPopup("error_dialog")) {
            ComponentErrorDialog.newInstance(true, id, extras, message, positiveText, negativeText, neutralText)
                    .show(getSupportFragmentManager().beginTransaction(), "error_dialog");
        }
    }


    @Override
    public void onErrorPostiveButtonClicked(int id, Bundle extras) {


    }

    @Override
    public void onErrorNegativeButtonClicked(int id, Bundle extras) {

    }

    @Override
    public void onErrorNeutralButtonClicked(int id, Bundle extras) {
        // Only NOT_VERIFIED acts; neutral clicks on the other error ids just close the dialog.
        if (id == NOT_VERIFIED) {
            Log.d("not", "verified");
            mPrefs.editPrefs();
            // Clears every stored preference, including login data saved by LoginTask, before
            // going to login.
            mPrefs.clearAllPrefs();
            mPrefs.commitPrefs();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Logs in with the encrypted mobile number and password, stores the returned profile, then
     * routes by the mobile and email verification flags.
     */
    private class LoginTask extends AsyncTask<Void, Void, Void> {
        private String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... param) {

            List<NameValuePair> loginDetails = new ArrayList<>();
            // Mobile number and password are both sent encrypted with UTILS.encryptWithAES.
            loginDetails.add(new BasicNameValuePair("InputUserName", UTILS.encryptWithAES(MobileNo)));
            loginDetails.add(new BasicNameValuePair("InputPassword", UTILS.encryptWithAES(Password)));
            loginDetails.add(new BasicNameValuePair("DeviceTypeID", String.valueOf(520)));
            loginDetails.add(new BasicNameValuePair("DeviceID", UTILS.getUniqueDeviceId(RegistrationVerificationActivity.this)));
            // Uses whatever mRegId holds when the task runs; if registration has not finished or
            // failed, a fixed literal token is sent.
            if (mRegId != null && mRegId.length() > 0) {
                loginDetails.add(new BasicNameValuePair("DeviceToken", mRegId));
            } else {
                loginDetails.add(new BasicNameValuePair("DeviceToken", "test"));

            }

            response = WebAPIRequest.performRequestAsString(API.LOGIN.URL, "POST", loginDetails);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            handleResponse();
        }

        private void handleResponse() {

            try {
                // A response equal to the blank string resource gets the no-response error;
                // anything else is parsed as JSON.
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null,
                            null, getString(R.string.btn_neutral));
                } else {
                    JSONObject user = new JSONObject(response);
                    // ErrorMessage is read before Status, so the response must carry that key even
                    // on success or parsing ends in the JSONException branch.
                    String Error_Message = new JSONObject(response).getString("ErrorMessage").toString();
                    String Status = user.getString("Status").toString();


                    if (Status.equals("true")) {

                        mPrefs.getPrefs(getApplicationContext());
                        mPrefs.editPrefs();
                        // Some fields come back encrypted and are decrypted before storing;
                        // password, mobile number, city, logo path and type list are stored as
                        // returned.
                        mPrefs.putString("email", UTILS.decryptWithAES(user.getString("UserName").toString()));
                        mPrefs.putString("password", user.getString("Password").toString());
                        mPrefs.putString("companyid", UTILS.decryptWithAES(user.getString("ObjectID").toString()));
                        mPrefs.putString("companyuserid", UTILS.decryptWithAES(user.getString("CompanyUserID").toString()));
                        mPrefs.putString("mobileNo", user.getString("MobileNo").toString());
                        mPrefs.putBoolean("IsMobileVerified", user.getBoolean("IsMobileVerified"));
                        mPrefs.putBoolean("isEmailVerified", user.getBoolean("IsEmailVerified"));
                        mPrefs.putString("searchCompanyTypeList", user.getString("SearchCompanyTypeList").toString());
                        mPrefs.putString("companytypeid", UTILS.decryptWithAES(user.getString("CompanyTypeID").toString()));
                        mPrefs.putString("companyname", UTILS.decryptWithAES(user.getString("CompanyName").toString()));
                        mPrefs.putString("city", user.getString("City"));
                        mPrefs.putString("companylogo", user.getString("ImagePath").toString());
                        mPrefs.putBoolean("businessconnect", user.getBoolean("IsBusinessConnect"));
                        mPrefs.putBoolean("portfolioconnect", user.getBoolean("IsPortfolioConnect"));
                        mPrefs.putBoolean("guestuser", false);// to handle guest user
                        mPrefs.commitPrefs();

                        // A still-unverified mobile restarts this screen with fresh extras,
                        // passing on the password and login flag so a later completion can log in
                        // again.
                        if (!user.getBoolean("IsMobileVerified")) {
                            Log.d("inside", "mobile not verified");
                            showErrorDialog(0, null, getString(R.string.error_mobile_verification), null, null, getString(R.string.btn_neutral));

                            Intent intent = new Intent(RegistrationVerificationActivity.this, RegistrationVerificationActivity.class);
                            Bundle bundle = new Bundle();
                            // The returned ObjectID is decrypted and parsed as an int; a value
                            // that is not a number throws and is caught by the generic handler
                            // below.
                            bundle.putInt("ObjectID", Integer.parseInt(UTILS.decryptWithAES(user.getString("ObjectID").toString())));
                            bundle.putString("MobileNo", user.getString("MobileNo").toString());
                            bundle.putBoolean("IsMobileVerified", user.getBoolean("IsMobileVerified"));
                            bundle.putBoolean("IsEmailVerified", user.getBoolean("IsEmailVerified"));
                            bundle.putString("Password", Password);
                            bundle.putBoolean("IsVerifiedFromLogin", IsVerifiedFromLogin);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();


                        } else if (!user.getBoolean("IsEmailVerified")) {
                            // Mobile is verified but email is not; NOT_VERIFIED makes the neutral
                            // button clear preferences and return to login.
                            Log.d("inside", "email not verified");
                            showErrorDialog(NOT_VERIFIED, null, getString(R.string.error_email_verification), null, null, getString(R.string.btn_neutral));

                        } else if (user.getBoolean("IsMobileVerified") && user.getBoolean("IsEmailVerified")) {
                            // Both flags true: the user is marked logged in before opening home,
                            // and this screen finishes so Back does not return to it.
                            Intent intent = new Intent(RegistrationVerificationActivity.this, SwipableHomeActivity.class);
                            mPrefs.editPrefs();
                            mPrefs.putBoolean("IsLogin", true);
                            mPrefs.commitPrefs();
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(RegistrationVerificationActivity.this, RegistrationVerificationActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("ObjectID", Integer.parseInt(UTILS.decryptWithAES(user.getString("ObjectID").toString())));
                            bundle.putString("MobileNo", user.getString("MobileNo").toString());
                            bundle.putBoolean("IsMobileVerified", user.getBoolean("IsMobileVerified"));
                            bundle.putBoolean("IsEmailVerified", user.getBoolean("IsEmailVerified"));
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        showErrorDialog(3, null, Error_Message, null, null, getString(R.string.btn_neutral));
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                showErrorDialog(2, null, getString(R.string.no_response_from_server), null,
                        null, getString(R.string.btn_neutral));
            } catch (Exception e) {

                // Any other failure, such as a number format or decryption error, shows the same
                // no-response error as a parse failure.
                e.printStackTrace();
                showErrorDialog(2, null, getString(R.string.no_response_from_server), null,
                        null, getString(R.string.btn_neutral));

            }
        }
    }


    /**
     * Uses the stored registration id when present and fetches a new one only when it is empty;
     * devices that fail the compatibility check get an update prompt instead.
     */
    private void getRegistrationId() {
        if (mGcmUtils.isGcmCompatible()) {
            mRegId = mGcmUtils.retrieveRegIdFromPrefs();
            Log.i("mRegId: ", mRegId);
            // An empty stored id means no earlier registration, so one is fetched in the
            // background.
            if (mRegId.isEmpty()) {
                new GcmRegistrationTask().execute();
            } else {
                Log.d(TAG, "mRegId: " + mRegId);
            }
        } else {
            // The gravity extra sets the alert text's alignment; id 9000 makes the positive button
            // open the store page for the Play services package.
            Bundle bundle = new Bundle();
            bundle.putInt("gravity", Gravity.LEFT);
            showAlertDialog(9000, bundle, mGcmUtils.getGcmIncompatibleErrorMessage(),
                    "Update", getString(R.string.btn_cancel));
            Log.d(TAG, "error message " + mGcmUtils.getGcmIncompatibleErrorMessage());
        }
    }


    /**
     * Fetches a registration id in the background behind a non-cancelable dialog and saves it only
     * when one was returned.
     */
    private class GcmRegistrationTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pdLoading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pdLoading = new ProgressDialog(RegistrationVerificationActivity.this);
            pdLoading.setMessage("\tLoading...");
            pdLoading.setCancelable(false);
            pdLoading.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Writes the shared field from the worker thread; onPostExecute then reads it on the
            // main thread.
            mRegId = mGcmUtils.getGcmRegistrationId();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            pdLoading.dismiss();
            // An empty id is treated as failure and not saved, so the next launch of this screen
            // tries again.
            if (!mRegId.isEmpty()) {
                mGcmUtils.updateGcmPrefs(mRegId);
            } else {
                Log.d(TAG, "Gcm registration failed");
            }
        }
    }

    private void showAlertDialog(int id, Bundle extras, String message,
                                 String positiveText, String negativeText) {
        // Uses its own tag, separate from the error dialog's, so an alert and an error dialog can
        // be shown together.
        if (!hasExistingPopup("alert_dialog")) {
            CommonAlertDialog.newInstance(true, id, extras, message, positiveText, negativeText)
                    .show(getSupportFragmentManager().beginTransaction(), "alert_dialog");


        }
    }

    @Override
    public void onAlertPositiveButtonClicked(int id, Bundle extras) {
        // Tries the store app's market scheme first; if no app handles it,
        // ActivityNotFoundException is caught and the web page for the same package is opened.
        if (id == 9000) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=com.google.android.gms")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://play.google.com/store/apps/details?id=com.google.android.gms")));
            }
        }
    }

    @Override
    public void onAlertNegativeButtonClicked(int id, Bundle extras) {

    }
}
