/*
 * A small dialog offering a single Report action on one comment. Tapping it asks for confirmation,
 * and confirming posts the comment id, the company user id and the session token to the
 * flag-comments endpoint. newInstance puts both ids into the fragment arguments, which onCreate
 * reads back, so they survive the fragment being recreated. SubmitCommentFlag closes the dialog
 * when Status is "true"; otherwise it shows the server's ErrorMessage with its ErrorCode packed
 * into a Bundle. On error code -109, onErrorNeutralButtonClicked clears all preferences and sends
 * the user to LoginActivity. Error and confirmation dialogs target this fragment so their button
 * presses call back here.
 */
package com.at.textileduniya;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.ComponentConfirmationDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportDialogFrag extends DialogFragment implements ComponentErrorDialog.onErrorDialogActionListener,ComponentConfirmationDialog.onConfirmationDialogActionListener {

    private static final String TAG = "ReportDialogFrag";
    private TextView tvReport;
    private PrefsManager mPrefs;
    private int CommentID;
    private String FromCompanyID;

    Typeface typeMedium,typeRegular,typeBold,typeButtonBold;


    /**
     * The id passed as FromCompanyUserID is stored under the key "FromCompanyID" and is later sent
     * to the server as FromCompanyUserID.
     */
    public static ReportDialogFrag newInstance(int commentID, String FromCompanyUserID){
        ReportDialogFrag fragment = new ReportDialogFrag();
        Bundle args = new Bundle();
        args.putInt("CommentID", commentID);
        args.putString("FromCompanyID", FromCompanyUserID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is dereferenced directly, so the fragment must be created through
        // newInstance.
        CommentID = getArguments().getInt("CommentID");
        FromCompanyID = getArguments().getString("FromCompanyID");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // Inflated into the dialog's container without attaching, as the fragment framework
        // attaches it.
        View v = inflater.inflate(R.layout.dialog_report, container, false);
        // Used only in the neutral-button callback, to wipe preferences.
        mPrefs = new PrefsManager();
        getDialog().setTitle("Comment");

        init(v);
        return v;
    }

    private void init(View v) {

        tvReport = (TextView) v.findViewById(R.id.tvReport);
        tvReport.setOnClickListener(mCommonClickListener);

    }

    @Override
    public void onResume() {
        // Widens the dialog window to full width on every resume, before super.onResume runs.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
        // call super onResume after sizing
        super.onResume();
    }

    /**
     * Tapping Report does not send anything yet; it only opens the confirmation dialog, whose
     * positive callback starts the request.
     */
    private View.OnClickListener mCommonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.tvReport:
                    showConfirmationDialog(
                            0,
                            null,
                            getResources().getString(R.string.comment_report_message_with_title),
                            "Report",
                            getString(R.string.btn_cancel),
                            null);
                    break;

            }
        }
    };

    /**
     * Same guard as showConfirmationDialog: non-cancellable, targeted at this fragment, and
     * skipped while a dialog with the same tag exists.
     */
    private void showErrorDialog(int mRequestCode, Bundle mBundle, String mMessage, String mTitle, String mPos, String mNeu){
        boolean mCancellable = false;
        if(!hasExistingPopup("error_dialog")){
            DialogFragment newFragment = ComponentErrorDialog.newInstance(mCancellable, mRequestCode, mBundle, mMessage, mTitle, mPos, mNeu);
            newFragment.setTargetFragment(this, mRequestCode);
            newFragment.show(getFragmentManager().beginTransaction(), "error_dialog");
        }
    }

    private void showConfirmationDialog(int mRequestCode, Bundle mBundle, String mMessage, String mTitle, String mPos, String mNeu){
        boolean mCancellable = false;
        if(!hasExistingPopup("confirmation_dialog")){
            DialogFragment newFragment = ComponentConfirmationDialog.newInstance(mCancellable, mRequestCode, mBundle, mMessage, mTitle, mPos, mNeu);
            newFragment.setTargetFragment(this, mRequestCode);
            newFragment.show(getFragmentManager().beginTransaction(), "confirmation_dialog");
        }
    }

    /**
     * Looks the tag up in the activity's support FragmentManager.
     */
    private boolean hasExistingPopup(String mTag){
        boolean existing = false;
        FragmentManager fm = getActivity().getSupportFragmentManager();
        Fragment existingFrag = fm.findFragmentByTag(mTag);
        if(existingFrag!= null){
            return true;
        }
        return existing;
    }

    @Override
    public void onErrorPostiveButtonClicked(int mRC, Bundle mBundle) {

    }

    @Override
    public void onErrorNeutralButtonClicked(int mRC, Bundle mBundle) {
        if (mRC == 4) {
            dismiss();
        }

        // Only the failure branch of handleResponse passes a Bundle. getInt returns 0 when the key
        // is absent, so other errors never match -109.
        if (mBundle != null && mBundle.getInt("not_authorize") == -109) {


            mPrefs.getPrefs(getActivity().getApplicationContext());
            mPrefs.editPrefs();
            mPrefs.clearAllPrefs();
            mPrefs.commitPrefs();

            // Finishing the host activity after starting LoginActivity removes it from the back
            // stack, so Back does not return to it after the preferences are cleared.
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            getActivity().finish();
        }

    }

    @Override
    public void onErrorNegativeButtonClicked(int mRC, Bundle mBundle) {

    }


    /**
     * The request code is ignored, so any positive confirmation aimed at this fragment submits the
     * flag, provided a network is available.
     */
    @Override
    public void onPostiveButtonClicked(int mRC, Bundle mBundle) {

        if (UTILS.isNetworkAvailable(getActivity())) {
            new SubmitCommentFlag().execute();
        } else {
            showErrorDialog(1,
                    null,
                    getString(R.string.no_internet_connection),
                    null,
                    null,
                    getString(R.string.btn_neutral));

        }
    }

    @Override
    public void onNegativeButtonClicked(int mRC, Bundle mBundle) {

    }

    @Override
    public void onNeutralButtonClicked(int mRC, Bundle mBundle) {

    }

    /**
     * Sends the flag request off the main thread and handles the reply back on it; the reply
     * string is kept in response between the two.
     */
    private class SubmitCommentFlag extends AsyncTask<Void, Void, Void> {
        private String response = "";
        private ProgressDialog progressDialog;

        public SubmitCommentFlag() {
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
            String url = API.FLAG_COMMENTS.URL;
            String method = "POST";

            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("CommentID", String.valueOf(CommentID)));
            // String.valueOf on a null String yields "null", which is then sent as the value.
            nameValuePairs.add(new BasicNameValuePair("FromCompanyUserID", String.valueOf(FromCompanyID)));
            // The session token is read through the application context at request time.
            nameValuePairs.add(new BasicNameValuePair("SessionToken", UTILS.getSessionToken(getActivity().getApplicationContext())));
            response = WebAPIRequest.performRequestAsString(url, method, nameValuePairs);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed unconditionally before handling, so every outcome leaves the progress
            // dialog closed.
            progressDialog.dismiss();
            handleResponse();
        }

        private void handleResponse() {
            Log.d(TAG, "response: " + response);
            try {
                // A null reply, or one equal to the blank string resource, counts as no response
                // (request code 2).
                if (response == null || response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(
                            2,
                            null,
                            getString(R.string.no_response_from_server),
                            null,
                            null,
                            getString(R.string.btn_neutral));
                } else {
                    JSONObject obj = new JSONObject(response);
                    // ErrorMessage is read before Status, so even a successful reply must carry
                    // that key or it ends in the JSONException branch.
                    String ErrorMessage = obj.getString("ErrorMessage");
                    String Status = obj.getString("Status");
                    if (Status.equals("true")) {

                        // Success simply closes the report dialog; nothing else on screen is
                        // updated here.
                        dismiss();

                    } else {
                        // Flagging failed
                        int errorCode = obj.getInt("ErrorCode");
                        // ErrorCode must parse as an int; it travels under "not_authorize" so the
                        // neutral callback can test it for -109.
                        Bundle bundle = new Bundle();
                        bundle.putInt("not_authorize", errorCode);
                        showErrorDialog(3,
                                bundle,
                                ErrorMessage,
                                null,
                                null,
                                getString(R.string.btn_neutral));
                    }
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON is reported the same way as an empty one.
                e.printStackTrace();
                showErrorDialog(
                        2,
                        null,
                        getString(R.string.no_response_from_server),
                        null,
                        null,
                        getString(R.string.btn_neutral));
            } catch (Exception e) {
                // Any other exception is only logged, and the dialog stays open.
                e.printStackTrace();
            }
        }
    }

}
