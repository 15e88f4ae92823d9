/*
 * Shows the paged list of business-connect invitations that the signed-in company has received,
 * and lets the user accept or decline each one. GetBusinessConnectListing fetches pages of ten
 * rows into arraylist_bc_received, which ReceivedInvitationAdapter reads directly. The
 * totalBusinessConnectReceivedCount taken from each reply decides whether scrolling to the bottom
 * asks for another page. Accept and decline go through a confirmation dialog, then
 * update_business_connect_status posts the choice. On success, GetBusinessConnectCount and
 * GetAllCount store fresh counters in preferences and announce them through local broadcasts.
 * Becoming visible, a bus event, or closing the success alert clears the list and reloads it from
 * page one.
 */
package com.at.textileduniya;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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

import com.androidquery.AQuery;
import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.CommonAlertDialog;
import com.at.textileduniya.components.commons.ComponentConfirmationDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.BusinessConnectRecivedBus;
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
 * Implements the button callbacks of all three dialog components; each dialog is shown with this
 * fragment as target, and the callbacks below branch on the request code it was given.
 */
public class BusinessConnectReceivedInvitationsFrag extends Fragment implements CommonAlertDialog.onCommonAlertDialogActionListener,ComponentErrorDialog.onErrorDialogActionListener,ComponentConfirmationDialog.onConfirmationDialogActionListener{
    private static final String TAG = BusinessConnectReceivedInvitationsFrag.class.getSimpleName();
    /**
     * Request codes passed to dialogs. CONNECT_REQUEST_ID goes with the send-invitation
     * confirmation, but onPostiveButtonClicked acts only on the accept and delete codes.
     */
    private static final int CONNECT_REQUEST_ID = 7;
    /**
     * The BUSINESS_CONNECT_* values do double duty. getView compares them with a row's
     * BusinessConnect status, while BUSINESS_CONNECT_NOT_SENT and BUSINESS_CONNECT_REJECT are also
     * reused as request codes for the no-internet and server-error dialogs.
     * BUSINESS_CONNECT_PENDING and DELETE_CONFIRMATION_REQUEST_ID share the value 4, but they are
     * never compared with each other.
     */
    private static final int BUSINESS_CONNECT_REJECT = 3;
    private static final int ACCEPT_CONFIRMATION_REQUEST_ID = 5;
    private static final int DELETE_CONFIRMATION_REQUEST_ID = 4;
    private static final int BUSINESS_CONNECT_NOT_SENT = 1;
    private static final int BUSINESS_CONNECT_PENDING = 4;
    /**
     * Request code of the alert shown after a successful accept or decline; its positive button
     * triggers a full reload.
     */
    private static final int STATUS_UPDATED = 6;
    /**
     * Backing list shared by the adapter and the page loader. Rows are appended page by page and
     * removed only by getBusinessConnects.
     */
    private ArrayList<ListBusinessConnects> arraylist_bc_received= new ArrayList<ListBusinessConnects>();
    private FragCommunicator mFragCommunicator;
    private AQuery mAq;
    private String SessionToken;
    private Typeface typeBold, typeRegular;
    private ReceivedInvitationAdapter mReceivedInvitationAdapter;
    private ListView lvBusinessConnects;
    private PrefsManager mPrefs;
    private String mCompanyID;
    private TextView tvEmptyView;
    private static boolean flag_touch;
    /**
     * Total received invitations from the last listing reply. It stays 0 until a reply carries a
     * non-null count, and while it is 0, getNextPageNumber returns 0.
     */
    private int totalBusinessConnectReceivedCount = 0;
    /**
     * Set before a next-page load starts and reset after its reply is handled, so repeated idle
     * scrolls at the bottom do not start a second load of the same page.
     */
    private boolean flag_loading = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host must implement FragCommunicator because row clicks hand CompanyDetailsFrag
            // to it through replaceFragment.
            mFragCommunicator = (FragCommunicator) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString() + " must implement FragCommunicator");
        }
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.d(TAG, "onActivityCreated");

        // Paired with unregister in onDestroyView, so onEvent reaches this fragment only while its
        // view exists.
        BusinessConnectRecivedBus.getInstance().register(this);
    }

    /*
     * Show action bar options
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items already in the menu, so only the search menu inflated next is
        // shown.
        menu.clear();
        inflater.inflate(R.menu.search, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_business_connect, container, false);

        // Created before init because init reads companyid from it.
        mPrefs = new PrefsManager();

        init(view);

        return view;
    }


    /**
     * Binds the list and empty view, loads the session token and fonts, installs the adapter with
     * an endless-scroll listener, and reads the company id that every listing and count request
     * sends.
     */
    public void init(View view) {

        lvBusinessConnects = (ListView) view.findViewById(R.id.lvBusinessConnects);
        tvEmptyView = (TextView) view.findViewById(R.id.tvEmptyView);

        // Read once per view creation and reused by every request task below.
        SessionToken = UTILS.getSessionToken(getActivity().getApplicationContext());
        typeBold = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_bold));
        typeRegular = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_regular));

        mReceivedInvitationAdapter = new ReceivedInvitationAdapter();
        lvBusinessConnects.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A next page is considered only when scrolling stops with the last row visible.
                // For example, with 10 rows loaded, a last visible position of 9 meets 9 >= 9.
                int totalCount = lvBusinessConnects.getCount();
                if (scrollState == SCROLL_STATE_IDLE && lvBusinessConnects.getLastVisiblePosition() >= (totalCount - 1)) {
                    if (UTILS.isNetworkAvailable(getActivity())) {
                        if (!flag_loading) {
                            // A page number of 0 means the total is still unknown or every page is
                            // already held, so no request is made.
                            long pageno = mReceivedInvitationAdapter.getNextPageNumber();
                            if (pageno != 0) {
                                flag_loading = true;
                                new GetBusinessConnectListing(pageno).execute();
                            }
                        }
                    } else {
                        // Without a network no load starts and flag_loading stays false, so the
                        // next idle scroll at the bottom tries again.
                        showErrorDialog(BUSINESS_CONNECT_NOT_SENT, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        lvBusinessConnects.setAdapter(mReceivedInvitationAdapter);
        // mAq is created in the same call that installs the adapter, ahead of the layout pass in
        // which getView first uses it.
        mAq = new AQuery(getActivity());

        mPrefs.getPrefs(getActivity().getApplicationContext());
        // Sent under the BusinessConnectID key by the listing and received/sent count requests.
        mCompanyID=mPrefs.getString("companyid", "");

    }

    /**
     * Refresh path. The list is cleared and the adapter notified before the request, so
     * getCurrentPageNumber sees an empty list, returns 1, and the reload starts at the first page.
     */
    private void getBusinessConnects() {

        arraylist_bc_received.clear();
        mReceivedInvitationAdapter.notifyDataSetChanged();

        if (UTILS.isNetworkAvailable(getActivity())) {
            long pageNumber = mReceivedInvitationAdapter.getCurrentPageNumber();
                new GetBusinessConnectListing(pageNumber).execute();
        } else {
            showErrorDialog(BUSINESS_CONNECT_NOT_SENT, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
        }
    }

    /**
     * Shows the empty-state text when no rows are held and redraws the list; runs once after each
     * page is parsed.
     */
    private void updateBusinessConnectList() {

        if (arraylist_bc_received != null  && arraylist_bc_received.size() > 0) {
            tvEmptyView.setVisibility(View.GONE);
        } else {
            tvEmptyView.setVisibility(View.VISIBLE);
        }
        mReceivedInvitationAdapter.notifyDataSetChanged();
    }

    /**
     * Each time the hint turns true the list is cleared and reloaded from page one; onEvent reuses
     * this path.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            getBusinessConnects();
        }
    }

    /**
     * Any MessageEvent posted on BusinessConnectRecivedBus forces the same reload as becoming
     * visible; the event's contents are not read.
     */
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        setUserVisibleHint(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        BusinessConnectRecivedBus.getInstance().unregister(this);
    }

    /**
     * Skipped when a fragment with the same tag is already present, so a second alert while one is
     * open is dropped rather than stacked.
     */
    private void showAlertDialog(int requestCode, Bundle args, String message, String postiveBtnText, String negativeBtnText) {
        if (!hasExistingPopup("alert_dialog")) {
            DialogFragment dialog = CommonAlertDialog.newInstance(false, requestCode, args, message, postiveBtnText, negativeBtnText);
            // The request code goes both into newInstance and into the target request code;
            // onAlertPositiveButtonClicked branches on it.
            dialog.setTargetFragment(this, requestCode);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            dialog.show(transaction, "alert_dialog");
        }
    }
    /**
     * Same single-instance guard under the tag confirmation_dialog; the accept and decline icons
     * open it with their Bundle args.
     */
    private void showConfirmationDialog(int requestCode, Bundle args, String message, String postiveBtnText, String negativeBtnText,String neutralBtnText) {
        if (!hasExistingPopup("confirmation_dialog")) {
            DialogFragment dialog = ComponentConfirmationDialog.newInstance(false, requestCode, args, message, postiveBtnText, negativeBtnText,neutralBtnText);
            dialog.setTargetFragment(this, requestCode);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();

            dialog.show(transaction, "confirmation_dialog");
        }
    }

    @Override
    public void onAlertPositiveButtonClicked(int requestCode, Bundle args) {
        // Only the post-update success alert reloads the list from page one once the user
        // acknowledges it.
        if (requestCode == STATUS_UPDATED) {
            Log.d("ok status ..", "updated..");
            getBusinessConnects();
        }
    }

    @Override
    public void onAlertNegativeButtonClicked(int requestCode, Bundle args) {

    }
    /**
     * Same single-instance guard under the tag error_dialog, shared by no-internet, no-response
     * and server-error messages, so only one of them shows at a time.
     */
    private void showErrorDialog(int requestCode, Bundle args, String message, String postiveBtnText, String negativeBtnText, String neutralBtnText) {
        if (!hasExistingPopup("error_dialog")) {
            DialogFragment dialog = ComponentErrorDialog.newInstance(false, requestCode, args, message, postiveBtnText, negativeBtnText, neutralBtnText);
            dialog.setTargetFragment(this, requestCode);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();

            dialog.show(transaction, "error_dialog");
        }
    }

    /**
     * Any attached fragment with the tag counts, whether or not it is currently visible.
     */
    private boolean hasExistingPopup(String tag) {
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);

        if (fragment != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onErrorPostiveButtonClicked(int requestCode, Bundle args) {

    }

    @Override
    public void onErrorNegativeButtonClicked(int requestCode, Bundle args) {

    }

    /**
     * Server-error dialogs carry the reply's ErrorCode under not_authorize. When it equals -109,
     * the neutral button wipes stored preferences, opens LoginActivity and finishes the host.
     * Dialogs shown with null args do nothing here, and args without the key read as 0.
     */
    @Override
    public void onErrorNeutralButtonClicked(int requestCode, Bundle args) {

        if (args != null) {
            int not_authorize = args.getInt("not_authorize");

            if (not_authorize == -109) {

                // Uses the same getPrefs, editPrefs, change, commitPrefs sequence as every other
                // preference write in this class.
                mPrefs.getPrefs(getActivity().getApplicationContext());
                mPrefs.editPrefs();
                mPrefs.clearAllPrefs();
                mPrefs.commitPrefs();

                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        }
    }

    /*
    * Call back from the decline / accept confirmation dialog Fragment
    */
    @Override
    public void onPostiveButtonClicked(int requestCode, Bundle args) {

        // Accept and decline are handled the same way: both send the row id and the boolean status
        // that getView put into args, true for accept and false for decline. Any other code,
        // CONNECT_REQUEST_ID included, reaches default and does nothing.
        switch (requestCode){
            case DELETE_CONFIRMATION_REQUEST_ID:

                Log.d(TAG, "delete");
                boolean status = args.getBoolean("status");
                int selectedBusinesId = args.getInt("businessconnectid");
                Log.d("status==>",""+status);
                Log.d("selected business id=>",""+selectedBusinesId);

                // The network is checked before the task starts. Without it no request is sent,
                // and the user has to tap the row icon again.
                if (UTILS.isNetworkAvailable(getActivity())) {
                    new update_business_connect_status(selectedBusinesId, status).execute();

                }
                else {
                    showErrorDialog(BUSINESS_CONNECT_NOT_SENT,null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                }
                break;
            case ACCEPT_CONFIRMATION_REQUEST_ID:

                Log.d(TAG, "Accept");
                boolean acceptStatus = args.getBoolean("status");
                int selectedBusinessConnectId = args.getInt("businessconnectid");
                Log.d("status==>",""+acceptStatus);
                Log.d("selected business id=>",""+selectedBusinessConnectId);

                if (UTILS.isNetworkAvailable(getActivity())) {
                    new update_business_connect_status(selectedBusinessConnectId, acceptStatus).execute();

                }
                else {
                    showErrorDialog(BUSINESS_CONNECT_NOT_SENT, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onNegativeButtonClicked(int requestCode, Bundle args) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode, Bundle args) {

    }

    /**
     * Adapter over arraylist_bc_received that also works out page numbers for the loader, counting
     * ten rows per page.
     */
    public class ReceivedInvitationAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public ReceivedInvitationAdapter() {
            inflater = LayoutInflater.from(getActivity());
        }

        /**
         * Returns the page to fetch next, or 0 when none is due. Page counts are ceil(count / 10).
         * With 25 total and 10 loaded, 3 total pages beat 1 held, so it returns 2. With 25 loaded
         * it is 3 against 3, so it returns 0.
         */
        public long getNextPageNumber() {

            if (totalBusinessConnectReceivedCount == 0) {
                return 0;
            } else {
                // Because both operands are non-negative, dividing with RoundingMode.UP acts as a
                // ceiling, so 25 / 10 gives 3.
                long totalPageCount = new BigDecimal(totalBusinessConnectReceivedCount).divide(new BigDecimal(10), RoundingMode.UP).longValue();
                long currentPageCount = new BigDecimal(getCount()).divide(new BigDecimal(10), RoundingMode.UP).longValue();
                if (totalPageCount > currentPageCount) {
                    return currentPageCount + 1;
                } else {
                    return 0;
                }
            }
        }

        /**
         * Returns 1 for an empty list, otherwise the number of pages already held; 15 rows, for
         * example, give 2. getBusinessConnects empties the list first, so it gets 1.
         */
        public long getCurrentPageNumber() {
            if (arraylist_bc_received.size() == 0) {
                return 1;
            } else {
                long currentPageCount = new BigDecimal(getCount()).divide(new BigDecimal(10), RoundingMode.UP).longValue();
                return currentPageCount;
            }
        }

        @Override
        public int getCount() {
            return arraylist_bc_received.size();
        }

        @Override
        public ListBusinessConnects getItem(int position) {
            return arraylist_bc_received.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids shift whenever the list is cleared and
            // reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Rows are inflated once and then recycled; the ViewHolder stored as the view tag
            // saves repeated findViewById lookups.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.row_invitation_received, null);

                holder = new ViewHolder(convertView);

            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            // Listeners below are reattached on every bind, so a recycled row acts on the item now
            // at this position and not the one it first showed.
            final ListBusinessConnects rowValues = arraylist_bc_received.get(position);
            Log.d("company name in holder==>",""+rowValues.getCompanyName());
            holder.tvCompanyName.setText(rowValues.getCompanyName());
            // The city gets a trailing comma and space so it reads as "City, State" next to the
            // state view.
            holder.tvCityName.setText(rowValues.getCity() + ", ");

            holder.tvStateName.setText(rowValues.getState());
            holder.ratingCompany.setRating(rowValues.getRating());

            String strLogo = rowValues.getCompanyLogo();

            holder.tvCompanyName.setTypeface(typeBold);
            holder.tvStateName.setTypeface(typeRegular);
            holder.tvCityName.setTypeface(typeRegular);

            // The cached launcher icon is the placeholder while a logo loads, and the image itself
            // when there is no logo.
            Bitmap preset = mAq.getCachedImage(R.drawable.ic_launcher);

            // A logo value of the literal text null, or an empty string, uses the preset without
            // any network load.
            if (strLogo.equals("null") || strLogo.equals("")) {
                mAq.id(holder.ivCompanyProfilePic).image(preset, 1.0f);
            } else {
                mAq.id(holder.ivCompanyProfilePic).image(strLogo, true, false, 0, 0, preset, 0, 1.0f);
            }

            holder.ivDeclineIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.d("row","clicked.."+rowValues.getBusinessConnectID());

                    // Decline carries status false and the row's BusinessConnectID under the same
                    // keys that onPostiveButtonClicked reads back.
                    Bundle args = new Bundle();
                    args.putBoolean("status",false);
                    args.putInt("businessconnectid",rowValues.getBusinessConnectID());
                    showConfirmationDialog(DELETE_CONFIRMATION_REQUEST_ID, args, getString(R.string.message_declined), "Yes", "No", null);

                }
            });
            holder.ivAcceptIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.d("row","clicked.."+rowValues.getBusinessConnectID());

                    // Identical to decline except that status is true and the request code is
                    // ACCEPT_CONFIRMATION_REQUEST_ID.
                    Bundle args = new Bundle();
                    args.putBoolean("status",true);
                    args.putInt("businessconnectid",rowValues.getBusinessConnectID());
                    showConfirmationDialog(ACCEPT_CONFIRMATION_REQUEST_ID, args, getString(R.string.message_accepted),"Yes", "No", null);
                }
            });

            // Rows that are not a business relation but are a business connect branch on status:
            // pending (4) and rejected (3) show an alert, and not sent (1) asks to send an
            // invitation. Any other status, a row without IsBusinessConnect, or one with
            // IsBusinessConnectRelation opens CompanyDetailsFrag.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!rowValues.isIsBusinessRelation()){

                        if(rowValues.isIsBusinessConnect()){
                            if(rowValues.getBusinessConnect()== BUSINESS_CONNECT_PENDING){
                                showAlertDialog(0, null, getResources().getString(R.string.alert_pending), getString(R.string.btn_neutral), null);
                            }else if(rowValues.getBusinessConnect() == BUSINESS_CONNECT_NOT_SENT){
                                Bundle args = new Bundle();
                                // Here company_id is stored as an int, whereas the details
                                // branches below store it as a String.
                                args.putInt("company_id",rowValues.getCompanyID());
                                String confirmationMessage = String.format(getString(R.string.sent_invitation), rowValues.getCompanyName());
                                showConfirmationDialog(CONNECT_REQUEST_ID, args, confirmationMessage, getString(R.string.btn_positive), getString(R.string.btn_negative), null);
                            }else if(rowValues.getBusinessConnect() == BUSINESS_CONNECT_REJECT){
                                Log.d("inside","BUSINESS_CONNECT_REJECT");
                                showAlertDialog(0, null, getResources().getString(R.string.alert_rejected), getString(R.string.btn_neutral), null);
                            }else{
                                Log.d("inside","company details  1");
                                Bundle args = new Bundle();
                                // The details fragment receives the company id as a String, both
                                // connect flags, the raw status and fromrecivedfrag set to 1, then
                                // is handed to the host through replaceFragment.
                                args.putString("company_id", String.valueOf(rowValues.getCompanyID()));
                                args.putBoolean("isbusinessconnect",rowValues.isIsBusinessConnect());
                                args.putBoolean("isportfolioconnect",rowValues.isIsPortfolioConnect());
                                args.putInt("businessconnectstatus",rowValues.getBusinessConnect());
                                args.putInt("fromrecivedfrag",1);
                                CompanyDetailsFrag mCompanyDetailsFrag = new CompanyDetailsFrag();
                                mCompanyDetailsFrag.setArguments(args);
                                mFragCommunicator.replaceFragment(mCompanyDetailsFrag, true);

                            }
                        }else {
                            Log.d("inside","false isIsBusinessConnect ");
                            Bundle args = new Bundle();
                            args.putString("company_id", String.valueOf(rowValues.getCompanyID()));
                            args.putBoolean("isbusinessconnect",rowValues.isIsBusinessConnect());
                            args.putBoolean("isportfolioconnect",rowValues.isIsPortfolioConnect());
                            args.putInt("businessconnectstatus",rowValues.getBusinessConnect());
                            args.putInt("fromrecivedfrag",1);
                            CompanyDetailsFrag mCompanyDetailsFrag = new CompanyDetailsFrag();
                            mCompanyDetailsFrag.setArguments(args);
                            mFragCommunicator.replaceFragment(mCompanyDetailsFrag, true);
                        }

                    }else{
                        Log.d("inside"," true isIsPortfolioConnect");
                        Bundle args = new Bundle();
                        args.putString("company_id", String.valueOf(rowValues.getCompanyID()));
                        args.putBoolean("isbusinessconnect",rowValues.isIsBusinessConnect());
                        args.putBoolean("isportfolioconnect",rowValues.isIsPortfolioConnect());
                        args.putInt("businessconnectstatus",rowValues.getBusinessConnect());
                        args.putInt("fromrecivedfrag",1);
                        CompanyDetailsFrag mCompanyDetailsFrag = new CompanyDetailsFrag();
                        mCompanyDetailsFrag.setArguments(args);
                        mFragCommunicator.replaceFragment(mCompanyDetailsFrag, true);
                    }

                }
            });

            return convertView;

        }

        /**
         * Holds a row's child views. The one-argument constructor looks them up and stores itself
         * as the row's tag, which getView reads back for recycled rows.
         */
        public class ViewHolder {

            private ImageView ivCompanyProfilePic, ivDeclineIcon, ivAcceptIcon;
            private TextView tvCompanyName, tvCityName,tvStateName;
            private RatingBar ratingCompany;

            public ViewHolder() {
            }

            public ViewHolder(View convertView) {

                ivCompanyProfilePic = (ImageView) convertView.findViewById(R.id.ivCompanyProfilePic);
                tvCompanyName = (TextView) convertView.findViewById(R.id.tvCompanyName);
                tvCityName = (TextView) convertView.findViewById(R.id.tvCityName);
                tvStateName = (TextView) convertView.findViewById(R.id.tvStateName);
                ratingCompany = (RatingBar) convertView.findViewById(R.id.ratingCompany);
                ivDeclineIcon = (ImageView) convertView.findViewById(R.id.ivDeclineIcon);
                ivAcceptIcon = (ImageView) convertView.findViewById(R.id.ivAcceptIcon);

                convertView.setTag(this);
            }
        }
    }


    /**
     * Fetches overall business, portfolio and news-feed counts for the company, stores them in
     * preferences, and sends a local broadcast with action send. It is started only after a status
     * update succeeds.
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
                List<NameValuePair> parameters = new ArrayList<>();
                // The company id is read from preferences again here rather than taken from
                // mCompanyID, and a device id is sent along with the session token.
                parameters.add(new BasicNameValuePair("CompanyID", mPrefs.getString("companyid", "")));
                parameters.add(new BasicNameValuePair("SessionToken", SessionToken));
                parameters.add(new BasicNameValuePair("DeviceID",UTILS.getUniqueDeviceId(getActivity())));

                response = WebAPIRequest.performRequestAsString(API.GET_ALL_COUNTS.URL, "POST", parameters);

            } catch (Exception e) {
                // A failed request is only printed; response keeps its initial empty value, and
                // handleResponse still runs in onPostExecute.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            handleResponse();
        }

        private void handleResponse() {

            Log.d(TAG, "response: " + response);

            try {
                // A reply equal to the blank string resource is reported as no response. Anything
                // else is parsed as JSON, and a parse failure lands in the catch below.
                if ((response != null) && (response.equalsIgnoreCase(getString(R.string.blank)))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {

                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("JSON OBJECT",""+jsonObject);

                    String message = jsonObject.getString("ErrorMessage");
                    String status = jsonObject.getString("Status");


                    // Counts are written only when Status is the text true. Otherwise the server's
                    // message is shown, with ErrorCode under not_authorize for
                    // onErrorNeutralButtonClicked.
                    if (status.equals("true")) {

                        int businesscount = jsonObject.getInt("BusinessCount");
                        int portfoliocount = jsonObject.getInt("PortfolioCount");
                        int newsfeedcount = jsonObject.getInt("NewsFeedsCount");


                        mPrefs.getPrefs(getActivity().getApplicationContext());
                        mPrefs.editPrefs();
                        mPrefs.putInt("newsfeedcount", newsfeedcount);
                        mPrefs.putInt("portfoliocount", portfoliocount);
                        mPrefs.putInt("businesscount", businesscount);
                        mPrefs.commitPrefs();

                    } else {
                        int not_authorized = jsonObject.getInt("ErrorCode");
                        Bundle args = new Bundle();
                        args.putInt("not_authorize", not_authorized);

                        showErrorDialog(BUSINESS_CONNECT_REJECT, args, message, null, null, getString(R.string.btn_neutral));
                    }
                }

                // The broadcast goes out after either branch, including after a no-response or
                // error dialog, but not when parsing throws.
                Intent intent = new Intent("send");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the received and sent business-connect totals, stores them as businesscountreceived
     * and businesscountsent, and broadcasts the action businessconnect.
     */
    private class GetBusinessConnectCount extends AsyncTask<Void, Void, Void> {

        private String response = "";
        /**
         * These start at 0 and keep that value when the reply's count is JSON null, so a null
         * count is stored as 0.
         */
        private int ReceivedCount;
        private int SentCount;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                List<NameValuePair> parameters = new ArrayList<>();
                parameters.add(new BasicNameValuePair("BusinessConnectID",String.valueOf(mCompanyID)));
                parameters.add(new BasicNameValuePair("SessionToken",SessionToken));

                // the session token (last entry) is left out of the log
                Log.d(TAG,"PARAMETERS: "+parameters.subList(0, parameters.size() - 1).toString());
                Log.d("URL===>",API.BUSINESS_CONNECT_TOTAL_COUNTS.URL);
                response = WebAPIRequest.performRequestAsString(API.BUSINESS_CONNECT_TOTAL_COUNTS.URL , "POST", parameters);
                Log.d("RESPONSE","DO IN BACK"+response);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            handleResponse();
        }

        private void handleResponse() {

            Log.d(TAG, "response: " + response);

            try {
                if ((response != null) && (response.equalsIgnoreCase(getString(R.string.blank)))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {

                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("JSON OBJECT",""+jsonObject);

                    String message = jsonObject.getString("ErrorMessage");
                    String status = jsonObject.getString("Status");
                    // Unlike the listing task, a false Status still falls through: the error
                    // dialog is shown and the counts are then read and stored.
                    if(status.equals("true")){
                        Log.d("STATUS==>",""+status);


                    }else{
                        int not_authorized = jsonObject.getInt("ErrorCode");
                        Bundle args = new Bundle();
                        args.putInt("not_authorize", not_authorized);

                        showErrorDialog(BUSINESS_CONNECT_REJECT, args, message, null, null, getString(R.string.btn_neutral));
                    }
                    // jsonObject.get throws when a key is absent, which through the catch skips
                    // both the preference write and the broadcast.
                    if (JSONObject.NULL.equals(jsonObject.get("ReceivedBusinessConnectCount"))){
                        Log.d("RECEIVED","NULL");
                    }else {
                        ReceivedCount = jsonObject.getInt("ReceivedBusinessConnectCount");
                        Log.d("ReceivedCount==>",""+ReceivedCount);
                    }
                    if (JSONObject.NULL.equals(jsonObject.get("SentBusinessConnectCount"))){
                        Log.d("RECEIVED","NULL");
                    }else {
                        SentCount = jsonObject.getInt("SentBusinessConnectCount");
                        Log.d("Sent Count==>",""+SentCount);
                    }

                    mPrefs.getPrefs(getActivity().getApplicationContext());
                    mPrefs.editPrefs();
                    mPrefs.putInt("businesscountreceived",ReceivedCount);
                    mPrefs.putInt("businesscountsent",SentCount);
                    mPrefs.commitPrefs();
                }

                Intent intent = new Intent("businessconnect");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG,"exc "+e.getMessage());
            }
        }
    }
    /**
     * Posts the accept or decline choice for one business connect behind a non-cancelable progress
     * dialog. On success it shows the STATUS_UPDATED alert and starts both counter refreshes.
     */
    private class update_business_connect_status extends AsyncTask<Void, Void, Void> {

        private String response = "";
        ProgressDialog progressDialog;
        int businessID;
        boolean status;
        public update_business_connect_status(int businessID,boolean status) {
            this.businessID=businessID;
            this.status=status;
            Log.d("businessid==>",""+businessID);
            Log.d("status==>",""+status);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog=new ProgressDialog(getActivity());
            progressDialog.setTitle(getResources().getString(R.string.progress_title));
            progressDialog.setMessage(getResources().getString(R.string.progress_message));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                List<NameValuePair> parameters = new ArrayList<>();
                parameters.add(new BasicNameValuePair("BusinessConnectID",String.valueOf(businessID)));
                // IsAccepted is sent as the text true or false, taken from the boolean status.
                parameters.add(new BasicNameValuePair("IsAccepted",String.valueOf(status)));
                parameters.add(new BasicNameValuePair("SessionToken",SessionToken));

                // the session token (last entry) is left out of the log
                Log.d(TAG,"PARAMETERS: "+parameters.subList(0, parameters.size() - 1).toString());
                Log.d("URL===>",API.BUSINESS_CONNECT_UPDATE_STATUS.URL);
                response = WebAPIRequest.performRequestAsString(API.BUSINESS_CONNECT_UPDATE_STATUS.URL , "POST", parameters);
                Log.d("RESPONSE","DO IN BACK"+response);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The progress dialog is dismissed before handling, so the screen is released whatever
            // handleResponse then shows or throws.
            progressDialog.dismiss();
            handleResponse();
        }

        private void handleResponse() {

            Log.d(TAG, "response: " + response);

            try {
                if ((response != null) && (response.equalsIgnoreCase(getString(R.string.blank)))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {

                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("JSON OBJECT",""+jsonObject);

                    String message = jsonObject.getString("ErrorMessage");
                    String status = jsonObject.getString("Status");
                    if(status.equals("true")){
                        Log.d("STATUS==>",""+status);
                        // this.status is the boolean given to the constructor, not the Status text
                        // just read, and it picks the accepted or declined message.
                        if(this.status) {
                            showAlertDialog(STATUS_UPDATED,null,getString(R.string.accepted_status),getString(R.string.btn_neutral),null);

                        }else{
                            showAlertDialog(STATUS_UPDATED,null,getString(R.string.declined_status),getString(R.string.btn_neutral),null);
                        }
                        // Each counter task is started only if the network is available at that
                        // moment; both can run after one update.
                        if (UTILS.isNetworkAvailable(getActivity())) {
                            new GetBusinessConnectCount().execute();
                        } else {
                            showErrorDialog(BUSINESS_CONNECT_NOT_SENT, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                        }
                        if (UTILS.isNetworkAvailable(getActivity())) {
                            new GetAllCount().execute();
                        } else {
                            showErrorDialog(BUSINESS_CONNECT_NOT_SENT, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                        }
                    }else{
                        int not_authorized = jsonObject.getInt("ErrorCode");
                        Bundle args = new Bundle();
                        args.putInt("not_authorize", not_authorized);

                        showErrorDialog(BUSINESS_CONNECT_REJECT, args, message, null, null, getString(R.string.btn_neutral));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads one page of received invitations for mCompanyID, times the request, and appends the
     * parsed rows to arraylist_bc_received. A non-cancelable progress dialog shows while it runs,
     * and flag_loading is cleared once the reply is handled.
     */
    private class GetBusinessConnectListing extends AsyncTask<Void, Void, Void> {

        private String response = "";
        private String PageNumber;
        ProgressDialog progressDialog;
        /**
         * Request time in nanoseconds, logged in milliseconds, so 250,000,000 ns logs as 250 ms;
         * it stays 0 if the request throws.
         */
        long timeElapsed;
        public GetBusinessConnectListing(long pageNumber) {
            this.PageNumber = String.valueOf(pageNumber);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog=new ProgressDialog(getActivity());
            progressDialog.setTitle(getResources().getString(R.string.progress_title));
            progressDialog.setMessage(getResources().getString(R.string.progress_message));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                long sTime = System.nanoTime();
                List<NameValuePair> parameters = new ArrayList<>();

                parameters.add(new BasicNameValuePair("BusinessConnectID",String.valueOf(mCompanyID)));
                parameters.add(new BasicNameValuePair("PageNumber",PageNumber));
                parameters.add(new BasicNameValuePair("SessionToken",SessionToken));

                response = WebAPIRequest.performRequestAsString(API.BUSINESS_CONNECT_LISTING_RECEIVED_INVITATIONS.URL, "POST", parameters);

                timeElapsed = System.nanoTime() - sTime;

                Log.d(TAG, response.toString());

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
            // flag_loading is reset only after rows are appended, so getNextPageNumber sees the
            // new count before another scroll can ask for a page.
            flag_loading = false;
        }

        private void handleResponse() {

            Log.d(TAG, "response: " + response);

            Log.d(TAG, "Recived Time elapsed: " + timeElapsed / 1000000 + " ms.");
            try {
                if ((response != null) && (response.equalsIgnoreCase(getString(R.string.blank)))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {

                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("JSON OBJECT", "" + jsonObject);

                    String message = jsonObject.getString("ErrorMessage");
                    String status = jsonObject.getString("Status");


                    // Rows are parsed only when Status is the text true. Otherwise the server
                    // message is shown with its ErrorCode for onErrorNeutralButtonClicked.
                    if (status.equals("true")) {

                        Log.d("STATUS==>", "" + status);

                        getConnectsListing(jsonObject);


                    } else {
                        int not_authorized = jsonObject.getInt("ErrorCode");
                        Bundle args = new Bundle();
                        args.putInt("not_authorize", not_authorized);

                        showErrorDialog(BUSINESS_CONNECT_REJECT, args, message, null, null, getString(R.string.btn_neutral));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG,""+e.getMessage());
            }
        }

        /**
         * Stores the reply's received total and appends each listing entry as a
         * ListBusinessConnects. A JSON null listing leaves the list and empty view untouched. A
         * missing key here throws into the outer catch, which only sets the empty view from the
         * rows already held.
         */
        public void getConnectsListing(JSONObject jsonObject) {

            try{

                if (JSONObject.NULL.equals(jsonObject.get("BusinessConnectListing"))) {
                    Log.d("lstValidateCompany", "NULL");
                } else {

                    try {
                        JSONArray companyArray = jsonObject.getJSONArray("BusinessConnectListing");

                        // The total changes only when the reply holds a non-null value; otherwise
                        // the previous total stays and getNextPageNumber keeps using it.
                        if (JSONObject.NULL.equals(jsonObject.get("ReceivedBusinessConnectCount"))) {
                            Log.d("Received Count", "NULL");
                        } else {
                            int receivedCount = jsonObject.getInt("ReceivedBusinessConnectCount");

                            Log.d("Received Count==>", "" + receivedCount);

                            totalBusinessConnectReceivedCount = receivedCount;
                        }

                        // The sent count is read and logged only; it changes no state.
                        if (JSONObject.NULL.equals(jsonObject.get("SentBusinessConnectCount"))) {
                            Log.d("Sent Count", "NULL");
                        } else {
                            int sentCount = jsonObject.getInt("SentBusinessConnectCount");

                            Log.d("Sent Count==>", "" + sentCount);

                        }

                        // With more than ten entries the last one is not added. For example, 11
                        // entries add 10, while 10 entries add 10 and 3 add 3.
                        int count = companyArray.length() > 10 ? companyArray.length() - 1 : companyArray.length();

                        for (int i = 0; i < count; i++) {

                            JSONObject companyObject = companyArray.getJSONObject(i);
                            Log.d("companyObject===>",""+companyObject);

                            ListBusinessConnects listBusinesconnects = new ListBusinessConnects();

                            int businessId = companyObject.getInt("BusinessConnectID");
                            Log.d("BusinessConnectID", ""+businessId);
                            listBusinesconnects.setBusinessConnectID(businessId);


                            String companyName = companyObject.getString("CompanyName");
                            Log.d("CompanyName", ""+companyName);
                            listBusinesconnects.setCompanyName(companyName);

                            String cityName = companyObject.getString("City");
                            Log.d("CityName",""+cityName);
                            listBusinesconnects.setCity(cityName);

                            String stateName = companyObject.getString("State");
                            Log.d("StateName",""+stateName);
                            listBusinesconnects.setState(stateName);

                            String companyLogo = companyObject.getString("ThumbImagePath");
                            Log.d("company logo",""+companyLogo);

                            listBusinesconnects.setCompanyLogo(companyLogo);

                            if (!JSONObject.NULL.equals(companyObject.getString("CompanyRating"))) {
                                String rating = companyObject.getString("CompanyRating");
                                // A rating of the literal text null becomes 0; other text is
                                // parsed as a double and narrowed to float, so 4.5 gives 4.5f. A
                                // non-numeric value throws NumberFormatException, which reaches
                                // the outer catch rather than the JSONException one.
                                listBusinesconnects.setRating((float) (rating.equals("null") ? 0 : Double.parseDouble(rating)));
                            }

                            int selectedCompanyID = companyObject.getInt("CompanyID");
                            Log.d("selectedCompanyID",""+selectedCompanyID);
                            listBusinesconnects.setCompanyID(selectedCompanyID);

                            // A missing or non-boolean flag throws JSONException. The inner catch
                            // then ends the loop, keeping the rows added so far but skipping
                            // updateBusinessConnectList.
                            listBusinesconnects.setIsBusinessConnect(companyObject.getBoolean("IsBusinessConnect"));
                            listBusinesconnects.setIsPortfolioConnect(companyObject.getBoolean("IsPortfolioConnect"));
                            listBusinesconnects.setIsBusinessRelation(companyObject.getBoolean("IsBusinessConnectRelation"));
                            listBusinesconnects.setBusinessConnect(companyObject.getInt("BusinessConnect"));


                            // Each page is appended after the rows already held, so successive
                            // pages build one growing list.
                            arraylist_bc_received.add(listBusinesconnects);

                            Log.d("CustomListViewValuesArr", "" + arraylist_bc_received.get(i).toString());
                        }

                        // Called once after the loop, so the adapter redraws once per page rather
                        // than once per row.
                        updateBusinessConnectList();

                        Log.i("Page No before Updated", "" + PageNumber);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }catch (Exception e){

                // Reached for failures outside the JSONException catch, such as a missing
                // BusinessConnectListing key or an unparsable rating; the empty view follows
                // whatever rows the list holds.
                if (arraylist_bc_received != null  && arraylist_bc_received.size() > 0) {
                    tvEmptyView.setVisibility(View.GONE);
                } else {
                    tvEmptyView.setVisibility(View.VISIBLE);
                }
            }



        }

    }
}
