/*
 * Hosts three tabs (business connects, received invitations and sent invitations) in a
 * FragmentTabHost and keeps counter badges on the two invitation tabs in step with counts fetched
 * from the server. Choosing a tab, or the fragment becoming visible, posts a MessageEvent on the
 * bus tied to the current tab. GetBusinessConnectCount posts the company id and session token,
 * stores the received and sent counts in preferences, redraws the badges and broadcasts
 * "businessconnect", which the local receiver answers by redrawing them from the same preferences.
 * Server errors open one ComponentErrorDialog at a time, and error code -109 clears preferences
 * and returns to LoginActivity.
 */
package com.at.textileduniya;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.BusinessConnectBus;
import com.at.textileduniya.models.BusinessConnectRecivedBus;
import com.at.textileduniya.models.BusinessConnectSentBus;
import com.at.textileduniya.models.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Implements the error dialog listener so button clicks from dialogs opened by showErrorDialog
 * come back here; only the neutral button has any effect.
 */
public class BusinessConnectMain extends Fragment implements ComponentErrorDialog.onErrorDialogActionListener {

    private static final String TAG = "BusinessConnectMain";
    private FragmentTabHost mTabHost;
    BusinessConnectFrag mBusinessConnectFrag;
    BusinessConnectReceivedInvitationsFrag mBusinessConnectReceivedInvitationsFrag;
    BusinessConnectSentInvitationsFrag mBusinessConnectSentInvitationsFrag;
    private String message;
    private Dialog dialog;
    private Typeface typeRegular, typeButtonBold;
    private PrefsManager mPrefs;
    private String mCompanyID;
    /**
     * Count shown on the first tab's badge; at 0, as here, getTabIndicator hides that badge.
     */
    private int mTotalCount = 0;
    /**
     * Filled from the server reply in handleResponse; on the first init both are still 0, so both
     * invitation badges start hidden.
     */
    private int mReceivedCount;
    private int mSentCount;
    private String SessionToken;

    private ImageView ivReceivedCount;
    private ImageView ivSentCount;
    /**
     * Index of the tab to open, read from the arguments in init and reset to 0 on every tab
     * change.
     */
    int subredirect = 0;
    /**
     * Becomes true the first time the fragment is reported visible and stays true for this
     * instance.
     */
    boolean isBusinessConnectLoad = false;
    /**
     * Stays true unless setUserVisibleHint reports visibility before the view exists; init then
     * runs the deferred refresh, and onDestroyView sets it back to true.
     */
    private boolean isViewShown = true;

    //refreshes the counter badges when the stored counts change
    private BroadcastReceiver UpdateBusinessCount = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "Receive Broadcast");

            // Reads the counts from preferences rather than from the intent, so it shows whatever
            // handleResponse last stored.
            int mReceived = mPrefs.getInt("businesscountreceived", 0);
            int mSent = mPrefs.getInt("businesscountsent", 0);

            // INVISIBLE keeps the badge's space in the tab layout instead of removing it.
            if (mReceived > 0) {
                ivReceivedCount.setVisibility(View.VISIBLE);
            } else {
                ivReceivedCount.setVisibility(View.INVISIBLE);
            }
            if (mSent > 0) {
                ivSentCount.setVisibility(View.VISIBLE);
            } else {
                ivSentCount.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_business_main, container, false);

        mPrefs = new PrefsManager();
        mBusinessConnectFrag = new BusinessConnectFrag();
        mBusinessConnectReceivedInvitationsFrag = new BusinessConnectReceivedInvitationsFrag();
        mBusinessConnectSentInvitationsFrag = new BusinessConnectSentInvitationsFrag();
        init(view);
        return view;
    }

    public void init(View view) {

        Log.d("INIT", "CALLED");
        // The preferences must be loaded with getPrefs before companyid is read from them.
        mPrefs.getPrefs(getActivity().getApplicationContext());
        mCompanyID = mPrefs.getString("companyid","");
        Log.d("companyid==>",mCompanyID);
        // getArguments() must not be null here; a missing subredirect key yields 0, the first tab.
        subredirect = getArguments().getInt("subredirect");
        SessionToken = UTILS.getSessionToken(getActivity().getApplicationContext());

        mTabHost = (FragmentTabHost) view.findViewById(android.R.id.tabhost);
        // setup binds the tab host to the child fragment manager and the realtabcontent container,
        // and must run before any tab is added.
        mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);

        typeRegular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        typeButtonBold = Typeface.createFromAsset(getActivity().getAssets(), "ProximaNova-Bold_0.otf");

        // Tabs are added by class with null arguments, so the tab host creates each tab's fragment
        // itself; this order fixes the indexes 0, 1 and 2 used below and in the tab listener.
        mTabHost.addTab(mTabHost.newTabSpec("BusinessConnect").setIndicator(getTabIndicator(mTabHost.getContext(), mTotalCount, "Business Connects", "tab1")), BusinessConnectFrag.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("InvitationsReceived").setIndicator(getTabIndicator(mTabHost.getContext(), mReceivedCount, "Invitations Received", "tab2")), BusinessConnectReceivedInvitationsFrag.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("InvitationsSent").setIndicator(getTabIndicator(mTabHost.getContext(), mSentCount, "Invitations Sent", "tab3")), BusinessConnectSentInvitationsFrag.class, null);

        // The badge views are found by child index, so they depend on the addTab order above;
        // UpdateCountUI and the receiver toggle only these two views.
        ivReceivedCount = (ImageView) mTabHost.getTabWidget().getChildAt(1).findViewById(R.id.ivCounter);
        ivSentCount = (ImageView) mTabHost.getTabWidget().getChildAt(2).findViewById(R.id.ivCounter);

        // The first tab starts highlighted and the other two unhighlighted, matching the tab
        // host's initial current tab 0.
        mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.register_button_focused);
        mTabHost.getTabWidget().getChildAt(1).setBackgroundColor(getResources().getColor(R.color.resister_step_unhighlight));
        mTabHost.getTabWidget().getChildAt(2).setBackgroundColor(getResources().getColor(R.color.resister_step_unhighlight));

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabID) {
                try {
                    // Any tab change drops the requested start tab and removes the key extra from
                    // the activity's intent.
                    subredirect = 0;
                    getActivity().getIntent().removeExtra("key");
                    // Each branch highlights the chosen tab, unhighlights the other two and posts
                    // a MessageEvent on that tab's bus 500 ms later; the IDs must match the
                    // newTabSpec tags above.
                    if (tabID.equals("BusinessConnect")) {
                        mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.register_button_focused);
                        mTabHost.getTabWidget().getChildAt(1).setBackgroundColor(getResources().getColor(R.color.resister_step_unhighlight));
                        mTabHost.getTabWidget().getChildAt(2).setBackgroundColor(getResources().getColor(R.color.resister_step_unhighlight));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BusinessConnectBus.getInstance().post(new MessageEvent());
                            }
                        }, 500);
                    } else if (tabID.equals("InvitationsReceived")) {
                        mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.register_button_focused);
                        mTabHost.getTabWidget().getChildAt(0).setBackgroundColor(getResources().getColor(R.color.resister_step_unhighlight));
                        mTabHost.getTabWidget().getChildAt(2).setBackgroundColor(getResources().getColor(R.color.resister_step_unhighlight));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BusinessConnectRecivedBus.getInstance().post(new MessageEvent());
                            }
                        }, 500);
                    } else if (tabID.equals("InvitationsSent")) {
                        mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.register_button_focused);
                        mTabHost.getTabWidget().getChildAt(0).setBackgroundColor(getResources().getColor(R.color.resister_step_unhighlight));
                        mTabHost.getTabWidget().getChildAt(1).setBackgroundColor(getResources().getColor(R.color.resister_step_unhighlight));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BusinessConnectSentBus.getInstance().post(new MessageEvent());
                            }
                        }, 500);
                    }
                } catch (Exception e) {
                    // Any exception here is printed and appended to the app log instead of
                    // propagating.
                    e.printStackTrace();
                    UTILS.appendLog(e.toString());
                }
            }
        });

        // Runs only when setUserVisibleHint found the fragment visible before its view existed: it
        // posts on the current tab's bus after 500 ms and fetches the counts.
        if (!isViewShown) {
            if (UTILS.isNetworkAvailable(getActivity())) {

                int selected = mTabHost.getCurrentTab();

                if(selected == 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BusinessConnectBus.getInstance().post(new MessageEvent());
                        }
                    }, 500);
                } else if(selected == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BusinessConnectRecivedBus.getInstance().post(new MessageEvent());
                        }
                    }, 500);
                } else if( selected == 2) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BusinessConnectSentBus.getInstance().post(new MessageEvent());
                        }
                    }, 500);
                }
                new GetBusinessConnectCount().execute();
            } else {
                // Request code 1 carries no data bundle, so onErrorNeutralButtonClicked does
                // nothing for it.
                showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
            }
        }

        // Called after the listener is set. TabHost ignores an index equal to the current tab or
        // out of range, so with subredirect 0 the listener does not fire; with 2 it fires for
        // InvitationsSent, resets subredirect to 0 and posts on the sent bus after 500 ms.
        mTabHost.setCurrentTab(subredirect);
    }

    /**
     * Inflates one tab's label with the title in the regular typeface; because the count check
     * runs after the tab1 check, the badge ends up visible only for a count above 0, e.g. 0 hides
     * it and 3 shows it.
     */
    private View getTabIndicator(Context context, int count, String title, String tagOfView) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout1, null);
        ImageView tv = (ImageView) view.findViewById(R.id.ivCounter);
        TextView tvTab = (TextView) view.findViewById(R.id.tvTabsText);

        tvTab.setText(title);
        tvTab.setTypeface(typeRegular);
        if (tagOfView.equals("tab1")) {
            tv.setVisibility(View.INVISIBLE);
        }
        if (count > 0) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Fetches the received and sent invitation counts for this company; a new instance runs on
     * each refresh, and a non-cancelable progress dialog stays up from onPreExecute until
     * onPostExecute.
     */
    private class GetBusinessConnectCount extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progressDialog;
        /**
         * Keeps its initial value if the request throws.
         */
        private String response = "";

        @Override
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
            try {

                // Sends the company id as BusinessConnectID together with the session token as
                // POST parameters.
                List<NameValuePair> parameters = new ArrayList<>();
                parameters.add(new BasicNameValuePair("BusinessConnectID", String.valueOf(mCompanyID)));
                parameters.add(new BasicNameValuePair("SessionToken", SessionToken));

                Log.d(TAG, "PARAMETERS: BusinessConnectID=" + String.valueOf(mCompanyID));

                response = WebAPIRequest.performRequestAsString(API.BUSINESS_CONNECT_TOTAL_COUNTS.URL, "POST", parameters);

                Log.d(TAG, "RESPONSE: " + response.toString());

            } catch (Exception e) {
                // Request errors are only printed; response keeps its previous value and
                // onPostExecute still runs.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The progress dialog is dismissed on the main thread before the reply is handled.
            progressDialog.dismiss();
            handleResponse();
        }

        private void handleResponse() {
            try {
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    // Request code 2 carries no bundle, so onErrorNeutralButtonClicked ignores it.
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {
                    JSONObject jObj = new JSONObject(response);
                    String msg = jObj.getString("ErrorMessage");
                    String stats = jObj.getString("Status");
                    // A "true" Status needs no action; any other Status with a non-null ErrorCode
                    // opens dialog 3 with that code under not_authorize, which
                    // onErrorNeutralButtonClicked checks for -109.
                    if (stats.equals("true")) {
                    } else {
                        if (!JSONObject.NULL.equals(jObj.get("ErrorCode"))) {
                            int errorCode = jObj.getInt("ErrorCode");
                            Bundle bundle = new Bundle();
                            bundle.putInt("not_authorize", errorCode);
                            showErrorDialog(3, bundle, msg, null, null, getString(R.string.btn_neutral));}
                    }

                    // Counts are read whatever the Status was; a JSON null keeps the previous
                    // field value, while a missing key makes get throw, which ends handling before
                    // the badges are redrawn.
                    if (!JSONObject.NULL.equals(jObj.get("ReceivedBusinessConnectCount"))) {
                        mReceivedCount = jObj.getInt("ReceivedBusinessConnectCount");
                    }
                    if (!JSONObject.NULL.equals(jObj.get("SentBusinessConnectCount"))) {
                        mSentCount = jObj.getInt("SentBusinessConnectCount");
                    }

                    // Both counts are written between editPrefs and commitPrefs so that
                    // UpdateCountUI and the receiver, which read only preferences, see the new
                    // values.
                    mPrefs.getPrefs(getActivity().getApplicationContext());
                    mPrefs.editPrefs();
                    mPrefs.putInt("businesscountreceived", mReceivedCount);
                    mPrefs.putInt("businesscountsent", mSentCount);
                    mPrefs.commitPrefs();
                }
                // Also reached for a blank reply, in which case the badges are redrawn from the
                // counts already stored.
                UpdateCountUI();
                Intent intent = new Intent("businessconnect");
                // While this fragment is resumed the broadcast reaches UpdateBusinessCount, as
                // well as any other receiver registered for the businessconnect action.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "exc " + e.getMessage());
            }
        }

    }

    /**
     * Shows at most one dialog tagged error_dialog at a time: while one is in the fragment
     * manager, later calls are dropped, so a no-internet dialog already showing suppresses a later
     * server error. This fragment becomes the dialog's target with the same request code.
     */
    private void showErrorDialog(int requestCode, Bundle data, String message, String positiveButton, String negativeButton, String neutralButton) {
        if (!hasExistingPopup("error_dialog")) {
            DialogFragment popupDialog = ComponentErrorDialog.newInstance(false, requestCode, data, message, positiveButton, negativeButton, neutralButton);
            popupDialog.setTargetFragment(this, requestCode);
            popupDialog.show(getFragmentManager().beginTransaction(), "error_dialog");
        }
    }

    @Override
    public void onErrorPostiveButtonClicked(int requestCode, Bundle data) {
    }

    @Override
    public void onErrorNegativeButtonClicked(int requestCode, Bundle data) {

    }

    @Override
    public void onErrorNeutralButtonClicked(int requestCode, Bundle data) {
        // Only dialogs opened with a bundle get past this check, which in this class means request
        // code 3.
        if (data != null) {
            // -109: session is no longer authorised, so log the user out
            if (data.getInt("not_authorize") == -109) {
                // The preferences are cleared and committed before LoginActivity starts, and the
                // current activity is finished so going back does not return to it.
                mPrefs.getPrefs(getActivity().getApplicationContext());
                mPrefs.editPrefs();
                mPrefs.clearAllPrefs();
                mPrefs.commitPrefs();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }
        }
    }

    private boolean hasExistingPopup(String tag) {
        // Looks in getFragmentManager(), the same manager showErrorDialog uses.
        return getFragmentManager().findFragmentByTag(tag) != null;
    }

    /**
     * Applies the same rule as the receiver: each badge shows when its stored count is above 0,
     * e.g. received 2 and sent 0 shows only the received badge; init must have found both badge
     * views first.
     */
    private void UpdateCountUI() {

        int mReceived = mPrefs.getInt("businesscountreceived", 0);
        int mSent = mPrefs.getInt("businesscountsent", 0);

        if (mReceived > 0) {
            ivReceivedCount.setVisibility(View.VISIBLE);
        } else {
            ivReceivedCount.setVisibility(View.INVISIBLE);
        }
        if (mSent > 0) {
            ivSentCount.setVisibility(View.VISIBLE);
        } else {
            ivSentCount.setVisibility(View.INVISIBLE);
        }
        Log.d(TAG, "UPDATE : " + mReceived + " - " + mSent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(UpdateBusinessCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume. The matching unregister is in onPause.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(UpdateBusinessCount, new IntentFilter("businessconnect"));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated");
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Log.d(TAG, "onPrepareOptionsMenu");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by the activity or other fragments first, so only the search menu
        // shows while this fragment adds to the menu.
        menu.clear();
        inflater.inflate(R.menu.search,menu);
    }

    /**
     * Builds a titleless dialog on a transparent window background telling a guest to sign in;
     * touching outside does not close it. OK opens LoginActivity and finishes the current
     * activity, Cancel only dismisses, and the typefaces come from init.
     */
    public void showGuestDialog() {

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.guest_user_alert_for_signin);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView title = (TextView) dialog.findViewById(R.id.tvComplete);
        message = getString(R.string.guest_user_business_connect);
        title.setText(message);

        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        btnOk.setTypeface(typeButtonBold);

        title.setTypeface(typeRegular);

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
                dialog.dismiss();
                Intent intentLogin = new Intent(getActivity(), LoginActivity.class);
                startActivity(intentLogin);
                getActivity().finish();
            }
        });
        dialog.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // With a view, the refresh happens at once: it posts on the current tab's bus with no
        // delay and fetches counts. Without a view it sets isViewShown to false, so init does the
        // same work once the view is built, with the 500 ms delay.
        if (isVisibleToUser) {

            if (getView() != null) {
                isViewShown = true;
                if (UTILS.isNetworkAvailable(getActivity())) {

                    int selected = mTabHost.getCurrentTab();

                    if(selected == 0) {
                        BusinessConnectBus.getInstance().post(new MessageEvent());
                    } else if(selected == 1) {
                        BusinessConnectRecivedBus.getInstance().post(new MessageEvent());
                    } else if( selected == 2) {
                        BusinessConnectSentBus.getInstance().post(new MessageEvent());
                    }

                    new GetBusinessConnectCount().execute();
                } else {
                    showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                }
            } else {
                isViewShown = false;
            }
        }

        // isBusinessConnectLoad flips to true on the first visible call and is not reset here.
        if (isVisibleToUser) {
            if (!isBusinessConnectLoad) {
                isBusinessConnectLoad = true;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Resets isViewShown so a recreated view skips the deferred refresh in init unless
        // visibility is reported again before it exists.
        isViewShown = true;
        super.onDestroyView();
    }
}
