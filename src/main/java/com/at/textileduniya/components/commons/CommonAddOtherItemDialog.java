/*
 * Shows a dialog where the user types or picks a custom "other" value for the print, border,
 * fabric type, fabric quality, work or packing sections, and posts it to the server. newInstance
 * keeps the section flags, business type and company id in static fields and puts the request
 * code, business type and extras into the arguments. onCreateView binds the views through init,
 * and onResume reads the arguments and shows sections through displayUiControl. For business types
 * "17" and "18", onResume also loads the quality list with GetData. Save runs isValidParams and
 * then AddOtherOption; that task's success dialog calls back here, which may notify the target
 * fragment through onAddOtherOptionListener.
 */
package com.at.textileduniya.components.commons;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.at.textileduniya.R;
import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.models.IdValue;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both dialog listener interfaces because showErrorDialog and showSuccessDialog make
 * this fragment the target of the dialogs they open, so their button presses come back to the
 * onError and onSuccess methods below.
 */
public class CommonAddOtherItemDialog extends DialogFragment implements ComponentErrorDialog.onErrorDialogActionListener, CommonSuccessDialog.onCommonSuccessDialogActionListener {

    private static final String TAG = CommonAddOtherItemDialog.class.getSimpleName();
    /**
     * These views are static, so they are shared by every instance; each call to init overwrites
     * them with the widgets of the view just inflated, and the static displayUiControl depends on
     * that having happened first.
     */
    private static EditText etTypeOfFabricsOther,
            etQualityOfFabricsOther,
            etTypeOfPrintOther,
            etTypeOfWorkOther,
            etTypeOfBorderOther,
            etPackingTypeOther;
    /**
     * tvQualityOfFabricsOther keeps the chosen quality IdValue as a tag keyed by its own view id;
     * the picker, isValidParams, AddOtherOption and its onPostExecute all read the selection from
     * that tag.
     */
    private static TextView tvtitle,
            tvTypeOfFabricsTitleOther,
            tvQualityOfFabricsTitleOther,
            tvTypeOfPrintTitleOther,
            tvTypeOfWorkTitleOther,
            tvTypeOfBorderTitleOther,
            tvPackingTypeTitleOther,
            tvQualityOfFabricsOther;
    private static LinearLayout llTypeOfFabricsOther, llQualityOfFabricsOther, llTypeOfPrintOther, llTypeOfWorkOther, llTypeOfBorderOther, llPackagingTypeOther;
    private Button btnSave, btnCancel;
    /**
     * Starts empty in init and is replaced by GetData; a picker opened before GetData finishes
     * keeps the list it was given, which is the old one.
     */
    private ArrayList<IdValue> arraylist_quality_of_fabrics;
    private Bundle mExtras;
    /**
     * One reference shared by both tasks, so GetData dismisses any dialog still showing before it
     * replaces the reference.
     */
    private ProgressDialog progressDialog;
    /**
     * init fills this from getTargetFragment with a cast, so the caller must set a target fragment
     * that implements onAddOtherOptionListener before the view is created.
     */
    private onAddOtherOptionListener mAddOtherOptionListener;
    private Typeface typeBold, typeRegular;
    private String SessionToken;
    /**
     * Both stay 0 unless the extras carry "tof" or "tom". AddOtherOption treats a fabric id of 0
     * as meaning no known fabric type.
     */
    private int Type_Of_Fabrics_Id, Type_Of_Mills_Id;
    DbManager mDbManager;
    /**
     * Save runs validation before the network check and starts AddOtherOption only when both pass;
     * a missing connection shows an error with request code 1, and Cancel closes the dialog
     * without sending anything.
     */
    private View.OnClickListener mCommonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnCancel:
                    dismiss();
                    break;
                case R.id.btnSave:
                    if (isValidParams()) {
                        if (UTILS.isNetworkAvailable(getActivity())) {
                            new AddOtherOption().execute();
                        } else {
                            showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set only by newInstance and read in onResume to choose which sections displayUiControl
     * shows; they are not in the arguments, so they keep whatever the latest newInstance call set.
     */
    private static boolean
            Type_of_print,
            Type_of_border,
            Type_of_fabrics,
            Quality_of_fabrics,
            Type_of_work,
            Type_of_packaging;
    /**
     * Business type is held both here and in the arguments, and onResume prefers the argument
     * value. CompanyId exists only in this static field and is sent with every add request.
     */
    private static String Type_Of_Business, CompanyId;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; all
     * setup goes through newInstance instead.
     */
    public CommonAddOtherItemDialog() {
    }

    /**
     * Only requestCode, the business type, the optional extras and isFromActivity go into the arguments. The extras
     * may carry the int keys "tof" and "tom", which onResume reads into the fabric and mills ids.
     */
    public static CommonAddOtherItemDialog newInstance(int requestCode, Bundle extras, boolean print, boolean border, boolean fabrics, boolean quality_of_fabrics, boolean work, boolean packaging, String type_of_business, String current_companyid) {
        // These static writes happen before the fragment exists, so a later newInstance call
        // changes the flags seen by any instance already created.
        Type_of_print = print;
        Type_of_border = border;
        Type_of_fabrics = fabrics;
        Quality_of_fabrics = quality_of_fabrics;
        Type_of_work = work;
        Type_of_packaging = packaging;
        Type_Of_Business = type_of_business;
        CompanyId = current_companyid;
        Bundle args = new Bundle();
        args.putInt("request_id", requestCode);
        args.putString("type_of_business", type_of_business);
        if (extras != null) {
            args.putBundle("extras", extras);
        }
        args.putBoolean("isFromActivity", false);
        CommonAddOtherItemDialog fragment = new CommonAddOtherItemDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * STYLE_NO_FRAME with the platform dialog theme leaves the layout to draw its own frame;
     * window sizing waits until onStart, when the dialog window exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NO_FRAME;
        int theme = android.R.style.Theme_Dialog;
        setStyle(style, theme);
    }

    @Override
    public void onStart() {
        super.onStart();
        updateLayoutParams();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view into its
        // dialog itself.
        View view = inflater.inflate(R.layout.diafrag_add_other_item, container, false);
        init(view);
        return view;
    }

    /**
     * Binds every view, applies fonts, reads the session token, wires the quality picker and
     * resolves the listener. It runs on each onCreateView, so the static view fields always point
     * at the latest inflated layout.
     */
    private void init(View view) {
        mDbManager = DbManager.getInstance(getActivity().getApplicationContext());
        llTypeOfFabricsOther = (LinearLayout) view.findViewById(R.id.llTypeOfFabricsOther);
        llQualityOfFabricsOther = (LinearLayout) view.findViewById(R.id.llQualityOfFabricsOther);
        llTypeOfPrintOther = (LinearLayout) view.findViewById(R.id.llTypeOfPrintOther);
        llTypeOfWorkOther = (LinearLayout) view.findViewById(R.id.llTypeOfWorkOther);
        llTypeOfBorderOther = (LinearLayout) view.findViewById(R.id.llTypeOfBorderOther);
        llPackagingTypeOther = (LinearLayout) view.findViewById(R.id.llPackagingTypeOther);
        tvtitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTypeOfFabricsTitleOther = (TextView) view.findViewById(R.id.tvTypeOfFabricsTitleOther);
        tvQualityOfFabricsTitleOther = (TextView) view.findViewById(R.id.tvQualityOfFabricsTitleOther);
        tvTypeOfPrintTitleOther = (TextView) view.findViewById(R.id.tvTypeOfPrintTitleOther);
        tvTypeOfWorkTitleOther = (TextView) view.findViewById(R.id.tvTypeOfWorkTitleOther);
        tvTypeOfBorderTitleOther = (TextView) view.findViewById(R.id.tvTypeOfBorderTitleOther);
        tvPackingTypeTitleOther = (TextView) view.findViewById(R.id.tvPackingTypeTitleOther);
        tvQualityOfFabricsOther = (TextView) view.findViewById(R.id.tvQualityOfFabricsOther);
        etTypeOfFabricsOther = (EditText) view.findViewById(R.id.etTypeOfFabricsOther);
        etQualityOfFabricsOther = (EditText) view.findViewById(R.id.etQualityOfFabricsOther);
        etTypeOfPrintOther = (EditText) view.findViewById(R.id.etTypeOfPrintOther);
        etTypeOfWorkOther = (EditText) view.findViewById(R.id.etTypeOfWorkOther);
        etTypeOfBorderOther = (EditText) view.findViewById(R.id.etTypeOfBorderOther);
        etPackingTypeOther = (EditText) view.findViewById(R.id.etPackingTypeOther);
        btnSave = (Button) view.findViewById(R.id.btnSave);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnSave.setOnClickListener(mCommonClickListener);
        btnCancel.setOnClickListener(mCommonClickListener);
        //Fonts
        typeBold = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_bold));
        typeRegular = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_regular));
        tvtitle.setTypeface(typeBold);
        tvTypeOfFabricsTitleOther.setTypeface(typeBold);
        tvQualityOfFabricsTitleOther.setTypeface(typeBold);
        tvTypeOfPrintTitleOther.setTypeface(typeBold);
        tvTypeOfWorkTitleOther.setTypeface(typeBold);
        tvTypeOfBorderTitleOther.setTypeface(typeBold);
        tvPackingTypeTitleOther.setTypeface(typeBold);

        tvQualityOfFabricsOther.setTypeface(typeRegular);
        etTypeOfFabricsOther.setTypeface(typeRegular);
        etQualityOfFabricsOther.setTypeface(typeRegular);
        etTypeOfPrintOther.setTypeface(typeRegular);
        etTypeOfWorkOther.setTypeface(typeRegular);
        etTypeOfBorderOther.setTypeface(typeRegular);
        etPackingTypeOther.setTypeface(typeRegular);

        btnSave.setTypeface(typeRegular);
        btnCancel.setTypeface(typeRegular);

        // Read once here and sent as the SessionToken field of the add request.
        SessionToken = UTILS.getSessionToken(getActivity().getApplicationContext());
        arraylist_quality_of_fabrics = new ArrayList<>();

        // Opens a searchable picker preselected with the current tag value. The hasExistingPopup
        // check keeps repeated taps from stacking a second picker. Choosing an item with id 0
        // reveals the free-text quality field and any other id hides it; for example, picking id 0
        // makes isValidParams require text in etQualityOfFabricsOther.
        tvQualityOfFabricsOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdValue idValue = (IdValue) tvQualityOfFabricsOther.getTag(tvQualityOfFabricsOther.getId());
                if (!hasExistingPopup(SearchableListFrag.TAG)) {
                    SearchableListFrag list = new SearchableListFrag(
                            getResources().getString(R.string.tv_fabric_quality),
                            arraylist_quality_of_fabrics,
                            idValue,
                            new SearchableListFrag.onSelectionListener() {
                                @Override
                                public void onSelected(IdValue item) {
                                    tvQualityOfFabricsOther.setTag(tvQualityOfFabricsOther.getId(), item);
                                    tvQualityOfFabricsOther.setText(item.getValue());
                                    if (item.getId() == 0) {
                                        etQualityOfFabricsOther.setVisibility(View.VISIBLE);
                                    } else {
                                        etQualityOfFabricsOther.setVisibility(View.GONE);
                                    }
                                }
                            }
                    );
                    list.show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
                }
            }
        });

        mAddOtherOptionListener = (onAddOtherOptionListener) getTargetFragment();
    }

    /**
     * Runs on every resume, so for business types "17" and "18" the quality list is fetched again
     * each time the dialog returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle args = getArguments();
        if (args != null) {
            args.containsKey("request_id");
            // The second argument is the fallback used when the key is absent, so the static value
            // set by newInstance is kept in that case.
            Type_Of_Business = args.getString("type_of_business", Type_Of_Business);
            if (args.containsKey("extras")) {
                mExtras = args.getBundle("extras");
                // A missing key leaves the matching id at its previous value, which is 0 for a new
                // instance.
                if (mExtras.containsKey("tof")) {
                    Type_Of_Fabrics_Id = mExtras.getInt("tof");
                }
                if (mExtras.containsKey("tom")) {
                    Type_Of_Mills_Id = mExtras.getInt("tom");
                }
            }
            args.containsKey("isFromActivity");
        }

        // Called after Type_Of_Business is refreshed because the quality section's visibility
        // depends on it.
        displayUiControl(
                Type_of_print,
                Type_of_border,
                Type_of_fabrics,
                Quality_of_fabrics,
                Type_of_work,
                Type_of_packaging);

        // Only these two business types can show the quality section, so only they need the
        // quality list; other types make no request here.
        if (Type_Of_Business.equals("17") || Type_Of_Business.equals("18")) {
            if (UTILS.isNetworkAvailable(getActivity())) {
                new GetData().execute();
            } else {
                showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
            }
        }
    }

    /**
     * Reapplies the wrap-content sizing after a rotation or other configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutParams();
    }

    /**
     * Sizes the window to its content, dims what is behind it by 0.2, and clears the window
     * background so the layout's own background shows. Touching outside does not close it, so
     * Cancel or the success flow are the usual ways out.
     */
    private void updateLayoutParams() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.2f;
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Static and uses the static views, so it works only after init has bound them. The quality
     * section needs both its flag and business type "17" or "18"; for example, a true quality flag
     * with business "10" still hides it.
     */
    public static void displayUiControl(boolean print, boolean border, boolean fabrics, boolean Quality_of_fabrics, boolean work, boolean packaging) {

        if (print) {
            llTypeOfPrintOther.setVisibility(View.VISIBLE);
        } else {
            llTypeOfPrintOther.setVisibility(View.GONE);
        }
        if (border) {
            llTypeOfBorderOther.setVisibility(View.VISIBLE);
        } else {
            llTypeOfBorderOther.setVisibility(View.GONE);
        }
        if (fabrics) {
            llTypeOfFabricsOther.setVisibility(View.VISIBLE);
        } else {
            llTypeOfFabricsOther.setVisibility(View.GONE);
        }
        if (Quality_of_fabrics) {
            if (Type_Of_Business.equals("17") || Type_Of_Business.equals("18")) {
                llQualityOfFabricsOther.setVisibility(View.VISIBLE);
            } else {
                llQualityOfFabricsOther.setVisibility(View.GONE);
            }
        } else {
            llQualityOfFabricsOther.setVisibility(View.GONE);
        }
        if (work) {
            llTypeOfWorkOther.setVisibility(View.VISIBLE);
        } else {
            llTypeOfWorkOther.setVisibility(View.GONE);
        }
        if (packaging) {
            llPackagingTypeOther.setVisibility(View.VISIBLE);
        } else {
            llPackagingTypeOther.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the sections in a fixed order and stops at the first failure, showing one error
     * dialog with request code 3. isShown is true only when the view and all its ancestors are
     * visible, so hidden sections are skipped. The "other" checks compare the lowercased text,
     * without trimming, to the R.string.other and R.string.others resources.
     */
    private boolean isValidParams() {
        if (etTypeOfFabricsOther.isShown()) {
            if (etTypeOfFabricsOther.getText().toString().trim().length() < 1) {
                showErrorDialog(3, null, getString(R.string.valid_type_of_fabric), null, null, getString(R.string.btn_neutral));
                return false;
            }
        }
        if (llTypeOfFabricsOther.isShown()) {
            if (etTypeOfFabricsOther.getText().toString().toLowerCase().equals(getString(R.string.other)) || etTypeOfFabricsOther.getText().toString().toLowerCase().equals(getString(R.string.others))) {
                showErrorDialog(3, null, getString(R.string.valid_other_option), null, null, getString(R.string.btn_neutral));
                return false;
            }
        }
        // A quality choice is required only while the quality section is on screen; with no tag
        // and a hidden section the check passes.
        if (tvQualityOfFabricsOther.getTag(tvQualityOfFabricsOther.getId()) == null) {
            if (llQualityOfFabricsOther.isShown()) {
                showErrorDialog(3, null, getString(R.string.valid_select_qualtiy_of_fabric), null, null, getString(R.string.btn_neutral));
                return false;
            }
        }
        // This field becomes visible only after a picker item with id 0 is chosen, so typed text
        // is required only in that case.
        if (etQualityOfFabricsOther.isShown()) {
            if (etQualityOfFabricsOther.getText().toString().trim().length() < 1) {
                showErrorDialog(3, null, getString(R.string.valid_qualtiy_of_fabric), null, null, getString(R.string.btn_neutral));
                return false;
            }
        }
        if (llQualityOfFabricsOther.isShown()) {
            if (etQualityOfFabricsOther.getText().toString().toLowerCase().equals(getString(R.string.other)) || etQualityOfFabricsOther.getText().toString().toLowerCase().equals(getString(R.string.others))) {
                showErrorDialog(3, null, getString(R.string.valid_other_option), null, null, getString(R.string.btn_neutral));
                return false;
            }
        }
        if (llTypeOfPrintOther.isShown()) {
            if (etTypeOfPrintOther.getText().toString().trim().length() < 1) {
                showErrorDialog(3, null, getString(R.string.valid_type_of_print), null, null, getString(R.string.btn_neutral));
                return false;
            }
        }
        if (llTypeOfPrintOther.isShown()) {
            if (etTypeOfPrintOther.getText().toString().toLowerCase().equals(getString(R.string.other)) || etTypeOfPrintOther.getText().toString().toLowerCase().equals(getString(R.string.others))) {
                showErrorDialog(3, null, getString(R.string.valid_other_option), null, null, getString(R.string.btn_neutral));
                return false;
            }
        }
        if (llTypeOfBorderOther.isShown()) {
            if (etTypeOfBorderOther.getText().toString().trim().length() < 1) {
                showErrorDialog(3, null, getString(R.string.valid_type_of_border), null, null, getString(R.string.btn_neutral));
                return false;
            }
        }
        if (llTypeOfBorderOther.isShown()) {
            if (etTypeOfBorderOther.getText().toString().toLowerCase().equals(getString(R.string.other)) || etTypeOfBorderOther.getText().toString().toLowerCase().equals(getString(R.string.others))) {
                showErrorDialog(3, null, getString(R.string.valid_other_option), null, null, getString(R.string.btn_neutral));
                return false;
            }
        }
        if (llTypeOfWorkOther.isShown()) {
            if (etTypeOfWorkOther.getText().toString().trim().length() < 1) {
                showErrorDialog(3, null, getString(R.string.valid_type_of_work), null, null, getString(R.string.btn_neutral));
                return false;
            }
        }
        if (llTypeOfWorkOther.isShown()) {
            if (etTypeOfWorkOther.getText().toString().toLowerCase().equals(getString(R.string.other)) || etTypeOfWorkOther.getText().toString().toLowerCase().equals(getString(R.string.others))) {
                showErrorDialog(3, null, getString(R.string.valid_other_option), null, null, getString(R.string.btn_neutral));
                return false;
            }
        }
        if (llPackagingTypeOther.isShown()) {
            if (etPackingTypeOther.getText().toString().trim().length() < 1) {
                showErrorDialog(3, null, getString(R.string.valid_type_of_packaging), null, null, getString(R.string.btn_neutral));
                return false;
            }
        }
        if (llPackagingTypeOther.isShown()) {
            if (etPackingTypeOther.getText().toString().toLowerCase().equals(getString(R.string.other)) || etPackingTypeOther.getText().toString().toLowerCase().equals(getString(R.string.others))) {
                showErrorDialog(3, null, getString(R.string.valid_other_option), null, null, getString(R.string.btn_neutral));
                return false;
            }
        }
        return true;
    }

    /**
     * Looks the tag up in the fragment manager; callers use it so that repeated taps or errors do
     * not open a second copy of the same popup.
     */
    private boolean hasExistingPopup(String tag) {
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        return fragment != null;
    }

    /**
     * When an error dialog is already showing, the new message is dropped rather than queued. The
     * target fragment and request code route its buttons back to this fragment.
     */
    private void showErrorDialog(int requestCode, Bundle extras, String message, String positiveButtonText, String negativeButtonText, String neutralButtonText) {
        if (!hasExistingPopup("error_dialog")) {
            DialogFragment dialog = ComponentErrorDialog.newInstance(false, requestCode, extras, message, positiveButtonText, negativeButtonText, neutralButtonText);
            dialog.setTargetFragment(this, requestCode);
            dialog.show(getFragmentManager().beginTransaction(), "error_dialog");
        }
    }

    /**
     * Works like showErrorDialog; its positive button reaches onSuccessPositiveButtonClicked with
     * the same extras.
     */
    private void showSuccessDialog(int requestCode, Bundle extras, String message, String positiveButtonText, String negativeButtonText) {
        if (!hasExistingPopup("success_dialog")) {
            DialogFragment dialog = CommonSuccessDialog.newInstance(false, requestCode, extras, message, positiveButtonText, negativeButtonText);
            dialog.setTargetFragment(this, requestCode);
            dialog.show(getFragmentManager().beginTransaction(), "success_dialog");
        }
    }

    /**
     * The error callbacks do nothing, so after an error this dialog stays open with its input and
     * the user can correct it and press Save again.
     */
    @Override
    public void onErrorPostiveButtonClicked(int requestCode, Bundle extras) {
    }

    @Override
    public void onErrorNegativeButtonClicked(int requestCode, Bundle extras) {
    }

    @Override
    public void onErrorNeutralButtonClicked(int requestCode, Bundle extras) {
    }

    /**
     * Only AddOtherOption opens a success dialog, and it passes a non-null bundle. That bundle
     * holds "tof" only when both the fabric id and the chosen quality id were non-zero; then the
     * target fragment is told after the dialog closes, and otherwise the dialog just closes.
     */
    @Override
    public void onSuccessPositiveButtonClicked(int requestCode, Bundle extras) {
        if (extras.containsKey("tof")) {
            dismiss();
            mAddOtherOptionListener.onAddPredefinedValue(requestCode, extras);
        } else {
            dismiss();
        }
    }

    @Override
    public void onSuccessNegativeButtonClicked(int requestCode, Bundle extras) {
    }

    /**
     * Builds the form fields for the current business type and posts them to API.ADD_OTHER_OPTION.
     * It shows a progress dialog before the request and opens a result dialog after it.
     */
    private class AddOtherOption extends AsyncTask<Void, Void, Void> {
        private String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(getResources().getString(R.string.progress_title));
            progressDialog.setMessage(getResources().getString(R.string.progress_message));
            // Not cancelable, so the user cannot act on the dialog until onPostExecute dismisses
            // it.
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            Log.d(TAG, "Add Other Called");
        }

        @Override
        protected Void doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // These three fields are sent for every business type; the branches below add the
            // section-specific ones.
            nameValuePairs.add(new BasicNameValuePair("CompanyTypeID", Type_Of_Business));
            nameValuePairs.add(new BasicNameValuePair("SessionToken", SessionToken));
            nameValuePairs.add(new BasicNameValuePair("CompanyID", CompanyId));

            // For "10", only the first visible section in the order print, border, work, packing,
            // fabric is sent, each under its own key. For example, if print and border are both
            // visible, only OthersTypeOfPrint goes out.
            if (Type_Of_Business.equals("10")) {
                if (llTypeOfPrintOther.isShown()) {
                    nameValuePairs.add(new BasicNameValuePair("OthersTypeOfPrint", etTypeOfPrintOther.getText().toString().trim()));
                } else if (llTypeOfBorderOther.isShown()) {
                    nameValuePairs.add(new BasicNameValuePair("OthersTypeOfBorder", etTypeOfBorderOther.getText().toString().trim()));
                } else if (llTypeOfWorkOther.isShown()) {
                    nameValuePairs.add(new BasicNameValuePair("OthersTypeOfWork", etTypeOfWorkOther.getText().toString().trim()));
                } else if (llPackagingTypeOther.isShown()) {
                    nameValuePairs.add(new BasicNameValuePair("OthersTypeOfPacking", etPackingTypeOther.getText().toString().trim()));
                } else if (llTypeOfFabricsOther.isShown()) {
                    nameValuePairs.add(new BasicNameValuePair("Others", etTypeOfFabricsOther.getText().toString().trim()));
                    nameValuePairs.add(new BasicNameValuePair("TypeOfFabricID", String.valueOf(Type_Of_Fabrics_Id)));
                }
            } else if (Type_Of_Business.equals("15") || Type_Of_Business.equals("16")) {
                if (llTypeOfFabricsOther.isShown()) {
                    nameValuePairs.add(new BasicNameValuePair("Others", etTypeOfFabricsOther.getText().toString().trim()));
                    nameValuePairs.add(new BasicNameValuePair("TypeOfFabricID", String.valueOf(Type_Of_Mills_Id)));
                }
            } else if (Type_Of_Business.equals("17") || Type_Of_Business.equals("18")) {
                if (Type_Of_Fabrics_Id != 0) {
                    nameValuePairs.add(new BasicNameValuePair("TypeOfFabricID", String.valueOf(Type_Of_Fabrics_Id)));
                    if (tvQualityOfFabricsOther.getTag(tvQualityOfFabricsOther.getId()) != null) {
                        IdValue idValue = (IdValue) tvQualityOfFabricsOther.getTag(tvQualityOfFabricsOther.getId());
                        if (idValue.getId() == 0) {
                            nameValuePairs.add(new BasicNameValuePair("OthersQualityOfFabric", etQualityOfFabricsOther.getText().toString().trim()));
                        } else {
                            nameValuePairs.add(new BasicNameValuePair("OthersQualityOfFabric", idValue.getValue()));
                            nameValuePairs.add(new BasicNameValuePair("QualityOfFabricID", String.valueOf(idValue.getId())));
                        }
                    }
                } else {
                    nameValuePairs.add(new BasicNameValuePair("Others", etTypeOfFabricsOther.getText().toString()));
                    if (tvQualityOfFabricsOther.getTag(tvQualityOfFabricsOther.getId()) != null) {
                        IdValue idValue = (IdValue) tvQualityOfFabricsOther.getTag(tvQualityOfFabricsOther.getId());
                        if (idValue.getId() == 0) {
                            nameValuePairs.add(new BasicNameValuePair("OthersQualityOfFabric", etQualityOfFabricsOther.getText().toString().trim()));
                        } else {
                            nameValuePairs.add(new BasicNameValuePair("OthersQualityOfFabric", idValue.getValue()));
                            nameValuePairs.add(new BasicNameValuePair("QualityOfFabricID", String.valueOf(idValue.getId())));
                        }
                    }
                }
            } else {
                if (llTypeOfPrintOther.isShown()) {
                    nameValuePairs.add(new BasicNameValuePair("Others", etTypeOfPrintOther.getText().toString().trim()));
                } else if (llTypeOfBorderOther.isShown()) {
                    nameValuePairs.add(new BasicNameValuePair("Others", etTypeOfBorderOther.getText().toString().trim()));
                } else if (llTypeOfWorkOther.isShown()) {
                    nameValuePairs.add(new BasicNameValuePair("Others", etTypeOfWorkOther.getText().toString().trim()));
                } else if (llPackagingTypeOther.isShown()) {
                    nameValuePairs.add(new BasicNameValuePair("Others", etPackingTypeOther.getText().toString().trim()));
                }
            }
            // A blocking call, which is why it runs in doInBackground; onPostExecute reads the
            // result from response.
            response = WebAPIRequest.performRequestAsString(
                    API.ADD_OTHER_OPTION.URL,
                    "POST",
                    nameValuePairs);
            Log.d(TAG, "response: " + response.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void e) {
            super.onPostExecute(e);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // An empty string means there was no response, and it gets request code 11.
                // Otherwise the body must be JSON with both Status and ErrorMessage. If either is
                // missing, a JSONException is thrown and the no-response error is shown.
                if (response.equalsIgnoreCase("")) {
                    showErrorDialog(11, null, getResources().getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {
                    JSONObject jObject = new JSONObject(response);
                    boolean status = jObject.getBoolean("Status");
                    String message = jObject.getString("ErrorMessage");
                    if (status) {
                        // Example: fabric id 4 with a listed quality of id 7 puts "tof"=4, so the
                        // listener is notified; with a typed quality (id 0), no "tof" is added and
                        // the success button only closes the dialog.
                        Bundle extras = new Bundle();
                        if (tvQualityOfFabricsOther.getTag(tvQualityOfFabricsOther.getId()) != null) {
                            IdValue idValue = (IdValue) tvQualityOfFabricsOther.getTag(tvQualityOfFabricsOther.getId());
                            if (Type_Of_Fabrics_Id != 0 && idValue.getId() != 0) {
                                extras.putInt("tof", Type_Of_Fabrics_Id);
                            }
                        }
                        // Request code 5 with these extras comes back through
                        // onSuccessPositiveButtonClicked.
                        showSuccessDialog(5, extras, getResources().getString(R.string.success_add_other), getString(R.string.btn_neutral), null);
                    } else {
                        // Status false shows the server's own ErrorMessage, with request code 3.
                        showErrorDialog(3, null, message, null, null, getString(R.string.btn_neutral));
                    }
                }
            } catch (Resources.NotFoundException e1) {
                e1.printStackTrace();
            } catch (JSONException e1) {
                e1.printStackTrace();
                showErrorDialog(11, null, getResources().getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
            }
        }
    }

    /**
     * Posts the current fabric id to API.GET_DATA and rebuilds arraylist_quality_of_fabrics from
     * the lstQualityOfFabrics array, which the quality picker uses.
     */
    private class GetData extends AsyncTask<Void, Void, Void> {
        private String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Closes a progress dialog still showing, for example one from AddOtherOption, before
            // the shared reference is replaced.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(getResources().getString(R.string.progress_title));
            progressDialog.setMessage(getResources().getString(R.string.progress_message));
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            Log.d(TAG, "Get Data Called");
        }

        @Override
        protected Void doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // Sends 0 when no "tof" extra was given.
            nameValuePairs.add(new BasicNameValuePair("TypeOfFabricID", String.valueOf(Type_Of_Fabrics_Id)));
            response = WebAPIRequest.performRequestAsString(
                    API.GET_DATA.URL,
                    "POST",
                    nameValuePairs);
            Log.d(TAG, "params: " + nameValuePairs.toString());
            Log.d(TAG, "response: " + response.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void e) {
            super.onPostExecute(e);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                if (response.equalsIgnoreCase("")) {
                    showErrorDialog(11, null, getResources().getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                } else {
                    JSONObject jObject = new JSONObject(response);
                    // A new list is created even when the key is null, so a missing array leaves
                    // the picker empty rather than keeping older items.
                    arraylist_quality_of_fabrics = new ArrayList<>();
                    if (!jObject.isNull("lstQualityOfFabrics")) {
                        JSONArray lstQualityOfFabrics = jObject.getJSONArray("lstQualityOfFabrics");
                        for (int i = 0; i < lstQualityOfFabrics.length(); i++) {
                            JSONObject element = lstQualityOfFabrics.getJSONObject(i);
                            // A missing value becomes id -1 and a missing name becomes an empty
                            // string. Only id 0 opens the free-text quality field, so -1 items are
                            // treated as listed qualities.
                            int id = element.has("value") ? element.getInt("value") : -1;
                            String val = element.has("name") ? element.getString("name") : "";
                            arraylist_quality_of_fabrics.add(new IdValue(id, val));
                        }
                    }
                }
            } catch (Resources.NotFoundException e1) {
                e1.printStackTrace();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Implemented by the target fragment; onSuccessPositiveButtonClicked calls it after a
     * successful add whose extras carry "tof", passing request code 5 and those extras.
     */
    public interface onAddOtherOptionListener {
        void onAddPredefinedValue(int requestCode, Bundle extras);
    }
}
