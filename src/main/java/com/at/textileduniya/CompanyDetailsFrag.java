/*
 * Shows one company's profile and its paged product portfolio. From this screen the signed-in
 * company can rate, like items, contact the company, put a product in the cart, and send or answer
 * a business-connect invitation. init reads the fragment arguments, then starts
 * GetCompanyDetailsThread and GetProductListing. Their onPostExecute callbacks parse the JSON: the
 * details fill a header view set on top of a ListView, and the products go into
 * arraylist_portfolio_item, which PortfolioAdapter renders. Scrolling to the bottom fetches the
 * next page of ten. User actions go through dialog fragments that call back into the listener
 * methods here by request code, and those callbacks start further AsyncTasks or reload the
 * details.
 */
package com.at.textileduniya;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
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
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.CommonAlertDialog;
import com.at.textileduniya.components.commons.CommonLikeCompany;
import com.at.textileduniya.components.commons.CommonSuccessDialog;
import com.at.textileduniya.components.commons.ComponentConfirmationDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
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
 * The host activity must implement FragCommunicator, which onAttach checks. The four listener
 * interfaces let the dialogs shown by the helper methods report button clicks back here, where
 * they are told apart by the request code each dialog was created with.
 */
public class CompanyDetailsFrag extends Fragment implements ComponentErrorDialog.onErrorDialogActionListener, CommonAlertDialog.onCommonAlertDialogActionListener, CommonSuccessDialog.onCommonSuccessDialogActionListener, ComponentConfirmationDialog.onConfirmationDialogActionListener {

    /**
     * These fields are static, so every instance of this fragment shares them and they outlive any
     * single view. Only CompanyID gets the "" initializer; the other names start as null until a
     * details response sets them. CompanyID holds the argument as a string, while ID holds the
     * numeric CompanyID read from the details response.
     */
    private static String CompanyName, OwnerName, Address, City, State, CompanyID = "";
    /**
     * FromRange and ToRange are filled from the details response, and a null value becomes 0. ID
     * is sent as ToCompanyID when rating and as CompanyId to the comment screen.
     */
    private static int FromRange, ToRange, ID;
    /**
     * Number of ratings from RatingCount, shown inside tvRatingUsers next to the current rating.
     */
    private static int TotalRating;
    /**
     * Request codes passed to the dialogs. CREATE_BUSINESS_CONNECT_REQUEST_ID marks the
     * send-invitation confirmation. STATUS_UPDATED marks the alert shown after accepting or
     * declining, whose positive button reloads the details.
     */
    private static final int CREATE_BUSINESS_CONNECT_REQUEST_ID = 6;
    private static final int STATUS_UPDATED = 7;
    /**
     * Header sections whose visibility is switched by init and by the details response.
     * llContactDetailHandle toggles llContactDetail.
     */
    private LinearLayout llContactDetail, llContactDetailHandle, llComment, llCompanyDetail, llConnectNow, llSend;
    private TextView tvOwnerNameLabel,tvNoofEmployeeLabel, tvDealsInLabel, tvRangeLabel, tvMarketLabel, tvPackagingLabel ;
    private RelativeLayout  rlMessagePortfolio, rlMessageCompany;
    /**
     * Value views in the header; each is filled from the matching field of the details response,
     * and the label views above them stay hidden until a value arrives.
     */
    private TextView tvRating, tvRatingUsers, tvComment, tvTotalComment, tvConnectNowMessage, tvConnectNow, tvTotalConnnectNow, tvMessageCompany, tvMessagePortfolio,
                     tvOwnerName, tvNoofEmployee, tvDealsIn, tvRange, tvMarket, tvPackaging,tvContactHandle, tvContactAction, tvAddress, tvEmail, tvMobile;
    /**
     * Logo URL from the details response; it is also passed into the TCartCompany when a product
     * is added to the cart.
     */
    private String ImagePath;
    private ImageView ivCompanyLogo;
    /**
     * AQuery instance, created in init, that loads the logo and every product thumbnail.
     */
    private AQuery aq;
    /**
     * Typefaces loaded once in init through FontUtils and reused by the header, every list row and
     * the completion dialog.
     */
    private Typeface typeBold, typeRegular, typeItalic, typeMediumItalic, typeButtonBold;

    private ImageView ivContactDetail, ivEmail, ivCall, ivMessage, ivShare, ivHelp;
    /**
     * Loaded in onCreateView before init reads companytypeid and companyid from it.
     */
    private PrefsManager mPrefs;
    /**
     * Comma-joined deal and packaging names built from the details response. For example, deals
     * Cotton and Silk give "Cotton,Silk".
     */
    private String sbDeals = "";
    private String sbPackaging = "";

    /**
     * Raw deal and packaging arrays from the last details response, walked to build the two
     * strings above.
     */
    private JSONArray mCompanyDeals = null;
    private JSONArray mCompanyPackaging = null;
    /**
     * Inflated once in init and added as the ListView header, so the company profile scrolls
     * together with the portfolio rows. Every header widget is looked up in this view rather than
     * in the fragment root.
     */
    private View header_view;
    /**
     * Type of the viewed company from the details response. Its string form decides which extra
     * attribute lines getProductListing adds and whether rows show the cart icon. It is 0 until
     * the details response arrives.
     */
    private int CompanyTypeID;
    /**
     * BusinessConnectStatus, the From and To ids and BusinessconnectId come from the details
     * response and drive connectNowAlert and the connect text. ConnectStatus comes from the
     * fragment arguments and only decides which header sections are shown.
     */
    int FromCompanyId, ToCompanyId, BusinessConnectStatus, BusinessconnectId, ConnectStatus;
    /**
     * LoggedInCompanyId is read from preferences and parsed with Integer.parseInt when compared
     * with the invitation ids. PageNumber is written by each GetProductListing constructor and
     * read by that task's doInBackground.
     */
    private String LoggedInCompanyId, LoggedInCompanyTypeId, SessionToken, PageNumber;
    /**
     * Current rating from the details response. While it is 0, a rating change made by the user is
     * submitted; otherwise the bar is reset to this value.
     */
    private double CompanyRating;

    /**
     * Container of the portfolio, made visible when the details say the portfolio may be shown.
     */
    private LinearLayout llPortfolio;
    /**
     * Rows in the header that are hidden when the details response has no value for them.
     */
    LinearLayout llMarket, llRange, llDealsIn, llPackaging, llNoOfEmployee;


    /**
     * Backing list of PortfolioAdapter. Each product page response appends to it, and it is
     * cleared before reloading from the first page. The adapter derives page numbers from its
     * size.
     */
    private ArrayList<PortfolioItemList> arraylist_portfolio_item = new ArrayList<>();
    /**
     * Single adapter for the list; init attaches it, and handleResponse may detach it with
     * setAdapter(null).
     */
    private PortfolioAdapter mProductadapter;
    private LayoutInflater mInflater;
    private RatingBar ratingCompany;
    /**
     * Total product count reported by the server. getNextPageNumber compares it with the list size
     * to see whether another page of ten remains.
     */
    private int totalProductCount = 0;
    /**
     * Scratch arrays, reset at the start of each getProductListing call. mProductList holds the
     * attribute list of the product currently being parsed.
     */
    private JSONArray mProductList, mProductListing;
    /**
     * isPortfolioVisible comes from the details response. showMainMenuSync is true while a details
     * or product request is running and is set back to false when it finishes.
     */
    boolean isPortfolioVisible, showMainMenuSync = false;
    /**
     * Flags read from the fragment arguments; they decide whether the header and the portfolio
     * wait on a connection status before showing.
     */
    private boolean IsBusinessConnect, IsPortfolioConnect;
    /**
     * Guards the email icon. It is cleared on the first tap so repeated taps do not open several
     * choosers, and onResume sets it again.
     */
    private boolean processClickSendMail = true;
    /**
     * True while a next-page request started from the scroll listener is pending.
     * GetProductListing.onPostExecute resets it.
     */
    private boolean flag_loading = false;
    /**
     * Cart menu item, kept so its icon can be replaced with the rendered counter.
     */
    MenuItem menuItem;
    private ProgressBar progressLogo;
    /**
     * Host activity seen through its interface; it is used for fragment replacement, the drawer
     * toggle and the like-company dialog.
     */
    private FragCommunicator mFragCommunicator;
    DbManager mDbManager;
    /**
     * Company count written by doIncrease before it invalidates the options menu.
     */
    private int mCount=0;

    private ListView listProducts;

    /**
     * Stays -1 unless the arguments carry noti_id. Any other value adds the device id and the
     * notification id to the details request.
     */
    int NotificationId = -1;

    private int mIntCompanyIndex = -1;
    private boolean isProductExist = false;
    private int mIntProductIndex = -1;
    private boolean isDesignExist = false;
    private int mIntDesignIndex = -1;
    private boolean flag_touch=false;
    private boolean isCompanyExist=false;

    @Override
    public void onAttach(Activity activity) {
        // onAttach fails fast with a ClassCastException naming the activity if the host does not
        // implement FragCommunicator. The toolbar, the drawer and all fragment navigation here go
        // through mFragCommunicator.
        super.onAttach(activity);
        try {
            mFragCommunicator = (FragCommunicator) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement FragCommunicator");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the email icon after the fragment comes back to the foreground, for example
        // on return from the mail chooser.
        processClickSendMail = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_company_details, container, false);
        // Preferences must be loaded before init, which reads companytypeid and companyid from
        // them. updateToolBar relies on mFragCommunicator, which onAttach has already set.
        mPrefs = new PrefsManager();
        mPrefs.getPrefs(getActivity().getApplicationContext());
        updateToolBar();

        // init also starts the network requests, so the view returned here is filled in later by
        // the AsyncTask callbacks.
        init(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes the items the activity or other fragments added, so only the cart menu shows
        // while this fragment is visible.
        menu.clear();
        inflater.inflate(R.menu.cart, menu);
        menuItem = menu.findItem(R.id.detailcart);
        // The cart icon is a bitmap with the cart total drawn on it. It is rebuilt each time the
        // menu is recreated, for example after invalidateOptionsMenu.
        menuItem.setIcon(buildCounterDrawable(mCount, R.drawable.cart_icon));

        super.onCreateOptionsMenu(menu, inflater);

    }

    /**
     * Renders counter_menuitem_layout over the given background into a bitmap so it can serve as a
     * menu icon. The number drawn on it is the product total computed below from the shared cart.
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.counter_menuitem_layout, null);
        view.setBackgroundResource(backgroundImageId);

        // Total number of products across all companies in the cart
        Integer quantity = 0;
        // For example, two companies in the cart holding three products and one product give 4. A
        // null cart leaves the total at 0.
        if(SwipableHomeActivity.getMyCartData() != null) {
            for (int i = 0; i < SwipableHomeActivity.getMyCartData().size(); i++) {
                quantity = quantity + SwipableHomeActivity.getMyCartData().get(i).getProduct().size();
            }
        }

        // With zero products the badge panel is hidden and only the background icon shows.
        if (quantity == 0) {
            view.findViewById(R.id.counterValuePanel).setVisibility(View.GONE);
        } else {
            TextView textView = (TextView) view.findViewById(R.id.count);
            textView.setText("" + quantity);
        }

        // The view is never attached to a window. It is therefore measured with UNSPECIFIED specs
        // to get its natural size and laid out by hand before it can be drawn into the drawing
        // cache.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The cache bitmap is copied while caching is still enabled, and the returned drawable
        // wraps that copy.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return new BitmapDrawable(getResources(), bitmap);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The up arrow enabled in updateToolBar arrives here and is handled like the back
            // button.
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sets mCount to the number of companies in the shared cart and asks the activity to rebuild
     * the options menu, which renders the cart badge again. With a null or empty cart nothing
     * changes.
     */
    private void doIncrease() {

        if (SwipableHomeActivity.getMyCartData() != null && SwipableHomeActivity.getMyCartData().size() > 0) {

            mCount = SwipableHomeActivity.getMyCartData().size();

            getActivity().invalidateOptionsMenu();
        }

    }

    /**
     * Hides the drawer toggle through the host and shows an up arrow with the title instead. The
     * home item is then delivered to onOptionsItemSelected as android.R.id.home.
     */
    public void updateToolBar() {
        updateDrawerToggle();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP|ActionBar.DISPLAY_SHOW_TITLE);
        updateDrawerToggle();
    }

    public void updateDrawerToggle() {
        // The host switches the toggle; passing false hides it for this screen.
        mFragCommunicator.updateDrawerToggleVisibility(false);
    }


    /**
     * init binds the header widgets, applies fonts, opens the contact section, reads the arguments
     * and preferences, starts the first details and product requests, and wires paging and rating.
     * getArguments must be non-null and must hold company_id.
     */
    private void init(View view) {



        // Database helper obtained from the application context. It is stored here but not read in
        // this class.
        mDbManager = DbManager.getInstance(getActivity().getApplicationContext());

        mInflater = LayoutInflater.from(getActivity());
        // Inflated without a parent so it can be handed to addHeaderView later. All the lookups
        // and listeners that follow work on this view.
        header_view = mInflater.inflate(R.layout.company_details_header, null, false);
        llComment = (LinearLayout) header_view.findViewById(R.id.llComment);
        llConnectNow = (LinearLayout) header_view.findViewById(R.id.llConnectNow);
        llMarket = (LinearLayout) header_view.findViewById(R.id.llMarket);
        llRange = (LinearLayout) header_view.findViewById(R.id.llRange);
        llDealsIn = (LinearLayout) header_view.findViewById(R.id.llDealsIn);
        llPackaging = (LinearLayout) header_view.findViewById(R.id.llPackaging);
        llContactDetailHandle = (LinearLayout) header_view.findViewById(R.id.llContactDetailsHandle);
        llContactDetail = (LinearLayout) header_view.findViewById(R.id.llContactDetails);
        llNoOfEmployee = (LinearLayout) header_view.findViewById(R.id.llNumberOfEmployee);
        llCompanyDetail = (LinearLayout) header_view.findViewById(R.id.llCompanyDetail);
        llSend = (LinearLayout) header_view.findViewById(R.id.llSend);

        rlMessageCompany = (RelativeLayout) header_view.findViewById(R.id.rlMessageCompany);
        rlMessagePortfolio = (RelativeLayout) header_view.findViewById(R.id.rlMessagePortfolio);
        progressLogo = (ProgressBar) header_view.findViewById(R.id.progressLogo);

        ivCompanyLogo = (ImageView) header_view.findViewById(R.id.ivLogo);
        ivEmail = (ImageView) header_view.findViewById(R.id.ivEmail);
        ivCall =(ImageView)header_view.findViewById(R.id.ivCall);
        ivMessage=(ImageView)header_view.findViewById(R.id.ivMessage);
        ivShare=(ImageView)header_view.findViewById(R.id.ivShare);
        ivHelp=(ImageView)header_view.findViewById(R.id.ivHelp);

        ivContactDetail = (ImageView) header_view.findViewById(R.id.ivContactDetails);

        ratingCompany = (RatingBar) header_view.findViewById(R.id.ratingCompany);
        tvRating = (TextView) header_view.findViewById(R.id.tvRating);
        tvRatingUsers = (TextView) header_view.findViewById(R.id.tvRatingUsers);
        tvComment = (TextView) header_view.findViewById(R.id.tvComment);
        tvTotalComment = (TextView) header_view.findViewById(R.id.tvTotalComment);

        tvConnectNow = (TextView) header_view.findViewById(R.id.tvConnectStatus);
        tvTotalConnnectNow = (TextView) header_view.findViewById(R.id.tvTotalConnect);

        tvOwnerNameLabel=(TextView)header_view.findViewById(R.id.tvOwnerNameLabel);
        tvOwnerName = (TextView) header_view.findViewById(R.id.tvOwnerName);
        tvNoofEmployeeLabel=(TextView)header_view.findViewById(R.id.tvNumberOfEmployeeLabel);
        tvNoofEmployee = (TextView) header_view.findViewById(R.id.tvNumberOfEmployee);
        tvDealsInLabel=(TextView)header_view.findViewById(R.id.tvDealsInLabel);
        tvDealsIn = (TextView) header_view.findViewById(R.id.tvDealsIn);
        tvRangeLabel=(TextView)header_view.findViewById(R.id.tvRangeLabel);
        tvRange = (TextView) header_view.findViewById(R.id.tvRange);
        tvMarketLabel=(TextView)header_view.findViewById(R.id.tvMarketLabel);
        tvMarket = (TextView) header_view.findViewById(R.id.tvMarket);
        tvPackagingLabel=(TextView)header_view.findViewById(R.id.tvPackagingLabel);
        tvPackaging = (TextView) header_view.findViewById(R.id.tvPackaging);

        tvContactHandle = (TextView) header_view.findViewById(R.id.tvContactDetails);
        tvContactAction = (TextView) header_view.findViewById(R.id.tvClickAction);
        tvAddress = (TextView) header_view.findViewById(R.id.tvAddress);
        tvEmail = (TextView) header_view.findViewById(R.id.tvEmailAddress);
        tvMobile = (TextView) header_view.findViewById(R.id.tvMobileNo);

        tvMessageCompany = (TextView) header_view.findViewById(R.id.tvMessageCompany);
        tvMessagePortfolio = (TextView) header_view.findViewById(R.id.tvMessagePortfolio);
        tvConnectNowMessage = (TextView) header_view.findViewById(R.id.tvConnectNow);

        // Only the list and the portfolio container live in the fragment's own layout; everything
        // else is in the header.
        listProducts = (ListView) view.findViewById(R.id.listProducts);
        llPortfolio = (LinearLayout) view.findViewById(R.id.llPortfolio);
        mProductadapter = new PortfolioAdapter(getActivity());
        aq = new AQuery(getActivity());

        // Every header control shares mCommonClickListener, which dispatches on the view id.
        llComment.setOnClickListener(mCommonClickListener);
        llConnectNow.setOnClickListener(mCommonClickListener);
        llContactDetailHandle.setOnClickListener(mCommonClickListener);
        ivEmail.setOnClickListener(mCommonClickListener);
        ivCall.setOnClickListener(mCommonClickListener);
        ivMessage.setOnClickListener(mCommonClickListener);
        ivShare.setOnClickListener(mCommonClickListener);
        ivHelp.setOnClickListener(mCommonClickListener);
        llSend.setOnClickListener(mCommonClickListener);

        typeBold = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_bold));
        typeRegular = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_regular));
        typeItalic = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_italic));
        typeMediumItalic = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_mediumitalic));
        typeButtonBold = FontUtils.getTypeface(getActivity(), getString(R.string.font_proximanova_bold));

        // The contact details start expanded, to match the minus icon and the hide text that the
        // toggle in mCommonClickListener later flips.
        llContactDetail.setVisibility(View.VISIBLE);
        ivContactDetail.setImageResource(R.drawable.minus_icon);
        tvContactAction.setText(getResources().getString(R.string.contact_hide));

        // The labels stay hidden until the details response supplies the matching value and makes
        // them visible.
        tvOwnerNameLabel.setVisibility(View.GONE);
        tvNoofEmployeeLabel.setVisibility(View.GONE);
        tvDealsInLabel.setVisibility(View.GONE);
        tvRangeLabel.setVisibility(View.GONE);
        tvMarketLabel.setVisibility(View.GONE);
        tvPackagingLabel.setVisibility(View.GONE);

        tvRating.setTypeface(typeBold);
        tvRatingUsers.setTypeface(typeMediumItalic);
        tvComment.setTypeface(typeRegular);
        tvTotalComment.setTypeface(typeBold);
        tvConnectNow.setTypeface(typeRegular);
        tvTotalConnnectNow.setTypeface(typeBold);
        tvOwnerNameLabel.setTypeface(typeRegular);
        tvOwnerName.setTypeface(typeRegular);
        tvNoofEmployeeLabel.setTypeface(typeRegular);
        tvNoofEmployee.setTypeface(typeRegular);
        tvDealsInLabel.setTypeface(typeRegular);
        tvDealsIn.setTypeface(typeRegular);
        tvRangeLabel.setTypeface(typeRegular);
        tvRange.setTypeface(typeRegular);
        tvMarketLabel.setTypeface(typeRegular);
        tvMarket.setTypeface(typeRegular);
        tvPackagingLabel.setTypeface(typeRegular);
        tvPackaging.setTypeface(typeRegular);
        tvContactHandle.setTypeface(typeRegular);
        tvContactAction.setTypeface(typeItalic);
        tvAddress.setTypeface(typeRegular);
        tvEmail.setTypeface(typeRegular);
        tvMobile.setTypeface(typeRegular);

        // Reset so a new view does not show strings left from an earlier details response.
        sbDeals = "";
        sbPackaging = "";

        Bundle bundle = getArguments();
        CompanyID = bundle.getString("company_id");
        // Bundle's getters return false for a missing boolean key and 0 for a missing int key.
        IsBusinessConnect =  bundle.getBoolean("isbusinessconnect");
        IsPortfolioConnect =  bundle.getBoolean("isportfolioconnect");
        ConnectStatus = bundle.getInt("businessconnectstatus");

        // noti_id is present only when the screen is opened with a notification id; otherwise
        // NotificationId keeps -1.
        if(bundle.containsKey("noti_id")){
            NotificationId = bundle.getInt("noti_id");
        }

        // Without business-connect gating the details show directly. With it, ConnectStatus 2
        // shows the details and hides the send button, while 3 and 4 show the send button and the
        // company message instead of the details. Any other value shows only the message and
        // leaves llSend as laid out.
        if(!IsBusinessConnect){
                rlMessageCompany.setVisibility(View.GONE);
                llCompanyDetail.setVisibility(View.VISIBLE);
        }else{
            if(ConnectStatus == 2) {
                llSend.setVisibility(View.GONE);
                rlMessageCompany.setVisibility(View.GONE);
                llCompanyDetail.setVisibility(View.VISIBLE);
            } else if(ConnectStatus == 3){
                llSend.setVisibility(View.VISIBLE);
                rlMessageCompany.setVisibility(View.VISIBLE);
                llCompanyDetail.setVisibility(View.GONE);
            }else if(ConnectStatus == 4){
                llSend.setVisibility(View.VISIBLE);
                rlMessageCompany.setVisibility(View.VISIBLE);
                llCompanyDetail.setVisibility(View.GONE);
            }else {
                rlMessageCompany.setVisibility(View.VISIBLE);
                llCompanyDetail.setVisibility(View.GONE);
            }
        }



        // Both default to an empty string when missing. getView compares LoggedInCompanyTypeId
        // against several type ids to decide cart visibility.
        LoggedInCompanyTypeId = mPrefs.getString("companytypeid", "");
        LoggedInCompanyId = mPrefs.getString("companyid", "");

        // Session token sent with the details, product, like, rating and status requests.
        SessionToken = UTILS.getSessionToken(getActivity().getApplicationContext());

        Log.d("Detail", LoggedInCompanyId + " LoggedInId");

        //get company details
        if (UTILS.isNetworkAvailable(getActivity())) {
            new GetCompanyDetailsThread().execute();
        } else {
            showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
        }

        // Clearing first makes getCurrentPageNumber return 1, so the initial request fetches page
        // one.
        arraylist_portfolio_item.clear();
        if (UTILS.isNetworkAvailable(getActivity())) {
            new GetProductListing(mProductadapter.getCurrentPageNumber()).execute();
        } else {
            showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
        }

        listProducts.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // listProducts.getCount includes the header row. With a header and ten products
                // the count is 11, so loading starts once position 10, the last product, is
                // visible.
                int threshold = 1;
                int count = listProducts.getCount();

                if (scrollState == SCROLL_STATE_IDLE) {
                    // Paging runs only when scrolling has stopped, and never while the message
                    // that hides the portfolio is on screen.
                    if (listProducts.getLastVisiblePosition() >= count - threshold && !rlMessagePortfolio.isShown()) {
                        // Load the next page of products
                        if (UTILS.isNetworkAvailable(getActivity())) {
                            // flag_loading blocks a second page request until the first one's
                            // onPostExecute. A next page of 0 means every page of the server total
                            // is already loaded.
                            if (!flag_loading) {
                                flag_loading = true;
                                if (mProductadapter.getNextPageNumber() != 0) {
                                    new GetProductListing(mProductadapter.getNextPageNumber()).execute();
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

        // The header must be added before setAdapter, because older platform versions reject
        // addHeaderView once an adapter is set.
        listProducts.addHeaderView(header_view);

        listProducts.setAdapter(mProductadapter);

        // One rating per company: the listener below either submits the new value or restores the
        // stored one.
        ratingCompany.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // Only changes made by the user count; calls to setRating from code pass fromUser
                // as false and are ignored. A first rating, when CompanyRating is 0, is submitted.
                // Any later attempt snaps the bar back to the stored value and shows an error with
                // request code 0.
                if (fromUser && CompanyRating == 0){
                    if (UTILS.isNetworkAvailable(getActivity())) {
                        new SubmitRating(rating).execute();
                    } else {
                        showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                    }
                } else if (fromUser){
                    // Float.parseFloat(String.valueOf(...)) turns the double into a float, so 3.5
                    // becomes 3.5f.
                    ratingCompany.setRating(Float.parseFloat(String.valueOf(CompanyRating)));
                    showErrorDialog(0, null, getString(R.string.error_rate_for_this_company), null, null, getString(R.string.btn_neutral));
                }
            }
        });
    }

    private View.OnClickListener mCommonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Opens AddCommentFrag with the numeric ID and the name taken from the details
                // response, and adds it to the back stack.
                case R.id.llComment:
                    AddCommentFrag addCommentFrag = new AddCommentFrag();

                    Bundle bundle = new Bundle();
                    bundle.putInt("CompanyId", ID);
                    bundle.putString("CompanyName", CompanyName);
                    addCommentFrag.setArguments(bundle);

                    mFragCommunicator.replaceFragment(addCommentFrag, true);
                    break;

                // Both llConnectNow and llSend lead to connectNowAlert, whose dialogs depend on
                // BusinessConnectStatus.
                case R.id.llConnectNow:
                    connectNowAlert();
                    break;

                case R.id.llContactDetailsHandle:
                    // isShown is read before and after the change. The first read decides the new
                    // visibility, and the second picks the icon and text that match it.
                    llContactDetail.setVisibility(llContactDetail.isShown() ? View.GONE : View.VISIBLE);

                    if (llContactDetail.isShown()) {
                        ivContactDetail.setImageResource(R.drawable.minus_icon);
                        tvContactAction.setText(getResources().getString(R.string.contact_hide));
                    } else {
                        ivContactDetail.setImageResource(R.drawable.plus_icon);
                        tvContactAction.setText(getResources().getString(R.string.contact_view));
                    }

                    break;

                case R.id.ivEmail:
                    if (processClickSendMail) {
                        processClickSendMail = false;
                        sendEmail();
                    }
                    break;

                case R.id.ivCall:
                    // Calling and messaging use whatever number the details response put in
                    // tvMobile.
                    makeCall();
                break;

                case R.id.ivMessage:
                    sendMessage();
                    break;

                case R.id.ivShare:
                    // Share ignores the company and sends a fixed text resource.
                    share();
                    break;

                case R.id.ivHelp:
                    // The help icon opens the enquiry dialog for the current CompanyID.
                    inquiryDialog();
                    break;
                case R.id.llSend:
                    connectNowAlert();
                break;
                default:
                    break;
            }
        }
    };
    /**
     * Status 1 asks whether to send an invitation (request code 6, answered in
     * onPostiveButtonClicked). Status 4 offers accept or decline only when the signed-in company
     * is the receiver, with the connect id in the bundle under request code 9.
     * onPostiveButtonClicked accepts for code 9 and onNegativeButtonClicked declines. Other
     * statuses, and status 4 for the sender, do nothing.
     */
    public void connectNowAlert(){
        if (BusinessConnectStatus == 1) {
            // The sent_invitation string is formatted with the company name from the details
            // response.
            String message = String.format(getString(R.string.sent_invitation), CompanyName);
            showConfirmationDialog(CREATE_BUSINESS_CONNECT_REQUEST_ID, null, message, getString(R.string.btn_positive), getString(R.string.btn_negative), null);
        } else if (BusinessConnectStatus == 4) {
            if (ToCompanyId == Integer.parseInt(LoggedInCompanyId)) {
                String message = String.format(getString(R.string.accept_invitation), CompanyName);
                Bundle bundle = new Bundle();
                bundle.putInt("businessconnectid",BusinessconnectId);
                showConfirmationDialog(9, bundle, message, getString(R.string.btn_accept), getString(R.string.btn_decline), null);
            }
        }
    }

    /**
     * Shows EnquiryDialogFrag for this company, with this fragment set as its target under request
     * code 1.
     */
    public void inquiryDialog(){
        DialogFragment mEnquiryFragment;
        android.support.v4.app.FragmentTransaction ft;

        ft = getFragmentManager().beginTransaction();

        mEnquiryFragment = EnquiryDialogFrag.newInstance(CompanyID);
        mEnquiryFragment.setTargetFragment(this, 1);
        mEnquiryFragment.show(ft, "mEnquiryFragment");
    }

    /**
     * Dials the number shown in tvMobile, which is empty until the details response fills it.
     */
    public void makeCall(){
        String phone = tvMobile.getText().toString();
        UTILS.makeCall(getActivity(), phone);
    }

    /**
     * Opens a mail chooser addressed to the email shown in tvEmail, with an empty subject. If
     * GET_ACCOUNTS is not granted, it requests the permission with code 106 instead, and
     * onRequestPermissionsResult opens the same chooser once the permission is granted.
     */
    public void sendEmail(){
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", tvEmail.getText().toString(), null));
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            startActivity(Intent.createChooser(intent, "Send Email..."));
        } else {
            requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 106);
        }
    }

    public void sendMessage() {
        // Hands the shown mobile number to UTILS.sendSms.
        UTILS.sendSms(getActivity(), tvMobile.getText().toString());
    }

    /**
     * Sends the share_content text as plain text; the receiving app is left to the system.
     */
    public void share() {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getText(R.string.share_content));
        sharingIntent.setType("text/plain");
        startActivity(sharingIntent);
    }

    /**
     * Turns one page of the product response into PortfolioItemList entries, appends them to
     * arraylist_portfolio_item and refreshes the adapter. Each product's attribute list is folded
     * into one parameter string of label and value pieces separated by suffix_pipe. A
     * JSONException inside a product stops parsing the rest of the page, but the adapter is still
     * refreshed. Any other failure shows the no-response error dialog.
     */
    public void getProductListing(JSONObject object) {

        mProductListing = null;
        mProductList = null;

        try {
            // A null ProductListing leaves the list untouched and skips the refresh. A missing key
            // throws and ends in the outer catch.
            if (!JSONObject.NULL.equals(object.get("ProductListing"))) {
                int productid, itemid;
                String value, itemname, lastmodifed;
                boolean isliked;
                int likecount;
                String companyTypeName;

                try {
                    mProductListing = object.getJSONArray("ProductListing");

                    // TotalProductCount keeps its previous value when the key is absent or null.
                    if(object.has("TotalProductCount") && !JSONObject.NULL.equals(object.get("TotalProductCount"))){
                        totalProductCount = object.getInt("TotalProductCount");
                    }

                    int length;
                    // With more than ten entries the last one is not parsed: 11 entries yield the
                    // first 10, while 10 or fewer are all used.
                    if (mProductListing.length() > 10) {
                        length = mProductListing.length() - 1;
                    } else {
                        length = mProductListing.length();
                    }
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = mProductListing.getJSONObject(i);

                        // Logs each product object in full through UTILS.longInfo.
                        UTILS.longInfo("CompanyDetail", jsonObject.toString());
                        itemname = jsonObject.getString("ProductName");
                        productid = jsonObject.getInt("ProductID");
                        isliked = jsonObject.getBoolean("IsLiked");
                        likecount = jsonObject.getInt("LikeCount");
                        itemid = jsonObject.getInt("ItemID");
                        companyTypeName = jsonObject.getString("CompanyTypeName");

                        // A null LastModified becomes an empty string for the row's last-update
                        // text.
                        if(!JSONObject.NULL.equals(jsonObject.get("LastModified"))){
                            lastmodifed = jsonObject.getString("LastModified");
                        }else {
                            lastmodifed="";
                        }

                        ArrayList<PortfolioImage> images = new ArrayList<PortfolioImage>();
                        // Each image keeps its id, full path, design number and thumbnail path.
                        // The row shows the thumbnails, and the preview receives the whole item.
                        if (!JSONObject.NULL.equals(jsonObject.get("ItemImageListing"))) {
                            JSONArray jsonItemImage = jsonObject.getJSONArray("ItemImageListing");

                            for (int j = 0; j < jsonItemImage.length(); j++) {
                                JSONObject jsonImages = jsonItemImage.getJSONObject(j);

                                int jsonItemImageId = jsonImages.getInt("ItemImageId");
                                String jsonImagePath = jsonImages.getString("ImagePath");
                                String thumbimage = jsonImages.getString("ThumbImagePath");
                                String designno = jsonImages.getString("DesignNo");

                                images.add(new PortfolioImage(jsonItemImageId, jsonImagePath, designno,thumbimage));
                            }
                        }
                        String sizelength = "";
                        String sizebreadth = "";
                        String sizeweigth = "";
                        String designno = "";
                        String fromRange = "";
                        String toRange = "";
                        int parentId, attributeid;
                        // flagItemName lets only the first Type Of Item value through and gates
                        // the Saree, Suit and Shirt lines that follow it. flagMills and flagFabric
                        // carry a mills or fabric attribute over to the next attribute whose
                        // parent is Type Of Fabric.
                        boolean flagMills = false;
                        boolean flagFabric = false;
                        boolean flagItemName = false;
                        // Each product must have an ItemAttributeList array; a missing one throws
                        // and stops the rest of the page.
                        mProductList = jsonObject.getJSONArray("ItemAttributeList");

                        StringBuilder sb = new StringBuilder();
                        for (int m = 0; m < mProductList.length(); m++) {
                            JSONObject jsonProductList = mProductList.getJSONObject(m);

                            attributeid = jsonProductList.getInt("AttributeID");
                            value = jsonProductList.getString("Value");
                            parentId = jsonProductList.getInt("ParentID");

                            // The item name and empty values are skipped entirely. Only the design
                            // count further down is read regardless of these checks.
                            if (attributeid != CONSTANTS.AttributeId_Item_Name && !value.equalsIgnoreCase("")) {
                                // Type Of Item

                                if (attributeid == CONSTANTS.AttributeId_Type_Of_Item && !flagItemName) {
                                    sb.append(value).append(getString(R.string.suffix_pipe));
                                    flagItemName = true;
                                } else if (attributeid == CONSTANTS.AttributeId_Category) {
                                    sb.append(value).append(getString(R.string.suffix_pipe));
                                }
                                // Details For Saree, Shirt, Suit
                                else if (((attributeid == CONSTANTS.EnumTypeOfItem_Saree) || (attributeid == CONSTANTS.EnumTypeOfItem_Suit && !value.equalsIgnoreCase("")) || (attributeid == CONSTANTS.EnumTypeOfItem_Shirt)) && flagItemName) {
                                    sb.append(getString(R.string.lbl_type)).append(value).append(getString(R.string.suffix_pipe));
                                }

                                // Details For Mills
                                else if (attributeid == CONSTANTS.AttributeId_Type_Of_Mills) {
                                    // For company types 15 or 16, a mills attribute is not printed
                                    // itself. It sets flagMills, so the next child of Type Of
                                    // Fabric is printed with the fabric label and the flag is
                                    // cleared.
                                    if (String.valueOf(CompanyTypeID).equals("15") || String.valueOf(CompanyTypeID).equals("16")) {
                                        flagMills = true;
                                    }
                                } else if ((flagMills && parentId == CONSTANTS.AttributeId_Type_Of_Fabric)) {
                                    if (String.valueOf(CompanyTypeID).equals("15") || String.valueOf(CompanyTypeID).equals("16")) {
                                        sb.append(getString(R.string.lbl_fabric)).append(value).append(getString(R.string.suffix_pipe));
                                        flagMills = false;
                                    }
                                } else if (attributeid == CONSTANTS.AttributeId_Type_Of_Fabric) {
                                    sb.append(getString(R.string.lbl_fabric)).append(value).append(getString(R.string.suffix_pipe));
                                    if (String.valueOf(CompanyTypeID).equals("17") ||
                                            String.valueOf(CompanyTypeID).equals("18")) {
                                        flagFabric = true;
                                    }
                                } else if (flagFabric && parentId == CONSTANTS.AttributeId_Type_Of_Fabric) {
                                    if (String.valueOf(CompanyTypeID).equals("17") ||
                                            String.valueOf(CompanyTypeID).equals("18")) {
                                        sb.append(getString(R.string.lbl_quality)).append(value).append(getString(R.string.suffix_pipe));
                                        flagFabric = false;
                                    }
                                } else if (attributeid == CONSTANTS.AttributeId_Quality_Of_Fabric) {
                                    sb.append(getString(R.string.lbl_quality)).append(value).append(getString(R.string.suffix_pipe));
                                }

                                // Details For Printing
                                else if (attributeid == CONSTANTS.AttributeId_Print) {
                                    sb.append(getString(R.string.lbl_print)).append(value).append(getString(R.string.suffix_pipe));
                                }
                                else if (attributeid == CONSTANTS.AttributeId_Work) {
                                    sb.append(getString(R.string.lbl_work)).append(value).append(getString(R.string.suffix_pipe));
                                }
                                else if (attributeid == CONSTANTS.AttributeId_Border) {
                                    sb.append(getString(R.string.lbl_border)).append(value).append(getString(R.string.suffix_pipe));
                                }
                                else if (attributeid == CONSTANTS.AttributeId_Packing) {
                                    sb.append(getString(R.string.lbl_packing)).append(value).append(getString(R.string.suffix_pipe));
                                }  // Details For Packing Supplier
                                else if (attributeid == CONSTANTS.AttributeId_PackingSuplier) {
                                    sb.append(getString(R.string.lbl_packing)).append(value).append(getString(R.string.suffix_pipe));
                                }
                                else if (attributeid == CONSTANTS.AttributeId_Reed) {
                                    sb.append(getString(R.string.lbl_reed)).append(value).append(getString(R.string.suffix_pipe));
                                }
                                else if (attributeid == CONSTANTS.AttributeId_Peak) {
                                    sb.append(getString(R.string.lbl_peak)).append(value).append(getString(R.string.suffix_pipe));
                                } // Details For TPM
                                else if (attributeid == CONSTANTS.AttributeId_TPM) {
                                    sb.append(getString(R.string.lbl_tpm)).append(value).append(getString(R.string.suffix_pipe));
                                }  // Details For Panna Inches
                                else if (attributeid == CONSTANTS.AttributeId_Panna) {
                                    sb.append(getString(R.string.lbl_panna_inches)).append(value).append(getString(R.string.suffix_pipe));
                                }
                                else if (attributeid == CONSTANTS.AttributeId_Width_Of_Border) {
                                    sb.append(getString(R.string.lbl_width)).append(value).append(getString(R.string.suffix_pipe));
                                }
                                else if (attributeid == CONSTANTS.AttributeId_Rate_Per_Meter) {
                                    // Price-like attributes (rate per meter, job work, freight and
                                    // rate) append suffix_price after the value and before the
                                    // separator.
                                    sb.append(getString(R.string.lbl_rate_per_meter)).append(value).append(getString(R.string.suffix_price)).append(getString(R.string.suffix_pipe));
                                }  // Details For Job Work
                                else if (attributeid == CONSTANTS.AttributeId_Job_Work) {
                                    sb.append(getString(R.string.lbl_rate)).append(value).append(getString(R.string.suffix_price)).append(getString(R.string.suffix_pipe));
                                }
                                //state
                                else if (attributeid == CONSTANTS.AttributeId_State) {
                                    sb.append(getString(R.string.lbl_state)).append(value).append(getString(R.string.suffix_pipe));
                                }
                                //City
                                else if (attributeid == CONSTANTS.AttributeId_City) {
                                    sb.append(getString(R.string.lbl_city)).append(value).append(getString(R.string.suffix_pipe));
                                }
                                //Minimum Weight
                                else if (attributeid == CONSTANTS.AttributeId_Min_Weight) {
                                    sb.append(getString(R.string.lbl_min_weight)).append(value).append(getString(R.string.suffix_pipe));
                                }
                                //Freight Rate
                                else if (attributeid == CONSTANTS.AttributeId_Freight_Weight) {
                                    sb.append(getString(R.string.lbl_freight_weight)).append(value).append(getString(R.string.suffix_price)).append(getString(R.string.suffix_pipe));
                                }
                                //Delivery Time
                                else if (attributeid == CONSTANTS.AttributeId_Delivery_Time) {
                                    sb.append(getString(R.string.lbl_delivery_time)).append(value).append(getString(R.string.suffix_pipe));
                                } else if (attributeid == CONSTANTS.AttributeId_SizeL) {
                                    sizelength = value;
                                } else if (attributeid == CONSTANTS.AttributeId_SizeB) {
                                    sizebreadth = value;
                                } else if (attributeid == CONSTANTS.AttributeId_SizeH) {
                                    sizeweigth = value;
                                }
                                else if (attributeid == CONSTANTS.AttributeId_Quality) {
                                    sb.append(getString(R.string.lbl_quality)).append(value).append(getString(R.string.suffix_pipe));
                                } //Rate
                                else if (attributeid == CONSTANTS.AttributeId_Rate) {
                                    sb.append(getString(R.string.lbl_rate)).append(value).append(getString(R.string.suffix_price)).append(getString(R.string.suffix_pipe));
                                }
                                //Range details
                                if (attributeid == CONSTANTS.AttributeId_From_Range) {
                                    fromRange = value;
                                } else if (attributeid == CONSTANTS.AttributeId_To_Range) {
                                    toRange = value;
                                }
                            }
                            // This check sits outside the empty-value test, so an empty design
                            // count still overwrites an earlier one.
                            if (attributeid == CONSTANTS.AttributeId_No_Of_Design) {
                                designno = value;
                            }

                        }
                        // Length and breadth are both required, and height is optional. For
                        // example, 10, 20 and 5 give lbl_size_lbh followed by "10 X 20 X 5";
                        // without a height the result is lbl_size_lb followed by "10 X 20".
                        if ((!sizelength.equalsIgnoreCase("")) && (!sizebreadth.equalsIgnoreCase(""))) {
                            if (!sizeweigth.equalsIgnoreCase("")) {
                                sb.append(getString(R.string.lbl_size_lbh)).append(sizelength).append(" X ").append(sizebreadth).append(" X ").append(sizeweigth).append(getString(R.string.suffix_pipe));
                            } else {
                                sb.append(getString(R.string.lbl_size_lb)).append(sizelength).append(" X ").append(sizebreadth).append(getString(R.string.suffix_pipe));
                            }
                        }
                        // Both ends are needed for a range entry, and each is followed by
                        // suffix_price. For example, 100 and 500 give lbl_range, 100,
                        // suffix_price, " to ", 500, suffix_price.
                        if ((!fromRange.equalsIgnoreCase("")) && (!toRange.equalsIgnoreCase(""))) {
                            sb.append(getString(R.string.lbl_range)).append(fromRange).append(getString(R.string.suffix_price)).append(" to ").append(toRange).append(getString(R.string.suffix_price)).append(getString(R.string.suffix_pipe));
                        }

                        String str = sb.toString();
                        // Drops the separator left after the last piece, so A, pipe, B, pipe
                        // becomes A, pipe, B. A string with no trailing separator is left as it
                        // is.
                        if(str.endsWith(getString(R.string.suffix_pipe))){
                            str = str.substring(0, str.length()-getString(R.string.suffix_pipe).length());
                        }

                        // The item is added with the design count, the built parameter string, the
                        // images and the like state, all in the order the adapter reads them.
                        arraylist_portfolio_item.add(new PortfolioItemList(productid, designno, itemname,
                                str, images, isliked, likecount, itemid,companyTypeName, lastmodifed));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                updateProductList();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
        }
    }

    private void updateProductList() {
        mProductadapter.notifyDataSetChanged();
    }

    //Class for fetching details of Company from API
    private class GetCompanyDetailsThread extends AsyncTask<Void, Void, Void> {
        /**
         * A non-cancelable dialog covers the screen from onPreExecute until onPostExecute
         * dismisses it, before the response is parsed.
         */
        ProgressDialog progressDialog;

        private String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(getResources().getString(R.string.progress_title));
            progressDialog.setMessage(getResources().getString(R.string.progress_message));
            progressDialog.setCancelable(false);
            progressDialog.show();

            showMainMenuSync = true;

        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // IsProfile is sent as true. CurrentCompanyID is read from preferences again here
                // rather than taken from LoggedInCompanyId.
                nameValuePairs.add(new BasicNameValuePair("CompanyID", CompanyID));
                nameValuePairs.add(new BasicNameValuePair("CurrentCompanyID", mPrefs.getString("companyid", "")));
                nameValuePairs.add(new BasicNameValuePair("SessionToken", SessionToken));
                nameValuePairs.add(new BasicNameValuePair("IsProfile", "true"));
                nameValuePairs.add(new BasicNameValuePair("IPAdress", UTILS.getIPAddress(true)));

                // Adds the device id and the notification id only when the screen was opened with
                // noti_id.
                if (NotificationId != -1) {
                    nameValuePairs.add(new BasicNameValuePair("DeviceID", UTILS.getUniqueDeviceId(getActivity())));
                    nameValuePairs.add(new BasicNameValuePair("NotificationID", String.valueOf(NotificationId)));
                }

                // Any exception in the request is only logged, and response then keeps the value
                // it had. handleResponse decides what to show.
                response = WebAPIRequest.performRequestAsString(API.GET_COMPANY_DETAILS.URL, "POST", nameValuePairs);
                Log.d("Detail", response.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // showMainMenuSync is cleared before parsing, so it is false even if parsing fails.
            showMainMenuSync = false;

            handleResponse();

        }

        /**
         * Fills the header from the details JSON, field by field in order. JSONObject.get throws
         * for a missing key, so the first absent key ends the parse in the catch at the bottom and
         * leaves later fields as they were. A failed Status with an ErrorCode shows an error
         * dialog carrying that code, and the fields are then still read.
         */
        private void handleResponse() {
            try {
                // A response equal to the blank string resource counts as no answer from the
                // server.
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {
                    JSONObject object = new JSONObject(response);

                    String errorMesaage = object.getString("ErrorMessage");
                    if (!object.getString("Status").equals("true") && !JSONObject.NULL.equals(object.get("ErrorCode"))) {
                        int errorCode = object.getInt("ErrorCode");
                        Bundle bundle = new Bundle();
                        // The code is carried in the dialog's bundle so
                        // onErrorNeutralButtonClicked can act on -111 or -109.
                        bundle.putInt("not_authorize", errorCode);
                        showErrorDialog(3, bundle, errorMesaage, null, null, getString(R.string.btn_neutral));
                    }

                    // The company name also becomes the toolbar title.
                    if (!JSONObject.NULL.equals(object.get("CompanyName"))) {
                        CompanyName = object.getString("CompanyName");
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(CompanyName);
                    }
                    if (!JSONObject.NULL.equals(object.get("CompanyID"))) {
                        // ID and CompanyTypeID are needed later by rating, comments, the cart and
                        // row rendering.
                        ID = object.getInt("CompanyID");
                    }
                    if (!JSONObject.NULL.equals(object.get("CompanyTypeID"))) {
                        CompanyTypeID = object.getInt("CompanyTypeID");
                    }
                    if (!JSONObject.NULL.equals(object.get("OwnerName"))) {
                        OwnerName = object.getString("OwnerName");
                        tvOwnerName.setText(OwnerName);
                        tvOwnerNameLabel.setVisibility(View.VISIBLE);
                    }
                    if (!JSONObject.NULL.equals(object.get("Address"))) {
                        Address = object.getString("Address");
                    }
                    // A null FromRange hides the whole range row. Otherwise its label is shown,
                    // and tvRange is filled near the end of this method.
                    if (JSONObject.NULL.equals(object.get("FromRange"))) {
                        FromRange = 0;
                        llRange.setVisibility(View.GONE);

                    } else {
                        FromRange = object.getInt("FromRange");
                        tvRangeLabel.setVisibility(View.VISIBLE);
                    }
                    if (JSONObject.NULL.equals(object.get("ToRange"))) {
                        ToRange = 0;
                    } else {
                        ToRange = object.getInt("ToRange");
                    }
                    if (!JSONObject.NULL.equals(object.get("State"))) {
                        State = object.getString("State");
                    }
                    // The address line is built only when City is present, joining Address, City
                    // and State as read so far.
                    if (!JSONObject.NULL.equals(object.get("City"))) {
                        City = object.getString("City");
                        tvAddress.setText(Address + ", " + City + "," + State);
                    }

                    // With no image path, the logo spinner is hidden and the logo view stays as
                    // laid out. A non-empty path is loaded by AQuery with the memory cache on and
                    // the file cache off, at the company_profile_pic_height target width, with the
                    // cached no_image bitmap as placeholder and an aspect ratio of 1. An empty
                    // path shows the placeholder directly.
                    if (JSONObject.NULL.equals(object.get("ImagePath"))) {
                        progressLogo.setVisibility(View.GONE);

                    } else {
                        ImagePath = object.getString("ImagePath");
                        Log.d("Detail", ImagePath);

                        Bitmap placeImage = aq.getCachedImage(R.drawable.no_image);

                        if (ImagePath.length() > 0) {
                            aq.id(ivCompanyLogo).progress(progressLogo).image(ImagePath, true, false, getResources().getInteger(R.integer.company_profile_pic_height), 0, placeImage, 0, 1.0f);
                        } else {
                            aq.id(ivCompanyLogo).progress(progressLogo).image(placeImage, 1.0f);
                        }

                    }

                    // A null list hides the deals row. An empty list also hides it, but only after
                    // its label has been made visible.
                    if (JSONObject.NULL.equals(object.get("lstValidateCompanyDeals"))) {
                        llDealsIn.setVisibility(View.GONE);
                    } else {
                        tvDealsInLabel.setVisibility(View.VISIBLE);
                        try {
                            mCompanyDeals = object.getJSONArray("lstValidateCompanyDeals");

                            if (mCompanyDeals.length() == 0) {
                                llDealsIn.setVisibility(View.GONE);
                            }

                            sbDeals = "";
                            // Each entry's Deals value is followed by a comma, and the last comma
                            // is trimmed afterwards.
                            for (int j = 0; j < mCompanyDeals.length(); j++) {
                                JSONObject jsonCompanyDeals = mCompanyDeals.getJSONObject(j);
                                String deals = jsonCompanyDeals.getString("Deals");

                                sbDeals = sbDeals + deals + ",";
                            }
                            if(sbDeals.endsWith(",")){
                                sbDeals = sbDeals.substring(0, sbDeals.length() - 1);
                            }
                            tvDealsIn.setText(sbDeals.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // When the packaging list is present, the row is made visible again first, so
                    // an earlier hidden state is undone. An empty list hides it once more.
                    if (JSONObject.NULL.equals(object.get("lstValidateCompanyPackaging"))) {
                        llPackaging.setVisibility(View.GONE);
                    } else {
                        llPackaging.setVisibility(View.VISIBLE);
                        tvPackagingLabel.setVisibility(View.VISIBLE);
                        try {
                            mCompanyPackaging = object.getJSONArray("lstValidateCompanyPackaging");

                            if (mCompanyPackaging.length() == 0) {
                                llPackaging.setVisibility(View.GONE);
                            }

                            sbPackaging = "";
                            for (int k = 0; k < mCompanyPackaging.length(); k++) {
                                JSONObject jsonCompanyPackages = mCompanyPackaging.getJSONObject(k);
                                String packages = jsonCompanyPackages.getString("Package");

                                sbPackaging = sbPackaging + packages + ",";
                            }
                            if(sbPackaging.endsWith(",")){
                                sbPackaging = sbPackaging.substring(0, sbPackaging.length() - 1);
                            }
                            tvPackaging.setText(sbPackaging.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    if (!JSONObject.NULL.equals(object.get("Email"))) {
                        String email = object.getString("Email");
                        tvEmail.setText(email);
                    }
                    if (!JSONObject.NULL.equals(object.get("MobileNo"))) {
                        String mobile = object.getString("MobileNo");
                        tvMobile.setText(mobile);
                    }
                    // The employee count row shows only when a number is present. Market is also
                    // hidden when it is an empty string.
                    if (JSONObject.NULL.equals(object.get("NoOfEmployee"))) {
                        llNoOfEmployee.setVisibility(View.GONE);
                    } else {
                        int noofemployee = object.getInt("NoOfEmployee");
                        tvNoofEmployee.setText(noofemployee + "");
                        llNoOfEmployee.setVisibility(View.VISIBLE);
                        tvNoofEmployeeLabel.setVisibility(View.VISIBLE);
                    }
                    if (JSONObject.NULL.equals(object.get("Market"))) {
                        llMarket.setVisibility(View.GONE);
                    } else {

                        String market = object.getString("Market");
                        if (market.length() > 0) {
                            tvMarket.setText(market);
                            tvMarketLabel.setVisibility(View.VISIBLE);
                        } else {

                            llMarket.setVisibility(View.GONE);
                        }
                    }
                    // CompanyRating drives the rating listener in init, where 0 allows one
                    // submission. This setRating call is not from the user, so it does not trigger
                    // a submit.
                    if (JSONObject.NULL.equals(object.get("CurrentRating"))) {
                        CompanyRating = 0;
                        ratingCompany.setRating(Float.parseFloat(String.valueOf(CompanyRating)));
                    } else {
                        CompanyRating = object.getDouble("CurrentRating");
                        ratingCompany.setRating(Float.parseFloat(String.valueOf(CompanyRating)));
                    }
                    // The connect ids are read only when BusinessConnect is present, and they keep
                    // their earlier values when null. Status 1 and 3 show connect_now and 2 shows
                    // connected. Status 4 shows pending when the signed-in company sent the
                    // invitation and approve when it received it.
                    if (!JSONObject.NULL.equals(object.get("BusinessConnect"))) {
                        BusinessConnectStatus = object.getInt("BusinessConnect");

                        if (! object.get("FromCompanyID").equals(JSONObject.NULL)){
                            FromCompanyId = object.getInt("FromCompanyID");
                        }
                        if (! object.get("ToCompanyID").equals(JSONObject.NULL)){
                            ToCompanyId = object.getInt("ToCompanyID");
                        }
                        if (! object.get("BusinessConnectID").equals(JSONObject.NULL)){
                            BusinessconnectId = object.getInt("BusinessConnectID");
                        }
                        Log.d("Detail", BusinessConnectStatus + " BusinessStatus");
                        Log.d("Detail", FromCompanyId + " FromId");
                        Log.d("Detail",  ToCompanyId + " ToId");
                        Log.d("Detail",  BusinessconnectId + " BusinessConnectId");


                        if (BusinessConnectStatus == 1) {
                            tvConnectNow.setText(getResources().getString(R.string.connect_now));
                            tvConnectNowMessage.setText(getResources().getString(R.string.connect_now));

                        } else if (BusinessConnectStatus == 2) {
                            tvConnectNow.setText(getResources().getString(R.string.connected));
                            tvConnectNowMessage.setText(getResources().getString(R.string.connected));

                        } else if (BusinessConnectStatus == 3) {
                            tvConnectNow.setText(getResources().getString(R.string.connect_now));
                            tvConnectNowMessage.setText(getResources().getString(R.string.connect_now));

                        } else if (BusinessConnectStatus == 4) {

                            if (FromCompanyId == Integer.parseInt(LoggedInCompanyId)) {
                                tvConnectNow.setText(getResources().getString(R.string.pending));
                                tvConnectNowMessage.setText(getResources().getString(R.string.pending));

                            } else if (ToCompanyId == Integer.parseInt(LoggedInCompanyId)){
                                tvConnectNow.setText(getResources().getString(R.string.approve));
                                tvConnectNowMessage.setText(getResources().getString(R.string.approve));

                            }
                        }
                    }
                    // Counts show as "(n)", and a null count shows as "(0)"; for example, a
                    // BusinessCount of 12 gives "(12)".
                    if (JSONObject.NULL.equals(object.get("BusinessCount"))) {
                        tvTotalConnnectNow.setText("(" + 0 + ")");
                    } else {
                        int totalconnectnow = object.getInt("BusinessCount");
                        tvTotalConnnectNow.setText("(" + totalconnectnow + ")");
                    }
                    if (JSONObject.NULL.equals(object.get("CommentsCount"))) {
                        tvTotalComment.setText("(" + 0 + ")");
                    } else {
                        int totalcomment = object.getInt("CommentsCount");
                        tvTotalComment.setText("(" + totalcomment + ")");
                    }
                    if (JSONObject.NULL.equals(object.get("RatingCount"))) {
                        TotalRating = 0;
                    } else {
                        TotalRating = object.getInt("RatingCount");
                    }
                    // isPortfolioVisible keeps its earlier value when the field is null.
                    if (!JSONObject.NULL.equals(object.get("IsPortfolioVisible"))) {
                        isPortfolioVisible = object.getBoolean("IsPortfolioVisible");
                    }

                    // Both messages start with the company name read above.
                    tvMessageCompany.setText(CompanyName + " "+ getResources().getString(R.string.tvmessage_company));
                    tvMessagePortfolio.setText(CompanyName + " "+ getResources().getString(R.string.tvmessage_portfolio_businessconnect_only));

                    // For example, a FromRange of 100 and a ToRange of 500 give "100/-", then
                    // txt_to, then "500/-". A rating of 3.5 by 12 users gives "(", 3.5, txt_by,
                    // 12, txt_user, ")".
                    tvRange.setText(FromRange + "/-" + getResources().getString(R.string.txt_to) + ToRange + "/-");
                    tvRatingUsers.setText("("+CompanyRating + getResources().getString(R.string.txt_by) + TotalRating + getResources().getString(R.string.txt_user)+")");

                    // The portfolio shows only when the server marks it visible and, under
                    // portfolio-connect gating, when the ConnectStatus argument is 2. Otherwise
                    // the message shows and the adapter is detached, so no product rows are drawn.
                    if(!IsPortfolioConnect) {
                        if (isPortfolioVisible) {
                            rlMessagePortfolio.setVisibility(View.GONE);
                            llPortfolio.setVisibility(View.VISIBLE);
                        } else {
                            rlMessagePortfolio.setVisibility(View.VISIBLE);
                            listProducts.setAdapter(null);
                        }
                    }else{
                        if(ConnectStatus == 2){
                            if (isPortfolioVisible) {
                                rlMessagePortfolio.setVisibility(View.GONE);
                                llPortfolio.setVisibility(View.VISIBLE);
                            } else {
                                rlMessagePortfolio.setVisibility(View.VISIBLE);
                                listProducts.setAdapter(null);
                            }
                        }else {
                            rlMessagePortfolio.setVisibility(View.VISIBLE);
                            listProducts.setAdapter(null);
                        }


                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    //Class for fetching the portfolio of a company from API
    private class GetProductListing extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progressDialog;

        private String response = "";

        /**
         * Stores the page as a string in the outer PageNumber field, which doInBackground sends;
         * page 2 becomes "2".
         */
        public GetProductListing(long page) {

            PageNumber = String.valueOf(page);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(getResources().getString(R.string.progress_title));
            progressDialog.setMessage(getResources().getString(R.string.progress_message));
            progressDialog.setCancelable(false);
            progressDialog.show();

            showMainMenuSync = true;

        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // The request sends the company, the page and the session token; the response
                // carries ProductListing and TotalProductCount.
                nameValuePairs.add(new BasicNameValuePair("CompanyID", String.valueOf(CompanyID)));
                nameValuePairs.add(new BasicNameValuePair("PageNumber", PageNumber));
                nameValuePairs.add(new BasicNameValuePair("SessionToken", SessionToken));

                response = WebAPIRequest.performRequestAsString(API.GET_PRODUCT_LIST.URL, "POST", nameValuePairs); //API Calling

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            // handleResponse runs before flag_loading is cleared, so the new rows are in the list
            // before another page can be requested.
            handleResponse();

            showMainMenuSync = false;
            flag_loading = false;
        }

        /**
         * A true Status passes the whole object to getProductListing. Otherwise the error code
         * goes into the bundle for the error dialog. Any exception detaches the adapter, which
         * removes the product rows from the list.
         */
        private void handleResponse() {
            try {
                if (response != null && response.equalsIgnoreCase(getActivity().getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {
                    JSONObject object = new JSONObject(response);

                    String errorMesaage = object.getString("ErrorMessage");

                    if (object.getString("Status").equals("true")) {

                        getProductListing(object);

                    } else {
                        int errorCode = object.getInt("ErrorCode");
                        Bundle bundle = new Bundle();
                        bundle.putInt("not_authorize", errorCode);
                        showErrorDialog(3, bundle, errorMesaage, null, null, getString(R.string.btn_neutral));
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                listProducts.setAdapter(null);
            }

        }

    }

    /**
     * Renders arraylist_portfolio_item and derives paging from its size, with pages of ten items.
     */
    private class PortfolioAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater = null;

        public PortfolioAdapter(Context context) {

            this.context = context;
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Uses ceiling division by ten of both the server total and the loaded count. With a total
         * of 25 and 10 loaded, that is 3 pages against 1, so page 2 is next. With 30 loaded it is
         * 3 against 3, and the method returns 0. An empty list returns 0, so paging never starts
         * before the first page arrives.
         */
        public long getNextPageNumber() {
            if (arraylist_portfolio_item.size() == 0) {
                return 0;
            } else {
                BigDecimal bigTotalCount = new BigDecimal(totalProductCount);
                BigDecimal bigPageSize = new BigDecimal(10);

                long totalPages = bigTotalCount.divide(bigPageSize, RoundingMode.UP).longValue();

                long currentPages = new BigDecimal(getCount()).divide(new BigDecimal(10), RoundingMode.UP).longValue();

                if (totalPages > currentPages) {
                    return currentPages + 1;
                } else {
                    return 0;
                }
            }
        }

        /**
         * Returns 1 for an empty list; otherwise returns the number of loaded pages rounded up, so
         * 15 items give 2.
         */
        public long getCurrentPageNumber() {
            if (arraylist_portfolio_item.size() == 0) {
                return 1;
            } else {
                long currentPages = new BigDecimal(getCount()).divide(new BigDecimal(10), RoundingMode.UP).longValue();
                return currentPages;
            }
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
        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a fresh row on every call instead of reusing the recycled view, so the
         * thumbnails and captions appended below always start from empty containers.
         */
        @Override
        public View getView(final int position, View view, final ViewGroup parent) {
            final Holder holder = new Holder();
            View rowView = inflater.inflate(R.layout.list_product_row, null);
            holder.tvItemName = (TextView) rowView.findViewById(R.id.tvItemName);
            holder.tvParameters = (TextView) rowView.findViewById(R.id.tvParameters);
            holder.tvNoOfDesign = (TextView) rowView.findViewById(R.id.tvNoOfDesign);
            holder.tvNoOfDesignValue = (TextView) rowView.findViewById(R.id.tvNoOfDesignValue);
            holder.llImage = (LinearLayout) rowView.findViewById(R.id.llImage);
            holder.llCaption = (LinearLayout) rowView.findViewById(R.id.llCaption);
            holder.ivEdit = (ImageView) rowView.findViewById(R.id.ivEdit);
            holder.ivDelete = (ImageView) rowView.findViewById(R.id.ivDeleteProduct);
            holder.ivCart = (ImageView) rowView.findViewById(R.id.ivCart);
            // The edit and delete controls of the shared row layout are hidden on this screen.
            holder.ivEdit.setVisibility(View.GONE);
            holder.ivDelete.setVisibility(View.GONE);

            holder.llNoofDesign=(LinearLayout)rowView.findViewById(R.id.llNoOfDesign);

            holder.ivLike = (ImageView) rowView.findViewById(R.id.ivLike);
            holder.tvLike = (TextView) rowView.findViewById(R.id.tvLike);
            holder.tvLikeCount = (TextView) rowView.findViewById(R.id.tvLikeCount);
            holder.tvLastUpdate = (TextView) rowView.findViewById(R.id.tvLastUpdate);

            final PortfolioItemList item = arraylist_portfolio_item.get(position);

            Log.d("Company",item.toString());
            holder.tvNoOfDesignValue.setText(" - " + item.getNoOfDesign());
            // The parameters are parsed as HTML, so any markup in the attribute values or label
            // strings is rendered.
            holder.tvParameters.setText(Html.fromHtml(item.getParameters()));
            holder.tvItemName.setText(item.getItemName());
            holder.tvLikeCount.setText(item.getLikeCount()+"");
            // last_update_on is formatted with the item's LastModified, which is empty when the
            // server sent null.
            holder.tvLastUpdate.setText(getString(R.string.last_update_on, item.getLastModified()));

            holder.tvItemName.setTypeface(typeBold);
            holder.tvNoOfDesign.setTypeface(typeBold);
            holder.tvNoOfDesignValue.setTypeface(typeBold);
            holder.tvParameters.setTypeface(typeItalic);
            holder.tvLikeCount.setTypeface(typeRegular);
            holder.tvLastUpdate.setTypeface(typeRegular);

            // The design count row shows only for a non-empty NoOfDesign.
            if (!item.getNoOfDesign().equals("")) {
                holder.llNoofDesign.setVisibility(View.VISIBLE);
            } else {
                holder.llNoofDesign.setVisibility(View.GONE);
            }

            // The cart icon is hidden when either the signed-in company's type or the viewed
            // company's type is 19, 20 or 12.
            if (LoggedInCompanyTypeId.equals("19") || LoggedInCompanyTypeId.equals("20") || LoggedInCompanyTypeId.equals("12") ||
                    String.valueOf(CompanyTypeID).equals("19") || String.valueOf(CompanyTypeID).equals("20") || String.valueOf(CompanyTypeID).equals("12")) {
                holder.ivCart.setVisibility(View.GONE);
            } else {
                holder.ivCart.setVisibility(View.VISIBLE);
            }

            if (item.isLiked()) {
                holder.ivLike.setImageResource(R.drawable.like);
            } else {
                holder.ivLike.setImageResource(R.drawable.unlike);
            }

            // Sends 0 for a liked item and 1 for an unliked one. The icon and count change only
            // when the LikeUnlike response arrives.
            holder.ivLike.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (item.isLiked()) {
                        if (UTILS.isNetworkAvailable(getActivity())) {
                            new LikeUnlike(item.getItemId(), 0, item).execute();
                        } else {
                            showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                        }
                    } else {
                        if (UTILS.isNetworkAvailable(getActivity())) {
                            new LikeUnlike(item.getItemId(), 1, item).execute();
                        } else {
                            showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                        }
                    }
                }

            });

            // Tapping the count or the word opens the CommonLikeCompany dialog for the item's id
            // under request code 13, and only when the count is above zero.
            holder.tvLikeCount.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (item.getLikeCount() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("item_id", item.getItemId());
                        showLikeCompanyDialog(13, bundle, mFragCommunicator);
                    }
                }
            });

            holder.tvLike.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (item.getLikeCount() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("item_id", item.getItemId());
                        showLikeCompanyDialog(13, bundle, mFragCommunicator);
                    }
                }
            });

            // Replaces the whole shared cart with this one product. The cart is cleared, then a
            // TCartCompany is built for the viewed company holding one TCartProduct, whose
            // TCartDesign list covers every image of the item. Each design and the product are
            // built with 1 as their final numeric argument, and then OrderNow replaces this
            // fragment. CompanyID must be numeric for parseInt.
            holder.ivCart.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                        SwipableHomeActivity.getMyCartData().clear();

                        TCartCompany tCartCompany = new TCartCompany();
                        TCartProduct tCartProduct = new TCartProduct();


                        ArrayList<TCartProduct> tCartProductList = new ArrayList<TCartProduct>();
                        ArrayList<TCartDesign> tCartDesignList = new ArrayList<TCartDesign>();

                        for(int j = 0 ; j < item.getImages().size() ; j++)
                        {
                            TCartDesign tCartDesign = new TCartDesign(item.getImages().get(j).getItemImageId(),item.getImages().get(j).getImagePath()
                                    ,item.getImages().get(j).getDesignNo(),item.getImages().get(j).getThumb(),1);

                            tCartDesignList.add(tCartDesign);
                        }

                        tCartProduct = new TCartProduct(item.getProductID(),item.getNoOfDesign(),item.getItemName(),item.getParameters(),1,tCartDesignList);

                        tCartProductList.add(tCartProduct);
                        tCartCompany = new TCartCompany(Integer.parseInt(CompanyID),CompanyTypeID,CompanyName,ImagePath,tCartProductList);

                        SwipableHomeActivity.getMyCartData().add(tCartCompany);

                        OrderNow orderNow = new OrderNow();
                        mFragCommunicator.replaceFragment(orderNow,true);

                }

            });

            holder.tvNoOfDesignValue.setGravity(Gravity.CENTER);

            // Sizes for the thumbnails and captions come from integer resources, so both rows line
            // up at the same width.
            int product_pic_side = getResources().getInteger(R.integer.product_pic_size);
            int title_height = getResources().getInteger(R.integer.product_pic_title_size);

            // Each image gets one thumbnail and one caption, added to two parallel rows. The click
            // handler captures the image index and opens the preview at that image.
            for (int i = 0; i < item.getImages().size(); i++) {

                final ImageView imageView = new ImageView(context);
                imageView.setId(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(product_pic_side,
                        product_pic_side);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The margins are set after setLayoutParams on the same params object; they still
                // take effect because the view holds that object and has not been laid out yet.
                params.setMargins(10, 10, 10, 0);
                imageView.setPadding(5,5,5,5);
                imageView.setBackgroundResource(R.drawable.bdr_thumb);

                final String finalUrl = item.getImages().get(i).getThumb();

                // AQuery loads the thumbnail with the memory cache on and the file cache off.
                aq.id(imageView).image(finalUrl, true, false);

                holder.llImage.addView(imageView);

                final int clickedItem = i;

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.e("Final url :", finalUrl);

                        ImagePreviewDialogFragment fragment = ImagePreviewDialogFragment.newInstance(
                                item, clickedItem);


                        fragment.show(getFragmentManager(), "");
                    }
                });

                String caption = item.getImages().get(i).getDesignNo();

                TextView tvCaption = new TextView(context);
                tvCaption.setId(i);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(product_pic_side,
                        title_height);
                params2.setMargins(10, 0, 10, 0);
                tvCaption.setGravity(Gravity.CENTER);
                params2.gravity = Gravity.CENTER;
                tvCaption.setLayoutParams(params2);
                tvCaption.setText(caption);
                tvCaption.setTypeface(typeRegular);
                tvCaption.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.product_pic_title_font_size));

                holder.llCaption.addView(tvCaption);
            }

            // Every row gets the same light gray background from the color resources.
            rowView.setBackgroundColor(getResources().getColor(R.color.light_gray_bg_detail));

            return rowView;
        }

        public class Holder {
            TextView tvItemName, tvParameters, tvNoOfDesign, tvNoOfDesignValue, tvLike, tvLikeCount, tvLastUpdate;
            LinearLayout llImage, llCaption,llNoofDesign;
            ImageView ivEdit, ivDelete, ivLike, ivCart;
        }
    }

    /**
     * Shown after an invitation is sent; touching outside does not close it. Its OK button reloads
     * the details and restarts the portfolio. The list is cleared before getCurrentPageNumber is
     * read, so that call sees an empty list and returns 1.
     */
    public void CompletionDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diafrag_business_connect_complete);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView msg = (TextView) dialog.findViewById(R.id.tvComplete);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);

        msg.setText(Html.fromHtml(getString(R.string.business_completetext1)));
        btnOk.setTypeface(typeButtonBold);
        msg.setTypeface(typeRegular);

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (UTILS.isNetworkAvailable(getActivity())) {
                    new GetCompanyDetailsThread().execute();
                } else {
                    showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                }
                //get portfolio
                if (UTILS.isNetworkAvailable(getActivity())) {
                    arraylist_portfolio_item.clear();
                    long currentpage=mProductadapter.getCurrentPageNumber();

                    new GetProductListing(currentpage).execute();
                } else {
                    showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // Class for Like product from API
    private class LikeUnlike extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progressDialog;

        private String response = "";

        private int itemid;
        private int likeunlike;
        private PortfolioItemList productItem;

        /**
         * The item object is kept so the response can update that same entry in the adapter's
         * list.
         */
        public LikeUnlike(int aIntItemid, int aIntLikeunlike, PortfolioItemList aProductItem) {
            this.itemid = aIntItemid;
            this.likeunlike = aIntLikeunlike;
            this.productItem = aProductItem;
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

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // The like is recorded for the signed-in company, not for the viewed one.
            nameValuePairs.add(new BasicNameValuePair("ItemID", itemid + ""));
            nameValuePairs.add(new BasicNameValuePair("CompanyID", LoggedInCompanyId));
            nameValuePairs.add(new BasicNameValuePair("LikeUnlike", likeunlike + ""));
            nameValuePairs.add(new BasicNameValuePair("SessionToken", SessionToken));

            response = WebAPIRequest.performRequestAsString(API.LIKE_UNLIKE.URL, "POST", nameValuePairs); //API Calling
            Log.d("LikeUnlike", response.toString());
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
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {
                    JSONObject object = new JSONObject(response);

                    String key = "Status";
                    String furthert_key = "true";
                    String status = object.getString(key);
                    String errorMesaage = object.getString("ErrorMessage");

                    if (status.equals(furthert_key)) {
                        boolean isLiked = object.getBoolean("IsLiked");
                        int likeCount = object.getInt("LikeCount");

                        // Updates the shared item object in place, which getView reads, and then
                        // redraws the list.
                        productItem.setLiked(isLiked);
                        productItem.setLikeCount(likeCount);
                        mProductadapter.notifyDataSetChanged();
                    } else {
                        // On failure the item stays unchanged and the error code goes to the error
                        // dialog.
                        int errorCode = object.getInt("ErrorCode");
                        Bundle bundle = new Bundle();
                        bundle.putInt("not_authorize", errorCode);
                        showErrorDialog(3, bundle, errorMesaage, null, null, getString(R.string.btn_neutral));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    //Class for Add rating from API
    private class SubmitRating extends AsyncTask<Void, Void, Void> {
        private String response = "";
        private float rating;

        public SubmitRating(float rating) {
            this.rating = rating;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs without a progress dialog. The rating float is sent as a string, for example 4.0 as
         * "4.0", from the signed-in company to ID.
         */
        @Override
        protected Void doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("FromCompanyID", LoggedInCompanyId));
            nameValuePairs.add(new BasicNameValuePair("ToCompanyID", String.valueOf(ID)));
            nameValuePairs.add(new BasicNameValuePair("CompanyRating", String.valueOf(rating)));
            nameValuePairs.add(new BasicNameValuePair("SessionToken", SessionToken));

            response = WebAPIRequest.performRequestAsString(API.SUBMIT_RATING.URL, "POST", nameValuePairs); //API Calling
            Log.d("Detail", response.toString());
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
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("Status");
                    String errorMesaage = object.getString("ErrorMessage");
                    if (status.equals("true")) {
                        // Success dialog code 5 reloads the details on OK, which refreshes
                        // CompanyRating and the rating bar.
                        showSuccessDialog(5, null, getString(R.string.rating_submitted), getString(R.string.btn_neutral), null);
                    } else {
                        int errorCode = object.getInt("ErrorCode");
                        Bundle bundle = new Bundle();
                        bundle.putInt("not_authorize", errorCode);
                        showErrorDialog(3, bundle, errorMesaage, null, null, getString(R.string.btn_neutral));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    //Class for Business connect from API
    private class BusinessConnectRequest extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        private String response = "";
        private String fromCompanyID;
        private String toCompanyID;

        /**
         * The sender is the signed-in company and the receiver is the viewed one, as passed from
         * onPostiveButtonClicked.
         */
        public BusinessConnectRequest(String fromCompanyID, String toCompanyID) {
            this.fromCompanyID = fromCompanyID;
            this.toCompanyID = toCompanyID;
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
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("SenderCompanyID", fromCompanyID));
                nameValuePairs.add(new BasicNameValuePair("ReceiverCompanyID", toCompanyID));
                // The session token is read from UTILS again here instead of using the
                // SessionToken field.
                nameValuePairs.add(new BasicNameValuePair("SessionToken", UTILS.getSessionToken(getActivity().getApplicationContext())));

                response = WebAPIRequest.performRequestAsString(API.CREATE_BUSINESS_CONNECT.URL, "POST", nameValuePairs); //API Calling
                Log.d("Detail", response.toString());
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

        private void handleResponse() {
            try {
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {
                    JSONObject object = new JSONObject(response);

                    String key = "Status";

                    String furthert_key = "true";

                    String errorMesaage = object.getString("ErrorMessage");
                    String status = object.getString(key);

                    if (status.equals(furthert_key)) {

                        // On success the completion dialog offers a reload of the details and the
                        // portfolio.
                        CompletionDialog();

                    } else {

                        int errorCode = object.getInt("ErrorCode");
                        Bundle bundle = new Bundle();
                        bundle.putInt("not_authorize", errorCode);

                        showErrorDialog(3, bundle, errorMesaage, null, null, getString(R.string.btn_neutral));
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    //Class for Status update of Business from API
    private class update_business_connect_status extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        private String response = "";
        int businessID;
        boolean status;

        /**
         * An isaccepted of true accepts the invitation with the given id and false declines it;
         * the value is sent as "true" or "false".
         */
        public update_business_connect_status(int businessConnectID, boolean isaccepted) {
            businessID = businessConnectID;
            status = isaccepted;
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
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("BusinessConnectID", String.valueOf(businessID)));
                nameValuePairs.add(new BasicNameValuePair("IsAccepted", String.valueOf(status)));
                nameValuePairs.add(new BasicNameValuePair("SessionToken", SessionToken));

                response = WebAPIRequest.performRequestAsString(API.BUSINESS_CONNECT_UPDATE_STATUS.URL, "POST", nameValuePairs); //API Calling
                Log.d("Detail", response.toString());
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

        private void handleResponse() {
            try {
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {
                    JSONObject object = new JSONObject(response);

                    String errorMessage = object.getString("ErrorMessage");
                    if (object.getString("Status").equals("true")) {
                        // Both messages use STATUS_UPDATED, whose positive button reloads the
                        // details so the connect text is updated.
                        if (status) {
                            showAlertDialog(STATUS_UPDATED, null, getString(R.string.accept_status), getString(R.string.btn_neutral), null);
                        } else {
                            showAlertDialog(STATUS_UPDATED, null, getString(R.string.decline_status), getString(R.string.btn_neutral), null);
                        }
                    } else {
                        int errorCode = object.getInt("ErrorCode");
                        Bundle bundle = new Bundle();
                        bundle.putInt("not_authorize", errorCode);
                        showErrorDialog(3, bundle, errorMessage, null, null, getString(R.string.btn_neutral));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Only STATUS_UPDATED is handled: it fetches the details again so the new connect status
     * appears.
     */
    @Override
    public void onAlertPositiveButtonClicked(int requestcode, Bundle data) {

        switch (requestcode) {
            case STATUS_UPDATED:
                if (UTILS.isNetworkAvailable(getActivity())) {
                    new GetCompanyDetailsThread().execute();
                } else {
                    showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAlertNegativeButtonClicked(int requestcode, Bundle data) {

    }

    /**
     * Code 5 follows a submitted rating; fetching the details again refreshes the rating bar and
     * the rating text.
     */
    @Override
    public void onSuccessPositiveButtonClicked(int requestcode, Bundle data) {

        switch (requestcode) {
            case 5:
                if (UTILS.isNetworkAvailable(getActivity())) {
                    new GetCompanyDetailsThread().execute();
                } else {
                    showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccessNegativeButtonClicked(int requestcode, Bundle data) {

    }

    /**
     * Shows ComponentErrorDialog under a fixed tag unless one with that tag already exists. While
     * one error is up, any further error is dropped rather than stacked. The request codes used
     * are 0, 1, 2 and 3, and only calls with code 3 carry a bundle with not_authorize.
     */
    private void showErrorDialog(int requestcode, Bundle data, String errorMsg, String positveBtnText, String negBtnText, String neutralBtnText) {
        if (!hasExistingPopup("error_dialog")) {
            DialogFragment errorDialog = ComponentErrorDialog.newInstance(false, requestcode, data, errorMsg, positveBtnText,
                    negBtnText, neutralBtnText);
            errorDialog.setTargetFragment(this, requestcode);
            errorDialog.show(getFragmentManager().beginTransaction(), "error_dialog");
        }
    }

    /**
     * Same single-instance rule, by tag, for the success dialog; this fragment is the target, so
     * clicks return to onSuccessPositiveButtonClicked.
     */
    private void showSuccessDialog(int requestcode, Bundle data, String successMsg, String positveBtnText, String negBtnText) {
        if (!hasExistingPopup("success_dialog")) {
            DialogFragment successDialog = CommonSuccessDialog.newInstance(false, requestcode, data, successMsg, positveBtnText,
                    negBtnText);
            successDialog.setTargetFragment(this, requestcode);
            successDialog.show(getFragmentManager().beginTransaction(), "success_dialog");
        }
    }

    /**
     * Same single-instance rule for the confirmation dialog. The texts are passed in positive,
     * neutral, negative order to ComponentConfirmationDialog.newInstance.
     */
    private void showConfirmationDialog(int requestcode, Bundle data, String confirmationMsg, String positveBtnText, String neutralBtnText, String negBtnText) {
        if (!hasExistingPopup("confirmation_dialog")) {
            DialogFragment confirmationDialog = ComponentConfirmationDialog.newInstance(
                    false, requestcode, data, confirmationMsg, positveBtnText,
                    neutralBtnText, negBtnText);
            confirmationDialog.setTargetFragment(this, requestcode);
            confirmationDialog.show(getFragmentManager().beginTransaction(), "confirmation_dialog");
        }
    }

    /**
     * Same single-instance rule for the alert dialog, whose positive click returns to
     * onAlertPositiveButtonClicked.
     */
    private void showAlertDialog(int requestcode, Bundle data, String alertMsg, String positveBtnText, String neutralBtnText) {
        if (!hasExistingPopup("alert_dialog")) {
            DialogFragment alertDialog = CommonAlertDialog.newInstance(false, requestcode, data, alertMsg, positveBtnText,
                    neutralBtnText);
            alertDialog.setTargetFragment(this, requestcode);
            alertDialog.show(getFragmentManager().beginTransaction(), "alert_dialog");
        }
    }

    /**
     * Same single-instance rule for the like-company dialog, which also receives the host
     * communicator.
     */
    private void showLikeCompanyDialog(int requestcode, Bundle data, FragCommunicator mCommunicator) {
        if (!hasExistingPopup("like_company_dialog")) {
            DialogFragment alertDialog = CommonLikeCompany.newInstance(false, requestcode, data, mCommunicator);
            alertDialog.setTargetFragment(this, requestcode);
            alertDialog.show(getFragmentManager().beginTransaction(), "like_company_dialog");
        }
    }

    /**
     * Reports whether a fragment with this tag is already registered in this fragment's
     * FragmentManager.
     */
    private boolean hasExistingPopup(String fragmentTag) {
        Fragment fragment = getFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment != null) {
            return true;
        }
        return false;
    }

    @Override
    public void onErrorPostiveButtonClicked(int requestcode, Bundle data) {

    }

    @Override
    public void onErrorNegativeButtonClicked(int requestcode, Bundle data) {

    }

    /**
     * Only server errors carry a bundle. -111 goes back. -109 clears all preferences, starts
     * LoginActivity and finishes the host activity. Other codes do nothing here.
     */
    @Override
    public void onErrorNeutralButtonClicked(int requestcode, Bundle data) {
        if (data != null) {
            int not_authorize = data.getInt("not_authorize");
            switch (not_authorize) {

                case -111:
                    getActivity().onBackPressed();
                    break;
                case -109:
                    // Clears every stored preference, including companyid and companytypeid,
                    // before the login screen opens.
                    mPrefs.getPrefs(getActivity().getApplicationContext());
                    mPrefs.editPrefs();
                    mPrefs.clearAllPrefs();
                    mPrefs.commitPrefs();

                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                    break;
            }
        }
    }

    @Override
    public void onNeutralButtonClicked(int requestcode, Bundle data) {

    }

    /**
     * Code 6 sends an invitation from LoggedInCompanyId to CompanyID. Code 9 accepts the connect
     * id stored in the dialog bundle by connectNowAlert.
     */
    @Override
    public void onPostiveButtonClicked(int requestcode, Bundle data) {
        switch (requestcode) {
            case CREATE_BUSINESS_CONNECT_REQUEST_ID:
                if (UTILS.isNetworkAvailable(getActivity())) {
                    new BusinessConnectRequest(LoggedInCompanyId, CompanyID).execute();
                } else {
                    showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                }
                break;
            case 9:
                if (UTILS.isNetworkAvailable(getActivity())) {
                    new update_business_connect_status((data.getInt("businessconnectid")), true).execute();
                } else {
                    showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                    }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestcode, Bundle data) {
        // Code 9 declines the connect id stored in the dialog bundle.
        switch (requestcode) {
            case 9:
                if (UTILS.isNetworkAvailable(getActivity())) {
                    new update_business_connect_status((data.getInt("businessconnectid")), false).execute();
                } else {
                    showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // Code 106 comes from sendEmail. When the permission is granted, the same chooser opens;
        // otherwise a short toast shows the email_permission string.
        if (requestCode == 106) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", tvEmail.getText().toString(), null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                startActivity(Intent.createChooser(intent, "Send Email..."));
            } else {
                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.email_permission), Toast.LENGTH_SHORT).show();

            }
        }
    }

    private void showCartDialog(int requestcode, Bundle data) {

    }
}
