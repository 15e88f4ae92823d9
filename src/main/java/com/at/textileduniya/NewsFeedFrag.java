/*
 * Shows a paged news feed of notifications for the signed-in company user. Background tasks post
 * the session token and device ID to server endpoints, and the JSON replies are parsed into
 * NewsFeedItemList objects held in array_all_news_list. CustomNewsAdapter reads that list on every
 * call and draws either a plain notification row or a product row with images, like and cart
 * controls. Delete, like, accept or decline, and navigation actions send their requests from these
 * rows or from confirmation dialogs, and the dialogs report back through listener callbacks keyed
 * by request code. Most successful changes end by reloading the feed or the shared counts, so the
 * list always reflects the server after a change.
 */
package com.at.textileduniya;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.CommonAlertDialog;
import com.at.textileduniya.components.commons.CommonLikeCompany;
import com.at.textileduniya.components.commons.ComponentConfirmationDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.DeleteNewsList;
import com.at.textileduniya.models.NewsFeedItemList;
import com.at.textileduniya.models.PortfolioImage;
import com.at.textileduniya.models.PortfolioItemList;
import com.at.textileduniya.models.TCartCompany;
import com.at.textileduniya.models.TCartDesign;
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
 * Fragment that hosts the feed list and implements the three dialog listener interfaces. Each
 * dialog it opens is given this fragment as target, with a request code that the callbacks below
 * switch on.
 */
public class NewsFeedFrag extends Fragment implements
		ComponentErrorDialog.onErrorDialogActionListener,
		ComponentConfirmationDialog.onConfirmationDialogActionListener,
		CommonAlertDialog.onCommonAlertDialogActionListener {
	/**
	 * Log tag passed to UTILS.longInfo when each raw feed entry is printed during parsing.
	 */
	private static final String TAG = NewsFeedFrag.class.getSimpleName();
	private PrefsManager mPrefs;
	private ListView listNewsFeed;
	private CustomNewsAdapter mNewsadapter;
	private View mView;
	private AQuery aq;
	/**
	 * Read from preferences in init; every request task sends one or more of these, and
	 * CompanyTypeId also decides whether a product row shows its cart icon.
	 */
	private String CompanyUserId, CompanyId, SessionToken, CompanyTypeId;
	private boolean isGuestUser;
	/**
	 * Backing list of the adapter. getCount and getItem read this field directly, so swapping in a
	 * new list in setUserVisibleHint is seen by the adapter without re-setting it.
	 */
	private ArrayList<NewsFeedItemList> array_all_news_list;
	/**
	 * Scratch list of notification IDs that DeleteNewsFeed serializes; it is cleared and refilled
	 * before each delete, either with every loaded item or with a single one.
	 */
	private ArrayList<DeleteNewsList> array_delete_news_list;
	private static boolean flag_touch = false;
	private FragCommunicator mFragCommunicator;
	private TextView tvEmptyView;
	private Button btnClearAll;
	private Typeface typeBold, typeItalic, typeRegular;
	/**
	 * Server-reported total across all pages, used by getNextPageNumber to decide whether another
	 * page exists and by updateMenuVisibility to show or hide the clear-all button.
	 */
	private int totalNewsFeedCount = 0;
	/**
	 * Guards the scroll listener against starting a second page load; set just before GetNewsFeed
	 * starts and cleared in its onPostExecute.
	 */
	private boolean flag_loading = false;
	/**
	 * Request code for the alert shown after a business-connect status change; its positive button
	 * reloads the feed.
	 */
	private static final int STATUS_UPDATED = 6;
	/**
	 * Request code for the accept/decline confirmation; the positive button accepts and the
	 * negative button declines.
	 */
	private static final int ACCEPT_CONFIRMATION_REQUEST_ID = 5;
	/**
	 * Static, so it is shared by every instance of this fragment. false means the fragment became
	 * visible before its view existed, so init must start the first load itself.
	 */
	static boolean isViewShown = true;
	boolean isNewsFeedLoad = false;
	private boolean isCompanyExist = false;
	private int mIntCompanyIndex = -1;
	private boolean isProductExist = false;
	private int mIntProductIndex = -1;
	private boolean isDesignExist = false;
	private int mIntDesignIndex = -1;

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
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Preferences are loaded before init because init reads the guest flag and the company IDs
		// from them.
		View view = inflater.inflate(R.layout.frag_news_feed, container, false);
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
		// The menu is cleared, so the fragment contributes no menu items; deleting is offered
		// through btnClearAll, whose visibility is refreshed here.
		menu.clear();
		updateMenuVisibility();
		super.onCreateOptionsMenu(menu, inflater);
	}

	private void updateMenuVisibility() {
		// Relies on totalNewsFeedCount from the last parsed reply, so the button stays hidden
		// until a page with a non-zero TotalCount arrives.
		if (totalNewsFeedCount == 0) {
			btnClearAll.setVisibility(View.GONE);
		}
		else {
			btnClearAll.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Same flow as the clear-all button: a non-empty list asks for confirmation with request
		// code 7; otherwise an information dialog says there is nothing to delete.
		if (id == R.id.action_delete_item) {
				if (array_all_news_list != null && array_all_news_list.size() > 0) {
					showConfirmationDialog(7, null,
							getString(R.string.newsfeed_delete),
							getString(R.string.btn_positive),
							getString(R.string.btn_negative), null);
				} else {
					showErrorDialog(0, null, getString(R.string.newsfeed_noitem), null, null, getString(R.string.btn_neutral));
				}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Binds views, builds the adapter and fonts, reads user IDs and the session token, and wires
	 * infinite scrolling. It must run before any load, because getAllNewsFeed uses the adapter and
	 * the list created here.
	 */
	private void init(View mView) {
		this.mView = mView;
		UTILS.hideKb(getActivity(), mView);
		isGuestUser = mPrefs.getBoolean("guestuser", false);
		listNewsFeed = (ListView) mView.findViewById(R.id.listNewsFeed);
		tvEmptyView = (TextView) mView.findViewById(R.id.tvEmptyView);
		btnClearAll = (Button) mView.findViewById(R.id.btnClearAll);
		btnClearAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// Request code 7 is handled in onPostiveButtonClicked, which refreshes counts
					// and then deletes every loaded item.
					if (array_all_news_list != null && array_all_news_list.size() > 0) {
						showConfirmationDialog(7, null,
								getString(R.string.newsfeed_delete),
								getString(R.string.btn_positive),
								getString(R.string.btn_negative), null);
					} else {
						showErrorDialog(0, null, getString(R.string.newsfeed_noitem), null, null, getString(R.string.btn_neutral));
					}
			}
		});

		array_delete_news_list = new ArrayList<DeleteNewsList>();
		array_all_news_list = new ArrayList<NewsFeedItemList>();
		mNewsadapter = new CustomNewsAdapter(getActivity());
		aq = new AQuery(getActivity());
		
		typeRegular = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_regular));
		typeBold = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_bold));
		typeItalic = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_italic));
		
		btnClearAll.setTypeface(typeBold);

		new Bundle().getParcelableArrayList("contact");

		CompanyTypeId = mPrefs.getString("companytypeid", "");
		CompanyUserId = mPrefs.getString("companyuserid", "");
		CompanyId = mPrefs.getString("companyid", "");

		SessionToken = UTILS.getSessionToken(getActivity().getApplicationContext());

		// Infinite scroll: when scrolling stops with the last visible row at or past count - 1,
		// the next page is requested. getNextPageNumber returns 0 when no page is left, and then
		// no task starts.
		listNewsFeed.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int threshold = 1;
				int count = listNewsFeed.getCount();
				if (scrollState == SCROLL_STATE_IDLE) {
					if (listNewsFeed.getLastVisiblePosition() >= count
							- threshold) {
						if (UTILS.isNetworkAvailable(getActivity())) {
							if (!flag_loading) {
								flag_loading = true;
								if (mNewsadapter.getNextPageNumber() != 0) {
									new GetNewsFeed(mNewsadapter.getNextPageNumber())
											.execute();
								}
							}
						} else {
							showErrorDialog(
									1,
									null,
									NewsFeedFrag.this
											.getString(R.string.no_internet_connection),
									null, null, NewsFeedFrag.this
											.getResources().getString(
													R.string.btn_neutral));
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int count, int total) {
			}
		});
		listNewsFeed.setAdapter(mNewsadapter);
		
		// isViewShown is false only when setUserVisibleHint ran before the view existed, so the
		// first load that could not happen there happens here.
		if (!isViewShown) {
			getAllNewsFeed();
		}
	}

	/**
	 * Reloads from page 1. Clearing the list first makes getCurrentPageNumber return 1, and
	 * notifying the adapter blanks the rows at once. Guest users get an empty list and no request.
	 */
	private void getAllNewsFeed() {
		array_all_news_list.clear();
		mNewsadapter.notifyDataSetChanged();
		if (!isGuestUser) {
			if (UTILS.isNetworkAvailable(getActivity())) {
				new GetNewsFeed(mNewsadapter.getCurrentPageNumber()).execute();
			} else {
				showErrorDialog(
						1,
						null,
						this.getString(R.string.no_internet_connection),
						null, null,
						this.getResources().getString(R.string.btn_neutral));
			}
		}
	}
	
	/**
	 * Fills the delete list with the ID of every row the adapter holds, which is only the pages
	 * loaded so far, then posts them all in one DeleteNewsFeed request.
	 */
	private void getDeleteList() {

		array_delete_news_list.clear();
		// Collect the ids of all loaded news items
		for (int i = 0; i < mNewsadapter.getCount(); i++) {

			int newsid = mNewsadapter.getItem(i).getNotificationID();
			array_delete_news_list.add(new DeleteNewsList(newsid));
		}
		if (UTILS.isNetworkAvailable(getActivity())) {
			new DeleteNewsFeed().execute();
		} else {
			showErrorDialog(
					1,
					null,
					this.getString(R.string.no_internet_connection),
					null,
					null,
					this.getResources().getString(
							R.string.btn_neutral));
		}
	}

	/**
	 * Parses one page reply and appends its entries to array_all_news_list, so pages add up as the
	 * user scrolls. After a page is appended the list is redrawn and UpdateNewsLogs is posted. A
	 * JSONException, including a missing TotalCount key, stops the loop, but entries added before
	 * it stay and are still shown.
	 */
	public void getNewsFeedList(JSONObject jsonobj) {
		try {
			if (!JSONObject.NULL.equals(jsonobj.get("TotalCount")))
				totalNewsFeedCount = jsonobj.getInt("TotalCount");

			// When lstNewsFeeds is null, only the total is updated; the list, empty view and log
			// update are skipped.
			if (!jsonobj.isNull("lstNewsFeeds")) {
				JSONArray jsonProductArr = jsonobj.getJSONArray("lstNewsFeeds");
				int end_iteration = 0;
				// More than a page means the last entry belongs to the next page
				if (jsonProductArr.length() > 10)
					end_iteration = jsonProductArr.length() - 1;
				else
					end_iteration = jsonProductArr.length();
				
				// Example: a reply with 11 entries takes entries 0 to 9, leaving the eleventh for
				// the next request; a reply with 7 entries takes all 7.
				for (int j = 0; j < end_iteration; j++) {
					ArrayList<PortfolioImage> images = new ArrayList<PortfolioImage>();
					ArrayList<PortfolioItemList> lstNewsProductItem = new ArrayList<PortfolioItemList>();
					images.clear();
					lstNewsProductItem.clear();
					
					JSONObject jsoninner = jsonProductArr.getJSONObject(j);
					
					UTILS.longInfo(TAG, jsoninner.toString());

					int NotificationID = jsoninner.getInt("NotificationID");
					int SenderID = jsoninner.getInt("SenderID");
					int ReceiverID = jsoninner.getInt("ReceiverID");
					// Optional fields keep these defaults when null. getView compares
					// NotificationTypeID with specific codes, so -1 matches none of them, and
					// businessConnectStatusID 0 matches neither status branch on click.
					int NotificationTypeID = -1;
					int businessConnectID = -1;
					int businessConnectStatusID = 0;
					boolean isPortfolioConnect;
					
					if (!jsoninner.isNull("NotificationTypeID")) {
						NotificationTypeID = jsoninner.getInt("NotificationTypeID");
					}
					if (!jsoninner.isNull("BusinessConnectID")) {
						businessConnectID = jsoninner.getInt("BusinessConnectID");
					}
					if (!jsoninner.isNull("BusinessConnectStatusID")) {
						businessConnectStatusID = jsoninner.getInt("BusinessConnectStatusID");
					}
					
					isPortfolioConnect = jsoninner.getBoolean("IsportfolioConnect");

					String SentDate = jsoninner.getString("SentDate");
					String TemplateText = jsoninner.getString("TemplateText");
					String CompanyName = jsoninner.getString("CompanyName");
					String ImagePath = jsoninner.getString("ThumbImagePath");
					int CompanyID = jsoninner.getInt("CompanyID");
					boolean IsProductItemFeed = jsoninner
							.getBoolean("IsProductItemFeed");
					String lastUpdate = "";
					
					// A null LastModified leaves lastUpdate empty instead of throwing, which keeps
					// a product feed from being dropped.
					if (!JSONObject.NULL.equals(jsoninner.get("LastModified"))) {
						lastUpdate = jsoninner.getString("LastModified");
					}
					
					// Only product feeds get a PortfolioItemList, and always exactly one, which is
					// why getView can read index 0 of getNewsProductItem for these rows.
					if (IsProductItemFeed) {
						JSONObject jsonProductInfo = jsoninner
								.getJSONObject("ProductInfo");
						String ProductName = jsonProductInfo.getString("ProductName");
						int ProductID = jsonProductInfo.getInt("ProductID");
						int ItemID = jsonProductInfo.getInt("ItemID");
						boolean IsLiked = jsonProductInfo.getBoolean("IsLiked");
						int LikeCount = jsonProductInfo.getInt("LikeCount");
						String companyTypeName = jsonProductInfo.getString("CompanyTypeName");
						
						if (!JSONObject.NULL.equals(jsonProductInfo.get("ItemImageListing"))) {
							JSONArray itemImagesArr = jsonProductInfo.getJSONArray("ItemImageListing");
							for (int i = 0; i < itemImagesArr.length(); i++) {
								JSONObject testObj = itemImagesArr.getJSONObject(i);
								final int ItemImageId = testObj.getInt("ItemImageId");
								final String ImagePathName = testObj.getString("ImagePath");
								final String ImageThumb = testObj.getString("ThumbImagePath");

								final String DesignNo = testObj.getString("DesignNo");
								images.add(new PortfolioImage(ItemImageId, ImagePathName, DesignNo, ImageThumb));
							}
						}
						
						/** Attribute Search */
						String sizeL = "";
						String sizeB = "";
						String sizeH = "";
						JSONArray itemAttribute = jsonProductInfo
								.getJSONArray("ItemAttributeList");
						String fromRange = "", toRange = "";
						// mills_Check and weaver_Check are one-shot flags: set by a qualifying
						// attribute and reset by the branch that labels the following attribute.
						// typeOfItem_Check lets the first Type_Of_Item value through and unlocks
						// the Saree/Suit/Shirt type labels.
						int mills_Check = -1, weaver_Check = -1, typeOfItem_Check = 0;

						// "-1" is the marker getView checks to hide the number-of-designs row when
						// the reply holds no such attribute.
						String NoOfDesign = "-1";
						String sParamteres = "";
						// Builds one description string from the item's attributes, each value
						// followed by the pipe suffix resource. Attributes are handled in reply
						// order, so the one-shot flags depend on which attribute comes next.
						for (int k = 0; k < itemAttribute.length(); k++) {
							JSONObject testItemObj = itemAttribute
									.getJSONObject(k);

							final int AttributeID = testItemObj
									.getInt("AttributeID");
							final String value = testItemObj.getString("Value");

							// Item_Name and empty values add nothing, but No_Of_Design is read
							// below outside this check, so it is captured even when empty.
							if (AttributeID != CONSTANTS.AttributeId_Item_Name) {
								if(!value.equalsIgnoreCase("")) {
									if (AttributeID == CONSTANTS.AttributeId_Type_Of_Item
											&& typeOfItem_Check == 0) {
										sParamteres = sParamteres.concat(value
												+ getString(R.string.suffix_pipe));
										typeOfItem_Check = 1;
									} else if (AttributeID == CONSTANTS.AttributeId_Category) {
										sParamteres = sParamteres.concat(value
												+ getString(R.string.suffix_pipe));
									} else if ((AttributeID == CONSTANTS.EnumTypeOfItem_Saree
											|| AttributeID == CONSTANTS.EnumTypeOfItem_Suit || AttributeID == CONSTANTS.EnumTypeOfItem_Shirt)
											&& typeOfItem_Check != 0) {
										sParamteres = sParamteres
												.concat(getString(R.string.lbl_type) + value
														+ getString(R.string.suffix_pipe));
									} else if (AttributeID == CONSTANTS.AttributeId_Type_Of_Mills) {
										if (companyTypeName.equalsIgnoreCase(getString(R.string.comp_mills))
												|| companyTypeName.equalsIgnoreCase(getString(R.string.comp_mills_agent)))
											mills_Check = 1;
									} else if (mills_Check != -1
											&& (companyTypeName.equalsIgnoreCase(getString(R.string.comp_mills)) 
													|| companyTypeName.equalsIgnoreCase(getString(R.string.comp_mills_agent)))) {
										sParamteres = sParamteres
												.concat(getString(R.string.lbl_fabric) + value
														+ getString(R.string.suffix_pipe));
										mills_Check = -1;
									} else if (AttributeID == CONSTANTS.AttributeId_Type_Of_Fabric) {
										sParamteres = sParamteres
												.concat(getString(R.string.lbl_fabric) + value
														+ getString(R.string.suffix_pipe));
										// For a weaver or weaver-agent company, the fabric value
										// also arms the next branch, which gives the quality label
										// to the next attribute not caught by an earlier test.
										if (companyTypeName.equalsIgnoreCase(getString(R.string.comp_wever))
												|| companyTypeName.equalsIgnoreCase(getString(R.string.comp_weaver_Agent))) {
											weaver_Check = 1;
										}
									} else if (weaver_Check != -1
											&& (companyTypeName.equalsIgnoreCase(getString(R.string.comp_wever))
													|| companyTypeName.equalsIgnoreCase(getString(R.string.comp_weaver_Agent)))) {
										sParamteres = sParamteres
												.concat(getString(R.string.lbl_quality) + value
														+ getString(R.string.suffix_pipe));
										weaver_Check = -1;
									} else if (AttributeID == CONSTANTS.AttributeId_Quality_Of_Fabric) {
										sParamteres = sParamteres.concat(getString(R.string.lbl_quality)
												+ value + getString(R.string.suffix_pipe));
									} else if (AttributeID == CONSTANTS.AttributeId_Print) {
										sParamteres = sParamteres
												.concat(getString(R.string.lbl_print) + value
														+ getString(R.string.suffix_pipe));
									} else if (AttributeID == CONSTANTS.AttributeId_Work) {
										sParamteres = sParamteres
												.concat(getString(R.string.lbl_work) + value
														+ getString(R.string.suffix_pipe));
									} else if (AttributeID == CONSTANTS.AttributeId_Border) {
										sParamteres = sParamteres
												.concat(getString(R.string.lbl_border) + value
														+ getString(R.string.suffix_pipe));
									} else if (AttributeID == CONSTANTS.AttributeId_Packing) {
										sParamteres = sParamteres
												.concat(getString(R.string.lbl_packing) + value
														+ getString(R.string.suffix_pipe));
									} else if (AttributeID == CONSTANTS.AttributeId_PackingSuplier) {
										sParamteres = sParamteres
												.concat(getString(R.string.lbl_packing) + value
														+ getString(R.string.suffix_pipe));
									} else if (AttributeID == CONSTANTS.AttributeId_Reed) {
										sParamteres = sParamteres
												.concat(getString(R.string.lbl_reed) + value
														+ getString(R.string.suffix_pipe));
									} else if (AttributeID == CONSTANTS.AttributeId_Peak) {
										sParamteres = sParamteres
												.concat(getString(R.string.lbl_peak) + value
														+ getString(R.string.suffix_pipe));
									} else if (AttributeID == CONSTANTS.AttributeId_TPM) {
										sParamteres = sParamteres
												.concat(getString(R.string.lbl_tpm) + value
														+ getString(R.string.suffix_pipe));
									} else if (AttributeID == CONSTANTS.AttributeId_Panna) {
										sParamteres = sParamteres
												.concat(getString(R.string.lbl_panna_inches) + value
														+ getString(R.string.suffix_pipe));
									} else if (AttributeID == CONSTANTS.AttributeId_Width_Of_Border) {
										sParamteres = sParamteres
												.concat(getString(R.string.lbl_width) + value
														+ getString(R.string.suffix_pipe));
									} else if (AttributeID == CONSTANTS.AttributeId_Rate_Per_Meter) {
										sParamteres = sParamteres
												.concat(getString(R.string.lbl_rate_per_meter) + value
														+ getString(R.string.suffix_price) + getString(R.string.suffix_pipe));
									} else if (AttributeID == CONSTANTS.AttributeId_Job_Work) {
										sParamteres = sParamteres
												.concat(getString(R.string.lbl_rate)
														+ value + getString(R.string.suffix_price) + getString(R.string.suffix_pipe));
									} 
									/** For Branch */
									else if (AttributeID == CONSTANTS.AttributeId_State) {
										sParamteres = sParamteres
												.concat(getString(R.string.lbl_state)
														+ value + getString(R.string.suffix_pipe));
									} else if (AttributeID == CONSTANTS.AttributeId_City) {
										sParamteres = sParamteres
												.concat(getString(R.string.lbl_city)
														+ value + getString(R.string.suffix_pipe));
									} 
									/** For Courier */
									else if (AttributeID == CONSTANTS.AttributeId_Min_Weight) {
										sParamteres = sParamteres
												.concat(getString(R.string.lbl_min_weight)
														+ value + getString(R.string.suffix_pipe));
									} else if (AttributeID == CONSTANTS.AttributeId_Freight_Weight) {
										sParamteres = sParamteres
												.concat(getString(R.string.lbl_freight_weight)
														+ value + getString(R.string.suffix_price) + getString(R.string.suffix_pipe));
									} else if (AttributeID == CONSTANTS.AttributeId_Delivery_Time) {
										sParamteres = sParamteres
												.concat(getString(R.string.lbl_delivery_time)
														+ value + getString(R.string.suffix_pipe));
									}
									/** For Packing */
									else if (AttributeID == CONSTANTS.AttributeId_SizeL) {
										sizeL = value;
									} else if (AttributeID == CONSTANTS.AttributeId_SizeB) {
										sizeB = value;
									} else if (AttributeID == CONSTANTS.AttributeId_SizeH) {
										sizeH = value;
									} else if (AttributeID == CONSTANTS.AttributeId_Quality) {
										sParamteres = sParamteres
												.concat(getString(R.string.lbl_quality) + value
														+ getString(R.string.suffix_pipe));
									} else if (AttributeID == CONSTANTS.AttributeId_Rate) {
										sParamteres = sParamteres
												.concat(getString(R.string.lbl_rate) + value
														+ getString(R.string.suffix_price) + getString(R.string.suffix_pipe));
									}

									// A separate if, so range values are stored even when an
									// earlier branch in the chain has already added text for the
									// same attribute.
									if (AttributeID == CONSTANTS.AttributeId_From_Range) {
										fromRange = value;
									} else if (AttributeID == CONSTANTS.AttributeId_To_Range) {
										toRange = value;
									}
								}
							}
							if (AttributeID == CONSTANTS.AttributeId_No_Of_Design) {
								NoOfDesign = value;
							}

						}

						// Both length and breadth are needed. Example: L "10", B "5", H "" adds
						// the L×B label plus "10 X 5"; with H "3" it adds the L×B×H label plus "10
						// X 5 X 3".
						if (!sizeL.equalsIgnoreCase("") && !sizeB.equalsIgnoreCase("")) {
							if (!sizeH.equalsIgnoreCase("")) {
								sParamteres = sParamteres
										.concat(getString(R.string.lbl_size_lbh) + sizeL
												+ " X "
												+ sizeB + " X " + sizeH + getString(R.string.suffix_pipe));
							} else {
								sParamteres = sParamteres
										.concat(getString(R.string.lbl_size_lb) + sizeL + " X " + sizeB + getString(R.string.suffix_pipe));
							}
						}
						// Shown only when both ends are present, each end followed by the price
						// suffix.
						if (!fromRange.equalsIgnoreCase("") && !toRange.equalsIgnoreCase(""))
							sParamteres = sParamteres
									.concat(getString(R.string.lbl_range) + fromRange + getString(R.string.suffix_price) 
											+ " to " + toRange + getString(R.string.suffix_price) + getString(R.string.suffix_pipe));
						
						// Removes only the final pipe suffix, so joined values keep their
						// separators but the string does not end with one.
						if (sParamteres.endsWith(getString(R.string.suffix_pipe))) {
							sParamteres = sParamteres.substring(0, sParamteres.length() - getString(R.string.suffix_pipe).length());
						}
						/** Attribute Search */
						
						lstNewsProductItem.add(new PortfolioItemList(ProductID,
								NoOfDesign, ProductName, sParamteres, images, IsLiked, LikeCount, ItemID,
								companyTypeName, lastUpdate));
					}

					array_all_news_list.add(new NewsFeedItemList(
							NotificationID, NotificationTypeID, SenderID, ReceiverID,
							TemplateText, SentDate, CompanyName, ImagePath, CompanyID,
							IsProductItemFeed, lstNewsProductItem, businessConnectID, isPortfolioConnect,
							businessConnectStatusID));
				}

				// updateNewsList runs before the log update so the rows show even if
				// UpdateNewsLogs fails.
				updateNewsList();
				// Update NewsFeed Logs
				if (UTILS.isNetworkAvailable(getActivity())) {
					new UpdateNewsLogs().execute();
				} else {
					showErrorDialog(
							1,
							null,
							this.getString(R.string.no_internet_connection),
							null,
							null,
							this.getResources().getString(
									R.string.btn_neutral));
				}
			}
		} catch (JSONException e) {
			// On a parse failure the empty view and adapter are still synced with whatever entries
			// were added before the error.
			if (array_all_news_list != null && array_all_news_list.size() > 0) {
				tvEmptyView.setVisibility(View.GONE);
			} else {
				tvEmptyView.setVisibility(View.VISIBLE);
			}
			mNewsadapter.notifyDataSetChanged();
			e.printStackTrace();
		}
	}
	
	/**
	 * Toggles the empty-state text, redraws the rows and re-evaluates the clear-all button; called
	 * after each successful page parse.
	 */
	private void updateNewsList() {
		if (array_all_news_list != null && array_all_news_list.size() > 0) {
			tvEmptyView.setVisibility(View.GONE);
		} else {
			tvEmptyView.setVisibility(View.VISIBLE);
		}
		mNewsadapter.notifyDataSetChanged();
		updateMenuVisibility();
	}

	/**
	 * Each dialog kind uses a fixed tag, so a second dialog of the same kind is not stacked while
	 * one is open. For example, two no-network errors in a row show only one dialog.
	 */
	private boolean hasExistingPopup(String tag) {
		return getActivity().getSupportFragmentManager().findFragmentByTag(tag) != null;
	}

	/**
	 * The request code is also stored as the target request code, and the bundle carries any data
	 * the button handlers need, such as the server error code.
	 */
	private void showErrorDialog(int requestCode, Bundle bundle, String message, String positiveText, String negativeText, String neutralText) {
		if (!hasExistingPopup("error_dialog")) {
			DialogFragment obj = ComponentErrorDialog.newInstance(false, requestCode, bundle, message, positiveText, negativeText, neutralText);
			obj.setTargetFragment(this, requestCode);
			obj.show(this.getFragmentManager().beginTransaction(), "error_dialog");
		}
	}

	@Override
	public void onErrorPostiveButtonClicked(int requestCode, Bundle bundle) {}

	@Override
	public void onErrorNegativeButtonClicked(int requestCode, Bundle bundle) {}

	/**
	 * Only request-code-3 error dialogs carry a bundle, with the server error code under
	 * "not_authorize". Code -109 wipes all preferences and restarts at LoginActivity; any other
	 * code just closes the dialog.
	 */
	@Override
	public void onErrorNeutralButtonClicked(int requestCode, Bundle bundle) {
		if (null != bundle) {
			if (bundle.getInt("not_authorize") == -109) {
				mPrefs.getPrefs(getActivity().getApplicationContext());
				mPrefs.editPrefs();
				mPrefs.clearAllPrefs();
				mPrefs.commitPrefs();

				Intent Login_Intent = new Intent(getActivity(),
						LoginActivity.class);
				startActivity(Login_Intent);
				getActivity().finish();
			}
		}
	}
	
	/**
	 * Results come back to onPostiveButtonClicked and onNegativeButtonClicked with the same
	 * request code and bundle.
	 */
	private void showConfirmationDialog(int requestCode, Bundle bundle,
			String message, String positiveText, String negativeText, String neutralText) {
		if (!hasExistingPopup("confirmation_dialog")) {
			DialogFragment obj = ComponentConfirmationDialog.newInstance(false,
					requestCode, bundle, message, positiveText, negativeText, neutralText);
			obj.setTargetFragment(this, requestCode);
			obj.show(this.getFragmentManager().beginTransaction(), "confirmation_dialog");
		}
	}
	
	/**
	 * Opens the list of companies that liked an item; the bundle holds "item_id" and the
	 * communicator is passed on.
	 */
	private void showLikeCompanyDialog(int requestCode, Bundle bundle, FragCommunicator mFragCommunicator) {
		if (!hasExistingPopup("like_company_dialog")) {
			DialogFragment obj = CommonLikeCompany.newInstance(false, requestCode, bundle, mFragCommunicator);
			obj.setTargetFragment(this, requestCode);
			obj.show(this.getFragmentManager().beginTransaction(), "like_company_dialog");
		}
	}
	
	@Override
	public void onPostiveButtonClicked(int requestCode, Bundle bundle) {
		switch(requestCode) {
			case ACCEPT_CONFIRMATION_REQUEST_ID:
				if (UTILS.isNetworkAvailable(getActivity())) {
					new update_business_connect_status(bundle.getInt("businessconnectid"), true).execute();
				} else {
					showErrorDialog(
							1,
							null,
							this.getString(R.string.no_internet_connection),
							null,
							null,
							this.getResources().getString(
									R.string.btn_neutral));
				}
				break;
			// The count refresh starts first, then getDeleteList builds and posts the delete. Both
			// tasks run separately, and DeleteNewsFeed starts another GetAllCount and a reload
			// when it finishes.
			case 7:
					if (UTILS.isNetworkAvailable(getActivity())) {
						new GetAllCount().execute();
					} else {
						showErrorDialog(
								1,
								null,
								this.getString(R.string.no_internet_connection),
								null,
								null,
								this.getResources().getString(
										R.string.btn_neutral));
					}
					getDeleteList();
				break;
			case 8:
				// The position was taken when the row was bound; it is turned into a notification
				// ID here, against the current list, before the single-item delete is posted.
				if(bundle.containsKey("position")) {
					array_delete_news_list.clear();
					int mposition = bundle.getInt("position");
					int newsid = mNewsadapter.getItem(mposition).getNotificationID();
					array_delete_news_list.add(new DeleteNewsList(newsid));
					
					if (UTILS.isNetworkAvailable(getActivity())) {
						new DeleteNewsFeed().execute();
					} else {
						showErrorDialog(
								1,
								null,
								this.getString(R.string.no_internet_connection),
								null,
								null,
								this.getResources().getString(
										R.string.btn_neutral));
					}
				}
				break;
		}
	}
	
	@Override
	public void onNegativeButtonClicked(int requestCode, Bundle bundle) {
		switch(requestCode) {
			case ACCEPT_CONFIRMATION_REQUEST_ID:
				if (UTILS.isNetworkAvailable(getActivity())) {
					new update_business_connect_status(bundle.getInt("businessconnectid"), false).execute();
				} else {
					showErrorDialog(
							1,
							null,
							this.getString(R.string.no_internet_connection),
							null,
							null,
							this.getResources().getString(
									R.string.btn_neutral));
				}
				break;
		}
	}

	@Override
	public void onNeutralButtonClicked(int requestCode, Bundle bundle) {}
	
	private void showAlertDialog(int requestCode, Bundle bundle, String message, String positiveText, String negativeText) {
		if (!hasExistingPopup("alert_dialog")) {
			DialogFragment obj = CommonAlertDialog.newInstance(false, requestCode,
					bundle, message, positiveText, negativeText);
			obj.setTargetFragment(this, requestCode);
			obj.show(this.getFragmentManager().beginTransaction(), "alert_dialog");
		}
	}
	
	@Override
	public void onAlertPositiveButtonClicked(int requestCode, Bundle bundle) {
		switch(requestCode) {
			case STATUS_UPDATED:
				getAllNewsFeed();
				break;
		}
	}
	
	@Override
	public void onAlertNegativeButtonClicked(int requestCode, Bundle bundle) {}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            if (getView() != null) {
                //fragment is visible and have been created
            	isViewShown = true;
            	array_all_news_list = new ArrayList<NewsFeedItemList>();
    			getAllNewsFeed();
            } else {
                //fragment is visible and have not been created yet.
                //The code will be executed in the onCreateView method
            	isViewShown = false;
            }
        }
	}
	
	@Override
	public void onDestroyView() {
		isViewShown = true;
		super.onDestroyView();
	}
	
	/**
	 * Fetches one feed page by number with a blocking progress dialog, then hands the JSON reply
	 * to getNewsFeedList. It runs for both the first load and scroll paging.
	 */
	private class GetNewsFeed extends AsyncTask<Void, Void, Void> {
		private String response = "";
		long timeElapsed;
		String PageNumber;
		private ProgressDialog progressDialog;

		public GetNewsFeed(long pagenumber) {
			// The page number is sent as a string form field; getAllNewsFeed passes 1 and
			// scrolling passes the value from getNextPageNumber.
			this.PageNumber = String.valueOf(pagenumber);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(NewsFeedFrag.this.getActivity());
			progressDialog
			.setTitle(NewsFeedFrag.this.getResources().getString(
					R.string.progress_title));
			progressDialog.setMessage(NewsFeedFrag.this.getResources()
					.getString(R.string.progress_message));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				long startTime = System.nanoTime();
				
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("ReceiverID",
						String.valueOf(CompanyUserId)));
				postParameters
						.add(new BasicNameValuePair("PageNumber", PageNumber));
				postParameters.add(new BasicNameValuePair("SessionToken",
						SessionToken));
				postParameters.add(new BasicNameValuePair("DeviceID", UTILS
						.getUniqueDeviceId(getActivity())));

				// Any exception while building or sending the request leaves response as its
				// initial "" value, which handleResponse then processes.
				response = WebAPIRequest.performRequestAsString(
						API.NEWS_FEED.URL, "POST", postParameters);

				long endTime = System.nanoTime();
				timeElapsed = endTime - startTime;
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
			// Cleared only after the reply is handled, so a scroll during parsing cannot request
			// the same page again.
			flag_loading = false;
		}

		private void handleResponse() {
			try {
				// A reply equal to the blank string resource is treated as no server response and
				// shown with request code 2.
				if ((response != null)
						&& response.equalsIgnoreCase(getActivity().getString(R.string.blank))) {
					showErrorDialog(
							2,
							null,
							getString(R.string.no_response_from_server),
							null,
							null,
							NewsFeedFrag.this.getResources().getString(
									R.string.btn_neutral));
				} else {
					JSONObject json_request = new JSONObject(response);
					String ErrorMessage = json_request.getString("ErrorMessage");
					if (json_request.getString("Status").equals("true")) {
						getNewsFeedList(json_request);
						
					} else if (!JSONObject.NULL.equals(json_request.get("ErrorCode"))) {
						int errorcode = json_request.getInt("ErrorCode");
						Bundle bundle = new Bundle();
						bundle.putInt("not_authorize", errorcode);
						showErrorDialog(3, bundle, ErrorMessage, null, null,
								NewsFeedFrag.this.getResources().getString(
										R.string.btn_neutral));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Fetches the business, portfolio and news-feed counts for the company, stores them in
	 * preferences, and then sends a local "send" broadcast.
	 */
	private class GetAllCount extends AsyncTask<Void, Void, Void> {
		private String response = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CompanyID", CompanyId));
				postParameters.add(new BasicNameValuePair("SessionToken", SessionToken));
				postParameters.add(new BasicNameValuePair("DeviceID", UTILS.getUniqueDeviceId(getActivity())));

				response = WebAPIRequest.performRequestAsString(API.GET_ALL_COUNTS.URL, "POST", postParameters);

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
				if ((response != null) && response.equalsIgnoreCase(getString(R.string.blank))) {
					showErrorDialog(
							2,
							null,
							getString(R.string.no_response_from_server),
							null,
							null,
							NewsFeedFrag.this.getResources().getString(
									R.string.btn_neutral));
				} else {
					JSONObject json_request = new JSONObject(response);
					String ErrorMessage = json_request.getString("ErrorMessage");
					if (json_request.getString("Status").equals("true")) {
						
						int BusinessCount = json_request.getInt("BusinessCount");
						int PortfolioCount = json_request.getInt("PortfolioCount");
						int NewsFeedsCount = json_request.getInt("NewsFeedsCount");
						
						// Preferences are reloaded and edited in a fixed order: get, edit, put,
						// commit. The new counts are only saved on commit.
						mPrefs.getPrefs(getActivity().getApplicationContext());
						mPrefs.editPrefs();
						mPrefs.putInt("newsfeedcount", NewsFeedsCount);
						mPrefs.putInt("portfoliocount", PortfolioCount);
						mPrefs.putInt("businesscount", BusinessCount);
						mPrefs.commitPrefs();
					} else {
						int errorcode = json_request.getInt("ErrorCode");
						Bundle bundle = new Bundle();
						bundle.putInt("not_authorize", errorcode);
						showErrorDialog(3, bundle, ErrorMessage, null, null,
								NewsFeedFrag.this.getResources().getString(
										R.string.btn_neutral));
					}
				}
				// Broadcast after any non-blank reply, successful or not, so listeners can reread
				// the counts from preferences.
				Intent intent1 = new Intent("send");
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent1);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts the receiver's ID as a JSON body to update the news log after a page is parsed; it
	 * reports an error only when the status is false and the message is not empty.
	 */
	private class UpdateNewsLogs extends AsyncTask<Void, Void, Void> {
		private String response = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			JSONObject updateStatusObj = new JSONObject();
			try {
				updateStatusObj.put("ReceiverID", String.valueOf(CompanyUserId));
				updateStatusObj.put("SessionToken", SessionToken);
				updateStatusObj.put("DeviceID", UTILS.getUniqueDeviceId(getActivity()));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			response = WebAPIRequest.postJsonObject(API.UPDATE_NEWS_LOG.URL, updateStatusObj);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			handleResponse();
		}

		private void handleResponse() {
			try {
				if ((response != null)
						&& response.equalsIgnoreCase(getString(R.string.blank))) {
					showErrorDialog(
							2,
							null,
							getString(R.string.no_response_from_server),
							null,
							null,
							NewsFeedFrag.this.getResources().getString(
									R.string.btn_neutral));
				} else {
					JSONObject json_request = new JSONObject(response);
					String ErrorMessage = json_request.getString("ErrorMessage");
					if (!json_request.getString("Status").equals("true") && !ErrorMessage.equalsIgnoreCase("")) {
						int errorcode = json_request.getInt("ErrorCode");
						Bundle bundle = new Bundle();
						bundle.putInt("not_authorize", errorcode);
						showErrorDialog(3, bundle, ErrorMessage, null, null,
								NewsFeedFrag.this.getResources().getString(
										R.string.btn_neutral));
					} 
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts the collected notification IDs as the lstNewsFeeds JSON array with the session token.
	 * After a non-blank reply it refreshes the counts and reloads the feed from page 1.
	 */
	private class DeleteNewsFeed extends AsyncTask<Void, Void, Void> {
		private String response = "";
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(
					NewsFeedFrag.this.getActivity());
			progressDialog
					.setTitle(NewsFeedFrag.this.getResources().getString(
							R.string.progress_title));
			progressDialog.setMessage(NewsFeedFrag.this.getResources()
					.getString(R.string.progress_message));
			progressDialog.setCancelable(false);
			if (!progressDialog.isShowing())
				progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			JSONObject newsnotification_req = new JSONObject();
			JSONArray jsonArr = null;
			try {
				jsonArr = new JSONArray();
				for (int i = 0; i < array_delete_news_list.size(); i++) {
					JSONObject okgenupdatechk = new JSONObject();
					// Each ID is sent as a string inside its own object, for example
					// [{"NotificationID":"42"}].
					okgenupdatechk.put("NotificationID", String.valueOf(array_delete_news_list.get(i).getNotificationID()));
					jsonArr.put(okgenupdatechk);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			try {
				newsnotification_req.put("lstNewsFeeds", jsonArr);
				newsnotification_req.put("SessionToken", SessionToken);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			response = WebAPIRequest.postJsonObject(
					API.DELETE_NEWS_FEED.URL, newsnotification_req);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			handleResponse();
		}

		private void handleResponse() {
			try {
				if ((response != null)
						&& response.equalsIgnoreCase(getString(R.string.blank))) {
					showErrorDialog(
							2,
							null,
							getString(R.string.no_response_from_server),
							null,
							null,
							NewsFeedFrag.this.getResources().getString(
									R.string.btn_neutral));
				} else {
					JSONObject json_request = new JSONObject(response);
					String ErrorMessage = json_request.getString("ErrorMessage");
					if (json_request.getString("Status").equals("true")) {
						mNewsadapter.notifyDataSetChanged();
					} else if(!ErrorMessage.equalsIgnoreCase("")) {
						int errorcode = json_request.getInt("ErrorCode");
						Bundle bundle = new Bundle();
						bundle.putInt("not_authorize", errorcode);
						showErrorDialog(3, bundle, ErrorMessage, null, null,
								NewsFeedFrag.this.getResources().getString(
										R.string.btn_neutral));
					}
					
					// Runs after both success and a reported error, so counts and list are
					// resynced with the server in either case; only a blank reply skips the
					// reload.
					if (UTILS.isNetworkAvailable(getActivity())) {
						new GetAllCount().execute();
					} else {
						showErrorDialog(
								1,
								null,
								NewsFeedFrag.this.getString(R.string.no_internet_connection),
								null,
								null,
								NewsFeedFrag.this.getResources().getString(
										R.string.btn_neutral));
					}
					getAllNewsFeed();
				}
				if (progressDialog.isShowing())
					progressDialog.dismiss();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adapter over array_all_news_list. It also works out paging from the loaded item count,
	 * assuming pages of 10 entries.
	 */
	private class CustomNewsAdapter extends BaseAdapter {

		Context context;
		LayoutInflater inflater = null;

		public CustomNewsAdapter(Context context) {
			super();
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		/** Pagination variables */
		public long getNextPageNumber() {
			// Returns 0 for "no next page". Example: TotalCount 25 gives ceil(25/10) = 3 pages;
			// with 10 items loaded, PageCount is 1, so page 2 is returned; with 25 loaded, both
			// are 3, so 0 is returned.
			if (array_all_news_list.size() == 0) {
				return 0;
			}
			
			// Dividing BigDecimal values with RoundingMode.UP is ceiling division, so a partly
			// filled page counts as a whole page.
			long totalPageCount = new BigDecimal(totalNewsFeedCount).divide(new BigDecimal(10), RoundingMode.UP).longValue();
			long PageCount = new BigDecimal(getCount()).divide(new BigDecimal(10), RoundingMode.UP).longValue();
			if (totalPageCount > PageCount)
				return (PageCount + 1);
			else
				return 0;
		}

		public long getCurrentPageNumber() {
			// An empty list maps to page 1. Otherwise the result is the number of pages already
			// loaded, for example 15 items give 2.
			if (array_all_news_list.size() == 0) {
				return 1;
			}
			
			long PageCount = new BigDecimal(getCount()).divide(new BigDecimal(10), RoundingMode.UP).longValue();
			return (PageCount);
		}
		
		@Override
		public int getCount() {
			return array_all_news_list.size();
		}

		@Override
		public NewsFeedItemList getItem(int position) {
			return array_all_news_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_newsfeed, null);
				holder = new ViewHolder(convertView);
			} else {
				// The holder was stored with setTag in the ViewHolder constructor, so a recycled
				// view always has one.
				holder = (ViewHolder) convertView.getTag();
			}
			
			final NewsFeedItemList item = array_all_news_list.get(position);
			if (item.isIsProductItemFeed()) {
				
				holder.news_simple.setVisibility(View.GONE);
				holder.news_product.setVisibility(View.VISIBLE);
				
				Spannable word = new SpannableString(item.getTemplateText());
				// Text before " - " gets one color and a 1.1x size; the rest gets a second color.
				// Example: in "Shop - new" indexOf returns 4, so 0..4 is "Shop" and the second
				// span starts at 5, on the dash itself.
				if (item.getTemplateText().contains(" - ")) {
					word.setSpan(
							new ForegroundColorSpan(Color.parseColor("#2c2c2c")), 0,
							item.getTemplateText().indexOf(" - "),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					word.setSpan(
							new ForegroundColorSpan(Color.parseColor("#bf1238")),
							item.getTemplateText().indexOf(" - ") + 1,
							item.getTemplateText().length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					word.setSpan(
							new RelativeSizeSpan(1.1f), 0,
							item.getTemplateText().indexOf(" - "), 0);
				} else {
					word.setSpan(new ForegroundColorSpan(Color.parseColor("#2c2c2c")), 0, item.getTemplateText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				holder.tvNewsTitleProduct.setText(word);

				holder.tvTimeProduct.setText(UTILS.convert_timestamp_to_date(item.getSentDate()));
				holder.tvNewsTitleProduct.setTypeface(typeBold);
				holder.tvTimeProduct.setTypeface(typeRegular);
				
				final PortfolioItemList ProductItem = item.getNewsProductItem().get(0);
				// "-1" comes from parsing when no No_Of_Design attribute was present.
				if (ProductItem.getNoOfDesign().equals("-1")) {
					holder.llNoofDesign.setVisibility(View.GONE);
				} else {
					holder.llNoofDesign.setVisibility(View.VISIBLE);
				}
				
				holder.tvNoOfDesignValue.setText(" - " + ProductItem.getNoOfDesign());
				holder.tvParameters
						.setText(Html.fromHtml(ProductItem.getParameters()));
				holder.tvItemName.setText(ProductItem.getItemName());
				holder.tvLikeCount.setText("" + ProductItem.getLikeCount());
				holder.tvLastUpdate.setText(getString(R.string.last_update_on, ProductItem.getLastModified()));
				
				holder.tvItemName.setTypeface(typeBold);
				holder.tvNoOfDesign.setTypeface(typeBold);
				holder.tvNoOfDesignValue.setTypeface(typeBold);
				holder.tvParameters.setTypeface(typeItalic);
				holder.tvLikeCount.setTypeface(typeRegular);
				holder.tvLastUpdate.setTypeface(typeRegular);

				// Recycled rows still hold the previous item's thumbnails and captions, so both
				// strips are emptied before being rebuilt.
				holder.llImage.removeAllViews();
				holder.llCaption.removeAllViews();

				// For each image, a thumbnail goes in llImage and a design-number caption goes in
				// llCaption; both use the same width so they line up in columns.
				for (int i = 0; i < ProductItem.getImages().size(); i++) {
					final ImageView imageView = new ImageView(context);
					imageView.setId(i);
					// A final copy of the loop index lets the click handler open the preview at
					// that image.
					final int ImageId = i;
					
					int product_pic_size = getResources().getInteger(R.integer.product_pic_size);
					LayoutParams imageParam = new LinearLayout.LayoutParams(
							product_pic_size, product_pic_size);
					imageParam.setMargins(10, 10, 10, 0);
					imageView.setLayoutParams(imageParam);
					imageView.setScaleType(ScaleType.FIT_XY);
					imageView.setPadding(5, 5, 5, 5);
					imageView.setBackgroundResource(R.drawable.bdr_thumb);

					String thumb = ProductItem.getImages().get(ImageId).getThumb();
					// Loads the thumbnail URL through AQuery with its cache flags.
					aq.id(imageView).image(thumb, true, false);

					imageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							FragmentManager fm = getFragmentManager();
							ImagePreviewDialogFragment imageFragment = ImagePreviewDialogFragment.newInstance(item, ImageId);
							imageFragment.show(fm, "");
						}
					});
					holder.llImage.addView(imageView);

					String DesignNo = ProductItem.getImages().get(ImageId).getDesignNo();
					final TextView textView = new TextView(context);
					textView.setId(i);
					textView.setPadding(10, 2, 10, 2);
					int product_pic_title_size = getResources().getInteger(R.integer.product_pic_title_size);
					LayoutParams labelParam = new LinearLayout.LayoutParams(
							product_pic_size, product_pic_title_size);
					labelParam.setMargins(10, 0, 10, 0);
					labelParam.gravity = Gravity.CENTER;
					textView.setLayoutParams(labelParam);
					textView.setGravity(Gravity.CENTER);
					textView.setText(DesignNo);

					textView.setTypeface(typeRegular);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.product_pic_title_font_size));
					holder.llCaption.addView(textView);
				}

				// The launcher icon bitmap is the logo when the path is empty, and the fallback
				// while a remote logo loads.
				Bitmap defaultImage = aq.getCachedImage(R.drawable.ic_launcher);
				if (item.getImagePath().equals("")) {
					aq.id(holder.ivCompanyLogoProduct).image(defaultImage, 1.0f);
				} else {
					aq.id(holder.ivCompanyLogoProduct).image(item.getImagePath(), true, false, 0, 0, defaultImage, 0, 1.0f);
				}

				holder.ivDeleteProduct.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
							Bundle bundle = new Bundle();
							// The bound position is passed through the dialog bundle, and request
							// code 8 resolves it to a notification ID after confirmation.
							bundle.putInt("position", position);
							showConfirmationDialog(8, bundle, getString(R.string.newsfeed_delete_single),
									getString(R.string.btn_positive), getString(R.string.btn_negative),
									null);
					}
				});
				
				if (ProductItem.isLiked()) {
					holder.ivLike.setImageResource(R.drawable.like);
				} else {
					holder.ivLike.setImageResource(R.drawable.unlike);
				}
				
				holder.ivLike.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sends 0 to unlike an item already liked and 1 to like it; LikeUnlike
						// then writes the server's state back into this same PortfolioItemList.
						if (ProductItem.isLiked()) {
							if (UTILS.isNetworkAvailable(getActivity())) {
								new LikeUnlike(ProductItem.getItemId(), 0, ProductItem).execute();
							} else {
								showErrorDialog(
										1,
										null,
										NewsFeedFrag.this.getString(R.string.no_internet_connection),
										null,
										null,
										NewsFeedFrag.this.getResources().getString(
												R.string.btn_neutral));
							}
						} else {
							if (UTILS.isNetworkAvailable(getActivity())) {
								new LikeUnlike(ProductItem.getItemId(), 1, ProductItem).execute();
							} else {
								showErrorDialog(
										1,
										null,
										NewsFeedFrag.this.getString(R.string.no_internet_connection),
										null,
										null,
										NewsFeedFrag.this.getResources().getString(
												R.string.btn_neutral));
							}
						}
					}
				});
				
				holder.tvLikeCount.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The likers dialog opens only when the count is positive, from either the
						// count or the label.
						if (ProductItem.getLikeCount() > 0) {
							Bundle bundle = new Bundle();
							bundle.putInt("item_id", ProductItem.getItemId());
							showLikeCompanyDialog(13, bundle, mFragCommunicator);
						}
					}
				});
				
				holder.tvLike.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (ProductItem.getLikeCount() > 0) {
							Bundle bundle = new Bundle();
							bundle.putInt("item_id", ProductItem.getItemId());
							showLikeCompanyDialog(13, bundle, mFragCommunicator);
						}
					}
				});
				
				// The cart is hidden for the user's own company type IDs "19", "20" and "12", and
				// for product companies whose type name matches the transporter, courier or
				// packing string resources.
				if (CompanyTypeId.equals("19") ||
						CompanyTypeId.equals("20") ||
						CompanyTypeId.equals("12") ||
						ProductItem.getCompanyTypeName().equalsIgnoreCase(getString(R.string.comp_transporter)) ||
						ProductItem.getCompanyTypeName().equalsIgnoreCase(getString(R.string.comp_courier)) ||
						ProductItem.getCompanyTypeName().equalsIgnoreCase(getString(R.string.comp_packing))) {
					holder.ivCart.setVisibility(View.GONE);
				} else {
					holder.ivCart.setVisibility(View.VISIBLE);
				}
				
				holder.ivCart.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The shared cart in SwipableHomeActivity is emptied first, so it holds
						// only this one company with this one product, all its images included,
						// before OrderNow opens.
						SwipableHomeActivity.getMyCartData().clear();
						TCartCompany company = new TCartCompany();
						TCartProduct product = new TCartProduct();
						
						ArrayList<TCartProduct> prod = new ArrayList<TCartProduct>();
						ArrayList<TCartDesign> design = new ArrayList<TCartDesign>();
						for (int i = 0; i < ProductItem.getImages().size(); i++) {
							design.add(new TCartDesign(ProductItem.getImages().get(i).getItemImageId(), ProductItem.getImages().get(i).getImagePath(), ProductItem.getImages().get(i).getDesignNo(), ProductItem.getImages().get(i).getThumb(), 1));
						}
						prod.add(new TCartProduct(ProductItem.getProductID(), ProductItem.getNoOfDesign(),
								ProductItem.getItemName(), ProductItem.getParameters(), 1, design));
						company = new TCartCompany(item.getCompanyID(), UTILS.CTIdFromName(getActivity(), ProductItem.getCompanyTypeName()), item.getCompanyName(), item.getImagePath(), prod);
						SwipableHomeActivity.getMyCartData().add(company);
						
						OrderNow order = new OrderNow();
						mFragCommunicator.replaceFragment(order, true);
					}
				});
			} else {
				
				holder.news_simple.setVisibility(View.VISIBLE);
				holder.news_product.setVisibility(View.GONE);
				
				// Same two-color styling as the product title, applied to the plain row's title.
				if (item.getTemplateText().contains(" - ")) {
					Spannable word = new SpannableString(item.getTemplateText());

					word.setSpan(
							new ForegroundColorSpan(Color.parseColor("#2c2c2c")),
							0,
							item.getTemplateText().indexOf(" - "),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					word.setSpan(
							new ForegroundColorSpan(Color.parseColor("#bf1238")),
							item.getTemplateText().indexOf(" - ") + 1,
							item.getTemplateText().length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					word.setSpan(
							new RelativeSizeSpan(1.1f),
							0, item.getTemplateText().indexOf(" - "), 0);
					holder.tvNewsTitle.setText(word);
				} else {
					Spannable word = new SpannableString(item.getTemplateText());
					word.setSpan(new ForegroundColorSpan(Color.parseColor("#2c2c2c")), 0, item.getTemplateText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.tvNewsTitle.setText(word);
				}
				holder.tvTime.setText(UTILS.convert_timestamp_to_date(item.getSentDate()));
				holder.tvNewsTitle.setTypeface(typeBold);
				holder.tvTime.setTypeface(typeRegular);
				
				// A plain row with no logo path uses the launcher icon directly; otherwise it
				// loads the remote logo with no fallback bitmap.
				if (item.getImagePath().equals("")) {
					holder.ivCompanyLogo.setImageResource(R.drawable.ic_launcher);
				} else {
					aq.id(holder.ivCompanyLogo).image(item.getImagePath(), true, false, 0, 0, null, 0, 1.0f);
				}
				holder.ivDelete.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putInt("position", position);
							showConfirmationDialog(8, bundle, getString(R.string.newsfeed_delete_single),
									getString(R.string.btn_positive), getString(R.string.btn_negative),
									null);
					}
				});
			}
			
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Item taps go by notification type code: 8551 and 8553 open company details;
					// 8550 asks to accept or decline when the connect status is 1, or opens
					// details when it is 2; 8558 and 8559 open orders on tab 1; 8557 opens them on
					// tab 0. Any other type does nothing.
					if (array_all_news_list.get(position).getNotificationType() == 8551 ||
							array_all_news_list.get(position).getNotificationType() == 8553) {
							
						Bundle bundle = new Bundle();
						bundle.putString("company_id", String.valueOf(array_all_news_list.get(position).getCompanyID()));
						bundle.putBoolean("isbusinessconnect", true);
						bundle.putBoolean("isportfolioconnect", array_all_news_list.get(position).isIsPortfolioConnect());
						bundle.putInt("businessconnectstatus", 2);
						CompanyDetailsFrag fragment = new CompanyDetailsFrag();
						fragment.setArguments(bundle);
						mFragCommunicator.replaceFragment(fragment, true);
					} else if (array_all_news_list.get(position).getNotificationType() == 8550) {
						if (array_all_news_list.get(position).getBusinessConnectStatusID() == 1) {
							Bundle bundle = new Bundle();
							bundle.putBoolean("status", true);
							bundle.putInt("businessconnectid", array_all_news_list.get(position).getBusinessConnectID());
							showConfirmationDialog(ACCEPT_CONFIRMATION_REQUEST_ID, bundle, getString(R.string.message_accepted), getString(R.string.btn_accept),
									getString(R.string.btn_decline), null);
						} else if (array_all_news_list.get(position).getBusinessConnectStatusID() == 2) {
							Bundle bundle = new Bundle();
							bundle.putString("company_id", String.valueOf(array_all_news_list.get(position).getCompanyID()));
							bundle.putBoolean("isbusinessconnect", true);
							bundle.putBoolean("isportfolioconnect", array_all_news_list.get(position).isIsPortfolioConnect());
							bundle.putInt("businessconnectstatus", 2);
							CompanyDetailsFrag fragment = new CompanyDetailsFrag();
							fragment.setArguments(bundle);
							mFragCommunicator.replaceFragment(fragment, true);
						}
					} else if (array_all_news_list.get(position).getNotificationType() == 8558 ||
							array_all_news_list.get(position).getNotificationType() == 8559) {
						Bundle bundle = new Bundle();
						bundle.putInt("currentTab", 1);
						MyOrderFragment fragment = new MyOrderFragment();
						fragment.setArguments(bundle);
						mFragCommunicator.replaceFragment(fragment, true);
					} else if (array_all_news_list.get(position).getNotificationType() == 8557) {
						Bundle bundle = new Bundle();
						bundle.putInt("currentTab", 0);
						MyOrderFragment fragment = new MyOrderFragment();
						fragment.setArguments(bundle);
						mFragCommunicator.replaceFragment(fragment, true);
					}
				}
			});
			
			return convertView;
		}

		/**
		 * Holds the views of both row layouts, since any recycled row may need to show either one.
		 */
		public class ViewHolder {
			TextView tvNewsTitle, tvTime, tvNewsTitleProduct, tvTimeProduct;
			ImageView ivCompanyLogo, ivDelete, ivCompanyLogoProduct, ivDeleteProduct, ivLike, ivCart;
			TextView tvItemName, tvParameters, tvNoOfDesign, tvNoOfDesignValue, tvLike, tvLikeCount, tvLastUpdate;
			LinearLayout llImage, llCaption, llNoofDesign;
			private View news_simple;
			private View news_product;
			

			public ViewHolder(View view) {
				news_simple = view.findViewById(R.id.news_simple);
				news_product = view.findViewById(R.id.news_product);
				
				tvNewsTitle = (TextView) news_simple.findViewById(R.id.tvNewsTitle);
				tvTime = (TextView) news_simple.findViewById(R.id.tvTime);
				ivCompanyLogo = (ImageView) news_simple.findViewById(R.id.ivCompanyLogo);
				ivDelete = (ImageView) news_simple.findViewById(R.id.ivDeleteSimple);
				
				tvNewsTitleProduct = (TextView) news_product.findViewById(R.id.tvNewsTitleProduct);
				tvTimeProduct = (TextView) news_product.findViewById(R.id.tvTimeProduct);
				ivCompanyLogoProduct = (ImageView) news_product.findViewById(R.id.ivCompanyLogoProduct);
				ivDeleteProduct = (ImageView) news_product.findViewById(R.id.ivDeleteNewsProduct);
				tvItemName = (TextView) news_product.findViewById(R.id.tvItemName);
				tvParameters = (TextView) news_product.findViewById(R.id.tvParameters);
				tvNoOfDesign = (TextView) news_product.findViewById(R.id.tvNoOfDesign);
				tvNoOfDesignValue = (TextView) news_product.findViewById(R.id.tvNoOfDesignValue);
				llImage = (LinearLayout) news_product.findViewById(R.id.llImage);
				llCaption = (LinearLayout) news_product.findViewById(R.id.llCaption);
				llNoofDesign = (LinearLayout) news_product.findViewById(R.id.llNoOfDesign);
				ivLike = (ImageView) news_product.findViewById(R.id.ivLike);
				ivCart = (ImageView) news_product.findViewById(R.id.ivCart);
				tvLike = (TextView) news_product.findViewById(R.id.tvLike);
				tvLikeCount = (TextView) news_product.findViewById(R.id.tvLikeCount);
				tvLastUpdate = (TextView) news_product.findViewById(R.id.tvLastUpdate);
				
				// Storing the holder on the row view lets getView fetch it with getTag when the
				// view is recycled.
				view.setTag(this);
			}
		}
	}
	
	/**
	 * Sends a like (1) or unlike (0) for one item under the company's ID. On success it copies the
	 * server's IsLiked and LikeCount into the held PortfolioItemList and redraws the list.
	 */
	private class LikeUnlike extends AsyncTask<Void, Void, Void> {
		private String response = "";
		private ProgressDialog progressDialog;
		private int ItemID;
		private int LikeUnlike;
		private PortfolioItemList productItem;
		
		public LikeUnlike(int itemID, int like_unlike, PortfolioItemList productItem) {
			this.ItemID = itemID;
			this.LikeUnlike = like_unlike;
			this.productItem = productItem;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			progressDialog = new ProgressDialog(NewsFeedFrag.this.getActivity());
			progressDialog.setTitle(getResources().getString(R.string.progress_title));
			progressDialog.setMessage(getResources().getString(R.string.progress_message));
			progressDialog.setCancelable(false);
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {
			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			postParameters.add(new BasicNameValuePair("ItemID", ItemID + ""));
			postParameters.add(new BasicNameValuePair("CompanyID", CompanyId));
			postParameters.add(new BasicNameValuePair("LikeUnlike", LikeUnlike + ""));
			postParameters.add(new BasicNameValuePair("SessionToken", SessionToken));
			
			response = WebAPIRequest.performRequestAsString(API.LIKE_UNLIKE.URL,
					"POST", postParameters);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			handleResponse();
		}

		private void handleResponse() {
			try {
				if ((response != null) && response.equalsIgnoreCase(getString(R.string.blank))) {
					showErrorDialog(
							2,
							null,
							getString(R.string.no_response_from_server),
							null,
							null,
							NewsFeedFrag.this.getResources().getString(
									R.string.btn_neutral));
				} else {
					JSONObject json_request = new JSONObject(response);
					String Status = json_request.getString("Status");
					String ErrorMessage = json_request.getString("ErrorMessage");
					if (Status.equals("true")) {
						boolean isLiked = json_request.getBoolean("IsLiked");
						int LikeCount = json_request.getInt("LikeCount");
						
						productItem.setLiked(isLiked);
						productItem.setLikeCount(LikeCount);
						
						mNewsadapter.notifyDataSetChanged();
					} else {
						int errorcode = json_request.getInt("ErrorCode");
						Bundle bundle = new Bundle();
						bundle.putInt("not_authorize", errorcode);
						showErrorDialog(3, bundle, ErrorMessage, null, null,
								NewsFeedFrag.this.getResources().getString(
										R.string.btn_neutral));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Posts the accept or decline decision for one business connect. On success it shows a status
	 * alert whose positive button reloads the feed through STATUS_UPDATED.
	 */
	private class update_business_connect_status extends AsyncTask<Void,Void,Void> {
		private String response="";
		ProgressDialog progressDialog;
		int businessID;
		boolean status;

		public update_business_connect_status(int businessID, boolean status) {
			this.businessID = businessID; 
			this.status = status;
		}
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
			try{
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				pairs.add(new BasicNameValuePair("BusinessConnectID", String.valueOf(businessID)));
				// The boolean is sent as the text "true" or "false".
				pairs.add(new BasicNameValuePair("IsAccepted", String.valueOf(status)));
				pairs.add(new BasicNameValuePair("SessionToken", SessionToken));

				response = WebAPIRequest.performRequestAsString(API.BUSINESS_CONNECT_UPDATE_STATUS.URL,"POST", pairs);                 

            }catch(Exception e){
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
				if ((response != null)	&& response.equalsIgnoreCase(getString(R.string.blank))) {
					showErrorDialog(
							2,
							null,
							getString(R.string.no_response_from_server),
							null,
							null,
							getString(R.string.btn_neutral));
				} else {
					JSONObject json_request = new JSONObject(response);
					String ErrorMessage = json_request.getString("ErrorMessage");
					if (json_request.getString("Status").equals("true")) {
						
						// The alert message depends on whether the request was an accept or a
						// decline; both use STATUS_UPDATED, so either one ends in a reload.
						if (status) {
							showAlertDialog(
									STATUS_UPDATED,
									null,
									NewsFeedFrag.this.getString(R.string.accepted_status),
									NewsFeedFrag.this.getString(R.string.btn_neutral),
									null);
						} else {
							showAlertDialog(
									STATUS_UPDATED,
									null,
									NewsFeedFrag.this.getString(R.string.declined_status),
									NewsFeedFrag.this.getString(R.string.btn_neutral),
									null);
						}
					} else {
						int errorcode = json_request.getInt("ErrorCode");
						Bundle bundle = new Bundle();
						bundle.putInt("not_authorize", errorcode);
						showErrorDialog(
								3,
								bundle,
								ErrorMessage,
								null, null,
								getString(R.string.btn_neutral));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void showCartDialog(int requestCode, Bundle bundle) {
	}
	
}
