/*
 * Shows and saves a company's account preferences: stored credentials, three visibility and SMS
 * switches, and two multi-select lists for company types and notification types. When the view is
 * created, init wires the widgets and calls GetPreferenceDetail, which loads both lists from the
 * server into the shared ArrayLists and writes summary labels. Picker dialogs and the
 * edit-credential dialogs report back through onActivityResult and the listener callbacks. Save
 * runs ChangeRight, which posts the switch flags and the selected values of both lists. On success
 * it stores the returned flags in PrefsManager, and closing the success dialog refreshes the UI
 * from those prefs.
 */
package com.at.textileduniya;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.CommonSuccessDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.components.commons.ComponentNotificationType;
import com.at.textileduniya.components.commons.ComponentPortfolioVisibleCompanyType;
import com.at.textileduniya.models.NotificationSettings;
import com.at.textileduniya.models.PortfolioCompanyType;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that is also the target of its own edit, error and success dialogs. Those dialogs call
 * back into the listener methods it implements here.
 */
public class PreferenceFrag extends Fragment implements
		ChangeMobileNumFrag.OnMobileNumChangeListener,
		ChangePasswordFrag.OnPasswordChangeListener,
		ChangeEmailFrag.OnEmailChangeListener,
		ComponentErrorDialog.onErrorDialogActionListener,
		CommonSuccessDialog.onCommonSuccessDialogActionListener {

	/**
	 * The switch states are copied into isBusinessCheck, isPortfolioCheck and
	 * isAutoGeneretedSmsCheck by mCommonCheckedChange. The save request reads those booleans, not
	 * the switches.
	 */
	private Switch IsBusinessConnect, IsPortfolioConnect, IsAutoGeneretedSms;
	private TextView tvAccount, tvPassword, tvMobileNo, tvEmailAddress,
			tvMessageForOTP, tvWhoSearchCompany, tvWhoSearchPortfolio,
			tvFootermsg, tvCompanyType, tvNotificationType;
	private Button btnSave;
	private ImageView ivEditPass, ivEditMobile, ivEditEmail;
	private EditText etPassword, etMobileNo, etEmailAddress;

	private Typeface typeRegular, typeMedium;
	private LinearLayout ll_portfolio, ll_notification_item;

	private RelativeLayout rl_cbport;
	/**
	 * Filled from the server response or replaced by the notification picker result. Each entry's
	 * selected flag decides whether its value is sent on save.
	 */
	private ArrayList<NotificationSettings> list_notification_settings = new ArrayList<NotificationSettings>();
	/**
	 * Same role as list_notification_settings but for company types. It is filled by
	 * GetPreferenceDetail or replaced by the company type picker result.
	 */
	private ArrayList<PortfolioCompanyType> selected_company_type = new ArrayList<PortfolioCompanyType>();
	/**
	 * Company type id string read from prefs in init. It decides whether the portfolio rows are
	 * shown.
	 */
	private String Company_Type;
	/**
	 * Default false matches an unchecked switch. When updateUi sets a switch to true, the change
	 * listener flips this field, so it follows the stored pref.
	 */
	private boolean isBusinessCheck;
	private boolean isPortfolioCheck;
	private boolean isAutoGeneretedSmsCheck;
	/**
	 * Label texts used when the server lists contain no selected entry. They are set only while a
	 * non-empty list is being parsed.
	 */
	String default_notificationtype_text, default_companytype_text;
	private PrefsManager mPrefs;
	/**
	 * Shared by both AsyncTasks. Each task creates a new dialog in onPreExecute and dismisses it
	 * in onPostExecute.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Host activity cast in onAttach. It is used for drawer toggle visibility and for returning
	 * home.
	 */
	private FragCommunicator mFragCommunicator;

	/**
	 * Fails fast with a ClassCastException when the host activity does not implement
	 * FragCommunicator, because later calls depend on it.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			mFragCommunicator = (FragCommunicator) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement FragCommunicator");
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// send analytics
		UTILS.sendTrackingToGoogleAnalytics(getActivity(),
				getString(R.string.preferences));
	}

	/**
	 * Runs after onCreateView, so the views and mPrefs that updateUi needs already exist. It also
	 * reruns each time the fragment returns to the foreground.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// update ui
		updateUi();
	}

	/**
	 * Enabling the options menu makes the framework call onCreateOptionsMenu and
	 * onOptionsItemSelected for this fragment.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setHasOptionsMenu(true);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Clearing the menu removes any items already added by the activity or other fragments, so
	 * this screen shows no action items.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.clear();
	}

	/**
	 * Only the home id is handled here: it returns to the home screen through the host. Every
	 * other item goes to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item != null && item.getItemId() == android.R.id.home) {
			mFragCommunicator.goBackToHome();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * mPrefs must be loaded before init, because init reads the company type id and starts the
	 * request that reads the company id.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_preferences, container,
				false);
		mPrefs = new PrefsManager();
		mPrefs.getPrefs(getActivity().getApplicationContext());

		updateToolBar();

		init(view);

		return view;
	}

	/**
	 * Sets the action bar title and shows only the title, with the up arrow disabled. The host is
	 * asked to keep the drawer toggle visible.
	 */
	public void updateToolBar() {
		updateDrawerToggle();

		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(
				getString(R.string.preferences));
		((AppCompatActivity) getActivity()).getSupportActionBar()
				.setHomeButtonEnabled(false);
		((AppCompatActivity) getActivity()).getSupportActionBar()
				.setDisplayHomeAsUpEnabled(false);
		((AppCompatActivity) getActivity()).getSupportActionBar()
				.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
		updateDrawerToggle();
	}

	public void updateDrawerToggle() {
		mFragCommunicator.updateDrawerToggleVisibility(true);
	}

	/**
	 * Binds the widgets, attaches the shared click and check listeners, and applies fonts. It then
	 * shows or hides the portfolio section by company type and starts the preference download if
	 * the network is up.
	 */
	private void init(View view) {

		ll_portfolio = view.findViewById(R.id.ll_portfolio);
		rl_cbport = view.findViewById(R.id.rl_cbport);
		ll_notification_item = view.findViewById(R.id.ll_notification_item);
		etPassword = view.findViewById(R.id.etPassword);
		etMobileNo = view.findViewById(R.id.etMobileNo);
		etEmailAddress = view.findViewById(R.id.etEmailAddress);
		tvMessageForOTP = view.findViewById(R.id.tvMessageForOTP);
		tvWhoSearchCompany = view.findViewById(R.id.tvWhoSearchCompany);
		tvWhoSearchPortfolio = view.findViewById(R.id.tvWhoSearchPortfolio);
		tvFootermsg = view.findViewById(R.id.tvFootermsg);
		tvAccount = view.findViewById(R.id.tvAccount);
		tvPassword = view.findViewById(R.id.tvpassword);
		tvMobileNo = view.findViewById(R.id.tvMobileNo);
		tvEmailAddress = view.findViewById(R.id.tvEmailAddress);
		tvCompanyType = view.findViewById(R.id.tvCompanyType);
		tvNotificationType = view.findViewById(R.id.tvNotificationType);
		ivEditPass = view.findViewById(R.id.ivEditPass);
		ivEditMobile = view.findViewById(R.id.ivEditMobile);
		ivEditEmail = view.findViewById(R.id.ivEditEmail);
		IsBusinessConnect = view.findViewById(R.id.swWhoSearchCompany);
		IsPortfolioConnect = view.findViewById(R.id.swWhoSearchPortfolio);
		IsAutoGeneretedSms = view.findViewById(R.id.swAutoGeneretedSms);
		btnSave = view.findViewById(R.id.btnSave);

		// All clicks and switch changes go through two shared listeners, which branch on the view
		// id.
		ivEditPass.setOnClickListener(mCommonClickListener);
		ivEditMobile.setOnClickListener(mCommonClickListener);
		ivEditEmail.setOnClickListener(mCommonClickListener);
		btnSave.setOnClickListener(mCommonClickListener);
		IsBusinessConnect.setOnCheckedChangeListener(mCommonCheckedChange);
		IsPortfolioConnect.setOnCheckedChangeListener(mCommonCheckedChange);
		IsAutoGeneretedSms.setOnCheckedChangeListener(mCommonCheckedChange);

		tvCompanyType.setOnClickListener(mCommonClickListener);
		tvNotificationType.setOnClickListener(mCommonClickListener);

		typeRegular = FontUtils.getTypeface(getActivity(),
				getString(R.string.font_roboto_regular));
		typeMedium = FontUtils.getTypeface(getActivity(),
				getString(R.string.font_roboto_medium));

		tvAccount.setTypeface(typeMedium);
		tvPassword.setTypeface(typeMedium);
		tvMobileNo.setTypeface(typeMedium);
		tvEmailAddress.setTypeface(typeMedium);
		tvMessageForOTP.setTypeface(typeRegular);
		tvWhoSearchCompany.setTypeface(typeMedium);
		tvWhoSearchPortfolio.setTypeface(typeMedium);
		tvFootermsg.setTypeface(typeRegular);
		btnSave.setTypeface(typeRegular);
		// For example, if the stored id equals EnumCompanyTypeCustomers or
		// EnumCompanyTypeAgentAadtiya, both portfolio rows are hidden with GONE, so they take no
		// space. Any other id shows them.
		Company_Type = mPrefs.getString("companytypeid", "");
		if (Integer.parseInt(Company_Type) == CONSTANTS.EnumCompanyTypeCustomers
				||Integer.parseInt(Company_Type) == CONSTANTS.EnumCompanyTypeAgentAadtiya) {
			ll_portfolio.setVisibility(View.GONE);
			rl_cbport.setVisibility(View.GONE);
		} else {
			ll_portfolio.setVisibility(View.VISIBLE);
			rl_cbport.setVisibility(View.VISIBLE);
		}
		// hit api
		if (UTILS.isNetworkAvailable(getActivity())) {
			// Request code 3 is used for the offline error dialog. Its neutral button only acts
			// when a bundle carries the not_authorize code, so here it just closes.
			new GetPreferenceDetail().execute();
		} else {
			showErrorDialog(3, null,
					getString(R.string.no_internet_connection), null, null,
					getString(R.string.btn_neutral));
		}
	}

	/**
	 * Receives results from the picker dialogs. Codes 2 and 3 match the target request codes set
	 * when the company type and notification type dialogs are shown.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			switch (requestCode) {
			// The picker's returned list replaces selected_company_type as a whole, and the joined
			// names become the label. Both extras must be present, or nothing changes.
			case 2:
				if (resultCode == Activity.RESULT_OK) {
					try {
						if (data.hasExtra("selected_company_type_names")
								&& data.hasExtra("selected_company_type_list")) {
							selected_company_type = data
									.getParcelableArrayListExtra("selected_company_type_list");
							tvCompanyType.setText(data
									.getStringExtra("selected_company_type_names"));
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				break;
			// Same handling for the notification type picker. The returned list replaces
			// list_notification_settings, which ChangeRight later reads.
			case 3:
				if (resultCode == Activity.RESULT_OK) {
					try {
						if (data.hasExtra("selected_notification_type_names")
								&& data.hasExtra("selected_notification_type_list")) {
							list_notification_settings = data
									.getParcelableArrayListExtra("selected_notification_type_list");
							tvNotificationType.setText(data
									.getStringExtra("selected_notification_type_names"));
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Refreshes the fields and switches from stored prefs. The stored password is decrypted with
	 * AES before display. Setting the switches also updates the three check booleans through
	 * mCommonCheckedChange whenever a state changes.
	 */
	private void updateUi() {
		etPassword.setText(UTILS.decryptWithAES(mPrefs.getString("password", "")));
		etEmailAddress.setText(mPrefs.getString("email", ""));
		etMobileNo.setText(mPrefs.getString("mobileNo", ""));
		IsBusinessConnect.setChecked(mPrefs.getBoolean("businessconnect", false));
		IsPortfolioConnect.setChecked(mPrefs.getBoolean("portfolioconnect", false));
		IsAutoGeneretedSms.setChecked(mPrefs.getBoolean("autogeneretedsms", false));
	}

	private void DisplayNotificationListing() {

		for (int i = 0; i < list_notification_settings.size(); i++) {
			LinearLayout ll = new LinearLayout(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setLayoutParams(params);
			ll.setPadding(15, 15, 15, 15);
			ll.setOrientation(LinearLayout.VERTICAL);

			View tv2 = new View(getActivity());
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 5);

			tv2.setBackgroundColor(getResources().getColor(
					R.color.row_separator_new));
			tv2.setLayoutParams(params2);

			Switch sw = new Switch(getActivity());
			sw.setId(list_notification_settings.get(i).getValue());
			sw.setText(list_notification_settings.get(i).getName());
			sw.setChecked(list_notification_settings.get(i).isSelected());

			final int finalI = i;
			sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked){
						list_notification_settings
								.get(finalI).setSelected(true);
					}else{
						list_notification_settings
								.get(finalI).setSelected(false);
					}
				}
			});
			sw.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources()
					.getInteger(R.integer.pref_notification_font_size));
			sw.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			ll.addView(sw);
			ll_notification_item.addView(ll);
		}
	}

	/**
	 * The three edit dialogs are opened with this fragment as target. Their change callbacks only
	 * re-read prefs, so each dialog is expected to have saved the new value before calling back.
	 */
	@Override
	public void onMobileNumChanged() {
		updateUi();
	}

	@Override
	public void onPasswordChanged() {
		updateUi();
	}

	@Override
	public void onEmailChanged() {
		updateUi();
	}

	/**
	 * Looks up a fragment by tag so the same popup is not stacked twice when the trigger is tapped
	 * again.
	 */
	private boolean hasExistingPopup(String tag) {
		return getActivity().getSupportFragmentManager().findFragmentByTag(tag) != null;
	}

	/**
	 * The dialog is shown under the fixed tag error_dialog and gets this fragment as its target,
	 * so its button clicks arrive in the onError callbacks with the same request code.
	 */
	private void showErrorDialog(int requestCode, Bundle bundle,
			String message, String positiveButtonText,
			String negativeButtonText, String neutralButtonText) {
		if (!hasExistingPopup("error_dialog")) {
			DialogFragment dialog = ComponentErrorDialog.newInstance(false,
					requestCode, bundle, message, positiveButtonText,
					negativeButtonText, neutralButtonText);
			dialog.setTargetFragment(this, requestCode);
			dialog.show(getFragmentManager().beginTransaction(), "error_dialog");
		}
	}

	private void showSuccessDialog(int requestCode, Bundle bundle,
			String message, String positiveButtonText,
			String negativeButtonText) {
		if (!hasExistingPopup("success_dialog")) {
			DialogFragment dialog = CommonSuccessDialog.newInstance(false,
					requestCode, bundle, message, positiveButtonText,
					negativeButtonText);
			dialog.setTargetFragment(this, requestCode);
			dialog.show(getFragmentManager().beginTransaction(),
					"success_dialog");
		}
	}

	@Override
	public void onErrorPostiveButtonClicked(int requestCode, Bundle bundle) {

	}

	/**
	 * Only a bundle built from a failed server response carries not_authorize. Offline and
	 * no-response errors pass a null bundle, so the dialog simply closes.
	 */
	@Override
	public void onErrorNeutralButtonClicked(int requestCode, Bundle bundle) {
		if (bundle != null) {
			int notAuthorize = bundle.getInt("not_authorize");
			// -109: session is no longer authorized, log out
			if (notAuthorize == -109) {
				// The prefs are reloaded before being cleared, so every stored value, including
				// session data, is removed. The login screen is then started and this activity is
				// finished.
				mPrefs.getPrefs(getActivity().getApplicationContext());
				mPrefs.editPrefs();
				mPrefs.clearAllPrefs();
				mPrefs.commitPrefs();

				startActivity(new Intent(getActivity(), LoginActivity.class));
				getActivity().finish();
			}
		}
	}

	@Override
	public void onErrorNegativeButtonClicked(int requestCode, Bundle bundle) {

	}

	/**
	 * Code 4 is the success dialog shown after saving rights. When it is closed, the UI is re-read
	 * from the prefs that handleResponse has just written.
	 */
	@Override
	public void onSuccessPositiveButtonClicked(int requestCode, Bundle bundle) {
		switch (requestCode) {
		case 4:
			updateUi();
			break;
		}
	}

	@Override
	public void onSuccessNegativeButtonClicked(int requestCode, Bundle bundle) {

	}

	/**
	 * Copies each switch state into its matching boolean, chosen by view id. Switches created
	 * elsewhere with other ids match no case and are ignored here.
	 */
	private CompoundButton.OnCheckedChangeListener mCommonCheckedChange = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.swWhoSearchCompany:
				if (isChecked) {
					isBusinessCheck = true;
				} else {
					isBusinessCheck = false;
				}
				break;
			case R.id.swWhoSearchPortfolio:
				if (isChecked) {
					isPortfolioCheck = true;
				} else {
					isPortfolioCheck = false;
				}
				break;
			case R.id.swAutoGeneretedSms:
				if (isChecked) {
					isAutoGeneretedSmsCheck = true;

				} else {
					isAutoGeneretedSmsCheck = false;
				}
				break;
			}
		}
	};

	private View.OnClickListener mCommonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Save sends the current in-memory switch flags and list selections. It does not
			// re-read the prefs first.
			case R.id.btnSave:

				if (UTILS.isNetworkAvailable(getActivity())) {
					new ChangeRight().execute();
				} else {
					showErrorDialog(3, null,
							getString(R.string.no_internet_connection), null,
							null, getString(R.string.btn_neutral));
				}

				break;
			// The picker gets the current list and reports back through onActivityResult with code
			// 3. The tag check stops a second copy from opening.
			case R.id.tvNotificationType:
				UTILS.hideKb(getActivity(), v);

				if (!hasExistingPopup("notification_type")) {
					DialogFragment dialog = ComponentNotificationType
							.newInstance(list_notification_settings);
					dialog.setTargetFragment(PreferenceFrag.this, 3);
					dialog.show(getFragmentManager().beginTransaction(),
							"notification_type");
				}

				break;
			// Same flow as the notification picker, with tag companytype and request code 2.
			case R.id.tvCompanyType:

				UTILS.hideKb(getActivity(), v);

				if (!hasExistingPopup("companytype")) {
					DialogFragment dialog = ComponentPortfolioVisibleCompanyType
							.newInstance(selected_company_type);
					dialog.setTargetFragment(PreferenceFrag.this, 2);
					dialog.show(getFragmentManager().beginTransaction(),
							"companytype");
				}

				break;
			// All three edit dialogs use request code 1 and report back through the listener
			// interfaces, not through onActivityResult.
			case R.id.ivEditEmail:
				ChangeEmailFrag changeEmailFrag = ChangeEmailFrag.newInstance();
				changeEmailFrag.setTargetFragment(PreferenceFrag.this, 1);
				changeEmailFrag.show(getFragmentManager().beginTransaction(),
						"ChangeEmailFrag");
				break;

			case R.id.ivEditMobile:
				ChangeMobileNumFrag changeMobileNumFrag = ChangeMobileNumFrag
						.newInstance();
				changeMobileNumFrag.setTargetFragment(PreferenceFrag.this, 1);
				changeMobileNumFrag.show(getFragmentManager()
						.beginTransaction(), "ChangeMobileNumFrag");
				break;

			case R.id.ivEditPass:
				ChangePasswordFrag changePasswordFrag = ChangePasswordFrag
						.newInstance();
				changePasswordFrag.setTargetFragment(PreferenceFrag.this, 1);
				changePasswordFrag.show(getFragmentManager()
						.beginTransaction(), "ChangePasswordFrag");
				break;

			}
		}
	};

	/**
	 * Loads the company's company type and notification type lists from the server. It posts the
	 * company id and session token and fills the two shared lists and their labels.
	 */
	private class GetPreferenceDetail extends AsyncTask<Void, Void, Void> {
		private String response = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A non-cancelable progress dialog blocks the screen until onPostExecute dismisses it.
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

			try {
				List<NameValuePair> nvPairs = new ArrayList<>(2);


				nvPairs.add(new BasicNameValuePair("CompanyID", mPrefs
						.getString("companyid", "")));

				nvPairs.add(new BasicNameValuePair("SessionToken", UTILS
						.getSessionToken(getActivity().getApplicationContext())));

				// Runs on the background thread. Any exception leaves response as an empty string,
				// and onPostExecute then reports an error.
				response = WebAPIRequest.performRequestAsString(API.GET_PREFERENCE_DETAIL.URL,
						"POST", nvPairs);
				Log.d("Pref",response.toString());

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			progressDialog.dismiss();

			try {
				// A response equal to the blank string resource means no data. A null response
				// falls to the else branch, where new JSONObject throws and the outer catch shows
				// the same no-response error.
				if (response != null
						&& response.equalsIgnoreCase(getString(R.string.blank))) {
					showErrorDialog(2, null,
							getString(R.string.no_response_from_server), null,
							null, getString(R.string.btn_neutral));
				} else {
					JSONObject jsonObject = new JSONObject(response);

					String error_message = jsonObject.getString("ErrorMessage");
					String status = jsonObject.getString("Status");

					// Status is compared as the exact text true. Any other value is treated as a
					// failure, and ErrorCode is passed on for the logout check.
					if (status.equals("true")) {

						// A JSON null for the list leaves the current company type list and label
						// unchanged.
						if (JSONObject.NULL.equals(jsonObject
								.get("lstCompanyTypeMappingDetails"))) {

						} else {

							try {
								JSONArray jsonAenquiriesArray = jsonObject
										.getJSONArray("lstCompanyTypeMappingDetails");
								// The old entries are cleared before parsing, so a response
								// replaces the list rather than adding to it. A parse error stops
								// the loop and keeps only the entries added so far.
								selected_company_type.clear();

								if (jsonAenquiriesArray.length() > 0) {

									// parse all company types
									for (int i = 0; i < jsonAenquiriesArray.length(); i++) {
										JSONObject jsonEnquiryObject = jsonAenquiriesArray
												.getJSONObject(i);

										int value = jsonEnquiryObject.getInt("value");
										String name = jsonEnquiryObject
												.getString("name");
										boolean state = jsonEnquiryObject.getBoolean("IsSelected");
										PortfolioCompanyType portfolioCompanyType = new PortfolioCompanyType(
												value, name, state);

										// add to list
										selected_company_type.add(portfolioCompanyType);
									}

									// Builds the label from the names of selected entries. For
									// example, selected Weaver and Trader give Weaver,Trader,
									// after the trailing comma is cut. With none selected, the
									// default title is used.
									if (selected_company_type.size() > 0) {
						 default_companytype_text = getResources().getString(R.string.tv_companytype_title);
										String selected_companies = "";

										for (int j = 0; j < selected_company_type
												.size(); j++) {
											if (selected_company_type.get(j).isSelected()) {
												selected_companies += selected_company_type
														.get(j).getName() + ",";
											}

										}
										if (selected_companies.endsWith(",")) {
											selected_companies = selected_companies
													.substring(
															0,
															selected_companies
																	.length() - 1);
										}
										if (selected_companies.equals("")) {
											selected_companies = default_companytype_text;
										}
										tvCompanyType.setText(selected_companies);
									}
								}
							} catch (JSONException ex) {
								ex.printStackTrace();
							}
						}
						// Notification types follow the same path as company types: a JSON null
						// keeps the old list, otherwise the list is cleared, rebuilt from value,
						// name and IsSelected, and summarized in the label.
						if (JSONObject.NULL.equals(jsonObject
								.get("lstCompanyNotificationTypeDetails"))) {

						} else {

							try {
								JSONArray jsonNotificationArray = jsonObject
										.getJSONArray("lstCompanyNotificationTypeDetails");
								list_notification_settings.clear();

								if (jsonNotificationArray.length() > 0) {

									// parse all notification types
									for (int i = 0; i < jsonNotificationArray.length(); i++) {
										JSONObject jsonNotificationObject = jsonNotificationArray
												.getJSONObject(i);

										int value = jsonNotificationObject.getInt("value");
										String name = jsonNotificationObject
												.getString("name");
										boolean state = jsonNotificationObject.getBoolean("IsSelected");
										NotificationSettings notificationSettings = new NotificationSettings(
												value, name, state);

										// add to list
										list_notification_settings
												.add(notificationSettings);
									}

									if (list_notification_settings.size() > 0) {
						 default_notificationtype_text = getResources().getString(R.string.tv_notification_type_title);
										String selected_notification = "";

										for (int j = 0; j < list_notification_settings
												.size(); j++) {
											if (list_notification_settings.get(j).isSelected()) {
												selected_notification += list_notification_settings
														.get(j).getName() + ",";
											}

										}
										if (selected_notification.endsWith(",")) {
											selected_notification = selected_notification
													.substring(
															0,
															selected_notification
																	.length() - 1);
										}
										if (selected_notification.equals("")) {
											selected_notification = default_notificationtype_text;
										}
										tvNotificationType.setText(selected_notification);
									}
								}
							} catch (JSONException ex) {
								ex.printStackTrace();
							}
						}

					} else {
						// The server error code goes into the bundle so the neutral button can log
						// out on code -109.
						int error_code = jsonObject.getInt("ErrorCode");

						Bundle bundle = new Bundle();
						bundle.putInt("not_authorize", error_code);

						showErrorDialog(3, bundle, error_message, null, null,
								getString(R.string.btn_neutral));
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				showErrorDialog(2, null,
						getString(R.string.no_response_from_server), null,
						null, getString(R.string.btn_neutral));
			}
		}
	}

	/**
	 * Saves the preferences. It posts a JSON body with the three switch flags, the company id, the
	 * session token and the selected values of both lists, then stores the confirmed flags.
	 */
	private class ChangeRight extends AsyncTask<Void, Void, Void> {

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

			try {
				JSONObject postData = new JSONObject();

				// The flags are sent as the strings true or false, not as JSON booleans.
				postData.put("IsBusinessConnect", String.valueOf(isBusinessCheck));
				postData.put("IsPortfolioConnect", String.valueOf(isPortfolioCheck));
				postData.put("IsAllowSMS", String.valueOf(isAutoGeneretedSmsCheck));
				postData.put("CompanyID",
						mPrefs.getString("companyid", ""));
				postData.put("SessionToken",
						UTILS.getSessionToken(getActivity()
								.getApplicationContext()));

				// Only selected entries are sent. For example, values 1 selected, 2 not selected
				// and 5 selected produce the array [1,5]. An empty or unloaded list sends an empty
				// array.
				JSONArray jsonArray_selected_company_type = new JSONArray();
				for (int i = 0; i < selected_company_type.size(); i++) {
					if (selected_company_type.get(i).isSelected()) {
						jsonArray_selected_company_type.put(selected_company_type.get(i).getValue());
					}
				}
				postData.put("lstSelectedTypes", jsonArray_selected_company_type);

				JSONArray jsonArray_selected_notification_type = new JSONArray();
				for (int i = 0; i < list_notification_settings.size(); i++) {
					if (list_notification_settings.get(i).isSelected()) {
						jsonArray_selected_notification_type.put(list_notification_settings.get(i).getValue());
					}
				}
				postData.put("lstSelectedNotificationTypes", jsonArray_selected_notification_type);
				// On any exception, including a null response, response stays an empty string and
				// handleResponse reports no response.
				response = WebAPIRequest
						.postJsonObject(
								API.CHANGE_BUSINESS_CONNECT_RIGHT.URL,
								postData);
				Log.d("Pref", response.toString());
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			progressDialog.dismiss();

			handleResponse();
		}

		/**
		 * Parses the save result on the UI thread. Success writes the server's flags to prefs,
		 * while failure or bad JSON shows an error dialog.
		 */
		private void handleResponse() {
			try {
				if (response != null
						&& response.equalsIgnoreCase(getString(R.string.blank))) {
					showErrorDialog(2, null,
							getString(R.string.no_response_from_server), null,
							null, getString(R.string.btn_neutral));
				} else {
					JSONObject jsonObject = new JSONObject(response);

					String error_message = jsonObject.getString("ErrorMessage");
					String status = jsonObject.getString("Status");

					// The prefs store the flag values returned by the server, not the values sent.
					// The switches therefore show what the server accepted after updateUi runs.
					if (status.equals("true")) {

						boolean isBusinessConnect = jsonObject
								.getBoolean("IsBusinessConnect");
						boolean isPortfolioConnect = jsonObject
								.getBoolean("IsPortfolioConnect");
						boolean isAllowSms = jsonObject
								.getBoolean("IsAllowSMS");

						// The edit must be opened before the puts and committed after them, or the
						// values are not saved.
						mPrefs.editPrefs();
						mPrefs.putBoolean("businessconnect", isBusinessConnect);
						mPrefs.putBoolean("portfolioconnect",
								isPortfolioConnect);
						mPrefs.putBoolean("autogeneretedsms", isAllowSms);
						mPrefs.commitPrefs();

						// Request code 4 connects this dialog to onSuccessPositiveButtonClicked,
						// which refreshes the UI.
						showSuccessDialog(
								4,
								null,
								getResources().getString(
										R.string.message_success_rights),
								getString(R.string.btn_neutral), null);
					} else {
						// Failure uses the same error path as loading, so code -109 again leads to
						// logout.
						int error_code = jsonObject.getInt("ErrorCode");

						Bundle bundle = new Bundle();
						bundle.putInt("not_authorize", error_code);

						showErrorDialog(3, bundle, error_message, null, null,
								getString(R.string.btn_neutral));
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				showErrorDialog(2, null,
						getString(R.string.no_response_from_server), null,
						null, getString(R.string.btn_neutral));
			}
		}
	}

}
