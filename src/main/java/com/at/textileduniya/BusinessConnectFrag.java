/*
 * Shows a paged list of business-connect companies for the signed-in company and lets the user
 * call, text, email, request a connection with, or open the details of each company. The fragment
 * owns `arraylist_businessconnect`. `GetBusinessConnectListing` appends server rows to it,
 * `BusinessConnectAdapter` renders it, and `totalBusinessConnectCount` from the last response
 * drives the page math. A reload from page 1 runs whenever the fragment becomes visible or a
 * `MessageEvent` arrives on `BusinessConnectBus`, and an idle scroll at the bottom fetches the
 * next page. Dialogs are shown with this fragment as target so their button callbacks come back
 * here. Separately, `GetBusinessConnectCount` stores sent and received counts in preferences and
 * sends a local `businessconnect` broadcast.
 */
package com.at.textileduniya;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.CommonAlertDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.BusinessConnectBus;
import com.at.textileduniya.models.ListBusinessConnects;
import com.at.textileduniya.models.MessageEvent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both dialog listener interfaces because `showAlertDialog` and `showErrorDialog` set
 * this fragment as the dialog's target, so button clicks are delivered to the callbacks below with
 * the request id and bundle that were passed in.
 */
public class BusinessConnectFrag extends Fragment implements ComponentErrorDialog.onErrorDialogActionListener, CommonAlertDialog.onCommonAlertDialogActionListener {

    private static final String TAG = BusinessConnectFrag.class.getSimpleName();
    /**
     * Shared row store: cleared by `getBusinessConnects`, appended to by the listing task, and
     * read by the adapter for counts, items and page numbers.
     */
    private ArrayList<ListBusinessConnects> arraylist_businessconnect = new ArrayList<>();
    private AQuery mAq;

    /**
     * Holds the total reported by the last listing response. It stays 0 until the first successful
     * response, and while it is 0 `getNextPageNumber` returns 0, so scrolling fetches nothing.
     */
    private int totalBusinessConnectCount = 0;
    private BusinessConnectAdapter mBusinessConnectAdapter;
    private ListView lvBusinessConnects;
    private String mCompanyID;
    private PrefsManager mPrefs;
    /**
     * Set from the tapped row just before a call, SMS or email action. `emailID` must persist in a
     * field so `onRequestPermissionsResult` can still build the mailto intent after the permission
     * prompt returns.
     */
    private String phone = "";
    private String emailID = "";
    private FragCommunicator mFragCommunicator;
    private Typeface typeBold, typeRegular;
    private TextView tvEmptyView;
    /**
     * Set to true before a scroll-triggered fetch and reset in the listing task's `onPostExecute`,
     * so repeated idle scroll events cannot start overlapping page loads.
     */
    private boolean flag_loading = false;
    boolean isBusinessConnectFragLoad = false;
    /**
     * These status values are compared with a row's `getBusinessConnect()` in the row click
     * handler. They are also passed as dialog request ids, e.g. the no-internet dialog uses
     * `BUSINESS_CONNECT_NOT_SENT`.
     */
    private static final int BUSINESS_CONNECT_NOT_SENT = 1;
    private static final int BUSINESS_CONNECT_REJECT = 3;
    private static final int BUSINESS_CONNECT_PENDING = 4;
    private static final int CONNECT_REQUEST_ID = 4;
    private String SessionToken;
    private static boolean flag_touch=false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement `FragCommunicator`. Rows open `CompanyDetailsFrag`
            // through it, so any other host fails here with a descriptive `ClassCastException`.
            mFragCommunicator = (FragCommunicator) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " must implement FragCommunicator");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated");
        // This registration is paired with the unregister in `onDestroyView`. While registered,
        // `onEvent` receives `MessageEvent`s posted on this bus.
        BusinessConnectBus.getInstance().register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops menu items already contributed by the activity or other fragments,
        // so only the search menu is shown.
        menu.clear();
        inflater.inflate(R.menu.search, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_business_connect, container, false);
        // `PrefsManager` is only constructed here. `init` loads it with `getPrefs` before the
        // company id is read.
        mPrefs = new PrefsManager();
        init(v);
        return v;
    }

    public void init(View v) {

        lvBusinessConnects = (ListView) v.findViewById(R.id.lvBusinessConnects);
        tvEmptyView = (TextView) v.findViewById(R.id.tvEmptyView);
        typeBold = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_bold));
        typeRegular = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_regular));
        SessionToken = UTILS.getSessionToken(getActivity().getApplicationContext());
        mBusinessConnectAdapter = new BusinessConnectAdapter();
        lvBusinessConnects.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With a threshold of 1, a load triggers only once the last row is visible. For
                // example, with 10 rows the last visible position must be at least 9.
                int threshold = 1;
                int count = lvBusinessConnects.getCount();

                // The check runs only when scrolling comes to rest, so one fling leads to at most
                // one page request.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (lvBusinessConnects.getLastVisiblePosition() >= count - threshold) {
                        if (UTILS.isNetworkAvailable(getActivity())) {
                            if (!flag_loading) {
                                flag_loading = true;
                                // A next page of 0 means either the total is still unknown or
                                // every page has already been loaded, so no task is started.
                                if (mBusinessConnectAdapter.getNextPageNumber() != 0) {
                                    new GetBusinessConnectListing(mBusinessConnectAdapter.getNextPageNumber()).execute();
                                }
                            }
                        } else {
                            // The error dialog is shown only if no other error dialog is currently
                            // open; see `hasExistingPopup`.
                            showErrorDialog(BUSINESS_CONNECT_NOT_SENT, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });
        lvBusinessConnects.setAdapter(mBusinessConnectAdapter);
        mAq = new AQuery(getActivity());
        // Preferences must be loaded before reading. If `companyid` is missing, an empty string is
        // sent as `BusinessConnectID` in both requests.
        mPrefs.getPrefs(getActivity().getApplicationContext());
        mCompanyID = mPrefs.getString("companyid", "");

    }

    private void getBusinessConnects() {
        // Clearing before the request makes a reload replace the list instead of appending to it.
        // The notify makes the adapter drop the old rows right away.
        arraylist_businessconnect.clear(); // Clear ArrayList
        mBusinessConnectAdapter.notifyDataSetChanged();
        if (UTILS.isNetworkAvailable(getActivity())) {
            // Because the list was just cleared, `getCurrentPageNumber` returns 1 here, so every
            // reload starts from the first page.
            new GetBusinessConnectListing(mBusinessConnectAdapter.getCurrentPageNumber()).execute();
        } else {
            showErrorDialog(BUSINESS_CONNECT_NOT_SENT, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
        }
    }

    /**
     * Starts the count request only when the network is available, otherwise it shows the
     * no-internet error dialog.
     */
    private void getBusinessConnectModuleCounts() {
        if (UTILS.isNetworkAvailable(getActivity())) {
            new GetBusinessConnectCount().execute();
        } else {
            showErrorDialog(BUSINESS_CONNECT_NOT_SENT, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
        }
    }

    /**
     * Renders the fragment's shared list. The paging helpers assume 10 rows per page when turning
     * row counts into page numbers.
     */
    public class BusinessConnectAdapter extends BaseAdapter {

        private LayoutInflater inflater = LayoutInflater.from(BusinessConnectFrag.this.getActivity());

        private class ViewHolder {
            private ImageView ivProfile;
            private TextView tvTitle;
            private ImageView ivPhone, ivEmail, ivMessage;
            private TextView tvCityName, tvStateName;
            private RatingBar rating;

            public ViewHolder(View v) {
                ivProfile = (ImageView) v.findViewById(R.id.ivProfile);
                tvTitle = (TextView) v.findViewById(R.id.tvTitle);
                tvCityName = (TextView) v.findViewById(R.id.tvCityName);
                tvStateName = (TextView) v.findViewById(R.id.tvStateName);
                rating = (RatingBar) v.findViewById(R.id.rating);
                ivPhone = (ImageView) v.findViewById(R.id.ivPhone);
                ivEmail = (ImageView) v.findViewById(R.id.ivEmail);
                ivMessage = (ImageView) v.findViewById(R.id.ivMessage);
                v.setTag(this);
            }
        }

        /**
         * Uses ceiling division of the total and of the loaded rows by 10. With a total of 25
         * there are 3 pages: 10 loaded rows give page 1 and return 2, 20 give page 2 and return 3,
         * and 25 give page 3 and return 0.
         */
        public long getNextPageNumber() {
            if (totalBusinessConnectCount == 0) {
                return 0;
            } else {
                long totalCount = new BigDecimal(totalBusinessConnectCount).divide(new BigDecimal(10), RoundingMode.UP).longValue();
                long pageNumber = new BigDecimal(getCount()).divide(new BigDecimal(10), RoundingMode.UP).longValue();
                if (totalCount > pageNumber) {
                    return pageNumber + 1;
                } else {
                    return 0;
                }
            }
        }

        /**
         * Returns 1 for an empty list, otherwise the ceiling of loaded rows divided by 10. For
         * example, 15 rows gives 2.
         */
        public long getCurrentPageNumber() {
            if (arraylist_businessconnect.size() == 0) {
                return 1;
            } else {
                BigDecimal pageNumber = new BigDecimal(getCount()).divide(new BigDecimal(10), RoundingMode.UP);
                return pageNumber.longValue();
            }
        }

        @Override
        public int getCount() {
            return arraylist_businessconnect.size();
        }

        @Override
        public ListBusinessConnects getItem(int i) {
            return arraylist_businessconnect.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses recycled rows through the `ViewHolder` stored in the view tag. Every listener and
         * every field is rebound on each call, so a recycled row never keeps data from the
         * position it showed before.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View v;
            ViewHolder holder;
            if (convertView == null) {
                v = inflater.inflate(R.layout.row_business_connect, null);
                holder = new ViewHolder(v);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
            final ListBusinessConnects rowValues = arraylist_businessconnect.get(i);
            // Each listener captures `rowValues` for this position, and that capture is why
            // listeners are replaced on every bind instead of being set once per view.
            holder.ivPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phone = rowValues.getMobileNo();
                    UTILS.makeCall(getActivity(),phone);
                }
            });
            holder.ivEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emailID = rowValues.getEmail();
                    // Email is only launched once `GET_ACCOUNTS` is granted. Otherwise the
                    // permission is requested with code 106, and `onRequestPermissionsResult`
                    // finishes the action using the saved `emailID`.
                    if (ContextCompat.checkSelfPermission(
                            getContext(), Manifest.permission.GET_ACCOUNTS)
                            == PackageManager.PERMISSION_GRANTED) {
                        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                "mailto", emailID, null));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                        startActivity(Intent.createChooser(emailIntent, "Send Email..."));
                    } else {
                        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
                                106);
                    }
                }
            });
            holder.ivMessage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    phone = rowValues.getMobileNo();
                    UTILS.sendSms(getActivity(),phone);
                }
            });
            holder.tvTitle.setText(rowValues.getCompanyName());
            // The comma is appended here so the separate city and state views read as "City,
            // State".
            holder.tvCityName.setText(rowValues.getCity() + ", ");
            holder.tvStateName.setText(rowValues.getState());
            holder.rating.setRating(rowValues.getRating());
            holder.tvTitle.setTypeface(typeBold);
            holder.tvStateName.setTypeface(typeRegular);
            holder.tvCityName.setTypeface(typeRegular);

            String imgurl = rowValues.getCompanyLogo();
            Bitmap placeHolder = mAq.getCachedImage(R.drawable.ic_launcher);
            // Logo values of the text "null" or empty show the launcher-icon placeholder directly.
            // `getCompanyLogo()` must not return Java null, or `equals` throws.
            if (imgurl.equals("null") || imgurl.equals("")) {
                mAq.id(holder.ivProfile).image(placeHolder, 1);
            } else {
                // Loads the remote logo through AQuery with memory caching on and file caching
                // off, showing the placeholder bitmap until the image arrives.
                mAq.id(holder.ivProfile).image(imgurl, true, false, 0, 0, placeHolder, 0, 1);
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap outcome depends on the relation and connect flags. A related
                    // company, or one with `IsBusinessConnect` false, opens details. Otherwise,
                    // pending or rejected statuses show an informational alert, not-sent asks for
                    // confirmation to send an invitation, and any other status opens details.
                    if (!rowValues.isIsBusinessRelation()) {
                        if (rowValues.isIsBusinessConnect()) {
                            if (rowValues.getBusinessConnect() == BUSINESS_CONNECT_PENDING) {
                                showAlertDialog(0, null, getResources().getString(R.string.alert_pending), getString(R.string.btn_neutral), null);
                            } else if (rowValues.getBusinessConnect() == BUSINESS_CONNECT_NOT_SENT) {
                                // The company id travels in this bundle with request id
                                // `CONNECT_REQUEST_ID`, and the alert dialog hands both back to
                                // `onAlertPositiveButtonClicked`.
                                Bundle b = new Bundle();
                                b.putInt("company_id", rowValues.getCompanyID());
                                String message = String.format(getString(R.string.sent_invitation), rowValues.getCompanyName());
                                showAlertDialog(CONNECT_REQUEST_ID, b, message, getString(R.string.btn_positive), getString(R.string.btn_negative));
                            } else if (rowValues.getBusinessConnect() == BUSINESS_CONNECT_REJECT) {
                                showAlertDialog(0, null, getResources().getString(R.string.alert_rejected), getString(R.string.btn_neutral), null);
                            } else {
                                // These argument keys are what `CompanyDetailsFrag` receives. Note
                                // that `company_id` is put as a String here, while the invitation
                                // bundle above puts it as an int.
                                Bundle args = new Bundle();
                                args.putString("company_id", String.valueOf(rowValues.getCompanyID()));
                                args.putBoolean("isbusinessconnect", rowValues.isIsBusinessConnect());
                                args.putBoolean("isportfolioconnect", rowValues.isIsPortfolioConnect());
                                args.putInt("businessconnectstatus", rowValues.getBusinessConnect());
                                CompanyDetailsFrag fragment = new CompanyDetailsFrag();
                                fragment.setArguments(args);
                                mFragCommunicator.replaceFragment(fragment, true);
                            }
                        } else {
                            Bundle args = new Bundle();
                            args.putString("company_id", String.valueOf(rowValues.getCompanyID()));
                            args.putBoolean("isbusinessconnect", rowValues.isIsBusinessConnect());
                            args.putBoolean("isportfolioconnect", rowValues.isIsPortfolioConnect());
                            args.putInt("businessconnectstatus", rowValues.getBusinessConnect());
                            CompanyDetailsFrag fragment = new CompanyDetailsFrag();
                            fragment.setArguments(args);
                            mFragCommunicator.replaceFragment(fragment, true);
                        }

                    } else {
                        Bundle args = new Bundle();
                        args.putString("company_id", String.valueOf(rowValues.getCompanyID()));
                        args.putBoolean("isbusinessconnect", rowValues.isIsBusinessConnect());
                        args.putBoolean("isportfolioconnect", rowValues.isIsPortfolioConnect());
                        args.putInt("businessconnectstatus", rowValues.getBusinessConnect());
                        CompanyDetailsFrag fragment = new CompanyDetailsFrag();
                        fragment.setArguments(args);
                        mFragCommunicator.replaceFragment(fragment, true);
                    }

                }
            });
            return v;
        }
    }

    /**
     * Fetches one listing page on a background thread, then parses and appends rows on the UI
     * thread while a non-cancelable progress dialog is shown.
     */
    private class GetBusinessConnectListing extends AsyncTask<Void, Void, Void> {
        private String response = "";
        private ProgressDialog progressDialog;
        /**
         * Stored as a String because it is sent as a form value in the POST body.
         */
        private String PageNumber;
        long timeElapsed;

        public GetBusinessConnectListing(long pageNumber) {
            this.PageNumber = String.valueOf(pageNumber);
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
                // Wall time of the request is measured with `nanoTime` and logged in milliseconds
                // in `handleResponse`.
                final long startTime = System.nanoTime();
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("BusinessConnectID", String.valueOf(mCompanyID)));
                nameValuePairs.add(new BasicNameValuePair("PageNumber", PageNumber));
                nameValuePairs.add(new BasicNameValuePair("SessionToken", SessionToken));

                // If the request throws, the exception is only printed, and `response` keeps its
                // initial empty value for `handleResponse` to deal with.
                response = WebAPIRequest.performRequestAsString(API.BUSINESS_CONNECT_LISTING.URL, "POST", nameValuePairs);

                final long endTime = System.nanoTime();
                timeElapsed = endTime - startTime;
                Log.d(TAG, response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The progress dialog is dismissed before handling, so any error dialog is not hidden
            // behind it. `flag_loading` is reset only after the rows are appended.
            progressDialog.dismiss();
            handleResponse();
            flag_loading = false;

        }

        private void handleResponse() {
            try {
                Log.d(TAG, "Connect Time elapsed: " + timeElapsed / 1000000 + " ms.");
                // A response equal to the blank string resource shows the no-response error with
                // request id 2. Anything else is parsed as JSON, and parse failures are only
                // printed.
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {
                    JSONObject jObject = new JSONObject(response);
                    String errorMessage = jObject.getString("ErrorMessage");
                    String status = jObject.getString("Status");
                    // `Status` is read as a string and compared with the literal "true".
                    if (status.equals("true")) {
                        getConnectsListing(jObject);
                    } else {
                        // The server error code goes into the bundle under `not_authorize`, so
                        // `onErrorNeutralButtonClicked` can detect the -109 code and sign out.
                        int errorCode = jObject.getInt("ErrorCode");
                        Bundle bundle = new Bundle();
                        bundle.putInt("not_authorize", errorCode);
                        showErrorDialog(3, bundle, errorMessage, null, null, getString(R.string.btn_neutral));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void getConnectsListing(JSONObject jObject) {
            try {
                // A JSON null listing adds nothing and leaves the empty view as it was. A missing
                // key makes `get` throw, and the outer catch then sets the empty view from the
                // current list size.
                if (!JSONObject.NULL.equals(jObject.get("BusinessConnectListing"))) {
                    try {
                        JSONArray BusinessConnectListing = jObject.getJSONArray("BusinessConnectListing");
                        // This total is what `getNextPageNumber` compares against to decide
                        // whether another page exists.
                        totalBusinessConnectCount = jObject.getInt("BusinessConnnectCount");
                        int length = 0;
                        // When the page holds more than 10 entries, the last one is not added. For
                        // example, 11 entries give rows 0 to 9, while 10 or fewer are all added.
                        if (BusinessConnectListing.length() > 10) {
                            length = BusinessConnectListing.length() - 1;
                        } else {
                            length = BusinessConnectListing.length();
                        }
                        for (int i = 0; i < length; i++) {
                            JSONObject objects = BusinessConnectListing.getJSONObject(i);
                            ListBusinessConnects businessConnects = new ListBusinessConnects();
                            businessConnects.setCompanyName(objects.getString("CompanyName"));
                            businessConnects.setCity(objects.getString("City"));
                            businessConnects.setState(objects.getString("State"));
                            businessConnects.setCompanyLogo(objects.getString("ThumbImagePath"));
                            // A rating read as the text "null" becomes 0.0, and any other text is
                            // parsed as a double and narrowed to float for the `RatingBar`. A
                            // non-numeric value throws `NumberFormatException`, which skips the
                            // inner `JSONException` catch and ends up in the outer catch, so the
                            // notify at the end is not reached.
                            if (!JSONObject.NULL.equals(objects.getString("CompanyRating"))) {
                                String string = objects.getString("CompanyRating");
                                double rating = string.equals("null") ? 0.0 : Double.parseDouble(string);
                                businessConnects.setRating((float) rating);
                            }
                            businessConnects.setMobileNo(objects.getString("MobileNo"));
                            businessConnects.setEmail(objects.getString("Email"));
                            businessConnects.setCompanyID(objects.getInt("CompanyID"));
                            businessConnects.setIsBusinessConnect(objects.getBoolean("IsBusinessConnect"));
                            businessConnects.setIsPortfolioConnect(objects.getBoolean("IsPortfolioConnect"));
                            businessConnects.setIsBusinessRelation(objects.getBoolean("IsBusinessConnectRelation"));
                            businessConnects.setBusinessConnect(objects.getInt("BusinessConnect"));
                            // Rows are appended, not replaced. A fresh load relies on
                            // `getBusinessConnects` clearing the list beforehand.
                            arraylist_businessconnect.add(businessConnects);
                        }
                        updateBusinessConnectList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                if (arraylist_businessconnect != null && arraylist_businessconnect.size() > 0) {
                    tvEmptyView.setVisibility(View.GONE);
                } else {
                    tvEmptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows the empty-state text only when no rows are loaded, then notifies the adapter so the
     * list redraws with the appended rows.
     */
    private void updateBusinessConnectList() {
        if (arraylist_businessconnect != null && arraylist_businessconnect.size() > 0) {
            tvEmptyView.setVisibility(View.GONE);
        } else {
            tvEmptyView.setVisibility(View.VISIBLE);
        }
        mBusinessConnectAdapter.notifyDataSetChanged();
    }

    /**
     * The alert is non-cancelable, so it closes only through its buttons. If a dialog tagged
     * `alert_dialog` is already showing, the new request is dropped rather than stacked.
     */
    private void showAlertDialog(int requestId, Bundle data, String alertMessage, String positiveButton, String negativeButton) {
        if (!hasExistingPopup("alert_dialog")) {
            final boolean cancelable = false;
            DialogFragment formSubmittedFragment = CommonAlertDialog.newInstance(cancelable, requestId, data, alertMessage, positiveButton, negativeButton);
            // Setting the target fragment with the same request id is what routes the dialog's
            // button callbacks back to this fragment's listener methods.
            formSubmittedFragment.setTargetFragment(this, requestId);
            formSubmittedFragment.show(getFragmentManager().beginTransaction(), "alert_dialog");
        }
    }

    /**
     * Same pattern as `showAlertDialog`, but it builds a `ComponentErrorDialog` with three button
     * labels under the separate tag `error_dialog`, so one alert and one error dialog can be open
     * at once.
     */
    private void showErrorDialog(int requestId, Bundle data, String dialogMessage, String positiveButton, String negativeButton, String neutralButton) {
        if (!hasExistingPopup("error_dialog")) {
            final boolean cancelable = false;
            DialogFragment formSubmittedFragment = ComponentErrorDialog.newInstance(cancelable, requestId, data, dialogMessage, positiveButton, negativeButton, neutralButton);
            formSubmittedFragment.setTargetFragment(this, requestId);
            formSubmittedFragment.show(getFragmentManager().beginTransaction(), "error_dialog");
        }
    }

    /**
     * Looks the tag up in the fragment manager, so a dialog added by any earlier call with the
     * same tag counts as existing.
     */
    private boolean hasExistingPopup(String tag) {
        Fragment existingDialog = getFragmentManager().findFragmentByTag(tag);
        if (existingDialog == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onErrorPostiveButtonClicked(int requestCode, Bundle data) {

    }

    @Override
    public void onErrorNegativeButtonClicked(int requestCode, Bundle data) {

    }

    /**
     * Only bundles carrying `not_authorize` equal to -109 act here, and the comparison is done on
     * string forms. That case wipes every stored preference, including company id and session
     * data, then opens `LoginActivity` and finishes the host activity. Other codes and null
     * bundles just close the dialog.
     */
    @Override
    public void onErrorNeutralButtonClicked(int requestCode, Bundle data) {
        if (data != null) {
            int errorCode = data.getInt("not_authorize");
            String errorKey = String.valueOf(-109);
            if (String.valueOf(errorCode).equals(errorKey)) {
                mPrefs.getPrefs(getActivity().getApplicationContext());
                mPrefs.editPrefs(); //Open preferences for editing.
                mPrefs.clearAllPrefs(); // this method is used to clear all the values added to preference file
                mPrefs.commitPrefs();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }
        }
    }

    @Override
    public void onAlertPositiveButtonClicked(int requestCode, Bundle data) {

    }

    @Override
    public void onAlertNegativeButtonClicked(int requestCode, Bundle data) {
    }

    /**
     * Code 106 matches the request made from the email icon. On a grant, the mailto chooser opens
     * for the `emailID` saved at tap time; on a denial or an empty result, a toast explains that
     * the permission is needed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 106:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", emailID, null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    startActivity(Intent.createChooser(emailIntent, "Send Email..."));
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.email_permission), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Fetches sent and received business-connect counts with no progress dialog, so it runs
     * without blocking the user.
     */
    private class GetBusinessConnectCount extends AsyncTask<Void, Void, Void> {
        private String response = "";
        private int ReceivedCount;
        private int SentCount;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... Void) {
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("BusinessConnectID", String.valueOf(mCompanyID)));
                nameValuePairs.add(new BasicNameValuePair("SessionToken", SessionToken));
                response = WebAPIRequest.performRequestAsString(API.BUSINESS_CONNECT_TOTAL_COUNTS.URL, "POST", nameValuePairs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void Void) {
            super.onPostExecute(Void);
            handleResponse();
        }

        private void handleResponse() {
            try {
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {
                    JSONObject jObject = new JSONObject(response);
                    String errorMessage = jObject.getString("ErrorMessage");
                    String status = jObject.getString("Status");
                    if (status.equals("true")) {
                        // A JSON null count leaves the field at its default of 0, so 0 is what
                        // gets stored.
                        if (!JSONObject.NULL.equals(jObject.get("ReceivedBusinessConnectCount"))) {
                            ReceivedCount = jObject.getInt("ReceivedBusinessConnectCount");
                        }

                        if (!JSONObject.NULL.equals(jObject.get("SentBusinessConnectCount"))) {
                            SentCount = jObject.getInt("SentBusinessConnectCount");
                        }

                        // The counts are saved under `businesscountreceived` and
                        // `businesscountsent` before the broadcast, so receivers of the
                        // `businessconnect` intent read the updated values.
                        mPrefs.getPrefs(getActivity().getApplicationContext());
                        mPrefs.editPrefs(); //Open preferences for editing.
                        mPrefs.putInt("businesscountreceived", ReceivedCount);
                        mPrefs.putInt("businesscountsent", SentCount);
                        mPrefs.commitPrefs();

                        Intent intent = new Intent("businessconnect");
                        // The broadcast goes through `LocalBroadcastManager`, so it reaches only
                        // receivers inside this app process and carries no extras.
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                    } else {
                        int errorCode = jObject.getInt("ErrorCode");
                        Bundle bundle = new Bundle();
                        bundle.putInt("not_authorize", errorCode);
                        showErrorDialog(3, bundle, errorMessage, null, null, getString(R.string.btn_neutral));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every time the fragment becomes visible, it reloads from page 1 through
     * `getBusinessConnects`. This needs `init` to have already created the adapter and list views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getBusinessConnects();
        }
    }

    /**
     * Any `MessageEvent` posted on `BusinessConnectBus` triggers the same full reload as becoming
     * visible.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        setUserVisibleHint(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops bus events from reaching a fragment whose views have been
        // destroyed, which `onEvent` would otherwise touch through the reload.
        BusinessConnectBus.getInstance().unregister(this);
    }
}
