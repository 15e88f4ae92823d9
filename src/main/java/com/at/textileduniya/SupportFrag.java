/*
 * Shows a support screen: once the view is built it loads the support email and phone number from
 * the server, lets the user tap them to open a dialer or an email chooser, and posts typed text as
 * a support ticket. onCreateView loads preferences and sets up the toolbar, then init wires the
 * views and fonts and starts GetSupportDetails. The fields CompanyUserID, QueryText, contactEmail
 * and contactNumber are shared between the UI thread and the two AsyncTasks. All errors go through
 * a single tagged ComponentErrorDialog, whose neutral button logs the user out when the bundle
 * carries error code -109.
 */
package com.at.textileduniya;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.ComponentErrorDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Implements the error dialog listener because the dialog is given this fragment as its target and
 * reports its button clicks back here.
 */
public class SupportFrag extends Fragment implements ComponentErrorDialog.onErrorDialogActionListener{

	/**
	 * Set in onAttach and used to show the drawer toggle whenever the toolbar is updated.
	 */
	private FragCommunicator mFragCommunicator;
	/**
	 * Loaded in onCreateView, read for the company user id, and wiped on the -109 logout path.
	 */
	private PrefsManager mPrefs;

	private EditText etPostQuery;
	private LinearLayout llCall,llEmail;
	private TextView tvCallValue,tvEmailValue,tvOr;
	private Button btnSubmit, btnCancel;
	private Typeface typeRegular,typeBold,typeButtonBold;

	/**
	 * CompanyUserID and QueryText are set on the UI thread before InsertSupportTicket starts, and
	 * its background thread reads them. contactEmail and contactNumber stay null until
	 * GetSupportDetails receives non-null values, so until then tapping the call or email rows
	 * does nothing.
	 */
	private String CompanyUserID, QueryText,contactEmail,contactNumber;


	/**
	 * One listener serves the submit button, the cancel button and both contact rows, and picks
	 * the action by view id.
	 */
	private View.OnClickListener mCommonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btnSubmit:

				if(isValidParam()){

					// The text is captured here, before the task starts, so doInBackground never
					// touches the EditText off the UI thread.
					QueryText=etPostQuery.getText().toString().trim();

					if(UTILS.isNetworkAvailable(getActivity())){
						new InsertSupportTicket().execute();	
					}else{
						// Code 1 with no bundle, so the neutral button callback takes no action
						// for this error.
						showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, "Ok");
					}
				}
				break;
			case R.id.btnCancel:

				// Cancel behaves exactly like the back key, so leaving the screen depends on how
				// the host activity handles back.
				getActivity().onBackPressed();

				break;
			case R.id.llCall:

				makeCall();

				break;
			case R.id.llEmail:
				sendEmail();

				break;
			}

		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mFragCommunicator = (FragCommunicator)activity;
		} catch (ClassCastException cce) {
			// Fails fast with a message naming the activity, because updateToolBar later needs the
			// communicator.
			throw new ClassCastException(activity.toString()
					+ " must implement FragCommunicator");
		}

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without this call the framework would not call onCreateOptionsMenu for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);		
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
		super.onCreateOptionsMenu(menu, inflater);
		// Removes any items the activity has already added, so the support screen shows an empty
		// options menu.
		menu.clear();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){	
		return super.onOptionsItemSelected(item);
	}


	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		View v=inflater.inflate(R.layout.frag_support, container, false);
		mPrefs=new PrefsManager();
		// Preferences must be loaded before init reads the company user id from them.
		mPrefs.getPrefs(getActivity().getApplicationContext());
		// Relies on mFragCommunicator, which onAttach has already set because attach runs before
		// onCreateView.
		updateToolBar();
		init(v);
		return v;
	}

	private void init(View v)
	{
		llCall = (LinearLayout)v.findViewById(R.id.llCall);
		llEmail = (LinearLayout)v.findViewById(R.id.llEmail);

		etPostQuery=(EditText)v.findViewById(R.id.etPostQuery);

		tvCallValue = (TextView)v.findViewById(R.id.tvCallValue);
		tvEmailValue = (TextView)v.findViewById(R.id.tvEmailValue);
		tvOr = (TextView)v.findViewById(R.id.tvOr);

		btnSubmit=(Button)v.findViewById(R.id.btnSubmit);
		btnCancel=(Button)v.findViewById(R.id.btnCancel);

		btnSubmit.setOnClickListener(mCommonClickListener);
		btnCancel.setOnClickListener(mCommonClickListener);
		llCall.setOnClickListener(mCommonClickListener);
		llEmail.setOnClickListener(mCommonClickListener);

		typeRegular = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_regular));
		typeBold = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_bold));
		typeButtonBold = FontUtils.getTypeface(getActivity(), getString(R.string.font_proximanova_bold));


		tvCallValue.setTypeface(typeRegular);
		tvEmailValue.setTypeface(typeRegular);
		etPostQuery.setTypeface(typeRegular);
		tvOr.setTypeface(typeBold);
		btnSubmit.setTypeface(typeRegular);

		btnCancel.setTypeface(typeRegular);

		// Falls back to an empty string when no id is stored, and that value is still sent with
		// the ticket.
		CompanyUserID = mPrefs.getString("companyuserid","");

		// The details request runs every time the view is created, for example again after
		// returning from the back stack.
		if(UTILS.isNetworkAvailable(getActivity())){
			new GetSupportDetails().execute();
		}else{
			showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, "Ok");
		}

		// Let the query field scroll inside the scrolling parent
		etPostQuery.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent ev) {
				if (view.getId() == R.id.etPostQuery) {
					// The parent is blocked from intercepting on every event and released on
					// ACTION_UP. Returning false lets the EditText keep its normal touch handling.
					view.getParent().requestDisallowInterceptTouchEvent(true);         

					switch (ev.getAction() & MotionEvent.ACTION_MASK){
					case MotionEvent.ACTION_UP:
						view.getParent().requestDisallowInterceptTouchEvent(false);
						break;
					}
				}
				return false;
			}
		});
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs once per fragment creation, not on each view recreation.
		UTILS.sendTrackingToGoogleAnalytics(getActivity(), getString(R.string.support));
	}


	/**
	 * Sets the title to the support string and shows only the title, with no home or up button.
	 * The drawer toggle is shown both before and after these action bar changes.
	 */
	public void updateToolBar(){
		updateDrawerToggle();
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.support));
		((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
		updateDrawerToggle();
	}

	public void updateDrawerToggle(){
		mFragCommunicator.updateDrawerToggleVisibility(true);
	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
	 * Returns silently if the number has not been loaded.
	 */
	public void makeCall() {

		String number = contactNumber;
		if (number == null) {
			return;
		}

		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.fromParts("tel", number, null));
		startActivity(intent);

	}

	/**
	 * ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email. Returns
	 * silently if no address has been loaded.
	 */
	public void sendEmail() {
		String to = contactEmail;
		if (to == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
				"mailto", to, null));

		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "EXTRA_SUBJECT");

		startActivity(Intent.createChooser(intent, "Send Email..."));
	}

	/**
	 * Text made only of whitespace counts as empty after trim; in that case it shows a code 0
	 * dialog and returns false.
	 */
	public boolean isValidParam(){

		if(etPostQuery.getText().toString().trim().length() < 1){
			showErrorDialog(0, null, getString(R.string.error_enter_text_postquery), null, null, "Ok");
			return false;
		}

		return true;
	}

	// error popup call
	private void showErrorDialog(int callingActivityCode, Bundle data,
			String title, String positiveButton, String negativeButton,
			String neutralButton) {
		// Only one dialog tagged error_dialog can exist at a time, so an error raised while
		// another is showing is dropped.
		if (!hasExistingPopup("error_dialog")) {

			DialogFragment errorDialog = ComponentErrorDialog
					.newInstance(false, callingActivityCode, data, title,
							positiveButton, negativeButton, neutralButton);

			// Making this fragment the target, with the calling code as the request code, lets the
			// dialog call back the listener methods below.
			errorDialog.setTargetFragment(this, callingActivityCode);
			FragmentManager fragmentmanager = getFragmentManager();
			FragmentTransaction fragmenttransaction = fragmentmanager
					.beginTransaction();
			errorDialog.show(fragmenttransaction, "error_dialog");
		}
	}

	private boolean hasExistingPopup(String dialogTag) {
		Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(dialogTag);
		if (fragment != null) {
			return true;
		} else {
			return false;
		}
	}

	//Dialog shown after the support ticket has been submitted.
	public void CompletionDialog(){
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.diafrag_support_complete);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		TextView tvComplete=(TextView)dialog.findViewById(R.id.tvComplete);
		Button btnOk=(Button)dialog.findViewById(R.id.btnOk);

		btnOk.setTypeface(typeButtonBold);
		tvComplete.setTypeface(typeRegular);

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});


		dialog.show();
	}

	/**
	 * Posts CompanyUserID, QueryText and the session token to the ticket endpoint; a progress
	 * dialog blocks the screen meanwhile.
	 */
	private class InsertSupportTicket extends AsyncTask<Void, Void, Void> {
		private String response = "";
		private ProgressDialog progressDialog;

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
		protected Void doInBackground(Void... arg0) {
			try {


				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("CompanyUserID", CompanyUserID));
				nameValuePairs.add(new BasicNameValuePair("QueryText", QueryText));
				nameValuePairs.add(new BasicNameValuePair(
						"SessionToken", UTILS
						.getSessionToken(getActivity()
								.getApplicationContext())));

				// If the request throws, the exception is only printed and response keeps its
				// empty default.
				response = WebAPIRequest
						.performRequestAsString(
								API.SUPPORT_TICKET.URL,
										"POST", nameValuePairs);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			progressDialog.dismiss();
			// The progress dialog is dismissed before the response is handled, so it closes even
			// when parsing fails.
			handleResponse();
		}

		private void handleResponse() {
			try {
				// A response equal to the blank string resource, ignoring case, gives a code 2
				// error; any other text is parsed as JSON.
				if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
					showErrorDialog(2, null,
							getString(R.string.no_response_from_server), null,
							null, "Ok");
				} else {

					JSONObject jsonObject = new JSONObject(response);
					String Message = jsonObject.getString("ErrorMessage");
					// getString also turns a JSON boolean into text, so both true and "true" count
					// as success.
					boolean status = jsonObject.getString("Status").equals("true");

					if (status) {

						CompletionDialog();
						// The query is cleared only on success, so a failed submit keeps the
						// user's text.
						etPostQuery.setText("");

					}else{

						int errorcode = jsonObject.getInt("ErrorCode");
						Bundle data = new Bundle();
						// The server ErrorCode is stored under not_authorize so the neutral button
						// handler can check it for -109.
						data.putInt("not_authorize", errorcode);
						showErrorDialog(3, data, Message,
								null, null, "Ok");
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts only the session token and fills in the contact fields from the reply.
	 */
	private class GetSupportDetails extends AsyncTask<Void, Void, Void> {
		private String response = "";
		private ProgressDialog progressDialog;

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
		protected Void doInBackground(Void... arg0) {
			try {


				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair(
						"SessionToken", UTILS
						.getSessionToken(getActivity()
								.getApplicationContext())));

				response = WebAPIRequest
						.performRequestAsString(
								API.GET_SUPPORT_DETAILS.URL,
										"POST", nameValuePairs);

			} catch (Exception e) {
				e.printStackTrace();
			}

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
				if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
					showErrorDialog(2, null,
							getString(R.string.no_response_from_server), null,
							null, "Ok");
				} else{

					JSONObject jsonObject = new JSONObject(response);

					// get throws if the key is absent, and the catch then skips the rest. For
					// example, a reply with no SupportEmail leaves the phone number unset as well.
					if(!JSONObject.NULL.equals(jsonObject.get("SupportEmail"))){
						contactEmail = jsonObject.getString("SupportEmail");
						tvEmailValue.setText(contactEmail);
					}

					if(!JSONObject.NULL.equals(jsonObject.get("SupportNumber"))){
						contactNumber = jsonObject.getString("SupportNumber");
						tvCallValue.setText(contactNumber);
					}

				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	@Override
	public void onErrorNegativeButtonClicked(int callingActivityCode, Bundle data) {

	}

	@Override
	public void onErrorNeutralButtonClicked(int callingActivityCode, Bundle data) {
		// In this fragment only the failed ticket path passes a bundle, so every other error is
		// closed with no further action.
		if(data != null){
			if(data.getInt("not_authorize") == -109){
				// Reloads, clears and commits the preferences, then opens LoginActivity and
				// finishes the host so the user cannot go back to it.
				mPrefs.getPrefs(getActivity().getApplicationContext());
				mPrefs.editPrefs();
				mPrefs.clearAllPrefs();
				mPrefs.commitPrefs();
				startActivity(new Intent(getActivity(),
						LoginActivity.class));
				getActivity().finish();
			}
		}

	}

	@Override
	public void onErrorPostiveButtonClicked(int callingActivityCode, Bundle data) {

	}

}
