/*
 * Shows a dialog where a logged-in user enters a new mobile number and checks it against a minimum
 * length and the number stored in preferences. It then posts the number, with the company user id
 * and session token, to an endpoint that validates it and generates an OTP. When Status is true,
 * the OTP is kept in preferences if CONSTANTS.IS_OTP_VIA_SMS is false, the new number is saved,
 * IsLogin is set false, and the verification activity is launched while the host activity
 * finishes. Failures show an error popup whose neutral button logs the user out when the error
 * code is -109; mPrefs is created in onResume and read by validation, the task and that callback.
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
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.ComponentErrorDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * User can change the mobile number from here
 * 
 */
public class ChangeMobileNumFrag extends DialogFragment implements
		ComponentErrorDialog.onErrorDialogActionListener {

	private static final String TAG = "ChangeMobileNumFrag";

	private OnMobileNumChangeListener mMobileNumChangeListener;
	private EditText etNewMobile;
	/**
	 * Number currently stored under prefs key mobileNo, reloaded on each isValid call for the
	 * same-number check.
	 */
	private String MoblieNo;
	private Button btnSave, btnCancel;
	private PrefsManager mPrefs;
	/**
	 * OTP from the server reply, filled only when IS_OTP_VIA_SMS is false and also written to
	 * prefs under "otp".
	 */
	private String mOtp = "";

	public interface OnMobileNumChangeListener {
		public void onMobileNumChanged();
	}

	private boolean isValid() {
		// Reads prefs, so isValid needs onResume to have loaded mPrefs. Checks stop at the first
		// failure: empty, then fewer than 10 trimmed characters (for example "98765" has 5 and
		// fails); this method neither caps the length nor checks for digits.
		MoblieNo = mPrefs.getString("mobileNo", "");
		if (etNewMobile.getText().toString().trim().length() < 1) {
			showErrorDialog(0, null,
					getString(R.string.error_enter_newmobile), null, null,
					getString(R.string.btn_neutral));
			return false;
		}
		if (etNewMobile.getText().toString().trim().length() < 10) {
			showErrorDialog(0, null,
					getString(R.string.error_valid_newmobile), null, null,
					getString(R.string.btn_neutral));
			return false;
		}
		// A trimmed entry equal to the stored number means nothing would change, so the field is
		// cleared for a fresh entry.
		if (etNewMobile.getText().toString().trim().equals(MoblieNo)) {
			showErrorDialog(0, null,
					getString(R.string.change_mobile_message), null, null,
					getString(R.string.btn_neutral));
			etNewMobile.setText("");
			return false;
		}
		return true;
	}

	public ChangeMobileNumFrag() {

	}

	public static ChangeMobileNumFrag newInstance() {
		ChangeMobileNumFrag diaFrag = new ChangeMobileNumFrag();
		return diaFrag;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A target fragment that does not implement OnMobileNumChangeListener makes this cast
		// throw ClassCastException during attach.
		mMobileNumChangeListener = (OnMobileNumChangeListener) getTargetFragment();
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	};

	@Override
	public void onStart() {
		super.onStart();
		updateLayoutParams();
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.diafrag_change_mobile_num,
				container, false);
		init(mView);
		return mView;
	};

	private void init(View mView) {
		etNewMobile = (EditText) mView.findViewById(R.id.etNewMobile);

		btnSave = (Button) mView.findViewById(R.id.btnSave);
		btnCancel = (Button) mView.findViewById(R.id.btnCancel);

		btnSave.setOnClickListener(mCommonClickListener);
		btnCancel.setOnClickListener(mCommonClickListener);

		etNewMobile.requestFocus();
		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new PrefsManager is loaded on every resume; isValid, the task and the logout callback
		// read this instance.
		mPrefs = new PrefsManager();
		mPrefs.getPrefs(getActivity().getApplicationContext());
	};

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d(TAG, "onConfigurationChanged");
	}

	private void updateLayoutParams() {
		Window window = getDialog().getWindow();

		WindowManager.LayoutParams params = window.getAttributes();
		params.dimAmount = 0.2f;

		int margin = getResources().getInteger(R.integer.common_margin);
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		// Screen width in pixels minus the integer margin resource, e.g. 720 − 40 = 680 pixels;
		// the height is left as the window already has it.
		params.width = metrics.widthPixels - margin;
		window.setAttributes(params);
		window.setBackgroundDrawableResource(android.R.color.transparent);

		// Outside touches do not dismiss the dialog, and the keyboard stays visible while it is
		// shown.
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	// async task for doing the operations on server - validate mobile number
	private class ChangeMobileNumStep1Task extends AsyncTask<Void, Void, Void> {

		/**
		 * Non-cancelable progress dialog covering the request and dismissed before handleResponse
		 * runs.
		 */
		ProgressDialog progressDialog;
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

			// Reads preferences and the trimmed number field from the background thread; the
			// server receives the same trimmed value that isValid checked.
			String strCompanyUserId = mPrefs.getString("companyuserid", "");

			List<NameValuePair> params1 = new ArrayList<NameValuePair>();
			params1.add(new BasicNameValuePair("CompanyUserID",
					strCompanyUserId));
			params1.add(new BasicNameValuePair("NewMobile", etNewMobile
					.getText().toString().trim()));
			params1.add(new BasicNameValuePair("SessionToken", UTILS
					.getSessionToken(getActivity().getApplicationContext())));

			response = WebAPIRequest.performRequestAsString(
					API.VALIDATE_MOBILE_AND_GENERATE_OTP.URL,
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
			try {

				// A reply matching the blank string resource, ignoring case, is treated as no
				// response; any other text must parse as JSON with ErrorMessage and Status.
				if (response != null
						&& response.equalsIgnoreCase(getString(R.string.blank))) {
					showErrorDialog(2, null,
							getString(R.string.no_response_from_server), null,
							null, getString(R.string.btn_neutral));
				} else {
					JSONObject jObj = new JSONObject(response);

					String strInfoMsg = jObj.getString("ErrorMessage");
					if (jObj.getString("Status").equals("true")) {

						// When OTPs go by SMS, the reply is not read for an OTP. Otherwise OTP
						// must be present, or getString throws JSONException and the no-response
						// popup appears instead of navigation.
						if (!CONSTANTS.IS_OTP_VIA_SMS) {

							mOtp = jObj.getString("OTP");

							mPrefs.getPrefs(getActivity()
									.getApplicationContext());
							mPrefs.editPrefs();
							mPrefs.putString("otp", mOtp);

							mPrefs.commitPrefs();

						}

						// Reached on both OTP paths once Status is "true"; it leaves this screen.
						validateOtpAndUpdateMobile();

					} else {
						// ErrorCode is read with getInt, so a missing or non-numeric code throws
						// JSONException and ends in the catch with request code 2 instead of
						// showing ErrorMessage.
						int notAuthorize = jObj.getInt("ErrorCode");

						Bundle bundle = new Bundle();
						bundle.putInt("not_authorize", notAuthorize);

						showErrorDialog(3,
								bundle, strInfoMsg, null, null,
								getString(R.string.btn_neutral));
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

	// store the new mobile number and open the verification screen
	private void validateOtpAndUpdateMobile() {

		// Called from handleResponse on the UI thread, so its exceptions fall into that method's
		// catches. It saves the trimmed new number under mobileNo and sets IsLogin false before
		// verification, then reads companyid and the just-saved number back.
		mPrefs.getPrefs(getActivity().getApplicationContext());
		mPrefs.editPrefs();

		mPrefs.putString("mobileNo", etNewMobile
				.getText().toString().trim());

		mPrefs.putBoolean("IsLogin", false);

		mPrefs.commitPrefs();

		String strCompanyId = mPrefs.getString("companyid", "");
		String strMobileNo = mPrefs.getString("mobileNo", "");
		Intent regScrIntent = new Intent(getActivity(),
				RegistrationVerificationActivity.class);
		Bundle bundle = new Bundle();
		// Integer.parseInt throws NumberFormatException for an empty or non-numeric companyid; the
		// catch in handleResponse then shows the no-response popup and no activity starts.
		bundle.putInt("ObjectID", Integer.parseInt(strCompanyId));
		bundle.putString("MobileNo", strMobileNo);
		bundle.putBoolean("IsVerifiedFromLogin", true);
		bundle.putBoolean("IsEmailVerified", true);
		regScrIntent.putExtras(bundle);
		// FLAG_ACTIVITY_CLEAR_TOP reuses a verification activity already in the task by clearing
		// those above it, and finishing the host activity removes this screen either way.
		regScrIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(regScrIntent);
		getActivity().finish();

	}

	private View.OnClickListener mCommonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btnSave:
				// check for valid input and if success make network call
				if (isValid()) {
					if (UTILS.isNetworkAvailable(getActivity())) {
						new ChangeMobileNumStep1Task().execute();
					} else {
						showErrorDialog(1,
								null, getString(R.string.no_internet_connection),
								null, null, getString(R.string.btn_neutral));
					}
				}
				break;
			case R.id.btnCancel:
				dismiss();
				break;
			default:
				break;
			}
		}
	};

	private void showErrorDialog(int reqCode, Bundle args, String msg,
			String btnTag1, String btnTag2, String btnTag3) {
		// While a popup tagged error_dialog is in the activity's support fragment manager, further
		// errors are dropped rather than stacked; this fragment is the target, so the neutral
		// button reaches onErrorNeutralButtonClicked.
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
		// Only args with not_authorize equal to -109 trigger a logout: preferences are reloaded,
		// cleared and committed, then the login activity starts and the host activity finishes.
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

}
