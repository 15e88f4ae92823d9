/*
 * Shows a paged list of companies of one company type, with a search box and a filter dialog that
 * narrow the results. The list fills through GetCompanyListing, which posts a JSON body to the
 * guest or member advanced-search URL and appends the parsed rows to arraylist_companylist;
 * CompanyListAdapter renders that list and works out which page to ask for next as the user
 * scrolls to the bottom. Tapping a row picks a path from the row's connection flags: a sign-in
 * prompt for guests, a confirmation dialog, an alert, or CompanyDetailsFrag. Confirmed choices
 * start BusinessConnectRequest or update_business_connect_status, whose success handlers change
 * the selected row in memory. The hosting activity must implement FragCommunicator, and onCreate
 * must load preferences before onCreateView reads them.
 */
package com.at.textileduniya;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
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
import com.at.textileduniya.components.commons.CommonSuccessDialog;
import com.at.textileduniya.components.commons.ComponentConfirmationDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.ListCompany;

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
 * Acts as the target fragment for every dialog it opens, so the dialog classes report button
 * presses back through these listener methods along with the request code given at show time: 1
 * for no connection, 2 for an empty server reply, 3 for a server error, 5 for sending a connection
 * request, 9 for answering one, 12 for the filter and STATUS_UPDATED for the result of an answer.
 */
public class SearchResultFrag extends Fragment implements ComponentErrorDialog.onErrorDialogActionListener, CommonAlertDialog.onCommonAlertDialogActionListener, CommonSuccessDialog.onCommonSuccessDialogActionListener, ComponentConfirmationDialog.onConfirmationDialogActionListener, CommonFilterDialog.onSubmitFilterListener {
    /**
     * Request code given to the success dialog after a connection request is accepted or declined;
     * the success callbacks do nothing with it.
     */
    private static final int STATUS_UPDATED = 6;
    /**
     * Fragment-manager tags for the five dialog kinds; hasExistingPopup checks them so a second
     * dialog of the same kind is not stacked on one that is already showing.
     */
    private static final String DIALOG_ALERT = "alert_dialog";
    private static final String DIALOG_ERROR = "error_dialog";
    private static final String DIALOG_FILTER = "filter_dialog";
    private static final String DIALOG_CONFIRMATION = "confirmation_dialog";
    private static final String DIALOG_SUCCESS = "success_dialog";
    /**
     * Endpoint URLs are read once from the API constants; guests search through the guest URL and
     * signed-in members through the member URL.
     */
    private static final String API_GUEST_ADVANCESEARCH = API.ADVANCE_SEARCH_GUEST.URL;
    private static final String API_ADVANCESEARCH = API.ADVANCE_SEARCH.URL;
    private static final String API_CREATEBUSINESSCONNECT = API.CREATE_BUSINESS_CONNECT.URL;
    private static final String API_UPDATEBUSINESSCONNECTSTATUS = API.BUSINESS_CONNECT_UPDATE_STATUS.URL;
    private View viewdivider;
    private TextView tvCompanyName, tvEmpty;
    /**
     * Filter switches set by the filter dialog; they only decide whether stateid and cityid go
     * into the search body.
     */
    private boolean mIsStateFilter = false, mIsCityFilter = false;
    /**
     * Selected state and city ids; they are sent only while the matching filter flag is true, and
     * they are handed back to the filter dialog so it opens with the current choice.
     */
    private int stateid = 0, cityid = 0;
    /**
     * Company-name search text, set from the search box or by the filter dialog; it is sent to the
     * server only when it is not empty.
     */
    private String company_name = "";
    private ProgressDialog progressDialog;
    private Typeface typeBold, typeRegular, typeButtonBold;
    private ListView listCompany;
    private int CompanyTypeID;
    private String CompanyTypeName;
    private EditText etSearch;
    private ImageView ivSearch;
    /**
     * Signed-in company id read from preferences as a string. It is sent as CurrentCompanyID and
     * as the sender of a connection request, and it is parsed to an int when a pending request is
     * checked.
     */
    private String LoggedInCompanyId = "0";
    /**
     * Total number of matches reported by the server, as opposed to the rows loaded so far; it
     * drives the "found" header and the page count.
     */
    private int totalCompanyCount = 0;
    private AQuery aq;
    /**
     * PageNumber is written by each GetCompanyListing constructor and read in its background step;
     * SessionToken comes from UTILS and is sent with member requests.
     */
    private String PageNumber, SessionToken;
    private boolean showMainMenuSync = false;
    /**
     * Rows loaded so far. It is owned by the fragment, so it outlives the view: when the view is
     * rebuilt, for example after returning from the details screen, init shows these rows again
     * without another request.
     */
    private ArrayList<ListCompany> arraylist_companylist = new ArrayList<>();
    private CompanyListAdapter mCompanyListAdapter;
    /**
     * Row the user last tapped; both connection tasks change this object when the server confirms,
     * so the next tap on the same row takes the matching path.
     */
    private ListCompany selectedvalue;
    private PrefsManager mPrefs;
    private boolean isGuestUser;
    private FragCommunicator mFragCommunicator;
    /**
     * Set by the scroll listener before it asks for the next page and cleared in
     * GetCompanyListing.onPostExecute, so a second idle-at-bottom event does not start a second
     * page request while one is running.
     */
    private boolean flag_loading = false;
    private boolean flag_touch = false;
    private Dialog dialog;

    /**
     * Casts the host activity to FragCommunicator; the catch rethrows with a message naming the
     * activity, so a host that lacks the interface fails here rather than later when the drawer or
     * fragment swap is needed.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mFragCommunicator = (FragCommunicator) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException(activity.toString() + " must implement FragCommunicator");
        }
    }

    /**
     * Sets up the toolbar first and then the views. Both read mPrefs and isGuestUser, which depend
     * on onCreate having already run.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_search_results, container, false);
        updateToolBar();
        init(v);
        return v;
    }

    /**
     * Loads preferences into mPrefs before any view work, because updateToolBar, init and the
     * background tasks all read from it.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefs = new PrefsManager();
        mPrefs.getPrefs(getActivity().getApplicationContext());
        UTILS.sendTrackingToGoogleAnalytics(getActivity(), getString(R.string.title_search_results));
    }

    /**
     * Turns on the options menu so onCreateOptionsMenu adds the filter item.
     */
    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu,
                                    final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.filter, menu);
    }

    /**
     * The filter item opens the filter dialog with request code 12 and the current state, city and
     * name, so the dialog starts from what is applied now; the dialog's answer arrives in
     * onFilterListener.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.filter: {
                final Bundle bundle = new Bundle();
                bundle.putInt("stateid", stateid);
                bundle.putInt("cityid", cityid);
                bundle.putString("company_name", company_name);
                showFilterDialog(12, bundle);
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the drawer toggle through the host and shows the search title with an up arrow. It
     * also refreshes isGuestUser, which decides both the search endpoint and what a row tap does.
     */
    public void updateToolBar() {
        updateDrawerToggle();
        isGuestUser = mPrefs.getBoolean("guestuser", false);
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
     * Binds the views, wires search, scroll paging and the adapter, then reads the arguments. It
     * reloads page one from the server only when no rows are held from an earlier view.
     */
    public void init(final View v) {
        tvCompanyName = (TextView) v.findViewById(R.id.tvCompanyName);
        tvEmpty = (TextView) v.findViewById(R.id.emptyview);
        viewdivider = v.findViewById(R.id.viewdivider);
        listCompany = (ListView) v.findViewById(R.id.listCompany);
        mCompanyListAdapter = new CompanyListAdapter();
        etSearch = (EditText) v.findViewById(R.id.etSearch);
        ivSearch = (ImageView) v.findViewById(R.id.ivSearch);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView,
                                          int actionId,
                                          final KeyEvent event) {
                // Counts as a search the keyboard Search or Done action, or a hardware Enter key
                // press, which arrives with an event and an action id other than those two.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                        (actionId == EditorInfo.IME_ACTION_DONE) ||
                        ((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    UTILS.hideKb(getActivity(), etSearch);
                    if (UTILS.isNetworkAvailable(getActivity())) {
                        company_name = etSearch.getText().toString();
                        // The list is cleared before the page number is worked out, so
                        // getCurrentPageNumber sees an empty list and returns 1, and the new
                        // search starts from the first page.
                        arraylist_companylist.clear();
                        mCompanyListAdapter.notifyDataSetChanged();
                        new GetCompanyListing(mCompanyListAdapter.getCurrentPageNumber(), mIsStateFilter, mIsCityFilter, company_name).execute();
                    } else {
                        showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                    }
                    return true;
                }
                return false;
            }
        });

        // The search icon does the same as the keyboard action: it hides the keyboard, reads the
        // text, clears the rows and fetches page 1.
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                UTILS.hideKb(getActivity(), etSearch);
                if (UTILS.isNetworkAvailable(getActivity())) {
                    company_name = etSearch.getText().toString();
                    arraylist_companylist.clear();
                    mCompanyListAdapter.notifyDataSetChanged();
                    new GetCompanyListing(mCompanyListAdapter.getCurrentPageNumber(), mIsStateFilter, mIsCityFilter, company_name).execute();
                } else {
                    showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                }
            }
        });

        // Asks for more rows only when scrolling stops with the last row on screen. Example: with
        // 20 rows loaded, getCount is 20 and the request starts once the last visible position is
        // 19.
        listCompany.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view,
                                             final int scrollState) {
                int lastItem = listCompany.getCount();
                if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
                    if ((listCompany.getLastVisiblePosition() >= (lastItem - 1))) {
                        if (UTILS.isNetworkAvailable(getActivity())) {
                            if (flag_loading == false) {
                                flag_loading = true;
                                // A next page of 0 means every page up to the server total is
                                // already loaded, so no request is made.
                                if (mCompanyListAdapter.getNextPageNumber() != 0)
                                    new GetCompanyListing(mCompanyListAdapter.getNextPageNumber(), mIsStateFilter, mIsCityFilter, company_name).execute();
                            }
                        } else {
                            showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                        }
                    }
                }
            }

            @Override
            public void onScroll(final AbsListView view,
                                 final int firstVisibleItem,
                                 final int visibleItemCount,
                                 final int totalItemCount) {
            }
        });

        listCompany.setAdapter(mCompanyListAdapter);
        // AQuery loads row logos; the ids, session token and fonts are read here because the
        // adapter and the tasks use them later.
        aq = new AQuery(getActivity());
        LoggedInCompanyId = mPrefs.getString("companyid", "");
        SessionToken = UTILS.getSessionToken(getActivity().getApplicationContext());

        typeRegular = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_regular));
        typeBold = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_bold));
        typeButtonBold = FontUtils.getTypeface(getActivity(), getString(R.string.font_proximanova_bold));

        tvCompanyName.setTypeface(typeRegular);
        tvCompanyName.setVisibility(View.INVISIBLE);
        viewdivider.setVisibility(View.INVISIBLE);

        // The arguments must be present with "company_type_id" and "company_name"; here
        // "company_name" holds the type's display name used in the header, which is separate from
        // the company_name search field.
        final Bundle bundle = getArguments();

        CompanyTypeID = bundle.getInt("company_type_id");
        CompanyTypeName = bundle.getString("company_name");
        tvCompanyName.setText(CompanyTypeName);

        // Holding rows means this view was rebuilt while the fragment lived on, so the held list
        // and count are shown again without fetching.
        if ((arraylist_companylist != null) && (arraylist_companylist.size() > 0)) {
            updateCompanyList();
            SetItemCount();
        } else {
            arraylist_companylist.clear();
            if (UTILS.isNetworkAvailable(getActivity())) {
                new GetCompanyListing(mCompanyListAdapter.getCurrentPageNumber(), mIsStateFilter, mIsCityFilter, company_name).execute();
            } else {
                showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
            }
        }
    }

    // update Company List function
    private void updateCompanyList() {
        if ((arraylist_companylist != null) && (arraylist_companylist.size() > 0)) {
            tvEmpty.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
        }

        mCompanyListAdapter.notifyDataSetChanged();
    }

    /**
     * Decides what a tap does. Guests get the sign-in prompt. A row already in a business
     * relation, or one without IsBusinessConnect, opens the details screen. Otherwise
     * BusinessConnect chooses: 1 asks to send a request (code 5); 4, the value
     * BusinessConnectRequest sets after sending, tells the sender to wait or asks the receiver to
     * accept or decline (code 9); 3 shows the rejected alert; any other value opens details.
     */
    private void handleCompanySelection(final ListCompany row) {
        selectedvalue = row;
        if (isGuestUser) {
            showDialog();
        } else if (row.isIsBusinessRelation() == false) {
            if (row.isIsBusinessConnect() == true) {
                if (row.getBusinessConnect() == 1) {
                    final Bundle bundle = new Bundle();
                    bundle.putInt("company_id", row.getCompanyID());
                    bundle.putInt("bcstatus", row.getBusinessConnect());
                    final String message = String.format(getString(R.string.sent_invitation), row.getCompanyName());
                    showConfirmationDialog(5, bundle, message, getString(R.string.btn_positive), getString(R.string.btn_negative), null);
                } else if (row.getBusinessConnect() == 4) {
                    // LoggedInCompanyId must hold a number here, since parseInt throws on a blank
                    // value. If the signed-in company is neither sender nor receiver, nothing
                    // happens.
                    if (row.getFromId() == Integer.parseInt(LoggedInCompanyId)) {
                        showAlertDialog(0, null, getResources().getString(R.string.alert_pending), getString(R.string.btn_neutral), null);
                    } else if (row.getToId() == Integer.parseInt(LoggedInCompanyId)) {
                        final String message = String.format(getString(R.string.accept_invitation), row.getCompanyName());
                        final Bundle bundle = new Bundle();
                        bundle.putInt("businessconnectid", row.getBusinessConnectId());
                        showConfirmationDialog(9, bundle, message, getString(R.string.btn_accept), getString(R.string.btn_decline), null);
                    }
                } else if (row.getBusinessConnect() == 3) {
                    showAlertDialog(0, null, getResources().getString(R.string.alert_rejected), getString(R.string.btn_neutral), null);
                } else {
                    // Every path to the details screen sends the same four arguments, with the
                    // company id passed as a string, and adds the swap to the back stack so going
                    // back returns to these results.
                    final Bundle bundle = new Bundle();
                    bundle.putString("company_id", String.valueOf(row.getCompanyID()));
                    bundle.putBoolean("isbusinessconnect", row.isIsBusinessConnect());
                    bundle.putBoolean("isportfolioconnect", row.isIsPortfolioConnect());
                    bundle.putInt("businessconnectstatus", row.getBusinessConnect());

                    final CompanyDetailsFrag companyDetailsFrag = new CompanyDetailsFrag();
                    companyDetailsFrag.setArguments(bundle);
                    mFragCommunicator.replaceFragment(companyDetailsFrag, true);
                }
            } else {
                final Bundle bundle = new Bundle();
                bundle.putString("company_id", String.valueOf(row.getCompanyID()));
                bundle.putBoolean("isbusinessconnect", row.isIsBusinessConnect());
                bundle.putBoolean("isportfolioconnect", row.isIsPortfolioConnect());
                bundle.putInt("businessconnectstatus", row.getBusinessConnect());

                final CompanyDetailsFrag companyDetailsFrag = new CompanyDetailsFrag();
                companyDetailsFrag.setArguments(bundle);
                mFragCommunicator.replaceFragment(companyDetailsFrag, true);
            }
        } else {
            final Bundle bundle = new Bundle();
            bundle.putString("company_id", String.valueOf(row.getCompanyID()));
            bundle.putBoolean("isbusinessconnect", row.isIsBusinessConnect());
            bundle.putBoolean("isportfolioconnect", row.isIsPortfolioConnect());
            bundle.putInt("businessconnectstatus", row.getBusinessConnect());

            final CompanyDetailsFrag companyDetailsFrag = new CompanyDetailsFrag();
            companyDetailsFrag.setArguments(bundle);
            mFragCommunicator.replaceFragment(companyDetailsFrag, true);
        }
    }

    /**
     * Sign-in prompt for guests, kept in the dialog field. OK opens LoginActivity and finishes the
     * host activity, so going back does not return to the guest session; Cancel only dismisses it.
     */
    public void showDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.guest_user_alert_for_signin);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final TextView tvComplete = (TextView) dialog.findViewById(R.id.tvComplete);
        final Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        btnOk.setTypeface(typeButtonBold);
        tvComplete.setTypeface(typeRegular);
        final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        btnCancel.setTypeface(typeButtonBold);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View views) {
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
                getActivity().finish();
            }
        });

        dialog.show();
    }

    /**
     * Shown after a connection request is sent; the message is HTML from a string resource and OK
     * only closes the dialog.
     */
    public void CompletionDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diafrag_business_connect_complete);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        final TextView tvComplete = (TextView) dialog.findViewById(R.id.tvComplete);
        final Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        tvComplete.setText(Html.fromHtml(getString(R.string.business_completetext1)));
        btnOk.setTypeface(typeButtonBold);
        tvComplete.setTypeface(typeRegular);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * A dialog fragment that is still showing stays registered under its tag, so a non-null lookup
     * means the same kind of dialog is already up.
     */
    private boolean hasExistingPopup(final String fragTag) {
        return (getFragmentManager().findFragmentByTag(fragTag) != null);
    }

    // show Alert dialog
    private void showAlertDialog(int reqCode,
                                 final Bundle bundle,
                                 final String message,
                                 final String strPositiveBtnTxt,
                                 final String strNegativeBtnTxt) {
        if (!hasExistingPopup(DIALOG_ALERT)) {
            final DialogFragment dFrag = CommonAlertDialog.newInstance(false, reqCode, bundle, message, strPositiveBtnTxt, strNegativeBtnTxt);
            dFrag.setTargetFragment(this, reqCode);
            dFrag.show(getFragmentManager().beginTransaction(), DIALOG_ALERT);
        }
    }

    // show success dialog
    private void showSuccessDialog(final int reqCode,
                                   final Bundle bundle,
                                   final String strMsg,
                                   final String strPositiveBtnTxt,
                                   final String strNegtiveBtnTxt) {
        if (!hasExistingPopup(DIALOG_SUCCESS)) {
            final DialogFragment dFrag = CommonSuccessDialog.newInstance(false, reqCode, bundle, strMsg, strPositiveBtnTxt, strNegtiveBtnTxt);
            dFrag.setTargetFragment(this, reqCode);
            dFrag.show(getFragmentManager().beginTransaction(), DIALOG_SUCCESS);
        }
    }

    // show error dialog
    private void showErrorDialog(final int reqCode,
                                 final Bundle bundle,
                                 final String message,
                                 final String strPositiveBtnTxt,
                                 final String strNegativeBtnTxt,
                                 final String strNeutralBtnTxt) {
        if (!hasExistingPopup(DIALOG_ERROR)) {
            final DialogFragment dFrag = ComponentErrorDialog.newInstance(false, reqCode, bundle, message, strPositiveBtnTxt, strNegativeBtnTxt, strNeutralBtnTxt);
            dFrag.setTargetFragment(this, reqCode);
            dFrag.show(getFragmentManager().beginTransaction(), DIALOG_ERROR);
        }
    }

    //show Confirmation dialog
    private void showConfirmationDialog(final int reqCode,
                                        final Bundle bundle,
                                        final String message,
                                        final String strPositiveBtnTxt,
                                        final String strNegativeBtnTxt,
                                        final String strNeutralBtnTxt) {
        if (!hasExistingPopup(DIALOG_CONFIRMATION)) {
            final DialogFragment dFrag = ComponentConfirmationDialog.newInstance(false, reqCode, bundle, message, strPositiveBtnTxt, strNegativeBtnTxt, strNeutralBtnTxt);
            dFrag.setTargetFragment(this, reqCode);
            dFrag.show(getFragmentManager().beginTransaction(), DIALOG_CONFIRMATION);
        }
    }

    private void showFilterDialog(final int reqCode,
                                  final Bundle bundle) {
        if (!hasExistingPopup(DIALOG_FILTER)) {
            final DialogFragment dFrag = CommonFilterDialog.newInstance(reqCode, bundle, LoggedInCompanyId);
            dFrag.setTargetFragment(this, reqCode);
            dFrag.show(getFragmentManager().beginTransaction(), DIALOG_FILTER);
        }
    }

    @Override
    public void onAlertPositiveButtonClicked(final int requestCode,
                                             Bundle args) {
        //nothing to do
    }

    @Override
    public void onAlertNegativeButtonClicked(final int requestCode,
                                             Bundle args) {
        //nothing to do
    }

    @Override
    public void onSuccessPositiveButtonClicked(final int requestCode,
                                               final Bundle args) {
        //nothing to do
    }

    @Override
    public void onSuccessNegativeButtonClicked(final int requestCode,
                                               final Bundle args) {
        //nothing to do
    }

    @Override
    public void onErrorPostiveButtonClicked(final int requestCode,
                                            final Bundle args) {
        //nothing to do
    }

    @Override
    public void onErrorNegativeButtonClicked(final int requestCode,
                                             final Bundle args) {
        //nothing to do
    }

    /**
     * Reacts only to error dialogs that carry a bundle, which are the server-error dialogs with
     * code 3. When the server's ErrorCode was -109, all preferences are cleared and the user is
     * sent to LoginActivity with the host finished; any other code just closes the dialog.
     */
    @Override
    public void onErrorNeutralButtonClicked(final int requestCode,
                                            final Bundle args) {
        if (args != null) {
            int not_authorize = args.getInt("not_authorize");
            if (not_authorize == -109) {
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
    public void onNeutralButtonClicked(final int requestCode,
                                       final Bundle args) {
        //nothing to do
    }

    /**
     * Code 5 sends a connection request from the signed-in company to the company id in the
     * bundle. Code 9 accepts the pending request whose id the bundle holds. Both need a network
     * and show the code-1 error without one.
     */
    @Override
    public void onPostiveButtonClicked(final int requestCode,
                                       Bundle bundle) {
        switch (requestCode) {
            case 5: {
                if (UTILS.isNetworkAvailable(getActivity())) {
                    final int companyId = bundle.getInt("company_id");
                    new BusinessConnectRequest(LoggedInCompanyId, String.valueOf(companyId)).execute();
                } else {
                    showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                }
            }
        }

        if (requestCode == 9) {
            if (UTILS.isNetworkAvailable(getActivity())) {
                final int businessID = bundle.getInt("businessconnectid");
                new update_business_connect_status(businessID, true).execute();
            } else {
                showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
            }
        }
    }

    /**
     * Only code 9 has a negative action: it declines the pending request, which the server
     * receives as IsAccepted=false.
     */
    @Override
    public void onNegativeButtonClicked(final int requestCode,
                                        Bundle bundle) {
        if (requestCode == 9) {
            if (UTILS.isNetworkAvailable(getActivity())) {
                int businessID = bundle.getInt("businessconnectid");
                new update_business_connect_status(businessID, false).execute();
            } else {
                showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
            }
        }
    }

    /**
     * Applies the filter dialog's answer. Its flags, ids and name replace the current ones; an
     * empty name also clears the search box so it matches. The list is cleared and page 1 is
     * fetched with the new filters.
     */
    @Override
    public void onFilterListener(final int requestCode,
                                 Bundle bundle) {
        if (bundle != null) {
            mIsStateFilter = bundle.getBoolean("statefilter");
            mIsCityFilter = bundle.getBoolean("cityfilter");
            stateid = bundle.getInt("stateid");
            cityid = bundle.getInt("cityid");
            company_name = bundle.getString("company_name");
            getActivity().invalidateOptionsMenu();
            if ("".equals(company_name)) {
                etSearch.setText("");
            }
            arraylist_companylist.clear();
            mCompanyListAdapter.notifyDataSetChanged();
            if (UTILS.isNetworkAvailable(getActivity())) {
                new GetCompanyListing(mCompanyListAdapter.getCurrentPageNumber(), mIsStateFilter, mIsCityFilter, company_name).execute();
            } else {
                showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
            }
        }
    }

    /**
     * Hides the header and divider when the total is 0. Otherwise it shows the total and the type
     * name in one color followed by "found" in another, for example 25 matches of a type named
     * Weavers gives "25 Weavers found".
     */
    private void SetItemCount() {
        if (totalCompanyCount == 0) {
            viewdivider.setVisibility(View.INVISIBLE);
            tvCompanyName.setVisibility(View.INVISIBLE);
        } else {
            String count = "<font color=#044072>" + totalCompanyCount + " " + CompanyTypeName + "</font>" + "<font color=#333333> found</font>";
            tvCompanyName.setText(Html.fromHtml(count));
            tvCompanyName.setVisibility(View.VISIBLE);
            viewdivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads directly from the fragment's arraylist_companylist, so changes to that list show only
     * after notifyDataSetChanged. Pages hold ten rows.
     */
    private class CompanyListAdapter extends BaseAdapter {
        LayoutInflater inflater = null;
        /**
         * Not read anywhere in this adapter.
         */
        private ArrayList<ListCompany> mOriginalValues;

        public CompanyListAdapter() {
            inflater = LayoutInflater.from(getActivity());
        }

        /**
         * Returns 0 when nothing is loaded or when every page is loaded, and otherwise the page
         * after the last one loaded. Example: total 35 and 20 rows gives ceil(35/10)=4 against
         * ceil(20/10)=2, so 3; total 20 and 20 rows gives 2 against 2, so 0.
         */
        public long getNextPageNumber() {
            if (arraylist_companylist.size() == 0) {
                return 0;
            } else {
                long maxCompanyCount = (new BigDecimal(totalCompanyCount)).divide(new BigDecimal(10), RoundingMode.UP).longValue();
                long pageNumber = (new BigDecimal(getCount())).divide(new BigDecimal(10), RoundingMode.UP).longValue();

                if (maxCompanyCount > pageNumber) {
                    pageNumber = pageNumber + 1;
                    return pageNumber;
                } else {
                    return 0;
                }
            }
        }

        /**
         * Returns 1 for an empty list, otherwise the number of pages loaded so far, rounded up: 25
         * rows gives 3. Callers clear the list first, so in practice they always get 1.
         */
        public long getCurrentPageNumber() {
            if (arraylist_companylist.size() == 0) {
                return 1;
            } else {
                return (new BigDecimal(getCount())).divide(new BigDecimal(10), RoundingMode.UP).longValue();
            }
        }

        @Override
        public int getCount() {
            return arraylist_companylist.size();
        }

        @Override
        public ListCompany getItem(final int position) {
            return arraylist_companylist.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        /**
         * Reuses row views: a new view gets a ViewHolder that stores itself as the view's tag, and
         * a recycled view gets its holder back from that tag. The rating bar is made non-clickable
         * so a tap reaches the row's click listener.
         */
        @Override
        public View getView(final int position,
                            View convertView,
                            final ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_company_row, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ListCompany rowValues = arraylist_companylist.get(position);

            holder.tvTitle.setText(rowValues.getCompanyName());
            holder.tvCityName.setText(rowValues.getCity() + ", ");
            holder.tvStateName.setText(rowValues.getState());
            holder.rating.setClickable(false);
            holder.rating.setFocusableInTouchMode(false);
            holder.rating.setRating(rowValues.getRating());

            final String companyLogo = rowValues.getCompanyLogo();
            final Bitmap defaultImage = aq.getCachedImage(R.drawable.ic_launcher);
            // A logo of "null" (the text a JSON null becomes when read as a string) or empty shows
            // the cached launcher icon; any other value is loaded as a URL through AQuery, with
            // that icon passed as the preset image.
            if (companyLogo.equals("null") || companyLogo.equals("")) {
                aq.id(holder.ivProfile).image(defaultImage, (float) 1.0);
            } else {
                aq.id(holder.ivProfile).image(companyLogo, true, false, 0, 0, defaultImage, 0, (float) 1.0);
            }
            holder.tvTitle.setTypeface(typeBold);
            holder.tvCityName.setTypeface(typeRegular);
            holder.tvStateName.setTypeface(typeRegular);

            // The click listener is set again on every bind, so a recycled view always points at
            // the row it now shows and not the row it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View arg0) {
                    handleCompanySelection(rowValues);
                }
            });
            return convertView;
        }

        public class ViewHolder {
            private ImageView ivProfile;
            private TextView tvTitle, tvCityName, tvStateName;
            private RatingBar rating;

            public ViewHolder(final View view) {
                ivProfile = (ImageView) view.findViewById(R.id.ivProfile);
                tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                tvCityName = (TextView) view.findViewById(R.id.tvCityName);
                tvStateName = (TextView) view.findViewById(R.id.tvStateName);
                rating = (RatingBar) view.findViewById(R.id.rating);
                view.setTag(this);
            }
        }
    }

    /**
     * Fetches one page of results. The constructor stores the page in the fragment's PageNumber
     * field and keeps its own copy of the filter flags; stateid, cityid and company_name are read
     * from the fragment when the request runs.
     */
    private class GetCompanyListing extends AsyncTask<Void, Void, Void> {
        private String response = "";
        JSONObject jsonObject;
        JSONArray mValidateCompanyList;
        boolean mIsStateFilter, mIsCityFilter;

        public GetCompanyListing(final long pageNumber,
                                 final boolean isStateFilter,
                                 final boolean isCityFilter,
                                 final String companyName) {
            PageNumber = String.valueOf(pageNumber);
            mIsStateFilter = isStateFilter;
            mIsCityFilter = isCityFilter;
        }

        /**
         * Opens a progress dialog that cannot be cancelled, stored in the fragment's
         * progressDialog field, which onPostExecute dismisses through the same field.
         */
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

        /**
         * Builds the request JSON. Guests send CurrentCompanyID 0 and no token; members send their
         * company id and SessionToken. Both send CompanyTypeID as a string and an empty ItemName,
         * and add the state, city and name keys only when those are set. Any failure is logged and
         * leaves response as it was.
         */
        @Override
        protected Void doInBackground(final Void... params) {
            try {
                mPrefs.getPrefs(getActivity().getApplicationContext());
                final JSONObject jsonObject = new JSONObject();
                if (isGuestUser) {
                    jsonObject.put("CompanyTypeID", String.valueOf(CompanyTypeID));
                    jsonObject.put("ItemName", "");
                    jsonObject.put("PageNumber", PageNumber);
                    jsonObject.put("CurrentCompanyID", 0);
                    if (mIsStateFilter == true) {
                        jsonObject.put("GlobalStateID", stateid);
                    }
                    if (mIsCityFilter == true) {
                        jsonObject.put("GlobalCityID", cityid);
                    }
                    if (company_name.length() > 0) {
                        jsonObject.put("CompanyName", company_name);
                    }
                    Log.d("mIP", jsonObject.toString());
                    response = WebAPIRequest.postJsonObject(API_GUEST_ADVANCESEARCH, jsonObject);
                } else {
                    if (mIsStateFilter == true) {
                        jsonObject.put("GlobalStateID", stateid);
                    }
                    if (mIsCityFilter == true) {
                        jsonObject.put("GlobalCityID", cityid);
                    }
                    if (company_name.length() > 0) {
                        jsonObject.put("CompanyName", company_name);
                    }
                    jsonObject.put("CompanyTypeID", String.valueOf(CompanyTypeID));
                    jsonObject.put("ItemName", "");
                    jsonObject.put("PageNumber", PageNumber);
                    jsonObject.put("CurrentCompanyID", LoggedInCompanyId);
                    jsonObject.put("SessionToken", SessionToken);
                    response = WebAPIRequest.postJsonObject(API_ADVANCESEARCH, jsonObject);
                }

            } catch (Exception e) {
                e.printStackTrace();
                UTILS.appendLog(e.toString());
            }
            return null;
        }

        /**
         * Runs on the main thread: it closes the progress dialog, handles the reply, and only then
         * clears flag_loading so scrolling can ask for the next page.
         */
        @Override
        protected void onPostExecute(final Void unused) {
            super.onPostExecute(unused);
            progressDialog.dismiss();
            showMainMenuSync = false;
            handleResponse();
            flag_loading = false;
        }

        /**
         * A reply equal to the blank string resource shows the code-2 error. Otherwise the reply
         * is parsed; a Status other than "true" shows the code-3 error with the ErrorCode in the
         * bundle, and the listing is still parsed after that. Parse failures are logged.
         */
        private void handleResponse() {
            Log.d("mIP", "response: " + response);

            try {
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {
                    jsonObject = new JSONObject(response);
                    final String ErrorMessage = jsonObject.getString("ErrorMessage");
                    final String Status = jsonObject.getString("Status");

                    if (!Status.equals("true")) {
                        final int ErrorCode = jsonObject.getInt("ErrorCode");
                        Bundle bundle = new Bundle();
                        bundle.putInt("not_authorize", ErrorCode);
                        showErrorDialog(3, bundle, ErrorMessage, null, null, getString(R.string.btn_neutral));
                    }
                    getCompanyListing();
                }
            } catch (Exception e) {
                e.printStackTrace();
                UTILS.appendLog(e.toString());
            }
        }

        // get company list from service
        public void getCompanyListing() {
            mValidateCompanyList = null;
            ListCompany ListCompany;
            try {
                if (!JSONObject.NULL.equals(this.jsonObject.get("lstCompanySearchListing"))) {
                    try {
                        mValidateCompanyList = this.jsonObject.getJSONArray("lstCompanySearchListing");
                        if (!this.jsonObject.get("TotalCompanyCount").equals(JSONObject.NULL)) {
                            totalCompanyCount = this.jsonObject.getInt("TotalCompanyCount");
                        }
                        SetItemCount();
                        int MaxCount = 0;
                        // An array longer than ten has its last entry left out: 11 entries add 10
                        // and 15 add 14, while 10 or fewer are all added.
                        if (mValidateCompanyList.length() > 10) {
                            MaxCount = mValidateCompanyList.length() - 1;
                        } else {
                            MaxCount = mValidateCompanyList.length();
                        }

                        for (int i = 0; i < MaxCount; i++) {
                            try {
                                JSONObject jsonObject = mValidateCompanyList.getJSONObject(i);
                                ListCompany = new ListCompany();
                                ListCompany.setCompanyID(jsonObject.getInt("CompanyID"));
                                ListCompany.setCompanyName(jsonObject.getString("CompanyName"));
                                ListCompany.setCity(jsonObject.getString("City"));
                                ListCompany.setState(jsonObject.getString("State"));
                                ListCompany.setCompanyLogo(jsonObject.getString("ImagePath"));
                                ListCompany.setIsBusinessConnect(jsonObject.getBoolean("IsBusinessConnect"));
                                ListCompany.setIsPortfolioConnect(jsonObject.getBoolean("IsPortfolioConnect"));
                                ListCompany.setIsBusinessRelation(jsonObject.getBoolean("IsBusinessConnectRelation"));
                                ListCompany.setBusinessConnect(jsonObject.getInt("BusinessConnect"));
                                // FromCompanyID, ToCompanyID, BusinessConnectID and CompanyRating
                                // may be JSON null; they are set only when present, so a missing
                                // one keeps the ListCompany default.
                                if (!jsonObject.get("FromCompanyID").equals(JSONObject.NULL)) {
                                    ListCompany.setFromId(jsonObject.getInt("FromCompanyID"));
                                }
                                if (!jsonObject.get("ToCompanyID").equals(JSONObject.NULL)) {
                                    ListCompany.setToId(jsonObject.getInt("ToCompanyID"));
                                }
                                if (!jsonObject.get("BusinessConnectID").equals(JSONObject.NULL)) {
                                    ListCompany.setBusinessConnectId(jsonObject.getInt("BusinessConnectID"));
                                }
                                if (!jsonObject.get("CompanyRating").equals(JSONObject.NULL)) {
                                    ListCompany.setRating((float) jsonObject.getDouble("CompanyRating"));
                                }
                                arraylist_companylist.add(ListCompany);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                UTILS.appendLog(e.toString());
                            }
                        }
                        updateCompanyList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        UTILS.appendLog(e.toString());
                        if ((arraylist_companylist != null) && (arraylist_companylist.size() > 0)) {
                            tvEmpty.setVisibility(View.GONE);
                        } else {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                }
            } catch (Exception e) {
                if ((arraylist_companylist != null) && (arraylist_companylist.size() > 0)) {
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                }
                UTILS.appendLog(e.toString());
            }
        }
    }

    /**
     * Sends a connection request from one company id to another as POST form fields together with
     * the current session token.
     */
    private class BusinessConnectRequest extends AsyncTask<Void, Void, Void> {
        private String response = "";
        private String fromCompanyID;
        private String toCompanyID;

        public BusinessConnectRequest(final String fromCompanyId,
                                      final String toCompanyId) {
            fromCompanyID = fromCompanyId;
            toCompanyID = toCompanyId;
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
        protected Void doInBackground(final Void... params) {
            try {
                List<NameValuePair> keyValuePairs = new ArrayList<NameValuePair>();
                keyValuePairs.add(new BasicNameValuePair("SenderCompanyID", fromCompanyID));
                keyValuePairs.add(new BasicNameValuePair("ReceiverCompanyID", toCompanyID));
                keyValuePairs.add(new BasicNameValuePair("SessionToken", UTILS.getSessionToken(getActivity().getApplicationContext())));
                response = WebAPIRequest.performRequestAsString(API_CREATEBUSINESSCONNECT, "POST", keyValuePairs);
            } catch (Exception e) {
                e.printStackTrace();
                UTILS.appendLog(e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {
            super.onPostExecute(unused);
            progressDialog.dismiss();
            handleResponse();
        }

        /**
         * A blank reply shows the code-2 error. On Status "true" the tapped row is marked with
         * BusinessConnect 4 and the sender and receiver ids, so a later tap shows the pending
         * alert to this sender, and then the completion dialog is shown. Otherwise the code-3
         * error carries the ErrorCode.
         */
        private void handleResponse() {
            try {
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {
                    final JSONObject data = new JSONObject(response);
                    final String ErrorMessage = data.getString("ErrorMessage");
                    final String Status = data.getString("Status");
                    if (Status.equals("true")) {
                        selectedvalue.setBusinessConnect(4);
                        if (fromCompanyID != null) {
                            selectedvalue.setFromId(Integer.parseInt(fromCompanyID));
                        }
                        if (toCompanyID != null) {
                            selectedvalue.setToId(Integer.parseInt(toCompanyID));
                        }
                        CompletionDialog();
                    } else {
                        final int ErrorCode = data.getInt("ErrorCode");
                        Bundle bundle = new Bundle();
                        bundle.putInt("not_authorize", ErrorCode);
                        showErrorDialog(3, bundle, ErrorMessage, null, null, getString(R.string.btn_neutral));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                UTILS.appendLog(e.toString());
            }
        }
    }

    /**
     * Accepts or declines a pending connection request by its id. It keeps its own progressDialog
     * field, which hides the fragment's field of the same name.
     */
    private class update_business_connect_status extends AsyncTask<Void, Void, Void> {
        private String response = "";
        int businessID;
        boolean status;
        ProgressDialog progressDialog;

        public update_business_connect_status(final int businessId,
                                              final boolean connectStatus) {
            businessID = businessId;
            status = connectStatus;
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

        /**
         * Sends the id, IsAccepted as "true" or "false", and the stored SessionToken. If the
         * request fails, the exception is printed and response keeps its starting value.
         */
        @Override
        protected Void doInBackground(final Void... params) {
            try {
                List<NameValuePair> keyValuePairs = new ArrayList<NameValuePair>();
                keyValuePairs.add(new BasicNameValuePair("BusinessConnectID", String.valueOf(businessID)));
                keyValuePairs.add(new BasicNameValuePair("IsAccepted", String.valueOf(status)));
                keyValuePairs.add(new BasicNameValuePair("SessionToken", SessionToken));
                response = WebAPIRequest.performRequestAsString(API_UPDATEBUSINESSCONNECTSTATUS, "POST", keyValuePairs);
                Log.d("Advance", response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {
            super.onPostExecute(unused);
            progressDialog.dismiss();
            handleResponse();
        }

        /**
         * On Status "true", accepting sets BusinessConnect to 2 with a business relation, so a
         * later tap opens details. Declining sets it to 1 with no relation and clears both ids to
         * 0, so a later tap offers to send a new request. Each case shows its own success message.
         */
        private void handleResponse() {
            try {
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {
                    final JSONObject data = new JSONObject(response);
                    final String ErrorMessage = data.getString("ErrorMessage");
                    final String Status = data.getString("Status");

                    if (Status.equals("true")) {

                        if (status == true) {
                            selectedvalue.setBusinessConnect(2);
                            selectedvalue.setIsBusinessRelation(true);
                            showSuccessDialog(STATUS_UPDATED, null, getString(R.string.accept_status), getString(R.string.btn_neutral), null);
                        } else {
                            selectedvalue.setBusinessConnect(1);
                            selectedvalue.setIsBusinessRelation(false);
                            selectedvalue.setFromId(0);
                            selectedvalue.setToId(0);
                            showSuccessDialog(STATUS_UPDATED, null, getString(R.string.decline_status), getString(R.string.btn_neutral), null);
                        }
                    } else {
                        final int ErrorCode = data.getInt("ErrorCode");
                        Bundle bundle = new Bundle();
                        bundle.putInt("not_authorize", ErrorCode);
                        showErrorDialog(3, bundle, ErrorMessage, null, null, getString(R.string.btn_neutral));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
