/*
 * Shows the orders a company has received as an expandable list and lets the user accept or
 * decline each one. GetOrderRecived posts the company id, page number and session token to the
 * received-orders API, and getOrderList parses the reply into mOrderRecived_list, which
 * OrderRecivedAdapter renders as one group per order with the first product's designs as children.
 * Scrolling to the end of the list fetches the next page of 10 while flag_loading is false. Accept
 * or decline opens a reason dialog, onRemarksSaveClicked stores the reason in Remarks, and
 * ChangeOrderStatus posts status 2 or 3, reloading the whole list from page 1 on success.
 */
package com.at.textileduniya;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.CommonAlertDialog;
import com.at.textileduniya.components.commons.ComponentConfirmationDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.components.commons.ComponentOrderDeclineReasonDialog;
import com.at.textileduniya.models.TCartCompany;
import com.at.textileduniya.models.TCartDesign;
import com.at.textileduniya.models.TCartOrderDetail;
import com.at.textileduniya.models.TCartProduct;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the target of the error, alert, confirmation and decline-reason dialogs, although only
 * the reason callback and the error neutral button do any work.
 */
public class OrderRecived extends Fragment  implements ComponentErrorDialog.onErrorDialogActionListener,
CommonAlertDialog.onCommonAlertDialogActionListener,ComponentConfirmationDialog.onConfirmationDialogActionListener,ComponentOrderDeclineReasonDialog.onOrderDeclineListener{

	private static final String TAG = OrderRecived.class.getSimpleName();

	/**
	 * Host activity cast in onAttach, used only to show the drawer toggle.
	 */
	private FragCommunicator mFragCommunicator;
	
	/**
	 * Request codes that onRemarksSaveClicked uses to tell an accept from a decline; they are
	 * passed to the reason dialog with the order bundle.
	 */
	private static final int CONFIRMATION_ACCEPT_ORDER_REQUEST_ID = 301;
	private static final int CONFIRMATION_DECLINED_ORDER_REQUEST_ID = 302;
	
	/**
	 * Reason typed in the last reason dialog; ChangeOrderStatus reads it on its background thread
	 * as the Reason field.
	 */
	private String Remarks="";
	
	private PrefsManager mPrefs;
	
	private OrderRecivedAdapter mAdapter;
	private String CompanyId, CompanyUserId, CompanyTypeId;
	private String SessionToken;
	private boolean isGuestUser;
	private AQuery aq;
	private ExpandableListView lvOrderRecive;
	/**
	 * TotalOrderCount from the latest successful page, used by the adapter to work out how many
	 * pages exist.
	 */
	private int totalRecivedOrderCount = 0;
	
	/**
	 * Backing list shared by the parser and the adapter; it is cleared and appended only on the
	 * main thread, in init, in getOrderList and in onPostExecute paths.
	 */
	private ArrayList<TCartCompany> mOrderRecived_list = new ArrayList<TCartCompany>();
	
	/**
	 * Set by the scroll listener before a page request and cleared in
	 * GetOrderRecived.onPostExecute, so that repeated idle scrolls at the bottom do not start
	 * overlapping requests.
	 */
	private boolean flag_loading = false;
	
	private boolean isInvalidated = false;

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		try {
			// Any host that does not implement FragCommunicator fails here at attach time with a
			// message naming the activity.
			mFragCommunicator = (FragCommunicator) activity;
		} catch (ClassCastException e) {

			throw new ClassCastException(activity.toString()
					+ " must implement FragCommunicator");
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		Log.d(TAG, "onActivityCreated");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_order_recived, container,
				false);
		
		// The toolbar is set up before the prefs and list, so it depends only on the attached
		// activity and mFragCommunicator.
		updateToolBar();
		
		// Prefs must be loaded before init, because init reads the company ids and guest flag from
		// them.
		mPrefs = new PrefsManager();
		mPrefs.getPrefs(getActivity().getApplicationContext());

		init(view);
		return view;
	}
	
	/**
	 * Shows the title "order" with no home or up button; the drawer toggle is made visible both
	 * before and after the action bar changes.
	 */
	public void updateToolBar(){
		
		updateDrawerToggle();
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.order));
		((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false); 
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
		updateDrawerToggle();
	}
	
	public void updateDrawerToggle() {
		mFragCommunicator.updateDrawerToggleVisibility(true);
	}
	
	private void init(View view){
		
		CompanyTypeId = mPrefs.getString("companytypeid", "");
		CompanyUserId = mPrefs.getString("companyuserid", "");
		CompanyId = mPrefs.getString("companyid", "");
		SessionToken = UTILS.getSessionToken(getActivity().getApplicationContext());
		// Guest users skip every fetch in getAllOrderRecived, so their list stays empty.
		isGuestUser = mPrefs.getBoolean("guestuser", false);
		
		aq = new AQuery(getActivity());
		
		lvOrderRecive=(ExpandableListView) view.findViewById(R.id.listOrderRecive);
		
		mAdapter = new OrderRecivedAdapter(getActivity());
		
		// Paging trigger: when scrolling stops with the last row visible, the next page is
		// requested if the network is up and no page is already loading.
		lvOrderRecive.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// getCount counts visible rows, expanded children included, so the bottom check
				// compares against every row shown.
				int count = lvOrderRecive.getCount();
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (lvOrderRecive.getLastVisiblePosition() >= count - 1) {
						if(UTILS.isNetworkAvailable(getActivity())){
							if (!flag_loading) {

								// The flag is raised even when getNextPageNumber returns 0 below,
								// in which case no request runs.
								flag_loading = true;
								// get the next page from server
								if(mAdapter.getNextPageNumber() != 0){
									new GetOrderRecived(mAdapter.getNextPageNumber()).execute();
								}
							}
						} else {
							showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		
		// The first request is started before the adapter is attached; its result arrives in
		// onPostExecute on the main thread after init returns, when the adapter is already set.
		getAllOrderRecived();
	
		lvOrderRecive.setAdapter(mAdapter);
				
		// Removing the indicators and dividers leaves the row background drawables to draw each
		// order's borders.
		lvOrderRecive.setGroupIndicator(null);
		lvOrderRecive.setChildIndicator(null);
		lvOrderRecive.setChildDivider(getResources().getDrawable(R.color.transparent_white));
		lvOrderRecive.setDivider(getResources().getDrawable(R.color.transparent_white));
		lvOrderRecive.setDividerHeight(0);
	}

	private void getAllOrderRecived(){
		
		// The list is emptied here and the adapter is notified at once.
		// Pages from the scroll listener are appended without clearing.
		mOrderRecived_list.clear();
		// Notifying right after the clear makes the list drop old rows before the reload finishes.
		updateOrderList();
		
		if(!isGuestUser){
			if(UTILS.isNetworkAvailable(getActivity())){
				// With the list just cleared, getCurrentPageNumber returns 1, so a reload always
				// starts from the first page.
				new GetOrderRecived(mAdapter.getCurrentPageNumber()).execute();
			} else {
				showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
			}
		} 
	}	
	
	

	/**
	 * Parses one page reply and appends its orders to mOrderRecived_list, then notifies the
	 * adapter; a JSONException stops the parse and only prints the trace, but orders added before
	 * it stay in the list.
	 */
	public void getOrderList(JSONObject jo_order_list) {

		JSONArray JAOrderList = null;

		try {
			// A JSON null TotalOrderCount keeps the previous total.
			if (JSONObject.NULL.equals(jo_order_list.get("TotalOrderCount"))) {
			} else {
				totalRecivedOrderCount = jo_order_list.getInt("TotalOrderCount");
			}
			
			if (JSONObject.NULL.equals(jo_order_list.get("CompanyWiseList"))) {
			} else {

				JAOrderList = jo_order_list.getJSONArray("CompanyWiseList");
				// At most 10 entries are kept when more arrive, since the last one is dropped: 11
				// entries give 10 orders, 12 give 11, and 10 or fewer are all kept.
				int numOrder = JAOrderList.length() > 10 ? JAOrderList.length()-1 : JAOrderList.length();
				
				for (int i = 0; i < numOrder; i++) {

					ArrayList<TCartProduct> product = new ArrayList<TCartProduct>();

					JSONObject JO_CompanyList;
					JO_CompanyList = JAOrderList.getJSONObject(i);

					// Each entry holds a company and one order's details, stored together as one
					// TCartCompany group.
					int CompanyId = JO_CompanyList.getInt("CompanyID");
					String CompanyName = JO_CompanyList.getString("CompanyName");
					String CompanyImage = JO_CompanyList.getString("CompanyImage");

					String OrederNo = JO_CompanyList.getString("OrderNo");
					int OrderId = JO_CompanyList.getInt("OrderID");
					int OrderStatus = JO_CompanyList.getInt("OrderStatus");
					String OrderDate = JO_CompanyList.getString("OrderDate");
					boolean IsAcceptDecline = JO_CompanyList
							.getBoolean("IsAcceptDecline");
					String FromCompnyName = JO_CompanyList
							.getString("FromCompanyName");
					String ToCompnyName = JO_CompanyList
							.getString("ToCompanyName");
					String AgentName = JO_CompanyList.getString("AgentName");
					String FromCompanyImage = JO_CompanyList
							.getString("FromCompanyImage");
					String ToCompanyImage = JO_CompanyList
							.getString("ToCompanyImage");
					String AgentImage = JO_CompanyList.getString("AgentImage");

					// Products
					
					if(JSONObject.NULL.equals(JO_CompanyList.get("LstProduct"))){}
					else {
						// A JSON null LstProduct leaves the order with no products, which the
						// adapter shows with no product panel and no children.
						JSONArray JAProduct = JO_CompanyList.getJSONArray("LstProduct");

						for (int j = 0; j < JAProduct.length(); j++) {
	
							ArrayList<TCartDesign> TC_Design = new ArrayList<TCartDesign>();
	
							JSONObject JO_Product = JAProduct.getJSONObject(j);
							int ProductId = JO_Product.getInt("ProductID");
							String ItemName = JO_Product.getString("ItemName");
	
							int Quantity = JO_Product.getInt("Quantity");
	
							// Images
							if (!JSONObject.NULL.equals(JO_Product.get("LstImages"))) {
	
								// Each image entry becomes a TCartDesign with its own quantity; a
								// JSON null LstImages gives the product an empty design list.
								JSONArray JA_Images = JO_Product
										.getJSONArray("LstImages");
	
								for (int d = 0; d < JA_Images.length(); d++) {
	
									JSONObject JO_Desgin = JA_Images.getJSONObject(d);
	
									int ItemImageID = JO_Desgin.getInt("ItemImageId");
									String DesginNo = JO_Desgin.getString("DesignNo");
									String ImagePath = JO_Desgin
											.getString("ImagePath");
									String Thumb = JO_Desgin.getString("Thumb");
									int Qty = JO_Desgin.getInt("Quantity");
	
									TC_Design.add(new TCartDesign(ItemImageID,
											ImagePath, DesginNo, Thumb, Qty));
	
								}
							}
	
							// The product is built with empty strings in two positions the reply
							// does not supply.
							product.add(new TCartProduct(ProductId, "",
									ItemName, "", Quantity, TC_Design));
	
						}
					}
					
					
					// The last argument is an empty string, which the reply does not supply.
					TCartOrderDetail order_detail = new TCartOrderDetail(
							OrederNo, OrderId, OrderStatus, OrderDate,
							IsAcceptDecline, FromCompnyName, ToCompnyName,
							AgentName, FromCompanyImage, ToCompanyImage,
							AgentImage, "");

					TCartCompany my_order = new TCartCompany(CompanyId, CompanyName, CompanyImage, product, order_detail);
					
					mOrderRecived_list.add(my_order);
				}
			}
			
			// Runs only when parsing reached the end without a JSONException.
			updateOrderList();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		UTILS.longInfo(TAG, mOrderRecived_list.toString());
	}
	
	private void updateOrderList(){
		
			mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRemarksSaveClicked(int requestCode, Bundle args, String reason) {
				
		// The reason is stored before the request code is checked, so any callback overwrites the
		// reason used by the next status change.
		Remarks = reason;
		
		// The order comes back from the dialog in the same bundle the accept or decline click
		// built, under the key "order".
		if(requestCode == CONFIRMATION_ACCEPT_ORDER_REQUEST_ID){
			if (args.get("order") != null) {
				
				TCartCompany item = args.getParcelable("order");
				
				if(UTILS.isNetworkAvailable(getActivity())){
					// Status 2 is the value getGroupView shows as accepted.
					new ChangeOrderStatus(2, item).execute();
				} else {
					showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
				}
				
			}
		}
		else if(requestCode == CONFIRMATION_DECLINED_ORDER_REQUEST_ID) {
			if (args.get("order") != null) {
				
				TCartCompany item = args.getParcelable("order");
				
				if(UTILS.isNetworkAvailable(getActivity())){
					// Status 3 is the value getGroupView shows as declined.
					new ChangeOrderStatus(3, item).execute();
				} else {
					showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
				}				
			}
		}
	}
	
	@Override
	public void onAlertPositiveButtonClicked(int requestCode, Bundle args) {
	}

	@Override
	public void onAlertNegativeButtonClicked(int requestCode, Bundle args) {
	}
	
	@Override
	public void onPostiveButtonClicked(int requestCode, Bundle args) {
	}

	@Override
	public void onNegativeButtonClicked(int requestCode, Bundle args) {
	}

	@Override
	public void onErrorPostiveButtonClicked(int requestCode, Bundle args) {
	}

	@Override
	public void onErrorNegativeButtonClicked(int requestCode, Bundle args) {
	}
	
	@Override
	public void onErrorNeutralButtonClicked(int requestCode, Bundle args) {
		
		// Error code -109 from either task's failure path clears every saved preference, opens
		// LoginActivity and finishes this activity; Bundle.getInt returns 0 for a missing key, so
		// dialogs shown with other codes do nothing here.
		if(args != null && args.getInt("not_authorize") == -109){
			mPrefs.getPrefs(getActivity().getApplicationContext());
			mPrefs.editPrefs();
			mPrefs.clearAllPrefs();
			mPrefs.commitPrefs();
			
			startActivity(new Intent(getActivity(), LoginActivity.class));
			getActivity().finish();
			
		}
	}
	
	@Override
	public void onNeutralButtonClicked(int requestCode, Bundle args) {
	}
	
	/**
	 * Each show method checks its own tag first, so only one dialog of a given kind is on screen
	 * at a time; a second request while one is open is dropped.
	 */
	private void showConfirmationDialog(int requestCode, Bundle args,
			String message, String postiveButtonText,
			String negativeButtonText, String neutralButtonText) {

		if (!hasExistingPopup("confirmation_dialog")) {

			DialogFragment dialog = ComponentConfirmationDialog
					.newInstance(false, requestCode, args, message,
							postiveButtonText, negativeButtonText,
							neutralButtonText);

			// The request code is both passed into the dialog and set as the target request code;
			// callbacks here tell dialogs apart by it.
			dialog.setTargetFragment(this, requestCode);
			dialog.show(getFragmentManager().beginTransaction(),
					"confirmation_dialog");
		}
	}

	private void showAlertDialog(int requestCode, Bundle args, String message,
			String postiveButtonText, String neutralButtonText) {

		if (!hasExistingPopup("alert_dialog")) {

			DialogFragment dialog = CommonAlertDialog.newInstance(false, requestCode,
					args, message, postiveButtonText, neutralButtonText);

			dialog.setTargetFragment(this, requestCode);
			dialog.show(getFragmentManager().beginTransaction(), "alert_dialog");
		}
	}

	private void showErrorDialog(int requestCode, Bundle args, String message,
			String postiveButtonText, String negativeButtonText,
			String neutralButtonText) {

		if (!hasExistingPopup("error_dialog")) {

			DialogFragment dialog = ComponentErrorDialog
					.newInstance(false, requestCode, args, message,
							postiveButtonText, negativeButtonText,
							neutralButtonText);

			dialog.setTargetFragment(this, requestCode);
			dialog.show(getFragmentManager().beginTransaction(),
					"error_dialog");
		}
	}
	
	private void showReasonDialog(int requestCode, Bundle args, String message,
			String postiveButtonText, String negativeButtonText, boolean isAccepted) {

		if (!hasExistingPopup("reason_dialog")) {

			DialogFragment dialog = ComponentOrderDeclineReasonDialog.newInstance(false, requestCode, args, message,
							postiveButtonText, negativeButtonText, isAccepted);

			dialog.setTargetFragment(this, requestCode);
			dialog.show(getFragmentManager().beginTransaction(),
					"reason_dialog");
		}
	}
	
	/**
	 * The parameter shadows the TAG field; it is the dialog's fragment tag, not the log tag.
	 */
	private boolean hasExistingPopup(String TAG) {

		return getFragmentManager().findFragmentByTag(TAG) != null;
	}
	
	
	
	/**
	 * Posts a new status for one order behind a non-cancelable progress dialog, then handles the
	 * reply on the main thread.
	 */
	private class ChangeOrderStatus extends AsyncTask<Void, Void, Void> {

		private ProgressDialog progressDialog;
		private String response = "";
		private int OrderStatus;
		private TCartCompany CompanyItem;

		public ChangeOrderStatus(int orderStatus, TCartCompany companyItem) {

			this.OrderStatus = orderStatus;
			this.CompanyItem = companyItem;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog
					.setTitle(getResources().getString(R.string.progress_title));
			progressDialog.setMessage(getResources().getString(
					R.string.progress_message));
			progressDialog.setCancelable(false);
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			List<NameValuePair> mPostDataList = new ArrayList<NameValuePair>();
			// OrderStatus, OrderID, CompanyID, Reason and SessionToken, in that order; the log
			// below depends on the token being the fifth item.
			mPostDataList.add(new BasicNameValuePair("OrderStatus", "" + OrderStatus));
			mPostDataList.add(new BasicNameValuePair("OrderID", "" + CompanyItem.getOrderdetail().getOrderId()));
			mPostDataList.add(new BasicNameValuePair("CompanyID", CompanyId));
			mPostDataList.add(new BasicNameValuePair("Reason", Remarks));
			mPostDataList.add(new BasicNameValuePair("SessionToken", SessionToken));

			response = WebAPIRequest.performRequestAsString(API.ORDER_CHANGE_STATUS.URL, "POST",
					mPostDataList);

			// the session token is left out of the log
			Log.d("ChangeStatus", mPostDataList.subList(0, 4).toString());
			Log.d("ChangeStatus", response.toString());

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// The dialog is dismissed before the reply is handled, so any error dialog appears on
			// its own.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			handleResponse();
		}

		private void handleResponse() {
			try {

				// A response equal to R.string.blank, ignoring case, is treated as no response
				// from the server. Anything else must parse as a JSON object; otherwise a
				// no-response error is shown.
				if (response != null
						&& response.equalsIgnoreCase(getString(R.string.blank))) {

					showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));

				} else {
					// A reply that is neither the blank string nor valid JSON throws JSONException
					// and shows the no-response error; a missing Status or ErrorMessage key does
					// the same.
					JSONObject jo_result = new JSONObject(response);

					String Status = jo_result.getString("Status");
					String error_message = jo_result.getString("ErrorMessage");

					if (Status.equals("true")) {
						// reload the list so the new status shows
						getAllOrderRecived();
					} else {

						// The server's error code travels to onErrorNeutralButtonClicked under
						// "not_authorize", where -109 sends the user to login.
						int error_code = jo_result.getInt("ErrorCode");
						Bundle args = new Bundle();
						args.putInt("not_authorize", error_code);

						showErrorDialog(3, args, error_message, null, null, getString(R.string.btn_neutral));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Fetches one page of received orders and passes a successful reply to getOrderList;
	 * flag_loading is cleared once the reply has been handled.
	 */
	private class GetOrderRecived extends AsyncTask<Void, Void, Void> {

		private ProgressDialog progressDialog;
		long timeElapsed;

		private String response = "";
		String PageNumber;
		
		/**
		 * The page number is sent as its decimal string, for example 2 becomes "2".
		 */
		public GetOrderRecived(long pageNumber) {
			
			this.PageNumber = String.valueOf(pageNumber);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog
					.setTitle(getResources().getString(R.string.progress_title));
			progressDialog.setMessage(getResources().getString(
					R.string.progress_message));
			progressDialog.setCancelable(false);
			// The progress dialog cannot be canceled, so the user waits for each page request to
			// finish.
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				long startTime = System.nanoTime();
				List<NameValuePair> mPostDataList = new ArrayList<NameValuePair>();
				mPostDataList.add(new BasicNameValuePair(
						"CompanyID", String.valueOf(CompanyId)));
				mPostDataList.add(new BasicNameValuePair("PageNumber", PageNumber));
				mPostDataList.add(new BasicNameValuePair("SessionToken",
						SessionToken));

				// An exception during the request is only printed, and response then keeps its
				// initial empty value for handleResponse.
				response = WebAPIRequest.performRequestAsString(API.GET_RECIVED_ORDER.URL, "POST",
						mPostDataList);

				timeElapsed = System.nanoTime() - startTime;

				// the session token is left out of the log
				Log.d(TAG, mPostDataList.subList(0, 2).toString());
				UTILS.longInfo(TAG,response.toString());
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
			// Cleared after handling, so the scroll listener can request another page only after
			// this page's orders are in the list.
			flag_loading = false;
		}

		/**
		 * Unlike ChangeOrderStatus, every exception here, JSON errors included, is only printed
		 * and no dialog is shown.
		 */
		private void handleResponse() {
			try {

				if (response != null
						&& response.equalsIgnoreCase(getActivity().getString(R.string.blank))) {

					showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));

					
				} else {
					JSONObject jo_result = new JSONObject(response);

					String Status = jo_result.getString("Status");
					String error_message = jo_result.getString("ErrorMessage");
					JSONObject jo_order_list;

					if (Status.equals("true")) {
						jo_order_list = jo_result;
						getOrderList(jo_order_list);
					} else {

						// A failed reply with a JSON null ErrorCode shows no dialog at all.
						if (JSONObject.NULL.equals(jo_result.get("ErrorCode"))) {
						} else {

							int error_code = jo_result.getInt("ErrorCode");
							Bundle args = new Bundle();
							args.putInt("not_authorize", error_code);
							
							showErrorDialog(3, args, error_message, null, null, getString(R.string.btn_neutral));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Groups are the orders in mOrderRecived_list; children are the designs of each order's first
	 * product only, and designs of later products are not listed.
	 */
	public class OrderRecivedAdapter extends BaseExpandableListAdapter {

		private Context context;
		

		public OrderRecivedAdapter(Context context) {

			this.context = context;
		}

		/**
		 * Returns the page to request when the user reaches the bottom, or 0 when there is none;
		 * pages hold 10 orders. With 25 orders in total and 10 loaded, totalPage is 3 and nextPage
		 * is 1, so 2 is returned; with 25 loaded, nextPage is 3, which is not below 3, so 0 is
		 * returned.
		 */
		public long getNextPageNumber() {
				
			long nextPageNumber = 0;
			
			if(mOrderRecived_list.size() == 0) return 0;
			
			// Division rounding up gives the page count: 25 orders need 3 pages, 20 need exactly
			// 2.
			long totalPage = new BigDecimal(totalRecivedOrderCount).divide(new BigDecimal(10),RoundingMode.UP).longValue();
			
			long nextPage = new BigDecimal(getGroupCount()).divide(new BigDecimal(10),RoundingMode.UP).longValue();
			
			// An empty list returned 0 above, so paging only continues after the first page has
			// loaded.
			if(totalPage > nextPage){
				nextPageNumber = nextPage+1;
			} else{
				nextPageNumber = 0;
			}
			
			return nextPageNumber;
		}
		
		/**
		 * Returns 1 for an empty list, otherwise the loaded group count divided by 10, rounded up;
		 * for example 15 groups give page 2.
		 */
		public long getCurrentPageNumber() {
			
			long currentPage = 0;
			
			if(mOrderRecived_list.size() == 0) return 1;
			
			currentPage = new BigDecimal(getGroupCount()).divide(new BigDecimal(10),RoundingMode.UP).longValue();
			
			return currentPage;
		}
		
		
		/**
		 * Children come only from product 0's images, matching getChildrenCount, which guards the
		 * case of no products.
		 */
		public Object getChild(int groupPosition, int childPosition) {
			return mOrderRecived_list.get(groupPosition).getProduct().get(0).getImages().get(childPosition);
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		/**
		 * Renders one design row with its quantity, design number and thumbnail.
		 */
		public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
				View view, ViewGroup parent) {

			final TCartDesign item = (TCartDesign) getChild(groupPosition, childPosition);

			if(view == null){
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.row_order_design_item, null);
			}
			
			final TextView tvQuantity = (TextView) view.findViewById(R.id.tvDesginQuantity);
			final TextView tvTitle = (TextView) view.findViewById(R.id.tvDesignTitle);
			final ImageView ivItemImage = (ImageView) view.findViewById(R.id.ivItemImage);
			RelativeLayout rlRowLayout = (RelativeLayout) view.findViewById(R.id.rlParentRow);
			
			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.product_pic_title_font_size));	
			
			tvQuantity.setText(String.valueOf(item.getQuentity()));
			tvTitle.setText(item.getDesignNo());
			
			String productImage = item.getThumb();
			
			// The launcher icon is fetched from the AQuery cache and used as the placeholder or
			// fallback image.
			Bitmap bitmap = aq.getCachedImage(R.drawable.ic_launcher);
			
			// A thumb of "" or the text "null" shows the launcher icon; any other value is loaded
			// as a URL with the icon as preset.
			if(productImage.equals("null") || productImage.equals("")){
				aq.id(ivItemImage).image(bitmap, 1.0f);
			} else {
				aq.id(ivItemImage).image(productImage, true, false, 0, 0, bitmap, 0, 1.0f);
			}

			// The last child closes the card with a bottom border; earlier children keep only the
			// side borders so the rows join the group above.
			if (isLastChild) {
				view.setBackgroundResource(R.drawable.bdr_left_right_bottom);
				rlRowLayout.setBackgroundResource(R.drawable.bdr_bottom);
			} else {
				view.setBackgroundResource(R.drawable.bdr_left_right);
				rlRowLayout.setBackgroundResource(R.drawable.bdr_bottom);
			}
			
			return view;
		}

		/**
		 * Zero children for an order with no products, which also keeps getChild from reading
		 * product 0 of an empty list.
		 */
		public int getChildrenCount(int groupPosition) {
			if (mOrderRecived_list.get(groupPosition).getProduct().isEmpty()) return 0;
			return mOrderRecived_list.get(groupPosition).getProduct().get(0).getImages().size();
		}

		public Object getGroup(int groupPosition) {
			return mOrderRecived_list.get(groupPosition);
		}

		public int getGroupCount() {
			return mOrderRecived_list.size();
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		/**
		 * Renders one order card: from, to and agent sections, order number, total quantity, date,
		 * status, and the first product's panel when expanded.
		 */
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View view, ViewGroup parent) {

			final TCartCompany item = (TCartCompany) getGroup(groupPosition);

			if(view == null){
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.row_order_company_item, null);
			}
			
			LinearLayout llFrom = (LinearLayout) view.findViewById(R.id.llOrderFrom);
			LinearLayout llTo = (LinearLayout) view.findViewById(R.id.llOrderTo);
			LinearLayout llAgent = (LinearLayout) view.findViewById(R.id.llOrderAgent);
			
			TextView tvFromTitle = (TextView) view.findViewById(R.id.tvOrderFrom);
			TextView tvFromName = (TextView) view.findViewById(R.id.tvFromCompanyName);
			ImageView ivFromImage = (ImageView) view.findViewById(R.id.ivFromCompanyProfilePic);
			
			TextView tvToTitle = (TextView) view.findViewById(R.id.tvOrderTo);
			TextView tvToName = (TextView) view.findViewById(R.id.tvToCompanyName);
			ImageView ivToImage = (ImageView) view.findViewById(R.id.ivToCompanyProfilePic);
			
			TextView tvAgentTitle = (TextView) view.findViewById(R.id.tvAgent);
			TextView tvAgentName = (TextView) view.findViewById(R.id.tvAgentName);
			ImageView ivAgentImage = (ImageView) view.findViewById(R.id.ivAgentProfilePic);
			
			final TextView tvProductCount = (TextView) view.findViewById(R.id.tvProductCount);
			TextView tvOrderNo = (TextView) view.findViewById(R.id.tvOrderNo);
			final ImageView ivOrderStatus = (ImageView) view.findViewById(R.id.ivOrderStaus);
			TextView tvOrderDate = (TextView) view.findViewById(R.id.tvOrderDate);
			final ImageView ivDecline = (ImageView) view.findViewById(R.id.ivDeclineIcon);
			final ImageView ivAccept = (ImageView) view.findViewById(R.id.ivAcceptIcon);
			
			int quentity = 0;
			
			// designs count by their own quantity, products without designs by the product quantity
			for(int i=0; i<item.getProduct().size(); i++){
				if(item.getProduct().get(i).getImages().size()>0) {
					for(int j=0; j<item.getProduct().get(i).getImages().size(); j++){
						quentity += item.getProduct().get(i).getImages().get(j).getQuentity();
					}
				}
				else
					quentity += item.getProduct().get(i).getQuantity();
			}
			
			// The launcher icon stands in for any profile image whose path is empty.
			Bitmap bitmap_default = aq.getCachedImage(R.drawable.ic_launcher);
			
			// A name that is empty or "null" in any case leaves its section hidden, and its image
			// is not loaded.
			llFrom.setVisibility(View.GONE);
			llTo.setVisibility(View.GONE);
			llAgent.setVisibility(View.GONE);
			if (!item.getOrderdetail().getOrderFrom().toString().equals("") && !item.getOrderdetail().getOrderFrom().toString().equalsIgnoreCase("null"))
			{
				llFrom.setVisibility(View.VISIBLE);
				tvFromName.setText(item.getOrderdetail().getOrderFrom());
				
				if(item.getOrderdetail().getOrderFromImage().equals("")){
					aq.id(ivFromImage).image(bitmap_default, 1.0f);
				} else {
					aq.id(ivFromImage).image(item.getOrderdetail().getOrderFromImage(), true, false, 0, 0, bitmap_default, 0, 1.0f);
				}
				
			} 
			
			if (!item.getOrderdetail().getOrderTo().toString().equals("") && !item.getOrderdetail().getOrderTo().toString().equalsIgnoreCase("null"))
			{
				llTo.setVisibility(View.VISIBLE);
				tvToName.setText(item.getOrderdetail().getOrderTo());

				if(item.getOrderdetail().getOrderToImage().equals("")){
					aq.id(ivToImage).image(bitmap_default, 1.0f);
				} else {
					aq.id(ivToImage).image(item.getOrderdetail().getOrderToImage(), true, false, 0, 0, bitmap_default, 0, 1.0f);
				}
			}
			
			if (!item.getOrderdetail().getAgentName().toString().equals("") && !item.getOrderdetail().getAgentName().toString().equalsIgnoreCase("null"))
			{
				llAgent.setVisibility(View.VISIBLE);
				tvAgentName.setText(item.getOrderdetail().getAgentName());
				
				if(item.getOrderdetail().getAgentImage().equals("")){
					aq.id(ivAgentImage).image(bitmap_default, 1.0f);
				} else {
					aq.id(ivAgentImage).image(item.getOrderdetail().getAgentImage(), true, false, 0, 0, bitmap_default, 0, 1.0f);
				}
			}
			
			// The total shown is the sum worked out above: designs of quantities 2 and 3 plus a
			// product of quantity 4 without designs give 9.
			tvOrderNo.setText("Order# "+ item.getOrderdetail().getOrderNo());
			tvProductCount.setText(String.valueOf(quentity));
			// The order date is reformatted between the server's ISO-style pattern with
			// milliseconds and a day-first 12-hour pattern.
			tvOrderDate.setText(UTILS.getFormattedDate("dd/MM/yyyy hh:mm a", "yyyy-MM-dd'T'HH:mm:ss.SSS", item.getOrderdetail().getOrderDate()));		
			
			// Status 2 shows the accepted badge and status 3 the declined badge, both hiding the
			// buttons; any other status shows the accept and decline buttons instead.
			if(item.getOrderdetail().getOrderStatus() == 2){
				ivOrderStatus.setImageResource(R.drawable.accepted_btn);
				ivOrderStatus.setVisibility(View.VISIBLE);
				ivAccept.setVisibility(View.GONE);
				ivDecline.setVisibility(View.GONE);
			}
			else if(item.getOrderdetail().getOrderStatus() == 3){
				ivOrderStatus.setImageResource(R.drawable.declined_btn);
				ivOrderStatus.setVisibility(View.VISIBLE);
				ivAccept.setVisibility(View.GONE);
				ivDecline.setVisibility(View.GONE);
			}
			else {
				ivOrderStatus.setVisibility(View.GONE);
				ivAccept.setVisibility(View.VISIBLE);
				ivDecline.setVisibility(View.VISIBLE);
			}
			
			
			// Listeners are set on every bind, so a recycled row always acts on the order it
			// currently shows.
			ivAccept.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Bundle args = new Bundle();
					args.putParcelable("order", item);
					
					showReasonDialog(CONFIRMATION_ACCEPT_ORDER_REQUEST_ID, args,
							getString(R.string.message_confirm_accept_order, item.getOrderdetail().getOrderNo()),
							getString(R.string.btn_submit), getString(R.string.btn_cancel), true);
				}
			});
			
			ivDecline.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Bundle args = new Bundle();
					args.putParcelable("order", item);
					
					showReasonDialog(CONFIRMATION_DECLINED_ORDER_REQUEST_ID, args,
							getString(R.string.message_confirm_decline_order, item.getOrderdetail().getOrderNo()),
							getString(R.string.btn_submit), getString(R.string.btn_cancel), false);
				}
			});

			// for ProductItem Details
			if (item.getProduct().isEmpty()) {
				view.setBackgroundResource(R.drawable.bdr_top_left_right_bottom);
				view.findViewById(R.id.llProduct).setVisibility(View.GONE);
				return view;
			}
			// Only the first product appears in the card's panel, as with the children.
			TCartProduct product_item = item.getProduct().get(0);

			View view_product_details = view.findViewById(R.id.llProduct);
			TextView tv_product_title = (TextView) view_product_details.findViewById(R.id.tvProductTitle);
			LinearLayout ll_product_quantity = (LinearLayout) view_product_details.findViewById(R.id.Productivll_Quantity);
			TextView tv_product_quantity = (TextView) view_product_details.findViewById(R.id.tvProductQuantity);
			
			tv_product_title.setText(product_item.getItemName());
			
			// When expanded, the open bottom border lets the design rows continue the card; with
			// no designs there are no children, so the quantity is shown and the border is closed.
			if (isExpanded) {
				
				view.setBackgroundResource(R.drawable.bdr_top_left_right);
				view_product_details.setVisibility(View.VISIBLE);
				
				if (product_item.getImages() != null && product_item.getImages().size() > 0){
					ll_product_quantity.setVisibility(View.GONE);
				} 
				else {
					ll_product_quantity.setVisibility(View.VISIBLE);
					tv_product_quantity.setText(product_item.getQuantity() + " ");
					view.setBackgroundResource(R.drawable.bdr_top_left_right_bottom);
					
				}
			} else {
				// Collapsed cards hide the product panel and draw a closed border.
				view.setBackgroundResource(R.drawable.bdr_top_left_right_bottom);
				view_product_details.setVisibility(View.GONE);
			}

			
			return view;
		}

		/**
		 * Group and child ids are their positions in the list.
		 */
		public boolean hasStableIds() {
			return true;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

}
