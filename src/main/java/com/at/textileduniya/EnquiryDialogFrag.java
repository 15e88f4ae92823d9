/*
 * Shows a dialog where the user enters a subject and a description for an enquiry, sends them with
 * a company ID from the fragment arguments and the session token to the add-inquiry endpoint, and
 * reports the outcome. A submit click runs validation, then a network check, then a PostEnquiry
 * task whose response handler either swaps this dialog for a plain completion dialog or opens an
 * error dialog. Every error dialog goes through showErrorDialog with a reason number, and only one
 * can be open at a time. When the server's reply carries ErrorCode -109, the neutral button of the
 * error dialog clears all preferences and sends the user to LoginActivity.
 */
package com.at.textileduniya;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.ComponentErrorDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class EnquiryDialogFrag extends DialogFragment implements ComponentErrorDialog.onErrorDialogActionListener{

	private static final String TAG = "EnquiryDialogFrag";
	private View rootView;
	private EditText etSubject,etDescription;
	private Button btnSubmit,btnCancel;
	private Typeface typeRegular,typeButtonBold;
	private PrefsManager mPrefs;
	
	/**
	 * Stores companyid in the arguments Bundle, which the submit action reads, then returns a fresh fragment.
	 */
	public static EnquiryDialogFrag newInstance(String companyid){

		EnquiryDialogFrag frag = new EnquiryDialogFrag();
		Bundle args=new Bundle();
		args.putString("CompanyID",companyid);
		frag.setArguments(args);
		return frag;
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
		// Runs each time the dialog starts. It sets a light dim, full width, a transparent
		// background so the layout's own background shows, no cancel on outside touches and an
		// always-visible keyboard.
		updateLayoutParams();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		View rootView=inflater.inflate(R.layout.diafrag_enquirydialog,container, false);
		// Kept in a field so that CompletionDialog can borrow its context after this dialog has
		// been dismissed.
		this.rootView=rootView;
		// Created here because onErrorNeutralButtonClicked uses it to clear preferences.
		mPrefs=new PrefsManager();

		init(rootView);
		// Window features must be requested before content is added to a window, and
		// DialogFragment attaches this view to its dialog only after onCreateView returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		return rootView;

	}

	private void init(View rootView) {

		etSubject=(EditText)rootView.findViewById(R.id.etSubject);
		etDescription=(EditText)rootView.findViewById(R.id.etDescription);
		btnSubmit=(Button)rootView.findViewById(R.id.btnSubmit);
		btnCancel=(Button)rootView.findViewById(R.id.btnCancel);

		btnSubmit.setOnClickListener(mCommonClickListener);
		btnCancel.setOnClickListener(mCommonClickListener);

		typeRegular= FontUtils.getTypeface(getActivity(),  getString(R.string.font_roboto_regular));
		// Applied only later, to the OK button of the completion dialog.
		typeButtonBold= FontUtils.getTypeface(getActivity(),  getString(R.string.font_proximanova_bold));

		etSubject.setTypeface(typeRegular);
		etDescription.setTypeface(typeRegular);
		btnSubmit.setTypeface(typeRegular);
		btnCancel.setTypeface(typeRegular);

		etSubject.requestFocus();
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	@Override
	public void onResume() {
		// onResume comes after onStart, so these width and height values are the last ones set;
		// the height wraps the content while the width stays full.
		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getDialog().getWindow().setAttributes(params);
		super.onResume();
	}

	private void updateLayoutParams(){
		Window window=getDialog().getWindow();
		WindowManager.LayoutParams param=window.getAttributes();
		param.dimAmount=0.2f;
		param.width=WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(param);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	private View.OnClickListener mCommonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.btnCancel:
				// Closes only this dialog; nothing is sent.
				dismiss();

				break;

			case R.id.btnSubmit:
			
				if (isValidParams()) {
					if(UTILS.isNetworkAvailable(getActivity())){
						String  Subject=etSubject.getText().toString();
						String  Description=etDescription.getText().toString();
					
						// The subject and description are sent untrimmed, because only the
						// validation check trims them. The company ID is the one stored by
						// newInstance.
						new PostEnquiry(getArguments().getString("CompanyID"),Subject,Description).execute();
					}else{
						showErrorDialog(1, null, getString(R.string.no_internet_connection),null, null, getString(R.string.btn_neutral));
					}
				}
			

				break;

			default:
				break;
			}
		}
	};

	private boolean isValidParams() {
		// The subject is checked first, so only one error shows at a time. For example, a subject
		// of three spaces trims to length 0 and shows error_subject even if the description is
		// also blank.
		if (etSubject.getText().toString().trim().length() < 1) {
			// Subject cannot be empty
			showErrorDialog(0, null, getString(R.string.error_subject),null, null, getString(R.string.btn_neutral));
			return false;
		}
		if (etDescription.getText().toString().trim().length() < 1) {
			// Description cannot be empty
			showErrorDialog(0, null, getString(R.string.error_description),null, null, getString(R.string.btn_neutral));
			return false;
		}

		return true;
	}

	/**
	 * Sends the enquiry off the UI thread. onPreExecute and onPostExecute run on the UI thread, so
	 * the progress dialog and the response handling can touch views there.
	 */
	private class PostEnquiry extends AsyncTask<Void, Void, Void>{
		Dialog dialog;
		/**
		 * If the request throws, this stays "", parsing it in handleResponse throws, that is
		 * caught, and an error dialog is shown.
		 */
		private String response = "";
		private ProgressDialog progressDialog;
		private String CompanyID,InquirySubject,InquiryContent;

		/**
		 * The values are captured when the task is built, so later edits to the fields do not
		 * change what is sent.
		 */
		public PostEnquiry(String companyid,String Subject,String Content) {
			this.CompanyID = companyid;
			this.InquirySubject = Subject;
			this.InquiryContent = Content;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle(getResources().getString(R.string.progress_title));
			progressDialog.setMessage(getResources().getString(R.string.progress_message));
			progressDialog.setCancelable(false);
			// The progress dialog cannot be cancelled, so it blocks the form until onPostExecute
			// dismisses it.
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("CompanyID", CompanyID));
				nameValuePairs.add(new BasicNameValuePair("InquirySubject", InquirySubject));
				nameValuePairs.add(new BasicNameValuePair("InquiryContent", InquiryContent));
				// Four form fields are posted; the session token is read at send time from the
				// application context.
				nameValuePairs.add(new BasicNameValuePair("SessionToken", UTILS.getSessionToken(getActivity().getApplicationContext())));
				response = WebAPIRequest.performRequestAsString(API.ADD_INQUIRY.URL, "POST", nameValuePairs);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// The progress dialog is dismissed before handling, so any error or completion dialog
			// appears without it.
			handleResponse();
		}

		private void handleResponse() {
			try {
				JSONObject responseJson = new JSONObject(response);
				String status = responseJson.getString("Status");
				// ErrorMessage is read before Status is checked, so a reply without it throws even
				// on success, and then the generic error is shown.
				String resp_msg = responseJson.getString("ErrorMessage");

				// This is an exact string match: a Status of "True" or a JSON boolean read as text
				// other than "true" falls to the error branch.
				if (status.equals("true")) {
					// This dialog is dismissed first, and the completion dialog is then shown as a
					// separate plain Dialog, not a fragment.
					dismiss();
					CompletionDialog();
				}else{
					// ErrorCode travels in the bundle to onErrorNeutralButtonClicked; if the key
					// is missing getInt throws and the generic error is shown.
					int notAuthorizedCode = responseJson.getInt("ErrorCode");
					Bundle b=new Bundle();
					b.putInt("not_authorize",notAuthorizedCode);
					showErrorDialog(3, b, resp_msg, null, null, getString(R.string.btn_neutral));

				}
			} catch (Exception e) {
				e.printStackTrace();
				// Reason 2 carries no bundle, so its neutral click does nothing further.
				showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
			}

		}
		public void CompletionDialog(){
			dialog = new Dialog(rootView.getContext());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.diafrag_enquiry_complete);
			// Only the OK button closes the completion dialog; touches outside it are ignored.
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
	}

	private void showErrorDialog(int reason, Bundle data, String message,
			String positiveButtonName, String negativeButtonName,
			String neutralButtonName) {
		// If a dialog tagged "error_dialog" is already shown, the new message is dropped rather
		// than stacked.
		if (!hasExistingPopup("error_dialog")) {
			DialogFragment errorDialog = ComponentErrorDialog
					.newInstance(false, reason, data, message, positiveButtonName,
							negativeButtonName, neutralButtonName);
			// The reason doubles as the request code, and the target ties the error dialog to this
			// fragment, which implements its listener.
			errorDialog.setTargetFragment(this, reason);
			FragmentManager fm = getFragmentManager();
			errorDialog.show(fm.beginTransaction(), "error_dialog");
		}
	}

	private boolean hasExistingPopup(String fragmentName) {
		FragmentManager fm = getActivity().getSupportFragmentManager();
		Fragment f = fm.findFragmentByTag(fragmentName);
		return (f != null);
	}
	
	@Override
	public void onErrorPostiveButtonClicked(int type, Bundle extra){
	}

	@Override
	public void onErrorNegativeButtonClicked(int type, Bundle extra) {
	}

	@Override
	public void onErrorNeutralButtonClicked(int type, Bundle extra) {
		if(extra!=null){
			// The bundle exists only for reason 3 from handleResponse; getInt returns 0 when the
			// key is absent, so only an explicit -109 goes on.
			int notAuthorizedCode=extra.getInt("not_authorize");
			if(notAuthorizedCode==-109){
				mPrefs.getPrefs(getActivity().getApplicationContext());
				mPrefs.editPrefs();
				// The editor is opened before clearing and committed afterwards, so the wipe is
				// saved as one edit.
				mPrefs.clearAllPrefs();
				mPrefs.commitPrefs();
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
				// The host activity is finished so that Back from the login screen does not return
				// to it.
				getActivity().finish();
			}
		}
	}

}
