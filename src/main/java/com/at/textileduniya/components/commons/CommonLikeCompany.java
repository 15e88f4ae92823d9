/*
 * Shows a full-screen dialog listing the companies the server returns for one item id, and lets
 * the user act on a tapped company according to its business-connect state. On resume the fragment
 * reads its arguments and starts GetProductLikeCompanyDetail. That task keeps the reply in
 * jsonObject, and getCompanyListing parses it into arraylist_companylist, the list
 * CompanyListAdapter draws from. A row tap goes through handleCompanySelection, which opens
 * CompanyDetailsFrag through the static FragCommunicator, shows an alert or a confirmation, or
 * prompts a guest to sign in. The listener methods switch on the confirmation request ids 5 and 9
 * to start BusinessConnectRequest or update_business_connect_status, and both tasks change the
 * tapped row's object, held in selectedvalue, in place.
 */
package com.at.textileduniya.components.commons;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.at.textileduniya.CompanyDetailsFrag;
import com.at.textileduniya.LoginActivity;
import com.at.textileduniya.R;
import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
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
 * Implements the three dialog listener interfaces because every popup it shows is given this
 * fragment as its target fragment, together with a request id that the callback methods at the end
 * switch on.
 */
public class CommonLikeCompany extends DialogFragment implements ComponentErrorDialog.onErrorDialogActionListener, CommonAlertDialog.onCommonAlertDialogActionListener, ComponentConfirmationDialog.onConfirmationDialogActionListener {

    private ImageView ivClose;
    private ListView listCompany;
    /**
     * Request id for the alert shown after an accept or decline has been saved on the server.
     */
    private static final int STATUS_UPDATED = 6;
    private static final String TAG = "CommonLikeCompany";
    /**
     * Copied from the "request_id" argument in onResume.
     */
    private int mRequestId;
    private Bundle mExtras;
    private CompanyListAdapter mCompanyListAdapter;
    /**
     * Item id sent as "ItemID" to the server. It stays 0 when the extras hold no "item_id".
     */
    private int ItemId;
    /**
     * The row object the user last tapped. It is the same instance stored in
     * arraylist_companylist, so when the network tasks change its fields, that row's data changes
     * too.
     */
    private ListCompany selectedvalue;
    /**
     * Static, so each newInstance call overwrites it for every instance. It is not stored in the
     * arguments, so the communicator from the most recent newInstance call is the one
     * handleCompanySelection uses.
     */
    public static FragCommunicator mFragCommunicator;
    private PrefsManager mPrefs;
    /**
     * Read from the "guestuser" preference in init and defaults to false. When true, a row tap
     * only shows the sign-in prompt.
     */
    private boolean isGuestUser;
    Typeface typeRegular, typeBold, typeButtonBold;
    private AQuery aq;

    private boolean isFromActivity = false;
    private String SessionToken;
    /**
     * The raw "lstValidateCompany" array from the last successful reply. It is reset to null at
     * the start of each parse.
     */
    private JSONArray mValidateCompanyList;
    /**
     * Backing list of CompanyListAdapter. getCompanyListing clears and refills it, so it holds
     * only the latest reply's rows.
     */
    private ArrayList<ListCompany> arraylist_companylist = new ArrayList<ListCompany>();

    /**
     * Company total reported by the server. The adapter's page arithmetic compares it with the
     * number of rows loaded.
     */
    private int totalCompanyCount = 0;
    /**
     * Starts as "0" but is replaced in init with the "companyid" preference, or "" when that is
     * absent. The row click handler and handleCompanySelection parse it with Integer.parseInt.
     */
    private String LoggedInCompanyId = "0";
    /**
     * Set by GetProductLikeCompanyDetail before getCompanyListing reads it, so getCompanyListing
     * must not run before a reply has been parsed.
     */
    private JSONObject jsonObject;

    /**
     * Packs the request id, the optional extras and the origin flag into arguments so they survive
     * re-creation. The communicator is kept in the static field instead, because it cannot go into
     * a Bundle.
     */
    public static CommonLikeCompany newInstance(boolean from, int requestId, Bundle extras, FragCommunicator fragCommunicator) {
        Bundle args = new Bundle();
        mFragCommunicator = fragCommunicator;
        args.putInt("request_id", requestId);
        if (extras != null) {
            args.putBundle("extras", extras);
        }
        args.putBoolean("isFromActivity", from);
        CommonLikeCompany fragment = new CommonLikeCompany();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the other factory, with the origin flag fixed to false.
     */
    public static CommonLikeCompany newInstance(int requestId, Bundle extras, FragCommunicator fragCommunicator) {
        Log.d("inside", "new instance..");
        Bundle args = new Bundle();
        mFragCommunicator = fragCommunicator;
        args.putInt("request_id", requestId);
        if (extras != null) {
            args.putBundle("extras", extras);
        }
        args.putBoolean("isFromActivity", false);
        CommonLikeCompany fragment = new CommonLikeCompany();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // No frame, so that the inflated layout and the transparent window set in
        // updateLayoutParams define the whole look.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Dialog);

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        // Runs on every start, so the full-screen sizing is re-applied whenever the fragment
        // returns to the foreground.
        updateLayoutParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.diafrag_likecompany, container, false);
        init(view);
        return view;
    }

    /**
     * Must run before onResume. The request task reads SessionToken, and the parse result is drawn
     * by the adapter created here.
     */
    private void init(View view) {
        listCompany = (ListView) view.findViewById(R.id.listCompany);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);

        mCompanyListAdapter = new CompanyListAdapter(getActivity());

        typeRegular = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_regular));
        typeBold = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_bold));


        typeButtonBold = FontUtils.getTypeface(getActivity(),
                getString(R.string.font_proximanova_bold));

        aq = new AQuery(getActivity());

        SessionToken = UTILS.getSessionToken(getActivity().getApplicationContext());

        mPrefs = new PrefsManager();
        mPrefs.getPrefs(getActivity().getApplicationContext());
        // An empty default means a missing company id turns off row taps, since the click handler
        // checks for "" before parsing.
        LoggedInCompanyId = mPrefs.getString("companyid", "");

        isGuestUser = mPrefs.getBoolean("guestuser", false);


        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The adapter is attached while its list is still empty, and getCompanyListing later fills
        // the list and notifies the adapter.
        listCompany.setAdapter(mCompanyListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        // Runs on every resume, so each return to this dialog re-reads the arguments and, when
        // "extras" is present, fetches the list again.
        final Bundle args = getArguments();
        if (args != null) {

            if (args.containsKey("request_id")) {
                mRequestId = args.getInt("request_id");
            }

            if (args.containsKey("extras")) {
                mExtras = args.getBundle("extras");
                if (mExtras != null) {
                    if (mExtras.containsKey("item_id")) {
                        // A missing or null "item_id" leaves ItemId at its previous value, which
                        // is 0 on first use.
                        if (mExtras.get("item_id") != null)
                            ItemId = mExtras.getInt("item_id");
                    }
                }
                // The request is only started when the arguments carry an "extras" bundle. Without
                // the key nothing is fetched and the list stays empty.
                if (UTILS.isNetworkAvailable(getActivity())) {
                    new GetProductLikeCompanyDetail(ItemId).execute();
                } else {
                    // Request id 1 carries no extras, so the neutral-button handler takes no
                    // action for it.
                    showErrorDialog(1, null,
                            getString(R.string.no_internet_connection), null, null,
                            getString(R.string.btn_neutral));
                }

            }
            // Read after the request has been started; nothing above depends on it.
            if (args.containsKey("isFromActivity")) {
                isFromActivity = args.getBoolean("isFromActivity");
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged");
        updateLayoutParams();
    }

    /**
     * Dims what is behind the dialog to 0.2, stretches the window to match its parent in both
     * directions, makes the window background transparent and blocks dismissal by touches outside.
     * getDialog() must already exist, which is why this is called from onStart and on
     * configuration changes.
     */
    private void updateLayoutParams() {
        Window dialogWindow = getDialog().getWindow();

        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.dimAmount = 0.2f;
        getResources().getInteger(R.integer.common_margin);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager windowmanager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        windowmanager.getDefaultDisplay().getMetrics(displaymetrics);


        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        // The same attributes object is applied twice in a row; the second call leaves the window
        // unchanged.
        dialogWindow.setAttributes(layoutParams);

        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Parses jsonObject into arraylist_companylist. When "lstValidateCompany" is JSON null, the
     * method returns without touching the current rows. Otherwise the list is cleared and rebuilt
     * before the adapter is notified.
     */
    public void getCompanyListing() {

        mValidateCompanyList = null;
        try {
            if (!JSONObject.NULL.equals(jsonObject.get("lstValidateCompany"))) {
                try {
                    mValidateCompanyList = jsonObject.getJSONArray("lstValidateCompany");
                    arraylist_companylist.clear();

                    // A JSON null total keeps the count from the previous reply.
                    if (!jsonObject.get("TotalCompanyCount").equals(JSONObject.NULL)) {
                        totalCompanyCount = jsonObject
                                .getInt("TotalCompanyCount");
                    }

                    // For example, 11 entries give a listlength of 10, so indices 0 to 9 are read;
                    // exactly 10 entries are all read.
                    int listlength = mValidateCompanyList.length();

                    // Lists longer than 10 entries skip their last entry
                    if (listlength > 10)
                        listlength = listlength - 1;


                    // A missing or mistyped required field throws inside this loop and ends it.
                    // Rows added before the failure stay in the list, and updateCompanyList is not
                    // reached.
                    for (int i = 0; i < listlength; i++) {

                        JSONObject object = mValidateCompanyList.getJSONObject(i);
                        Log.d("CommonLike", object.toString());
                        ListCompany location = new ListCompany();

                        // These getters are mandatory fields. A key that is absent or null throws
                        // JSONException, which the inner catch logs.
                        location.setCompanyID(object.getInt("CompanyID"));
                        location.setCompanyName(object.getString("CompanyName"));
                        location.setCity(object.getString("City"));
                        location.setState(object.getString("State"));
                        location.setCompanyLogo(object.getString("ThumbImagePath"));
                        location.setIsBusinessConnect(object.getBoolean("IsBusinessConnect"));
                        location.setIsPortfolioConnect(object.getBoolean("IsPortfolioConnect"));
                        location.setIsBusinessRelation(object.getBoolean("IsBusinessConnectRelation"));
                        location.setBusinessConnect(object.getInt("BusinessConnect"));
                        // The from, to and connect ids may be JSON null. In that case their
                        // setters are skipped and the ListCompany keeps its own default.
                        if (!object.get("FromCompanyID").equals(JSONObject.NULL)) {
                            location.setFromId(object.getInt("FromCompanyID"));
                        }
                        if (!object.get("ToCompanyID").equals(JSONObject.NULL)) {
                            location.setToId(object.getInt("ToCompanyID"));
                        }
                        if (!object.get("BusinessConnectID").equals(JSONObject.NULL)) {
                            location.setBusinessConnectId(object.getInt("BusinessConnectID"));
                        }


                        // Converted from double to float for the RatingBar. A JSON null rating
                        // leaves the model's default, and getView only applies ratings of 0 or
                        // more.
                        if (!object.get("CompanyRating").equals(JSONObject.NULL)) {
                            location.setRating((float) object.getDouble("CompanyRating"));
                        }
                        arraylist_companylist.add(location);
                    }

                    // Only reached when every row parsed without error.
                    updateCompanyList();
                } catch (JSONException e) {
                    e.printStackTrace();
                    UTILS.appendLog(e.toString());
                }
            }

        } catch (Exception e) {
            UTILS.appendLog(e.toString());
        }

    }

    /**
     * Tells the adapter that its list changed and asks the ListView to lay out again. Any
     * exception here is swallowed.
     */
    private void updateCompanyList() {
        try {
            mCompanyListAdapter.notifyDataSetChanged();
            listCompany.requestLayout();
        } catch (Exception e) {
        }
    }

    /**
     * Looks up the tag in the activity's support fragment manager, while the show methods add
     * popups through getFragmentManager(). The check only stops a second popup when both calls
     * resolve to the same manager.
     */
    private boolean hasExistingPopup(String tag) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment dialog = fragmentManager.findFragmentByTag(tag);
        return (dialog != null);
    }

    /**
     * Fetches the company list for one item. onPreExecute shows a non-cancelable progress dialog
     * on the UI thread, doInBackground posts the request, and onPostExecute removes the progress
     * dialog and hands the reply to handleResponse.
     */
    private class GetProductLikeCompanyDetail extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private String response = "";
        private int itemid;

        public GetProductLikeCompanyDetail(int itemid) {
            this.itemid = itemid;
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
            // The item id is copied into the task at construction, so a later change to ItemId
            // does not affect a running request.
            nameValuePairs.add(new BasicNameValuePair("ItemID", "" + itemid));
            nameValuePairs.add(new BasicNameValuePair("SessionToken", SessionToken));

            // Blocking network call, allowed here only because doInBackground runs off the main
            // thread.
            response = WebAPIRequest.performRequestAsString(
                    API.GET_LIKED_COMPANY_DETAIL.URL, "POST", nameValuePairs);

            Log.d("GetProductDetail", "ItemID=" + itemid);
            Log.d("GetProductDetail", response.toString());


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

             /*
            * Check whether response is blank.
            * If blank show error message from here
            * else parse response and do operation whatever is required.
            */
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    // Request id 2 is used for empty or unparsable replies and carries no extras.
                    showErrorDialog(2, null,
                            getString(R.string.no_response_from_server), null, null,
                            getString(R.string.btn_neutral));
                } else {
                    // Stored in the fragment field, not a local, because getCompanyListing reads
                    // the reply from there.
                    jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("Status");
                    String msg = jsonObject.getString("ErrorMessage");
                    // Status is compared as text, so a boolean true in the JSON is matched through
                    // its string form "true".
                    if (status.equals("true")) {
                        getCompanyListing();
                    } else {
                        // The error code is passed to the error dialog inside extras so
                        // onErrorNeutralButtonClicked can act on it. For example, -109 signs the
                        // user out.
                        int errorCode = jsonObject.getInt("ErrorCode");
                        Bundle extras = new Bundle();
                        extras.putInt("not_authorize", errorCode);
                        showErrorDialog(3, extras, msg,
                                null, null, getString(R.string.btn_neutral));

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Non-JSON text, or a reply missing Status, ErrorMessage or ErrorCode, lands here
                // and shows the same no-response message as an empty reply.
                showErrorDialog(2, null,
                        getString(R.string.no_response_from_server), null, null,
                        getString(R.string.btn_neutral));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the fragment's arraylist_companylist directly instead of holding its own copy, so
     * notifyDataSetChanged is enough after the list is refilled.
     */
    private class CompanyListAdapter extends BaseAdapter {
        LayoutInflater inflater;

        public CompanyListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Returns the page to load next, counting 10 rows per page and rounding up, or 0 when
         * nothing more remains or no rows are loaded. For example, with a total of 25 and 10 rows
         * loaded: 10/10 = 1 loaded page and 25/10 rounds up to 3 pages, so it returns 2. With 25
         * rows loaded, 3 is not more than 3, so it returns 0.
         */
        public long getNextPageNumber() {
            if (arraylist_companylist.size() == 0) {
                return 0;
            }
            BigDecimal bdTotalCpmpanyCount = new BigDecimal(totalCompanyCount);

            long loadedPage = new BigDecimal(getCount()).divide(new BigDecimal(10), RoundingMode.UP).longValue();
            long totalLoadedPage = bdTotalCpmpanyCount.divide(new BigDecimal(10), RoundingMode.UP).longValue();

            if (totalLoadedPage > loadedPage) {
                return loadedPage + 1;
            } else {
                return 0;
            }
        }

        /**
         * Counts loaded pages of 10, rounded up, for example 11 rows give page 2. An empty list
         * reports page 1, not 0.
         */
        public long getCurrentPageNumber() {
            if (arraylist_companylist.size() == 0) {
                return 1;
            } else {
                return new BigDecimal(getCount()).divide(new BigDecimal(10), RoundingMode.UP).longValue();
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
            // The row position doubles as the id, so ids are only stable until the list is
            // refilled.
            return position;
        }

        /**
         * Reuses convertView when the ListView offers one. Every field and the click listener are
         * reset on each bind, so a recycled view shows and acts on the current row.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_company_row, null);
                // The ViewHolder constructor stores itself as the view's tag, which the else
                // branch reads back.
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ListCompany rowValues = arraylist_companylist.get(position);

            holder.tvTitle.setText(rowValues.getCompanyName());
            holder.llLocation.setVisibility(View.VISIBLE);
            holder.rating.setVisibility(View.VISIBLE);
            String companylogo = rowValues.getCompanyLogo();

            // City and state are split across two views, with the separating comma appended to the
            // city text.
            holder.tvCityName.setText(arraylist_companylist.get(position).getCity() + ", ");
            holder.tvStateName.setText(arraylist_companylist.get(position).getState());

            // A negative rating leaves the bar at whatever value it already holds.
            if (arraylist_companylist.get(position).getRating() >= 0) {
                holder.rating.setRating(arraylist_companylist.get(position).getRating());
            }

            // Uses the launcher icon from AQuery's cache as the image shown while a logo loads and
            // when there is no logo.
            Bitmap placeholder = aq.getCachedImage(R.drawable.ic_launcher);

            // org.json turns a JSON null into the text "null" through getString, so that text is
            // treated as no logo, just like an empty path.
            if (!companylogo.equals("null") && !companylogo.equals("")) {
                // Loads the logo URL with AQuery's memory cache on and file cache off, showing the
                // placeholder until it arrives.
                aq.id(holder.ivProfile).image(companylogo, true, false, 0, 0, placeholder, 0, 1.0F);
            } else {
                aq.id(holder.ivProfile).image(placeholder, 1.0F);
            }

            holder.tvTitle.setTypeface(typeBold);
            holder.tvCityName.setTypeface(typeRegular);
            holder.tvStateName.setTypeface(typeRegular);


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap does nothing when no company id is stored, or when the row is the
                    // logged-in company itself.
                    if (LoggedInCompanyId != null) {
                        if (!LoggedInCompanyId.equalsIgnoreCase("")) {
                            if (rowValues.getCompanyID() != Integer.parseInt(LoggedInCompanyId)) {
                                handleCompanySelection(rowValues);
                            }
                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views so that findViewById runs once per inflated row, not once
         * per bind.
         */
        public class ViewHolder {

            private ImageView ivProfile;
            private TextView tvTitle, tvCityName, tvStateName;
            private LinearLayout llLocation;
            private RatingBar rating;


            public ViewHolder(View parent) {

                ivProfile = (ImageView) parent.findViewById(R.id.ivProfile);
                tvTitle = (TextView) parent.findViewById(R.id.tvTitle);
                tvCityName = (TextView) parent.findViewById(R.id.tvCityName);
                tvStateName = (TextView) parent.findViewById(R.id.tvStateName);
                rating = (RatingBar) parent.findViewById(R.id.rating);

                llLocation = (LinearLayout) parent.findViewById(R.id.ll_location);

                parent.setTag(this);
            }
        }
    }

    /**
     * Chooses the action for a tapped company. Guests get the sign-in prompt. For other users, an
     * existing relation or a company without business connect opens the details screen. Otherwise
     * the BusinessConnect value decides: 1 asks to send an invitation, 4 is pending, 3 is
     * rejected, and any other value opens details. For example, with value 4 and FromCompanyID
     * equal to the logged-in id, the pending alert appears.
     */
    private void handleCompanySelection(ListCompany value) {
        // Recorded before branching so the network tasks started from the confirmation callbacks
        // know which row to update.
        selectedvalue = value;
        if (!isGuestUser) {
            if (!value.isIsBusinessRelation()) {
                if (value.isIsBusinessConnect()) {
                    if (value.getBusinessConnect() == 1) {
                        Bundle extras = new Bundle();
                        extras.putInt("company_id", value.getCompanyID());
                        extras.putInt("bcstatus", value.getBusinessConnect());
                        // Request 5 carries the target company id, which onPostiveButtonClicked
                        // sends as the invitation receiver.
                        showConfirmationDialog(5, extras,
                                String.format(getString(R.string.sent_invitation), value.getCompanyName()),
                                getString(R.string.btn_positive),
                                getString(R.string.btn_negative), null);
                    } else if (value.getBusinessConnect() == 4) {
                        // Pending
                        if (value.getFromId() == Integer.parseInt(LoggedInCompanyId)) {
                            // The logged-in company sent this invitation, so the user can only be
                            // told it is still pending. When neither the from id nor the to id
                            // matches the logged-in id, nothing is shown.
                            showAlertDialog(0, null,
                                    getResources().getString(R.string.alert_pending),
                                    getString(R.string.btn_neutral), null);
                        } else if (value.getToId() == Integer.parseInt(LoggedInCompanyId)) {
                            // Ask to accept or decline the invitation
                            String mConfirmMessage = String.format(getString(R.string.accept_invitation), value.getCompanyName());
                            // Request 9 carries the connection id, which the accept or decline
                            // update needs.
                            Bundle extras = new Bundle();
                            extras.putInt("businessconnectid", value.getBusinessConnectId());
                            showConfirmationDialog(9, extras,
                                    mConfirmMessage,
                                    getString(R.string.btn_accept),
                                    getString(R.string.btn_decline), null);
                        }
                    } else if (value.getBusinessConnect() == 3) {
                        // Rejected
                        showAlertDialog(0, null,
                                getResources().getString(R.string.alert_rejected),
                                getString(R.string.btn_neutral), null);
                    } else {
                        // View
                        dismiss();

                        // The details screen gets the company id as a string plus the current
                        // connect flags and status. This fragment is dismissed first, so only the
                        // details screen remains.
                        Bundle extras = new Bundle();
                        extras.putString("company_id", String.valueOf(value.getCompanyID()));
                        extras.putBoolean("isbusinessconnect", value.isIsBusinessConnect());
                        extras.putBoolean("isportfolioconnect", value.isIsPortfolioConnect());
                        extras.putInt("businessconnectstatus", value.getBusinessConnect());


                        CompanyDetailsFrag pFragment = new CompanyDetailsFrag();
                        pFragment.setArguments(extras);
                        mFragCommunicator.replaceFragment(pFragment, true);
                    }
                } else {
                    // The company has no business connect, so details open directly without any
                    // invitation step.
                    dismiss();
                    Bundle extras = new Bundle();
                    extras.putString("company_id", String.valueOf(value.getCompanyID()));
                    extras.putBoolean("isbusinessconnect", value.isIsBusinessConnect());
                    extras.putBoolean("isportfolioconnect", value.isIsPortfolioConnect());
                    extras.putInt("businessconnectstatus", value.getBusinessConnect());


                    CompanyDetailsFrag pFragment = new CompanyDetailsFrag();
                    pFragment.setArguments(extras);
                    mFragCommunicator.replaceFragment(pFragment, true);
                }
            } else {
                // An existing business relation skips every status check and goes straight to
                // details.
                dismiss();
                Bundle extras = new Bundle();
                extras.putString("company_id", String.valueOf(value.getCompanyID()));
                extras.putBoolean("isbusinessconnect", value.isIsBusinessConnect());
                extras.putBoolean("isportfolioconnect", value.isIsPortfolioConnect());
                extras.putInt("businessconnectstatus", value.getBusinessConnect());


                CompanyDetailsFrag pFragment = new CompanyDetailsFrag();
                pFragment.setArguments(extras);
                mFragCommunicator.replaceFragment(pFragment, true);
            }
        } else {
            // Guest users are asked to sign in
            showDialog();
        }
    }

    /**
     * Kept in a field so the button listeners created in showDialog can dismiss the same instance.
     */
    private Dialog dialog;

    /**
     * Sign-in prompt for guests. Cancel only closes it, while OK opens LoginActivity and finishes
     * the current activity.
     */
    public void showDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.guest_user_alert_for_signin);

        dialog.setCanceledOnTouchOutside(false);
        // A ColorDrawable of 0 is fully transparent, so the layout's own background is what shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView tvComplete = (TextView) dialog.findViewById(R.id.tvComplete);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        btnOk.setTypeface(typeButtonBold);
        tvComplete.setTypeface(typeRegular);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        btnCancel.setTypeface(typeButtonBold);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lIntent = new Intent(getActivity(), LoginActivity.class);
                startActivity(lIntent);
                dialog.dismiss();
                getActivity().finish();

            }
        });
        dialog.show();
    }

    /**
     * Sends a business-connect invitation from fromCompanyID to toCompanyID. The UI-thread steps
     * mirror GetProductLikeCompanyDetail, and a success marks selectedvalue as pending.
     */
    private class BusinessConnectRequest extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        private String response = "";

        private String fromCompanyID;
        private String toCompanyID;

        public BusinessConnectRequest(String fromCID, String toCID) {
            this.fromCompanyID = fromCID;
            this.toCompanyID = toCID;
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
                nameValuePairs.add(new BasicNameValuePair("SessionToken", SessionToken));
                // If this call throws, response keeps its initial value and handleResponse works
                // from that.
                response = WebAPIRequest.performRequestAsString(API.CREATE_BUSINESS_CONNECT.URL, "POST", nameValuePairs);
            } catch (Exception e) {
                e.printStackTrace();
                UTILS.appendLog(e.toString());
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

             /*
            * Check whether response is blank.
            * If blank show error message from here
            * else parse response and do operation whatever is required.
            */
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null,
                            getString(R.string.no_response_from_server), null, null,
                            getString(R.string.btn_neutral));
                } else {
                    JSONObject jObject = new JSONObject(response);
                    String msg = jObject.getString("ErrorMessage");
                    if (jObject.getString("Status").equals("true")) {
                        // Request is now pending
                        selectedvalue.setBusinessConnect(4);
                        // Recording both ids makes a second tap on the row reach the pending
                        // branch, where the from id matches the logged-in company and shows the
                        // pending alert.
                        if (fromCompanyID != null) {
                            selectedvalue.setFromId(Integer.parseInt(fromCompanyID));
                        }
                        if (toCompanyID != null) {
                            selectedvalue.setToId(Integer.parseInt(toCompanyID));
                        }

                        // Success is confirmed with the completion dialog rather than a refreshed
                        // list. The row's new state lives only in selectedvalue.
                        CompletionDialog();
                    } else {
                        int errorCode = jObject.getInt("ErrorCode");
                        Bundle extras = new Bundle();
                        extras.putInt("not_authorize", errorCode);
                        showErrorDialog(3, extras, msg,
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
     * Shows a one-button confirmation whose text is parsed as HTML. The dialog is a local final
     * variable, separate from the guest prompt field, so OK dismisses only this one.
     */
    public void CompletionDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diafrag_business_connect_complete);

        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView tvComplete = (TextView) dialog.findViewById(R.id.tvComplete);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        String text = getString(R.string.business_completetext1);
        tvComplete.setText(Html.fromHtml(text));
        btnOk.setTypeface(typeButtonBold);
        tvComplete.setTypeface(typeRegular);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /*
   * Update Business Connect Status
   * for accept/reject
   */
    private class update_business_connect_status extends AsyncTask<Void, Void, Void> {

        /**
         * Shown from onPreExecute and dismissed in onPostExecute, blocking the screen during the
         * request.
         */
        ProgressDialog progressDialog;
        private String response = "";
        /**
         * True when the user chose accept, false for decline. It is sent as the text "true" or
         * "false".
         */
        boolean status;
        int businessID;

        public update_business_connect_status(int businessconnectid, boolean isaccepted) {
            this.businessID = businessconnectid;
            this.status = isaccepted;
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

                // The connection id comes from the request 9 extras built in
                // handleCompanySelection.
                nameValuePairs.add(new BasicNameValuePair("BusinessConnectID", String.valueOf(businessID)));
                nameValuePairs.add(new BasicNameValuePair("IsAccepted", String.valueOf(status)));
                nameValuePairs.add(new BasicNameValuePair("SessionToken", SessionToken));

                // Execute HTTP Post Request
                response = WebAPIRequest.performRequestAsString(
                        API.BUSINESS_CONNECT_UPDATE_STATUS.URL, "POST", nameValuePairs);

                Log.d("RESPONSE", "DO IN BACK" + response);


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
        }

        private void handleResponse() {
            try {
             /*
            * Check whether response is blank.
            * If blank show error message from here
            * else parse response and do operation whatever is required.
            */
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null,
                            getString(R.string.no_response_from_server), null, null,
                            getString(R.string.btn_neutral));
                } else {
                    JSONObject jObject = new JSONObject(response);
                    String msg = jObject.getString("ErrorMessage");
                    if (jObject.getString("Status").equals("true")) {
                        // Accept sets status 2 and marks a relation, so the next tap on this row
                        // opens the details screen.
                        if (status) {
                            selectedvalue.setBusinessConnect(2);
                            selectedvalue.setIsBusinessRelation(true);
                            showAlertDialog(STATUS_UPDATED, null,
                                    getString(R.string.accept_status),
                                    getString(R.string.btn_neutral), null);
                        } else {
                            // Decline resets the status to 1 and clears both ids, so the next tap
                            // on this row asks again whether to send an invitation.
                            selectedvalue.setBusinessConnect(1);
                            selectedvalue.setIsBusinessRelation(false);
                            selectedvalue.setFromId(0);
                            selectedvalue.setToId(0);
                            showAlertDialog(STATUS_UPDATED, null,
                                    getString(R.string.decline_status),
                                    getString(R.string.btn_neutral), null);
                        }
                    } else {
                        // As in the other tasks, the server error code rides in extras so that a
                        // -109 code signs the user out.
                        int errorCode = jObject.getInt("ErrorCode");
                        Bundle extras = new Bundle();
                        extras.putInt("not_authorize", errorCode);
                        showErrorDialog(3, extras, msg,
                                null, null, getString(R.string.btn_neutral));

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skips showing a second dialog when one is already found under the "confirmation_dialog" tag.
     * Otherwise it sets this fragment as the target, with the request id the callbacks below
     * switch on.
     */
    private void showConfirmationDialog(int requestId, Bundle extras, String message,
                                        String positiveButtonText,
                                        String negativeButtonText, String neutralButtonText) {
        if (!hasExistingPopup("confirmation_dialog")) {
            DialogFragment confirmationFragment = ComponentConfirmationDialog.newInstance(false,
                    requestId, extras, message, positiveButtonText, negativeButtonText,
                    neutralButtonText);
            confirmationFragment.setTargetFragment(this, requestId);
            confirmationFragment.show(getFragmentManager().beginTransaction(), "confirmation_dialog");
        }
    }

    /**
     * Same guard and target wiring as showConfirmationDialog, but for the alert dialog under the
     * "alert_dialog" tag.
     */
    private void showAlertDialog(int requestId, Bundle extras, String message,
                                 String positiveButtonText, String negativeButtonText) {
        if (!hasExistingPopup("alert_dialog")) {
            DialogFragment alertFragment = CommonAlertDialog.newInstance(false, requestId, extras,
                    message, positiveButtonText, negativeButtonText);
            alertFragment.setTargetFragment(this, requestId);
            alertFragment.show(getFragmentManager().beginTransaction(), "alert_dialog");
        }
    }

    /**
     * Same guard and target wiring for error dialogs under the "error_dialog" tag. Extras are only
     * passed for request 3, which carries the server error code.
     */
    private void showErrorDialog(int requestId, Bundle extras, String message,
                                 String positiveButtonText, String negativeButtonText,
                                 String neutralButtonText) {
        if (!hasExistingPopup("error_dialog")) {
            DialogFragment errorFragment = ComponentErrorDialog.newInstance(false, requestId, extras,
                    message, positiveButtonText, negativeButtonText, neutralButtonText);
            errorFragment.setTargetFragment(this, requestId);
            errorFragment.show(getFragmentManager().beginTransaction(), "error_dialog");
        }
    }

    @Override
    public void onErrorNeutralButtonClicked(int requestId, Bundle extras) {
        // Not authorized: sign out and return to login
        if (extras != null && extras.getInt("not_authorize") == -109) {
            // Opens an editor, wipes every stored preference and commits, so the session token and
            // company id are gone before LoginActivity starts.
            mPrefs.editPrefs();
            mPrefs.clearAllPrefs();
            mPrefs.commitPrefs();
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        }
    }

    @Override
    public void onAlertPositiveButtonClicked(int requestId, Bundle extras) {
        switch (requestId) {
            default:
                break;
        }

    }

    @Override
    public void onNeutralButtonClicked(int requestId, Bundle extras) {
        switch (requestId) {
            default:
                break;
        }
    }

    /**
     * Request 9 is the accept-or-decline confirmation, and a decline sends IsAccepted false. The
     * extras are the ones built for request 9 in handleCompanySelection, so "businessconnectid" is
     * present.
     */
    @Override
    public void onAlertNegativeButtonClicked(int requestId, Bundle extras) {
        switch (requestId) {
            case 9:
                if (UTILS.isNetworkAvailable(getActivity())) {
                    // Declining needs the network, so without a connection the error dialog shows
                    // and the row is left unchanged.
                    new update_business_connect_status(extras.getInt("businessconnectid"), false).execute();
                } else {
                    showErrorDialog(1, null,
                            getString(R.string.no_internet_connection), null, null,
                            getString(R.string.btn_neutral));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Request 5 sends an invitation from the logged-in company to the tapped one, and request 9
     * accepts a pending invitation. Both check the network first and show the no-connection error
     * otherwise.
     */
    @Override
    public void onPostiveButtonClicked(int requestId, Bundle extras) {

        switch (requestId) {
            case 5:
                if (UTILS.isNetworkAvailable(getActivity())) {
                    int toId = extras.getInt("company_id");
                    // The sender is the stored company id string and the receiver is the id
                    // carried in the request 5 extras.
                    new BusinessConnectRequest(LoggedInCompanyId, String.valueOf(toId)).execute();
                } else {
                    showErrorDialog(1, null,
                            getString(R.string.no_internet_connection), null, null,
                            getString(R.string.btn_neutral));
                }
                break;
            case 9:
                if (UTILS.isNetworkAvailable(getActivity())) {
                    // Same connection id path as the decline case, but with IsAccepted true.
                    new update_business_connect_status(extras.getInt("businessconnectid"), true).execute();
                } else {
                    showErrorDialog(1, null,
                            getString(R.string.no_internet_connection), null, null,
                            getString(R.string.btn_neutral));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorPostiveButtonClicked(int requestId, Bundle extras) {
        switch (requestId) {
            default:
                break;
        }

    }

    @Override
    public void onNegativeButtonClicked(int requestId, Bundle extras) {
        // Decline of the accept/decline confirmation (request 9) is handled with the alert's.
        onAlertNegativeButtonClicked(requestId, extras);
        switch (requestId) {
            default:
                break;
        }
    }

    @Override
    public void onErrorNegativeButtonClicked(int requestId, Bundle extras) {
        switch (requestId) {
            default:
                break;
        }
    }
}
