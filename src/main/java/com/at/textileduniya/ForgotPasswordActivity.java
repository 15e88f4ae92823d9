/*
 * Lets a user ask for password retrieval by email. The entry is validated locally, a network check
 * runs, and a ForgotPassword task then posts the address to the forgot-password endpoint. The
 * reply is turned into either a success dialog with reason 4 or an error dialog with reason 0 to
 * 3. Both dialog kinds are fragments keyed by tag, so at most one of each is shown at a time.
 * Confirming the success dialog opens LoginActivity and finishes this screen.
 */
package com.at.textileduniya;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.CommonSuccessDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.widget.IconizedEdittext;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends AppCompatActivity implements
		ComponentErrorDialog.onErrorDialogActionListener,CommonSuccessDialog.onCommonSuccessDialogActionListener {

	private static final String TAG = "ForgotPasswordActivity";
	private Button btnSubmit,btnCancel;
	private IconizedEdittext etEmailAddress;
	private Toolbar     tbHeader;
	private Typeface typeRegular;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);

		UTILS.sendTrackingToGoogleAnalytics(this,getString(R.string.password_retrieval));
		init();
	}

	private void init() {
		tbHeader=(Toolbar)findViewById(R.id.tbHeader);
		// This must come before updateToolBar, because getSupportActionBar returns the toolbar
		// only once it has been set as the action bar.
		setSupportActionBar(tbHeader);
		updateToolBar();
		etEmailAddress=(IconizedEdittext)findViewById(R.id.etEmailId);
		btnSubmit=(Button)findViewById(R.id.btnSubmit);
		btnCancel=(Button)findViewById(R.id.btnCancel);
		btnSubmit.setOnClickListener(mCommonClickListener);
		btnCancel.setOnClickListener(mCommonClickListener);
		typeRegular= FontUtils.getTypeface(this,  getString(R.string.font_roboto_regular));
		etEmailAddress.setEdittextTypeFace(typeRegular);
		etEmailAddress.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		btnSubmit.setTypeface(typeRegular);
		btnCancel.setTypeface(typeRegular);

		int custom_edittext_font_size=getResources().getInteger(R.integer.custom_edittext_font_size);
		int custom_edittext_title_font_size=getResources().getInteger(R.integer.custom_edittext_title_font_size);
		etEmailAddress.setTitleFontSize(custom_edittext_title_font_size);
		// The sizes come from integer resources, so the title and text sizes of the custom field
		// can be tuned per configuration without code changes.
		etEmailAddress.setEdittextFontSize(custom_edittext_font_size);

	}

	public void updateToolBar(){
		ActionBar actionBar=getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle(R.string.password_retrieval);
		// DISPLAY_HOME_AS_UP shows the back arrow, whose clicks arrive in onOptionsItemSelected as
		// android.R.id.home.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

	}
	private View.OnClickListener mCommonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.btnCancel:
				Log.d(TAG, "Cancel Clicked");
				// The keyboard is hidden before leaving, so it does not linger over the previous
				// screen.
				UTILS.hideKb(getApplicationContext(), v);
				onBackPressed();
				break;

			case R.id.btnSubmit:
				if (isValidParams()) {
					if(UTILS.isNetworkAvailable(ForgotPasswordActivity.this)){
						// A new task is created on each submit, since an AsyncTask can run only
						// once.
						new ForgotPassword().execute();
					}else{
						showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
					}
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.d(TAG, "onOptionsItemSelected");
		if (item != null) {
			int id = item.getItemId();
			if (id== android.R.id.home) {
				Log.d(TAG, "home clicked");
				// The home arrow behaves like the Cancel button: it hides the keyboard and goes
				// back.
				UTILS.hideKb(getApplicationContext(), etEmailAddress);
				onBackPressed();
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	private boolean isValidParams() {
		if (etEmailAddress.getText().toString().trim().length() < 1) {
			showErrorDialog(0, null, getString(R.string.error_email),null, null, getString(R.string.btn_neutral));
			return false;
		}
		// Any non-empty trimmed entry must pass the pattern check.
		if (etEmailAddress.getText().toString().trim().length() > 0
				&& !isValidEmail(etEmailAddress.getText().toString())) {
			showErrorDialog(0, null, getString(R.string.error_validemail),
					null, null, getString(R.string.btn_neutral));
			return false;
		}
		return true;
	}

	public final static boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target)
					.matches();
		}
	}

	private boolean hasExistingPopup(String fragmentName) {
		FragmentManager fm = getSupportFragmentManager();
		Fragment f = fm.findFragmentByTag(fragmentName);
		return (f != null);
	}

	private void showErrorDialog(int reason, Bundle data, String message,
			String positiveButtonName, String negativeButtonName,
			String neutralButtonName) {
		if (!hasExistingPopup("error_dialog")) {
			FragmentManager fm = getSupportFragmentManager();
			// This is the same error dialog as in the enquiry fragment, but no target fragment is
			// set here.
			ComponentErrorDialog
					.newInstance(true, reason, data, message, positiveButtonName,
							negativeButtonName, neutralButtonName)
					.show(fm.beginTransaction(), "error_dialog");
		}
	}

	@Override
	public void onErrorPostiveButtonClicked(int reason, Bundle data) {

	}

	@Override
	public void onErrorNegativeButtonClicked(int reason, Bundle data) {
	}

	@Override
	public void onErrorNeutralButtonClicked(int reason, Bundle data) {
	}

	private void showSuccessDialog(int reason,Bundle data, String message, String Neutral_name, String Positive_name){
		// The same one-at-a-time rule as showErrorDialog, but using its own "success_dialog" tag.
		if (!hasExistingPopup("success_dialog")) {
			FragmentManager manager = getSupportFragmentManager();
			CommonSuccessDialog
					.newInstance(true, reason, data, message, Neutral_name, Positive_name)
					.show(manager.beginTransaction(), "success_dialog");
		}

	}

	/**
	 * Asynchronous class handling Forgot Password
	 */
	private class ForgotPassword extends AsyncTask<Void, Void, Void>{
		/**
		 * Starts as the empty string and is replaced by whatever performRequestAsString returns,
		 * which may be null. handleResponse checks for that.
		 */
		private String response = "";
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ForgotPasswordActivity.this);
			progressDialog.setTitle(getResources().getString(R.string.progress_title));
			progressDialog.setMessage(getResources().getString(R.string.progress_message));
			progressDialog.setCancelable(false);
			progressDialog.show();
			// The keyboard is hidden while the request runs, so it does not cover the progress
			// dialog.
			UTILS.hideKb(ForgotPasswordActivity.this,etEmailAddress);
		}

		@Override
		protected Void doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// Only the email is sent, untrimmed, as the single form field.
			nameValuePairs.add(new BasicNameValuePair("Email",etEmailAddress.getText().toString()));
			Log.d(TAG, "params: " + nameValuePairs.toString());
			response = WebAPIRequest.performRequestAsString(API.FORGOT_PASSWORD.URL, "POST", nameValuePairs);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				progressDialog.dismiss();
				handleResponse();
			} catch (IllegalArgumentException e) {
				// The dialog window is no longer attached, as the screen was recreated.
				e.printStackTrace();
			} catch (IllegalStateException e) {
				// Dialogs cannot be shown once the screen state has been saved.
				e.printStackTrace();
			}
		}

		private void handleResponse() {
			Log.d(TAG, "response: " + response);
			try {
				// A null reply or a reply equal to the blank string resource, ignoring case,
				// shows reason 2.
				if ((response == null)||response.equalsIgnoreCase(getString(R.string.blank))) {
					showErrorDialog(2, null, getString(R.string.no_response_from_server),null, null, getString(R.string.btn_neutral));
				} else {
					JSONObject jObj = new JSONObject(response);
					// response is already a String, so toString returns the same text.
					Log.d(TAG, "My " + response.toString());

					// ErrorMessage may be absent; it is then treated as empty.
					String resp_msg = jObj.optString("ErrorMessage");

					String status = jObj.getString("Status");
					// A Status missing from the reply makes getString throw a JSONException, which
					// is reported as reason 2.
					if (status.equals("true")) {
						// Reason 4 is what onSuccessPositiveButtonClicked checks for before
						// sending the user to the login screen.
						showSuccessDialog(4, null, getString(R.string.password_retrieval_success), getString(R.string.btn_neutral), null);
					}else{
						// A blank message falls back to the generic text. For example,
						// {"Status":"false","ErrorMessage":"  "} trims to length 0 and shows
						// no_response_from_server.
						showErrorDialog(3, null, resp_msg.trim().length()>0 ? resp_msg : getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showErrorDialog(2, null, getString(R.string.no_response_from_server),null, null, getString(R.string.btn_neutral));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onSuccessPositiveButtonClicked(int reason, Bundle data) {
		// Only reason 4 acts; any other reason leaves the screen as it is.
		if(reason==4){
			UTILS.hideKb(getApplicationContext(), etEmailAddress);
			Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
			startActivity(intent);
			// Finishing removes this screen from the back stack, so Back from login does not
			// return to the retrieval form.
			finish();	
		}
	}

	@Override
	public void onSuccessNegativeButtonClicked(int reason, Bundle data) {

	}
}
