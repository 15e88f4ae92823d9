/*
 * Shows a paged list of companies matching a search query passed in the fragment's arguments, and
 * lets a signed-in user start, accept or decline a business connection from a row.
 * GetCompanyListing posts the query to a guest or a registered search endpoint and appends each
 * page to arraylist_companylist, which CompanyListAdapter reads directly. Scrolling to the last
 * row asks the adapter for the next page number, computed from the rows held and the server's
 * total. Tapping a row routes through handleCompanySelection to a sign-in prompt, an alert, a
 * confirmation dialog or CompanyDetailsFrag. Confirmation callbacks run BusinessConnectRequest or
 * update_business_connect_status, which change the tapped row's model on success. The host
 * activity must implement FragCommunicator, and onCreate must run before onCreateView because init
 * reads the preferences it creates.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.at.textileduniya.components.commons.CommonSuccessDialog;
import com.at.textileduniya.components.commons.ComponentConfirmationDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.InstantSearchResult;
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
 * Implements the four dialog listener interfaces so that every dialog shown with
 * setTargetFragment(this, requestCode) reports its button clicks back to the handler methods
 * below, keyed by that request code.
 */
public class InstantSearchResultFrag extends Fragment implements ComponentErrorDialog.onErrorDialogActionListener,
        CommonAlertDialog.onCommonAlertDialogActionListener, CommonSuccessDialog.onCommonSuccessDialogActionListener, ComponentConfirmationDialog.onConfirmationDialogActionListener {
    /**
     * Request code given to the success dialog shown after an accept or decline call returns a
     * true status.
     */
    private static final int STATUS_UPDATED = 6;

    /**
     * Obtained in onAttach; used to hide the drawer toggle and to swap CompanyDetailsFrag in when
     * a row opens details.
     */
    private FragCommunicator mFragCommunicator;

    private static final String TAG = "InstantSearchResultFrag";

    /**
     * Optional parcelable from the arguments; its presence and category decide which name fields
     * GetCompanyListing fills in the search request.
     */
    private InstantSearchResult mInstantSearchResult;

    private TextView tvTotalCount, tvText;

    private Dialog dialog;

    private ProgressDialog progressDialog;
    private View viewdivider;

    /**
     * PageNumber is written by each GetCompanyListing constructor and read in that task's
     * doInBackground; SessionToken is read once in init.
     */
    private String PageNumber, SessionToken;

    /**
     * Replaced in init by the stored "companyid" preference, which defaults to an empty string;
     * handleCompanySelection parses it as an int.
     */
    private String LoggedInCompanyId = "0";

    /**
     * Total matches reported by the server; drives the header visibility in setItemCount and the
     * page arithmetic in getNextPageNumber.
     */
    private int totalCompanyCount = 0;

    private TextView tvEmpty;

    /**
     * Row model last tapped; both connect tasks change this object after a successful response, so
     * later taps on the same row follow the new state.
     */
    private ListCompany selectedvalue;

    private String mSearchQuery;

    private PrefsManager mPrefs;

    private static boolean flag_touch = false;
    /**
     * Set true while a listing request runs and false when it ends.
     */
    private boolean showMainMenuSync = false;

    /**
     * Backing list for the adapter; each loaded page is appended, so rows accumulate across pages.
     */
    private ArrayList<ListCompany> arraylist_companylist = new ArrayList<ListCompany>();
    private ListView listCompany;
    private CompanyListAdapter mCompanyListAdapter;
    /**
     * Guards against starting another page load while one runs; set by the scroll listener and
     * cleared in GetCompanyListing.onPostExecute.
     */
    private boolean flag_loading = false;
    private Typeface typeRegular;
    private Typeface typeBold;
    private Typeface typeButtonBold;
    private AQuery aq;

    /**
     * Read from the "guestuser" preference; guests get a sign-in prompt on tap and use the guest
     * search endpoint.
     */
    private boolean isGuestUser;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The cast fails fast when the host does not implement FragCommunicator, and the
            // rethrown exception names the activity.
            mFragCommunicator = (FragCommunicator) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragCommunicator");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // updateToolBar runs before init; both rely on mFragCommunicator from onAttach, and init
        // also relies on mPrefs from onCreate.
        View view = inflater.inflate(R.layout.frag_instant_search_results, container, false);

        updateToolBar();

        init(view);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before onCreateView, because init and the tasks call getPrefs on it.
        mPrefs = new PrefsManager();

        UTILS.sendTrackingToGoogleAnalytics(getActivity(), getString(R.string.title_search_results));
    }

    /**
     * Sets the search-results title and an up arrow in the action bar, asking the host to hide the
     * drawer toggle before and after the change.
     */
    public void updateToolBar() {
        updateDrawerToggle();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.title_search_results));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

        updateDrawerToggle();
    }

    public void updateDrawerToggle() {
        // Passing false asks the host to hide its drawer toggle so the up arrow configured by
        // updateToolBar is shown.
        mFragCommunicator.updateDrawerToggleVisibility(false);
    }




    /**
     * Binds views, wires paging on scroll, reads the user's identity from preferences and the
     * query from the arguments, then either redraws held rows or fetches the first page.
     */
    public void init(View view) {
        // Preferences are loaded before the "guestuser" and "companyid" reads below.
        mPrefs.getPrefs(getActivity().getApplicationContext());

        isGuestUser = mPrefs.getBoolean("guestuser", false);

        tvTotalCount = (TextView) view.findViewById(R.id.tvTotalCount);
        tvText = (TextView) view.findViewById(R.id.tvText);
        tvEmpty = (TextView) view.findViewById(R.id.emptyview);
        viewdivider = view.findViewById(R.id.viewdivider);

        listCompany = (ListView) view.findViewById(R.id.listCompany);
        mCompanyListAdapter = new CompanyListAdapter();

        // Paging is driven by the scroll state only; onScroll is left empty.
        listCompany.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Threshold is the number of rows the list holds, so the check below passes when
                // the final row is on screen.
                int threshold = listCompany.getCount();
                if (scrollState == SCROLL_STATE_IDLE) {
                    // With 10 rows, the last index is 9; when the list settles with position 9
                    // visible, 9 >= 9 and a load is considered.
                    if (listCompany.getLastVisiblePosition() >= threshold - 1) {

                        if (UTILS.isNetworkAvailable(getActivity())) {
                            if (!flag_loading) {
                                // The flag is set before the page check, so the next page number
                                // is read only when no load is already running.
                                flag_loading = true;
                                // A next page number of 0 means no pages are left, for example all
                                // 37 of 37 rows held, so no task starts.
                                if (mCompanyListAdapter.getNextPageNumber() != 0) {
                                    new GetCompanyListing(mCompanyListAdapter.getNextPageNumber()).execute();
                                }
                            }
                        } else {
                            // Offline, an error dialog with request code 1 and no bundle is shown;
                            // its neutral button does nothing here.
                            showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                        }

                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        // The adapter is attached before any data arrives and renders nothing until
        // updateCompanyList notifies it.
        listCompany.setAdapter(mCompanyListAdapter);

        aq = new AQuery(getActivity());

        LoggedInCompanyId = mPrefs.getString("companyid", "");
        SessionToken = UTILS.getSessionToken(getActivity().getApplicationContext());

        typeRegular = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_regular));
        typeBold = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_bold));
        typeButtonBold = FontUtils.getTypeface(getActivity(), getString(R.string.font_proximanova_bold));

        tvTotalCount.setTypeface(typeRegular);
        tvText.setTypeface(typeRegular);

        // The count header stays hidden until setItemCount sees a non-zero total.
        tvTotalCount.setVisibility(View.INVISIBLE);
        tvText.setVisibility(View.INVISIBLE);
        viewdivider.setVisibility(View.INVISIBLE);

        // The arguments bundle is required; "search_query" carries the text and
        // "instant_search_result" the optional category.
        Bundle arguments = getArguments();
        mSearchQuery = arguments.getString("search_query");
        mInstantSearchResult = arguments.getParcelable("instant_search_result");

        // Rows held from an earlier load, such as when this fragment's view is rebuilt on
        // returning from the back stack, are redrawn without a new request.
        if (arraylist_companylist != null && arraylist_companylist.size() > 0) {
            updateCompanyList();
            setItemCount();

        } else {
            arraylist_companylist.clear();
            if (UTILS.isNetworkAvailable(getActivity())) {
                // With an empty list getCurrentPageNumber returns 1, so the first request asks for
                // page 1.
                new GetCompanyListing(mCompanyListAdapter.getCurrentPageNumber()).execute();
            } else {
                showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
            }
        }

    }


    /**
     * Shows the total before tvText when non-zero, for example 37 becomes "37 "; a total of 0
     * hides the count, text and divider.
     */
    private void setItemCount() {
        if (totalCompanyCount == 0) {
            tvTotalCount.setVisibility(View.INVISIBLE);
            tvText.setVisibility(View.INVISIBLE);
            viewdivider.setVisibility(View.INVISIBLE);
        } else {
            tvTotalCount.setText(totalCompanyCount + " ");
            tvTotalCount.setVisibility(View.VISIBLE);
            tvText.setVisibility(View.VISIBLE);
            viewdivider.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Toggles the empty-state view on whether any rows are held and tells the adapter to redraw.
     */
    private void updateCompanyList() {
        if (arraylist_companylist != null && arraylist_companylist.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
        }

        mCompanyListAdapter.notifyDataSetChanged();
    }

    /**
     * Returns a copy of the request as text without the session token, for logging.
     */
    private static String withoutSessionToken(JSONObject object) {
        // Copying through toString keeps the caller's object unchanged, so the request still sends
        // its token; a parse failure yields an empty string.
        try {
            JSONObject copy = new JSONObject(object.toString());
            copy.remove("SessionToken");
            return copy.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Routes a row tap: a guest gets the sign-in prompt; a non-related company with business
     * connect enabled branches on its status (1 invite, 4 pending, 3 rejected, any other opens
     * details); every other company opens CompanyDetailsFrag.
     */
    private void handleCompanySelection(ListCompany model) {
        // Stored so the connect tasks can update this row's model when the server answers.
        selectedvalue = model;

        if (isGuestUser) {

            showDialog();

        } else {

            if (!model.isIsBusinessRelation()) {

                if (model.isIsBusinessConnect()) {
                    // Status 1 offers to send an invitation; the confirmation uses request code 5
                    // and carries the target company id as an int.
                    if (model.getBusinessConnect() == 1) {

                        Bundle bundle = new Bundle();

                        bundle.putInt("company_id", model.getCompanyID());
                        bundle.putInt("bcstatus", model.getBusinessConnect());

                        showConfirmationDialog(5, bundle, String.format(getString(R.string.sent_invitation), model.getCompanyName()), getString(R.string.btn_positive), getString(R.string.btn_negative), null);

                    } else if (model.getBusinessConnect() == 4) {
                        // For a pending request, with logged-in id 12 and fromId 12 the user is
                        // the sender and gets a pending alert; with toId 12 they are the receiver
                        // and get accept or decline; if neither matches, nothing is shown.
                        if (model.getFromId() == Integer.parseInt(LoggedInCompanyId)) {

                            showAlertDialog(0, null, getResources().getString(R.string.alert_pending), getString(R.string.btn_neutral), null);

                        } else if (model.getToId() == Integer.parseInt(LoggedInCompanyId)) {

                            String message = String.format(getString(R.string.accept_invitation), model.getCompanyName());

                            Bundle bundle = new Bundle();

                            bundle.putInt("businessconnectid", model.getBusinessConnectId());

                            // Request code 9 ties both the accept and decline buttons to
                            // update_business_connect_status with this business connect id.
                            showConfirmationDialog(9, bundle, message, getString(R.string.btn_accept), getString(R.string.btn_decline), null);

                        }

                    } else if (model.getBusinessConnect() == 3) {
                        showAlertDialog(0, null,getResources().getString(R.string.alert_rejected), getString(R.string.btn_neutral), null);

                    } else {

                        Bundle bundle = new Bundle();

                        // CompanyDetailsFrag receives the company id as a string here, unlike the
                        // int stored under the same key in the code-5 bundle.
                        bundle.putString("company_id", String.valueOf(model.getCompanyID()));
                        bundle.putBoolean("isbusinessconnect", model.isIsBusinessConnect());
                        bundle.putBoolean("isportfolioconnect", model.isIsPortfolioConnect());
                        bundle.putInt("businessconnectstatus", model.getBusinessConnect());


                        CompanyDetailsFrag frag = new CompanyDetailsFrag();

                        frag.setArguments(bundle);

                        mFragCommunicator.replaceFragment(frag, true);
                    }

                } else {

                    Bundle bundle = new Bundle();

                    // Same four arguments as the other details branches, built for a company
                    // without business connect.
                    bundle.putString("company_id", String.valueOf(model.getCompanyID()));
                    bundle.putBoolean("isbusinessconnect", model.isIsBusinessConnect());
                    bundle.putBoolean("isportfolioconnect", model.isIsPortfolioConnect());
                    bundle.putInt("businessconnectstatus", model.getBusinessConnect());


                    CompanyDetailsFrag frag = new CompanyDetailsFrag();

                    frag.setArguments(bundle);

                    mFragCommunicator.replaceFragment(frag, true);

                }

            } else {

                Bundle bundle = new Bundle();

                // Same four arguments again, for a company already in a business relation.
                bundle.putString("company_id", String.valueOf(model.getCompanyID()));
                bundle.putBoolean("isbusinessconnect", model.isIsBusinessConnect());
                bundle.putBoolean("isportfolioconnect", model.isIsPortfolioConnect());
                bundle.putInt("businessconnectstatus", model.getBusinessConnect());


                CompanyDetailsFrag frag = new CompanyDetailsFrag();

                frag.setArguments(bundle);

                mFragCommunicator.replaceFragment(frag, true);

            }
        }
    }

    /**
     * Builds the guest sign-in prompt in the dialog field so the click listeners can dismiss it;
     * OK opens LoginActivity and finishes the host activity, Cancel only closes the prompt.
     */
    public void showDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.guest_user_alert_for_signin);
        // Touches outside do not dismiss it, so the user must choose one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView tvComplete = (TextView) dialog.findViewById(R.id.tvComplete);

        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        btnOk.setTypeface(typeButtonBold);

        tvComplete.setTypeface(typeRegular);

        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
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
                Intent i = new Intent(getActivity(), LoginActivity.class);
                startActivity(i);
                dialog.dismiss();
                getActivity().finish();
            }
        });
        dialog.show();
    }


    /**
     * Shown after an invitation is sent; uses a local final dialog rather than the field so its OK
     * listener dismisses this instance.
     */
    public void CompletionDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diafrag_business_connect_complete);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView tvComplete = (TextView) dialog.findViewById(R.id.tvComplete);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);

        // The string resource is rendered as HTML so markup in it shows as formatting.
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
     * Allows one dialog per tag; a second request while one with the same tag is showing is
     * dropped, not queued.
     */
    private boolean hasExistingPopup(String tag) {
        // check if an instance of this fragment already exists
        return getFragmentManager().findFragmentByTag(tag) != null;
    }

    private void showAlertDialog(int requestCode, Bundle bundle, String message, String positiveText, String negativeText) {

        String fragmentTAG = "alert_dialog";

        if (!hasExistingPopup(fragmentTAG)) {

            DialogFragment newFragment = CommonAlertDialog.newInstance(false, requestCode, bundle, message, positiveText, negativeText);
            // Setting this fragment as target lets the dialog call back into the listener methods
            // with the same request code.
            newFragment.setTargetFragment(this, requestCode);
            newFragment.show(getFragmentManager().beginTransaction(), fragmentTAG);


        }

    }

    private void showSuccessDialog(int requestCode, Bundle bundle, String message, String positiveText, String negativeText) {

        String fragmentTAG = "success_dialog";

        if (!hasExistingPopup(fragmentTAG)) {

            // Success dialogs use their own tag, so one can show alongside an alert, error or
            // confirmation.
            DialogFragment newFragment = CommonSuccessDialog.newInstance(false, requestCode, bundle, message, positiveText, negativeText);
            newFragment.setTargetFragment(this, requestCode);
            newFragment.show(getFragmentManager().beginTransaction(), fragmentTAG);


        }

    }

    private void showErrorDialog(int requestCode, Bundle bundle, String message, String positiveText, String negativeText, String neutralText) {

        String fragmentTAG = "error_dialog";

        if (!hasExistingPopup(fragmentTAG)) {

            // Error dialogs take a neutral label; every call in this fragment passes only a
            // neutral button.
            DialogFragment newFragment = ComponentErrorDialog.newInstance(false, requestCode, bundle, message, positiveText, negativeText, neutralText);
            newFragment.setTargetFragment(this, requestCode);
            newFragment.show(getFragmentManager().beginTransaction(), fragmentTAG);


        }

    }

    private void showConfirmationDialog(int requestCode, Bundle bundle, String message, String positiveText, String negativeText, String neutralText) {

        String fragmentTAG = "confirmation_dialog";

        if (!hasExistingPopup(fragmentTAG)) {

            // Confirmation dialogs carry the bundle that onPostiveButtonClicked and
            // onNegativeButtonClicked read back.
            DialogFragment newFragment = ComponentConfirmationDialog.newInstance(false, requestCode, bundle, message, positiveText, negativeText, neutralText);
            newFragment.setTargetFragment(this, requestCode);
            newFragment.show(getFragmentManager().beginTransaction(), fragmentTAG);


        }

    }


    /**
     * Error Dialog Handlers
     */

    @Override
    public void onErrorPostiveButtonClicked(int requestCode, Bundle bundle) {

    }

    @Override
    public void onErrorNegativeButtonClicked(int requestCode, Bundle bundle) {

    }

    /**
     * Only server error dialogs (request code 3) carry a bundle; an error code of -109 clears all
     * stored preferences and sends the user to LoginActivity, ending the host activity.
     */
    @Override
    public void onErrorNeutralButtonClicked(int requestCode, Bundle bundle) {

        if (bundle != null) {
            // A missing key reads as 0 from Bundle.getInt, which does not match -109.
            int errorCode = bundle.getInt("not_authorize");

            if (errorCode == -109) {
                mPrefs.getPrefs(getActivity().getApplicationContext());
                mPrefs.editPrefs();
                mPrefs.clearAllPrefs();
                mPrefs.commitPrefs();

                Intent i = new Intent(getActivity(), LoginActivity.class);
                startActivity(i);

                //close this activity
                getActivity().finish();
            }
        }

    }

    @Override
    public void onNeutralButtonClicked(int requestCode, Bundle bundle) {

    }

    /**
     * Request code 5 sends an invitation from the logged-in company to the tapped one; request
     * code 9 accepts a received invitation; both check the network first.
     */
    @Override
    public void onPostiveButtonClicked(int requestCode, Bundle bundle) {

        if (requestCode == 5) {
            if (UTILS.isNetworkAvailable(getActivity())) {

                // The id was stored as an int for code 5, so it is converted to text for the
                // request.
                int companyid = bundle.getInt("company_id");

                new BusinessConnectRequest (LoggedInCompanyId, String.valueOf(companyid)).execute();

            } else {
                showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
            }
        }
        if (requestCode == 9) {
            if (UTILS.isNetworkAvailable(getActivity())) {

                int businessid = bundle.getInt("businessconnectid");

                new update_business_connect_status( businessid, true).execute();

            } else {
                showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
            }
        }
    }

    /**
     * Only request code 9 reacts to the negative button, declining the invitation; a negative
     * click on code 5 just closes the dialog.
     */
    @Override
    public void onNegativeButtonClicked(int requestCode, Bundle bundle) {
        if (requestCode == 9) {
            if (UTILS.isNetworkAvailable(getActivity())) {

                int businessid = bundle.getInt("businessconnectid");

                new update_business_connect_status( businessid, false).execute();

            } else {
                showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
            }
        }
    }

    /**
     * Alert Dialog Handlers
     */


    @Override
    public void onAlertPositiveButtonClicked(int requestCode, Bundle bundle) {

    }

    @Override
    public void onAlertNegativeButtonClicked(int requestCode, Bundle bundle) {

    }

    /**
     * Success Dialog Handlers
     */

    @Override
    public void onSuccessPositiveButtonClicked(int requestCode, Bundle bundle) {

    }

    @Override
    public void onSuccessNegativeButtonClicked(int requestCode, Bundle bundle) {

    }

    /**
     * Posts an invitation from one company to another as form fields; on a true status marks the
     * tapped row pending with its sender and receiver ids and shows the completion dialog.
     */
    private class BusinessConnectRequest extends AsyncTask<Void, Void, Void> {

        /**
         * Ids arrive as strings and are parsed back to ints when a true status updates the row.
         */
        private String fromCompanyID = "", toCompanyID = "";

        /**
         * Stays at its initial value when the request throws, and handleResponse then compares
         * that value with the blank string resource.
         */
        private String response = "";

        public BusinessConnectRequest(String fromCompanyID, String toCompanyID) {
            this.fromCompanyID = fromCompanyID;
            this.toCompanyID = toCompanyID;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Writes the shared progressDialog field, which onPostExecute dismisses.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(getResources().getString(R.string.progress_title));
            progressDialog.setMessage(getResources().getString(R.string.progress_message));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {

                final List<NameValuePair> params = new ArrayList<>();

                params.add(new BasicNameValuePair("SenderCompanyID", fromCompanyID));
                params.add(new BasicNameValuePair("ReceiverCompanyID", toCompanyID));
                // The token is fetched fresh from UTILS here rather than taken from the
                // SessionToken field.
                params.add(new BasicNameValuePair("SessionToken", UTILS.getSessionToken(getActivity().getApplicationContext())));

                response = WebAPIRequest.performRequestAsString(API.CREATE_BUSINESS_CONNECT.URL, "POST", params);

                // the session token is left out of the log
                Log.d(TAG, params.subList(0, 2).toString());
                Log.d(TAG, response.toString());

            } catch (Exception e) {
                // Failures are logged and the task still reaches onPostExecute, so the progress
                // dialog is always dismissed.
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

        /**
         * A response equal to the blank string resource shows the no-response dialog (request code
         * 2); otherwise the JSON "Status" string decides between success and a server error.
         */
        private void handleResponse() {
            try {

                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {
                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("ErrorMessage");
                    // Status is compared as the text "true", so a JSON boolean true also matches
                    // through getString.
                    if (jsonObject.getString("Status").equals("true")) {

                        // Status 4 is the pending value handleCompanySelection checks, so the next
                        // tap on this row shows the pending alert to the sender.
                        selectedvalue.setBusinessConnect(4);
                        if (fromCompanyID != null) {
                            selectedvalue.setFromId(Integer.parseInt(fromCompanyID));
                        }
                        if (toCompanyID != null) {
                            selectedvalue.setToId(Integer.parseInt(toCompanyID));
                        }

                        CompletionDialog();
                    } else {

                        // The server error code travels in the bundle under "not_authorize" so
                        // onErrorNeutralButtonClicked can sign the user out on -109.
                        int errorCode = jsonObject.getInt("ErrorCode");

                        Bundle bundle = new Bundle();

                        bundle.putInt("not_authorize", errorCode);

                        showErrorDialog(3, bundle, status, null, null, getString(R.string.btn_neutral));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                UTILS.appendLog(e.toString());
            }

        }


    }

    /**
     * Accepts or declines a received invitation by business connect id, then rewrites the tapped
     * row's status so later taps follow the new state.
     */
    private class update_business_connect_status extends AsyncTask<Void, Void, Void> {
        /**
         * A local progress dialog, separate from the fragment's shared field, so this task
         * dismisses only its own.
         */
        ProgressDialog progressDialog;
        int businessID;
        private String response="";
        /**
         * True means accept and false decline; sent as the text "true" or "false" in IsAccepted.
         */
        boolean status;

        public update_business_connect_status(int businessID,boolean status) {

            this.businessID = businessID;
            this.status=status;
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
        protected Void doInBackground(Void... voids) {

            try {

                final List<NameValuePair> params = new ArrayList<>();

                params.add(new BasicNameValuePair("BusinessConnectID",  String.valueOf(businessID)));
                params.add(new BasicNameValuePair("IsAccepted", String.valueOf(status)));
                // Uses the token read once in init.
                params.add(new BasicNameValuePair("SessionToken", SessionToken));

                response = WebAPIRequest.performRequestAsString(API.BUSINESS_CONNECT_UPDATE_STATUS.URL, "POST", params);

                Log.d("Advance", response.toString());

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

                // Same response handling as the invitation task, with different status values
                // applied on success.
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {
                    JSONObject jsonObject = new JSONObject(response);

                    String message = jsonObject.getString("ErrorMessage");
                    if (jsonObject.getString("Status").equals("true")) {
                        if (status) {
                            // After an accept the row is a business relation, so a later tap opens
                            // CompanyDetailsFrag directly.
                            selectedvalue.setBusinessConnect(2);
                            selectedvalue.setIsBusinessRelation(true);

                            showSuccessDialog(STATUS_UPDATED, null, getString(R.string.accept_status), getString(R.string.btn_neutral), null);
                        } else {
                            // After a decline the row returns to status 1 with cleared ids, so a
                            // later tap offers to send an invitation again.
                            selectedvalue.setBusinessConnect(1);
                            selectedvalue.setIsBusinessRelation(false);
                            selectedvalue.setFromId(0);
                            selectedvalue.setToId(0);


                            showSuccessDialog(STATUS_UPDATED, null, getString(R.string.decline_status), getString(R.string.btn_neutral), null);
                        }

                    } else {

                        // Failure uses request code 3 with the error code bundled, like the
                        // invitation task.
                        int errorCode = jsonObject.getInt("ErrorCode");

                        Bundle bundle = new Bundle();

                        bundle.putInt("not_authorize", errorCode);

                        showErrorDialog(3, bundle, message, null, null, getString(R.string.btn_neutral));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

        }

    }

    /**
     * Reads arraylist_companylist directly and also owns the page arithmetic, which assumes pages
     * of 10 rows.
     */
    private class CompanyListAdapter extends BaseAdapter {

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        public CompanyListAdapter() {

        }

        /**
         * Returns 0 when no rows are held or all pages are loaded; otherwise the page after the
         * one held. With a total of 37 there are 4 pages; holding 20 rows gives page 2, so 3 is
         * returned; holding 37 gives 4 and returns 0.
         */
        public long getNextPageNumber() {
            if (arraylist_companylist.size() == 0) {
                return 0;
            } else {
                BigDecimal totalCount = new BigDecimal(totalCompanyCount);
                BigDecimal countHoldByAdapter = new BigDecimal(getCount());

                // Rounding up counts a partial last page, so 37 rows make 4 pages rather than 3.
                long totalPage = totalCount.divide(new BigDecimal(10), RoundingMode.UP).longValue();
                long currentPageNumber = countHoldByAdapter.divide(new BigDecimal(10), RoundingMode.UP).longValue();

                if (totalPage > currentPageNumber) {
                    return ++currentPageNumber;
                } else {
                    return 0;
                }

            }
        }

        /**
         * An empty list asks for page 1; otherwise the page reached by the rows held, for example
         * 10 rows give 1 and 11 give 2.
         */
        public long getCurrentPageNumber() {
            if (arraylist_companylist.size() == 0) {
                return 1;
            } else {

                BigDecimal countHoldByAdapter = new BigDecimal(getCount());
                return countHoldByAdapter.divide(new BigDecimal(10), RoundingMode.UP).longValue();
            }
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
            return position;
        }

        /**
         * Inflates a row only when no recycled view is given; a recycled view brings its
         * ViewHolder through the tag set in the ViewHolder constructor.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;

            ViewHolder holder;

            if (convertView == null) {

                view = inflater.inflate(R.layout.list_company_row, null);

                holder = new ViewHolder(view);

            } else {

                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            final ListCompany rowValues = arraylist_companylist.get(position);

            holder.tvTitle.setText(rowValues.getCompanyName());
            // The city is followed by ", " so it reads before the state in the neighbouring view.
            holder.tvCityName.setText(rowValues.getCity() + ", ");
            holder.tvStateName.setText(rowValues.getState());
            // The rating bar only displays the stored rating and does not take input.
            holder.rating.setClickable(false);
            holder.rating.setFocusableInTouchMode(false);
            holder.rating.setRating(rowValues.getRating());

            String url = rowValues.getCompanyLogo();

            // The cached launcher icon is the placeholder image for logos.
            Bitmap placeHolder = aq.getCachedImage(R.drawable.ic_launcher);
            // A logo path of the literal text "null" or an empty string shows the placeholder
            // instead of a network load.
            if (!url.equals("null") && !url.equals("")) {
                // Loads the logo from its URL into this row's image view with the placeholder
                // bitmap as the preset image.
                aq.id(holder.ivProfile).image(url, true, false, 0, 0, placeHolder, 0, 1f);
            } else {
                aq.id(holder.ivProfile).image(placeHolder, 1f);
            }
            holder.tvTitle.setTypeface(typeBold);
            holder.tvCityName.setTypeface(typeRegular);
            holder.tvStateName.setTypeface(typeRegular);

            // The listener is set on every bind so a recycled row opens the model at its current
            // position.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    handleCompanySelection(rowValues);

                }
            });

            return view;
        }

        /**
         * Caches a row's child views; the constructor stores itself as the view's tag so getView
         * can reuse it.
         */
        public class ViewHolder {

            private ImageView ivProfile;
            private TextView tvTitle;
            private TextView tvCityName, tvStateName;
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

    /**
     * Fetches one page of search results, posting JSON to the guest or registered endpoint, then
     * appends the parsed companies and refreshes the list.
     */
    private class GetCompanyListing extends AsyncTask<Void, Void, Void> {

        private String response = "";
        JSONObject jsonObject;

        public GetCompanyListing(long PagingNumber) {
            // Writes the fragment's PageNumber field, which doInBackground sends as the page to
            // fetch.
            PageNumber = String.valueOf(PagingNumber);
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Reuses the shared progressDialog field, shown modal until onPostExecute.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(getResources().getString(R.string.progress_title));
            progressDialog.setMessage(getResources().getString(R.string.progress_message));
            progressDialog.setCancelable(false);
            progressDialog.show();
            showMainMenuSync = true;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Preferences are reloaded on the background thread before the request is built.
                mPrefs.getPrefs(getActivity().getApplicationContext());

                JSONObject jsonObject = new JSONObject();

                // With no category, the query matches both company and item names; a category
                // ending in "in Products" searches items only; any other category searches
                // companies filtered by its CompanyTypeID.
                if (mInstantSearchResult == null) {
                    jsonObject.put("CompanyName", mSearchQuery);
                    jsonObject.put("ItemName", mSearchQuery);
                } else if (mInstantSearchResult.getResultCategory().trim().endsWith("in Products")) {
                    jsonObject.put("CompanyName", "");
                    jsonObject.put("ItemName", mSearchQuery);
                } else {
                    jsonObject.put("CompanyName", mSearchQuery);
                    jsonObject.put("CompanyTypeID", mInstantSearchResult.getCompanyTypeID());
                    jsonObject.put("ItemName", "");
                }



                // Guests send CurrentCompanyID 0 and no token, and use the guest endpoint;
                // signed-in users send their company id and token.
                if(isGuestUser){
                    jsonObject.put("PageNumber", PageNumber);
                    jsonObject.put("CurrentCompanyID", 0);

                    Log.d(TAG,"guest: ip : "+jsonObject.toString());
                    response = WebAPIRequest.postJsonObject(API.ADVANCE_SEARCH_GUEST.URL, jsonObject);
                }else{


                    jsonObject.put("PageNumber", PageNumber);
                    jsonObject.put("CurrentCompanyID", LoggedInCompanyId);
                    jsonObject.put("SessionToken", SessionToken);

                    // The log line drops the token through withoutSessionToken.
                    Log.d(TAG,"registered: ip : "+withoutSessionToken(jsonObject));
                    response = WebAPIRequest.postJsonObject(API.ADVANCE_SEARCH.URL, jsonObject);
                }

                Log.d(TAG,"Request: "+withoutSessionToken(jsonObject));


            } catch (Exception e) {
                e.printStackTrace();

                UTILS.appendLog(e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {

            super.onPostExecute(v);
            progressDialog.dismiss();

            showMainMenuSync = false;
            // Clearing the loading flag lets the next scroll to the end fetch another page.
            flag_loading = false;

            handleResponse();
        }

        private void handleResponse() {

            Log.d(TAG,"response: "+response);

            try {
                // A response equal to the blank string resource shows the no-response dialog; any
                // other text is parsed as JSON and its companies are appended.
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {
                    jsonObject = new JSONObject(response);
                    getCompanyListing();
                }
            } catch (Exception e) {
                e.printStackTrace();

                UTILS.appendLog(e.toString());

            }

        }

        /**
         * Reads the company array and total from the parsed response; a JSON null array leaves the
         * list unchanged.
         */
        public void  getCompanyListing() {
            // creating JsonArray for company list and fill data from server
            JSONArray mValidateCompanyList = null;
            try {
                if (!JSONObject.NULL.equals(jsonObject.get("lstCompanySearchListing"))) {
                    try {

                        mValidateCompanyList = jsonObject.getJSONArray("lstCompanySearchListing");

                        // A null total keeps the previous count, which the header then shows
                        // again.
                        if (!jsonObject.get("TotalCompanyCount").equals(JSONObject.NULL)) {
                            totalCompanyCount = jsonObject.getInt("TotalCompanyCount");
                        }

                        setItemCount();


                        // More than 10 entries means the last one is not added; for example 11
                        // entries add 10 rows, while 10 or fewer add all of them.
                        int countInc = 0;
                        if (mValidateCompanyList.length() > 10) {
                            countInc = mValidateCompanyList.length() - 1;
                        } else {
                            countInc = mValidateCompanyList.length();
                        }

                        for (int i = 0; i < countInc; i++) {
                            JSONObject json = mValidateCompanyList.getJSONObject(i);

                            ListCompany listCompany = new ListCompany();

                            // Comapny Id

                            listCompany.setCompanyID(json.getInt("CompanyID"));

                            // Company Name

                            listCompany.setCompanyName(json.getString("CompanyName"));

                            // Company City
                            listCompany.setCity(json.getString("City"));

                            // Company State
                            listCompany.setState(json.getString("State"));

                            // CompanyLogo
                            listCompany.setCompanyLogo(json.getString("ImagePath"));

                            //IsBusinessConnect
                            listCompany.setIsBusinessConnect(json.getBoolean("IsBusinessConnect"));

                            //is Portfolio Connect
                            listCompany.setIsPortfolioConnect(json.getBoolean("IsPortfolioConnect"));


                            // is business relation
                            listCompany.setIsBusinessRelation(json.getBoolean("IsBusinessConnectRelation"));

                            // business connectstatus
                            listCompany.setBusinessConnect(json.getInt("BusinessConnect"));

                            // fromid dealing with this id
                            if (!json.get("FromCompanyID").equals(JSONObject.NULL)) {
                                listCompany.setFromId(json.getInt("FromCompanyID"));
                            }
                            // toid dealing with this id
                            if (!json.get("ToCompanyID").equals(JSONObject.NULL)) {
                                listCompany.setToId(json.getInt("ToCompanyID"));
                            }
                            // business connect id
                            if (!json.get("BusinessConnectID").equals(JSONObject.NULL)) {
                                listCompany.setBusinessConnectId(json.getInt("BusinessConnectID"));
                            }
                            // company rating
                            if (!json.get("CompanyRating").equals(JSONObject.NULL)) {
                                listCompany.setRating((float) json.getDouble("CompanyRating"));
                            }

                            // Rows are appended, so each page extends the rows held from earlier
                            // pages.
                            arraylist_companylist.add(listCompany);
                        }

                        updateCompanyList();

                    } catch (JSONException e) {
                        e.printStackTrace();

                        updateCompanyList();

                        UTILS.appendLog(e.toString());
                    }
                }
            } catch (Exception e) {

                // Reached when the response lacks the company array key; only the empty-state view
                // is toggled here, and the adapter is not notified.
                if (arraylist_companylist != null && arraylist_companylist.size() > 0) {
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                }

                UTILS.appendLog(e.toString());
            }
        }
    }
}
