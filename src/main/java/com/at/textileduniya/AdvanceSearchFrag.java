/*
 * Builds a search form of drop-down lists for one company type and hands the chosen values to the
 * result screen. init clears the parallel lists, adds a customer-type list for
 * wholesalers/retailers from the local enum table, then starts GetGeneralInformation. Its reply
 * goes to showAttributes, which picks the attribute lists for the type; addAttribute appends one
 * spinner for each list present. mSpinners, mAttributes and mValueIds grow together, so index i in
 * each describes the same list, and search walks them to build ProductList parameters. Server and
 * network errors share one error dialog whose neutral button can sign the user out.
 */
package com.at.textileduniya;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.IdValue;
import com.at.textileduniya.models.ProductList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Attribute search for one company type, opened from SearchFrag with "company_type_id" and
 * "company_name" (the type's label). The option lists come from GetGeneralInformationProductNew;
 * Search hands the picked attributes to AdvanceSearchResultFrag as "serach_param_list".
 */
public class AdvanceSearchFrag extends Fragment implements ComponentErrorDialog.onErrorDialogActionListener {

    /**
     * Host activity, cast in onAttach; used to hide the drawer toggle and to swap in the result
     * screen.
     */
    private FragCommunicator mFragCommunicator;
    /**
     * Read only for "companyid" in the request, and cleared on sign-out.
     */
    private PrefsManager mPrefs;
    /**
     * From "company_type_id"; it decides which attribute lists showAttributes adds and whether the
     * customer-type list appears.
     */
    private int CompanyTypeId;
    /**
     * Shown as the toolbar title and the form heading, and passed on as "companytypename".
     */
    private String CompanyTypeName;
    private EditText etItemName;
    /**
     * Every label and spinner is appended here, so lists appear in the order added: the
     * customer-type list first, then the lists from the reply.
     */
    private LinearLayout llAttributes;

    /**
     * One list per attribute of the searched type: its AttributeID, the flags sent with it, and
     * the ids behind the spinner's entries (index 0 is "Any").
     */
    private List<Spinner> mSpinners = new ArrayList<>();
    /**
     * Each entry is {AttributeID, 1 if drop-down else 0, 1 if enum else 0}; addAttribute appends
     * here, to mSpinners and to mValueIds in one call, so one index names the same list in all
     * three.
     */
    private List<int[]> mAttributes = new ArrayList<>();
    /**
     * Spinner position p (p > 0) maps to id index p - 1, because addSpinner puts "Any" in front of
     * the names.
     */
    private List<List<Integer>> mValueIds = new ArrayList<>();
    /** The customer-type list of wholesalers/retailers, sent as CustomerTypeIDs. */
    private Spinner spCustomerType;
    /**
     * Filled in the same order as the names of spCustomerType, so position p maps to index p - 1;
     * for other company types it stays empty and spCustomerType stays null.
     */
    private List<Integer> mCustomerTypeIds = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time with a readable message if the activity cannot do the fragment
            // swaps this screen needs.
            mFragCommunicator = (FragCommunicator) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragCommunicator");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_advance_search, container, false);
        mPrefs = new PrefsManager();
        mPrefs.getPrefs(getActivity().getApplicationContext());
        // Precondition: the arguments hold "company_type_id" and "company_name"; a missing int
        // reads as 0.
        Bundle args = getArguments();
        CompanyTypeId = args.getInt("company_type_id");
        CompanyTypeName = args.getString("company_name");
        // The toolbar is set before init, so the title is in place while the request runs.
        updateToolBar();
        init(view);
        return view;
    }

    public void updateToolBar() {
        mFragCommunicator.updateDrawerToggleVisibility(false);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(CompanyTypeName);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Title and up arrow only; the home icon is not in the display options.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
    }

    private void init(View view) {
        // Clearing first matters when the view is rebuilt: the old spinners belong to the
        // discarded layout, and search would otherwise read them alongside the new ones.
        mSpinners.clear();
        mAttributes.clear();
        mValueIds.clear();
        ((TextView) view.findViewById(R.id.tvTitle)).setText(CompanyTypeName);
        etItemName = (EditText) view.findViewById(R.id.etItemName);
        llAttributes = (LinearLayout) view.findViewById(R.id.llAttributes);
        Button btnSearch = (Button) view.findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        // Only this type gets the customer-type list, and it is added before the request so it
        // sits above the attribute lists.
        if (CompanyTypeId == CONSTANTS.EnumCompanyTypeCustomers) {
            // Wholesalers/retailers list no products; they are told apart by their customer types.
            DbManager.getInstance(getActivity().getApplicationContext());
            ArrayList<IdValue> types = DbManager.ENUM.getEnum(CONSTANTS.EnumCustomerTypes, 0);
            List<String> names = new ArrayList<>();
            for (IdValue type : types) {
                mCustomerTypeIds.add(type.getId());
                names.add(type.getValue());
            }
            // Kept out of mSpinners because its choice goes out as "CompanyTypeID", not as a
            // ProductList.
            spCustomerType = addSpinner(getString(R.string.advance_customer_type), names);
        }
        // Without a network the form keeps only the item name field and any customer-type list;
        // that dialog has no bundle, so the neutral handler does nothing.
        if (UTILS.isNetworkAvailable(getActivity())) {
            new GetGeneralInformation().execute();
        } else {
            showErrorDialog(1, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
        }
    }

    /** A label and a spinner of "Any" followed by names, added to the form. */
    private Spinner addSpinner(String label, List<String> names) {
        TextView tvLabel = new TextView(getActivity());
        tvLabel.setText(label);
        // setPadding takes pixels, so the gap above each label is 16 px whatever the screen
        // density.
        tvLabel.setPadding(0, 16, 0, 0);
        llAttributes.addView(tvLabel);
        List<String> entries = new ArrayList<>();
        // Position 0 is always "Any", which search reads as no filter on that list.
        entries.add(getString(R.string.advance_any));
        entries.addAll(names);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, entries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = new Spinner(getActivity());
        spinner.setAdapter(adapter);
        llAttributes.addView(spinner);
        return spinner;
    }

    /** Adds the list of one attribute from the reply, if the reply holds it. */
    private void addAttribute(JSONObject reply, String listKey, int labelId, int attributeId, boolean isDropDown, boolean isEnum) throws Exception {
        // A missing or null list adds nothing, leaving the three parallel lists in step.
        if (!reply.has(listKey) || reply.isNull(listKey)) {
            return;
        }
        JSONArray list = reply.getJSONArray(listKey);
        List<Integer> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // All ids and names are read before anything is added, so a malformed element throws out
        // of here without leaving half an entry.
        for (int i = 0; i < list.length(); i++) {
            ids.add(list.getJSONObject(i).getInt(API.GET_GENERAL_INFORMATION_PRODUCT.OUTPUT.VALUE));
            names.add(list.getJSONObject(i).getString(API.GET_GENERAL_INFORMATION_PRODUCT.OUTPUT.NAME));
        }
        // Spinner, attribute triple and ids are appended together, keeping index i aligned across
        // mSpinners, mAttributes and mValueIds.
        mSpinners.add(addSpinner(getString(labelId), names));
        // Booleans are stored as 1 or 0 in the int array; search turns them back with == 1.
        mAttributes.add(new int[]{attributeId, isDropDown ? 1 : 0, isEnum ? 1 : 0});
        mValueIds.add(ids);
    }

    /** The attribute lists a product of the searched company type carries (as EditItemFrag saves them). */
    private void showAttributes(JSONObject reply) throws Exception {
        // Paired types, such as mills and mill agents, share one list;
        // traders/manufacturers/suppliers get two; any other type, customers included, gets none
        // and is searched by item name (and customer type) only.
        switch (CompanyTypeId) {
            case CONSTANTS.EnumCompanyTypeTradersMfgsSuppliers:
                addAttribute(reply, API.GET_GENERAL_INFORMATION_PRODUCT.OUTPUT.TYPE_OF_ITEM, R.string.advance_type_of_item,
                        CONSTANTS.AttributeId_Type_Of_Item, CONSTANTS.IsDropDownType_TypeOfItem, CONSTANTS.IsEnumType_TypeOfItem);
                addAttribute(reply, API.GET_GENERAL_INFORMATION_PRODUCT.OUTPUT.TYPE_OF_CATEGORY, R.string.advance_category,
                        CONSTANTS.AttributeId_Category, CONSTANTS.IsDropDownType_Cateogry, CONSTANTS.IsEnumType_Category);
                break;
            case CONSTANTS.EnumCompanyTypeMills:
            case CONSTANTS.EnumCompanyTypeMillsAgents:
                addAttribute(reply, API.GET_GENERAL_INFORMATION_PRODUCT.OUTPUT.TYPE_OF_MILLS, R.string.tv_type_mill,
                        CONSTANTS.AttributeId_Type_Of_Mills, CONSTANTS.IsDropDownType_Mills, CONSTANTS.IsEnumType_Mills);
                break;
            case CONSTANTS.EnumCompanyTypeWeaver:
            case CONSTANTS.EnumCompanyTypeWeaverAgents:
                addAttribute(reply, API.GET_GENERAL_INFORMATION_PRODUCT.OUTPUT.TYPE_OF_FABRICS, R.string.tv_fabrics_type,
                        CONSTANTS.AttributeId_Type_Of_Fabric, CONSTANTS.IsDropDownType_Fabrics, CONSTANTS.IsEnumType_Fabrics);
                break;
            case CONSTANTS.EnumCompanyTypeEmbroideryKhaate:
            case CONSTANTS.EnumCompanyTypeKaateAgents:
                addAttribute(reply, API.GET_GENERAL_INFORMATION_PRODUCT.OUTPUT.TYPE_OF_WORK, R.string.tv_work_type,
                        CONSTANTS.AttributeId_Type_Of_Work, CONSTANTS.IsDropDownType_Work, CONSTANTS.IsEnumType_Work);
                break;
            case CONSTANTS.EnumCompanyTypeLaceMfgs:
                addAttribute(reply, API.GET_GENERAL_INFORMATION_PRODUCT.OUTPUT.TYPE_OF_BORDER, R.string.tv_border_type,
                        CONSTANTS.AttributeId_Type_Of_Border, CONSTANTS.IsDropDownType_Border, CONSTANTS.IsEnumType_Border);
                break;
            case CONSTANTS.EnumCompanyTypePackingIndustry:
                addAttribute(reply, API.GET_GENERAL_INFORMATION_PRODUCT.OUTPUT.TYPE_OF_PACKING, R.string.tv_packing,
                        CONSTANTS.AttributeId_Packing, CONSTANTS.IsDropDownType_Packing, CONSTANTS.IsEnumType_Packing);
                break;
            case CONSTANTS.EnumCompanyTypeTransporters:
            case CONSTANTS.EnumCompanyTypeCourierServices:
                addAttribute(reply, API.GET_GENERAL_INFORMATION_PRODUCT.OUTPUT.TYPE_OF_STATE, R.string.tv_state,
                        CONSTANTS.AttributeId_State, CONSTANTS.IsDropDownType_State, CONSTANTS.IsEnumType_State);
                break;
            default:
                break;
        }
    }

    /** Every list left on "Any" is left out; the rest go to the result screen as raw enum ids. */
    private void search() {
        UTILS.hideKb(getActivity(), etItemName);
        ArrayList<ProductList> params = new ArrayList<>();
        // Only spinners moved off "Any" become parameters; if all stay on "Any" the list goes out
        // empty.
        for (int i = 0; i < mSpinners.size(); i++) {
            int position = mSpinners.get(i).getSelectedItemPosition();
            if (position > 0) {
                int[] attribute = mAttributes.get(i);
                // Example: the second attribute spinner at position 3 gives AttributeID
                // mAttributes.get(1)[0] and value mValueIds.get(1).get(2), sent as text.
                params.add(new ProductList(attribute[0], String.valueOf(mValueIds.get(i).get(position - 1)),
                        attribute[1] == 1, attribute[2] == 1));
            }
        }
        // Stays "" when there is no customer-type list or it is on "Any"; otherwise it holds a
        // single id as text.
        String customerTypes = "";
        if (spCustomerType != null && spCustomerType.getSelectedItemPosition() > 0) {
            customerTypes = String.valueOf(mCustomerTypeIds.get(spCustomerType.getSelectedItemPosition() - 1));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("serach_param_list", params);
        bundle.putInt("company_type_id", CompanyTypeId);
        // Trimmed; an empty name is passed on as "".
        bundle.putString("item_name", etItemName.getText().toString().trim());
        bundle.putString("companytypename", CompanyTypeName);
        bundle.putString("CompanyTypeID", customerTypes);
        AdvanceSearchResultFrag mAdvanceSearchResultFrag = new AdvanceSearchResultFrag();
        mAdvanceSearchResultFrag.setArguments(bundle);
        mFragCommunicator.replaceFragment(mAdvanceSearchResultFrag, true);
    }

    private class GetGeneralInformation extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        /**
         * Written in doInBackground and read in onPostExecute on the UI thread.
         */
        private String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(getResources().getString(R.string.progress_title));
            progressDialog.setMessage(getResources().getString(R.string.progress_message));
            // The dialog cannot be cancelled, so the form stays blocked until the reply arrives.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // An empty company id is sent if none is stored.
            nameValuePairs.add(new BasicNameValuePair(API.GET_GENERAL_INFORMATION_PRODUCT.INPUT.COMPANY_ID, mPrefs.getString("companyid", "")));
            nameValuePairs.add(new BasicNameValuePair(API.GET_GENERAL_INFORMATION_PRODUCT.INPUT.COMPANY_TYPEID, String.valueOf(CompanyTypeId)));
            nameValuePairs.add(new BasicNameValuePair(API.GET_GENERAL_INFORMATION_PRODUCT.INPUT.IS_ADVANCE_SEARECH, "true"));
            response = WebAPIRequest.performRequestAsString(API.GET_GENERAL_INFORMATION_PRODUCT.URL, "POST", nameValuePairs);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                // Both null and a reply equal to the blank string resource count as no response
                // (request code 2).
                if (response == null || response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));
                    return;
                }
                JSONObject reply = new JSONObject(response);
                // Status is compared as the text "true".
                if (reply.getString("Status").equals("true")) {
                    showAttributes(reply);
                } else {
                    Bundle bundle = new Bundle();
                    // The error code goes into the bundle so the neutral button handler can check
                    // it.
                    bundle.putInt("not_authorize", reply.getInt("ErrorCode"));
                    showErrorDialog(3, bundle, reply.getString("ErrorMessage"), null, null, getString(R.string.btn_neutral));
                }
            } catch (Exception e) {
                // A malformed reply is only logged: no dialog shows, and lists already added stay
                // on screen.
                e.printStackTrace();
                UTILS.appendLog(e.toString());
            }
        }
    }

    private void showErrorDialog(int requestCode, Bundle bundle, String message, String positiveText, String negativeText, String neutralText) {
        // Only one dialog tagged "error_dialog" shows at a time; an error raised while one is open
        // is dropped.
        if (getFragmentManager().findFragmentByTag("error_dialog") == null) {
            DialogFragment dialog = ComponentErrorDialog.newInstance(false, requestCode, bundle, message, positiveText, negativeText, neutralText);
            // The target fragment lets ComponentErrorDialog call back the listener methods below.
            dialog.setTargetFragment(this, requestCode);
            dialog.show(getFragmentManager().beginTransaction(), "error_dialog");
        }
    }

    /**
     * Every dialog raised here passes null positive and negative texts, so these two handlers are
     * left empty.
     */
    @Override
    public void onErrorPostiveButtonClicked(int requestCode, Bundle bundle) {
    }

    @Override
    public void onErrorNegativeButtonClicked(int requestCode, Bundle bundle) {
    }

    @Override
    public void onErrorNeutralButtonClicked(int requestCode, Bundle bundle) {
        // Only a request-3 dialog carries a bundle; when its ErrorCode was -109, the stored
        // preferences are wiped, login opens, and this activity finishes so Back does not return
        // to it.
        if (bundle != null && bundle.getInt("not_authorize") == -109) {
            mPrefs.editPrefs();
            mPrefs.clearAllPrefs();
            mPrefs.commitPrefs();
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        }
    }
}
