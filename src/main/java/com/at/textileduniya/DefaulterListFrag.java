/*
 * Shows a searchable list of companies flagged as defaulters, with totals for people found,
 * pending amount and resolved amount. onAttach stores the host context and FragCommunicator, and
 * onCreateView needs both before it builds the custom search toolbar and the expandable list
 * adapter; it then fires a search with an empty term. Every search, whether that first one or one
 * from the toolbar's IME search action, runs GetDefaulterCompanyList. The task clears the shared
 * companyDefaulterArrayList on the UI thread, posts the term and session token in the background,
 * and refills the list and summary views from the parsed JSON. No-network and failed responses are
 * shown through a single tagged error dialog.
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
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.CommonAlertDialog;
import com.at.textileduniya.components.commons.CommonSuccessDialog;
import com.at.textileduniya.components.commons.CompanyDefaulterExpandableListAdpter;
import com.at.textileduniya.components.commons.ComponentConfirmationDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.Defaulter.DefaulterCompanyList;
import com.at.textileduniya.models.Defaulter.LstCompanyDefaulter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements the error, confirmation, alert and success dialog listener interfaces so it can be
 * the target fragment of those dialogs; every callback body here is empty, so closing a dialog
 * triggers nothing further in this fragment.
 */
public class DefaulterListFrag extends Fragment implements View.OnClickListener, ComponentErrorDialog.onErrorDialogActionListener, ComponentConfirmationDialog.onConfirmationDialogActionListener, CommonAlertDialog.onCommonAlertDialogActionListener, CommonSuccessDialog.onCommonSuccessDialogActionListener {

    private ExpandableListView defaulterExpandableListView;
    private OnFragmentInteractionListener mListener;

    /**
     * Backing list shared by reference with the adapter; the task clears and refills this same
     * instance rather than replacing it, which is why notifyDataSetChanged alone refreshes the
     * screen.
     */
    private ArrayList<LstCompanyDefaulter> companyDefaulterArrayList;
    private CompanyDefaulterExpandableListAdpter companyDefaulterExpandableListAdpter;

    /**
     * Summary views, written only when a response parses and reports a true status.
     */
    private TextView tvNoOfPeople, tvAmount, tvAmntResolved;

    private static final String TAG = DefaulterFrag.class.getSimpleName();

    /**
     * Assigned in onAttach from the host, which must implement FragCommunicator; used for drawer
     * visibility, fragment replacement and passed to the adapter.
     */
    private FragCommunicator mFragCommunicator;

    /**
     * Host context captured in onAttach; used for the adapter, the layout inflater, the progress
     * dialog, preferences and the session token.
     */
    private Context context;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static DefaulterListFrag newInstance(String param1, String param2) {
        DefaulterListFrag fragment = new DefaulterListFrag();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public DefaulterListFrag() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UTILS.sendTrackingToGoogleAnalytics(getActivity(), getString(R.string.defaulter));
        // Created here, before onCreateView builds the adapter around it, so the adapter is never
        // given a null list.
        companyDefaulterArrayList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_defaulter_list, container, false);

        // Both calls depend on context and mFragCommunicator, which onAttach has already set by
        // the time the view is created.
        updateToolBar();
        init(view);

        // Loads as soon as the view exists; the toolbar search later reruns the same request with
        // the typed text.
        getDefaulterCompanyList("");

        return view;
    }

    /**
     * Code 1 marks the no-connection case. Each call starts an independent task that clears and
     * then refills the shared list.
     */
    private void getDefaulterCompanyList(String strSearch) {

        if (UTILS.isNetworkAvailable(getActivity())) {

            new GetDefaulterCompanyList().execute(strSearch);

        } else {
            showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
        }
    }


    private void init(View view) {

        defaulterExpandableListView = (ExpandableListView) view.findViewById(R.id.eLDefaulter);
        // Passing null removes the default expand and collapse arrows from groups and children.
        defaulterExpandableListView.setGroupIndicator(null);
        defaulterExpandableListView.setChildIndicator(null);


        tvNoOfPeople = (TextView) view.findViewById(R.id.tvNoOfPeople);
        tvAmount = (TextView) view.findViewById(R.id.tvAmount);
        tvAmntResolved = (TextView) view.findViewById(R.id.tvAmntResolved);

        ImageView iv = (ImageView) view.findViewById(R.id.ivAddbtn);
        iv.setOnClickListener(this);

        // The adapter holds the same list instance, so later clear and addAll calls on
        // companyDefaulterArrayList are exactly what it displays.
        companyDefaulterExpandableListAdpter = new CompanyDefaulterExpandableListAdpter(context, companyDefaulterArrayList, mFragCommunicator, this);
        defaulterExpandableListView.setAdapter(companyDefaulterExpandableListAdpter);

        // Keep only one group expanded at a time
        defaulterExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every group except the one just opened; for example, with four groups
                // and group 2 expanded, groups 0, 1 and 3 are collapsed.
                int count = companyDefaulterExpandableListAdpter.getGroupCount();
                for (int position = 0; position < count; position++) {
                    if (position != groupPosition)
                        defaulterExpandableListView.collapseGroup(position);
                }
            }
        });

    }


    /**
     * Forwards the URI only when a listener is set; otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement FragCommunicator.
        mFragCommunicator = (FragCommunicator) context;
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {

        // Opens the disclaimer with isFromHome false; accepting it there leads to DefaulterFrag,
        // and declining pops the back stack.
        if (v.getId() == R.id.ivAddbtn) {
            DisclaimerFrag disclaimerFrag = DisclaimerFrag.getInstance(false);

            mFragCommunicator.replaceFragment(disclaimerFrag, true);
        }
    }

    /**
     * Replaces the action bar title with a custom view holding a search field. A new view is
     * inflated on each call, so the previous field and its listener are discarded with the old
     * custom view.
     */
    public void updateToolBar() {
        updateDrawerToggle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View actionBarView = inflater.inflate(R.layout.toolbar_custom, null);

        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        bar.setDisplayHomeAsUpEnabled(true);

        bar.setDisplayShowCustomEnabled(true);

        bar.setDisplayShowTitleEnabled(false);

        bar.setCustomView(actionBarView);

        // Looked up as an EditText but kept as a TextView, since only TextView methods are used.
        final TextView etSearch = (EditText) actionBarView.findViewById(R.id.etCustom);
        etSearch.setHint(getString(R.string.btn_search));

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the IME search action triggers a request and returns true to consume it;
                // any other action returns false so the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Trimmed before sending, so "  abc " is sent as "abc", and an empty field
                    // repeats the initial empty-term load.
                    String strSearch = v.getText().toString().trim();

                    getDefaulterCompanyList(strSearch);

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

    /**
     * Listener Callbacks
     */


    @Override
    public void onErrorPostiveButtonClicked(int task, Bundle param) {

    }

    @Override
    public void onErrorNegativeButtonClicked(int task, Bundle param) {

    }

    @Override
    public void onErrorNeutralButtonClicked(int task, Bundle param) {

    }

    /**
     * ERROR DIALOG
     *
     * @param code
     * @param param
     * @param message
     * @param positiveBtnText
     * @param negativeBtnText
     * @param neutralBtnText
     */
    private void showErrorDialog(int code, Bundle param, String message, String positiveBtnText, String negativeBtnText, String neutralBtnText) {
        // The tag lookup allows only one error dialog at a time; an error raised while one is
        // showing is dropped. Codes used here: 1 for no connection, 2 for an empty or unparseable
        // response, 3 for a non-true status.
        if (!hasExistingPopup("error_dialog")) {
            DialogFragment dialogFragment = ComponentErrorDialog.newInstance(false, code, param, message, positiveBtnText, negativeBtnText, neutralBtnText);
            // Setting this fragment as the target, with the code as the request code, routes the
            // dialog's button callbacks back here.
            dialogFragment.setTargetFragment(this, code);
            dialogFragment.show(getFragmentManager().beginTransaction(), "error_dialog");
        }
    }

    private void showSuccessDialog(int code, Bundle param, String message, String positiveBtnText, String negativeBtnText) {
        // Guarded by its own tag, so a success dialog and an error dialog can be shown at the same
        // time.
        if (!hasExistingPopup("success_dialog")) {
            DialogFragment dialogFragment = CommonSuccessDialog.newInstance(false, code, param, message, positiveBtnText, negativeBtnText);
            dialogFragment.setTargetFragment(this, code);
            dialogFragment.show(getFragmentManager().beginTransaction(), "success_dialog");
        }
    }


    @Override
    public void onPostiveButtonClicked(int task, Bundle param) {

    }

    @Override
    public void onNegativeButtonClicked(int task, Bundle param) {

    }

    @Override
    public void onNeutralButtonClicked(int task, Bundle param) {

    }

    @Override
    public void onAlertPositiveButtonClicked(int code, Bundle fragmentTAG) {

    }

    @Override
    public void onAlertNegativeButtonClicked(int code, Bundle fragmentTAG) {

    }

    @Override
    public void onSuccessPositiveButtonClicked(int code, Bundle fragmentTAG) {

    }

    @Override
    public void onSuccessNegativeButtonClicked(int code, Bundle fragmentTAG) {

    }

    /**
     * Returns true when any fragment with the given tag is currently registered in the fragment
     * manager.
     */
    private boolean hasExistingPopup(String tag) {
        Fragment popup = getFragmentManager().findFragmentByTag(tag);
        if (popup == null) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Takes the search term as its single parameter. response is written in doInBackground and
     * read in onPostExecute, and AsyncTask's thread handoff makes the write visible on the UI
     * thread.
     */
    private class GetDefaulterCompanyList extends AsyncTask<String, Void, Void> {

        private String response = "";
        private ProgressDialog pdLoading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading = new ProgressDialog(context);
            pdLoading.setTitle("Please Wait..");
            pdLoading.setMessage("Loading...");
            // Non-cancelable, so the user cannot dismiss it and act on the screen while the
            // request runs.
            pdLoading.setCancelable(false);
            pdLoading.show();

            // Clears before the request, so old results disappear even if the request then fails.
            companyDefaulterArrayList.clear();
            companyDefaulterExpandableListAdpter.notifyDataSetChanged();
        }

        @Override
        protected Void doInBackground(String... strSearch) {
            PrefsManager sp = new PrefsManager();
            sp.getPrefs(context);

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("SearchTerms", strSearch[0]));
            params.add(new BasicNameValuePair("SessionToken", UTILS.getSessionToken(context)));

            // Sends the search term and session token as POST form fields and blocks until the
            // response string is returned.
            response = WebAPIRequest.performRequestAsString(API.COMPANY_DEFAULTER_LIST.URL, "POST", params);
            Log.d(TAG, "response: " + response.toString());

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (pdLoading.isShowing()) {
                pdLoading.dismiss();
            }

            handleResponseCompnyList();
        }

        private void handleResponseCompnyList() {

            Log.d(TAG, response.toString());

            try {

                // A response equal to the blank string resource is treated as no response and
                // reported with code 2.
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {
                    Gson gson = new Gson();
                    Type type = new TypeToken<DefaulterCompanyList>() {
                    }.getType();

                    // Malformed JSON makes Gson throw, which the catch below reports as code 2.
                    DefaulterCompanyList lstDefaulter = gson.fromJson(response, type);

                    // Compared as a string, ignoring case, so both "true" and "TRUE" count as
                    // success.
                    if (lstDefaulter.getStatus().toString().equalsIgnoreCase("true")) {

                        String strPeopleFound = String.format(getString(R.string.people_found), lstDefaulter.getTotalPeopleCount() + "");

                        // Splits at the first space so the leading count can be coloured. For
                        // example, if the formatted text is "12 People Found", the index is 2,
                        // "12" is wrapped in the font tag and "People Found" follows the space
                        // re-added after it. With no space, the index is -1, substring throws, and
                        // the catch shows code 2.
                        int noOfPeopleIndex = strPeopleFound.indexOf(" ");

                        tvNoOfPeople.setText(Html.fromHtml("<font color=\"#bf1238\">" + strPeopleFound.substring(0, noOfPeopleIndex) + "</font> " + strPeopleFound.substring(noOfPeopleIndex + 1)));
                        tvAmount.setText(lstDefaulter.getTotalPendingAmount() + "");
                        tvAmntResolved.setText(lstDefaulter.getTotalResolveAmount() + "");

                        // A null or empty company list leaves the cleared list empty, but the
                        // totals above are still updated.
                        if (lstDefaulter.getLstCompanyDefaulter() != null && lstDefaulter.getLstCompanyDefaulter().size() > 0) {
                            companyDefaulterArrayList.addAll(lstDefaulter.getLstCompanyDefaulter());
                        }

                        companyDefaulterExpandableListAdpter.notifyDataSetChanged();
                    } else {

                        // The bundle travels to the dialog as its param and comes back in the
                        // listener callbacks, which take no action here.
                        Bundle bundle = new Bundle();
                        bundle.putInt("not_authorize", 0);

                        showErrorDialog(3, bundle, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
            }
        }
    }

}
