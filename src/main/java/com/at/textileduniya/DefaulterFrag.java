/*
 * Runs a form that reports a company as a defaulter. A delayed company search fills the contact
 * fields from server suggestions, bill records come back from a dialog and are kept in a list that
 * is redrawn, and attached documents are picked, checked and listed. On submit, the form fields
 * and bills go out as one JSON request. When the server returns an object ID, the attached files
 * upload one after another: each upload starts the next from its completion handler, and all of
 * them share the counter UploadedReportCount. Results appear in error and success dialog fragments
 * that target this fragment, and onAttach requires the host activity to implement
 * FragCommunicator.
 */
package com.at.textileduniya;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.at.textileduniya.adapter.BillAdapter;
import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.CustomMultiPartEntity;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.CommDatePickerDialog;
import com.at.textileduniya.components.commons.CommonAlertDialog;
import com.at.textileduniya.components.commons.CommonSuccessDialog;
import com.at.textileduniya.components.commons.ComponentConfirmationDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.AddDocument;
import com.at.textileduniya.models.BillRecord;
import com.at.textileduniya.models.Defaulter.AddDefaultCompny;
import com.at.textileduniya.models.Defaulter.LstCompanySearchDetail;
import com.at.textileduniya.models.Defaulter.ReviewCenterCompanySearch;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as listener for its own error, confirmation, alert and success dialogs and for its own
 * buttons. Of the dialog callbacks, only onSuccessPositiveButtonClicked does anything. Error
 * dialogs use these request codes: 0 for a validation failure, 1 for no network while searching, 2
 * for a blank or unparseable reply, and 3 for a server-reported error or a failed upload.
 */
public class DefaulterFrag extends Fragment implements ComponentErrorDialog.onErrorDialogActionListener, ComponentConfirmationDialog.onConfirmationDialogActionListener, CommonAlertDialog.onCommonAlertDialogActionListener, CommonSuccessDialog.onCommonSuccessDialogActionListener, View.OnClickListener {

    private static final String TAG = "DefaulterFrag";
    /**
     * Delay in milliseconds before a company search runs. Each qualifying keystroke restarts it,
     * so the search fires 2000 ms after the last change.
     */
    private static final long COMPANY_SEARCH_DELAY = 2000;
    /**
     * Passed as the target request code to AddRecordsFrag. onActivityResult compares this value
     * against its resultCode argument, not its requestCode.
     */
    private static final int BILL_RESULT_CODE=25;
    private TextView tvAddRecords;
    private EditText etState, etCity, etPersonName, etMobileNo, etAddress, etAgentName, etAgentMobileNumber, etRemarks;
    /**
     * Host callbacks for the drawer toggle and for going home. Set by the cast in onAttach.
     */
    private FragCommunicator mFragCommunicator;
    /**
     * Today's date, set in onCreate and replaced by onDateSetListener. mMonth is zero-based, as
     * Calendar and DatePicker return it.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private SearchView searchCompanyName;
    /**
     * Holds the company name of the last clicked suggestion.
     */
    private String companyId;
    private AutoCompleteTextView searchBox;
    private CheckBox cbTc;
    private Context mContext;
    private CustomCursorAdapter mCompanySearchResultAdapter;
    /**
     * Latest search results from the server. It is null until the first successful search, and
     * clearSuggestions empties it rather than nulling it.
     */
    List<LstCompanySearchDetail> companySearchDetailList;
    private PrefsManager mPrefs;
    /**
     * Activity layout inflater, used to build the rows for documents and bills.
     */
    private LayoutInflater inflater;
    /**
     * Request code for the file chooser, matched against requestCode in onActivityResult.
     */
    private int FILE_SELECT_CODE = 123;
    /**
     * Picked documents in upload order. The add tile is hidden once the list holds 20 entries.
     */
    private ArrayList<AddDocument> mAddDocumentArrayList = new ArrayList<>();
    /**
     * llAddNewDocument holds one row per picked document; llDummyAddDocument is the tile that
     * starts file selection.
     */
    private LinearLayout llAddNewDocument, llDummyAddDocument;
    /**
     * Set by the mobile-number key listener when the last comma-separated segment is exactly ten
     * digits.
     */
    private boolean isRegexSatisfied = false;
    private BillAdapter mBillAdapter;
    /**
     * Container that addBillView clears and refills from mBillRecordArrayList.
     */
    private LinearLayout llBillView;
    /**
     * Number of uploads started so far, which is also the list index of the next file to send. It
     * is reset to 0 before the first upload and incremented in each upload's onPreExecute.
     */
    private int UploadedReportCount = 0;

    /**
     * Attached only while the search field has focus. Programmatic setQuery calls made while it is
     * detached therefore start no search.
     */
    private SearchView.OnQueryTextListener onQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            Log.e("OnQuerySubmit", "called");
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            Log.e("OnQueryChange", "called");
            // An empty query empties the suggestion list at once, without waiting for the delay.
            if (newText.length() == 0) {
                clearSuggestions();
            }
            // A search needs at least two characters; a single character neither searches nor
            // clears.
            if (newText.length() > 1) {
                if (UTILS.isNetworkAvailable(mContext)) {
                    // Restarts the delay rather than searching immediately, so fast typing
                    // produces a single request.
                    updateCompanySearchSchedular(COMPANY_SEARCH_DELAY);
                } else {
                    showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null,
                            getString(R.string.btn_neutral));
                }
            }
            // Returning false leaves the SearchView's default query handling in place.
            return false;
        }
    };

    /**
     * Stores the picked date. It passes month plus one to updateDate because DatePicker months are
     * zero-based: monthOfYear 2 formats as "03".
     */
    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDate(mDay, mMonth + 1, mYear);
        }
    };

    /**
     * Runs after onAttach, so getActivity() is available here. Seeds the date fields with today
     * and caches the context, inflater and preferences that later steps read, including
     * companyuserid on submit.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mContext = getActivity();
        // Assumes the context is an Activity; other steps use this inflater for every document and
        // bill row.
        inflater = ((Activity) mContext).getLayoutInflater();
        UTILS.sendTrackingToGoogleAnalytics(getActivity(),"Add Review Center");
        mPrefs = new PrefsManager();
        mPrefs.getPrefs(mContext);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement FragCommunicator, so the
        // fragment can only live in such an activity.
        mFragCommunicator = (FragCommunicator) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the form, then wires the views before updating the toolbar, because
        // updateToolBar uses the host's action bar.
        View view = inflater.inflate(R.layout.frag_defaulter, container, false);
        init(view);
        updateToolBar();
        return view;
    }

    /**
     * Looks up the form views and connects the search suggestions, the suggestion click handler,
     * the add-document tile and the mobile-number key handling. Must run before any listener
     * fires, because those listeners read these fields.
     */
    private void init(View view) {
        tvAddRecords=(TextView)view.findViewById(R.id.tvAddRecords);
        tvAddRecords.setOnClickListener(this);
        llBillView= (LinearLayout) view.findViewById(R.id.llBill);
        etState = (EditText) view.findViewById(R.id.etState);
        etCity = (EditText) view.findViewById(R.id.etCity);
        etPersonName = (EditText) view.findViewById(R.id.etPersonName);
        etMobileNo = (EditText) view.findViewById(R.id.etMobileNo);
        etAddress = (EditText) view.findViewById(R.id.etAddress);
        etAgentName = (EditText) view.findViewById(R.id.etAgentName);
        etRemarks = (EditText) view.findViewById(R.id.etRemarks);
        etAgentMobileNumber = (EditText) view.findViewById(R.id.etAgentMobileNumber);
        searchCompanyName = (SearchView) view.findViewById(R.id.searchCompanyName);
        // Takes its searchable configuration from the host activity's component.
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchCompanyName.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Must follow the findViewById for searchCompanyName, because it reads the SearchView's
        // inner views and sets searchBox.
        setSearchViewLayout();
        Button btnAdd = (Button) view.findViewById(R.id.btnAdd);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        cbTc = (CheckBox) view.findViewById(R.id.cbTC);
        btnAdd.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // Only the first "from" column is bound, because "to" has one view ID, so each row shows
        // SearchDisplay. The other columns ride in the cursor so the click handler can read them.
        String[] from = new String[]{"SearchDisplay", "CompanyName", "MobileNo", "City", "State", "Address", "NameofPerson", "LstMobile"};
        int[] to = new int[]{R.id.tvSearchResult};
        // Starts without a cursor; updateSuggestionsCursor supplies one through changeCursor.
        mCompanySearchResultAdapter = new CustomCursorAdapter(getActivity(), R.layout.row_instant_searchresult, null, from, to,
                0);
        llAddNewDocument = (LinearLayout) view.findViewById(R.id.llAddNewDocument);
        llDummyAddDocument = (LinearLayout) view.findViewById(R.id.llDummyAddDocument);
        searchCompanyName.setSuggestionsAdapter(mCompanySearchResultAdapter);
        // Listen for query changes only while the search field has focus
        searchCompanyName.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchCompanyName.setOnQueryTextListener(onQueryTextListener);

                } else {
                    // Detaching on focus loss stops searches from being triggered by text changed
                    // in code.
                    searchCompanyName.setOnQueryTextListener(null);
                }
            }
        });
        searchCompanyName.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return true;
            }

            // Reads the clicked row by the column names that updateSuggestionsCursor writes, then
            // copies the company's details into the form.
            public boolean onSuggestionClick(int position) {
                Log.e("Suggestion clicked", "true");
                CursorAdapter ca = searchCompanyName.getSuggestionsAdapter();
                Cursor cursor = (Cursor) ca.getItem(position);
                String searchDisplay = cursor.getString(cursor.getColumnIndex("SearchDisplay"));
                String companyName = cursor.getString(cursor.getColumnIndex("CompanyName"));
                String mobileNo = cursor.getString(cursor.getColumnIndex("MobileNo"));
                String city = cursor.getString(cursor.getColumnIndex("City"));
                String state = cursor.getString(cursor.getColumnIndex("State"));
                String address = cursor.getString(cursor.getColumnIndex("Address"));
                String nameOfPerson = cursor.getString(cursor.getColumnIndex("NameofPerson"));
                String lstMobile = cursor.getString(cursor.getColumnIndex("LstMobile"));
                // Focus is cleared and the listener removed before setQuery. Setting the company
                // name therefore does not schedule another search.
                searchCompanyName.clearFocus();
                searchCompanyName.setOnQueryTextListener(null);
                searchCompanyName.setQuery(companyName, false);
                // Concatenating with "" turns a null column value into the text "null".
                etMobileNo.setText("" + mobileNo);
                etCity.setText("" + city);
                etState.setText("" + state);
                etAddress.setText("" + address);
                etPersonName.setText("" + nameOfPerson);
                companyId = companyName;
                // Empties the result list and pushes an empty cursor, so the old suggestions
                // disappear.
                clearSuggestions();
                // Returning true consumes the click, so the SearchView does not also run its
                // default suggestion action.
                return true;
            }
        });
        llDummyAddDocument.setOnClickListener(this);
        // Appends a comma after each complete 10-digit number and removes it again on delete
        etMobileNo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_BACK) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            // Back only drops focus; returning false lets the system still handle
                            // the back press.
                            etMobileNo.clearFocus();
                        } else {
                            // Runs before the editor applies its own delete. For "1234567890,5",
                            // the comma at index 10 is removed first, then the default delete
                            // drops the "5", leaving "1234567890".
                            if (etMobileNo.getText().length() >= 2 && etMobileNo.getText().charAt(etMobileNo.getText().length() - 2) == ',') {
                                etMobileNo.getText().delete(etMobileNo.length() - 2, etMobileNo.length() - 1);
                            }
                        }
                    } else {
                        // Only the number after the last comma is tested, so each additional
                        // number is checked on its own.
                        if (etMobileNo.getText().toString().contains(",")) {
                            String mobNoArray[] = etMobileNo.getText().toString().split(",");
                            String mobileNo = mobNoArray[mobNoArray.length - 1];
                            isRegexSatisfied = mobileNo.matches("\\d{10}");
                        } else {
                            isRegexSatisfied = etMobileNo.getText().toString().matches("\\d{10}");
                        }
                        // The check sees the text before the pressed key's character is inserted.
                        // Typing a key after "1234567890" therefore appends the comma first,
                        // giving "1234567890,5".
                        if (isRegexSatisfied) {
                            etMobileNo.append(",");
                        }
                    }
                } else {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Cancels any pending search and schedules a new one. Typing "ab" and then "abc" within 2000
     * ms gives one search, 2000 ms after "abc".
     */
    private void updateCompanySearchSchedular(long time) {
        mCompanySearchHandler.removeCallbacks(mCompanySearchRunnable);
        mCompanySearchHandler.postDelayed(mCompanySearchRunnable,
                time);
    }

    /**
     * Does nothing before the first successful search, because the list is still null.
     */
    private void clearSuggestions() {
        if (companySearchDetailList != null) {
            companySearchDetailList.clear();
            updateSuggestionsCursor();
        }
    }

    /**
     * Created during field initialisation on the main thread, so the search runnable runs there.
     * That is where AsyncTask.execute must be called.
     */
    private Handler mCompanySearchHandler = new Handler();

    /**
     * Reaches into the SearchView by the AppCompat view IDs, sets the text colour and hint colour
     * and a 13sp text size, and removes the magnifier icon. Stores the text box in searchBox,
     * which submit reads and updateSuggestionsCursor uses to show the dropdown.
     */
    private void setSearchViewLayout() {
        ImageView icon = (ImageView) searchCompanyName.findViewById(R.id.search_mag_icon);
        searchBox = (AutoCompleteTextView) searchCompanyName.findViewById(R.id.search_src_text);
        searchBox.setTextColor(ContextCompat.getColor(mContext, R.color.register_editext_text_color));
        searchBox.setHintTextColor(ContextCompat.getColor(mContext, R.color.register_hint_color));
        searchBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        ViewGroup vg = (ViewGroup) icon.getParent();
        vg.removeView(icon);
    }

    /**
     * Shows the defaulter title with home and up disabled; setDisplayOptions keeps only the title
     * flag. It asks the host to show the drawer toggle both before and after changing the action
     * bar.
     */
    public void updateToolBar() {
        updateDrawerToggle();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.defaulter));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
        updateDrawerToggle();
    }

    public void updateDrawerToggle() {
        mFragCommunicator.updateDrawerToggleVisibility(true);
    }

    /**
     * Only success dialogs arrive here: after a defaulter is added without files, or after the
     * last file uploads. Either way the host returns to home.
     */
    @Override
    public void onSuccessPositiveButtonClicked(int requestCode, Bundle data) {
        mFragCommunicator.goBackToHome();
    }

    /**
     * The remaining dialog callbacks take no action here.
     */
    @Override
    public void onAlertPositiveButtonClicked(int requestCode, Bundle data) {

    }

    @Override
    public void onPostiveButtonClicked(int requestCode, Bundle data) {

    }

    @Override
    public void onAlertNegativeButtonClicked(int requestCode, Bundle data) {

    }

    @Override
    public void onSuccessNegativeButtonClicked(int requestCode, Bundle data) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode, Bundle data) {
    }

    @Override
    public void onErrorPostiveButtonClicked(int requestCode, Bundle data) {

    }

    @Override
    public void onErrorNegativeButtonClicked(int requestCode, Bundle data) {

    }

    @Override
    public void onErrorNeutralButtonClicked(int requestCode, Bundle data) {

    }

    @Override
    public void onNegativeButtonClicked(int requestCode, Bundle data) {

    }


    /**
     * Sends the current search text and session token to the company search endpoint on a
     * background thread, then turns the reply into suggestions on the UI thread. A non-cancelable
     * progress dialog covers the screen while it runs.
     */
    private class GetCompanySearchReviewCenterListTask extends AsyncTask<String, Void, Void> {
        private String response = "";
        private ProgressDialog pdLoading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading = new ProgressDialog(mContext);
            pdLoading.setTitle("Please Wait..");
            pdLoading.setMessage("Loading...");
            pdLoading.setCancelable(false);
            pdLoading.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            PrefsManager prefs = new PrefsManager();
            prefs.getPrefs(mContext);
            List<NameValuePair> mTempParams = new ArrayList<>();
            mTempParams.add(new BasicNameValuePair("SearchTerms", params[0]));
            mTempParams.add(new BasicNameValuePair("SessionToken", UTILS.getSessionToken(getActivity().getApplicationContext())));
            // Blocking network call; this is why it runs in doInBackground rather than on the UI
            // thread.
            response = WebAPIRequest.performRequestAsString(API.COMPANY_SEARCH_REVIEW_CENTER_LIST.URL, "POST", mTempParams);
            Log.d(TAG, "response: " + response.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismisses the progress dialog before handling the reply, so any error dialog is not
            // covered.
            if (pdLoading.isShowing()) {
                pdLoading.dismiss();
            }
            handleResponseCompnyList();
        }

        private void handleResponseCompnyList() {
            Log.d(TAG, response.toString());
            try {
                ReviewCenterCompanySearch reviewCenterCompanySearch;
                // A reply equal to the R.string.blank resource counts as no response and shows
                // error code 2.
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null,
                            getString(R.string.btn_neutral));
                } else {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ReviewCenterCompanySearch>() {
                    }.getType();
                    reviewCenterCompanySearch = gson.fromJson(response, type);
                    // Status is compared through toString() with "true", ignoring case. A null
                    // status throws here, and the catch below reports it as no response.
                    if (reviewCenterCompanySearch.getStatus().toString().equalsIgnoreCase("true")) {
                        companySearchDetailList = reviewCenterCompanySearch.getLstCompanySearchDetails();
                        // A null or empty result list leaves the suggestions already on screen
                        // unchanged.
                        if (companySearchDetailList != null && companySearchDetailList.size() > 0) {
                            updateSuggestionsCursor();
                        }
                    } else {
                        // A missing error code becomes 0. Non-numeric text makes Integer.valueOf
                        // throw, which also falls through to the generic catch.
                        int errorCode = reviewCenterCompanySearch.getErrorCode() != null ? Integer.valueOf(reviewCenterCompanySearch.getErrorCode().toString()) : 0;
                        Bundle data = new Bundle();
                        data.putInt("not_authorize", errorCode);
                        showErrorDialog(3, data, reviewCenterCompanySearch.getErrorMessage() + "", null, null,
                                getString(R.string.btn_neutral));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Covers any exception from Gson parsing or null fields and shows the same message
                // as a blank reply.
                showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null,
                        getString(R.string.btn_neutral));
            }
        }
    }

    /**
     * Submits the defaulter record as JSON. It reads positional params: 0 person, 1 mobile, 2
     * address, 3 state, 4 city, 5 transaction date, 6 agent name, 7 agent mobile, 8 pending
     * amount, 9 remarks, 10 company name, 11 company user ID. The bills are added from the shared
     * list through getJsonArray.
     */
    private class AddDefaulterTask extends AsyncTask<String, Void, Void> {
        private String responseAddDefault = "";
        private ProgressDialog pdLoading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading = new ProgressDialog(mContext);
            pdLoading.setTitle("Please Wait..");
            pdLoading.setMessage("Loading...");
            pdLoading.setCancelable(false);
            pdLoading.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            PrefsManager prefs = new PrefsManager();
            prefs.getPrefs(mContext);
            JSONObject json = new JSONObject();
            try {
                json.put("CompanyName", params[10]);
                json.put("NameofPerson", params[0]);
                json.put("MobileNo", params[1]);
                json.put("Address", params[2]);
                json.put("State", params[3]);
                json.put("City", params[4]);
                json.put("TransactionDate", params[5]);
                json.put("AgentName", params[6]);
                json.put("AgentMobileNo", params[7]);
                json.put("PendingAmount", params[8]);
                json.put("Remarks", params[9]);
                json.put("SessionToken", UTILS.getSessionToken(getActivity().getApplicationContext()));
                json.put("CompanyUserID", params[11]);
                // Reads mBillRecordArrayList from the background thread. It is non-empty here
                // because isValidData rejects an empty list.
                json.put("TransactionDetails",getJsonArray());
                // Blocking POST; the raw reply is kept for onPostExecute.
                responseAddDefault = WebAPIRequest.postJsonObject(API.ADD_DEFAULTE_COMPNY.URL, json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "response: " + responseAddDefault.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pdLoading.isShowing()) {
                pdLoading.dismiss();
            }
            handleResponseAddDefaulter();
        }

        private void handleResponseAddDefaulter() {
            Log.d(TAG, responseAddDefault.toString());
            try {
                AddDefaultCompny addDefaultCompny;
                if (responseAddDefault != null && responseAddDefault.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null,
                            getString(R.string.btn_neutral));
                } else {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AddDefaultCompny>() {
                    }.getType();
                    addDefaultCompny = gson.fromJson(responseAddDefault, type);
                    // On success, files are uploaded only after the defaulter exists, because each
                    // upload name embeds the returned object ID. With ID 57 and file a.pdf, the
                    // server name is "57###a.pdf".
                    if (addDefaultCompny.getStatus().toString().equalsIgnoreCase("true")) {
                        String objectId = addDefaultCompny.getObjectID();
                        if (mAddDocumentArrayList.size() > 0) {
                            // Resets the shared counter so the chain starts at index 0. The
                            // success dialog comes from the last upload rather than from here.
                            UploadedReportCount = 0;
                            String serverFileName = objectId + "###" + mAddDocumentArrayList.get(UploadedReportCount).getFileName();
                            Log.d(TAG, "" + serverFileName);
                            new HttpMultipartPost(API.ADD_DEFAULTER_REPORT_URL, "DefaulterCompanyFile", mAddDocumentArrayList.get(UploadedReportCount).getFilePath(), serverFileName, objectId).execute();
                        } else {
                            // Without attachments the flow ends here with a success dialog whose
                            // positive button returns home.
                            showSuccessDialog(0, null,
                                    getString(R.string.defaulter_added_successfully),
                                    getString(R.string.btn_neutral),
                                    null);
                        }
                    } else {
                        // The error code goes into the bundle under "not_authorize", with 0 when
                        // the reply has none.
                        Bundle data = new Bundle();
                        if (addDefaultCompny.getErrorCode() != null) {
                            int errorCode = Integer.valueOf(addDefaultCompny.getErrorCode().toString());
                            data.putInt("not_authorize", errorCode);
                        } else {
                            data.putInt("not_authorize", 0);
                        }
                        showErrorDialog(3, data, addDefaultCompny.getErrorMessage() + "", null, null,
                                getString(R.string.btn_neutral));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null,
                        getString(R.string.btn_neutral));
            }
        }
    }

    /**
     * Reads the query when it runs, not when it was scheduled, so the latest text is searched. It
     * skips the search silently when offline.
     */
    private Runnable mCompanySearchRunnable = new Runnable() {

        @Override
        public void run() {
            if (UTILS.isNetworkAvailable(getActivity())) {
                new GetCompanySearchReviewCenterListTask().execute(searchCompanyName.getQuery().toString());
            }
        }
    };

    /**
     * Dispatches the form buttons and tiles by view ID.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                if (UTILS.isNetworkAvailable(mContext)) {
                    if (isValidData()) {
                        // The argument order must match the param indices read in
                        // AddDefaulterTask. Transaction date and pending amount are sent as empty
                        // strings, because those values travel per bill instead.
                        new AddDefaulterTask().execute(etPersonName.getText().toString(), etMobileNo.getText().toString(), etAddress.getText().toString(),
                                etState.getText().toString(), etCity.getText().toString(), "", etAgentName.getText().toString(), etAgentMobileNumber.getText().toString(),
                                "", etRemarks.getText().toString(), searchBox.getText().toString(), mPrefs.getString("companyuserid", ""),getJsonString());
                    }
                } else {
                    UTILS.handleValidation(mContext,
                            getString(R.string.no_internet_connection));
                }
                break;
            case R.id.btnCancel:
                // Queues two back-stack pops, removing the top two entries.
                getFragmentManager().popBackStack();
                getFragmentManager().popBackStack();
                break;
            case R.id.llDummyAddDocument:
                selectFile();
                break;
            case R.id.tvAddRecords:
                // Opens the bill dialog with no arguments and this fragment as target.
                // onActivityResult then appends a new record instead of replacing one.
                AddRecordsFrag addRecordsFrag= AddRecordsFrag.newInstance();
                addRecordsFrag.setTargetFragment(DefaulterFrag.this,BILL_RESULT_CODE);
                addRecordsFrag.show(getFragmentManager(),AddRecordsFrag.class.getSimpleName());
            break;
        }
    }
    /**
     * Serialises the bill list with Gson into a JSON array string. An empty list gives "[]"; the
     * result is passed as the thirteenth submit argument.
     */
    private String getJsonString(){
        String jsonObject="";
        Gson gson = new Gson();
        JsonElement jsonElement = gson.toJsonTree(mBillRecordArrayList, new TypeToken<List<BillRecord>>(){}.getType());
        JsonArray jsonArray = jsonElement.getAsJsonArray();
        if(jsonArray!=null) {
            jsonObject = jsonArray.toString();
        }else {
            jsonObject="";
        }
        Log.e(TAG,jsonArray+"");
        return jsonObject;
    }
    /**
     * Concatenates each record's Gson JSON without separators or brackets, so two records give
     * "{...}{...}".
     */
    String toJSON(ArrayList<BillRecord> list)
    {
        Gson gson = new Gson();
        StringBuilder json = new StringBuilder();
        for(BillRecord object : list){
            json.append(gson.toJson(object));
        }
        return json.toString();
    }
    /**
     * Builds the TransactionDetails array with BillNo, PendingAmount and TransactionDate per bill,
     * and returns null for an empty list. A record whose put throws is left out of the array.
     */
    private JSONArray getJsonArray(){
        JSONArray jsonArray=null;
        if(mBillRecordArrayList.size()>0) {
            jsonArray=new JSONArray();
            for (BillRecord billRecord : mBillRecordArrayList) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("BillNo", billRecord.getBillNo());
                    jsonObject.put("PendingAmount", billRecord.getPendingAmount());
                    jsonObject.put("TransactionDate", billRecord.getTransactionDate());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray;
    }
    /**
     * Checks the fields in a fixed order and shows only the first failure, with request code 0.
     * The order is company text, person name, mobile present, mobile format, at least one bill,
     * and terms accepted.
     */
    private boolean isValidData() {
        // Checks the SearchView text, so any typed company name passes even if no suggestion was
        // picked.
        if (searchCompanyName.getQuery() == null || searchCompanyName.getQuery().toString().trim().length() < 1) {
            showErrorDialog(0, null, getString(R.string.err_plz_select_compny), null, null,
                    getString(R.string.btn_neutral));
            return false;
        } else if ((etPersonName.getText() == null || etPersonName.getText().toString().trim().length() < 1)) {
            showErrorDialog(0, null, getString(R.string.err_plz_ent_person_name), null, null,
                    getString(R.string.btn_neutral));
            return false;
        } else if ((etMobileNo.getText() == null || etMobileNo.getText().toString().trim().length() == 0)) {
            showErrorDialog(0, null, getString(R.string.err_plz_ent_mobile_no), null, null,
                    getString(R.string.btn_neutral));
            return false;
        } else if ((etMobileNo.getText() != null && !isValidMobileNumber(etMobileNo.getText().toString()))) {
            showErrorDialog(0, null, getString(R.string.invalid_mobile), null, null,
                    getString(R.string.btn_neutral));
            return false;
        } else if (mBillRecordArrayList.size()==0) {
            showErrorDialog(0, null, getString(R.string.error_add_bill), null, null,
                    getString(R.string.btn_neutral));
            return false;
        } else if ((!cbTc.isChecked())) {
            showErrorDialog(0, null, getString(R.string.err_plz_acc_tc), null, null,
                    getString(R.string.btn_neutral));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Each comma-separated part must be exactly ten characters long; only length is checked, not
     * digits. "1234567890,9876543210" passes and "1234567890,123" fails. split drops trailing
     * empty parts, so "1234567890," passes.
     */
    private boolean isValidMobileNumber(String trim) {
        boolean ret = true;
        if (trim.contains(",")) {
            String mobNoArray[] = trim.split(",");
            for (String s : mobNoArray) {
                if (s.length() != 10) {
                    ret = false;
                    break;
                }
            }
        } else {
            if (trim.length() != 10) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Collects the storage permissions still missing and requests them with code 102, or opens the
     * chooser at once if none are missing. onRequestPermissionsResult continues the flow after a
     * request.
     */
    private void selectFile() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        Iterator<String> iterator = permissions.iterator();
        while (iterator.hasNext()) {
            String permission = iterator.next();

            if (ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                iterator.remove();
            }
        }
        if (permissions.size() > 0) {
            String[] request=new String[permissions.size()];
            requestPermissions(permissions.toArray(request), 102);
        } else {
            addDocument();
        }
    }

    /**
     * The chosen file comes back through onActivityResult with FILE_SELECT_CODE.
     */
    private void addDocument() {
        UTILS.genericFileChooser(DefaulterFrag.this, FILE_SELECT_CODE);
    }

    /**
     * Rebuilds every document row from the list, so the views always match list order. Header
     * entries get no delete action. The add tile stays visible while fewer than 20 documents are
     * listed.
     */
    private void addFileView() {
        llAddNewDocument.removeAllViews();
        for (AddDocument addDocument : mAddDocumentArrayList) {
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.layout_document, null, false);
            view.setTag(addDocument);
            TextView tvDocument = (TextView) view.findViewById(R.id.tvDocumentName);
            ImageView ivDelte = (ImageView) view.findViewById(R.id.ivDelete);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Gives each row a top margin of the marg_10 dimension.
            layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.marg_10), 0, 0);
            tvDocument.setText(addDocument.getFileName());
            if(!addDocument.isHeader()) {
                ivDelte.setTag(R.id.ivDelete, addDocument);
                ivDelte.setImageResource(R.drawable.delete_icon);
                ivDelte.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finds the document by indexOf, which relies on AddDocument equality.
                        // Because rows are added in list order, the same index addresses both the
                        // view and the list item; the rows are then rebuilt.
                        AddDocument savedCard = (AddDocument) v.getTag(R.id.ivDelete);
                        int index = mAddDocumentArrayList.indexOf(savedCard);
                        llAddNewDocument.removeViewAt(index);
                        mAddDocumentArrayList.remove(index);
                        addFileView();
                    }
                });
            }
            llAddNewDocument.addView(view, layoutParams);
        }
        if (mAddDocumentArrayList.size() < 20) {
            llDummyAddDocument.setVisibility(View.VISIBLE);
        } else {
            llDummyAddDocument.setVisibility(View.GONE);
        }
    }

    /**
     * Accepts an extension if it matches, ignoring case, any of the twelve extension string
     * resources, from extension_png to extension_xlsx. ext must be non-null for the comparisons to
     * run.
     */
    private boolean isValidFileReport(String ext) {
        if (ext.equalsIgnoreCase(getString(R.string.extension_png))) {
            return true;
        } else if (ext.equalsIgnoreCase(getString(R.string.extension_jpg))) {
            return true;
        } else if (ext.equalsIgnoreCase(getString(R.string.extension_jpeg))) {
            return true;
        } else if (ext.equalsIgnoreCase(getString(R.string.extension_doc))) {
            return true;
        } else if (ext.equalsIgnoreCase(getString(R.string.extension_docx))) {
            return true;
        } else if (ext.equalsIgnoreCase(getString(R.string.extension_pdf))) {
            return true;
        } else if (ext.equalsIgnoreCase(getString(R.string.extension_txt))) {
            return true;
        } else if (ext.equalsIgnoreCase(getString(R.string.extension_gif))) {
            return true;
        } else if (ext.equalsIgnoreCase(getString(R.string.extension_bmp))) {
            return true;
        } else if (ext.equalsIgnoreCase(getString(R.string.extension_rtf))) {
            return true;
        } else if (ext.equalsIgnoreCase(getString(R.string.extension_xls))) {
            return true;
        } else if (ext.equalsIgnoreCase(getString(R.string.extension_xlsx))) {
            return true;
        }
        return false;
    }

    /**
     * Handles only request 102. An empty grantResults array or any denied permission shows a
     * toast; otherwise file selection continues.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 102) {
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            if (grantResults.length == 0 || deniedPermissions.size() > 0) {
                Toast.makeText(getActivity(), getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
            } else {
                addDocument();
            }
        }
    }

    /**
     * Builds a CommDatePickerDialog whose arguments carry the year, month and day under "year",
     * "month" and "day", and registers the listener for the chosen date.
     */
    public static void showDatePicker(FragmentManager fm, DatePickerDialog.OnDateSetListener onDateSetListener, int year, int month, int date) {
        CommDatePickerDialog datePickerDialog = new CommDatePickerDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("year", year);
        bundle.putInt("month", month);
        bundle.putInt("day", date);
        datePickerDialog.setArguments(bundle);
        datePickerDialog.setCallBack(onDateSetListener);
        datePickerDialog.show(fm, "Date Picker");
    }

    /**
     * Zero-pads the day and the month, which is expected to be 1-based. Day 5, month 3, year 7
     * give "05/03/7", since the year is not padded.
     */
    public static String updateDate(int day, int month, int year) {
        String mon = String.valueOf(month);
        if (month < 10) {
            mon = "0" + month;
        }
        String d = String.valueOf(day);
        if (day < 10) {
            d = "0" + day;
        }
        return d + "/" + mon + "/" + year;
    }

    /**
     * Checks by tag so that at most one error dialog and one success dialog are shown at a time;
     * later messages are dropped while one is up.
     */
    private boolean hasExistingPopup(String tag) {
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        return fragment != null;
    }

    /**
     * Adds a touch listener to each suggestion row so the keyboard hides on ACTION_DOWN. Returning
     * false lets the row's click still reach onSuggestionClick.
     */
    public class CustomCursorAdapter extends SimpleCursorAdapter {

        public CustomCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
            super(context, layout, c, from, to, flags);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = super.getView(position, convertView, parent);
            // Hide the keyboard when a suggestion row is touched
            row.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return false;
                }
            });
            return row;
        }
    }

    /**
     * Wraps the result list in a MatrixCursor. Its _id column, required by CursorAdapter, holds
     * the row index, and the other columns carry the names onSuggestionClick reads.
     * companySearchDetailList must be non-null; both callers check this.
     */
    private void updateSuggestionsCursor() {
        String[] columns = new String[]{"_id", "SearchDisplay", "CompanyName", "MobileNo", "City", "State",
                "Address", "NameofPerson", "LstMobile"};
        MatrixCursor matrixCursor = new MatrixCursor(columns);
        for (int i = 0, iMax = companySearchDetailList.size(); i < iMax; i++) {
            matrixCursor.addRow(new String[]{String.valueOf(i), companySearchDetailList.get(i).getSearchDisplay(),
                    companySearchDetailList.get(i).getCompanyName(),
                    companySearchDetailList.get(i).getMobileNo(), companySearchDetailList.get(i).getCity(),
                    companySearchDetailList.get(i).getState(), companySearchDetailList.get(i).getAddress(),
                    companySearchDetailList.get(i).getNameofPerson(), companySearchDetailList.get(i).getLstMobile() + ""});
        }
        // changeCursor closes the previous cursor before the dropdown is shown for the new rows.
        mCompanySearchResultAdapter.changeCursor(matrixCursor);
        searchBox.showDropDown();
    }

    /**
     * Shows the error dialog under the tag "error_dialog" with this fragment as target and
     * requestCode as the target request code, unless one is already showing.
     */
    private void showErrorDialog(int requestCode, Bundle dataBundle, String message,
                                 String positiveBtnText, String negativeBtnText, String neutralBtnText) {
        if (!hasExistingPopup("error_dialog")) {
            DialogFragment dialog = ComponentErrorDialog.newInstance(false, requestCode, dataBundle,
                    message, positiveBtnText, negativeBtnText, neutralBtnText);
            dialog.setTargetFragment(DefaulterFrag.this, requestCode);
            dialog.show(getFragmentManager().beginTransaction(), "error_dialog");
        }
    }

    /**
     * Same pattern as showErrorDialog, under the tag "success_dialog".
     */
    private void showSuccessDialog(int requestCode, Bundle dataBundle, String message,
                                   String positiveBtnText, String negativeBtnText) {
        if (!hasExistingPopup("success_dialog")) {
            DialogFragment dialog = CommonSuccessDialog.newInstance(false, requestCode, dataBundle,
                    message, positiveBtnText, negativeBtnText);
            dialog.setTargetFragment(DefaulterFrag.this, requestCode);
            dialog.show(getFragmentManager().beginTransaction(), "success_dialog");
        }
    }

    /**
     * Handles two flows: a file picked with FILE_SELECT_CODE, matched on requestCode, and a bill
     * returned with BILL_RESULT_CODE, matched on resultCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_SELECT_CODE) {
            if (data != null) {
                try {
                    Uri uri = data.getData();
                    String path = UTILS.getPath(mContext, uri);
                    String fileName = UTILS.getFileName(data, mContext);
                    // Falls back to the part of the path after the last '/', so
                    // "/storage/x/report.pdf" gives "report.pdf".
                    if (fileName == null && path != null && !path.isEmpty()) {
                        fileName = path.substring(path.lastIndexOf('/') + 1);
                    }
                    String ext = UTILS.getFileExt(fileName);
                    if (isValidFileReport(ext)) {
                        Log.e(TAG, ext);
                        Log.e(TAG, fileName);
                        // When the URI has no direct path, UTILS.getFilePath supplies one from the
                        // URI and the file name.
                        if (path == null) {
                            path = UTILS.getFilePath(mContext, uri, fileName);
                        }
                        // Passes the file length and the limit argument 5 to
                        // UTILS.isValidSizedFile; an oversized file is rejected with a message and
                        // not added.
                        if (!(UTILS.isValidSizedFile(new File(path).length(), 5))) {
                            UTILS.handleValidation(mContext,
                                    getString(R.string.upload_size_validation));
                        } else {
                            AddDocument addDocument = new AddDocument();
                            addDocument.setFileName(fileName);
                            addDocument.setFilePath(path);
                            addDocument.setHeader(false);
                            mAddDocumentArrayList.add(addDocument);
                            addFileView();
                        }
                    } else {
                        UTILS.handleValidation(mContext,
                                getResources().getString(R.string.error_type_report));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if(resultCode==BILL_RESULT_CODE){
            BillRecord billRecord=data.getParcelableExtra(CONSTANTS.KEY_EDIT_BILL_OBJECCT_RECEVIE);
            // The position extra marks an edit: the record replaces the entry at that index.
            // Without it, the record is appended.
            if(data!=null && data.getExtras().containsKey(CONSTANTS.KEY_EDIT_BILL_POSITION_RECEVIE)){
                editPosition= data.getIntExtra(CONSTANTS.KEY_EDIT_BILL_POSITION_RECEVIE,0);
                mBillRecordArrayList.set(editPosition,billRecord);
            }else {
                mBillRecordArrayList.add(billRecord);
            }
            addBillView();
        }
    }
    /**
     * Index of the bill being replaced, taken from the returned intent.
     */
    private int editPosition;
   /**
    * Bills in display and submit order. At least one is required before submitting.
    */
   private ArrayList<BillRecord> mBillRecordArrayList=new ArrayList<>();
    /**
     * Rebuilds every bill row with its number, date and amount. The edit and delete icons are
     * shown, and the blank icon is set invisible so it still takes up its space.
     */
    private void addBillView(){
        llBillView.removeAllViews();
        for (BillRecord billRecord : mBillRecordArrayList) {
            RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_bill_record, null, false);
            view.setTag(billRecord);
            TextView tvBillNo = (TextView) view.findViewById(R.id.tvBillNo);
            TextView tvTransactionDate = (TextView) view.findViewById(R.id.tvTransactionDate);
            TextView tvAmount = (TextView) view.findViewById(R.id.tvAmount);
            ImageView ivEdit=(ImageView)view.findViewById(R.id.ivEdit);
            ImageView ivDelete=(ImageView)view.findViewById(R.id.ivDelete);
            ImageView ivBlnank=(ImageView)view.findViewById(R.id.ivBlank);
            ivEdit.setVisibility(View.VISIBLE);
            ivBlnank.setVisibility(View.INVISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tvBillNo.setText(String.valueOf(billRecord.getBillNo()));
            tvTransactionDate.setText(billRecord.getTransactionDate());
            tvAmount.setText(String.valueOf(billRecord.getPendingAmount()));
            ivDelete.setTag(R.id.ivDelete,billRecord);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same index lookup as for documents: the row at the record's list index is
                    // removed, then the list is redrawn.
                    BillRecord savedCard = (BillRecord) v.getTag(R.id.ivDelete);
                    int index = mBillRecordArrayList.indexOf(savedCard);
                    llBillView.removeViewAt(index);
                    mBillRecordArrayList.remove(index);
                    addBillView();
                }
            });
            ivEdit.setTag(R.id.ivEdit,billRecord);
            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the bill dialog with the record and its current index in the
                    // arguments. The edited record comes back through onActivityResult, which
                    // replaces the entry at the returned position.
                    BillRecord item=(BillRecord)v.getTag(R.id.ivEdit);
                   int index= mBillRecordArrayList.indexOf(item);
                    AddRecordsFrag addRecordsFrag= AddRecordsFrag.newInstance();
                    Bundle bundle=new Bundle();
                    bundle.putParcelable(CONSTANTS.KEY_EDIT_BILL_OBJECCT,item);
                    bundle.putInt(CONSTANTS.KEY_EDIT_BILL_POSITION,index);
                    addRecordsFrag.setArguments(bundle);
                    addRecordsFrag.setTargetFragment(DefaulterFrag.this,BILL_RESULT_CODE);
                    addRecordsFrag.show(getFragmentManager(),AddRecordsFrag.class.getSimpleName());
                }
            });
            llBillView.addView(view, layoutParams);
        }
    }

    /**
     * Uploads one file as multipart form data and reports progress. On success, onPostExecute
     * starts the upload for the next index in mAddDocumentArrayList, so the files go strictly one
     * at a time.
     */
    private class HttpMultipartPost extends AsyncTask<Void, Integer, String> {

        final private String mServerUrl;
        final private String mParamKey;
        final private String mFilePath;
        final private String mFileName;
        final private String mObjectId;
        private ProgressDialog pd;
        private long totalSize;
        private String mFileExt;
        private File mFinalFile;

        public HttpMultipartPost(String serverUrl, String paramKey, String filePath, String fileName, String objectId) {
            mServerUrl = serverUrl;
            mParamKey = paramKey;
            mFilePath = filePath;
            mFileName = fileName;
            mObjectId = objectId;
        }

        @Override
        protected void onPreExecute() {
            Log.d(TAG, "HttpMultipartPost : onPreExecute");
            // Displays the count before incrementing, so the first of three files shows "Uploading
            // file 1/3". After the increment the counter equals the index of the next file.
            int count = UploadedReportCount + 1;
            pd = new ProgressDialog(getActivity());
            pd.setMessage("\tUploading file " + count + "/" + (mAddDocumentArrayList.size()));
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setCancelable(false);
            pd.show();
            UploadedReportCount++;
        }

        @Override
        protected String doInBackground(Void... Void) {
            Log.d(TAG, "HttpMultipartPost : doInBackground");
            String responseStr = null;
            HttpClient httpClient = new DefaultHttpClient();
            HttpContext httpContext = new BasicHttpContext();
            HttpPost httpPost = new HttpPost(mServerUrl);

            try {
                CustomMultiPartEntity multipartContent = new CustomMultiPartEntity(
                        new CustomMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                                // Percent sent is bytes transferred over total size; 512 of 2048
                                // bytes gives 25. totalSize is set before execute begins sending,
                                // so it is known when this runs.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });
                mFinalFile = new File(mFilePath);

                FileBody fileBody = new FileBody(mFinalFile);
                // Sends the file under the server-side name instead of the local one
                FormBodyPart formbody = new FormBodyPart(mParamKey, fileBody) {
                    @Override
                    protected void generateContentDisp(ContentBody body) {
                        // The filename sent is mFileName, the "objectId###name" form built by the
                        // caller, not the local file name.
                        addField("Content-Disposition",
                                "form-data; name=\"" + mParamKey + "\"; filename=\"" + mFileName + "\"");
                    }
                };
                multipartContent.addPart(formbody);
                // Measured after the part is added, so the total covers the whole multipart body.
                totalSize = multipartContent.getContentLength();
                httpPost.setEntity(multipartContent);

                HttpResponse response = httpClient.execute(httpPost,
                        httpContext);
                // Any exception leaves responseStr null, which onPostExecute reports as no
                // response.
                responseStr = EntityUtils.toString(response.getEntity());
                Log.d(TAG, "serverresponse: " + responseStr);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return responseStr;

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            boolean eq = pd.equals(null);
            boolean eq2 = progress[0].equals(null);
            Log.d(TAG, "onProgressUpdate " + eq + " " + eq2);
            try {
                // Failures updating the dialog are printed and appended to the log through
                // UTILS.appendLog.
                pd.setProgress(progress[0]);
            } catch (Exception e) {
                e.printStackTrace();
                UTILS.appendLog(e.toString());
            }
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d(TAG, "HttpMultipartPost : onPostExecute");
            pd.dismiss();
            if (result != null) {
                Log.d(TAG, "result: " + result);
                // Success is detected by the case-sensitive substring "Success" anywhere in the
                // reply.
                if (result.contains("Success")) {
                    // More files remain while the counter is below the list size. With three
                    // files, the counter is 1 after the first upload finishes, so index 1 is sent
                    // next; after the third it equals 3 and the success dialog appears.
                    if (UploadedReportCount != (mAddDocumentArrayList.size())) {
                        String serverFileName = mObjectId + "###" + mAddDocumentArrayList.get(UploadedReportCount).getFileName();
                        Log.d(TAG, "" + serverFileName);
                        new HttpMultipartPost(API.ADD_DEFAULTER_REPORT_URL,
                                "DefaulterCompanyFile", mAddDocumentArrayList.get(UploadedReportCount).getFilePath(),
                                serverFileName, mObjectId).execute();
                    } else if (UploadedReportCount == (mAddDocumentArrayList.size())) {
                        showSuccessDialog(0, null,
                                getString(R.string.document_uploaded_successfully),
                                getString(R.string.btn_neutral),
                                null);
                    }
                } else {
                    // A failed upload ends the chain: the remaining files are not sent and the raw
                    // reply is shown.
                    showErrorDialog(3, null, result, null, null,
                            getString(R.string.btn_neutral));
                }
            } else {
                showErrorDialog(3, null, getString(R.string.no_response_from_server), null, null,
                        getString(R.string.btn_neutral));
            }

        }

    }
}
