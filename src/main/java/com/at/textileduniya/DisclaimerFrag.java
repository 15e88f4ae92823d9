/*
 * Shows disclaimer HTML fetched from a CMS endpoint in a WebView, with Accept and Decline buttons,
 * and routes the user based on the IS_FROM_HOME_SCREEN argument set by getInstance. onAttach
 * requires a FragCommunicator host and onCreate reads the flag. onCreateView sets a title-only
 * toolbar, and init starts GetCMSContent when a network is available. onStop cancels an unfinished
 * task and onStart restarts one that was cancelled, so the content reloads when the fragment
 * returns to the foreground. Accept opens DefaulterFrag when not from home and DefaulterListFrag
 * when from home; Decline either goes home or pops the back stack.
 */
package com.at.textileduniya;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.ComponentErrorDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Implements the error dialog listener so it can be the dialog's target fragment; the callbacks
 * are empty.
 */
public class DisclaimerFrag extends Fragment implements ComponentErrorDialog.onErrorDialogActionListener, View.OnClickListener {

    private WebView wvDisclaimer;
    private GetCMSContent getCMSContent;
    /**
     * Holds the HTML from the last response; a JSON null in a later response leaves the earlier
     * value in place.
     */
    private String ContentValue;

    private FragCommunicator mFragCommunicator;

    /**
     * Stays false when the fragment has no arguments.
     */
    private boolean isFromHome;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mFragCommunicator = (FragCommunicator) activity;
        } catch (ClassCastException e) {
            // Rethrows with a message naming the host activity, so a wrong host fails immediately
            // at attach time.
            throw new ClassCastException(activity.toString()
                    + " must implement FragCommunicator");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fragments built with the no-argument constructor have no arguments, so the flag keeps
        // its default of false.
        if(getArguments() != null) {
            isFromHome = getArguments().getBoolean("IS_FROM_HOME_SCREEN");
        }
    }

    interface OnActionTaken {

        void onCancelled();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Stores the flag in the arguments bundle so it is available again to onCreate; for example,
     * DefaulterListFrag's add button calls getInstance(false).
     */
    public static DisclaimerFrag getInstance(boolean isFromHome) {
        DisclaimerFrag disclaimerFrag = new DisclaimerFrag();

        Bundle data = new Bundle();

        data.putBoolean("IS_FROM_HOME_SCREEN",isFromHome);

        disclaimerFrag.setArguments(data);

        return disclaimerFrag;
    }

    public DisclaimerFrag() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_disclaimer, container, false);

        PrefsManager sp = new PrefsManager();
        sp.getPrefs(getActivity().getApplicationContext());

        updateToolBar();

        init(view);
        return view;
    }

    /**
     * setDisplayOptions with only DISPLAY_SHOW_TITLE replaces all display flags. This clears the
     * home, up and custom-view options, including any search view set by DefaulterListFrag, so
     * only the title remains.
     */
    public void updateToolBar() {
        updateDrawerToggle();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.disclaimer));

        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);

        updateDrawerToggle();
    }

    public void updateDrawerToggle() {
        mFragCommunicator.updateDrawerToggleVisibility(true);
    }

    /**
     * This method will init initial data
     */
    private void init(View view) {

        wvDisclaimer = (WebView) view.findViewById(R.id.wvDisclaimer);

        Button btnDecline = (Button) view.findViewById(R.id.btnDecline);
        btnDecline.setOnClickListener(this);

        Button btnAccept = (Button) view.findViewById(R.id.btnAccept);
        btnAccept.setOnClickListener(this);

        // Checked before calling getActivity and getString, which need the fragment to be
        // attached.
        if (isAdded()) {

            if (UTILS.isNetworkAvailable(getActivity())) {

                getCMSContent = new GetCMSContent();
                getCMSContent.execute();

            } else {
                showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // Restarts only a task that onStop cancelled. On the first start, the task that init
        // launched in onCreateView is not cancelled, so no second request is made.
        if (getCMSContent != null && getCMSContent.isCancelled() && UTILS.isNetworkAvailable(getActivity())) {
            getCMSContent = new GetCMSContent();
            getCMSContent.execute();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // cancel(true) may interrupt the request thread; AsyncTask then calls onCancelled instead
        // of onPostExecute, and onCancelled dismisses the progress dialog.
        if (getCMSContent != null && getCMSContent.getStatus() != AsyncTask.Status.FINISHED) {
            getCMSContent.cancel(true);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnAccept:

                // When isFromHome is false (the path taken from DefaulterListFrag's add button),
                // accepting opens DefaulterFrag; when it is true, accepting opens
                // DefaulterListFrag.
                if(!isFromHome) {
                    DefaulterFrag defaulterFrag = new DefaulterFrag();
                    mFragCommunicator.replaceFragment(defaulterFrag, true);
                } else {
                    DefaulterListFrag defaulterListFrag = new DefaulterListFrag();
                    mFragCommunicator.replaceFragment(defaulterListFrag, true);
                }
                break;
            case R.id.btnDecline:

                // From home, declining returns to the home screen; otherwise it pops back to the
                // fragment that opened the disclaimer.
                if(isFromHome) {
                    mFragCommunicator.goBackToHome();
                } else {
                    getFragmentManager().popBackStack();
                }

                break;

            default:
                break;
        }
    }

    /**
     * This task will get the disclaimer content
     */
    private class GetCMSContent extends AsyncTask<Void, Void, Void> {
        private String response = "";
        private ProgressDialog progressDialog;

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
         * Runs in place of onPostExecute after cancel, so the progress dialog is dismissed here.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }

        @Override
        protected Void doInBackground(Void... params) {

            // A failed request is only logged, leaving response at its previous value for
            // handleResponse to evaluate.
            try {

                List<NameValuePair> params1 = new ArrayList<>();
                params1.add(new BasicNameValuePair("ContentID", "6"));
                params1.add(new BasicNameValuePair("SessionToken", UTILS.getSessionToken(getActivity().getApplicationContext())));

                response = WebAPIRequest.performRequestAsString(API.GET_CMS_CONTENTS.URL, "POST", params1);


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

        /**
         * handle response of the CMS content API
         */
        private void handleResponse() {

            try {
                Log.d("Contact", response.toString());

                // A response equal to the blank string resource is reported as code 2 without
                // parsing.
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {

                    // JSONObject.get throws if a key is missing, and the catch below turns that
                    // into a code 2 error.
                    JSONObject obj = new JSONObject(response);

                    String ContentTypeName = "";
                    if (!JSONObject.NULL.equals(obj.get("ContentTypeName"))) {
                        ContentTypeName = obj.getString("ContentTypeName");
                    }

                    if (!JSONObject.NULL.equals(obj.get("ContentValue"))) {
                        ContentValue = obj.getString("ContentValue");
                    }

                    // A plain WebViewClient keeps link navigation inside this WebView instead of
                    // handing it to another app.
                    wvDisclaimer.setWebViewClient(new WebViewClient());
                    wvDisclaimer.getSettings().setLoadsImagesAutomatically(true);
                    wvDisclaimer.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                    wvDisclaimer.getSettings().setDefaultFontSize(getResources().getInteger(R.integer.custom_edittext_font_size));
                    // Renders the HTML string directly as the page content; nothing is fetched by
                    // URL.
                    wvDisclaimer.loadData(ContentValue, "text/html", "UTF-8");
                }

            } catch (Exception e) {
                e.printStackTrace();
                showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
            }
        }
    }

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
     * Shows at most one error dialog at a time, keyed by tag; code 1 means no connection and code
     * 2 means an empty or unparseable response.
     */
    private void showErrorDialog(int code, Bundle param, String message, String positiveBtnText, String negativeBtnText, String neutralBtnText) {
        if (!hasExistingPopup("error_dialog")) {
            DialogFragment dialogFragment = ComponentErrorDialog.newInstance(false, code, param, message, positiveBtnText, negativeBtnText, neutralBtnText);
            dialogFragment.setTargetFragment(this, code);
            dialogFragment.show(getFragmentManager().beginTransaction(), "error_dialog");
        }
    }

    /**
     * Call this method to check if the given fragment is already opened
     *
     * @param tag
     * @return
     */
    private boolean hasExistingPopup(String tag) {
        // Looks up the tag in the activity's support fragment manager and returns true when a
        // dialog with that tag is still registered.
        Fragment popup = getActivity().getSupportFragmentManager().findFragmentByTag(tag);
        if (popup == null) {
            return false;
        } else {
            return true;
        }
    }
}
