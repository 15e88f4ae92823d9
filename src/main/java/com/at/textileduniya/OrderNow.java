/*
 * Turns the first entry of the shared cart into an order form and sends it. The form covers the
 * first company and its first product: a header row holds the product quantity and the order-from,
 * order-to and through-agent parties, and below it each design of the product gets a row with its
 * own quantity. Which party controls appear depends on whether the logged-in company's type is an
 * agent type. For an agent login, GetCompanyData fills the company pickers; for any other login,
 * GetAgentAaditiyaData fills the agent picker, unless the target company is itself an agent type.
 * Place order runs submitData, which validates any "Other" entries, fills the request string
 * fields and asks for confirmation. The positive answer starts PlaceOrderData, which posts those
 * fields with the product and design quantities, and on success clears the cart and goes back.
 */
package com.at.textileduniya;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.ComponentConfirmationDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.components.commons.ComponentLogDialog;
import com.at.textileduniya.components.commons.InputFilterMinMax;
import com.at.textileduniya.components.commons.SearchableListFrag;
import com.at.textileduniya.models.IdValue;
import com.at.textileduniya.models.Order_Agent;
import com.at.textileduniya.models.Order_Company;
import com.at.textileduniya.models.TCartCompany;
import com.at.textileduniya.models.TCartDesign;
import com.at.textileduniya.models.TCartProduct;
import com.at.textileduniya.widget.IconizedEdittext;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment makes itself the target fragment of its confirmation and error dialogs, so button
 * presses come back through these listener methods, told apart by the request id each dialog was
 * created with.
 */
public class OrderNow extends Fragment implements ComponentErrorDialog.onErrorDialogActionListener,
		ComponentConfirmationDialog.onConfirmationDialogActionListener {

	// <editor-fold defaultstate="collapsed" desc="Fields">
	private final static String TAG = OrderNow.class.getSimpleName();

	/**
	 * Host activity, cast in onAttach; it must exist before updateToolBar runs, because
	 * updateDrawerToggle calls through it to hide the drawer toggle.
	 */
	private FragCommunicator mFragCommunicator;

	/**
	 * Confirmation request ids, passed to showConfirmationDialog and matched in
	 * onPostiveButtonClicked: 220 removes a design and stays on screen, 221 removes the only
	 * remaining design and then leaves, and 222 places the order.
	 */
	private static final int CONFIRMATION_DELTE_DESIGN_REQUEST_ID = 220;
	private static final int CONFIRMATION_DELTE_LAST_DESIGN_REQUEST_ID = 221;
	private static final int CONFIRMATION_ORDER_REQUEST_ID = 222;

	private TextView tvProductTitle, tvApplytoAll;
	private ImageView ivDecreaseItem, ivIncreaseItem;
	private EditText etProductQuantity;
	private Button btnPlaceOrder;
	private AQuery aq;
	/**
	 * mCompanyData, mProductData and arraylist_mDesignData are taken from the first cart entry in
	 * init; the quantity controls write into these objects through their setters, and
	 * PlaceOrderData reads them back when it builds the request.
	 */
	private TCartProduct mProductData;
	private TCartCompany mCompanyData;
	private ArrayList<TCartDesign> arraylist_mDesignData;
	private ListView lvCartItem;
	/**
	 * Row adapter over arraylist_mDesignData; it is refreshed after Apply to all and after every
	 * positive confirmation.
	 */
	private CustomListAdapter mOrderadapter;
	private ViewGroup header;
	private LinearLayout llparentHeader;
	private Typeface typeRegular, typeButtonBold;

	/**
	 * Login company values read from preferences in init; LoginCompanyTypeId is parsed as an int
	 * both to lay out the party controls and to choose the branch in submitData.
	 */
	private String LoginCompanyId = "";
	private String LoginCompanyName = "";
	private String LoginCompanyTypeId = "";
	private String LoginCompanyImage = "";

	private ImageView iv_orderfrom_LogoImage;
	private TextView tv_orderfrom_Name, tv_orderfrom_company,
			tv_other_orderfrom_companytype_selection;
	private ImageView iv_orderto_LogoImage;
	private TextView tv_orderto_Name;
	private ImageView iv_through_agent_LogoImage;
	private TextView tv_through_agent_Name, tv_throughagent;
	private IconizedEdittext et_other_orderfrom_companyname,
			et_other_orderfrom_companynumber, etOtherthroughagent,
			etOtherthroughagentMobile;

	/**
	 * Choices for the three searchable pickers (companies, company types, agents); the async tasks
	 * fill them, and the company and agent lists always end with an "Other" entry whose id is -1.
	 */
	private ArrayList<IdValue> mAllOrderCompany;
	private ArrayList<IdValue> mAllCompanyType;
	private ArrayList<IdValue> mAllOrderAgent;

	/**
	 * Parsed server responses, kept after their entries have been copied into the picker lists.
	 */
	private Order_Company mOrderCompany;
	private Order_Agent mOrderAgent;
	private PrefsManager mPrefs;

	private LinearLayout ll_orderfrom_label_container,
			ll_orderfrom_selection_container, ll_other_orderfrom_selection,
			ll_orderto_label_container, ll_through_agent_label_container,
			ll_throughagent_selection_container, ll_other_throughagent;
	/**
	 * Set only when a non-agent login orders from a company whose own type is an agent type;
	 * submitData then sends no agent at all.
	 */
	private boolean isAgentCompany = false;
	/**
	 * Ids sent in the order request. The picker callbacks and submitData fill them as strings, and
	 * an empty string is sent wherever the chosen case leaves a party out.
	 */
	private String OrderFromCompanyId = "";
	private String OrderToCompanyId = "";
	private String AgentId = "";

	/**
	 * Free-text party details, sent only when "Other" was picked. submitData copies them from the
	 * input fields after validation and resets them to empty strings in every other case.
	 */
	private String AgentName = "";
	private String AgentPhone = "";
	private String CompanyName = "";
	private String CompanyPhone = "";
	private String CompanyTypeId = "";

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Lifecycle Methods">
	@Override
	public void onAttach(Activity activity) {
		// Throws ClassCastException with a readable message if the host activity does not
		// implement FragCommunicator, so the failure shows up at attach time instead of at the
		// first callback.
		super.onAttach(activity);
		try {
			mFragCommunicator = (FragCommunicator) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement FragCommunicator");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.d(TAG, "onCreateView");
		// The toolbar is updated before init; init then builds the whole screen from this inflated
		// view, and that build can already start a network task.
		View view = inflater.inflate(R.layout.frag_order_now, container, false);
		updateToolBar();
		init(view);
		return view;
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="initialize">

	public void updateToolBar() {
		// Sets the cart title and an up arrow on the support action bar and hides the drawer
		// toggle, so the screen behaves as a pushed detail page.
		updateDrawerToggle();
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(
				getResources().getString(R.string.title_cart));
		((AppCompatActivity) getActivity()).getSupportActionBar()
				.setHomeButtonEnabled(true);
		((AppCompatActivity) getActivity()).getSupportActionBar()
				.setDisplayHomeAsUpEnabled(true);
		((AppCompatActivity) getActivity()).getSupportActionBar()
				.setDisplayOptions(
						ActionBar.DISPLAY_SHOW_TITLE
								| ActionBar.DISPLAY_HOME_AS_UP);
		updateDrawerToggle();

	}

	public void updateDrawerToggle() {
		mFragCommunicator.updateDrawerToggleVisibility(false);
	}

	/**
	 * The preference values must be read before addUIActionForCompanyDetail runs, because that
	 * method branches on LoginCompanyTypeId and shows LoginCompanyName and LoginCompanyImage.
	 */
	private void init(View view) {
		aq = new AQuery(getActivity());
		mPrefs = new PrefsManager();
		mPrefs.getPrefs(getActivity().getApplicationContext());
		mAllOrderCompany = new ArrayList<IdValue>();
		mAllCompanyType = new ArrayList<IdValue>();
		mAllOrderAgent = new ArrayList<IdValue>();

		LoginCompanyId = mPrefs.getString("companyid", "");
		LoginCompanyName = mPrefs.getString("companyname", "");
		LoginCompanyTypeId = mPrefs.getString("companytypeid", "");
		LoginCompanyImage = mPrefs.getString("companylogo", "");
		lvCartItem = (ListView) view.findViewById(R.id.lvCartItem);
		btnPlaceOrder = (Button) view.findViewById(R.id.btnPlaceOrder);
		// The header is inflated with the list as layout parent but not attached; addHeaderView
		// adds it later, so the party and quantity controls scroll together with the design rows.
		header = (ViewGroup) getActivity().getLayoutInflater().inflate(
				R.layout.order_now_header, lvCartItem, false);
		typeRegular = FontUtils.getTypeface(getActivity(),
				getString(R.string.font_roboto_regular));
		typeButtonBold = FontUtils.getTypeface(getActivity(),
				getString(R.string.font_proximanova_bold));
		btnPlaceOrder.setTypeface(typeButtonBold);

		// The cart must hold at least one company, and that company at least one product; get(0)
		// on an empty list throws IndexOutOfBoundsException. Only these first entries are shown
		// and ordered.
		mCompanyData = SwipableHomeActivity.getMyCartData().get(0);
		mProductData = mCompanyData.getProduct().get(0);
		arraylist_mDesignData = mProductData.getImages();
		mOrderadapter = new CustomListAdapter(getActivity());
		// The header is added before setAdapter, which older Android list views require. Passing
		// false makes the header row unselectable.
		lvCartItem.addHeaderView(header, null, false);

		llparentHeader = (LinearLayout) header
				.findViewById(R.id.llparentHeader);
		tvProductTitle = (TextView) header.findViewById(R.id.tvHProductTitle);
		etProductQuantity = (EditText) header
				.findViewById(R.id.etHProductQuantity);
		ivDecreaseItem = (ImageView) header.findViewById(R.id.ivHDecreaseItem);
		ivIncreaseItem = (ImageView) header.findViewById(R.id.ivHIncreaseItem);
		tvApplytoAll = (TextView) header.findViewById(R.id.tvHApplytoAll);

		etProductQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The label string contains HTML markup, which Html.fromHtml turns into styled text.
		tvApplytoAll.setText(Html.fromHtml(getString(R.string.lbl_apply_to_all)));
		tvProductTitle.setText(mProductData.getItemName());

		lvCartItem.setAdapter(mOrderadapter);
		// The company-detail setup may start a network task with a progress dialog; the header
		// setup wires the product quantity controls and Apply to all.
		addUIActionForCompanyDetail();
		addUIActionForHeaderView();

		btnPlaceOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing list focus makes a row quantity field that is still being edited lose
				// focus. Its focus listener then saves the typed number to its design before
				// submitData and the request read the quantities.
				lvCartItem.clearFocus();
				submitData();

			}
		});

	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Ui Action">
	private void addUIActionForCompanyDetail() {
		// Looks up the party views in the header, then shows one of two layouts and wires the
		// three pickers, depending on the login company type.
		ll_orderfrom_label_container = (LinearLayout) header
				.findViewById(R.id.ll_orderfrom_label_container);
		ll_orderfrom_selection_container = (LinearLayout) header
				.findViewById(R.id.ll_orderfrom_selection_container);
		ll_other_orderfrom_selection = (LinearLayout) header
				.findViewById(R.id.ll_other_orderfrom_selection);
		ll_orderto_label_container = (LinearLayout) header
				.findViewById(R.id.ll_orderto_label_container);
		ll_through_agent_label_container = (LinearLayout) header
				.findViewById(R.id.ll_through_agent_label_container);
		ll_throughagent_selection_container = (LinearLayout) header
				.findViewById(R.id.ll_throughagent_selection_container);
		ll_other_throughagent = (LinearLayout) header
				.findViewById(R.id.ll_other_throughagent);

		tv_orderfrom_Name = (TextView) header
				.findViewById(R.id.tv_orderfrom_Name);
		tv_orderfrom_company = (TextView) header
				.findViewById(R.id.tv_orderfrom_company);
		tv_other_orderfrom_companytype_selection = (TextView) header
				.findViewById(R.id.tv_other_orderfrom_companytype_selection);
		tv_orderto_Name = (TextView) header.findViewById(R.id.tv_orderto_Name);
		tv_through_agent_Name = (TextView) header
				.findViewById(R.id.tv_through_agent_Name);
		tv_throughagent = (TextView) header.findViewById(R.id.tv_throughagent);

		et_other_orderfrom_companyname = (IconizedEdittext) header
				.findViewById(R.id.et_other_orderfrom_companyname);
		et_other_orderfrom_companynumber = (IconizedEdittext) header
				.findViewById(R.id.et_other_orderfrom_companynumber);
		etOtherthroughagent = (IconizedEdittext) header
				.findViewById(R.id.etOtherthroughagent);
		etOtherthroughagentMobile = (IconizedEdittext) header
				.findViewById(R.id.etOtherthroughagentMobile);

		// Numeric keyboard for the phone fields; submitData also requires these values to be
		// exactly 10 characters long.
		et_other_orderfrom_companynumber
				.setInputType(InputType.TYPE_CLASS_NUMBER);
		etOtherthroughagentMobile.setInputType(InputType.TYPE_CLASS_NUMBER);
		int fontSize = getResources().getInteger(
				R.integer.custom_edittext_font_size);
		int titleFontSize = getResources().getInteger(
				R.integer.custom_edittext_title_font_size);
		et_other_orderfrom_companyname.setTitleFontSize(titleFontSize);
		et_other_orderfrom_companynumber.setTitleFontSize(titleFontSize);
		etOtherthroughagent.setTitleFontSize(titleFontSize);
		etOtherthroughagentMobile.setTitleFontSize(titleFontSize);
		et_other_orderfrom_companyname.setEdittextFontSize(fontSize);
		et_other_orderfrom_companynumber.setEdittextFontSize(fontSize);
		etOtherthroughagent.setEdittextFontSize(fontSize);
		etOtherthroughagentMobile.setEdittextFontSize(fontSize);

		iv_orderfrom_LogoImage = (ImageView) header
				.findViewById(R.id.iv_orderfrom_LogoImage);
		iv_orderto_LogoImage = (ImageView) header
				.findViewById(R.id.iv_orderto_LogoImage);
		iv_through_agent_LogoImage = (ImageView) header
				.findViewById(R.id.iv_through_agent_LogoImage);
		// When no company type is stored, the whole block is skipped: no party views are changed,
		// nothing is fetched, and the pickers get no click listeners.
		if (LoginCompanyTypeId != null
				&& !LoginCompanyTypeId.equalsIgnoreCase("")) {

			// Agent login: the logged-in company is shown as the through agent, and the user picks
			// the ordering company. Integer.parseInt throws NumberFormatException if the stored
			// type id is not numeric.
			if (UTILS.isAgentType(Integer.parseInt(LoginCompanyTypeId))) {

				ll_orderfrom_label_container.setVisibility(View.GONE);
				ll_orderfrom_selection_container.setVisibility(View.VISIBLE);
				ll_through_agent_label_container.setVisibility(View.VISIBLE);
				ll_throughagent_selection_container.setVisibility(View.GONE);
				tv_through_agent_Name.setText(LoginCompanyName);
				Bitmap placeholderIfb = aq.getCachedImage(R.drawable.ic_launcher);
				// The logo values "null" and "" both mean no logo. Otherwise AQuery loads the URL
				// with its memory cache on and file cache off, showing the launcher icon until the
				// image arrives, at aspect ratio 1.0.
				if (!LoginCompanyImage.equals("null") && !LoginCompanyImage.equals(""))
					aq.id(iv_through_agent_LogoImage).image(LoginCompanyImage,
							true, false, 0, 0, placeholderIfb, 0, 1.0f);
				else
					aq.id(iv_through_agent_LogoImage).image(placeholderIfb, 1.0f);

				// Without a network connection only an error dialog is shown. The company lists
				// then stay empty, not even holding "Other", because only the task adds that
				// entry.
				if (UTILS.isNetworkAvailable(getActivity())) {
					new GetCompanyData().execute();
				} else {
					showErrorDialog(
							1,
							null,
							getString(R.string.no_internet_connection),
							null,
							null,
							getString(R.string.btn_neutral));
				}

			} else {

				// Non-agent login: the logged-in company is the fixed orderer, and the user may
				// pick an agent for the order.
				ll_orderfrom_label_container.setVisibility(View.VISIBLE);
				ll_orderfrom_selection_container.setVisibility(View.GONE);
				ll_through_agent_label_container.setVisibility(View.GONE);
				ll_throughagent_selection_container.setVisibility(View.VISIBLE);
				tv_orderfrom_Name.setText(LoginCompanyName);
				Bitmap placeholderIfb = aq.getCachedImage(R.drawable.ic_launcher);
				if (!LoginCompanyImage.equals("null") && !LoginCompanyImage.equals(""))
					aq.id(iv_orderfrom_LogoImage).image(LoginCompanyImage,
							true, false, 0, 0, placeholderIfb, 0, 1.0f);
				else
					aq.id(iv_orderfrom_LogoImage).image(placeholderIfb, 1.0f);

				// If the target company is an agent type, both agent views are hidden and no agent
				// list is fetched; isAgentCompany tells submitData to send no agent fields.
				if (UTILS.isAgentType(mCompanyData.getCompanyTypeId())) {
					ll_through_agent_label_container.setVisibility(View.GONE);
					ll_throughagent_selection_container.setVisibility(View.GONE);

					isAgentCompany = true;

				} else {
					if (UTILS.isNetworkAvailable(getActivity())) {
						new GetAgentAaditiyaData().execute();
					} else {
						showErrorDialog(
								1,
								null,
								getString(R.string.no_internet_connection),
								null,
								null,
								getString(R.string.btn_neutral));
					}
				}

			}


			// In both layouts, the order-to party is the cart company and cannot be changed.
			Bitmap placeholderIfb = aq.getCachedImage(R.drawable.ic_launcher);
			if (!mCompanyData.getCompanyImage().equals("null")
					&& !mCompanyData.getCompanyImage().equals(""))
				aq.id(iv_orderto_LogoImage).image(
						mCompanyData.getCompanyImage(), true, false, 0, 0,
						placeholderIfb, 0, 1.0f);
			else
				aq.id(iv_orderto_LogoImage).image(placeholderIfb, 1.0f);

			tv_orderto_Name.setText(mCompanyData.getCompanyName());

			tv_orderfrom_company.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The previous choice is stored as a tag on the view, keyed by the view's own
					// id; it is passed to the picker so the current entry can be marked, and it is
					// null before the first pick.
					IdValue mSlectedItem = (IdValue) tv_orderfrom_company
							.getTag(tv_orderfrom_company.getId());
					// Fast repeated taps could otherwise stack several pickers, since a fragment
					// transaction is not added right away.
					if (!hasExistingPopup(SearchableListFrag.TAG)) {
						SearchableListFrag list = new SearchableListFrag(
								getResources()
										.getString(R.string.select_company),
								mAllOrderCompany, mSlectedItem,
								new SearchableListFrag.onSelectionListener() {

									@Override
									public void onSelected(IdValue selectedValue) {
										tv_orderfrom_company
												.setTag(
														tv_orderfrom_company
																.getId(),
														selectedValue);
										tv_orderfrom_company
												.setText(selectedValue
														.getValue());
										// Ids are kept as strings. For "Other", the -1 id is
										// cleared back to "", because the typed name, phone and
										// type are sent instead.
										OrderFromCompanyId = ""
												+ selectedValue.getId();
										// Matches the choice by its display text "Other". Both
										// branches empty the free-entry fields and their backing
										// values, so values typed for an earlier choice are never
										// sent.
										if (selectedValue.getValue().equals(
												"Other")) {
											ll_other_orderfrom_selection
													.setVisibility(View.VISIBLE);
											et_other_orderfrom_companyname
													.setText("");
											et_other_orderfrom_companynumber
													.setText("");
											tv_other_orderfrom_companytype_selection
													.setText("");
											OrderFromCompanyId = "";
											CompanyName = "";
											CompanyPhone = "";
											CompanyTypeId = "";
											CompanyTypeId = "";
										} else {
											ll_other_orderfrom_selection
													.setVisibility(View.GONE);
											et_other_orderfrom_companyname
													.setText("");
											et_other_orderfrom_companynumber
													.setText("");
											tv_other_orderfrom_companytype_selection
													.setText("");
											CompanyName = "";
											CompanyPhone = "";
											CompanyTypeId = "";
											CompanyTypeId = "";
										}
									}
								});
						list.show(getFragmentManager().beginTransaction(),
								SearchableListFrag.TAG);
					}
				}
			});

			tv_other_orderfrom_companytype_selection
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							IdValue mSlectedItem = (IdValue) tv_other_orderfrom_companytype_selection
									.getTag(tv_other_orderfrom_companytype_selection
											.getId());
							if (!hasExistingPopup(SearchableListFrag.TAG)) {
								SearchableListFrag list = new SearchableListFrag(
										getResources()
												.getString(
														R.string.select_company_type),
										mAllCompanyType, mSlectedItem,
										new SearchableListFrag.onSelectionListener() {

											@Override
											public void onSelected(
													IdValue selectedValue) {
												tv_other_orderfrom_companytype_selection
														.setTag(
																tv_other_orderfrom_companytype_selection
																		.getId(),
																selectedValue);
												tv_other_orderfrom_companytype_selection
														.setText(selectedValue
																.getValue());
												// CompanyTypeId is set only from this picker and is
												// sent only when the ordering company is "Other".
												CompanyTypeId = ""
														+ selectedValue.getId();
											}
										});
								list.show(getFragmentManager()
										.beginTransaction(),
										SearchableListFrag.TAG);
							}
						}
					});

			tv_throughagent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					IdValue mSlectedItem = (IdValue) tv_throughagent
							.getTag(tv_throughagent.getId());
					if (!hasExistingPopup(SearchableListFrag.TAG)) {
						SearchableListFrag list = new SearchableListFrag(
								getResources().getString(
										R.string.select_agent_aaditiya),
								mAllOrderAgent, mSlectedItem,
								new SearchableListFrag.onSelectionListener() {

									@Override
									public void onSelected(IdValue selectedValue) {
										tv_throughagent.setTag(
												tv_throughagent.getId(),
												selectedValue);
										tv_throughagent.setText(selectedValue
												.getValue());
										// For "Other", AgentId is cleared and the panel for a
										// typed agent name and mobile appears; for a listed agent
										// the id stays set and the panel is hidden and emptied.
										AgentId = "" + selectedValue.getId();
										if (selectedValue.getValue().equals(
												"Other")) {
											ll_other_throughagent
													.setVisibility(View.VISIBLE);

											etOtherthroughagent.setText("");
											etOtherthroughagentMobile
													.setText("");
											AgentId = "";
											AgentName = "";
											AgentPhone = "";
										} else {
											ll_other_throughagent
													.setVisibility(View.GONE);
											AgentName = "";
											AgentPhone = "";
											etOtherthroughagent.setText("");
											etOtherthroughagentMobile
													.setText("");
										}
									}
								});
						list.show(getFragmentManager().beginTransaction(),
								SearchableListFrag.TAG);
					}
				}
			});
		}
	}

	private void addUIActionForHeaderView() {
		// With designs present, the header uses a border with no bottom edge so it joins the rows
		// below, and Apply to all is shown; with no designs, the header closes its own border.
		if (arraylist_mDesignData.size() > 0) {
			tvApplytoAll.setVisibility(View.VISIBLE);
			llparentHeader.setBackgroundResource(R.drawable.bdr_top_left_right_header);
		} else {
			tvApplytoAll.setVisibility(View.GONE);
			llparentHeader.setBackgroundResource(R.drawable.bdr_top_left_right_bottom_header);
		}

		// Limits typed values to 1–9999, the same range the plus and minus buttons keep.
		etProductQuantity.setFilters(new InputFilter[] { new InputFilterMinMax(
				"1", "9999") });

		etProductQuantity.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each change is written to the product at once; an emptied field counts as 1, so
				// the product quantity never ends up blank or zero.
				if (s.toString() != null && !s.toString().equalsIgnoreCase("")) {
					mProductData.setQuantity(Integer.parseInt(s.toString()));
				} else {
					mProductData.setQuantity(1);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString() != null && !s.toString().equalsIgnoreCase("")) {
					mProductData.setQuantity(Integer.parseInt(s.toString()));
				}

			}
		});

		ivDecreaseItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops at 1. Setting the text fires the text watcher, which stores the same value
				// again.
				int quentity = mProductData.getQuantity();
				if (quentity != 1) {
					mProductData.setQuantity(quentity - 1);
					etProductQuantity.setText("" + mProductData.getQuantity());
				}
			}
		});

		ivIncreaseItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int quentity = mProductData.getQuantity();
				// Stops at 9999, the upper bound of the input filter.
				if (quentity != 9999) {
					mProductData.setQuantity(quentity + 1);
					etProductQuantity.setText("" + mProductData.getQuantity());
				}
			}
		});

		tvApplytoAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Copies the header quantity to every design and redraws the rows. For example, a
				// header value of 5 with three designs sets all three rows to 5.
				int quentity = mProductData.getQuantity();
				if (quentity >= 1 && quentity <= 9999) {
					for (int i = 0; i < arraylist_mDesignData.size(); i++) {
						arraylist_mDesignData.get(i).setQuentity(quentity);
					}
					mOrderadapter.notifyDataSetChanged();
				}
			}
		});
	}

	public void submitData() {
		// Fills the request fields for the current layout, after checking the free-text inputs
		// when "Other" is chosen. On the first failed check it shows an error and returns;
		// otherwise it asks for confirmation. An empty picker is allowed and simply leaves that
		// party out.
		if (UTILS.isAgentType(Integer.parseInt(LoginCompanyTypeId))) {
			// Agent login with no company picked: only the agent (the logged-in company) and the
			// target company are sent.
			if (!tv_orderfrom_company.getText().toString().trim()
					.equalsIgnoreCase("")) {
				if (tv_orderfrom_company.getText().toString().trim()
						.equalsIgnoreCase("Other")) {
					if (et_other_orderfrom_companyname.getText().toString()
							.trim().equalsIgnoreCase("")) {
						showErrorDialog(
								0,
								null, getString(R.string.error_enter_company),
								null, null, getString(R.string.btn_neutral));
						return;

					} else if (et_other_orderfrom_companynumber.getText()
							.toString().trim().equalsIgnoreCase("")) {
						showErrorDialog(
								0,
								null,
								getString(R.string.error_enter_company_mobile),
								null, null, getString(R.string.btn_neutral));
						return;
					} else if (et_other_orderfrom_companynumber.getText()
							.toString().length() != 10) {
						showErrorDialog(
								0,
								null,
								getString(
										R.string.error_validmobileno_for_company,
										et_other_orderfrom_companyname.getText()
												.toString().trim()), null,
								null, getString(R.string.btn_neutral));
						return;
					} else if (tv_other_orderfrom_companytype_selection
							.getText().toString().trim().equalsIgnoreCase("")) {
						showErrorDialog(
								0,
								null,
								getString(R.string.error_select_company_type),
								null, null, getString(R.string.btn_neutral));
						return;
					} else {
						CompanyName = et_other_orderfrom_companyname.getText()
								.toString().trim();
						CompanyPhone = et_other_orderfrom_companynumber
								.getText().toString().trim();
						// "Other" company: no from id is sent; the typed name and phone, plus the
						// type picked earlier, describe the orderer. The logged-in company is
						// always the agent.
						OrderToCompanyId = "" + mCompanyData.getCompanyId();
						OrderFromCompanyId = "";
						AgentName = "";
						AgentPhone = "";
						AgentId = LoginCompanyId;

					}

				} else {
					// Listed company: OrderFromCompanyId keeps the id the picker stored, and the
					// free-text company fields are sent empty.
					CompanyName = "";
					CompanyPhone = "";
					CompanyTypeId = "";
					AgentName = "";
					AgentPhone = "";
					OrderToCompanyId = "" + mCompanyData.getCompanyId();
					AgentId = LoginCompanyId;
				}
			} else {
				CompanyName = "";
				CompanyPhone = "";
				CompanyTypeId = "";
				AgentName = "";
				AgentPhone = "";
				OrderFromCompanyId = "";
				OrderToCompanyId = "" + mCompanyData.getCompanyId();
				AgentId = LoginCompanyId;
			}

		} else {
			// Non-agent login: the logged-in company is the orderer in every branch below; only
			// the agent details change.
			if (!isAgentCompany) {
				if (!tv_throughagent.getText().toString().trim()
						.equalsIgnoreCase("")) {
					if (tv_throughagent.getText().toString().trim()
							.equalsIgnoreCase("Other")) {

						if (etOtherthroughagent.getText().toString().trim()
								.equalsIgnoreCase("")) {
							showErrorDialog(
									0,
									null,
									getString(R.string.error_agent_name), null,
									null, getString(R.string.btn_neutral));
							return;

						} else if (etOtherthroughagentMobile.getText()
								.toString().trim().equalsIgnoreCase("")) {
							showErrorDialog(
									0,
									null,
									getString(R.string.error_agent_mobile),
									null, null, getString(R.string.btn_neutral));
							return;
						} else if (etOtherthroughagentMobile.getText()
								.toString().length() != 10) {
							showErrorDialog(
									0,
									null,
									getString(
											R.string.error_validmobileno_for_agent,
											etOtherthroughagent.getText()
													.toString().trim()), null,
									null, getString(R.string.btn_neutral));
							return;
						} else {
							// "Other" agent: no agent id is sent, only the typed name and mobile
							// number.
							OrderFromCompanyId = LoginCompanyId;
							OrderToCompanyId = "" + mCompanyData.getCompanyId();
							AgentId = "";
							AgentName = etOtherthroughagent.getText()
									.toString().trim();
							AgentPhone = etOtherthroughagentMobile.getText()
									.toString().trim();
						}

						CompanyName = "";
						CompanyPhone = "";
						CompanyTypeId = "";

					} else {
						// Listed agent: AgentId keeps the value set by the agent picker.
						OrderFromCompanyId = LoginCompanyId;
						OrderToCompanyId = "" + mCompanyData.getCompanyId();
						AgentName = "";
						AgentPhone = "";
						CompanyName = "";
						CompanyPhone = "";
						CompanyTypeId = "";
					}
				} else {
					// No agent picked: AgentId is cleared explicitly, because it may still hold a
					// value from an earlier pick.
					AgentId = "";
					OrderFromCompanyId = LoginCompanyId;
					OrderToCompanyId = "" + mCompanyData.getCompanyId();
					AgentName = "";
					AgentPhone = "";
					CompanyName = "";
					CompanyPhone = "";
					CompanyTypeId = "";
				}

			} else {
				// The target company is itself an agent type, so every agent field is sent empty.
				OrderFromCompanyId = LoginCompanyId;
				OrderToCompanyId = "" + mCompanyData.getCompanyId();
				AgentId = "";
				AgentName = "";
				AgentPhone = "";
				CompanyName = "";
				CompanyPhone = "";
				CompanyTypeId = "";
			}

		}
		// The order is sent only after the positive answer for this request id reaches
		// onPostiveButtonClicked.
		showConfirmationDialog(CONFIRMATION_ORDER_REQUEST_ID, null,
				getString(R.string.message_confirm_order),
				getString(R.string.btn_positive),
				getString(R.string.btn_negative), null);
	}

	/**
	 * True while a fragment with this tag is in the fragment manager; callers use it to keep at
	 * most one dialog or picker per tag on screen.
	 */
	private boolean hasExistingPopup(String tag) {
		if (getFragmentManager().findFragmentByTag(tag) != null) {
			return true;
		}

		return false;
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Popups">
	private void showConfirmationDialog(int requestId, Bundle mPackage,
			String message, String positiveButtonTitle,
			String negativeButtonTitle, String neutralButtonTitle) {
		// Not cancelable, so the dialog can only be closed with one of its buttons.
		boolean isCancelable = false;
		if (!hasExistingPopup("confirmation_dialog")) {
			DialogFragment fragment = ComponentConfirmationDialog.newInstance(
					isCancelable, requestId, mPackage, message,
					positiveButtonTitle, negativeButtonTitle,
					neutralButtonTitle);
			// Making this fragment the target lets the dialog call the listener methods below,
			// passing requestId and mPackage back.
			fragment.setTargetFragment(this, requestId);
			fragment.show(getFragmentManager().beginTransaction(),
					"confirmation_dialog");
		}
	}

	private void showErrorDialog(int requestId, Bundle mPackage,
			String message, String positiveButtonTitle,
			String negativeButtonTitle, String neutralButtonTitle) {
		boolean isCancelable = false;
		if (!hasExistingPopup("error_dialog")) {
			DialogFragment fragment = ComponentErrorDialog.newInstance(
					isCancelable, requestId, mPackage, message,
					positiveButtonTitle, negativeButtonTitle,
					neutralButtonTitle);
			fragment.setTargetFragment(this, requestId);
			fragment.show(getFragmentManager().beginTransaction(),
					"error_dialog");
		}
	}

	private void showLog(int requestId, String message) {
		if (!hasExistingPopup("log_dialog")) {
			DialogFragment fragment = ComponentLogDialog.newInstance(requestId,
					message);
			fragment.setTargetFragment(this, requestId);
			fragment.show(getFragmentManager().beginTransaction(),
					"log_dialog");
		}
	}

	@Override
	public void onNegativeButtonClicked(int requestId, Bundle mPackage) {

	}

	@Override
	public void onNeutralButtonClicked(int requestId, Bundle mPackage) {

	}

	/**
	 * Handles the positive answer for each request id. The delete ids carry the design in the
	 * bundle under "design" and remove it from the design list; the order id starts the upload.
	 * The list is redrawn afterwards for every id.
	 */
	@Override
	public void onPostiveButtonClicked(int requestId, Bundle mPackage) {

		if (requestId == CONFIRMATION_DELTE_DESIGN_REQUEST_ID) {
			if (mPackage.get("design") != null) {
				TCartDesign arraylist_mDesignData = mPackage
						.getParcelable("design");
				this.arraylist_mDesignData.remove(arraylist_mDesignData);
			}
		}

		if (requestId == CONFIRMATION_DELTE_LAST_DESIGN_REQUEST_ID) {
			if (mPackage.get("design") != null) {
				TCartDesign arraylist_mDesignData = mPackage
						.getParcelable("design");
				this.arraylist_mDesignData.remove(arraylist_mDesignData);
				// The last design of the product is gone, so there is nothing left to order here,
				// and the screen is closed.
				getActivity().onBackPressed();
			}
		}

		if (requestId == CONFIRMATION_ORDER_REQUEST_ID) {

			// If the network is down when the order is confirmed, an error is shown and the order
			// is not sent; submitData has to run again.
			if (UTILS.isNetworkAvailable(getActivity())) {
				new PlaceOrderData().execute();
			} else {
				showErrorDialog(
						1,
						null, getString(R.string.no_internet_connection), null,
						null, getString(R.string.btn_neutral));
			}

		}

		mOrderadapter.notifyDataSetChanged();

	}

	@Override
	public void onErrorNegativeButtonClicked(int requestId, Bundle mPackage) {

	}

	@Override
	public void onErrorNeutralButtonClicked(int requestId, Bundle mPackage) {

	}

	@Override
	public void onErrorPostiveButtonClicked(int requestId, Bundle mPackage) {

	}
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="CustomList adapter">
	private class CustomListAdapter extends BaseAdapter {

		Context context;
		LayoutInflater inflater = null;

		public CustomListAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) LayoutInflater
					.from(getActivity());

		}

		@Override
		public int getCount() {
			return arraylist_mDesignData.size();
		}

		@Override
		public TCartDesign getItem(int position) {
			return arraylist_mDesignData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id; it is not stable across removals.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final Holder holder;

			// View-holder pattern: a recycled row reuses its cached holder. The original
			// backgrounds are saved once, when the row is inflated, so they can be restored if a
			// recycled row later lands at a different position.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.row_cart_design_item,
						null);

				holder = new Holder();
				holder.etQuantity = (EditText) convertView
						.findViewById(R.id.etQuantityProduct);
				holder.tvDesignTitle = (TextView) convertView
						.findViewById(R.id.tvDesignTitle);
				holder.ivItemImage = (ImageView) convertView
						.findViewById(R.id.ivItemImage);
				holder.ivDeleteDesign = (ImageView) convertView
						.findViewById(R.id.ivDeleteDesign);
				holder.ivDecreaseItem = (ImageView) convertView
						.findViewById(R.id.ivDecreaseItem);
				holder.ivIncreaseItem = (ImageView) convertView
						.findViewById(R.id.ivIncreaseItem);
				holder.rlParentRow = (RelativeLayout) convertView
						.findViewById(R.id.rlParentRow);
				holder.rowBackground = convertView.getBackground();
				holder.parentRowBackground = holder.rlParentRow.getBackground();

				convertView.setTag(holder);

			} else {
				holder = (Holder) convertView.getTag();

			}

			// The listeners are set again on every bind, because a recycled view may have belonged
			// to another design; each new listener holds this position's design.
			final TCartDesign designItem = arraylist_mDesignData.get(position);
			holder.etQuantity.setTypeface(typeRegular);
			holder.tvDesignTitle.setTypeface(typeRegular);
			int fontSize = getResources().getInteger(
					R.integer.product_pic_title_font_size);
			holder.tvDesignTitle.setTextSize(
					TypedValue.COMPLEX_UNIT_SP,fontSize);

			holder.etQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);
			holder.ivDecreaseItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Keeps the quantity at 1 or more, and always rewrites the field so it shows
					// the stored value.
					int quentity = designItem.getQuentity();
					if (quentity != 1) {
						designItem.setQuentity(quentity - 1);
					}
					holder.etQuantity.setText(""
							+ designItem.getQuentity());
				}
			});

			holder.ivIncreaseItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int quentity = designItem.getQuentity();
					if (quentity != 9999) {
						designItem.setQuentity(quentity + 1);
					}
					holder.etQuantity.setText(""
							+ designItem.getQuentity());
				}
			});

			// Typed values are limited to 1–9999, matching the plus and minus bounds.
			holder.etQuantity.setFilters(new InputFilter[] { new InputFilterMinMax(
					"1", "9999") });
			// A typed quantity reaches the design only when the field loses focus, which is why
			// the place-order click clears list focus first.
			holder.etQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						// an emptied field keeps the previous quantity
						String quantityText = holder.etQuantity.getText()
								.toString();
						if (!quantityText.equals("")) {
							designItem.setQuentity(Integer
									.parseInt(quantityText));
						}
					}

				}
			});
			holder.etQuantity.setText(""
					+ designItem.getQuentity());
			holder.tvDesignTitle.setText(designItem.getDesignNo());
			String thumb = designItem.getThumb();
			Bitmap placeholderIfb = aq.getCachedImage(R.drawable.ic_launcher);
			if (!thumb.equals("null") && !thumb.equals(""))
				aq.id(holder.ivItemImage).image(thumb, true, false, 0, 0,
						placeholderIfb, 0, 1.0f);
			else
				aq.id(holder.ivItemImage).image(placeholderIfb, 1.0f);

			holder.ivDeleteDesign.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// When this design is the product's only one, request id 221 is used, so
					// confirming the removal also leaves the screen; otherwise 220 just removes
					// the row.
					if (mProductData.getImages().size() == 1) {
						Bundle mPackage = new Bundle();
						mPackage.putParcelable("design", designItem);
						showConfirmationDialog(
								CONFIRMATION_DELTE_LAST_DESIGN_REQUEST_ID,
								mPackage, getString(
										R.string.message_confirm_delete_product_item,
										designItem.getDesignNo()),
								getString(R.string.btn_positive),
								getString(R.string.btn_negative), null);
					} else {
						Bundle mPackage = new Bundle();
						mPackage.putParcelable("design", designItem);
						showConfirmationDialog(
								CONFIRMATION_DELTE_DESIGN_REQUEST_ID,
								mPackage, getString(
										R.string.message_confirm_delete_product_item,
										designItem.getDesignNo()),
								getString(R.string.btn_positive),
								getString(R.string.btn_negative), null);
					}

				}
			});

			// Border per position: the last row gets left, right and bottom edges, and its inner
			// layout gets back its original background; the first row keeps its original
			// background and gets top and bottom lines; middle rows get side edges and a bottom
			// divider. A single row takes the last-row branch, and with three rows they get first,
			// middle and last.
			if (position + 1 == arraylist_mDesignData.size()) {
				convertView.setBackgroundResource(R.drawable.bdr_left_right_bottom);
				holder.rlParentRow.setBackgroundDrawable(holder.parentRowBackground);
			} else if (position == 0) {
				convertView.setBackgroundDrawable(holder.rowBackground);
				holder.rlParentRow.setBackgroundResource(R.drawable.bdr_top_bottom);
			} else {
				convertView.setBackgroundResource(R.drawable.bdr_left_right);
				holder.rlParentRow.setBackgroundResource(R.drawable.bdr_bottom);
			}

			return convertView;
		}

		/**
		 * Caches one row's views and its original backgrounds; it is stored as the row view's tag.
		 */
		public class Holder {
			EditText etQuantity;
			TextView tvDesignTitle;
			RelativeLayout rlParentRow;
			Drawable rowBackground;
			Drawable parentRowBackground;
			ImageView ivItemImage;
			ImageView ivDeleteDesign;
			ImageView ivIncreaseItem;
			ImageView ivDecreaseItem;

		}
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="GetCompanyData Async Task">
	public class GetCompanyData extends AsyncTask<Void, Void, Void> {

		/**
		 * Fetches the ordering-company and company-type choices for an agent login, behind a
		 * progress dialog that cannot be cancelled.
		 */
		private ProgressDialog pdLoading;
		private String response = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdLoading = new ProgressDialog(getActivity());
			pdLoading.setTitle(getString(R.string.progress_title));
			pdLoading.setMessage(getString(R.string.progress_message));
			pdLoading.setCancelable(false);
			pdLoading.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The logged-in company's id is posted as the form field "CompanyID".
			nameValuePairs.add(new BasicNameValuePair("CompanyID", ""
					+ LoginCompanyId));

			response = WebAPIRequest
					.performRequestAsString(
							API.ORDER_COMPANY_DATA.URL,
							"POST", nameValuePairs);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdLoading.dismiss();

			Log.d(TAG, "" + response);

			// An empty response skips parsing. Each server entry's getValue becomes the picker id
			// and getName its display text, copied in server order.
			if (response != null && !response.equalsIgnoreCase("")) {
				Gson mgson = new Gson();
				mOrderCompany = mgson.fromJson(response, Order_Company.class);

				if (mOrderCompany != null
						&& mOrderCompany.getLstCompanyList() != null
						&& mOrderCompany.getLstCompanyList().size() > 0) {
					for (int i = 0; i < mOrderCompany.getLstCompanyList()
							.size(); i++) {
						IdValue mIdValue = new IdValue();
						mIdValue.setId(mOrderCompany.getLstCompanyList().get(i)
								.getValue());
						mIdValue.setValue(mOrderCompany.getLstCompanyList()
								.get(i).getName());
						mAllOrderCompany.add(mIdValue);
					}
				}
				if (mOrderCompany != null
						&& mOrderCompany.getLstCompanyTypeList() != null
						&& mOrderCompany.getLstCompanyTypeList().size() > 0) {
					for (int i = 0; i < mOrderCompany.getLstCompanyTypeList()
							.size(); i++) {
						IdValue mIdValue = new IdValue();
						mIdValue.setId(mOrderCompany.getLstCompanyTypeList()
								.get(i).getValue());
						mIdValue.setValue(mOrderCompany.getLstCompanyTypeList()
								.get(i).getName());
						mAllCompanyType.add(mIdValue);
					}
				}
			}

			// "Other" is appended after the server entries even when the response was empty, so it
			// is the last company choice and, with no data, the only one. The company-type list
			// gets no such entry.
			IdValue mValue = new IdValue();
			mValue.setId(-1);
			mValue.setValue("Other");
			mAllOrderCompany.add(mValue);

		}

	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="GetAgentAaditiyaData Async
	// Task">
	public class GetAgentAaditiyaData extends AsyncTask<Void, Void, Void> {

		/**
		 * Fetches the agent choices for the target company, behind a progress dialog that cannot
		 * be cancelled.
		 */
		private ProgressDialog pdLoading;
		private String response = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdLoading = new ProgressDialog(getActivity());
			pdLoading.setTitle(getString(R.string.progress_title));
			pdLoading.setMessage(getString(R.string.progress_message));
			pdLoading.setCancelable(false);
			pdLoading.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// Unlike GetCompanyData, this request posts the target cart company's id, not the
			// logged-in one.
			nameValuePairs.add(new BasicNameValuePair("CompanyID", ""
					+ mCompanyData.getCompanyId()));

			response = WebAPIRequest.performRequestAsString(
					API.ORDER_AGENT_ADATIYA.URL,
					"POST", nameValuePairs);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdLoading.dismiss();

			if (response != null && !response.equalsIgnoreCase("")) {
				Gson mgson = new Gson();
				mOrderAgent = mgson.fromJson(response, Order_Agent.class);

				if (mOrderAgent != null && mOrderAgent.getLstAgentList() != null
						&& mOrderAgent.getLstAgentList().size() > 0) {
					for (int i = 0; i < mOrderAgent.getLstAgentList().size(); i++) {
						IdValue mIdValue = new IdValue();
						mIdValue.setId(mOrderAgent.getLstAgentList().get(i)
								.getValue());
						mIdValue.setValue(mOrderAgent.getLstAgentList().get(i)
								.getName());
						mAllOrderAgent.add(mIdValue);
					}
				}
			}
			// As with companies, "Other" is added last whatever the response held.
			IdValue mValue = new IdValue();
			mValue.setId(-1);
			mValue.setValue("Other");
			mAllOrderAgent.add(mValue);

		}

	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="PlaceOrderData Async Task">
	public class PlaceOrderData extends AsyncTask<Void, Void, Void> {

		/**
		 * Sends the confirmed order, behind a progress dialog that cannot be cancelled.
		 */
		private ProgressDialog pdLoading;
		private String response = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdLoading = new ProgressDialog(getActivity());
			pdLoading.setTitle(getString(R.string.progress_title));
			pdLoading.setMessage(getString(R.string.progress_message));
			pdLoading.setCancelable(false);
			pdLoading.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Body shape: session token and the party fields at top level, then "Product" as an
			// array with one object holding ProductID, Quantity and an "Images" array of
			// {ItemImageId, Quantity}, one per design. For example, two designs give two image
			// objects.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("SessionToken", UTILS.getSessionToken(getContext()));
				jsonObject.put("OrderFromCompanyID", OrderFromCompanyId);
				jsonObject.put("OrderToCompanyID", OrderToCompanyId);
				jsonObject.put("AgentID", AgentId);
				jsonObject.put("AgentName", AgentName);
				jsonObject.put("AgentPhone", AgentPhone);
				jsonObject.put("CompanyName", CompanyName);
				jsonObject.put("CompanyPhone", CompanyPhone);
				jsonObject.put("CompanyTypeID", CompanyTypeId);


				// Each level has its own JSONException handler, so a failure inside is printed and
				// building goes on, sending whatever was built up to that point.
				JSONArray products = null;
				try {
					products = new JSONArray();
					JSONObject jsonProduct = new JSONObject();
					jsonProduct.put("ProductID", mProductData.getProductID());
					jsonProduct.put("Quantity", mProductData.getQuantity());

					JSONArray images = null;
					try {
						images = new JSONArray();

						for (int i = 0; i < arraylist_mDesignData.size(); i++) {
							JSONObject jsonImage = new JSONObject();
							jsonImage.put("ItemImageId", arraylist_mDesignData.get(i)
									.getItemImageId());
							jsonImage.put("Quantity", arraylist_mDesignData.get(i)
									.getQuentity());
							images.put(jsonImage);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					jsonProduct.put("Images", images);
					products.put(jsonProduct);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				jsonObject.put("Product", products);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			response = WebAPIRequest.postJsonObject(
					API.PLACE_ORDER.URL, jsonObject);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdLoading.dismiss();
			try {
				if (response != null && !response.equalsIgnoreCase("")) {
					UTILS.longInfo("tester", "Cart Uploaded" + response);
					// A success needs the response string field Status to be "true"; both
					// ErrorMessage and Status must be present, or the catch below swallows the
					// error and no dialog appears.
					JSONObject jresponse = new JSONObject(response);
					String errorMessage = jresponse.getString("ErrorMessage");
					String status = jresponse.getString("Status");
					if (status.equals("true")) {

						// The shared cart is emptied. getActivity is checked because the fragment
						// may have been detached while the request was running.
						SwipableHomeActivity.getMyCartData().clear();
						if (getActivity() != null) {
							getActivity().onBackPressed();
						}

					} else {
						// The server error code is put in the bundle under "not_authorize", and
						// the server's message is shown; the error-dialog callbacks in this
						// fragment take no action on it.
						int errorCode = jresponse.getInt("ErrorCode");
						Bundle mPackage = new Bundle();
						mPackage.putInt("not_authorize", errorCode);
						showErrorDialog(
								3,
								mPackage,
								errorMessage,
								null,
								null,
								getString(R.string.btn_neutral));
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// </editor-fold>
}
