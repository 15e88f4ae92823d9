/*
 * Loads a company's complaint records from the server and shows them in an expandable list, with
 * totals for pending and resolved amounts. The order of calls matters: onAttach stores the host
 * context and communicator, onCreate reads preferences, and onCreateView sets up the toolbar
 * search, builds the adapter and starts GetDefaulterCompanyList with an empty search. A search
 * action in the toolbar reruns that task with the typed text. When the adapter reports a click
 * through ComplainStatusClicked, complainClickObj starts ComplainStatusTask, and a successful
 * reply reloads the list. Both tasks share the one backing list and adapter, and they report
 * failures through a tag-guarded error dialog.
 */
package com.at.textileduniya;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.at.textileduniya.adapter.MyComplaintExpandableListAdpter;
import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.CommonAlertDialog;
import com.at.textileduniya.components.commons.CommonSuccessDialog;
import com.at.textileduniya.components.commons.ComplainStatusClicked;
import com.at.textileduniya.components.commons.ComponentConfirmationDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.ComplainStatus;
import com.at.textileduniya.models.MyComplain.LstCompanyDefaulter;
import com.at.textileduniya.models.MyComplain.MyComplain;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link MyComplaintsFrag.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class MyComplaintsFrag extends Fragment implements View.OnClickListener, ComponentErrorDialog.onErrorDialogActionListener, ComponentConfirmationDialog.onConfirmationDialogActionListener, CommonAlertDialog.onCommonAlertDialogActionListener, CommonSuccessDialog.onCommonSuccessDialogActionListener, ComplainStatusClicked {

    /**
     * Used as the log tag for the raw server responses that both tasks print.
     */
    private static final String TAG = DefaulterFrag.class.getSimpleName();
    private ExpandableListView defaulterExpandableListView;
    /**
     * Passed to the adapter in init. GetDefaulterCompanyList clears it before each request,
     * refills it after a successful one, and calls notifyDataSetChanged after each change.
     */
    private ArrayList<LstCompanyDefaulter> companyDefaulterArrayList;
    private MyComplaintExpandableListAdpter myComplaintExpandableListAdpter;
    /**
     * Assigned in onAttach by casting the host. A host that does not implement FragCommunicator
     * throws ClassCastException there.
     */
    private FragCommunicator mFragCommunicator;
    private PrefsManager mPrefsManager;
    private TextView tvAmount, tvAmntResolved;
    /**
     * Set to this in onCreate and handed to the adapter as its ComplainStatusClicked callback, so
     * the implementation that runs is this class's complainClickObj.
     */
    private ComplainStatusClicked mComplainStatus;
    /**
     * Saved in onAttach and used by onCreate, init, the toolbar inflater and every session-token
     * lookup. onDetach does not reset it.
     */
    private Context context;

    /**
     * Read only by onButtonPressed, which skips the call while it is null. onDetach sets it back
     * to null.
     */
    private OnFragmentInteractionListener mListener;

    public MyComplaintsFrag() {
        // Required empty public constructor
    }

    /**
     * Factory method; the parameters are not used.
     *
     * @return A new instance of fragment DefaulterListFrag.
     */
    public static DefaulterListFrag newInstance(String param1, String param2) {
        // The fragment built here is a DefaulterListFrag carrying an empty arguments Bundle.
        DefaulterListFrag fragment = new DefaulterListFrag();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are loaded from the context that onAttach saved, which the fragment
        // lifecycle runs before onCreate. The companyid that both tasks send is read from here.
        mPrefsManager = new PrefsManager();
        mPrefsManager.getPrefs(context);
        mComplainStatus = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_complaints, container, false);
        // init must run before getDefaulterCompanyList, because that task's onPreExecute clears
        // the list and notifies the adapter that init creates.
        updateToolBar();
        init(view);
        // An empty search string asks for the full, unfiltered list.
        getDefaulterCompanyList("");
        return view;
    }

    private void getDefaulterCompanyList(String s) {
        // With no network, no request is sent and the code-1 error dialog appears. Otherwise the
        // stored company id (default empty) and the search text become the task's params[0] and
        // params[1].
        if (UTILS.isNetworkAvailable(getActivity()))
            new GetDefaulterCompanyList().execute(mPrefsManager.getString("companyid", ""), s);
        else
            showErrorDialog(1, null
                    , getString(R.string.no_internet_connection)
                    , null, null, getString(R.string.btn_neutral));
    }


    private void init(View view) {

        defaulterExpandableListView = (ExpandableListView) view.findViewById(R.id.eLDefaulter);
        // Null indicators remove the default expand and collapse arrows from groups and children.
        defaulterExpandableListView.setGroupIndicator(null);
        defaulterExpandableListView.setChildIndicator(null);

        tvAmount = (TextView) view.findViewById(R.id.tvAmount);
        tvAmntResolved = (TextView) view.findViewById(R.id.tvAmntResolved);

        companyDefaulterArrayList = new ArrayList<LstCompanyDefaulter>();
        // The adapter is built once per view. Later loads replace only the contents of
        // companyDefaulterArrayList.
        myComplaintExpandableListAdpter = new MyComplaintExpandableListAdpter(context, companyDefaulterArrayList, mFragCommunicator, this, mComplainStatus);
        defaulterExpandableListView.setAdapter(myComplaintExpandableListAdpter);
        // keep only one group expanded at a time
        defaulterExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // For example, with four groups and group 2 just expanded, the loop collapses
                // groups 0, 1 and 3, so at most one group stays open.
                int len = myComplaintExpandableListAdpter.getGroupCount();
                for (int i = 0; i < len; i++) {
                    if (i != groupPosition) {
                        defaulterExpandableListView.collapseGroup(i);
                    }
                }
            }
        });
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mFragCommunicator = (FragCommunicator) context;
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only mListener is cleared here. mFragCommunicator and context keep their references.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void complainClickObj(String defaulterCompanyId) {
        // Sends a status change for the clicked entry: params[0] is this user's company id from
        // preferences and params[1] is the defaulter company id from the caller. With no network,
        // the code-1 dialog appears instead.
        if (UTILS.isNetworkAvailable(getActivity()))
            new ComplainStatusTask().execute(mPrefsManager.getString("companyid", ""), defaulterCompanyId);
        else
            showErrorDialog(1, null
                    , getString(R.string.no_internet_connection)
                    , null, null, getString(R.string.btn_neutral));
    }

    private class ComplainStatusTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog pdLoading;
        private String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it blocks input until onPostExecute dismisses it.
            pdLoading = new ProgressDialog(getContext());
            pdLoading.setTitle("Please Wait..");
            pdLoading.setMessage("Loading...");
            pdLoading.setCancelable(false);
            pdLoading.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("ByCompanyID", params[0]));
            nameValuePairs.add(new BasicNameValuePair("SessionToken", UTILS.getSessionToken(context)));
            nameValuePairs.add(new BasicNameValuePair("DefaulterCompanyID", params[1]));
            // Runs on the background thread. The result goes to the UI thread through the response
            // field, which onPostExecute reads only after this method returns.
            response = WebAPIRequest.performRequestAsString(API.COMPLAINTS_STATUS.URL, "POST", nameValuePairs);
            Log.d(TAG, "response: " + response.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The isShowing check keeps dismiss from running on a dialog that is already closed.
            if (pdLoading.isShowing()) {
                pdLoading.dismiss();
            }
            handleComplainStatus();
        }

        private void handleComplainStatus() {
            Log.d(TAG, response.toString());
            try {
                // A reply equal to R.string.blank, ignoring case, counts as no reply and shows the
                // code-2 dialog.
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null
                            , getString(R.string.no_response_from_server)
                            , null, null, getString(R.string.btn_neutral));
                } else {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ComplainStatus>() {
                    }.getType();
                    ComplainStatus complainStatus = gson.fromJson(response, type);
                    // The status is compared as text, so "true" and "TRUE" both count as success.
                    // If getStatus() returns null, toString() throws and the catch shows the
                    // code-2 dialog.
                    if (complainStatus.getStatus().toString().equalsIgnoreCase("true")) {

                        // reload the list after the status change
                        if (UTILS.isNetworkAvailable(getActivity()))
                            new GetDefaulterCompanyList().execute(mPrefsManager.getString("companyid", ""), "");
                        else
                            showErrorDialog(1, null
                                    , getString(R.string.no_internet_connection)
                                    , null, null, getString(R.string.btn_neutral));

                    } else {
                        // A false status shows the server's own error message with request code 3
                        // and a not_authorize extra of 0. Concatenating with "" turns a null
                        // message into the text "null".
                        Bundle extra = new Bundle();
                        extra.putInt("not_authorize", 0);
                        showErrorDialog(3, extra, "" + complainStatus.getErrorMessage(), null, null, getString(R.string.btn_neutral));
                    }
                }

            } catch (Exception c) {
                // Any exception in the parsing or dialog code, including malformed JSON from Gson,
                // falls back to the code-2 no-response dialog.
                c.printStackTrace();
                showErrorDialog(2, null
                        , getString(R.string.no_response_from_server)
                        , null, null, getString(R.string.btn_neutral));
            }
        }
    }


    public void updateToolBar() {

        // updateDrawerToggle runs both before and after the custom view is installed, and each
        // call only asks the host to show the drawer toggle.
        updateDrawerToggle();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so layout_* attributes on the layout's root are not applied
        // when it becomes the action bar's custom view.
        View customView = inflater.inflate(R.layout.toolbar_custom, null);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBarsupport = activity.getSupportActionBar();
        actionBarsupport.setDisplayHomeAsUpEnabled(true);
        actionBarsupport.setDisplayShowCustomEnabled(true);
        actionBarsupport.setDisplayShowTitleEnabled(false);
        actionBarsupport.setCustomView(customView);

        EditText tvHold = (EditText) customView.findViewById(R.id.etCustom);
        tvHold.setHint(getString(R.string.btn_search));

        tvHold.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action triggers a new fetch. Returning false for other
                // actions leaves them to the EditText's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Surrounding spaces are trimmed, so "  silk " is sent as "silk", and a blank
                    // field reloads the full list.
                    String textToRefine = v.getText().toString().trim();
                    getDefaulterCompanyList(textToRefine);
                    UTILS.hideKb(context, v);
                    return true;
                }
                return false;
            }
        });

        updateDrawerToggle();
    }

    public void updateDrawerToggle() {
        mFragCommunicator.updateDrawerToggleVisibility(true);
    }

    private void showErrorDialog(final int reqCode, Bundle extra
            , String dialogMessage
            , String positiveBtnText
            , String negativeBtnText, String neutralButtonText) {
        // The tag check finds at most one dialog tagged error_dialog. An error raised while such a
        // fragment is found is dropped, not queued.
        if (!hasExistingPopup("error_dialog")) {
            DialogFragment newFragment =
                    ComponentErrorDialog.newInstance(false, reqCode, extra, dialogMessage
                            , positiveBtnText
                            , negativeBtnText, neutralButtonText);
            // The target fragment and reqCode are recorded on the dialog, so it can identify which
            // request opened it.
            newFragment.setTargetFragment(this, reqCode);
            newFragment.show(getFragmentManager().beginTransaction(), "error_dialog");
        }
    }

    private void showSuccessDialog(int reqCode, Bundle extra, String dialogMessage, String dialogHeaderMessage, String dialogFooterMessage) {

        // Uses the same tag guard as showErrorDialog, under the separate tag success_dialog.
        if (!hasExistingPopup("success_dialog")) {
            DialogFragment newFragment =
                    CommonSuccessDialog.newInstance(false, reqCode, extra, dialogMessage
                            , dialogHeaderMessage, dialogFooterMessage);
            newFragment.setTargetFragment(this, reqCode);
            newFragment.show(getFragmentManager().beginTransaction(), "success_dialog");
        }
    }


    private class GetDefaulterCompanyList extends AsyncTask<String, Void, Void> {
        private ProgressDialog pdLoading;
        private String response = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading = new ProgressDialog(getContext());
            pdLoading.setTitle("Please Wait..");
            pdLoading.setMessage("Loading...");
            pdLoading.setCancelable(false);
            pdLoading.show();
            // The list is emptied before the request starts, so a failed load leaves it empty
            // rather than showing stale rows.
            companyDefaulterArrayList.clear();
            myComplaintExpandableListAdpter.notifyDataSetChanged();

        }

        @Override
        protected Void doInBackground(String... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("ByCompanyID", params[0]));
            nameValuePairs.add(new BasicNameValuePair("SessionToken", UTILS.getSessionToken(context)));
            // SearchParameter carries the toolbar text. It is empty for the first load and for
            // every reload after a status change.
            nameValuePairs.add(new BasicNameValuePair("SearchParameter", params[1]));
            response = WebAPIRequest.performRequestAsString(API.MY_COMPLAINTS.URL, "POST", nameValuePairs);
            Log.d(TAG, "response: " + response.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pdLoading.isShowing()) {
                pdLoading.dismiss();
            }
            handleResponseCompnyList();
        }

        private void handleResponseCompnyList() {
            Log.d(TAG, response.toString());
            try {
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null
                            , getString(R.string.no_response_from_server)
                            , null, null, getString(R.string.btn_neutral));
                } else {
                    Gson gson = new Gson();
                    Type type = new TypeToken<MyComplain>() {
                    }.getType();
                    MyComplain dataListDefaulter = gson.fromJson(response, type);
                    if (dataListDefaulter.getStatus().toString().equalsIgnoreCase("true")) {

                        String huntTitle = String.format(getString(R.string.people_found), "" + dataListDefaulter.getTotalPeopleCount());
                        int indexOfAnd = huntTitle.indexOf(" ");

                        // Both totals appear exactly as the model returns them, with no number
                        // formatting.
                        tvAmount.setText("" + dataListDefaulter.getTotalPendingAmount());
                        tvAmntResolved.setText("" + dataListDefaulter.getTotalResolveAmount());

                        // A null or empty company list leaves the cleared list empty.
                        // notifyDataSetChanged still runs, so the adapter redraws an empty list.
                        if (dataListDefaulter.getLstCompanyDefaulter() != null && dataListDefaulter.getLstCompanyDefaulter().size() > 0) {
                            companyDefaulterArrayList.addAll(dataListDefaulter.getLstCompanyDefaulter());
                        }
                        myComplaintExpandableListAdpter.notifyDataSetChanged();
                    } else {
                        Bundle extra = new Bundle();
                        extra.putInt("not_authorize", 0);
                        // Unlike ComplainStatusTask, a false status here shows the generic
                        // no-response text rather than a message from the server.
                        showErrorDialog(3, extra, "" + getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                    }
                }
            } catch (Exception c) {
                c.printStackTrace();
                showErrorDialog(2, null
                        , getString(R.string.no_response_from_server)
                        , null, null, getString(R.string.btn_neutral));
            }
        }
    }

    /**
     * None of the dialog callbacks check reqcode or extra, so the dialogs opened with codes 1, 2
     * and 3 only display their message.
     */
    @Override
    public void onNeutralButtonClicked(int reqcode, Bundle extra) {

    }

    @Override
    public void onPostiveButtonClicked(int reqcode, Bundle extra) {

    }

    @Override
    public void onNegativeButtonClicked(int reqcode, Bundle extra) {

    }

    @Override
    public void onSuccessPositiveButtonClicked(int reqcode, Bundle extra) {

    }

    @Override
    public void onSuccessNegativeButtonClicked(int reqcode, Bundle extra) {

    }

    @Override
    public void onAlertPositiveButtonClicked(int reqcode, Bundle extra) {

    }

    @Override
    public void onAlertNegativeButtonClicked(int reqcode, Bundle extra) {

    }

    @Override
    public void onErrorPostiveButtonClicked(int reqcode, Bundle extra) {

    }

    @Override
    public void onErrorNeutralButtonClicked(int reqcode, Bundle extra) {

    }

    @Override
    public void onErrorNegativeButtonClicked(int reqcode, Bundle extra) {

    }

    private boolean hasExistingPopup(String tag) {
        // Searches this fragment's FragmentManager by tag. A true result means a fragment with
        // that tag is currently added.
        android.support.v4.app.FragmentManager fragmentManager = this.getFragmentManager();
        android.support.v4.app.Fragment fragment = fragmentManager.findFragmentByTag(tag);
        return (fragment != null);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
