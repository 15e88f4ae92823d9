/*
 * Shows a dialog where a logged-in user types their current and new email, checks both locally,
 * then posts them to the change-email endpoint on a background task along with the stored company
 * user id and session token. The JSON reply either saves the new email to preferences and shows a
 * success popup, or shows an error popup. Both kinds of popup report back through the listener
 * callbacks with a request code: confirming code 4 notifies the target fragment and closes this
 * dialog, and an error carrying code -109 clears all preferences and returns to the login screen.
 * Preferences are loaded in onResume, so every step that reads mPrefs relies on the fragment
 * having resumed.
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
 * Updates the email address of currently logged in user
 * 
 *
 */
public class ChangeEmailFrag extends DialogFragment implements
		ComponentErrorDialog.onErrorDialogActionListener,
		CommonSuccessDialog.onCommonSuccessDialogActionListener {

	private static final String TAG = "ChangeEmailFrag";

	/**
	 * Rebuilt on every onResume; supplies companyuserid to the task, receives the new email on
	 * success and is wiped by the -109 logout.
	 */
	private PrefsManager mPrefs;
	private EditText etOldEmail, etNewEmail;
	private Button btnSave, btnCancel;

	/**
	 * Taken from the target fragment in onAttach and called only after the success popup with
	 * request code 4 is confirmed.
	 */
	private OnEmailChangeListener mEmailChangeListener;

	/**
	 * Implemented by the fragment set as this dialog's target; onEmailChanged fires once the
	 * server has accepted the change and the user has confirmed the success popup.
	 */
	public interface OnEmailChangeListener {
		public void onEmailChanged();
	}

	// Function to check whether the new email address is valid or not
	private boolean isValid() {

		// Checks run in order and stop at the first failure, so only one error popup appears.
		// Emptiness is tested on trimmed text before format, so a blank field gets the "enter"
		// message rather than the "invalid" one. Every check uses request code 0, which no
		// callback acts on.
		if (etOldEmail.getText().toString().trim().length() < 1) {
			showErrorDialog(0, null,
					getString(R.string.error_enter_oldemail), null, null,
					getString(R.string.btn_neutral));
			return false;
		}
		if (!UTILS.isValidEmail(etOldEmail.getText().toString())) {
			showErrorDialog(0, null,
					getString(R.string.error_invalid_oldemail), null, null,
					getString(R.string.btn_neutral));
			return false;
		}
		if (etNewEmail.getText().toString().trim().length() < 1) {
			showErrorDialog(0, null,
					getString(R.string.error_enter_newemail), null, null,
					getString(R.string.btn_neutral));
			return false;
		}
		if (!UTILS.isValidEmail(etNewEmail.getText().toString())) {
			showErrorDialog(0, null,
					getString(R.string.error_invalid_newemail), null, null,
					getString(R.string.btn_neutral));
			return false;
		}
		if (etOldEmail.getText().toString().trim()
				.equals(etNewEmail.getText().toString().trim())) {
			showErrorDialog(0, null,
					getString(R.string.old_and_new_same_email), null, null,
					getString(R.string.btn_neutral));
			etNewEmail.setText("");
			etOldEmail.setText("");
			etOldEmail.requestFocus();
			return false;
		}
		return true;
	}

	public ChangeEmailFrag() {

	}

	/**
	 * Takes no arguments, but the caller sets a target fragment implementing OnEmailChangeListener
	 * before showing it, because onAttach casts the target to that interface.
	 */
	public static ChangeEmailFrag newInstance() {
		ChangeEmailFrag diaFrag = new ChangeEmailFrag();
		return diaFrag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	};

	@Override
	public void onStart() {
		super.onStart();
		// Runs on each start, once the dialog window exists, so the width, dim and keyboard
		// settings are applied whenever the dialog becomes visible.
		updateLayoutParams();

	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A target fragment that does not implement OnEmailChangeListener makes this cast throw
		// ClassCastException during attach.
		mEmailChangeListener = (OnEmailChangeListener) getTargetFragment();
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.d(TAG, "onCreateView");
		View mView = inflater.inflate(R.layout.diafrag_change_email, container,
				false);
		init(mView);
		return mView;
	};

	// Initialize ui components here
	private void init(View mView) {
		etOldEmail = (EditText) mView.findViewById(R.id.etOldEmail);
		etNewEmail = (EditText) mView.findViewById(R.id.etNewEmail);
		btnSave = (Button) mView.findViewById(R.id.btnSave);
		btnCancel = (Button) mView.findViewById(R.id.btnCancel);

		btnSave.setOnClickListener(mCommonClickListener);
		btnCancel.setOnClickListener(mCommonClickListener);

		// Focus goes to the old email field and the keyboard is asked to show, so the user can
		// type at once.
		etOldEmail.requestFocus();
		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new PrefsManager is loaded from the application context on every resume; the task, the
		// success path and the logout all read this instance.
		mPrefs = new PrefsManager();
		mPrefs.getPrefs(getActivity().getApplicationContext());
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	// Dialog window size related measurements will be dealed by this function
	private void updateLayoutParams() {
		Window window = getDialog().getWindow();

		WindowManager.LayoutParams params = window.getAttributes();
		params.dimAmount = 0.2f;

		// The integer resource is subtracted directly from the pixel width: on a 1080-pixel-wide
		// screen with a margin of 40, the dialog is 1040 pixels wide.
		int margin = getResources().getInteger(R.integer.common_margin);
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		params.width = metrics.widthPixels - margin;
		window.setAttributes(params);
		// With a transparent window background, only the inflated layout draws a background.
		window.setBackgroundDrawableResource(android.R.color.transparent);

		// Touches outside the dialog do not close it, and the keyboard is kept visible while it is
		// shown.
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	// Request is made to update the old email address with new one
	private class ChangeEmailTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Non-cancelable progress dialog shown for the whole request and dismissed in
		 * onPostExecute before the reply is handled.
		 */
		ProgressDialog progressDialog;
		/**
		 * Raw server reply, assigned in doInBackground and parsed on the UI thread in
		 * handleResponse.
		 */
		private String response = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle(getResources().getString(
					R.string.progress_title));
			progressDialog.setMessage(getResources().getString(
					R.string.progress_message));
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {

			// Reads the EditText contents and preferences from the background thread. Both emails
			// are trimmed, so the server receives the same values that isValid compared, and an
			// empty companyuserid is sent as-is.
			String strCompanyUserId = mPrefs.getString("companyuserid", "");

			List<NameValuePair> params1 = new ArrayList<NameValuePair>();
			params1.add(new BasicNameValuePair("CompanyUserID",
					strCompanyUserId));
			params1.add(new BasicNameValuePair("OldEmail", etOldEmail.getText()
					.toString().trim()));
			params1.add(new BasicNameValuePair("NewEmail", etNewEmail.getText()
					.toString().trim()));
			params1.add(new BasicNameValuePair("SessionToken", UTILS
					.getSessionToken(getActivity().getApplicationContext())));
			response = WebAPIRequest.performRequestAsString(
					API.CHANGE_COMPANY_USER_EMAIL.URL,
					"POST", params1);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			handleResponse();
		}

		private void handleResponse() {
			Log.d(TAG, "response: " + response);

			try {

				// A reply equal, ignoring case, to the blank string resource counts as no
				// response. Otherwise the text must parse as a JSON object containing ErrorMessage
				// and Status; a parse failure lands in the JSONException catch, which shows the
				// same message with request code 2.
				if (response != null
						&& response.equalsIgnoreCase(getString(R.string.blank))) {
					showErrorDialog(2, null,
							getString(R.string.no_response_from_server), null,
							null, getString(R.string.btn_neutral));
				} else {
					JSONObject jObj = new JSONObject(response);

					String strInfoMsg = jObj.getString("ErrorMessage");
					// Status is compared as the string "true". On success the untrimmed new email
					// text is saved under "email", and a success popup with request code 4 is
					// shown.
					if (jObj.getString("Status").equals("true")) {
						mPrefs.editPrefs();
						mPrefs.putString("email", etNewEmail
								.getText().toString());

						mPrefs.commitPrefs();
						showSuccessDialog(4,
								null,
								getString(R.string.success_email_change_local),
								getString(R.string.btn_neutral), null);
					} else {

						// When ErrorCode is present and not JSON null, it travels in the popup
						// args as not_authorize so the neutral-button callback can act on -109,
						// and both fields are cleared. Without an ErrorCode only the message is
						// shown and the input is kept.
						if (!JSONObject.NULL.equals(jObj.get("ErrorCode"))) {
							int notAuthorize = jObj.getInt("ErrorCode");

							Bundle bundle = new Bundle();
							bundle.putInt("not_authorize", notAuthorize);
							showErrorDialog(3,
									bundle, strInfoMsg, null, null,
									getString(R.string.btn_neutral));

							etOldEmail.setText("");
							etNewEmail.setText("");
							etOldEmail.requestFocus();
						} else {
							showErrorDialog(3,
									null, strInfoMsg, null, null,
									getString(R.string.btn_neutral));
						}

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showErrorDialog(2, null,
						getString(R.string.no_response_from_server), null,
						null, getString(R.string.btn_neutral));
			} catch (Exception e) {
				e.printStackTrace();
				showErrorDialog(2, null,
						getString(R.string.no_response_from_server), null,
						null, getString(R.string.btn_neutral));
			}
		}

	}

	// Set the handler of click events for views defined
	private View.OnClickListener mCommonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Save validates first, then checks connectivity; with no connection, an error with
			// request code 1 is shown and no task starts.
			switch (v.getId()) {
			case R.id.btnSave:
				// check for valid input and if success, make the network call
				if (isValid()) {
					if (UTILS.isNetworkAvailable(getActivity())) {
						new ChangeEmailTask().execute();
					} else {
						showErrorDialog(1,
								null, getString(R.string.no_internet_connection),
								null, null, getString(R.string.btn_neutral));
					}
				}
				break;
			case R.id.btnCancel:
				// Dismiss the dialog if user has clicked Cancel button
				dismiss();
				break;
			default:
				break;
			}
		}
	};

	private void showSuccessDialog(int reqCode, Bundle args, String msg,
			String tag1, String tag2) {
		// Skipped when a popup tagged success_dialog is already in the activity's support fragment
		// manager, so repeated results do not stack popups. This fragment is set as the popup's
		// target, so its buttons call back into the onSuccess methods with reqCode.
		if (!hasExistingPopup("success_dialog")) {
			DialogFragment commonSuccessDia = CommonSuccessDialog.newInstance(
					false, reqCode, args, msg, tag1, tag2);
			commonSuccessDia.setTargetFragment(this, reqCode);
			commonSuccessDia.show(getFragmentManager().beginTransaction(),
					"success_dialog");
		}
	}

	private void showErrorDialog(int reqCode, Bundle args, String msg,
			String btnTag1, String btnTag2, String btnTag3) {
		// Same guard as the success popup: while an error_dialog is showing, a second error is
		// dropped rather than stacked.
		if (!hasExistingPopup("error_dialog")) {
			DialogFragment componentErrorDia = ComponentErrorDialog
					.newInstance(false, reqCode, args, msg, btnTag1, btnTag2,
							btnTag3);
			componentErrorDia.setTargetFragment(this, reqCode);
			componentErrorDia.show(getFragmentManager().beginTransaction(),
					"error_dialog");
		}
	};

	private boolean hasExistingPopup(String tag) {
		return getActivity().getSupportFragmentManager().findFragmentByTag(tag) != null;
	}

	@Override
	public void onErrorNegativeButtonClicked(int reqCode, Bundle args) {

	}

	@Override
	public void onErrorPostiveButtonClicked(int reqCode, Bundle args) {

	}

	@Override
	public void onErrorNeutralButtonClicked(int reqCode, Bundle args) {
		// Acts only on an error popup whose args carry not_authorize equal to -109: preferences
		// are reloaded, cleared and committed, then the login activity starts and the host
		// activity finishes. Popups with null args, such as validation errors, simply close.
		if (null != args && args.getInt("not_authorize") == -109) {

			mPrefs.getPrefs(getActivity().getApplicationContext());
			mPrefs.editPrefs();
			mPrefs.clearAllPrefs();
			mPrefs.commitPrefs();

			Intent regScrIntent = new Intent(getActivity(), LoginActivity.class);
			startActivity(regScrIntent);
			getActivity().finish();
		}
	}

	@Override
	public void onSuccessPositiveButtonClicked(int reqCode, Bundle args) {
		// Only request code 4 notifies the target fragment and closes this dialog, so the listener
		// taken in onAttach has to be non-null by the time the user confirms.
		if (reqCode == 4) {
			mEmailChangeListener.onEmailChanged();
			dismiss();
		}
	}

	@Override
	public void onSuccessNegativeButtonClicked(int reqCode, Bundle args) {

	}

}
