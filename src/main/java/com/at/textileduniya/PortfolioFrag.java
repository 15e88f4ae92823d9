/*
 * Shows the signed-in company's portfolio as a paged list of product rows, with add, edit, delete,
 * like-list and image-preview actions. Loading starts either from setUserVisibleHint or from init.
 * It runs GetAllCount, which stores server counts in preferences, and GetProductListing, which
 * posts one page request. getCompanyListing then turns the JSON into PortfolioItemList entries
 * appended to arraylist_portfolio_item, and CustomListAdapter renders that list directly.
 * Scrolling to the bottom requests the next page, using flag_loading and totalProductCount as
 * shared state. Deleting goes through confirmation dialog 8, then DeleteProductItem, then a count
 * refresh and a reload from page one.
 */
package com.at.textileduniya;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.CommonLikeCompany;
import com.at.textileduniya.components.commons.ComponentConfirmationDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.PortfolioImage;
import com.at.textileduniya.models.PortfolioItemList;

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
 * Acts as the target fragment of every dialog it opens, passing the dialog id as the request code,
 * so button presses come back through the listener methods below with that same id.
 */
public class PortfolioFrag extends Fragment implements
		ComponentErrorDialog.onErrorDialogActionListener,
		ComponentConfirmationDialog.onConfirmationDialogActionListener {

	private static final String TAG = "PortfolioFrag";

	private ListView listProducts;
	private TextView tvEmptyView;
	private ImageView ivAddbtn;
	private PrefsManager mPrefs;
	public String ItemName, NoofDesign;
	private CustomListAdapter mProductadapter;
	private FragCommunicator mFragCommunicator;
	private DbManager mDbManager;
	private AQuery aq;
	private String CompanyId, CompanyTypeId;
	private Typeface typeRegular, typeBold, typeItalic;
	/**
	 * Backing store read directly by CustomListAdapter. getAllProducts clears it for a full
	 * reload, and getCompanyListing only appends to it, so each page adds rows after the previous
	 * ones.
	 */
	public ArrayList<PortfolioItemList> arraylist_portfolio_item = new ArrayList<PortfolioItemList>();
	/**
	 * Static, so every instance of this fragment shares the token; init refreshes it from UTILS
	 * each time a view is built.
	 */
	private static String SessionToken;
	/**
	 * Shared by every GetProductListing task; each task's onPreExecute replaces it with a new
	 * dialog, and onPostExecute dismisses whichever dialog is current.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Server-side total of portfolio items, used by getNextPageNumber to decide whether another
	 * page exists. It comes from TotalProductCount in the listing response, or from the
	 * "portfoliocount" preference when that key is absent.
	 */
	private int totalProductCount = 0;
	/**
	 * Set in the scroll listener before a page request and cleared in
	 * GetProductListing.onPostExecute, so repeated idle scroll events at the bottom cannot start
	 * overlapping page loads.
	 */
	private boolean flag_loading = false;
	private boolean flag_touch = false;
	boolean isPortfolioLoad = false;
	/**
	 * Becomes false only when setUserVisibleHint(true) arrives before the view exists; init then
	 * performs the initial load itself. With the default true, init fetches nothing, and loading
	 * depends on a later visibility hint.
	 */
	boolean isViewShown = true;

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
		// init replaces this adapter with a new one each time the view is created, and that newer
		// adapter is the one attached to the list.
		mProductadapter = new CustomListAdapter(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_portfolio, container, false);
		// Preferences must be loaded before init, because init reads the company id and company
		// type id from them.
		mPrefs = new PrefsManager();
		mPrefs.getPrefs(getActivity().getApplicationContext());

		init(view);

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears items left by other fragments so that only this fragment's menu shows.
		menu.clear();

		// Depends on CompanyTypeId having been read in init. Company types "11" and "9" get the
		// search menu, and every other type gets the portfolio menu.
		if (CompanyTypeId.equals("11") || CompanyTypeId.equals("9")) {
			inflater.inflate(R.menu.search, menu);
		} else {
			inflater.inflate(R.menu.portfolio, menu);
		}

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Opens AddItemFrag through the host, as the floating add button in init also does.
		case R.id.action_add_item:
			AddItemFrag additemfrag = new AddItemFrag();
			mFragCommunicator.replaceFragment(additemfrag, true);

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Binds views and fonts, reads company identity and session token, and wires the add button
	 * and infinite-scroll listener. It triggers a load only when isViewShown is false, meaning a
	 * visibility hint came before the view.
	 */
	private void init(View view) {

		mDbManager = DbManager.getInstance(getActivity()
				.getApplicationContext());
		listProducts = (ListView) view.findViewById(R.id.listProducts);

		tvEmptyView = (TextView) view.findViewById(R.id.tvEmptyView);
		ivAddbtn = (ImageView) view.findViewById(R.id.ivAddbtn);

		typeRegular = FontUtils.getTypeface(getActivity(),
				getString(R.string.font_roboto_regular));
		typeBold = FontUtils.getTypeface(getActivity(),
				getString(R.string.font_roboto_bold));
		typeItalic = FontUtils.getTypeface(getActivity(),
				getString(R.string.font_roboto_italic));

		// Starts a recreated view from an empty list so stale rows from a previous view are not
		// shown before the reload.
		arraylist_portfolio_item.clear();
		aq = new AQuery(getActivity());

		mProductadapter = new CustomListAdapter(getActivity());

		// Both ids default to an empty string when absent. An empty CompanyTypeId matches none of
		// the type checks, so the portfolio menu is used and the design-count row is hidden.
		CompanyId = mPrefs.getString("companyid", "");
		CompanyTypeId = mPrefs.getString("companytypeid", "");
		SessionToken = UTILS.getSessionToken(getActivity()
				.getApplicationContext());

		{

			ivAddbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AddItemFrag additemfrag = new AddItemFrag();
					mFragCommunicator.replaceFragment(additemfrag, true);
				}
			});

			// Implements load-more: only the idle state is acted on, so a fling triggers at most
			// one check when it stops rather than one per scroll frame.
			listProducts.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

				}

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					int i = listProducts.getCount();

					if (scrollState == SCROLL_STATE_IDLE) {
						// Fires when the last row is visible. Example: with 20 rows, i is 20, and
						// a last visible position of 19 meets 19 >= 19, so the next page is
						// requested.
						if (listProducts.getLastVisiblePosition() >= i - 1) {
							Log.i(TAG, "loading more data");
							if (UTILS
									.isNetworkAvailable(getActivity())) {
								if (!flag_loading) {
									// The flag is raised before the page check, so it is set even
									// when getNextPageNumber returns 0 and no task starts.
									flag_loading = true;

									// A return of 0 means the server holds no further page, so
									// nothing is fetched.
									if (mProductadapter.getNextPageNumber() != 0)
										new GetProductListing(
												mProductadapter
														.getNextPageNumber())
												.execute();
								}
							} else {
								// Dialog id 1 is the no-connection notice used throughout this
								// fragment; it has only a neutral button.
								showErrorDialog(
										1,
										null, getString(R.string.no_internet_connection),
										null, null,
										getString(R.string.btn_neutral));

							}

						}

					}
				}
			});

			listProducts.setAdapter(mProductadapter);
			 
			// Covers the case where the fragment became visible before its view existed, so
			// setUserVisibleHint could not start the load itself.
			if(!isViewShown)
			{
				if (UTILS.isNetworkAvailable(getActivity())) {
					new GetAllCount().execute();
				} else {
					showErrorDialog(1, null,
							getString(R.string.no_internet_connection), null,
							null, getString(R.string.btn_neutral));
				}
				getAllProducts();	
			}
			
		}

	}

	/**
	 * Full reload: empties the list and refreshes the adapter at once so old rows disappear, then
	 * requests getCurrentPageNumber, which is 1 for the now-empty list.
	 */
	private void getAllProducts() {
		arraylist_portfolio_item.clear();
		mProductadapter.notifyDataSetChanged();
		if (UTILS.isNetworkAvailable(getActivity())) {
			new GetProductListing(mProductadapter.getCurrentPageNumber()).execute();
		} else {
			showErrorDialog(1, null,
					getString(R.string.no_internet_connection), null, null,
					getString(R.string.btn_neutral));
		}

	}

	/**
	 * Parses one page of the product listing into PortfolioItemList entries and refreshes the
	 * list. It runs on the UI thread from GetProductListing.handleResponse, only when Status was
	 * "true".
	 */
	public void getCompanyListing(JSONObject jObject) {
		try {

			// A null ProductListing leaves the list and the empty view untouched, because
			// updateProductList is not reached.
			if (!JSONObject.NULL.equals(jObject.get("ProductListing"))) {
				JSONObject objProds = null;

				try {
					JSONArray jArrayProducts;
					jArrayProducts = jObject.getJSONArray("ProductListing");

					// A TotalProductCount key holding null leaves totalProductCount at its
					// previous value; only a missing key falls back to the stored preference.
					if(jObject.has("TotalProductCount"))
					{
						if(!JSONObject.NULL.equals(jObject.get("TotalProductCount")))
							{
							totalProductCount = jObject.getInt("TotalProductCount");	
							}
					}
					else
					{
						totalProductCount = mPrefs.getInt("portfoliocount", 0);		
					}

					int count = jArrayProducts.length();
					// With more than ten entries the last one is not turned into a row. Example:
					// 11 entries give count 10, so indexes 0 to 9 are parsed and index 10 is
					// skipped.
					if (jArrayProducts.length() > 10)
						count = jArrayProducts.length() - 1;
					for (int i = 0; i < count; i++) {
						int PropductID, LikeCount, ItemId;
						boolean IsLiked;
						String ProductName, CompanyType,LastModified;
						objProds = jArrayProducts.getJSONObject(i);
						Log.d(TAG, objProds.toString());
						ProductName = objProds.getString("ProductName");
						PropductID = objProds.getInt("ProductID");
						IsLiked = objProds.getBoolean("IsLiked");
						LikeCount = objProds.getInt("LikeCount");
						ItemId = objProds.getInt("ItemID");
						CompanyType = objProds.getString("CompanyTypeName");
						// A null LastModified becomes an empty string, which the row still formats
						// into the last-update text.
						LastModified = (!JSONObject.NULL.equals(objProds.get("LastModified"))) ? objProds.getString("LastModified") : "";

						// Stays "-1" unless a No_Of_Design attribute appears. This local variable
						// hides the public field of the same name.
						String NoofDesign = "-1";
						String parameters = "";
						ArrayList<PortfolioImage> PortfolioImages = new ArrayList<PortfolioImage>();
						PortfolioImages.clear();
						// A null ItemImageListing gives the row no thumbnails; each image keeps
						// its DesignNo as the caption shown under the thumbnail.
						if (!JSONObject.NULL.equals(objProds
								.get("ItemImageListing"))) {
							JSONArray arrImages = objProds
									.getJSONArray("ItemImageListing");
							for (int j = 0; j < arrImages.length(); j++) {
								JSONObject objImage = arrImages.getJSONObject(j);
								int ItemImageId = objImage.getInt("ItemImageId");
								String ImagePath = objImage.getString("ImagePath");
								String ThumbImage = objImage
										.getString("ThumbImagePath");
								String Caption = objImage.getString("DesignNo");
								PortfolioImages.add(new PortfolioImage(
										ItemImageId, ImagePath, Caption,ThumbImage));
							}
						}

						// Size and price range parts are collected during the loop and appended
						// only after it, so they always follow the other labelled values in
						// parameters.
						String sizeL = "";
						String sizeB = "";
						String SizeH = "";
						String fromRange = "";
						String toRange = "";
						
						JSONArray arrAtrributes = objProds
								.getJSONArray("ItemAttributeList");

						// The attribute loop depends on server order. Flags record that a parent
						// attribute was seen, so the next attribute whose ParentID is
						// Type_Of_Fabric gets the fabric label (types 15/16) or the quality label
						// (types 17/18). isTypesOfMillsAdded keeps only the first Type_Of_Item
						// value and lets later Saree, Suit or Shirt attribute ids be labelled as
						// type.
						int TypesOfMills_flag = -1;
						int TypesOfQuality_flag = -1;
						boolean isTypesOfMillsAdded = false;
						for (int k = 0; k < arrAtrributes.length(); k++) {
							int attributeID;
							String Value;
							int parentID;
							JSONObject objAtrribute = arrAtrributes
									.getJSONObject(k);
							attributeID = objAtrribute.getInt("AttributeID");
							Value = objAtrribute.getString("Value");
							parentID = objAtrribute.getInt("ParentID");

							// Item-name attributes and empty values add nothing to parameters. The
							// No_Of_Design check below sits outside this condition, though, so an
							// empty design value still replaces "-1".
							if (attributeID != CONSTANTS.AttributeId_Item_Name
									&& !Value.equalsIgnoreCase("")) {
								
								if (attributeID == CONSTANTS.AttributeId_Type_Of_Item && isTypesOfMillsAdded == false) {
									parameters = parameters + Value +
											getString(R.string.suffix_pipe);
											isTypesOfMillsAdded = true;
								}
								else if (attributeID == CONSTANTS.AttributeId_Category) {
									parameters = parameters + Value +
							getString(R.string.suffix_pipe);
								}
								else if ((attributeID == CONSTANTS.EnumTypeOfItem_Saree
										|| attributeID == CONSTANTS.EnumTypeOfItem_Suit || attributeID == CONSTANTS.EnumTypeOfItem_Shirt)
										&& isTypesOfMillsAdded == true) {
									parameters = parameters
											+ getString(R.string.lbl_type)
											+ Value
											+ getString(R.string.suffix_pipe);
								} else if (attributeID == CONSTANTS.AttributeId_Type_Of_Mills) {
									if (CompanyTypeId.equals("15")
											|| CompanyTypeId.equals("16")) {
										TypesOfMills_flag = 1;
									}
								} else if (TypesOfMills_flag != -1
										&& parentID == CONSTANTS.AttributeId_Type_Of_Fabric
										&& (CompanyTypeId.equals("15") || CompanyTypeId
												.equals("16"))) {
									parameters = parameters
											+ getString(R.string.lbl_fabric)
											+ Value + getString(R.string.suffix_pipe);
									TypesOfMills_flag = -1;
								}else if (attributeID == CONSTANTS.AttributeId_Type_Of_Fabric) {
									parameters = parameters
												+ getString(R.string.lbl_fabric)
												+ Value + getString(R.string.suffix_pipe);
												if (CompanyTypeId.equals("17")
														|| CompanyTypeId.equals("18")) {
													TypesOfQuality_flag = 1;
												}
								}
								else if (TypesOfQuality_flag != -1
										&& parentID == CONSTANTS.AttributeId_Type_Of_Fabric
										&& (CompanyTypeId.equals("17") || CompanyTypeId
												.equals("18"))) {
									parameters = parameters
											+ getString(R.string.lbl_quality)
											+ Value + getString(R.string.suffix_pipe);
									TypesOfQuality_flag = -1;
								} else if (attributeID == CONSTANTS.AttributeId_Quality_Of_Fabric) {
									parameters = parameters
											+ getString(R.string.lbl_quality)
											+ Value + getString(R.string.suffix_pipe);
								} else if (attributeID == CONSTANTS.AttributeId_Print) {
									parameters = parameters
											+ getString(R.string.lbl_print)
											+ Value + getString(R.string.suffix_pipe);
								} else if (attributeID == CONSTANTS.AttributeId_Work) {
									parameters = parameters
											+ getString(R.string.lbl_work)
											+ Value + getString(R.string.suffix_pipe);
								} else if (attributeID == CONSTANTS.AttributeId_Border) {
									parameters = parameters
											+ getString(R.string.lbl_border)
											+ Value + getString(R.string.suffix_pipe);
								} else if (attributeID == CONSTANTS.AttributeId_Packing) {
									parameters = parameters
											+ getString(R.string.lbl_packing)
											+ Value + getString(R.string.suffix_pipe);
								} else if (attributeID == CONSTANTS.AttributeId_PackingSuplier) {
									parameters = parameters
											+ getString(R.string.lbl_packing)
											+ Value + getString(R.string.suffix_pipe);
								} else if (attributeID == CONSTANTS.AttributeId_Reed) {
									parameters = parameters
											+ getString(R.string.lbl_reed)
											+ Value + getString(R.string.suffix_pipe);
								} else if (attributeID == CONSTANTS.AttributeId_Peak) {
									parameters = parameters
											+ getString(R.string.lbl_peak)
											+ Value + getString(R.string.suffix_pipe);
								} else if (attributeID == CONSTANTS.AttributeId_TPM) {
									parameters = parameters
											+ getString(R.string.lbl_tpm)
											+ Value + getString(R.string.suffix_pipe);
								} else if (attributeID == CONSTANTS.AttributeId_Panna) {
									parameters = parameters
											+ getString(R.string.lbl_panna_inches)
											+  Value + getString(R.string.suffix_pipe);
								} else if (attributeID == CONSTANTS.AttributeId_Width_Of_Border) {
									parameters = parameters
											+ getString(R.string.lbl_width)
											+ Value + getString(R.string.suffix_pipe);
								} else if (attributeID == CONSTANTS.AttributeId_Rate_Per_Meter) {
									parameters = parameters
											+ getString(R.string.lbl_rate_per_meter)
											+ Value + getString(R.string.suffix_price) + getString(R.string.suffix_pipe);
								} else if (attributeID == CONSTANTS.AttributeId_Job_Work) {
									parameters = parameters
											+ getString(R.string.lbl_rate)
											+ Value + getString(R.string.suffix_price) + getString(R.string.suffix_pipe);
								} else if (attributeID == CONSTANTS.AttributeId_State) {
									parameters = parameters
											+ getString(R.string.lbl_state)
											+ Value + getString(R.string.suffix_pipe);
								} else if (attributeID == CONSTANTS.AttributeId_City) {
									parameters = parameters
											+ getString(R.string.lbl_city)
											+ Value + getString(R.string.suffix_pipe);
								} else if (attributeID == CONSTANTS.AttributeId_Min_Weight) {
									parameters = parameters
											+ getString(R.string.lbl_min_weight)
											+ Value + getString(R.string.suffix_pipe);
								} else if (attributeID == CONSTANTS.AttributeId_Freight_Weight) {
									parameters = parameters
											+ getString(R.string.lbl_freight_weight)
											+ Value + getString(R.string.suffix_price) + getString(R.string.suffix_pipe);
								} else if (attributeID == CONSTANTS.AttributeId_Delivery_Time) {
									parameters = parameters
											+ getString(R.string.lbl_delivery_time)
											+ Value + getString(R.string.suffix_pipe);
								} else if (attributeID == CONSTANTS.AttributeId_SizeL) {
									sizeL = Value;
								} else if (attributeID == CONSTANTS.AttributeId_SizeB) {
									sizeB = Value;
								} else if (attributeID == CONSTANTS.AttributeId_SizeH) {
									SizeH = Value;
								} else if (attributeID == CONSTANTS.AttributeId_Quality) {
									parameters = parameters
											+ getString(R.string.lbl_quality)
											+ Value + getString(R.string.suffix_pipe);
								} else if (attributeID == CONSTANTS.AttributeId_Rate) {
									parameters = parameters
											+ getString(R.string.lbl_rate)
											+ Value + getString(R.string.suffix_price) + getString(R.string.suffix_pipe);
								}

								// A separate if rather than part of the chain above, so range
								// bounds are captured whatever branch the same attribute took.
								if (attributeID == CONSTANTS.AttributeId_From_Range) {
									fromRange = Value;
								} else if (attributeID == CONSTANTS.AttributeId_To_Range) {
									toRange = Value;
								}

							}
							if (attributeID == CONSTANTS.AttributeId_No_Of_Design) {
								NoofDesign = Value;
							}
						}

						// Size is shown only when both length and breadth are present, with height
						// optional. Example: L "10", B "5", H empty gives the lb label followed by
						// "10 X 5".
						if (!sizeL.equalsIgnoreCase("")
								&& !sizeB.equalsIgnoreCase("")) {
							if (!SizeH.equalsIgnoreCase("")) {
								parameters = parameters
										+ getString(R.string.lbl_size_lbh)
										+ sizeL + " X " + sizeB + " X " + SizeH + getString(R.string.suffix_pipe);
							} else {
								parameters = parameters
										+ getString(R.string.lbl_size_lb)
										+ sizeL + " X " + sizeB + getString(R.string.suffix_pipe);
							}
						}

						// A range needs both ends; a lone from or to value is dropped.
						if (!fromRange.equalsIgnoreCase("")
								&& !toRange.equalsIgnoreCase("")) {
							parameters = parameters + getString(R.string.lbl_range)
									+ fromRange + getString(R.string.suffix_price) + " to " + toRange + getString(R.string.suffix_price) + getString(R.string.suffix_pipe);
						}
						// Each part ends with the pipe suffix, so the last one is trimmed to leave
						// separators only between entries.
						if(parameters.endsWith(getString(R.string.suffix_pipe)))
						{
							parameters  = parameters.substring(0, parameters.length()-getString(R.string.suffix_pipe).length());
						}

						arraylist_portfolio_item
								.add(new PortfolioItemList(PropductID,
										NoofDesign, ProductName, parameters,
										PortfolioImages, IsLiked, LikeCount,
										ItemId, CompanyType,LastModified));
					}
					// Called only after the whole page parsed; a JSONException midway leaves the
					// rows added so far in the list without notifying the adapter.
					updateProductList();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {

		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Fetches one listing page. A non-cancelable progress dialog blocks the screen meanwhile, the
	 * POST runs in the background, and the response is parsed on the UI thread.
	 */
	private class GetProductListing extends AsyncTask<Void, Void, Void> {

		String PageNumber;
		long timeElapsed;

		public GetProductListing(long pageNumber) {
			PageNumber = String.valueOf(pageNumber);
		}

		/**
		 * Stays an empty string if the request throws, and handleResponse then receives that
		 * value.
		 */
		private String response = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle(getResources()
					.getString(R.string.progress_title));
			progressDialog.setMessage(getResources().getString(
					R.string.progress_message));
			progressDialog.setCancelable(false);
			if (!progressDialog.isShowing())
				progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				long startTime = System.nanoTime();

				List<NameValuePair> params_val = new ArrayList<NameValuePair>();
				params_val.add(new BasicNameValuePair("CompanyID",
						String.valueOf(CompanyId)));
				params_val.add(new BasicNameValuePair("PageNumber", PageNumber));
				params_val.add(new BasicNameValuePair("SessionToken",
						SessionToken));

				// CompanyID, PageNumber and SessionToken are sent as form pairs; any exception is
				// logged and leaves response unchanged.
				response = WebAPIRequest
						.performRequestAsString(
								API.GET_PRODUCT_LIST.URL,
								"POST", params_val);

				timeElapsed = System.nanoTime() - startTime;

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// flag_loading is cleared only after the response is handled, so a new
			// scroll-triggered page load cannot start while this page is still being appended.
			progressDialog.dismiss();
			handleResponse();
			flag_loading = false;

		}

		private void handleResponse() {
			try {
				// A response equal to the blank string resource shows dialog 2 (no response from
				// server) instead of being parsed.
				if (response != null
						&& response.equalsIgnoreCase(getActivity().getString(
								R.string.blank))) {
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					showErrorDialog(2, null,
							getString(R.string.no_response_from_server), null,
							null, getString(R.string.btn_neutral));
				} else {
					JSONObject jObject = new JSONObject(response);

					// ErrorMessage is read before Status, so a response without that key throws,
					// is logged, and shows no dialog.
					String errorMsg = jObject.getString("ErrorMessage");

					if (jObject.getString("Status").equals("true")) {
						getCompanyListing(jObject);
					} else {
						// The ErrorCode travels in the bundle under "not_authorize" so
						// onErrorNeutralButtonClicked can react to it when the dialog is closed.
						int errorCode = jObject.getInt("ErrorCode");
						Bundle args = new Bundle();
						args.putInt("not_authorize", errorCode);

						showErrorDialog(3, args,
								errorMsg, null, null,
								getString(R.string.btn_neutral));

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Shows the empty-state text when the list has no rows, then tells the adapter to redraw.
	 */
	private void updateProductList() {
		if (arraylist_portfolio_item != null
				&& arraylist_portfolio_item.size() > 0) {
			tvEmptyView.setVisibility(View.GONE);
		} else {
			tvEmptyView.setVisibility(View.VISIBLE);
		}
		mProductadapter.notifyDataSetChanged();
	}

	/**
	 * Looks the tag up in the activity's support fragment manager so a second dialog with the same
	 * tag is not stacked over one already showing.
	 */
	private boolean hasExistingPopup(String tag) {
		return (getActivity().getSupportFragmentManager()
				.findFragmentByTag(tag) != null);
	}

	/**
	 * The dialog id doubles as the target request code, so the listener callbacks receive it back;
	 * bundle travels with the dialog for the same reason.
	 */
	private void showErrorDialog(int dialogId, Bundle bundle, String message,
			String pButton, String nButton, String btnNeutral) {
		if (!hasExistingPopup("error_dialog")) {
			DialogFragment errorFrag = ComponentErrorDialog.newInstance(false,
					dialogId, bundle, message, pButton, nButton, btnNeutral);
			errorFrag.setTargetFragment(this, dialogId);
			FragmentTransaction fragmentTransaction = getFragmentManager()
					.beginTransaction();
			errorFrag.show(fragmentTransaction, "error_dialog");
		}
	}

	private void showConfirmationDialog(int dialogId, Bundle bundle,
			String message, String pButton, String nButton, String btnNeutral) {
		if (!hasExistingPopup("confirmation_dialog")) {
			DialogFragment confirmationFrag = ComponentConfirmationDialog
					.newInstance(false, dialogId, bundle, message, pButton,
							nButton, btnNeutral);
			confirmationFrag.setTargetFragment(this, dialogId);
			FragmentTransaction fragmentTransaction = getFragmentManager()
					.beginTransaction();
			confirmationFrag.show(fragmentTransaction, "confirmation_dialog");
		}
	}

	/**
	 * Opens the list of companies that liked an item; the communicator is handed to the dialog so
	 * it can navigate through the host.
	 */
	private void showLikeCompanyDialog(int dialogId, Bundle bundle,
			FragCommunicator communicator) {
		if (!hasExistingPopup("like_company_dialog")) {
			DialogFragment likeCompanyFrag = CommonLikeCompany.newInstance(
					false, dialogId, bundle, communicator);
			likeCompanyFrag.setTargetFragment(this, dialogId);
			FragmentTransaction fragmentTransaction = getFragmentManager()
					.beginTransaction();
			likeCompanyFrag.show(fragmentTransaction, "like_company_dialog");
		}
	}

	@Override
	public void onErrorNeutralButtonClicked(int dialogId, Bundle bundle) {

		if (bundle != null) {
			int mNot_Authorize = bundle.getInt("not_authorize");

			if (mNot_Authorize == -109) {
				// Clear Preference File and start a new Login Activity

				mPrefs.getPrefs(getActivity().getApplicationContext());

				// The edit, clear, commit order is required by PrefsManager's editor pattern as
				// used elsewhere here; clearing without the commit would not persist.
				mPrefs.editPrefs();
				mPrefs.clearAllPrefs();
				mPrefs.commitPrefs();

				startActivity(new Intent(getActivity(), LoginActivity.class));
				getActivity().finish();

			}
		}
	}

	/**
	 * Renders arraylist_portfolio_item from the outer fragment, so the adapter holds no copy and
	 * every change to that list must be followed by notifyDataSetChanged.
	 */
	private class CustomListAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater = null;

		public CustomListAdapter(Context context) {

			this.context = context;
			inflater = LayoutInflater.from(getActivity());

		}

		// Pages hold 10 items; returns 0 when the server has no further page
		public long getNextPageNumber()
		{
			// An empty list reports no next page, so a scroll on an empty list fetches nothing.
			if(arraylist_portfolio_item.size()==0)
				return 0;
			// Dividing with RoundingMode.UP is a ceiling. Example: a total of 25 gives 3 server
			// pages; with 20 rows shown, the client has 2 pages, so 3 is returned; with 25 rows,
			// both are 3 and 0 is returned.
			BigDecimal serverNumberOfPages = new BigDecimal(totalProductCount).divide(new BigDecimal(10),RoundingMode.UP);
			BigDecimal clientNumberOfPages =new BigDecimal(getCount()).divide(new BigDecimal(10),RoundingMode.UP);
			long serverPageNumber = serverNumberOfPages.longValue();
			long clientPageNumber = clientNumberOfPages.longValue();
			
			return (serverPageNumber>clientPageNumber)?clientPageNumber+1: 0;	
		}
		
		/**
		 * Ceiling of rows over ten, or 1 for an empty list. Example: 15 rows give page 2.
		 */
		public long getCurrentPageNumber()
		{
			if(arraylist_portfolio_item.size()==0)
				return 1;
			BigDecimal clientNumberOfPages =new BigDecimal(getCount()).divide(new BigDecimal(10),RoundingMode.UP);
			return clientNumberOfPages.longValue();
		}
		
		@Override
		public int getCount() {
			return arraylist_portfolio_item.size();
		}

		@Override
		public PortfolioItemList getItem(int position) {
			return arraylist_portfolio_item.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new Holder is made for each call to getView and never stored on the row, so it only
		 * groups the lookups below.
		 */
		public class Holder {
			TextView tvItemName, tvParameters, tvNoOfDesign, tvNoOfDesignValue,
					tvLike, tvLikeCount,tvLastUpdate;
			LinearLayout llImage, llCaption, llNoofDesign, llCart;
			ImageView ivEdit, ivDelete, ivLike, ivCart;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Holder holder = new Holder();
			View rowView;
			rowView = inflater.inflate(R.layout.list_product_row, null);
			holder.tvItemName = (TextView) rowView
					.findViewById(R.id.tvItemName);
			holder.tvParameters = (TextView) rowView
					.findViewById(R.id.tvParameters);
			holder.tvNoOfDesign = (TextView) rowView
					.findViewById(R.id.tvNoOfDesign);
			holder.tvNoOfDesignValue = (TextView) rowView
					.findViewById(R.id.tvNoOfDesignValue);
			holder.llImage = (LinearLayout) rowView.findViewById(R.id.llImage);
			holder.llCaption = (LinearLayout) rowView
					.findViewById(R.id.llCaption);
			holder.ivEdit = (ImageView) rowView.findViewById(R.id.ivEdit);
			holder.ivDelete = (ImageView) rowView
					.findViewById(R.id.ivDeleteProduct);
			holder.llNoofDesign = (LinearLayout) rowView
					.findViewById(R.id.llNoOfDesign);
			holder.ivLike = (ImageView) rowView.findViewById(R.id.ivLike);
			holder.ivCart = (ImageView) rowView.findViewById(R.id.ivCart);
			holder.tvLike = (TextView) rowView.findViewById(R.id.tvLike);
			holder.tvLikeCount = (TextView) rowView
					.findViewById(R.id.tvLikeCount);
			holder.llCart = (LinearLayout) rowView.findViewById(R.id.llCart);
			holder.tvLastUpdate = (TextView) rowView
					.findViewById(R.id.tvLastUpdate);

			final PortfolioItemList item = arraylist_portfolio_item
					.get(position);

			holder.llCart.setVisibility(View.GONE);
			// Shows " - -1" when the item had no design-count attribute.
			holder.tvNoOfDesignValue.setText(" - " + item.getNoOfDesign());

			// Parameters are rendered as HTML, so markup inside the label string resources takes
			// effect.
			holder.tvParameters.setText(Html.fromHtml(item
					.getParameters()));
			holder.tvItemName.setText(item.getItemName());
			holder.tvLikeCount.setText(item.getLikeCount() + "");

			holder.tvLastUpdate.setText(getString(R.string.last_update_on, item.getLastModified()));			
			
			holder.tvItemName.setTypeface(typeBold);
			holder.tvNoOfDesign.setTypeface(typeBold);
			holder.tvNoOfDesignValue.setTypeface(typeBold);
			holder.tvParameters.setTypeface(typeItalic);
			holder.tvLikeCount.setTypeface(typeRegular);
			holder.tvLastUpdate.setTypeface(typeRegular);
			

			// The design-count row is visible only for company types 15, 13, 14, 10 and 17.
			if (CompanyTypeId.equals("15") || CompanyTypeId.equals("13")
					|| CompanyTypeId.equals("14") || CompanyTypeId.equals("10")
					|| CompanyTypeId.equals("17")) {
				holder.llNoofDesign.setVisibility(View.VISIBLE);
			} else {
				holder.llNoofDesign.setVisibility(View.GONE);
			}

			// Builds one thumbnail and one caption per image, sized from integer resources, in
			// parallel rows so caption i sits under thumbnail i.
			for (int i = 0; i < item.getImages().size(); i++) {
				ImageView imgView = new ImageView(context);
				imgView.setId(i);
				int picture_size = getResources().getInteger(
						R.integer.product_pic_size);
				int picture_title_size = getResources().getInteger(
						R.integer.product_pic_title_size);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						picture_size, picture_size);
				params.setMargins(10, 10, 10, 0);
				imgView.setLayoutParams(params);
				imgView.setScaleType(ImageView.ScaleType.FIT_XY);
				imgView.setAdjustViewBounds(true);
				imgView.setPadding(5, 5, 5, 5);
				imgView.setBackgroundResource(R.drawable.bdr_thumb);
				String ImageUrl = item.getImages().get(i).getThumb();
				aq.id(imgView).image(ImageUrl, true, false);
				// Final copy of the loop index for the listener, so the preview opens on the
				// tapped image.
				final int clickedItem = i;
				imgView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ImagePreviewDialogFragment previewdf = ImagePreviewDialogFragment
								.newInstance(item, clickedItem);
						previewdf.show(getFragmentManager(), "");
					}
				});

				holder.llImage.addView(imgView);
				final String DesignNo = item.getImages().get(i).getDesignNo();

				TextView mTitle = new TextView(context);
				mTitle.setId(i);

				LinearLayout.LayoutParams TextParams = new LinearLayout.LayoutParams(
						picture_size, picture_title_size);
				TextParams.setMargins(10, 0, 10, 0);
				mTitle.setGravity(Gravity.CENTER);
				TextParams.gravity = Gravity.CENTER;

				mTitle.setLayoutParams(TextParams);
				mTitle.setText(DesignNo);
				mTitle.setTypeface(typeRegular);
				mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						getResources().getInteger(
								R.integer.product_pic_title_font_size));

				holder.llCaption.addView(mTitle);

			}

			if (item.isLiked()) {
				holder.ivLike.setImageResource(R.drawable.like);
			} else {
				holder.ivLike.setImageResource(R.drawable.unlike);
			}

			// The count and the label below open dialog 13 only when the item has at least one
			// like; with zero likes a tap does nothing.
			holder.tvLikeCount.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (item.getLikeCount() > 0) {
						Bundle args = new Bundle();
						args.putInt("item_id", item.getItemId());
						showLikeCompanyDialog(13,
								args, mFragCommunicator);
					}

				}
			});

			holder.tvLike.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (item.getLikeCount() > 0) {
						Bundle args = new Bundle();
						args.putInt("item_id", item.getItemId());
						showLikeCompanyDialog(13,
								args, mFragCommunicator);
					}

				}
			});

			// Editing opens EditItemFrag with the product id in its arguments.
			holder.ivEdit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					EditItemFrag frag = new EditItemFrag();
					Bundle args = new Bundle();
					args.putInt("ProductId", item.getProductID());
					frag.setArguments(args);
					mFragCommunicator.replaceFragment(frag, true);
				}
			});

			// Deletion goes through confirmation dialog 8; the id in args comes back in
			// onPostiveButtonClicked, which starts the delete.
			holder.ivDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle args = new Bundle();
					args.putInt("ProductId", item.getProductID());
					showConfirmationDialog(
							8, args,
							getString(R.string.portfolio_delete_single),
							"Yes", "No", null);
				}
			});

			return rowView;
		}
	}

	@Override
	public void onNegativeButtonClicked(int dialogId, Bundle bundle) {

	}

	@Override
	public void onPostiveButtonClicked(int dialogId, Bundle bundle) {
		switch (dialogId) {

		case 8:

			if (bundle.containsKey("ProductId")) {
				int itemid = bundle.getInt("ProductId");
				if (UTILS
						.isNetworkAvailable(getActivity())) {
					new DeleteProductItem(itemid).execute();
				} else {
					showErrorDialog(1,
							null, getString(R.string.no_internet_connection),
							null, null, getString(R.string.btn_neutral));
				}
			}

			break;
		}
	}

	/**
	 * Deletes one product. It uses its own progress dialog field, which hides the fragment's
	 * field, so it does not disturb a listing task's dialog.
	 */
	private class DeleteProductItem extends AsyncTask<Void, Void, Void> {

		private String response = "";
		private ProgressDialog progressDialog;
		private int ProductId;

		public DeleteProductItem(int productid) {
			ProductId = productid;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle(getResources().getString(R.string.progress_title));
			progressDialog.setMessage(getResources().getString(R.string.progress_message));
			progressDialog.setCancelable(false);
			if (!progressDialog.isShowing())
				progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// A failure to build the body is logged, and the request is still sent with whatever
			// keys were set.
			JSONObject obj = new JSONObject();
			try {

				obj.put("CompanyID", String.valueOf(CompanyId));
				obj.put("ProductID", String.valueOf(ProductId));
				obj.put("SessionToken", SessionToken);

			} catch (JSONException e) {

				e.printStackTrace();
			}
			response = WebAPIRequest.postJsonObject(
					API.DELETE_PORTFOLIO_ITEM.URL,
					obj);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			handleResponse();
		}

		/**
		 * Shows dialog 3 only when Status is not "true" and ErrorMessage is non-empty. After any
		 * parsed response, success or not, counts are refreshed and the list reloads from page
		 * one.
		 */
		private void handleResponse() {
			try {
				if (response != null
						&& response.equalsIgnoreCase(getString(R.string.blank))) {
					showErrorDialog(2, null,
							getString(R.string.no_response_from_server), null,
							null, getString(R.string.btn_neutral));
				} else {
					JSONObject jObject = new JSONObject(response);

					String errorMsg = jObject.getString("ErrorMessage");

					if (!jObject.getString("Status").equals("true")
							&& !errorMsg.equalsIgnoreCase("")) {
						int errorCode = jObject.getInt("ErrorCode");
						Bundle args = new Bundle();
						args.putInt("not_authorize", errorCode);

						showErrorDialog(3, args,
								errorMsg, null, null,
								getString(R.string.btn_neutral));
					}

					// Refreshing counts updates the "portfoliocount" preference, which
					// getCompanyListing uses when a listing response lacks TotalProductCount.
					if (UTILS.isNetworkAvailable(getActivity())) {
						new GetAllCount().execute();
					} else {
						showErrorDialog(1,
								null, getString(R.string.no_internet_connection),
								null, null, getString(R.string.btn_neutral));
					}

					// reload the list after the deletion
					getAllProducts();

				}
			} catch (JSONException jExp) {

				if (arraylist_portfolio_item != null
						&& arraylist_portfolio_item.size() > 0) {
					tvEmptyView.setVisibility(View.GONE);
				} else {
					tvEmptyView.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {

				if (arraylist_portfolio_item != null
						&& arraylist_portfolio_item.size() > 0) {
					tvEmptyView.setVisibility(View.GONE);
				} else {
					tvEmptyView.setVisibility(View.VISIBLE);
				}

			}
		}

	}

	@Override
	public void onErrorPostiveButtonClicked(int dialogId, Bundle args) {

	}

	@Override
	public void onErrorNegativeButtonClicked(int dialogId, Bundle args) {

	}

	@Override
	public void onNeutralButtonClicked(int dialogId, Bundle bundle) {

	}

	/**
	 * Fetches business, portfolio and news-feed counts, stores them in preferences, and then sends
	 * a local "send" broadcast whether the server reported success, failure or a blank response;
	 * only an exception skips it.
	 */
	private class GetAllCount extends AsyncTask<Void, Void, Void> {

		private String response = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				List<NameValuePair> params_val = new ArrayList<NameValuePair>();
				params_val.add(new BasicNameValuePair("CompanyID", CompanyId));
				params_val.add(new BasicNameValuePair("SessionToken",
						SessionToken));
				// DeviceID is sent in addition to the company and session values, unlike the
				// listing and delete requests.
				params_val.add(new BasicNameValuePair("DeviceID", UTILS
						.getUniqueDeviceId(getActivity())));

				response = WebAPIRequest
						.performRequestAsString(
								API.GET_ALL_COUNTS.URL,
								"POST", params_val);

			} catch (Exception e) {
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
			try {
				if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
					showErrorDialog(2, null,
							getString(R.string.no_response_from_server), null,
							null, getString(R.string.btn_neutral));

				} else {
					JSONObject jObject = new JSONObject(response);
					String errorMsg = jObject.getString("ErrorMessage");

					if (jObject.getString("Status").equals("true")) {

						int BusinessCount = jObject.getInt("BusinessCount");
						int PortfolioCount = jObject
								.getInt("PortfolioCount");
						int NewsCount = jObject.getInt("NewsFeedsCount");

						// Preferences are reloaded before editing because this callback may run
						// long after onCreateView read them.
						mPrefs.getPrefs(getActivity()
								.getApplicationContext());
						mPrefs.editPrefs();

						mPrefs.putInt("newsfeedcount", NewsCount);

						mPrefs.putInt("portfoliocount", PortfolioCount);

						mPrefs.putInt("businesscount", BusinessCount);

						mPrefs.commitPrefs();

					}

					else {
						int errorCode = jObject.getInt("ErrorCode");
						Bundle args = new Bundle();
						args.putInt("not_authorize", errorCode);

						showErrorDialog(3, args,
								errorMsg, null, null,
								getString(R.string.btn_neutral));
					}
				}

				// Sent after either branch, so receivers are notified even when the stored counts
				// did not change.
				Intent i = new Intent("send");
				LocalBroadcastManager.getInstance(getActivity())
						.sendBroadcast(i);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			if(getView() != null){
				isViewShown = true;
				new GetAllCount().execute();
				getAllProducts();
			}else{
				isViewShown = false;
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		// Restored to true so a recreated view does not load in init on its own unless another
		// early visibility hint clears it again.
		isViewShown = true;
		super.onDestroyView();
	}
}
