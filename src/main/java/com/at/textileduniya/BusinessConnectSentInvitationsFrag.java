/*
 * Shows, as a paged list, the companies to which the company id stored in preferences has sent
 * business-connect invitations, fetched from a web API. Becoming visible, or a MessageEvent on
 * BusinessConnectSentBus, clears the list and runs GetBusinessConnectListing for page 1. Scrolling
 * to the last row runs it again for the next page, which BusinessSentAdapter works out from the
 * server's total and the rows already held. Each response is parsed on the UI thread into
 * arraylist_bc_sent, the list shared by the task and the adapter, and flag_loading keeps a second
 * listing request from starting while one is running. Tapping a row either opens
 * CompanyDetailsFrag or shows a status dialog, and server errors go through dialogs that take this
 * fragment as their target.
 */
package com.at.textileduniya;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.CommonAlertDialog;
import com.at.textileduniya.components.commons.ComponentConfirmationDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.BusinessConnectSentBus;
import com.at.textileduniya.models.ListBusinessConnects;
import com.at.textileduniya.models.MessageEvent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listener interfaces of the three dialog kinds it opens, and sets itself as their
 * target fragment with the dialog id as request code.
 */
public class BusinessConnectSentInvitationsFrag extends Fragment implements
ComponentErrorDialog.onErrorDialogActionListener,CommonAlertDialog.onCommonAlertDialogActionListener,
ComponentConfirmationDialog.onConfirmationDialogActionListener{

	private static final String TAG = BusinessConnectSentInvitationsFrag.class
			.getSimpleName();
	private ListView lvBusinessConnects;
	/**
	 * Read from the preferences key "companyid" in init, empty string if absent, and sent as the
	 * BusinessConnectID parameter of both requests.
	 */
	private String mCompanyID;
	/**
	 * Rows shown by BusinessSentAdapter; pages are appended by getConnectsListing, and the list is
	 * cleared only by getBusinessConnects.
	 */
	private ArrayList<ListBusinessConnects> arraylist_bc_sent = new ArrayList<>();
	private BusinessSentAdapter mBusinessSentAdapter;
	private FragCommunicator mFragCommunicator;
	private PrefsManager mPrefs;
	private AQuery mAq;

	private TextView tvEmptyView;

	/**
	 * Read once in init and sent with every request.
	 */
	private String SessionToken;

	/**
	 * Row status value 1 in a row's BusinessConnect field; also reused as the id of the no-network
	 * error dialog.
	 */
	private static final int BUSINESS_CONNECT_NOT_SENT = 1;
	/**
	 * Row status values tested in the click handler: 3 shows the rejected alert and 4 the pending
	 * alert.
	 */
	private static final int BUSINESS_CONNECT_REJECT = 3;
	private static final int BUSINESS_CONNECT_PENDING = 4;
	private static final int CONNECT_REQUEST_ID = 4;
	private static boolean flag_touch= false;
	private Typeface typeMedium,typeItalic;
	private Typeface typeBold;
	private Typeface typeRegular;

	//For Pagination
	private int totalBusinessConnectSentCount = 0;
	/**
	 * True from the moment a listing task is created until its onPostExecute ends; both the scroll
	 * listener and getBusinessConnects skip loading while it is set. totalBusinessConnectSentCount
	 * above holds the server's SentBusinessConnectCount and stays 0 until a page reports one.
	 */
	private boolean flag_loading = false;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host must implement FragCommunicator, which row clicks use to swap in
		// CompanyDetailsFrag; any other host fails here with a message naming it.
		try {
			mFragCommunicator = (FragCommunicator) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement FragCommunicator");
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		Log.d(TAG, "onCreateOptionsMenu");
		// Clearing first removes any items already in the menu, so only the search menu remains.
		menu.clear();
		inflater.inflate(R.menu.search, menu);

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d(TAG, "onActivityCreated");
		// Registered here and unregistered in onDestroyView; while registered, a MessageEvent
		// reloads the list through onEvent.
		BusinessConnectSentBus.getInstance().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.frag_business_connect, container,
				false);
		// Created before init, which reads the company id through it.
		mPrefs = new PrefsManager();
		init(view);
		return view;
	}

	public void init(View view) {
		this.lvBusinessConnects = (ListView) view
				.findViewById(R.id.lvBusinessConnects);
		this.tvEmptyView = (TextView) view.findViewById(R.id.tvEmptyView);
		SessionToken = UTILS.getSessionToken(getActivity().getApplicationContext());

		typeBold= FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_bold));
		typeRegular= FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_regular));
		// The adapter must exist before the scroll listener can ask it for page numbers and before
		// setAdapter.
		mBusinessSentAdapter = new BusinessSentAdapter();

		lvBusinessConnects.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				int threshold = 1;
				int count = lvBusinessConnects.getCount();

				// load the next page once the list has been scrolled to its end
				if (scrollState == SCROLL_STATE_IDLE) {
					// With threshold 1 this fires when the last row is visible: 10 rows and last
					// visible position 9 gives 9 >= 9.
					if (lvBusinessConnects.getLastVisiblePosition() >= count
							- threshold) {

						if (UTILS.isNetworkAvailable(getActivity())) {
							if (!flag_loading) {
								// 0 means every page is already held or no total is known, so no
								// request is made; the flag is set before execute so a second idle
								// event during the request is ignored.
								if(mBusinessSentAdapter.getNextPageNumber() != 0) {
									flag_loading = true;
									new GetBusinessConnectListing(mBusinessSentAdapter.getNextPageNumber())
									.execute();
								}
							}

						} else {
							// The error dialog uses BUSINESS_CONNECT_NOT_SENT as its id, and
							// hasExistingPopup keeps repeated scrolls from stacking copies.
							showErrorDialog(BUSINESS_CONNECT_NOT_SENT, null,
									getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		lvBusinessConnects.setAdapter(mBusinessSentAdapter);

		// Used by getView to load row logos.
		mAq = new AQuery(getActivity());

		mPrefs.getPrefs(getActivity().getApplicationContext());
		mCompanyID = mPrefs.getString("companyid", "");	  

		// Medium and italic faces are used by ViewHolder for the status text.
		typeMedium= FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_medium));
		typeItalic= FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_italic));
	}

	/**
	 * Full reload: returns at once if a request is running so the list is not cleared under it,
	 * empties the list and redraws, then fetches page getCurrentPageNumber, which is 1 because the
	 * list was just cleared.
	 */
	private void getBusinessConnects() {
		if (flag_loading) {
			return;
		}
		arraylist_bc_sent.clear();
		mBusinessSentAdapter.notifyDataSetChanged();

		if (UTILS.isNetworkAvailable(getActivity())) {
			flag_loading = true;
			new GetBusinessConnectListing(mBusinessSentAdapter.getCurrentPageNumber())
			.execute();
		} else {
			showErrorDialog(BUSINESS_CONNECT_NOT_SENT, null,
					getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
		}
	}
	/**
	 * Starts GetBusinessConnectCount when the network is up, else shows the no-network error
	 * dialog.
	 */
	private void getBusinessConnectModuleCounts() {
		if (UTILS.isNetworkAvailable(getActivity())) {

			new GetBusinessConnectCount().execute();
		} else {
			showErrorDialog(BUSINESS_CONNECT_NOT_SENT, null,
					getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
		}
	}

	/**
	 * Looks in the activity's support fragment manager for a fragment under this tag; the show
	 * helpers below skip opening a dialog of the same kind while one is found.
	 */
	private boolean hasExistingPopup(String tag) {
		return getActivity().getSupportFragmentManager().findFragmentByTag(tag) != null;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A null item goes straight to the superclass.
		if (item == null)
			return super.onOptionsItemSelected(item);

		switch (item.getItemId()) {
		// Home acts as the back button and the event is consumed by returning true; every other
		// item is left to the superclass.
		case android.R.id.home:
			Log.d(TAG, "home clicked");
			getActivity().onBackPressed();
			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * ALL CUSTOM FUNCTIONS
	 */
	private void updateBusinessConnectList() {
		// The empty-view text shows only when there are no rows, then the adapter is told to
		// redraw.
		if(arraylist_bc_sent != null && arraylist_bc_sent.size() > 0 ){
			tvEmptyView.setVisibility(View.GONE);
		}else{
			tvEmptyView.setVisibility(View.VISIBLE);	  
		}
		mBusinessSentAdapter.notifyDataSetChanged();
	}
	/**
	 * Each show helper opens its dialog only if none with the same tag is present, and sets this
	 * fragment as target with dialog_id as request code, passing the data bundle along.
	 */
	private void showAlertDialog(int dialog_id, Bundle data, String message, String btn_neutral, String btn_negative) {

		if (!hasExistingPopup("alert_dialog")) {
			DialogFragment dialog = CommonAlertDialog.newInstance(false,
					dialog_id, data, message, btn_neutral,btn_negative);
			dialog.setTargetFragment(this, dialog_id);
			dialog.show(getFragmentManager().beginTransaction(), "alert_dialog");
		}
	}
	private void showConfirmationDialog(int dialog_id, Bundle data, String message, String btn_positive, String btn_neutral, String btn_negative) {

		if (!hasExistingPopup("confirmation_dialog")) {
			DialogFragment dialog = ComponentConfirmationDialog.newInstance(false,
					dialog_id, data, message, btn_positive,btn_neutral,btn_negative);
			dialog.setTargetFragment(this, dialog_id);
			dialog.show(getFragmentManager().beginTransaction(), "confirmation_dialog");
		}
	}


	private void showErrorDialog(int dialog_id, Bundle data, String message, String btn_positive, String btn_neutral, String btn_negative) {

		if (!hasExistingPopup("error_dialog")) {
			DialogFragment dialog = ComponentErrorDialog.newInstance(false,
					dialog_id, data, message, btn_positive,btn_neutral,btn_negative);
			dialog.setTargetFragment(this, dialog_id);
			dialog.show(getFragmentManager().beginTransaction(), "error_dialog");
		}
	}

	/**
	 * Fetches the received and sent invitation totals, saves them in preferences as
	 * businesscountreceived and businesscountsent, then sends a local broadcast with action
	 * "businessconnect".
	 */
	private class GetBusinessConnectCount extends AsyncTask<Void, Void, Void> {
		
		private String response = "";
		private int SentCount;
		private int ReceivedCount;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				// Request body: the company id as BusinessConnectID and the session token.
				List<NameValuePair> parameters = new ArrayList<NameValuePair>();
				parameters.add(new BasicNameValuePair("BusinessConnectID",
						String.valueOf(mCompanyID)));
				parameters
				.add(new BasicNameValuePair("SessionToken", SessionToken));
				Log.d(TAG, "PARAMETERS: " + parameters.get(0).toString());
				Log.d("URL===>", API.BUSINESS_CONNECT_TOTAL_COUNTS.URL);
				response = WebAPIRequest.performRequestAsString(
						API.BUSINESS_CONNECT_TOTAL_COUNTS.URL,
						"POST", parameters);
				Log.d("RESPONSE", "DO IN BACK" + response);
			} catch (Exception e) {
				// A failed request only prints the stack trace; response keeps its earlier value
				// and handleResponse still runs in onPostExecute.
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			handleResponse();
			 
		}

		private void handleResponse() {
			Log.d(TAG, "response: " + response); 
			try {
				if (response != null
						&& response
						.equalsIgnoreCase(getString(R.string.blank))) {

					// Blank response: error dialog id 2 and no counts saved, but the broadcast
					// below is still sent.
					showErrorDialog(2, null,
							getString(R.string.no_response_from_server),null, null, getString(R.string.btn_neutral));
				} else {
					JSONObject jsonresponse = new JSONObject(response);
					Log.d("JSON OBJECT", "" + jsonresponse);
					String errormsg = jsonresponse.getString("ErrorMessage");
					String status = jsonresponse.getString("Status");
					if (status.equals("true")) {
						Log.d("STATUS==>", "" + status);
					} else {

						// Status other than "true": the server's ErrorCode goes into the dialog
						// data under not_authorize, which onErrorNeutralButtonClicked checks.
						// Parsing still goes on to the counts below.
						int not_authorize = jsonresponse.getInt("ErrorCode");
						Bundle data = new Bundle();
						data.putInt("not_authorize", not_authorize);
						showErrorDialog(3, data, errormsg,null, null, getString(R.string.btn_neutral));

					} 
					
					// A JSON null count leaves the field at its default 0, so 0 is saved; a
					// missing key throws into the catch, which skips both saving and the
					// broadcast.
					if (JSONObject.NULL.equals(jsonresponse.get("ReceivedBusinessConnectCount"))) {
						Log.d("RECEIVED", "NULL");

					}else{

						ReceivedCount = jsonresponse
								.getInt("ReceivedBusinessConnectCount");
						Log.d("ReceivedCount==>", "" + ReceivedCount);
						
					}
					if (JSONObject.NULL.equals(jsonresponse.get("SentBusinessConnectCount"))) {
						Log.d("RECEIVED", "NULL");

					}else{

						SentCount = jsonresponse
								.getInt("SentBusinessConnectCount");
						Log.d("Sent Count==>", "" + SentCount);
					}
					// Both counts are written in one edit and committed together.
					mPrefs.getPrefs(getActivity().getApplicationContext());
					mPrefs.editPrefs();
					mPrefs.putInt("businesscountreceived", ReceivedCount);
					mPrefs.putInt("businesscountsent", SentCount);
					mPrefs.commitPrefs();
				}

				// send broadcast
				Intent broadcastIntent = new Intent(
						"businessconnect");
				// Reached on the blank-response path as well as after a parsed response.
				LocalBroadcastManager.getInstance(getActivity())
				.sendBroadcast(broadcastIntent);
			} catch (Exception e) {
				e.printStackTrace();
				Log.d(TAG, "exc " + e.getMessage());
			}
		}

	}
	/**
	 * Fetches one page of sent invitations while a non-cancelable progress dialog is shown, then
	 * appends the page's rows and refreshes the list on the UI thread.
	 */
	private class GetBusinessConnectListing extends AsyncTask<Void, Void, Void> {

		private String response = "";
		JSONArray mValidateBusinessConnect;
		ProgressDialog progressDialog;
		/**
		 * Page number as sent in the PageNumber form field.
		 */
		private String PageNumber;
		/**
		 * Request duration in nanoseconds, logged in milliseconds by handleResponse.
		 */
		long timeElapsed;

		public GetBusinessConnectListing(long pageNumber){
			this.PageNumber = String.valueOf(pageNumber);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Cancelable false keeps the user from dismissing it while the request runs;
			// onPostExecute dismisses it.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle(getResources().getString(R.string.progress_title));
			progressDialog
			.setMessage(getResources().getString(R.string.progress_message));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				final long startTime = System.nanoTime();
				// Parameters: company id, page number and session token.
				List<NameValuePair> parameters = new ArrayList<NameValuePair>();
				parameters.add(new BasicNameValuePair("BusinessConnectID",
						String.valueOf(mCompanyID)));
				parameters
				.add(new BasicNameValuePair("PageNumber", PageNumber));
				parameters.add(new BasicNameValuePair("SessionToken",
						SessionToken));
				response = WebAPIRequest
						.performRequestAsString(
								API.BUSINESS_CONNECT_LISTING_SENT_INVITATIONS.URL,
								"POST", parameters);
				final long endTime = System.nanoTime();
				// Only set when the request returns; on an exception it stays 0.
				timeElapsed = endTime - startTime;

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Closed whatever the response holds, before any dialog from handleResponse opens.
			progressDialog.dismiss();
			handleResponse();

			// Cleared after handleResponse, which catches every exception itself, so the flag is
			// always released and later scrolls can load again.
			flag_loading = false;

		}

		private void handleResponse() {
			Log.d(TAG, "response: " + response); 

			try {

				// Nanoseconds divided by 1,000,000 gives milliseconds: 250,000,000 ns logs 250 ms.
				Log.d(TAG, "Sent Time elapsed: " + timeElapsed/1000000 + " ms.");
				if (response != null
						&& response.equalsIgnoreCase(getString(R.string.blank))) {

					// Blank response: error dialog id 2, and the list is left as it was.
					showErrorDialog(2, null,
							getString(R.string.no_response_from_server),null, null, getString(R.string.btn_neutral));
				} else {
					JSONObject jsonresponse = new JSONObject(response);
					Log.d("JSON OBJECT", "" + jsonresponse);
					String errormsg = jsonresponse.getString("ErrorMessage");
					String status = jsonresponse.getString("Status");
					if (status.equals("true")) {
						Log.d("STATUS==>", "" + status);

						// Only a "true" status reaches the row parser.
						getConnectsListing(jsonresponse);

					} else {

						// Any other status shows dialog id 3 carrying the server ErrorCode for
						// onErrorNeutralButtonClicked.
						int not_authorize = jsonresponse.getInt("ErrorCode");
						Bundle data= new Bundle();
						data.putInt("not_authorize", not_authorize);
						showErrorDialog(3, data, errormsg,null, null, getString(R.string.btn_neutral));

					}
				}

			} catch (Exception e) {
				e.printStackTrace();

			}

		}

		/**
		 * Parses BusinessConnectListing from a successful response into ListBusinessConnects rows
		 * appended to arraylist_bc_sent, and takes SentBusinessConnectCount as the total that
		 * drives getNextPageNumber.
		 */
		public void getConnectsListing(JSONObject response)
		{
			int arraylength ;
			mValidateBusinessConnect = null;
			try {
				// A JSON null listing adds nothing and leaves the empty view as it was; a missing
				// key throws into the outer catch, which only sets the empty view.
				if (JSONObject.NULL.equals(response.get("BusinessConnectListing"))) {
					Log.d("lstValidateCompany", "NULL");

				} else {
					try {
						int SentCount;
						mValidateBusinessConnect = response.getJSONArray("BusinessConnectListing");
						// The received count is only logged here.
						if (JSONObject.NULL.equals(response.get("ReceivedBusinessConnectCount"))) {
							Log.d("Received Count", "NULL");

						} else {
							Log.d("Received Count==>", "" + response.getInt("ReceivedBusinessConnectCount")); 
						}

						if (JSONObject.NULL.equals(response.get("SentBusinessConnectCount"))) {
							Log.d("Sent Count", "NULL");

						}else{
							SentCount = response
									.getInt("SentBusinessConnectCount");
							Log.d("Sent Count==>", "" + SentCount);
							// Replaced on every page, so the latest server value decides how many
							// pages getNextPageNumber allows; a JSON null keeps the previous
							// total.
							totalBusinessConnectSentCount = SentCount;

						}


						// More than 10 rows drops the last one: 11 rows yields 10 added, while 10
						// or fewer are all added.
						arraylength = mValidateBusinessConnect.length();
						if(arraylength > 10)
							arraylength = arraylength - 1;

						// Rows are appended and this method never clears the list, so each
						// scrolled page adds to the earlier ones. A missing or mistyped field
						// throws JSONException and ends the loop. Rows already added stay, and the
						// list is refreshed in the catch below.
						for (int i = 0; i < arraylength; i++) {
							JSONObject companyObject = mValidateBusinessConnect
									.getJSONObject(i);
							Log.d("companyObject===>", "" + companyObject);

							ListBusinessConnects mListBusinessConnects = new ListBusinessConnects();

							String CompanyName = companyObject
									.getString("CompanyName");
							Log.d("CompanyName", "" + CompanyName);
							mListBusinessConnects.setCompanyName(CompanyName);

							String CityName = companyObject.getString("City");
							Log.d("CityName", "" + CityName);
							mListBusinessConnects.setCity(CityName);

							String StateName = companyObject.getString("State");
							Log.d("StateName", "" + StateName);
							mListBusinessConnects.setState(StateName);

							String companyLogo = companyObject
									.getString("ThumbImagePath");
							Log.d("company logo", "" + companyLogo);
							mListBusinessConnects.setCompanyLogo(companyLogo);

							// The rating arrives as a string; the text "null" becomes 0, otherwise
							// it is parsed as a double and stored as a float, e.g. "3.5" gives
							// 3.5f. A non-numeric string throws NumberFormatException, which is
							// not a JSONException and so lands in the outer catch.
							if (!JSONObject.NULL.equals(companyObject.getString("CompanyRating"))) {

								String CompanyRating = companyObject
										.getString("CompanyRating");
								mListBusinessConnects
								.setRating((float) (CompanyRating.equals("null") ? 0.0 : 
									Double.parseDouble(CompanyRating)));
							}

							int CompanyId = companyObject.getInt("CompanyID");
							Log.d("selectedCompanyID", "" + CompanyId);
							mListBusinessConnects.setCompanyID(CompanyId);

							boolean IsBusinessConnect = companyObject.getBoolean("IsBusinessConnect");
							mListBusinessConnects.setIsBusinessConnect(IsBusinessConnect);

							boolean IsPortfolioConnect = companyObject.getBoolean("IsPortfolioConnect");
							mListBusinessConnects.setIsPortfolioConnect(IsPortfolioConnect);

							boolean IsBusinessRelation	 = companyObject.getBoolean("IsBusinessConnectRelation");
							mListBusinessConnects.setIsBusinessRelation(IsBusinessRelation);

							// Status code compared against the BUSINESS_CONNECT_ constants when
							// the row is tapped.
							int requeststatus = companyObject.getInt("BusinessConnect");
							mListBusinessConnects.setBusinessConnect(requeststatus);
							arraylist_bc_sent.add(mListBusinessConnects);
							Log.d("CustomListViewValuesArr",
									"" + arraylist_bc_sent.get(i).toString());
						}
						// Refreshes the empty view and the list once, after the whole page is
						// added.
						updateBusinessConnectList();
						Log.i("Page No before Updated",""+ PageNumber);
					} catch (JSONException e) {
						e.printStackTrace();
						updateBusinessConnectList();
					}
				}
			} catch (Exception e) {

				if(arraylist_bc_sent != null && arraylist_bc_sent.size() > 0 ){

					tvEmptyView.setVisibility(View.GONE);
				}else{
					tvEmptyView.setVisibility(View.VISIBLE);	  
				}
			}
		}
	}



	/**
	 * Adapter over arraylist_bc_sent that also works out page numbers, counting 10 rows per page.
	 */
	public class BusinessSentAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;

		public BusinessSentAdapter() {

			inflater = (LayoutInflater) LayoutInflater.from(getActivity());
		}
		/**
		 * Returns the page after the ones held, or 0 when there is none. Both counts are divided
		 * by 10 rounding up: total 25 gives 3 pages; 10 rows held gives page 1, so 2 is returned;
		 * 25 rows held gives 3, so 0. A total of 0 also returns 0.
		 */
		public long getNextPageNumber(){

			if(totalBusinessConnectSentCount == 0){
				return 0;
			}else{

				BigDecimal totalBusinessConnectSent = new BigDecimal(totalBusinessConnectSentCount);

				BigDecimal DIVIDE = new BigDecimal(10);
				BigDecimal totalPages = totalBusinessConnectSent.divide(DIVIDE, RoundingMode.UP);

				BigDecimal listSize = new BigDecimal(getCount());
				BigDecimal currentPage = listSize.divide(DIVIDE, RoundingMode.UP);


				long totalNoOfPages = totalPages.longValue();
				long pageCount = currentPage.longValue();


				if(totalNoOfPages > pageCount)
					return pageCount + 1;
				else
					return 0;
			}

		}
		/**
		 * Page the held rows reach, 1 when the list is empty; 15 rows gives 2 because 1.5 rounds
		 * up.
		 */
		public long getCurrentPageNumber(){

			if(arraylist_bc_sent.size() == 0){
				return 1;
			}else{

				BigDecimal listSize = new BigDecimal(getCount());
				BigDecimal DIVIDE = new BigDecimal(10);
				BigDecimal currentPage = listSize.divide(DIVIDE, RoundingMode.UP);

				return currentPage.longValue();
			}

		}
		@Override
		public int getCount() {
			return arraylist_bc_sent.size();
		}

		@Override
		public ListBusinessConnects getItem(int position) {
			return arraylist_bc_sent.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Both branches bind the same fields and attach a new click listener holding this
		 * position's row; only the first inflates the row and builds the ViewHolder, which stores
		 * itself as the tag read by the reuse branch.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			if (view == null) {
				view = inflater.inflate(R.layout.row_invitation_sent, null);

				final ViewHolder holder = new ViewHolder(view);

				final ListBusinessConnects rowValues = arraylist_bc_sent
						.get(position); 
				holder.tvCompanyName.setText(rowValues.getCompanyName());
				// The comma is added here so the city and state views read as one place, e.g.
				// "Pune, " then "Maharashtra".
				holder.tvCityName.setText(rowValues.getCity() + ", ");
				holder.tvStateName.setText(rowValues.getState());
				holder.ratingCompany.setRating(rowValues.getRating());
				final String CompanyLogo = rowValues.getCompanyLogo();

				holder.tvCompanyName.setTypeface(typeBold);
				holder.tvStateName.setTypeface(typeRegular);
				holder.tvCityName.setTypeface(typeRegular);
				// The launcher icon is shown for rows without a logo and passed as the preset
				// image while a logo downloads.
				Bitmap defaultImage = mAq.getCachedImage(R.drawable.ic_launcher);

				// A logo equal to the text "null" or empty uses the default image; otherwise
				// AQuery loads the URL with memory caching on and file caching off.
				if (CompanyLogo.equals("null") || CompanyLogo.equals("")) {
					mAq.id(holder.ivCompanyProfilePic).image(defaultImage, 1.0f);
				} else {
					mAq.id(holder.ivCompanyProfilePic).image(CompanyLogo, true, 
							false, 0, 0, defaultImage, 0,1.0f);
				}
				view.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						// Click routing: a business relation opens CompanyDetailsFrag with the
						// row's id, flags and status; otherwise a business-connect row with status
						// 4, 1 or 3 shows the pending alert, the send-invitation confirmation or
						// the rejected alert, and any other status, or a row that is not a
						// business connect, also opens CompanyDetailsFrag.
						if(rowValues.isIsBusinessRelation()){
							Log.d("inside"," true isIsPortfolioConnect");
							Bundle bundle = new Bundle();
							bundle.putString("company_id", String.valueOf(rowValues.getCompanyID()));
							bundle.putBoolean("isbusinessconnect", rowValues.isIsBusinessConnect());
							bundle.putBoolean("isportfolioconnect", rowValues.isIsPortfolioConnect());
							bundle.putInt("businessconnectstatus", rowValues.getBusinessConnect());
							Fragment mFrag= new CompanyDetailsFrag();
							mFrag.setArguments(bundle);
							mFragCommunicator.replaceFragment(mFrag, true);

						}else
						{

							if(rowValues.isIsBusinessConnect())
							{
								if(rowValues.getBusinessConnect() == BUSINESS_CONNECT_PENDING)
								{

									Log.d("inside","BUSINESS_CONNECT_PENDING");
									showAlertDialog(0, null, getResources().getString(R.string.alert_pending),getString(R.string.btn_neutral), null);
								}
								else if(rowValues.getBusinessConnect() == BUSINESS_CONNECT_NOT_SENT)
								{

									Log.d("inside","BUSINESS_CONNECT_NOT_SENT"); 
									Bundle data = new Bundle();
									// The confirmation dialog gets id 4 and carries the company id
									// in its data for its button callback.
									data.putInt("company_id", rowValues.getCompanyID());

									// sent_invitation is a format string whose placeholder takes
									// the company name.
									String message =String.format(getString(R.string.sent_invitation),rowValues.getCompanyName());
									showConfirmationDialog(4, data, message,getString(R.string.btn_positive),getString(R.string.btn_negative), null);

								}else if(rowValues.getBusinessConnect() ==BUSINESS_CONNECT_REJECT ) {
									Log.d("inside","BUSINESS_CONNECT_REJECT"); 
									showAlertDialog(0, null, getResources().getString(R.string.alert_rejected),getString(R.string.btn_neutral), null);


								} else
								{
									Log.d("inside","company details  1");
									Bundle bundle = new Bundle();
									bundle.putString("company_id", String.valueOf(rowValues.getCompanyID()));
									bundle.putBoolean("isbusinessconnect", rowValues.isIsBusinessConnect());
									bundle.putBoolean("isportfolioconnect", rowValues.isIsPortfolioConnect());
									bundle.putInt("businessconnectstatus", rowValues.getBusinessConnect());
									Fragment mFrag= new CompanyDetailsFrag();
									mFrag.setArguments(bundle);
									mFragCommunicator.replaceFragment(mFrag, true);

								}


							}
							else
							{

								Log.d("inside","false isIsBusinessConnect ");
								Bundle bundle = new Bundle();
								bundle.putString("company_id", String.valueOf(rowValues.getCompanyID()));
								bundle.putBoolean("isbusinessconnect", rowValues.isIsBusinessConnect());
								bundle.putBoolean("isportfolioconnect", rowValues.isIsPortfolioConnect());
								bundle.putInt("businessconnectstatus", rowValues.getBusinessConnect());
								Fragment mFrag= new CompanyDetailsFrag();
								mFrag.setArguments(bundle);
								mFragCommunicator.replaceFragment(mFrag, true);

							}



						} 

					}
				});

				return view;

			}else{
				// Reused row: the holder was stored as the tag by the ViewHolder constructor.
				final ViewHolder holder = (ViewHolder) view.getTag();
				final ListBusinessConnects rowValues = arraylist_bc_sent
						.get(position); 
				holder.tvCompanyName.setText(rowValues.getCompanyName());
				holder.tvCityName.setText(rowValues.getCity() + ", ");
				holder.tvStateName.setText(rowValues.getState());
				holder.ratingCompany.setRating(rowValues.getRating());
				final String CompanyLogo = rowValues.getCompanyLogo();

				holder.tvCompanyName.setTypeface(typeBold);
				holder.tvStateName.setTypeface(typeRegular);
				holder.tvCityName.setTypeface(typeRegular);
				Bitmap defaultImage = mAq.getCachedImage(R.drawable.ic_launcher);

				if (CompanyLogo.equals("null") || CompanyLogo.equals("")) {
					mAq.id(holder.ivCompanyProfilePic).image(defaultImage, 1.0f);
				} else {
					mAq.id(holder.ivCompanyProfilePic).image(CompanyLogo, true, 
							false, 0, 0, defaultImage, 0,1.0f);
				}
				view.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) { 
						// Same routing as in the first branch.
						if(rowValues.isIsBusinessRelation()){
							Log.d("inside"," true isIsPortfolioConnect");
							Bundle bundle = new Bundle();
							bundle.putString("company_id", String.valueOf(rowValues.getCompanyID()));
							bundle.putBoolean("isbusinessconnect", rowValues.isIsBusinessConnect());
							bundle.putBoolean("isportfolioconnect", rowValues.isIsPortfolioConnect());
							bundle.putInt("businessconnectstatus", rowValues.getBusinessConnect());
							Fragment mFrag= new CompanyDetailsFrag();
							mFrag.setArguments(bundle);
							mFragCommunicator.replaceFragment(mFrag, true);

						}else
						{

							if(rowValues.isIsBusinessConnect())
							{
								if(rowValues.getBusinessConnect() == BUSINESS_CONNECT_PENDING)
								{

									Log.d("inside","BUSINESS_CONNECT_PENDING");
									showAlertDialog(0, null, getResources().getString(R.string.alert_pending),getString(R.string.btn_neutral), null);
								}
								else if(rowValues.getBusinessConnect() == BUSINESS_CONNECT_NOT_SENT)
								{

									Log.d("inside","BUSINESS_CONNECT_NOT_SENT"); 
									Bundle data = new Bundle();
									data.putInt("company_id", rowValues.getCompanyID());

									String message =String.format(getString(R.string.sent_invitation),rowValues.getCompanyName());
									showConfirmationDialog(4, data, message,getString(R.string.btn_positive),getString(R.string.btn_negative), null);

								}else if(rowValues.getBusinessConnect() ==BUSINESS_CONNECT_REJECT ) {
									Log.d("inside","BUSINESS_CONNECT_REJECT"); 
									showAlertDialog(0, null, getResources().getString(R.string.alert_rejected),getString(R.string.btn_neutral), null);


								} else
								{
									Log.d("inside","company details  1");
									Bundle bundle = new Bundle();
									bundle.putString("company_id", String.valueOf(rowValues.getCompanyID()));
									bundle.putBoolean("isbusinessconnect", rowValues.isIsBusinessConnect());
									bundle.putBoolean("isportfolioconnect", rowValues.isIsPortfolioConnect());
									bundle.putInt("businessconnectstatus", rowValues.getBusinessConnect());
									Fragment mFrag= new CompanyDetailsFrag();
									mFrag.setArguments(bundle);
									mFragCommunicator.replaceFragment(mFrag, true);

								}


							}
							else
							{

								Log.d("inside","false isIsBusinessConnect ");
								Bundle bundle = new Bundle();
								bundle.putString("company_id", String.valueOf(rowValues.getCompanyID()));
								bundle.putBoolean("isbusinessconnect", rowValues.isIsBusinessConnect());
								bundle.putBoolean("isportfolioconnect", rowValues.isIsPortfolioConnect());
								bundle.putInt("businessconnectstatus", rowValues.getBusinessConnect());
								Fragment mFrag= new CompanyDetailsFrag();
								mFrag.setArguments(bundle);
								mFragCommunicator.replaceFragment(mFrag, true);



							}
						}


					}
				});
			}
			return view;
		}

		/**
		 * Looks up the row's views once and stores itself as the row's tag.
		 */
		public class ViewHolder {
			private ImageView ivCompanyProfilePic;
			private TextView tvCompanyName;
			private TextView tvCityName;
			private TextView tvStateName;  
			private RatingBar ratingCompany;
			private TextView tvStatus;

			public ViewHolder(View base) {
				ivCompanyProfilePic = (ImageView) base
						.findViewById(R.id.ivCompanyProfilePic);
				tvCompanyName = (TextView) base.findViewById(R.id.tvCompanyName);
				tvCityName = (TextView) base.findViewById(R.id.tvCityName);
				tvStateName = (TextView) base.findViewById(R.id.tvStateName);  
				ratingCompany = (RatingBar) base.findViewById(R.id.ratingCompany);
				tvStatus = (TextView) base.findViewById(R.id.tvStatus);
				// The second setTypeface replaces the first, so the status text ends up italic.
				tvStatus.setTypeface(typeMedium);
				tvStatus.setTypeface(typeItalic);
				base.setTag(this);
			}

		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the page becomes visible the list is fully reloaded from page 1.
		if (isVisibleToUser) {
			
			getBusinessConnects();

		} 
	} 
	
	@Override
	public void onNegativeButtonClicked(int requestCode, Bundle data) { 
		
	} 
	@Override
	public void onPostiveButtonClicked(int requestCode, Bundle data) {
	
	} 
	@Override
	public void onErrorNeutralButtonClicked(int requestCode, Bundle data) { 
		
		// Only error dialogs opened with data carry not_authorize; when it equals -109,
		// preferences are wiped, LoginActivity starts and this activity finishes. A Bundle without
		// the key returns 0 and nothing happens.
		if (data != null && data.getInt("not_authorize") == -109) { 
			mPrefs.getPrefs(getActivity().getApplicationContext()); 
			mPrefs.editPrefs();
			mPrefs.clearAllPrefs(); 
			mPrefs.commitPrefs();

			startActivity(new Intent(getActivity(),
					LoginActivity.class));
			getActivity().finish();
		}
	} 
	@Override
	public void onErrorNegativeButtonClicked(int requestCode, Bundle data) { 
		
	} 
	@Override
	public void onAlertNegativeButtonClicked(int requestCode, Bundle data) { 
		
	}
	@Override
	public void onAlertPositiveButtonClicked(int requestCode, Bundle data) { 
		
	} 
	@Override
	public void onErrorPostiveButtonClicked(int requestCode, Bundle data) { 
		
	} 
	
	@Subscribe
	public void onEvent(MessageEvent event){

		// Any MessageEvent posted on BusinessConnectSentBus reloads the list the same way as
		// becoming visible.
		setUserVisibleHint(true);
	}
	@Override
	public void onNeutralButtonClicked(int requestCode, Bundle data) { 
		
	} 
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Paired with register in onActivityCreated, so events stop reaching this fragment once
		// its view is gone.
		BusinessConnectSentBus.getInstance().unregister(this);
	}
}
