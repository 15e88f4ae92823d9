/*
 * Dialog fragment that lets the signed-in user change their password. Save runs the field checks
 * in isValid and, if a network is available, starts ChangePasswordTask, which posts the stored
 * user id, the old and new passwords and the session token to the update-password web API. A reply
 * with Status true stores the returned ObjectID under "password" and shows a success dialog; its
 * positive button notifies the target fragment and dismisses this dialog. A failure reply shows
 * the server message with its error code in the bundle, and the not-authorized code makes the
 * neutral button clear preferences and open the login screen. mPrefs is loaded in onResume, before
 * any button can start the task.
 */
package com.at.textileduniya;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.CommonSuccessDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Change Password dialog class
 *
 */

public class ChangePasswordFrag extends DialogFragment implements
        ComponentErrorDialog.onErrorDialogActionListener,
        CommonSuccessDialog.onCommonSuccessDialogActionListener {

    private static final String TAG = ChangePasswordFrag.class.getSimpleName();

    /**
     * Request codes handed to the error and success dialogs and set as their target request code;
     * of these, only REQUEST_PASSWORD_CHANGED is acted on, in onSuccessPositiveButtonClicked.
     */
    private static final int REQUEST_VALIDATION_FAILURE = 0;
    private static final int REQUEST_NO_CONNECTION = 1;
    private static final int REQUEST_SERVER_NO_RESPONSE = 2;
    private static final int REQUEST_CHANGE_PASSWORD_FAILURE = 3;
    private static final int REQUEST_PASSWORD_CHANGED = 4;

    /**
     * Error code that, when the failure bundle carries it under "not_authorize", makes the neutral
     * button log the user out.
     */
    private static final int NOT_AUTHORIZE = -109;

    /**
     * Fragment tags that hasExistingPopup looks up, so a second error or success dialog is not
     * stacked on one already showing.
     */
    private static final String TAG_ERROR_DIALOG = "error_dialog";
    private static final String TAG_SUCCESS_DIALOG = "success_dialog";

    private static final String EMPTY_STRING = "";
    private static final String PARAM_SESSION_TOKEN = "SessionToken";
    private static final String METHOD_POST = "POST";
    private static final String WEBAPI_URL_CHANGE_PASSWORD = API.UPDATE_PASSWORD.URL;

    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etNewConfirmPassword;
    private Button btnSave;
    private Button btnCancel;

    /**
     * Created and loaded in onResume; read by the background task and by the neutral-button
     * handler.
     */
    private PrefsManager mPrefs;
    /**
     * Set in onAttach from the target fragment; the success handler calls it when the password has
     * changed.
     */
    private OnPasswordChangeListener mPasswordChangeListener;

    /**
     * Callback for the target fragment once the password has been changed
     *
     */
    public interface OnPasswordChangeListener {

        /**
         * Called after the password was changed successfully
         */
        void onPasswordChanged();
    }

    /** Creates a new instance of this dialog
     * @return ChangePasswordFrag
     */
    public static ChangePasswordFrag newInstance() {
        return new ChangePasswordFrag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        // Size, dim and keyboard mode are applied on each start, when the dialog's window exists.
        updateLayoutParams();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the target fragment does not implement
        // OnPasswordChangeListener; with no target set, the field is null.
        mPasswordChangeListener = (OnPasswordChangeListener) getTargetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.diafrag_change_password,
                container, false);

        // init calls getDialog(), which DialogFragment has created before it asks for the content
        // view.
        init(view);

        return view;
    }

    private void init(View v) {
        etOldPassword = (EditText) v.findViewById(R.id.etOldPassword);
        etNewPassword = (EditText) v.findViewById(R.id.etNewPassword);
        etNewConfirmPassword = (EditText) v
                .findViewById(R.id.etNewConfirmPassword);

        btnSave = (Button) v.findViewById(R.id.btnSave);
        btnCancel = (Button) v.findViewById(R.id.btnCancel);
        btnSave.setOnClickListener(mCommonClickListener);
        btnCancel.setOnClickListener(mCommonClickListener);

        etOldPassword.requestFocus();

        // Opens the keyboard with the old-password field focused; updateLayoutParams later
        // switches this to always visible.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Removing the title must come before the dialog's content is set, which DialogFragment
        // does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh PrefsManager is loaded on every resume from the application context.
        mPrefs = new PrefsManager();
        mPrefs.getPrefs(getActivity().getApplicationContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged");
    }

    /**
     * Update the Layout Params for this view
     */
    private void updateLayoutParams() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Dims the screen behind the dialog lightly, 0.2 on the 0 to 1 scale.
        wlp.dimAmount = 0.2f;

        // The margin resource is read as a raw integer and subtracted as pixels.
        int MARGIN = getResources().getInteger(R.integer.common_margin);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displaymetrics);

        // Width is the screen width less the margin, so a 1080 px wide screen with a margin of 40
        // gives a 1040 px dialog.
        wlp.width = displaymetrics.widthPixels - MARGIN;
        window.setAttributes(wlp);
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Outside taps do not close the dialog; only Cancel, or the success flow, dismisses it.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * {@link View.OnClickListener} for handling button actions
     */
    private View.OnClickListener mCommonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Both buttons share this listener, so the view id picks the action.
            int id = v.getId();

            switch (id) {
                case R.id.btnSave:
                    // isValid shows its own error dialog when a check fails, so nothing more is
                    // done here.
                    if (isValid()) {
                        if (UTILS.isNetworkAvailable(getActivity())) {
                            // A new task is built for each click, since an AsyncTask instance can
                            // run only once.
                            new ChangePasswordTask().execute();
                        } else {
                            // The no-connection dialog has only a neutral button and no bundle, so
                            // closing it does nothing more.
                            showErrorDialog(REQUEST_NO_CONNECTION, null,
                                    getString(R.string.no_internet_connection),
                                    null, null, getString(R.string.btn_neutral));
                        }
                    }
                    break;
                case R.id.btnCancel:
                    // Cancel closes the dialog without calling the listener.
                    dismiss();
                    break;
            }
        }
    };

    /**
     * Checks the fields in order and stops at the first failure, showing one error dialog for it;
     * lengths are measured after trimming, with a minimum of 6. For example, an old password of "
     * abc  " trims to 3 characters and gets the invalid-old-password message. New and confirm are
     * compared untrimmed, so "secret1 " and "secret1" count as different, while old and new are
     * compared trimmed.
     */
    private boolean isValid() {
        if (etOldPassword.getText().toString().trim().length() < 1) {
            showErrorDialog(REQUEST_VALIDATION_FAILURE, null,
                    getString(R.string.error_enter_oldpassword), null, null,
                    getString(R.string.btn_neutral));
            return false;
        } else if (etOldPassword.getText().toString().trim().length() >= 1
                && etOldPassword.getText().toString().trim().length() < 6) {
            showErrorDialog(REQUEST_VALIDATION_FAILURE, null,
                    getString(R.string.error_invalid_oldpassword), null, null,
                    getString(R.string.btn_neutral));
            return false;
        } else if (etNewPassword.getText().toString().trim().length() < 1) {
            showErrorDialog(REQUEST_VALIDATION_FAILURE, null,
                    getString(R.string.error_enter_newpassword), null, null,
                    getString(R.string.btn_neutral));
            return false;
        } else if (etNewPassword.getText().toString().trim().length() >= 1
                && etNewPassword.getText().toString().trim().length() < 6) {
            showErrorDialog(REQUEST_VALIDATION_FAILURE, null,
                    getString(R.string.error_invalid_newpassword), null, null,
                    getString(R.string.btn_neutral));
            return false;
        } else if (etNewConfirmPassword.getText().toString().trim().length() < 1) {
            showErrorDialog(REQUEST_VALIDATION_FAILURE, null,
                    getString(R.string.error_enter_newconfirmpassword), null,
                    null, getString(R.string.btn_neutral));
            return false;
        } else if (etNewConfirmPassword.getText().toString().trim().length() >= 1
                && etNewConfirmPassword.getText().toString().trim().length() < 6) {
            showErrorDialog(REQUEST_VALIDATION_FAILURE, null,
                    getString(R.string.error_invalid_newconfirmpassword), null,
                    null, getString(R.string.btn_neutral));
            return false;
        } else if (!etNewPassword.getText().toString()
                .equals(etNewConfirmPassword.getText().toString())) {
            showErrorDialog(REQUEST_VALIDATION_FAILURE, null,
                    getString(R.string.error_notsame), null, null,
                    getString(R.string.btn_neutral));
            return false;
        } else if (etOldPassword.getText().toString().trim()
                .equals(etNewPassword.getText().toString().trim())) {
            showErrorDialog(REQUEST_VALIDATION_FAILURE, null,
                    getString(R.string.old_and_new_same), null, null,
                    getString(R.string.btn_neutral));
            // When old and new match, all three fields are cleared and focus returns to the old
            // password, so the user starts over.
            etNewPassword.setText("");
            etOldPassword.setText("");
            etNewConfirmPassword.setText("");
            etOldPassword.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onErrorPostiveButtonClicked(int requestCode, Bundle data) {

    }

    @Override
    public void onErrorNegativeButtonClicked(int requestCode, Bundle data) {

    }

    @Override
    public void onErrorNeutralButtonClicked(int requestCode, Bundle data) {
        // Only failure replies put "not_authorize" in the bundle; getInt gives 0 for a missing
        // key, so other codes pass through without effect.
        if (data != null
                && data.getInt("not_authorize") == NOT_AUTHORIZE) {
            // Reloads the preferences, then clears and commits them, so no stored session or user
            // data reaches the login screen.
            mPrefs.getPrefs(getActivity().getApplicationContext());
            mPrefs.editPrefs();
            mPrefs.clearAllPrefs();
            mPrefs.commitPrefs();
            startActivity(new Intent(getActivity(), LoginActivity.class));
            // Finishing the host activity keeps the user from navigating back into the signed-in
            // screens.
            getActivity().finish();
        }
    }

    /**
     * Method to show error dialog with proper error message and actions
     *
     * @param requestCode      Code of the request on got response
     * @param data             bundle data which is useful for perform some action
     * @param errorMessage     error message which shall be shown
     * @param positiveBtnLabel Positive button label
     * @param negativeBtnLabel Negative Button label
     * @param neutralBtnLabel  Neutral Button label
     */
    private void showErrorDialog(int requestCode, Bundle data,
                                 String errorMessage, String positiveBtnLabel, String negativeBtnLabel,
                                 String neutralBtnLabel) {
        // Skips showing anything if an error dialog with the same tag is already found.
        if (!hasExistingPopup(TAG_ERROR_DIALOG)) {
            DialogFragment errorDialog = ComponentErrorDialog.newInstance(false,
                    requestCode, data, errorMessage, positiveBtnLabel,
                    negativeBtnLabel, neutralBtnLabel);
            // Targeting this fragment routes the dialog's button callbacks back to the onError…
            // methods with the same requestCode.
            errorDialog.setTargetFragment(this, requestCode);
            errorDialog.show(getFragmentManager().beginTransaction(),
                    TAG_ERROR_DIALOG);
        }
    }

    /**
     * Method to show success dialog with proper message and actions
     *
     * @param requestCode      Code of the request on got response
     * @param data             bundle data which is useful for perform some action
     * @param successMessage   success message which shall be shown
     * @param positiveBtnLabel Positive button label
     * @param negativeBtnLabel Negative Button label
     */
    private void showSuccessDialog(int requestCode, Bundle data,
                                   String successMessage, String positiveBtnLabel, String negativeBtnLabel) {
        // Same guard as the error dialog, using the success tag.
        if (!hasExistingPopup(TAG_SUCCESS_DIALOG)) {
            DialogFragment successDialog = CommonSuccessDialog.newInstance(
                    false, requestCode, data, successMessage, positiveBtnLabel,
                    negativeBtnLabel);
            successDialog.setTargetFragment(this, requestCode);
            successDialog.show(getFragmentManager().beginTransaction(),
                    TAG_SUCCESS_DIALOG);
        }
    }

    /**
     * Method to check existance of popups
     *
     * @param popupTag tag of the popup
     * @return true if it is existing otherwise return false
     */
    private boolean hasExistingPopup(String popupTag) {
        // Searches the activity's support fragment manager by tag; a non-null result means that
        // popup is still showing.
        return getActivity().getSupportFragmentManager()
                .findFragmentByTag(popupTag) != null;
    }

    @Override
    public void onSuccessPositiveButtonClicked(int requestCode, Bundle data) {

        // Only the password-changed success acts; it notifies the listener first and then closes
        // this dialog.
        if (requestCode == REQUEST_PASSWORD_CHANGED) {

            mPasswordChangeListener.onPasswordChanged();
            dismiss();
        }
    }

    @Override
    public void onSuccessNegativeButtonClicked(int requestCode, Bundle data) {

    }

    /**
     * Shows a non-cancelable progress dialog, posts the request on a worker thread, then handles
     * the reply back on the UI thread.
     */
    private class ChangePasswordTask extends AsyncTask<Void, Void, Void> {

        /**
         * Starts empty and is replaced by whatever performRequestAsString returns.
         */
        private String response = EMPTY_STRING;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog
                    .setTitle(getResources().getString(R.string.progress_title));
            progressDialog.setMessage(getResources().getString(
                    R.string.progress_message));
            // Not cancelable, so the user cannot act on the form until the request finishes.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // User id saved at login; an empty string is sent if it is missing.
            String companyuserid = mPrefs.getString("companyuserid", "");
            // Create List of NameValuePairs to send to Web Service
            List<NameValuePair> params1 = new ArrayList<NameValuePair>();

            params1.add(new BasicNameValuePair("CompanyUserID", companyuserid));
            // Passwords are sent trimmed, matching how isValid measured them.
            params1.add(new BasicNameValuePair("OldPassword", etOldPassword
                    .getText().toString().trim()));

            params1.add(new BasicNameValuePair("NewPassword", etNewPassword
                    .getText().toString().trim()));

            params1.add(new BasicNameValuePair(PARAM_SESSION_TOKEN, UTILS.getSessionToken(getActivity().getApplicationContext())));

            Log.d(TAG, "params: CompanyUserID=" + companyuserid);

            // A blocking network call, which is why it runs in doInBackground.
            response = WebAPIRequest
                    .performRequestAsString(WEBAPI_URL_CHANGE_PASSWORD,
                            METHOD_POST, params1);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The progress dialog is closed before any result dialog is shown.
            progressDialog.dismiss();

            handleResponse();
        }

        private void handleResponse() {
            Log.d(TAG, "response: " + response);
            try {
                // A reply equal to the blank string resource, ignoring case, counts as no
                // response. Any reply that fails to parse or lacks a key lands in a catch block
                // and shows the same message.
                if (response != null
                        && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(REQUEST_SERVER_NO_RESPONSE, null,
                            getString(R.string.no_response_from_server), null,
                            null, getString(R.string.btn_neutral));
                } else {
                    JSONObject jsonobj = new JSONObject(response);
                    // Read JSON data as String from Web API response
                    String strErrorMessage = jsonobj.getString("ErrorMessage");
                    String strStatus = jsonobj.getString("Status");
                    // Encrypted new password
                    String strObjectID = jsonobj.getString("ObjectID");

                    // getString turns a JSON boolean into its text, so both true and "true" match
                    // here.
                    if (strStatus.equals("true")) {
                        mPrefs.editPrefs();
                        // kept encrypted; the preferences page decrypts it to show it
                        mPrefs.putString("password", strObjectID);
                        // Committed before the success dialog opens, so the new value is saved
                        // even if that dialog is never confirmed.
                        mPrefs.commitPrefs();
                        showSuccessDialog(
                                REQUEST_PASSWORD_CHANGED,
                                null,
                                getString(R.string.success_password_change),
                                getString(R.string.btn_neutral), null);
                    } else {
                        // ErrorCode is read only on failure and stored under "not_authorize"
                        // whatever its value; only NOT_AUTHORIZE triggers the logout in
                        // onErrorNeutralButtonClicked.
                        int iErrorCode = jsonobj.getInt("ErrorCode");
                        Bundle bundle = new Bundle();
                        bundle.putInt("not_authorize", iErrorCode);

                        showErrorDialog(REQUEST_CHANGE_PASSWORD_FAILURE, bundle,
                                strErrorMessage, null, null,
                                getString(R.string.btn_neutral));

                        // Clears all three fields and refocuses the old password so the user can
                        // enter them again.
                        etOldPassword.setText("");
                        etNewPassword.setText("");
                        etNewConfirmPassword.setText("");
                        etOldPassword.requestFocus();

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showErrorDialog(REQUEST_SERVER_NO_RESPONSE, null,
                        getString(R.string.no_response_from_server), null,
                        null, getString(R.string.btn_neutral));
            } catch (Exception e) {
                e.printStackTrace();
                showErrorDialog(REQUEST_SERVER_NO_RESPONSE, null,
                        getString(R.string.no_response_from_server), null,
                        null, getString(R.string.btn_neutral));
            }
        }
    }
}
