/*
 * Shows the signed-in company's placed orders as an expandable list that loads ten rows per page
 * from the server. init loads the preferences, wires the scroll listener and adapter, and starts
 * the first request. GetOrderPlaced posts the company id, page number and session token, then
 * passes a successful reply to getOrderList. getOrderList parses the reply into mOrderPlaced_list,
 * which the inner adapter reads, and refreshes the list. Each group row is one company order, and
 * its children are the design images of that order's first product. An error reply with code -109
 * clears the preferences and sends the user to the login screen.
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
 * Fragment that owns the order list and the adapter. It also receives the button callbacks from
 * the three dialog types it can show.
 */
public class OrderPlaced extends Fragment implements ComponentErrorDialog.onErrorDialogActionListener, CommonAlertDialog.onCommonAlertDialogActionListener,
        ComponentConfirmationDialog.onConfirmationDialogActionListener{
	private static final String TAG = OrderPlaced.class.getSimpleName();
	/**
	 * The host activity, cast in onAttach. It is used only to show the drawer toggle.
	 */
	private FragCommunicator mFragCommunicator;
	private ExpandableListView lvOrderPlace;
	private PrefsManager mPrefs;
	/**
	 * Read from preferences in init and sent with each page request. CompanyId and SessionToken
	 * are the values that go into the request.
	 */
	private String SessionToken,CompanyId,CompanyUserId,CompanyTypeId;
	/**
	 * When true, getAllOrderPlaced sends no request and the list stays empty.
	 */
	private boolean isGuestUser;
	/**
	 * Total order count reported by the server. getNextPageNumber divides it by ten to get the
	 * page count.
	 */
	private int totalRecivedOrderCount = 0;
	/**
	 * Backing data for the adapter. getAllOrderPlaced clears it, and each parsed page is appended
	 * to it, so pages build up in the order they arrive.
	 */
	private ArrayList<TCartCompany>mOrderPlaced_list = new ArrayList<TCartCompany>();
	private OrderPlacedAdapter mAdapter;
	private AQuery aq;
	/**
	 * Request codes put on the accept and decline confirmation dialogs. The confirmation callbacks
	 * in this class do nothing with them.
	 */
	private static final int CONFIRMATION_ACCEPT_ORDER_REQUEST_ID = 301;
	private static final int CONFIRMATION_DECLINED_ORDER_REQUEST_ID = 302;
	/**
	 * Set while a next-page request is pending, so idle scroll events at the list end do not start
	 * a second request. onPostExecute clears it.
	 */
	private boolean flag_loading = false;
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	 
	    try {
	    	mFragCommunicator = (FragCommunicator) activity;
	    } catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString() + " must implement FragCommunicator");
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    // The preferences must be loaded before init runs, because init reads the company ids and
	    // the guest flag from mPrefs straight away.
	    View rootView = inflater.inflate(R.layout.frag_order_placed, container, false);
	    updateToolBar();
		mPrefs = new PrefsManager();
		mPrefs.getPrefs(getActivity().getApplicationContext());
		init(rootView);
	    return rootView;
	}
	/**
	 * Sets the action bar to show only the order title, with no home or up button, and keeps the
	 * drawer toggle visible.
	 */
	public void updateToolBar() {
		updateDrawerToggle();  		
	    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.order));
	    ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
	    ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	    ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE); // show title only
	    updateDrawerToggle();
	}
	
	// Methods to update ActionBar drawer toggle
	public void updateDrawerToggle() {
		mFragCommunicator.updateDrawerToggleVisibility(true);
	}
	
	/**Initializing Parameter 
	 * @param view**/
	private void init(View view) {
		CompanyTypeId = mPrefs.getString("companytypeid", "");
		CompanyUserId = mPrefs.getString("companyuserid", "");		
		CompanyId = mPrefs.getString("companyid", "");
		SessionToken = UTILS.getSessionToken(getActivity().getApplicationContext());
		isGuestUser = mPrefs.getBoolean("guestuser", false);
		aq = new AQuery(getActivity());
		lvOrderPlace = (ExpandableListView) view.findViewById(R.id.listOrderPlace);
		mAdapter = new OrderPlacedAdapter(getActivity());
		lvOrderPlace.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount counts the flattened rows, so open groups add their child rows to this
				// threshold.
				int threshold = lvOrderPlace.getCount();
				if(scrollState == SCROLL_STATE_IDLE){
					// A next page is asked for only once scrolling stops with the last row on
					// screen.
					if(lvOrderPlace.getLastVisiblePosition() >= threshold -1 ){
						if(UTILS.isNetworkAvailable(getActivity())){
							if(!flag_loading){
								flag_loading = true;
								// getNextPageNumber returns 0 when the list is empty or every page
								// is already loaded, and no request is sent then.
								long nextPage = mAdapter.getNextPageNumber();
								if(nextPage!= 0)
									new GetOrderPlaced(mAdapter.getNextPageNumber()).execute();
							}
						}else{
							// With no network at the list end, an error dialog is shown in place
							// of a page load.
							showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null,getString(R.string.btn_neutral));
						}
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	    getAllOrderPlaced();
		lvOrderPlace.setAdapter(mAdapter);
		lvOrderPlace.setGroupIndicator(null);
		lvOrderPlace.setChildIndicator(null);
		lvOrderPlace.setChildDivider(getResources().getDrawable(R.color.transparent_white));
		lvOrderPlace.setDivider(getResources().getDrawable(R.color.transparent_white));
		lvOrderPlace.setDividerHeight(0);
	}
	
	/** Get All Placed Order API**/
	private void getAllOrderPlaced() {
		mOrderPlaced_list.clear();
		updateOrderList();
		if(!isGuestUser){
			if(UTILS.isNetworkAvailable(getActivity())){
				new GetOrderPlaced(mAdapter.getCurrentPageNumber()).execute();
			}else{
				showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null,getString(R.string.btn_neutral));
			}
		}
	}
	/** Order placed List API Response HERE**/
	public void getOrderList(JSONObject response) {
    	try {
    		if(!JSONObject.NULL.equals(response.get("TotalOrderCount"))){    			
    			totalRecivedOrderCount = response.getInt("TotalOrderCount");
    		}    		
    		if(!JSONObject.NULL.equals(response.get("CompanyWiseList")))  			
	    		{
	    			// Getting JSON Array node "CompanyWiseList"
	    			JSONArray jArray = response.getJSONArray("CompanyWiseList");
	    			int lenghth = jArray.length();
	    			if(jArray.length()>10){
	    				lenghth = jArray.length()-1;
	    			}
	    			// Each entry supplies the company fields, the order details and an optional
	    			// LstProduct array. Each product can carry an LstImages array of designs.
	    			for (int i = 0; i < lenghth; i++) {
	    				ArrayList<TCartProduct> product = new ArrayList<TCartProduct>();
	    				JSONObject item = jArray.getJSONObject(i);
	    				int CompanyID = item.getInt("CompanyID");
	    	    		String CompanyName = item.getString("CompanyName");
	    	    		String CompanyImage = item.getString("CompanyImage");
	    	    		
	    	    		// Getting data from order detail
	    	    		String OrderNo = item.getString("OrderNo");
	    	    		int OrderId = item.getInt("OrderID");
	    	    		int OrderStatus = item.getInt("OrderStatus");
	    	    		String OrderDate = item.getString("OrderDate");
	    	    		boolean IsAcceptDecline = item.getBoolean("IsAcceptDecline");
	    	    		String FromCompanyName = item.getString("FromCompanyName");
	    	    		String ToCompanyName = item.getString("ToCompanyName");
	    	    		String AgentName = item.getString("AgentName");
	    	    		String FromCompanyImage = item.getString("FromCompanyImage");
	    	    		String ToCompanyImage = item.getString("ToCompanyImage");
	    	    		String AgentImage = item.getString("AgentImage");
	    	    		String Reason = item.getString("Reason");
	    				// If LstProduct is JSON null, the company is still added with an empty
	    				// product list. The adapter then shows the order row with no product
	    				// section.
	    				if(!JSONObject.NULL.equals(item.get("LstProduct"))){
		    	    		// Getting JSON Array "LstProduct"
		    	    		JSONArray LstProduct = item.getJSONArray("LstProduct");
		    	    		for (int j = 0; j < LstProduct.length(); j++) {
		    	    			ArrayList<TCartDesign>list = new ArrayList<TCartDesign>();
		    	    			JSONObject cart = LstProduct.getJSONObject(j);
		    	    			// Getting product id and item name from LstProduct
		        	    		int ProductID = cart.getInt("ProductID");
		        	    		String ItemName = cart.getString("ItemName");
		        	    		int pQty = cart.getInt("Quantity");
		    	    			// A product with LstImages null gets an empty design list. Its own
		    	    			// Quantity is then the count used in the group row.
		    	    			if(!JSONObject.NULL.equals(cart.get("LstImages"))){   		    	    			
		    	    				// Getting JSON Array "LstImages" from LstProduct
				    	    		JSONArray LstImages = cart.getJSONArray("LstImages");
				    	    		for (int k = 0; k < LstImages.length(); k++) {
				    	    			JSONObject image = LstImages.getJSONObject(k);
				        	    		int ItemImageId = image.getInt("ItemImageId");
				        	    		String DesignNo = image.getString("DesignNo");
				        	    		String ImagePath = image.getString("ImagePath");
				        	    		String Thumb = image.getString("Thumb");		        	    		
				        	    		int Quantity = image.getInt("Quantity");
				        	    		TCartDesign cartdesign = new TCartDesign(ItemImageId, ImagePath, DesignNo, Thumb, Quantity);
				        	    		list.add(cartdesign);
				    	    		}
		    	    			}	    	    			
		    	    			// The two empty strings fill constructor arguments that this reply
		    	    			// does not supply.
		    	    			TCartProduct prod = new TCartProduct(ProductID, "", ItemName, "", pQty, list);
		    	    			product.add(prod);
		    	    		}
	    				}		    					        							    		
	    	    		// The order detail and the product list are wrapped in one TCartCompany,
	    	    		// which becomes one group row.
	    	    		TCartOrderDetail detail = new TCartOrderDetail(OrderNo, OrderId, OrderStatus, OrderDate, IsAcceptDecline, FromCompanyName, ToCompanyName, AgentName, FromCompanyImage, ToCompanyImage, AgentImage,Reason);
	    	    		TCartCompany company = new TCartCompany(CompanyID, CompanyName, CompanyImage, product, detail);	    	    		
	    	    		mOrderPlaced_list.add(company);
	        		}
	    		}
    		updateOrderList();
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	UTILS.longInfo(TAG,mOrderPlaced_list.toString());
	}
	
	/**
	 * Tells the adapter to redraw, after a clear or after new entries are appended.
	 */
	private void updateOrderList(){
		mAdapter.notifyDataSetChanged();
	}
	
	/*********************************
	 LOCAL METHODS
	 *********************************/

	/** METHOD TO SHOW CONFIRMATION POPUP **/
	@SuppressWarnings("deprecation")
	private void showConfirmationDialog(int requestcode, Bundle bundle,
			String message, String positive, String negative, String neutral) {

		// The tag check keeps a second confirmation dialog from stacking on one already shown.
		// Setting this fragment as the target lets the dialog reach its listener callbacks.
		if (!hasExistingPopup("confirmation_dialog")) {
			DialogFragment dialog = ComponentConfirmationDialog.newInstance(false, requestcode, bundle, message, positive, negative, neutral);
			dialog.setTargetFragment(this, requestcode);
			
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			dialog.show(ft, "confirmation_dialog");
		}
	}

	/** METHOD TO SHOW ALERT POPUP **/
	@SuppressWarnings("deprecation")
	private void showAlertDialog(int requestcode, Bundle bundle, String message,
			String positive, String negative) {

		// Same duplicate guard and target wiring as the confirmation dialog, under the tag
		// alert_dialog.
		if (!hasExistingPopup("alert_dialog")) {
			DialogFragment dialog = CommonAlertDialog.newInstance(false, requestcode, bundle, message, positive, negative);
			dialog.setTargetFragment(this, requestcode);
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			dialog.show(ft, "alert_dialog");
		}
	}

	/** METHOD TO SHOW ERROR POPUP **/
	@SuppressWarnings("deprecation")
	private void showErrorDialog(int requestcode, Bundle bundle, String message,
			String positive, String negative, String neutral) {

		// Guarded by the tag error_dialog, so a second error raised while one is open is dropped.
		// The bundle is passed on so the neutral callback can read the error code.
		if (!hasExistingPopup("error_dialog")) {
			DialogFragment dialog = ComponentErrorDialog.newInstance(false, requestcode, bundle, message, positive, negative, neutral);
			dialog.setTargetFragment(this, requestcode);
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			dialog.show(ft, "error_dialog");
		}
	}

	/** HELPER METHODS TO CHECK IF POPUP EXISTS **/
	private boolean hasExistingPopup(String tag) {

		// True only when a fragment with this tag is present in the fragment manager the popups
		// are shown in.
		boolean doesExists = false;
		FragmentManager fm = getFragmentManager();
		Fragment fragment = fm.findFragmentByTag(tag);
		if (fragment != null) {
			doesExists = true;
		}
		return doesExists;

	}
	
	/**
	 * Fetches one page of placed orders off the main thread while a progress dialog that cannot be
	 * cancelled blocks input.
	 */
	private class GetOrderPlaced extends AsyncTask<Void, Void, Void> {
		/**
		 * Starts empty, so if the request throws, handleResponse gets this empty text instead of a
		 * server reply.
		 */
		private String response = "";
		private ProgressDialog progressDialog;
		long timeElapsed;
		/**
		 * The page number is turned into a string once, because it is sent as a form value.
		 */
		String PageNumber;
		public GetOrderPlaced(long currentPageNumber) {
			PageNumber = String.valueOf(currentPageNumber);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle(getResources().getString(R.string.progress_title));
			progressDialog.setMessage(getResources().getString(R.string.progress_message));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				long startTime = System.nanoTime();
				List<NameValuePair> nvps = new ArrayList<NameValuePair>();  		
				// Form fields posted to GET_PLACED_ORDER: company id, page number and session
				// token, in that order. The log line below relies on that order.
				nvps.add(new BasicNameValuePair("CompanyID", String.valueOf(CompanyId)));
				nvps.add(new BasicNameValuePair("PageNumber", PageNumber));
				nvps.add(new BasicNameValuePair("SessionToken",SessionToken));
				response = WebAPIRequest.performRequestAsString(API.GET_PLACED_ORDER.URL,"POST", nvps);		
				long estimatedTime = System.nanoTime() - startTime;
				timeElapsed = estimatedTime;
				// the session token is kept out of the log
				Log.d(TAG, nvps.subList(0, 2).toString());
				UTILS.longInfo(TAG, response.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The progress dialog is dismissed before the reply is handled, so any error dialog
			// appears on its own. flag_loading is reset last, which allows the next page load.
			progressDialog.dismiss();
			handleResponse();
			flag_loading = false;
		}
		/**
		 * A reply that matches the blank string resource, ignoring case, shows a no-response
		 * error. Otherwise a Status of true passes the JSON to getOrderList. A false Status with a
		 * non-null ErrorCode shows the server's message, with the code in the bundle under
		 * not_authorize. A false Status with a null ErrorCode shows nothing.
		 */
		private void handleResponse() {
			try {
				if (response != null && response.equalsIgnoreCase(getActivity().getString(R.string.blank))) {					
					showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));					
				} else {
					JSONObject jsonResponse = new JSONObject(response);
					String errorMessage = jsonResponse.getString("ErrorMessage");
					// Status is read as text and compared to "true", so a JSON boolean true and
					// the string "true" both count as success.
					boolean Status = jsonResponse.getString("Status").equals("true");
					if (Status) {
						getOrderList(jsonResponse);
					}else {						
						if (!JSONObject.NULL.equals(jsonResponse.get("ErrorCode"))) {		    				
		    				int errorCode = jsonResponse.getInt("ErrorCode");		    				
		    				Bundle bundle = new Bundle();
	    					bundle.putInt("not_authorize", errorCode);
	    					showErrorDialog(3, bundle, errorMessage, null, null, getString(R.string.btn_neutral));
		    			}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/** DIALOG CALLBACK **/
	@Override
	public void onPostiveButtonClicked(int requestcode, Bundle bundle) {

	}

	@Override
	public void onNegativeButtonClicked(int requestcode, Bundle bundle) {

	}

	@Override
	public void onNeutralButtonClicked(int requestcode, Bundle bundle) {

	}

	@Override
	public void onAlertPositiveButtonClicked(int requestcode, Bundle bundle) {

	}
	@Override
	public void onAlertNegativeButtonClicked(int requestcode, Bundle bundle) {

	}

	@Override
	public void onErrorPostiveButtonClicked(int requestcode, Bundle bundle) {

	}

	@Override
	public void onErrorNegativeButtonClicked(int requestcode, Bundle bundle) {

	}

	@Override
	public void onErrorNeutralButtonClicked(int requestcode, Bundle bundle) {
		// -109: session is no longer valid, log the user out
		if (bundle != null && bundle.getInt("not_authorize") == -109) {
			// Preferences are reloaded, cleared and committed before LoginActivity starts.
			// Finishing this activity then takes it off the back stack.
			mPrefs.getPrefs(getActivity().getApplicationContext());
			mPrefs.editPrefs();
			mPrefs.clearAllPrefs();
			mPrefs.commitPrefs();
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
			getActivity().finish();
		}
	}	

	/**
	 * Expandable adapter over mOrderPlaced_list. Each group is one company order, and each child
	 * is a design image of that order's first product. It also works out the page numbers.
	 */
	public class OrderPlacedAdapter extends BaseExpandableListAdapter{
		private Context context;
	    
	    public OrderPlacedAdapter(Context context) {
	    	this.context = context;
	    }
	    
	    /** Help Methods to Find Page Number **/
	    public long getNextPageNumber(){
	    	long nextPageNumber = 0;    	
	    	if(mOrderPlaced_list.size() == 0){
	    		return nextPageNumber;
	    	}
	    	/** Converting the Total Received Records and Rows count kept for single page to BigDecimal**/
	    	BigDecimal totalCount = new BigDecimal(totalRecivedOrderCount);
			BigDecimal rowsInPage = new BigDecimal(10);
			/** Calculating total number of pages that can be generated out of all the records received**/
			long totalPages = totalCount.divide(rowsInPage,RoundingMode.UP).longValue();
			/** Calculating total number of pages that have been already loaded and are visible in the adapter**/
			BigDecimal listedItemCount = new BigDecimal(getGroupCount());
			long loadedPages = listedItemCount.divide(rowsInPage,RoundingMode.UP).longValue();		
			if(totalPages > loadedPages){
				/** Setting the next page to be loaded**/
				nextPageNumber = loadedPages + 1;
			}
	    	return nextPageNumber;
	    }
	    /**
	     * Returns 1 when the list is empty. Otherwise it returns the rows loaded divided by ten,
	     * rounded up: 15 rows give page 2.
	     */
	    public long getCurrentPageNumber() {
			long currentPage = 1;
			if(mOrderPlaced_list.size() == 0){
				return currentPage;
			}else{
				BigDecimal rowsInPage = new BigDecimal(10);
				BigDecimal listedItemCount = new BigDecimal(getGroupCount());
				currentPage = listedItemCount.divide(rowsInPage,RoundingMode.UP).longValue();		
			}
			return currentPage;
		}
	    
	    @Override
	    public Object getChild(int groupPosition, int childPosititon) {
	        // Only the first product's images are children, which matches getChildrenCount.
	        return  mOrderPlaced_list.get(groupPosition).getProduct().get(0).getImages().get(childPosititon);
	    }
	 
	    @Override
	    public long getChildId(int groupPosition, int childPosition) {
	        // Child and group ids are plain positions, which hasStableIds reports as stable.
	        return childPosition;
	    }
	    
	    /**
	     * Caches the child row's views in the row's tag, so a recycled row does not look them up
	     * again.
	     */
	    class ViewHolder {
	    	
	    	TextView tvTitle,tvQuantity;
			ImageView ImageProduct;
			RelativeLayout rlmain;
	    }
	 
		    /**
		     * Fills a design row with its quantity, design number and thumbnail. An empty
		     * thumbnail or the literal text "null" shows the cached launcher icon instead.
		     */
		    @Override
        public View getChildView(int groupPosition, final int childPosition,
           		boolean isLastChild, View convertView, ViewGroup parent) {           
		    	ViewHolder holder = null;
	            final TCartDesign children = (TCartDesign) getChild(groupPosition,childPosition);
	            if (convertView == null) {
	            	 holder = new ViewHolder();
	                    LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                    convertView = inflater.inflate(R.layout.row_order_design_item, null);
	                   
	                    holder.tvQuantity = (TextView) convertView.findViewById(R.id.tvDesginQuantity);	
	                    holder.tvTitle = (TextView) convertView.findViewById(R.id.tvDesignTitle);	
	                    holder.ImageProduct = (ImageView) convertView.findViewById(R.id.ivItemImage);
	                    holder.rlmain = (RelativeLayout)convertView.findViewById(R.id.rlParentRow);
	                    convertView.setTag(holder);
	            } 
	            else{
	            	holder = (ViewHolder) convertView.getTag();
	            }
	            // Text size is set on every bind, so recycled rows always pick up the resource
	            // value.
	            holder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getInteger(R.integer.product_pic_title_font_size));
	                Bitmap icon_product_image = aq.getCachedImage(R.drawable.ic_launcher);
	                holder.tvQuantity.setText(String.valueOf(children.getQuentity()));
	                holder.tvTitle.setText(children.getDesignNo());
	                String imgUrl = children.getThumb();
	                if (!imgUrl.equals("null") && !imgUrl.equals("")) {
	                	aq.id(holder.ImageProduct).image(imgUrl, true, false, 0, 0, icon_product_image, 0, 1.0f);
	                }else{
	                	aq.id(holder.ImageProduct).image(icon_product_image,1.0f);
	                }				
	                // The last child gets a border with a bottom edge, closing the group's box.
	                // Other children get only the side borders.
	                if(isLastChild){
	                	convertView.setBackgroundResource(R.drawable.bdr_left_right_bottom);
	                	holder.rlmain.setBackgroundResource(R.drawable.bdr_bottom);
	                }else{
	                	convertView.setBackgroundResource(R.drawable.bdr_left_right);
	                	holder.rlmain.setBackgroundResource(R.drawable.bdr_bottom);
	                }
	            	
            return convertView;
        }
	    
	    @Override
	    public int getChildrenCount(int groupPosition) {
	 
	        // A group with no products has no children. Otherwise the count is the first product's
	        // image count.
	        if (mOrderPlaced_list.get(groupPosition).getProduct().isEmpty()) return 0;
	        return mOrderPlaced_list.get(groupPosition).getProduct().get(0).getImages().size();
	    }
	 
	    @Override
	    public Object getGroup(int groupPosition) {
	        return mOrderPlaced_list.get(groupPosition);
	    }
	 
	    @Override
	    public int getGroupCount() {
	        return mOrderPlaced_list.size();
	    }
	 
	    @Override
	    public long getGroupId(int groupPosition) {
	        return groupPosition;
	    }
	 
		@Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
	    	final TCartCompany item = (TCartCompany)getGroup(groupPosition);
	    	TextView tvProductTitle = null,
	    			 tvOrderNo = null ,
	    			 tvOrderDate = null ,
	    			 tvProductCount = null,
	    			 tvFromCompanyName = null,
	    			 tvToCompanyName = null,
	    			 tvAgentName = null,
	    			 tvOrderFrom = null,
	    			 tvOrderTo = null,
	    			 tvAgent = null,
	    			 tvproductQauntity= null,
	    			 tvReason =null;
			ImageView ivFromCompanyProfilePic = null,
	    			 ivToCompanyProfilePic = null,
	    			 ivAgentProfilePic = null,
	    			 ivOrderStaus = null,
	    			 ivDeclineIcon = null,
	    			 ivAcceptIcon =null;
			LinearLayout llFromCompany,
						 llToCompany,
	    				 llAgent,
	    				 ll_Quantity;
			RelativeLayout rlRow6;
			View llProduct;
	    	
	        if (convertView == null) {
	            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            convertView = inflater.inflate(R.layout.row_order_company_item, null);
	        } 	
	        llFromCompany = (LinearLayout)convertView.findViewById(R.id.llOrderFrom);
	        llToCompany = (LinearLayout)convertView.findViewById(R.id.llOrderTo);
	        llAgent = (LinearLayout)convertView.findViewById(R.id.llOrderAgent);	        
	        rlRow6 = (RelativeLayout)convertView.findViewById(R.id.llRow6);	        
	        
	        tvOrderFrom = (TextView)convertView.findViewById(R.id.tvOrderFrom);
	        tvFromCompanyName = (TextView)convertView.findViewById(R.id.tvFromCompanyName);
	        ivFromCompanyProfilePic = (ImageView)convertView.findViewById(R.id.ivFromCompanyProfilePic);
	        
	        tvOrderTo = (TextView)convertView.findViewById(R.id.tvOrderTo);
	        tvToCompanyName = (TextView)convertView.findViewById(R.id.tvToCompanyName);
	        ivToCompanyProfilePic = (ImageView)convertView.findViewById(R.id.ivToCompanyProfilePic);
	        
	        tvAgent = (TextView)convertView.findViewById(R.id.tvAgent);
	        tvAgentName = (TextView)convertView.findViewById(R.id.tvAgentName);
	        ivAgentProfilePic = (ImageView)convertView.findViewById(R.id.ivAgentProfilePic);
	        
	        tvProductCount = (TextView)convertView.findViewById(R.id.tvProductCount);
			tvOrderNo = (TextView)convertView.findViewById(R.id.tvOrderNo);
			ivOrderStaus= (ImageView)convertView.findViewById(R.id.ivOrderStaus);
			tvOrderDate = (TextView)convertView.findViewById(R.id.tvOrderDate);
			
			ivDeclineIcon = (ImageView)convertView.findViewById(R.id.ivDeclineIcon);
			ivAcceptIcon = (ImageView)convertView.findViewById(R.id.ivAcceptIcon);
						
	        tvReason = (TextView)convertView.findViewById(R.id.tvReason);	        	        	        
	        	        
	        /** View for Product**/
			llProduct = convertView.findViewById(R.id.llProduct);
			tvProductTitle = (TextView) llProduct.findViewById(R.id.tvProductTitle);
			ll_Quantity = (LinearLayout) llProduct.findViewById(R.id.Productivll_Quantity);
			tvproductQauntity = (TextView) llProduct.findViewById(R.id.tvProductQuantity);
			
			// Item count for the row. Each product adds its designs' quantities, or its own
			// quantity if it has no designs. Example: designs 2 and 3 plus a product of 4 with no
			// designs gives 9.
			int productCount = 0;
			for(int k=0;k<item.getProduct().size();k++){
				if(item.getProduct().get(k).getImages().size()> 0){
					for(int j= 0; j < item.getProduct().get(k).getImages().size();j++){
						productCount = productCount + item.getProduct().get(k).getImages().get(j).getQuentity();
					}				
				}else{
					productCount = productCount + item.getProduct().get(k).getQuantity();
				}
			}
        
	        Bitmap icon_product_image = aq.getCachedImage(R.drawable.ic_launcher);
			// Empty or literal "null" names leave the section hidden. It is only made visible
			// when a name is present.
			llFromCompany.setVisibility(View.GONE);
			llToCompany.setVisibility(View.GONE);
			llAgent.setVisibility(View.GONE);
			if (!item.getOrderdetail().getOrderFrom().toString().isEmpty() && !item.getOrderdetail().getOrderFrom().toString().equalsIgnoreCase("null")) {
				llFromCompany.setVisibility(View.VISIBLE);
				tvFromCompanyName.setText(item.getOrderdetail().getOrderFrom());
				if(item.getOrderdetail().getOrderFromImage().equals("")){
					 aq.id(ivFromCompanyProfilePic).image(icon_product_image,1.0f);
				}else{
					 aq.id(ivFromCompanyProfilePic).image(item.getOrderdetail().getOrderFromImage(), true, false, 0, 0, icon_product_image, 0, 1.0f);
				}				
			}
			if (!item.getOrderdetail().getOrderTo().toString().isEmpty() && !item.getOrderdetail().getOrderTo().toString().equalsIgnoreCase("null")) {
				llToCompany.setVisibility(View.VISIBLE);
				tvToCompanyName.setText(item.getOrderdetail().getOrderTo());
				if(item.getOrderdetail().getOrderToImage().equals("")){
					 aq.id(ivToCompanyProfilePic).image(icon_product_image,1.0f);
				}else{
					 aq.id(ivToCompanyProfilePic).image(item.getOrderdetail().getOrderToImage(), true, false, 0, 0, icon_product_image, 0, 1.0f);
				}				
			}
			if (!item.getOrderdetail().getAgentName().toString().isEmpty() && !item.getOrderdetail().getAgentName().toString().equalsIgnoreCase("null")) {
				llAgent.setVisibility(View.VISIBLE);
				tvAgentName.setText(item.getOrderdetail().getAgentName());
				if(item.getOrderdetail().getAgentImage().equals("")){
					 aq.id(ivAgentProfilePic).image(icon_product_image,1.0f);
				}else{
					 aq.id(ivAgentProfilePic).image(item.getOrderdetail().getAgentImage(), true, false, 0, 0, icon_product_image, 0, 1.0f);
				}				
			}
			
			// The date is reformatted by UTILS using the two patterns shown.
			tvOrderNo.setText("Order# "+item.getOrderdetail().getOrderNo());
			tvProductCount.setText(""+productCount);			
			tvOrderDate.setText(UTILS.getFormattedDate("dd/MM/yyyy hh:mm a", "yyyy-MM-dd'T'HH:mm:ss.SSS", item.getOrderdetail().getOrderDate()));
			// Status 2 shows the accepted image, 3 the declined image, and any other value the
			// pending image. Each branch hides the accept and decline icons.
			if(item.getOrderdetail().getOrderStatus() == 2){
				ivOrderStaus.setImageResource(R.drawable.accepted_btn);
				ivOrderStaus.setVisibility(View.VISIBLE);
				ivAcceptIcon.setVisibility(View.GONE);
				ivDeclineIcon.setVisibility(View.GONE);
			}else if(item.getOrderdetail().getOrderStatus() == 3){
				ivOrderStaus.setImageResource(R.drawable.declined_btn);
				ivOrderStaus.setVisibility(View.VISIBLE);
				ivAcceptIcon.setVisibility(View.GONE);
				ivDeclineIcon.setVisibility(View.GONE);
			}else{
				ivOrderStaus.setImageResource(R.drawable.pending_btn);
				ivOrderStaus.setVisibility(View.VISIBLE);
				ivAcceptIcon.setVisibility(View.GONE);
				ivDeclineIcon.setVisibility(View.GONE);
			}
			// Each listener captures this row's order and puts it in the dialog bundle under
			// order, tagged with the accept or decline request code.
			ivAcceptIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					b.putParcelable("order", item);
					showConfirmationDialog(CONFIRMATION_ACCEPT_ORDER_REQUEST_ID,
						b,getString(R.string.message_confirm_accept_order, item.getOrderdetail().getOrderNo()),
						getString(R.string.btn_positive), getString(R.string.btn_negative),
						null);
				}
			});
			ivDeclineIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					b.putParcelable("order", item);
					showConfirmationDialog(CONFIRMATION_DECLINED_ORDER_REQUEST_ID,
						b,getString(R.string.message_confirm_decline_order,item.getOrderdetail().getOrderNo()),
						getString(R.string.btn_positive), getString(R.string.btn_negative),
						null);
				}
			});	
			
			
			// An order with no products shows only its header, closed on all sides, and returns
			// early, before get(0) below is reached.
			if (item.getProduct().isEmpty()) {
				convertView.setBackgroundResource(R.drawable.bdr_top_left_right_bottom);
				rlRow6.setVisibility(View.GONE);
				llProduct.setVisibility(View.GONE);
				return convertView;
			}
			TCartProduct product = item.getProduct().get(0);
			tvProductTitle.setText(product.getItemName());
			// The product section and a reason that is not empty and not "null" show only when the
			// group is open. The bottom border stays open there so the child rows can continue the
			// box.
			if(isExpanded){
				convertView.setBackgroundResource(R.drawable.bdr_top_left_right);
				llProduct.setVisibility(View.VISIBLE);
				if (!item.getOrderdetail().getReason().toString().isEmpty() && !item.getOrderdetail().getReason().equalsIgnoreCase("null")) {
					tvReason.setText(item.getOrderdetail().getReason());
					rlRow6.setVisibility(View.VISIBLE);
				}else{
					rlRow6.setVisibility(View.GONE);
				}
				// When the product has designs, the child rows carry the quantities, so the
				// product quantity line is hidden. With no designs that line shows, and the border
				// closes because there are no children.
				if(product.getImages()!=null && product.getImages().size() > 0){
					ll_Quantity.setVisibility(View.GONE);
				}else{
					ll_Quantity.setVisibility(View.VISIBLE);
					tvproductQauntity.setText(product.getQuantity()+" ");
					convertView.setBackgroundResource(R.drawable.bdr_top_left_right_bottom);
				}
			}else{
				convertView.setBackgroundResource(R.drawable.bdr_top_left_right_bottom);
				rlRow6.setVisibility(View.GONE);
				llProduct.setVisibility(View.GONE);
			}
	        return convertView;
	    }
	 
	 
	    @Override
	    public boolean hasStableIds() {
	        // Ids are positions, so they stay stable only while rows are appended to the end. A
	        // full reload clears the list and starts again.
	        return true;
	    }
	 
	    @Override
	    public boolean isChildSelectable(int groupPosition, int childPosition) {
	        return true;
	    }
	}
}
