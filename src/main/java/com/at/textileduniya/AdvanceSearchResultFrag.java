/*
 * Shows paged company results for an advanced product search and lets the user start or answer
 * business-connect invitations from a row. The caller's arguments (product attributes, company
 * type, item name) are combined with a name query and an optional state or city filter into a JSON
 * body that the AdvanceSearch task posts to a guest or a member endpoint. getCompanyListing turns
 * the response into rows in arraylist_companylist, which CompanyListAdapter draws and pages
 * through ten rows at a time. A tapped row goes through handleCompanySelection to a details screen
 * or a dialog, and dialog callbacks, matched by request code, start the BusinessConnectRequest or
 * update_business_connect_status tasks, which write the new status back into the tapped row.
 */
package com.at.textileduniya;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.at.textileduniya.components.commons.CommonFilterDialog;
import com.at.textileduniya.components.commons.ComponentConfirmationDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.ListCompany;
import com.at.textileduniya.models.ProductList;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvanceSearchResultFrag extends Fragment implements ComponentErrorDialog.onErrorDialogActionListener, CommonAlertDialog.onCommonAlertDialogActionListener,
        ComponentConfirmationDialog.onConfirmationDialogActionListener,CommonFilterDialog.onSubmitFilterListener
{
    /**
     * Request code for the alert shown after an accept or decline succeeds; none of the dialog
     * callbacks in this class acts on this code.
     */
    private static final int STATUS_UPDATED = 6;

    /**
     * Host activity, cast in onAttach; used to hide the drawer toggle and to swap in
     * CompanyDetailsFrag. It must be set before onCreateView, because updateToolBar calls it
     * there.
     */
    private FragCommunicator mFragCommunicator;
    private EditText etSearch;
    private ImageView ivSearch;
    /**
     * Row last tapped in handleCompanySelection. It is the same object held in
     * arraylist_companylist, so when a connect task writes a new status into it, the next tap on
     * that row sees the updated status.
     */
    private ListCompany selectedvalue;
    private ListView listCompany;
    private TextView tvCompanyName,tvEmpty;
    /**
     * Attribute filters taken from the "serach_param_list" argument; each entry becomes one
     * element of ItemAttributeList in every search request.
     */
    private ArrayList<ProductList> array_product_list;
    private CompanyListAdapter mCompanyListAdapter;
    private AQuery aq;
    private PrefsManager mPrefs;
    /**
     * Logged-in company id, read from the "companyid" pref in init. It is sent as CurrentCompanyID
     * and SenderCompanyID, and is parsed with Integer.parseInt when compared against a row's from
     * and to ids.
     */
    private String LoggedInCompanyId = "0";
    private View viewdivider;
    /**
     * Static, so every instance of this fragment shares it. The scroll listener sets it before
     * asking for the next page and AdvanceSearch.onPostExecute clears it, so scrolling does not
     * start a second page request while one is pending.
     */
    private static boolean flag_loading = false;
    /**
     * Static session token, read in init only when arguments are present; the request tasks read
     * it on their background threads.
     */
    private static String SessionToken;
    private static boolean flag_touch = false;
    /**
     * Company type id from the "company_type_id" argument, sent as CompanyTypeID in the search
     * body.
     */
    private int Compnay_Type_Id = 0;
    /**
     * Progress dialog shared by AdvanceSearch and BusinessConnectRequest. Each onPreExecute
     * replaces it with a new instance, and the matching onPostExecute dismisses whichever instance
     * the field holds at that moment.
     */
    private ProgressDialog progressDialog;
    /**
     * ItemName is sent in the search body; CompanyTypeName is shown in the result-count header
     * built by setItemCount.
     */
    private String ItemName, CompanyTypeName;
    /**
     * Last parsed search response. AdvanceSearch.handleResponse assigns it and getCompanyListing
     * reads it, so getCompanyListing may only run after that assignment.
     */
    private JSONObject jsonObject;
    private JSONArray mValidateCompanyList;
    /**
     * Every row loaded so far, across all pages. The adapter reads it directly and its size drives
     * the page arithmetic. Each new search or filter clears it first, so that request starts at
     * page 1. Because it is a field initializer, it keeps its rows when only the view is
     * recreated, which lets init redraw them without a request.
     */
    private ArrayList<ListCompany> arraylist_companylist = new ArrayList<>();
    Typeface typeRegular, typeBold, typeButtonBold;
    /**
     * Read from the "guestuser" pref in init. Guests search through the guest endpoint and get a
     * sign-in prompt instead of row actions.
     */
    private boolean isGuestUser;
    /**
     * Guest sign-in prompt, kept in a field so that its button listeners can dismiss it.
     */
    private Dialog  dialog;


    /**
     * Total match count from the server's TotalCompanyCount. It sets the header text and the
     * number of pages in getNextPageNumber, and it keeps its last value when the server sends
     * null.
     */
    private int totalCompanyCount = 0;
    private boolean showMainMenuSync=false;
    /**
     * Decide whether stateid and cityid are sent. Only onFilterListener changes them, and each
     * AdvanceSearch copies them when it is constructed.
     */
    private boolean mIsStateFilter = false;
    private boolean mIsCityFilter = false;
    /**
     * Filter choices; they are also passed back to the filter dialog so that it opens with the
     * current values.
     */
    private int stateid = 0,cityid = 0;
    /**
     * Current name query, taken from the search box or the filter dialog and sent as CompanyName
     * only when non-empty. AdvanceSearch reads this field when it runs, not the name passed to its
     * constructor.
     */
    private String company_name = "";
    /**
     * From the "CompanyTypeID" argument; sent as CustomerTypeIDs only when it is non-null and
     * non-empty.
     */
    private String CompanyTypeID = "";

    /**
     * A host that does not implement FragCommunicator fails here with a ClassCastException that
     * names the activity, rather than with a later error on first use.
     */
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frag_advance_search_results, container, false);
        // Prefs are loaded before updateToolBar and init, because init reads "guestuser" and
        // "companyid" from them.
        mPrefs = new PrefsManager();
        mPrefs.getPrefs(getActivity().getApplicationContext());
        updateToolBar();
        init(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call the menu callbacks below are not invoked and the filter item never
        // appears.
        setHasOptionsMenu(true);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the filter item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.filter, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Opens the filter dialog with request code 12, seeded with the current state, city
            // and name; the user's choice comes back through onFilterListener.
            case R.id.filter:


                Bundle bundle = new Bundle();
                bundle.putInt("stateid",stateid);
                bundle.putInt("cityid", cityid);
                bundle.putString("company_name", company_name);
                showFilterDialog(12, bundle);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sets the results title, enables the up arrow and asks the host to hide the drawer toggle.
     */
    public void updateToolBar() {
        updateDrawerToggle();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.title_search_results));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);

        updateDrawerToggle();
    }

    public void updateDrawerToggle() {
        mFragCommunicator.updateDrawerToggleVisibility(false);
    }

    /**
     * Binds views, fonts, listeners and the adapter, then reads the arguments. If rows are already
     * loaded (same fragment instance, new view), it redraws them and the header without a request;
     * otherwise it searches for page 1. Without arguments no search starts.
     */
    public void init(View view) {
        tvCompanyName = (TextView) view.findViewById(R.id.tvCompanyName);
        viewdivider = view.findViewById(R.id.viewdivider);
        tvEmpty = (TextView) view.findViewById(R.id.emptyview);
        etSearch = (EditText) view.findViewById(R.id.etSearch);
        ivSearch = (ImageView)view.findViewById(R.id.ivSearch);
        listCompany = (ListView) view.findViewById(R.id.listCompany);
        array_product_list = new ArrayList<>();
        mCompanyListAdapter = new CompanyListAdapter(getActivity());
        aq = new AQuery(getActivity());
        isGuestUser = mPrefs.getBoolean("guestuser", false);

        // Typeface setup
        typeRegular = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_regular));
        typeBold = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_bold));
        typeButtonBold = FontUtils.getTypeface(getActivity(), getString(R.string.font_proximanova_bold));
        tvCompanyName.setTypeface(typeRegular);
        // Header and divider stay hidden until setItemCount has a non-zero total to show.
        viewdivider.setVisibility(View.INVISIBLE);
        tvCompanyName.setVisibility(View.INVISIBLE);
        // Defaults to an empty string when the pref is missing.
        LoggedInCompanyId = mPrefs.getString("companyid", "");

           /* Search icon Click*/

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UTILS.hideKb(getActivity(), etSearch);

                // A search needs a connection; without one only the error dialog with request code
                // 1 appears, and its neutral callback ignores it because it has no args.
                if (UTILS.isNetworkAvailable(getActivity())) {
                    // The text replaces the query. The rows are cleared before
                    // getCurrentPageNumber is called so that it returns 1 and the new query starts
                    // at the first page; the notify removes the old rows at once.
                    company_name = etSearch.getText().toString();
                    arraylist_companylist.clear();
                    mCompanyListAdapter.notifyDataSetChanged();
                    new AdvanceSearch(mCompanyListAdapter.getCurrentPageNumber(), mIsStateFilter, mIsCityFilter, company_name).execute();
                } else {
                    showErrorDialog(1, null, getString(R.string.no_internet_connection),
                            null, null, getString(R.string.btn_neutral));
                }

            }
        });

               /* Keyboard Search button Click*/
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard Search or Done action, or a hardware Enter key-down; the
                // event can be null for IME actions, hence the null check. Only these return true,
                // so other keys keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    UTILS.hideKb(getActivity(), etSearch);

                    if (UTILS.isNetworkAvailable(getActivity())) {
                        company_name = etSearch.getText().toString();
                        arraylist_companylist.clear();
                        mCompanyListAdapter.notifyDataSetChanged();
                        new AdvanceSearch(mCompanyListAdapter.getCurrentPageNumber(), mIsStateFilter, mIsCityFilter, company_name).execute();
                    } else {
                        showErrorDialog(1, null, getString(R.string.no_internet_connection),
                                null, null, getString(R.string.btn_neutral));
                    }
                    return true;
                }
                return false;
            }
        });

        listCompany.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only once scrolling stops with the last visible row within threshold
                // of the end. Example: 20 rows, last visible position 19, and 19 >= 20 - 1, so the
                // next page is tried.
                int threshold = 1;
                int count = listCompany.getCount();

                if (scrollState == SCROLL_STATE_IDLE) {
                    if (listCompany.getLastVisiblePosition() >= count - threshold) {
                        if (UTILS.isNetworkAvailable(getActivity())) {
                            // Load the next page when the end of the list is reached
                            if (!flag_loading) {
                                flag_loading = true;
                                // getNextPageNumber returns 0 when every page is loaded or the
                                // list is empty, and then no request is sent.
                                if (mCompanyListAdapter.getNextPageNumber() != 0) {
                                    new AdvanceSearch(mCompanyListAdapter.getNextPageNumber(), mIsStateFilter, mIsCityFilter, company_name).execute();
                                }
                            }
                        } else {
                            showErrorDialog(1, null, getString(R.string.no_internet_connection),
                                    null, null, getString(R.string.btn_neutral));

                        }
                    }
                }
            }

        });
        // The adapter reads arraylist_companylist directly, so it needs no list of its own.
        listCompany.setAdapter(mCompanyListAdapter);


        Bundle args = getArguments();
        if (args != null) {
            // Arguments carry the attribute filters, company type id and name, item name and the
            // customer type ids; all of them are reused by every later page and filter request.
            array_product_list = args.getParcelableArrayList("serach_param_list");
            Compnay_Type_Id = args.getInt("company_type_id");
            ItemName = args.getString("item_name");
            CompanyTypeName = args.getString("companytypename");
            CompanyTypeID = args.getString("CompanyTypeID");
            SessionToken = UTILS.getSessionToken(getActivity().getApplicationContext());
            // True only when this fragment instance already holds rows from an earlier view.
            if(arraylist_companylist != null && arraylist_companylist.size() > 0)
            {
                updateCompanyList();
                setItemCount();
            }
            else
            {
                if (UTILS.isNetworkAvailable(getActivity())) {
                    // Cleared first so that getCurrentPageNumber returns 1.
                    arraylist_companylist.clear();
                    new AdvanceSearch(mCompanyListAdapter.getCurrentPageNumber(), mIsStateFilter, mIsCityFilter, company_name).execute();
                } else {
                    showErrorDialog(1, null, getString(R.string.no_internet_connection),
                            null, null, getString(R.string.btn_neutral));

                }
            }


        }
    }

    /**
     * Appends the rows in jsonObject to arraylist_companylist and refreshes the header and the
     * list. Rows are only ever appended here; callers clear the list before a new search. When
     * lstCompanySearchListing is JSON null, nothing is added and the views stay as they were. If
     * reading that key throws, for example because it is missing, the outer catch only shows or
     * hides the empty text based on the rows already held.
     */
    public void getCompanyListing() {

        JSONObject temp_object;
        mValidateCompanyList = null;
        try {
            if (!JSONObject.NULL.equals(jsonObject.get("lstCompanySearchListing"))) {
                try {
                    mValidateCompanyList = jsonObject.getJSONArray("lstCompanySearchListing");

                    // The total is read before the rows, so the header updates even if a row fails
                    // to parse.
                    if(!jsonObject.get("TotalCompanyCount").equals(JSONObject.NULL))
                    {
                        totalCompanyCount = jsonObject.getInt("TotalCompanyCount");
                    }
                    setItemCount();
                    int length;
                    // At most ten rows are added per page: with 11 entries the loop stops at 10
                    // and the last entry is skipped, while 10 or 7 entries are all added. This
                    // matches the page size of 10 used by the adapter's page arithmetic.
                    if (mValidateCompanyList.length() > 10) {
                        length = mValidateCompanyList.length() - 1;
                    } else {
                        length = mValidateCompanyList.length();
                    }
                    for (int i = 0; i < length; i++) {
                        temp_object = mValidateCompanyList.getJSONObject(i);
                        Log.d("Advance",temp_object.toString());
                        ListCompany companyList = new ListCompany();
                        // A missing or mistyped required key throws JSONException into the inner
                        // catch; rows added before it stay in the list, but updateCompanyList is
                        // not called for that page.
                        companyList.setCompanyID(temp_object.getInt("CompanyID"));
                        companyList.setCompanyName(temp_object.getString("CompanyName"));
                        companyList.setCity(temp_object.getString("City"));
                        companyList.setState(temp_object.getString("State"));
                        companyList.setCompanyLogo(temp_object.getString("ImagePath"));
                        companyList.setIsBusinessConnect(temp_object.getBoolean("IsBusinessConnect"));
                        companyList.setIsPortfolioConnect(temp_object.getBoolean("IsPortfolioConnect"));
                        companyList.setIsBusinessRelation(temp_object.getBoolean("IsBusinessConnectRelation"));
                        companyList.setBusinessConnect(temp_object.getInt("BusinessConnect"));
                        // The from and to ids and the BusinessConnectID are set only when
                        // non-null; handleCompanySelection compares the ids with the logged-in
                        // company for invitations in progress.
                        if(!temp_object.get("FromCompanyID").equals(JSONObject.NULL))
                        {
                            companyList.setFromId(temp_object.getInt("FromCompanyID"));
                        }
                        if(!temp_object.get("ToCompanyID").equals(JSONObject.NULL))
                        {
                            companyList.setToId(temp_object.getInt("ToCompanyID"));
                        }
                        if(!temp_object.get("BusinessConnectID").equals(JSONObject.NULL))
                        {
                            companyList.setBusinessConnectId(temp_object.getInt("BusinessConnectID"));
                        }
                        if(!temp_object.get("CompanyRating").equals(JSONObject.NULL)) {

                            // The rating is narrowed to float for the row's RatingBar; a null
                            // rating leaves it unset.
                            companyList.setRating((float)temp_object.getDouble("CompanyRating"));
                        }

                        arraylist_companylist.add(companyList);

                    }
                    updateCompanyList();
                } catch (JSONException e) {
                    e.printStackTrace();
                    UTILS.appendLog(e.toString());
                }
            }
        } catch (Exception e) {
            if (arraylist_companylist != null && arraylist_companylist.size() > 0)
            {
                tvEmpty.setVisibility(View.GONE);
            } else {
                tvEmpty.setVisibility(View.VISIBLE);

            }

            UTILS.appendLog(e.toString());
        }
    }

    /**
     * Builds the header as "<total> <CompanyTypeName> found", with the number and type in one font
     * color and "found" in another, rendered through Html.fromHtml; for example a total of 25
     * reads "25 <type> found". A zero total hides the header and the divider. Any exception is
     * swallowed.
     */
    private void setItemCount()
    {
        try {
            if(totalCompanyCount == 0)
            {
                viewdivider.setVisibility(View.INVISIBLE);
                tvCompanyName.setVisibility(View.INVISIBLE);

            }
            else {
                String text = "<font color=#044072>" + totalCompanyCount +" "+CompanyTypeName + "</font><font color=#333333>" + " found" + "</font>";
                tvCompanyName.setText(Html.fromHtml(text));
                tvCompanyName.setVisibility(View.VISIBLE);
                viewdivider.setVisibility(View.VISIBLE);

            }
        }catch (Exception e)
        {
        }

    }

    /**
     * Shows the empty text only when no rows are held, then notifies the adapter and requests a
     * new layout so the list redraws.
     */
    private void updateCompanyList() {
        try {
            if (arraylist_companylist != null && arraylist_companylist.size() > 0)
            {
                tvEmpty.setVisibility(View.GONE);
            } else {
                tvEmpty.setVisibility(View.VISIBLE);

            }
            mCompanyListAdapter.notifyDataSetChanged();
            listCompany.requestLayout();
        }catch (Exception e)
        {
        }

    }

        /**
         * Guests only see the sign-in prompt. For members, rows with the relation flag open
         * company details directly. Rows with the connect flag branch on BusinessConnect: 1 asks
         * to send an invitation, 4 depends on who sent it, 3 shows an alert, and any other value
         * opens details. Rows without either flag also open details.
         */
        private void handleCompanySelection(ListCompany tempCompany)
    {

        selectedvalue = tempCompany;
        if(isGuestUser)
    {
        showDialog();
    }
    else {

        if (tempCompany.isIsBusinessRelation()) {
            Bundle args = new Bundle();
            // Details take company_id as a string plus the two connect flags and the status.
            args.putString("company_id", String.valueOf(tempCompany.getCompanyID()));
            args.putBoolean("isbusinessconnect", tempCompany.isIsBusinessConnect());
            args.putBoolean("isportfolioconnect", tempCompany.isIsPortfolioConnect());
            args.putInt("businessconnectstatus", tempCompany.getBusinessConnect());

            CompanyDetailsFrag companyDetailsFrag = new CompanyDetailsFrag();
            companyDetailsFrag.setArguments(args);

            mFragCommunicator.replaceFragment(companyDetailsFrag, true);
        } else {
            if (tempCompany.isIsBusinessConnect()) {

                // Request code 5 carries the row's company_id, which onPostiveButtonClicked sends
                // as ReceiverCompanyID.
                if (tempCompany.getBusinessConnect() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bcstatus", tempCompany.getBusinessConnect());
                    bundle.putInt("company_id", tempCompany.getCompanyID());
                    showConfirmationDialog(5, bundle,
                            String.format(getString(R.string.sent_invitation), tempCompany.getCompanyName()), getString(R.string.btn_positive),
                            getString(R.string.btn_negative), null);
                } else if (tempCompany.getBusinessConnect() == 4) {

                    // Status 4 is what BusinessConnectRequest stores after a successful send. When
                    // the logged-in company is the sender, only an alert appears. When it is the
                    // receiver, an accept/decline dialog (request 9) carries the
                    // BusinessConnectID. When it is neither, nothing happens.
                    if (tempCompany.getFromId() == Integer.parseInt(LoggedInCompanyId)) {

                        showAlertDialog(0, null,
                                getResources().
                                        getString(R.string.alert_pending), getString(R.string.btn_neutral), null);
                    } else if (tempCompany.getToId() == Integer.parseInt(LoggedInCompanyId)) {
                        String accept = String.format(getString(R.string.accept_invitation), tempCompany.getCompanyName());
                        Bundle bundle = new Bundle();
                        bundle.putInt("businessconnectid", tempCompany.getBusinessConnectId());
                        showConfirmationDialog(9,
                                bundle, accept, getString(R.string.btn_accept),
                                getString(R.string.btn_decline), null);
                    }
                } else if (tempCompany.getBusinessConnect() == 3) {
                    showAlertDialog(0, null,
                            getResources().
                                    getString(R.string.alert_rejected), getString(R.string.btn_neutral), null);
                } else {
                    Bundle args = new Bundle();
                    args.putString("company_id", String.valueOf(tempCompany.getCompanyID()));
                    args.putBoolean("isbusinessconnect", tempCompany.isIsBusinessConnect());
                    args.putBoolean("isportfolioconnect", tempCompany.isIsPortfolioConnect());
                    args.putInt("businessconnectstatus", tempCompany.getBusinessConnect());

                    CompanyDetailsFrag companyDetailsFrag = new CompanyDetailsFrag();
                    companyDetailsFrag.setArguments(args);

                    mFragCommunicator.replaceFragment(companyDetailsFrag, true);
                }
            } else {
                Bundle args = new Bundle();
                args.putString("company_id", String.valueOf(tempCompany.getCompanyID()));
                args.putBoolean("isbusinessconnect", tempCompany.isIsBusinessConnect());
                args.putBoolean("isportfolioconnect", tempCompany.isIsPortfolioConnect());
                args.putInt("businessconnectstatus", tempCompany.getBusinessConnect());
                CompanyDetailsFrag companyDetailsFrag = new CompanyDetailsFrag();
                companyDetailsFrag.setArguments(args);

                mFragCommunicator.replaceFragment(companyDetailsFrag, true);
            }
        }
    }
}

    private boolean hasExistingPopup(String tag) {
        // Each show helper checks its own tag here, so a repeated tap does not stack a second copy
        // of the same dialog.
        Fragment dialog = getFragmentManager().findFragmentByTag(tag);
        if (dialog != null) {
            return true;
        }
        return false;
    }
    /**
     * Plain Dialog shown after an invitation is sent. An outside touch does not close it; only the
     * OK button does. The window background is made transparent.
     */
    public void CompletionDialog()
    {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diafrag_business_connect_complete);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvComplete = (TextView) dialog.findViewById(R.id.tvComplete);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);


        tvComplete.setText(Html.fromHtml(getString(R.string.business_completetext1)));

        btnOk.setTypeface(typeButtonBold);
        tvComplete.setTypeface(typeRegular);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Guest sign-in prompt. OK opens LoginActivity and finishes the host activity, so pressing
     * back does not return to these results; Cancel only dismisses.
     */
    public void showDialog()
    {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.guest_user_alert_for_signin);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvComplete = (TextView) dialog.findViewById(R.id.tvComplete);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        btnOk.setTypeface(typeButtonBold);
        tvComplete.setTypeface(typeRegular);

        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        // Change text style typeface
        btnCancel.setTypeface(typeButtonBold);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
                getActivity().finish();
            }
        });
        dialog.show();
    }
    /**
     * Every show helper sets this fragment as the target with the request code, so the dialog
     * calls the listener methods below with the same code and args.
     */
    private void showConfirmationDialog(int requestCode, Bundle args, String message, String positiveButtonLabel,
                                        String negativeButtonLabel, String neutralButtonLabel) {
        if (!hasExistingPopup("confirmation_dialog")) {
            DialogFragment dialog = ComponentConfirmationDialog.newInstance(false, requestCode, args,
                    message, positiveButtonLabel, negativeButtonLabel, neutralButtonLabel);
            dialog.setTargetFragment(this, requestCode);
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            dialog.show(ft, "confirmation_dialog");
        }
    }

    private void showAlertDialog(int requestCode, Bundle args, String message, String positiveButtonLabel,
                                 String negativeButtonLabel) {
        if (!hasExistingPopup("alert_dialog")) {
            DialogFragment dialog = CommonAlertDialog.newInstance(false, requestCode, args,
                    message, positiveButtonLabel, negativeButtonLabel);
            dialog.setTargetFragment(this, requestCode);
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            dialog.show(ft, "alert_dialog");
        }
    }

    private void showErrorDialog(int requestCode, Bundle args, String message, String positiveButtonLabel,
                                 String negativeButtonLabel, String neutralButtonLabel) {
        if (!hasExistingPopup("error_dialog")) {
            DialogFragment dialog = ComponentErrorDialog.newInstance(false, requestCode, args
                    , message, positiveButtonLabel, negativeButtonLabel, neutralButtonLabel);
            dialog.setTargetFragment(this, requestCode);
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            dialog.show(ft, "error_dialog");
        }
    }
    /**
     * The filter dialog also receives LoggedInCompanyId.
     */
    private void showFilterDialog(int requestCode, Bundle args) {
        if (!hasExistingPopup("filter_dialog"))
        {
            DialogFragment dialog = CommonFilterDialog.newInstance(requestCode, args,LoggedInCompanyId);
            dialog.setTargetFragment(this, requestCode);
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            dialog.show(ft, "filter_dialog");
        }
    }

    @Override
    public void onAlertNegativeButtonClicked(int requestCode, Bundle args) {
        // Request 9 is the accept/decline dialog; here the invitation is declined by sending
        // IsAccepted false for the BusinessConnectID stored in args.
        if(requestCode == 9)
        {
            if (UTILS.isNetworkAvailable(getActivity())) {
                new update_business_connect_status(args.getInt("businessconnectid"),false).execute();

            }
            else
            {
                showErrorDialog(1,null, getString(R.string.no_internet_connection),
                        null, null, getString(R.string.btn_neutral));

            }

        }
    }

    @Override
    public void onAlertPositiveButtonClicked(int requestCode, Bundle args) {

    }

    @Override
    public void onErrorNeutralButtonClicked(int requestCode, Bundle args) {
        // Tasks put the server's ErrorCode under "not_authorize" in the args of error request 3.
        // Only -109 acts here: all prefs are cleared and the user goes to LoginActivity, finishing
        // the host. Dialogs shown without args, such as the no-network and no-response errors, do
        // nothing.
        if (args != null && args.getInt("not_authorize") == -109) {
            mPrefs.editPrefs();
            mPrefs.clearAllPrefs();
            mPrefs.commitPrefs();
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        }
    }

    @Override
    public void onErrorPostiveButtonClicked(int requestCode, Bundle args) {

    }

    @Override
    public void onErrorNegativeButtonClicked(int requestCode, Bundle args) {

    }

    @Override
    public void onPostiveButtonClicked(int requestCode, Bundle args) {
        // Request 5 sends an invitation from the logged-in company to the row's company_id.
        if (requestCode == 5) {
            if (UTILS.isNetworkAvailable(getActivity())) {
                int toCompanyID = args.getInt("company_id");
                new BusinessConnectRequest(LoggedInCompanyId, String.valueOf(toCompanyID)).execute();
            } else {
                showErrorDialog(1, null, getString(R.string.no_internet_connection),
                        null, null, getString(R.string.btn_neutral));
            }
        }
        // Request 9 accepts the invitation by sending IsAccepted true.
        if (requestCode == 9)
        {

            if (UTILS.isNetworkAvailable(getActivity()))
            {
                new update_business_connect_status(args.getInt("businessconnectid"), true).execute();
            } else
            {
                showErrorDialog(1, null, getString(R.string.no_internet_connection),
                        null, null, getString(R.string.btn_neutral));
            }

        }

    }

    @Override
    public void onNegativeButtonClicked(int requestCode, Bundle args) {
        // Decline of the accept/decline confirmation (request 9) is handled with the alert's.
        onAlertNegativeButtonClicked(requestCode, args);
    }

    @Override
    public void onNeutralButtonClicked(int requestCode, Bundle args) {

    }

    @Override
    public void onFilterListener(int requestCode, Bundle bundle)
    {
        // A null bundle is ignored and the current results stay.
        if (bundle != null)
        {
            // Replaces the filter flags, ids and name from the dialog. The search box is cleared
            // only when the name comes back empty, and the rows are cleared so the request asks
            // for page 1.
            mIsStateFilter = bundle.getBoolean("statefilter");
            mIsCityFilter = bundle.getBoolean("cityfilter");
            stateid = bundle.getInt("stateid");
            cityid = bundle.getInt("cityid");
            company_name = bundle.getString("company_name");
            if("".equals(company_name))
            {
                etSearch.setText("");
            }
            arraylist_companylist.clear();
            mCompanyListAdapter.notifyDataSetChanged();

            if (UTILS.isNetworkAvailable(getActivity()))
            {
                new AdvanceSearch(mCompanyListAdapter.getCurrentPageNumber(), mIsStateFilter, mIsCityFilter, company_name).execute();
            }
            else
            {
                showErrorDialog(1, null, getString(R.string.no_internet_connection),
                        null, null, getString(R.string.btn_neutral));
            }
        }
    }

    /**
     * Accepts or declines one invitation by BusinessConnectID. On success it rewrites
     * selectedvalue: accept sets status 2 and the relation flag, so the next tap opens details;
     * decline sets status 1, drops the relation and zeroes the ids, so the next tap offers a new
     * invitation.
     */
    private class update_business_connect_status extends AsyncTask<Void, Void, Void> {
        /**
         * Its own progress dialog, separate from the fragment's shared field.
         */
        ProgressDialog progressDialog;
        private  String response = "";
        int businessID;
        boolean status;

        public update_business_connect_status(int businessconnectid, boolean status) {
            businessID = businessconnectid;
            this.status = status;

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
                List<NameValuePair> postData = new ArrayList<>();
                postData.add(new BasicNameValuePair("BusinessConnectID", String.valueOf(businessID)));
                postData.add(new BasicNameValuePair("IsAccepted", String.valueOf(status)));
                postData.add(new BasicNameValuePair("SessionToken", SessionToken));
                // Posted as form fields; on an exception, response keeps its initial value and
                // handleResponse deals with it.
                response = WebAPIRequest.performRequestAsString(API.BUSINESS_CONNECT_UPDATE_STATUS.URL, "POST", postData);
                Log.d("RESPONSE", "DO IN BACK" + response);


            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            progressDialog.dismiss();
            handleResponse();
        }

        private void handleResponse() {

            try {
                // A response equal to the blank string resource means the server sent nothing,
                // reported as error request 2.
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server),
                            null, null, getString(R.string.btn_neutral));
                } else {

                    JSONObject jsonObject = new JSONObject(response);
                    String mMessage = jsonObject.getString("ErrorMessage");
                    // Status is compared as a string, so only the text "true" counts as success.
                    if (jsonObject.getString("Status").equals("true"))
                    {

                        if (status) {
                            selectedvalue.setBusinessConnect(2);
                            selectedvalue.setIsBusinessRelation(true);
                            showAlertDialog(STATUS_UPDATED,
                                    null, getString(R.string.accept_status), getString(R.string.btn_neutral), null);
                        } else {
                            selectedvalue.setBusinessConnect(1);
                            selectedvalue.setIsBusinessRelation(false);
                            selectedvalue.setFromId(0);
                            selectedvalue.setToId(0);
                            showAlertDialog(STATUS_UPDATED,
                                    null, getString(R.string.decline_status), getString(R.string.btn_neutral), null);
                        }
                    }
                    else
                    {
                        // On failure the server's ErrorCode goes into the dialog args so that
                        // onErrorNeutralButtonClicked can act on it.
                        int notAuthorize = jsonObject.getInt("ErrorCode");
                        Bundle retryArgs = new Bundle();
                        retryArgs.putInt("not_authorize", notAuthorize);
                        showErrorDialog(3, retryArgs, mMessage,
                                null, null, getString(R.string.btn_neutral));
                    }

                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends an invitation from SenderCompanyID to ReceiverCompanyID. On success selectedvalue gets
     * status 4 and the from and to ids parsed from these strings, so the next tap on that row
     * finds the sender branch and shows the alert; then the completion dialog opens.
     */
    private class BusinessConnectRequest extends AsyncTask<Void, Void, Void> {
        private String fromCompanyID;
        private String toCompanyID;
        private String response = "";

        public BusinessConnectRequest(String fromId, String toId) {
            this.fromCompanyID = fromId;
            this.toCompanyID = toId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Uses the fragment's shared progressDialog field, which AdvanceSearch also replaces.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(getResources().getString(R.string.progress_title));
            progressDialog.setMessage(getResources().getString(R.string.progress_message));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {

                List<NameValuePair> postData = new ArrayList<>();
                postData.add(new BasicNameValuePair("SenderCompanyID", fromCompanyID));
                postData.add(new BasicNameValuePair("ReceiverCompanyID", toCompanyID));
                postData.add(new BasicNameValuePair("SessionToken", SessionToken));
                response = WebAPIRequest.performRequestAsString(API.CREATE_BUSINESS_CONNECT.URL, "POST", postData);


            } catch (Exception e) {
                e.printStackTrace();
                UTILS.appendLog(e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            handleResponse();
        }

        private void handleResponse() {
            try {

                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server),
                            null, null, getString(R.string.btn_neutral));
                } else {

                    JSONObject jsonObject = new JSONObject(response);
                    String errorMessage = jsonObject.getString("ErrorMessage");
                    if (jsonObject.getString("Status").equals("true")) {
                        // Status and ids are written before CompletionDialog opens, so the row is
                        // already updated when the user returns to the list.
                        selectedvalue.setBusinessConnect(4);
                        if (fromCompanyID != null) {
                            selectedvalue.setFromId(Integer.parseInt(fromCompanyID));
                        }
                        if (toCompanyID != null) {
                            selectedvalue.setToId(Integer.parseInt(toCompanyID));
                        }
                        CompletionDialog();
                    }
                    else
                    {
                        int notAuthorize = jsonObject.getInt("ErrorCode");
                        Bundle retryArgs = new Bundle();
                        retryArgs.putInt("not_authorize", notAuthorize);
                        showErrorDialog(3, retryArgs, errorMessage,
                                null, null, getString(R.string.btn_neutral));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                UTILS.appendLog(e.toString());
            }
        }
    }

    /**
     * Fetches one page of results. The page number is sent as a string; the filter flags are
     * copied at construction, while the name, state, city and type values are read from the
     * fragment fields when doInBackground runs.
     */
    private class AdvanceSearch extends AsyncTask<Void, Void, Void> {
        String PageNumber;
        private String response = "";
        boolean mIsStateFilter, mIsCityFilter;

        public AdvanceSearch(long PageNumber, boolean isStateFilter, boolean isCityFilter, String companyName) {
            this.PageNumber = String.valueOf(PageNumber);
            showMainMenuSync = true;

            this.mIsStateFilter = isStateFilter;
            this.mIsCityFilter = isCityFilter;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A fresh dialog is created on each run, so the isShowing check below sees a new,
            // hidden instance.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(getResources().getString(R.string.progress_title));
            progressDialog.setMessage(getResources().getString(R.string.progress_message));
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            JSONArray params_array = new JSONArray();
            JSONObject object = new JSONObject();

            try {

                // The guest and member bodies use the same keys, except that guests post to the
                // guest endpoint with CurrentCompanyID 0 and no SessionToken.
                if (isGuestUser) {
                    try {

                        // Each ProductList entry becomes one object with AttributeID, Value,
                        // IsDropdownType and IsEnumType; a JSONException stops the loop but the
                        // request is still sent with the entries built so far.
                        for (int i = 0; i < array_product_list.size(); i++) {
                            JSONObject temp_object = new JSONObject();
                            temp_object.put("AttributeID", array_product_list.get(i).getAttributeId());
                            temp_object.put("Value", array_product_list.get(i).getValue());
                            temp_object.put("IsDropdownType", array_product_list.get(i).isIsDropDownType());
                            temp_object.put("IsEnumType", array_product_list.get(i).isIsEnumType());
                            params_array.put(temp_object);
                    }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                        // State and city ids go into the body only while their filter flag is set,
                        // so the last chosen ids can stay stored without being sent.
                        if (mIsStateFilter)
                        {
                            object.put("GlobalStateID", stateid);
                        }
                        if (mIsCityFilter)
                        {
                            object.put("GlobalCityID", cityid);
                        }
                        if(company_name.length() > 0)
                        {
                            object.put("CompanyName",company_name);
                        }
                        if(CompanyTypeID != null && CompanyTypeID.length() > 0)
                        {
                            object.put("CustomerTypeIDs", CompanyTypeID);
                        }
                        object.put("ItemAttributeList", params_array);
                        object.put("CompanyTypeID", Compnay_Type_Id);
                        object.put("ItemName", ItemName);
                        // The page number from the constructor, for example "1" for a new search
                        // or the value from getNextPageNumber when scrolling.
                        object.put("PageNumber", PageNumber);


                        object.put("CurrentCompanyID", 0);

                        response = WebAPIRequest.postJsonObject(API.ADVANCE_SEARCH_GUEST.URL, object);
                } else {
                    try {
                        for (int i = 0; i < array_product_list.size(); i++) {
                            JSONObject temp_object = new JSONObject();
                            temp_object.put("AttributeID", array_product_list.get(i).getAttributeId());
                            temp_object.put("Value", array_product_list.get(i).getValue());
                            temp_object.put("IsDropdownType", array_product_list.get(i).isIsDropDownType());
                            temp_object.put("IsEnumType", array_product_list.get(i).isIsEnumType());
                            params_array.put(temp_object);
                    }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                        if (mIsStateFilter)
                        {
                            object.put("GlobalStateID", stateid);
                        }
                        if (mIsCityFilter)
                        {
                            object.put("GlobalCityID", cityid);
                        }
                        if(company_name.length() > 0)
                        {
                            object.put("CompanyName",company_name);
                        }
                        if(CompanyTypeID != null && CompanyTypeID.length() > 0)
                        {
                            object.put("CustomerTypeIDs", CompanyTypeID);
                        }
                        object.put("ItemAttributeList", params_array);
                        object.put("CompanyTypeID", Compnay_Type_Id);
                        object.put("ItemName", ItemName);
                        object.put("PageNumber", PageNumber);


                        // Members identify themselves with their company id and the session token.
                        object.put("CurrentCompanyID", LoggedInCompanyId);
                        object.put("SessionToken", SessionToken);

                        response = WebAPIRequest.postJsonObject(API.ADVANCE_SEARCH.URL, object);

                }
            } catch (JSONException e) {
                e.printStackTrace();
                UTILS.appendLog(e.toString());
            }
            // Keep the session token out of the log
            object.remove("SessionToken");
            // The body is logged after the token is removed; the response text is logged as well.
            Log.d("Advance",object.toString());
            Log.d("Advance", response.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismisses the shared dialog, parses the page, then clears flag_loading so that the
            // scroll listener may request the next page; the flag is cleared whether or not the
            // page loaded.
            showMainMenuSync = false;
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            handleResponse();
            flag_loading = false;
        }

        private void handleResponse()
        {

            try {
                // Three outcomes: a blank response shows error request 2, Status "true" appends
                // the rows, and a failure with a message shows error request 3 with the ErrorCode.
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank)))
                {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server),
                            null, null, getString(R.string.btn_neutral));
                }
                else {
                    // Stored in the fragment field because getCompanyListing reads it from there.
                    jsonObject = new JSONObject(response);
                    String errorMessage = jsonObject.getString("ErrorMessage");
                    if (jsonObject.getString("Status").equals("true"))
                    {
                        getCompanyListing();
                    }
                    else if (!errorMessage.equalsIgnoreCase("")) {
                        int notAuthorize = jsonObject.getInt("ErrorCode");
                        Bundle retryArgs = new Bundle();
                        retryArgs.putInt("not_authorize", notAuthorize);
                        showErrorDialog(3, retryArgs, errorMessage,
                                null, null, getString(R.string.btn_neutral));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                UTILS.appendLog(e.toString());

            } catch (Exception e) {
                e.printStackTrace();
                UTILS.appendLog(e.toString());
            }
        }
    }

    /**
     * Draws the rows in arraylist_companylist and works out page numbers from the row count, using
     * a page size of 10 to match the ten-row cap in getCompanyListing.
     */
    private class CompanyListAdapter extends BaseAdapter {

        LayoutInflater inflater;

        public CompanyListAdapter(Context context) {

            inflater = LayoutInflater.from(context);
        }


        /**
         * Returns the next page to fetch, or 0 when none remains or nothing is loaded. Example: a
         * total of 25 gives 3 pages; with 10 rows loaded, 1 page is loaded and 2 is returned. With
         * 25 rows loaded, 3 pages are loaded and 0 is returned.
         */
        public long getNextPageNumber() {
            if (arraylist_companylist.size() == 0)
                return 0;
            BigDecimal pageNum = new BigDecimal(totalCompanyCount);
            BigDecimal pageSize = new BigDecimal(10);
            BigDecimal totalPages = pageNum.divide(pageSize, RoundingMode.UP);

            BigDecimal current = new BigDecimal(getCount());
            BigDecimal currentLoadedPages = current.divide(pageSize, RoundingMode.UP);
            long nextPageNumber;
            if (totalPages.longValue() > currentLoadedPages.longValue())
            {
                nextPageNumber = currentLoadedPages.longValue() + 1;
            } else {
                nextPageNumber = 0;
            }
            return nextPageNumber;
        }
        /**
         * Returns 1 for an empty list, which is how every new search asks for the first page;
         * otherwise it returns the loaded page count rounded up, so 10 rows give 1 and 15 rows
         * give 2.
         */
        public long getCurrentPageNumber()
        {
            if (arraylist_companylist.size() == 0)
            {
                return 1;
            }

            BigDecimal current = new BigDecimal(getCount());
            BigDecimal pageSize = new BigDecimal(10);
            BigDecimal currentLoadedPages = current.divide(pageSize, RoundingMode.UP);
            long nextPageNumber;

            nextPageNumber = currentLoadedPages.longValue() ;

            return nextPageNumber;
        }
        @Override
        public int getCount() {
            return arraylist_companylist.size();
        }

        @Override
        public ListCompany getItem(int position) {
            return arraylist_companylist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }


        /**
         * Reuses recycled rows through the ViewHolder tag, then fills the name, city, state and a
         * read-only rating from the row's ListCompany.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {
                // Inflated without a parent; the ViewHolder constructor attaches itself as the tag
                // used by the else branch.
                convertView = inflater.inflate(R.layout.list_company_row, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ListCompany rowValues = arraylist_companylist.get(position);

            // Text set and Image set
            holder.tvTitle.setText(rowValues.getCompanyName());
            holder.tvCityName.setText(rowValues.getCity() + ", ");
            holder.tvStateName.setText(rowValues.getState());
            holder.rating.setClickable(false);
            holder.rating.setFocusableInTouchMode(false);
            holder.rating.setRating(rowValues.getRating());
            String companyLogo = rowValues.getCompanyLogo();
            // The launcher icon from AQuery's cache is the fallback image for rows without a logo.
            Bitmap defaultImage = aq.getCachedImage(R.drawable.ic_launcher);

            // org.json's getString turns a JSON null into the text "null", so that text and an
            // empty path both fall back to the default image; otherwise the logo loads by URL with
            // the default image as its preset.
            if (!companyLogo.equals("null") && !companyLogo.equals("")) {
                aq.id(holder.ivProfile).image(companyLogo, true, false, 0, 0, defaultImage, 0, 1.0f);
            } else {
                aq.id(holder.ivProfile).image(defaultImage, 1.0f);
            }


            // Change text style typeface
            holder.tvTitle.setTypeface(typeBold);
            holder.tvCityName.setTypeface(typeRegular);
            holder.tvStateName.setTypeface(typeRegular);
            // The listener is set again on every bind, so a recycled row always opens the company
            // it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   handleCompanySelection(rowValues);
                }
            });

            return convertView;
        }

        /**
         * Looks up the row's child views once and stores itself as the row view's tag, so getView
         * avoids repeated findViewById calls.
         */
        public class ViewHolder {
            private ImageView ivProfile;
            private TextView tvTitle, tvCityName, tvStateName;
            private RatingBar rating;

            public ViewHolder(View view) {
                ivProfile = (ImageView) view.findViewById(R.id.ivProfile);
                tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                tvCityName = (TextView) view.findViewById(R.id.tvCityName);
                tvStateName = (TextView) view.findViewById(R.id.tvStateName);
                rating = (RatingBar) view.findViewById(R.id.rating);
                view.setTag(this);
            }
        }
    }
}
