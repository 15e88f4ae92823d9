package com.at.textileduniya;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.ComponentErrorDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ContactUsFrag extends Fragment implements ComponentErrorDialog.onErrorDialogActionListener {

    private FragCommunicator mFragCommunicator;
    private PrefsManager mPrefs;
    private boolean checkUser;
    private String ContentID = "1";
    private String ContentTypeName, ContentValue;
    private double Latitude, Longitude;
    private String mimeType = "text/html";
    private String encoding = "UTF-8";
    private String contactEmail, contactNumber;

    private WebView wvContactUs;
    private ImageView ivMap, ivEmail, ivCall, ivMessage;
    private TextView tvMap, tvCall, tvEmail, tvMessage;
    private Typeface typeRegular;
    private Bundle mSavedInstanceState;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mFragCommunicator = (FragCommunicator) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragCommunicator");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_contactus, container, false);
        mPrefs = new PrefsManager();
        mPrefs.getPrefs(getActivity().getApplicationContext());
        updateToolBar();
        init(view);
        return view;
    }

    //summary=>	onActivityCreated : Called when the fragment's activity has been created
    //Pre- ->	savedInstanceState
    //Post- ->	void
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    //summary=>	onPrepareOptionsMenu : Called when options menu is created or update
    //Pre- ->	Menu
    //Post- ->	void
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    //summary=>	onCreateOptionsMenu : Called when options menu is created
    //Pre- ->	Menu, MenuInflater
    //Post- ->	void
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UTILS.sendTrackingToGoogleAnalytics(getActivity(), getString(R.string.contact_us));
    }

    //summary=>	onOptionsItemSelected : Called when menu item is selected
    //Pre- ->	MenuItem
    //Post- ->	boolean
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            if (item.getItemId() == android.R.id.home) {
                getActivity().onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    //summary=>	updateToolBar : This method updates the tool bar
    //Pre- ->	
    //Post- ->	void
    public void updateToolBar() {
        updateDrawerToggle();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.contact_us));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
        updateDrawerToggle();
    }

    //summary=>	updateDrawerToggle : This method updates the tool bar navigation drawer
    //Pre- ->	
    //Post- ->	void
    public void updateDrawerToggle() {
        mFragCommunicator.updateDrawerToggleVisibility(true);
    }

    //summary=>	init : This method initializes the views and loads the content
    //Pre- ->	View
    //Post- ->	void
    private void init(View view) {
        checkUser = mPrefs.getBoolean("guestuser", false);

        wvContactUs = (WebView) view.findViewById(R.id.wvContactUs);
        tvMap = (TextView) view.findViewById(R.id.tvMap);
        tvCall = (TextView) view.findViewById(R.id.tvCall);
        tvEmail = (TextView) view.findViewById(R.id.tvEmail);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);

        ivMap = (ImageView) view.findViewById(R.id.ivMap);
        ivEmail = (ImageView) view.findViewById(R.id.ivEmail);
        ivCall = (ImageView) view.findViewById(R.id.ivCall);
        ivMessage = (ImageView) view.findViewById(R.id.ivMessage);

        //set click listeners
        ivMap.setOnClickListener(mCommonClickListener);
        ivEmail.setOnClickListener(mCommonClickListener);
        ivCall.setOnClickListener(mCommonClickListener);
        ivMessage.setOnClickListener(mCommonClickListener);


        typeRegular = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_regular));
        tvMap.setTypeface(typeRegular);
        tvCall.setTypeface(typeRegular);
        tvEmail.setTypeface(typeRegular);
        tvMessage.setTypeface(typeRegular);

        if (UTILS.isNetworkAvailable(getActivity())) {
            new GetCMSContent().execute();
        } else {
            showErrorDialog(1, null, getString(R.string.no_internet_connection),
                    null, null, getString(R.string.btn_neutral));
        }
    }

    //summary=>	mCommonClickListener : Click Handler for All click
    //Pre- ->	
    //Post- ->	void
    private View.OnClickListener mCommonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.ivCall:
                    makeCall();
                    break;

                case R.id.ivEmail:
                    sendEmail();
                    break;

                case R.id.ivMap:
                    // request the location permissions that are not granted yet
                    List<String> permission = new ArrayList<>();
                    permission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                    permission.add(Manifest.permission.ACCESS_FINE_LOCATION);

                    for (Iterator<String> iterator = permission.iterator(); iterator.hasNext(); ) {
                        String result = iterator.next();
                        if (ContextCompat.checkSelfPermission(getContext(), result) == PackageManager.PERMISSION_GRANTED) {
                            iterator.remove();
                        }
                    }

                    if (permission.size() > 0) {
                        String[] requestPermission = new String[permission.size()];
                        requestPermission = permission.toArray(requestPermission);
                        requestPermissions(requestPermission, 107);
                    } else {
                        setmap();
                    }

                    break;

                case R.id.ivMessage:
                    sendMessage();
                    break;

                default:
                    break;
            }
        }
    };

    //summary=>	setmap : This method opens the contact's point (Latitude, Longitude) in the map app
    //Pre- ->	
    //Post- ->	void
    public void setmap() {
        String point = Latitude + "," + Longitude;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point)));
    }

    //summary=>	makeCall : This method opens the dialer to call the contact number
    //Pre- ->	
    //Post- ->	void
    public void makeCall() {
        UTILS.makeCall(getActivity(), contactNumber);
    }

    //summary=>	sendEmail : This method opens dialog for selecting mail application for send email.
    //Pre- ->	
    //Post- ->	void
    public void sendEmail() {
        if (contactEmail == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", contactEmail, null));
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            startActivity(Intent.createChooser(intent, "Send Email..."));
        } else {
            requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 106);
        }
    }

    //summary=>	sendMessage : This method sends an SMS to the contact number
    //Pre- ->	
    //Post- ->	void
    public void sendMessage() {
        UTILS.sendSms(getActivity(), contactNumber);
    }

    //summary=>	showErrorDialog : This method shows the error dialog for error messages or cancel messages
    //Pre- ->	requestCode, extra, title, message, positiveButton, neutralButton
    //Post- ->	void
    private void showErrorDialog(int requestCode, Bundle extra, String title, String message, String positiveButton,
                                 String neutralButton) {
        if (!hasExistingPopup("error_dialog"))// this check is put in to avoid
            // having multiple dialog of same tag
        {
            DialogFragment mErrorDialog = ComponentErrorDialog.newInstance(false, requestCode, extra, title, message,
                    positiveButton, neutralButton);
            mErrorDialog.setTargetFragment(this, requestCode);
            mErrorDialog.show(getFragmentManager().beginTransaction(), "error_dialog");
        }
    }

    //summary=>	hasExistingPopup : This method checks and returns TRUE if dialog fragment already shown
    //Pre- ->	tag
    //Post- ->	boolean
    private boolean hasExistingPopup(String tag) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm.findFragmentByTag(tag) != null) {
            return true;
        } else
            return false;
    }

    //summary=>	ContactUsBrowser : This is the web view client for content web view
    //Pre- ->	WebView, String
    //Post- ->	boolean
    private class ContactUsBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadData(ContentValue, mimeType, encoding);
            return true;
        }

    }

    //summary=>	GetCMSContent : This is the class for get CMS Contents from webservice
    //Pre- ->	params
    //Post- ->	Void
    private class GetCMSContent extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private String response = "";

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
                if (checkUser) {
                    List<NameValuePair> requestParams = new ArrayList<>();
                    requestParams.add(new BasicNameValuePair("ContentID", ContentID));

                    response = WebAPIRequest.performRequestAsString(API.GUEST_USER_GET_CMS_CONTENTS.URL, "POST", requestParams);
                } else {
                    List<NameValuePair> requestParam = new ArrayList<>();
                    requestParam.add(new BasicNameValuePair("ContentID", ContentID));
                    requestParam.add(new BasicNameValuePair("SessionToken", UTILS.getSessionToken(getActivity().getApplicationContext())));

                    response = WebAPIRequest.performRequestAsString(API.GET_CMS_CONTENTS.URL, "POST", requestParam);
                }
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
                Log.d("Contact", response.toString());
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server),
                            null, null, getString(R.string.btn_neutral));
                } else {
                    JSONObject ResponseJSON = new JSONObject(response);

                    if (!JSONObject.NULL.equals(ResponseJSON.get("ContentTypeName"))) {
                        ContentTypeName = ResponseJSON.getString("ContentTypeName");
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(ContentTypeName);
                    }

                    if (!JSONObject.NULL.equals(ResponseJSON.get("ContentValue"))) {
                        ContentValue = ResponseJSON.getString("ContentValue");
                    }

                    wvContactUs.setWebViewClient(new ContactUsBrowser());
                    wvContactUs.getSettings().setLoadsImagesAutomatically(true);
                    wvContactUs.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                    wvContactUs.getSettings().setDefaultFontSize(getResources().getInteger(R.integer.custom_edittext_font_size));
                    wvContactUs.loadData(ContentValue, mimeType, encoding);

                    if (!JSONObject.NULL.equals(ResponseJSON.get("ContactEmail"))) {
                        contactEmail = ResponseJSON.getString("ContactEmail");
                    }

                    if (!JSONObject.NULL.equals(ResponseJSON.get("ContactNumber"))) {
                        contactNumber = ResponseJSON.getString("ContactNumber");
                    }

                    if (!JSONObject.NULL.equals(ResponseJSON.get("Latitude"))) {
                        Latitude = ResponseJSON.getDouble("Latitude");
                    }

                    if (!JSONObject.NULL.equals(ResponseJSON.get("Longitude"))) {
                        Longitude = ResponseJSON.getDouble("Longitude");
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                showErrorDialog(2, null, getString(R.string.no_response_from_server),
                        null, null, getString(R.string.btn_neutral));
            }
        }
    }

    //summary=>	onErrorPostiveButtonClicked : Interface Callback method for Positive Button
    //Pre- ->	requestCode, extra
    //Post- ->	void
    @Override
    public void onErrorPostiveButtonClicked(int requestCode, Bundle extra) {

    }

    //summary=>	onErrorNegativeButtonClicked : Interface Callback method for Negative Button
    //Pre- ->	requestCode, extra
    //Post- ->	void
    @Override
    public void onErrorNegativeButtonClicked(int requestCode, Bundle extra) {

    }

    //summary=>	onErrorNeutralButtonClicked : Interface Callback method for Neutral Button
    //Pre- ->	requestCode, extra
    //Post- ->	void
    @Override
    public void onErrorNeutralButtonClicked(int requestCode, Bundle extra) {

    }

    //summary=>	onSaveInstanceState : called before the fragment's state is saved
    //Pre- ->	outState
    //Post- ->	void
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    //summary=>	onRequestPermissionsResult : This method is called when user confirms the action for permissions
    //Pre- ->	requestCode, permissions, grantResults
    //Post- ->	void
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 106: {
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", contactEmail, null));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    startActivity(Intent.createChooser(intent, "Send Email..."));
                } else
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.email_permission), Toast.LENGTH_SHORT).show();
                break;
            }
            case 107: {
                List<String> denied = new ArrayList<>();
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        denied.add(permissions[i]);
                    }
                }
                if (grantResults.length == 0 || denied.size() > 0) {
                    Toast.makeText(getActivity(), getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
                } else {
                    ivMap.performClick();
                }
                break;
            }
        }
    }

}
