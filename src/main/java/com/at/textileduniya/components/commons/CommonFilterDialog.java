/*
 * Lets the user narrow a listing by state, city and company name, then hands the choices back to
 * the target fragment as a bundle of filter values. The caller's previous choices arrive in the
 * extras argument. On the first resume, states are loaded from the local database, and the
 * matching state, its cities, the saved city and the company name are restored into the views.
 * Tapping the state or city field opens a searchable picker. Picking a state reloads the city list
 * and enables the city field only when cities exist. Apply checks that a state or a company name
 * is set before returning the selection, while Clear returns empty values.
 */
package com.at.textileduniya.components.commons;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.at.textileduniya.R;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.models.IdValue;

import java.util.ArrayList;

/**
 * Implements the error-dialog listener so it can serve as that dialog's target fragment.
 */
public class CommonFilterDialog extends DialogFragment implements ComponentErrorDialog.onErrorDialogActionListener {

    private Typeface typeRegular;
    private TextView tvStateFilter,tvCityFilter;
    private EditText etCompanyNameFilter;
    private Button btnApplyFilter,btnClearFilter;
    private Bundle mExtras;
    private onSubmitFilterListener mSubmitFilternListener;
    /**
     * Restored or applied ids. The returned bundle carries 0 for a field with no selection.
     */
    private int StateId=0,CityId=0;
    private String CompanyName="";
    /**
     * Sent back as statefilter and cityfilter. Picking a state sets only the state flag; picking a
     * city sets both.
     */
    private boolean mIsStateFilter=false,mIsCityFilter=false;
    DbManager mDbManager;

    /**
     * state holds all states from the database. city holds the cities of the chosen state and is
     * replaced each time a state is chosen.
     */
    private ArrayList<IdValue> state;
    private ArrayList<IdValue> city;

    /**
     * The caller passes the current filter in extras as stateid, cityid and company_name. Absent
     * ints read back as 0.
     */
    public static CommonFilterDialog newInstance(int request_id,
                                                Bundle extras,String title) {

        Bundle args= new Bundle();
        args.putInt("request_id", request_id);
        if(extras!=null) {
            args.putBundle("extras", extras);
        }
        args.putBoolean("isFromActivity", false);
        CommonFilterDialog commonFilterDialog= new CommonFilterDialog();
        commonFilterDialog.setArguments(args);
        return commonFilterDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        updateLayoutParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view= inflater.inflate(R.layout.diafrag_filter, container, false);
        init(view);
        return view;
    }

    private void init(final View view) {
        state = new ArrayList<>();
        city = new ArrayList<>();
        // Each query below is wrapped in openDb and closeDb on this shared manager.
        mDbManager=DbManager.getInstance(getActivity().getApplicationContext());
        tvStateFilter=view.findViewById(R.id.tvStateFilter);
        tvCityFilter=view.findViewById(R.id.tvCityFilter);

        etCompanyNameFilter=view.findViewById(R.id.etCompanyNameFilter);
        btnApplyFilter=(Button) view.findViewById(R.id.btnApplyFilter);
        btnClearFilter=(Button) view.findViewById(R.id.btnClearFilter);

        btnApplyFilter.setOnClickListener(mCommonClickListener);
        btnClearFilter.setOnClickListener(mCommonClickListener);

        typeRegular = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_regular));
        btnApplyFilter.setTypeface(typeRegular);
        btnClearFilter.setTypeface(typeRegular);

        // The target fragment is read when the view is built, so setTargetFragment must come
        // before show, and the target must implement onSubmitFilterListener or the cast fails.
        this.mSubmitFilternListener=(onSubmitFilterListener) getTargetFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle args=getArguments();
        if(args!=null) {
            args.containsKey("request_id");

            // mExtras stays set after the first pass, so this restore runs once per instance, and
            // a later resume keeps the user's current picks instead of reloading the saved filter.
            // Without an extras argument nothing loads, and the fields get no click handlers.
            if (mExtras == null && args.containsKey("extras")) {
                mExtras = args.getBundle("extras");
                StateId=mExtras.getInt("stateid");
                CityId=mExtras.getInt("cityid");
                CompanyName=mExtras.getString("company_name");
                mDbManager.openDb();
                state= DbManager.ENUM.getEnum(CONSTANTS.EnumTypeState, CONSTANTS.EnumTypeState);
                mDbManager.closeDb();
                // Order matters. The state field is blanked first, then FillState sets it if
                // StateId matches, which also loads that state's cities and restores the city.
                // setEnableDisable then sets the city field from whatever city list resulted.
                SetDefaultState();
                FillState();
                setEnableDisable();
                FillStateCity();
                etCompanyNameFilter.setText(CompanyName);
            }
            args.containsKey("isFromActivity");

        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutParams(); //Orientation Layout
    }

    /**
     * Same sizing as the alert dialog: screen width minus common_margin, rerun on rotation, with
     * outside touches not dismissing.
     */
    private void updateLayoutParams() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.2f;
        int margin = getResources().getInteger(R.integer.common_margin);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);

        windowParams.width = displayMetrics.widthPixels - margin;
        window.setAttributes(windowParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Receives the request id from the arguments and a bundle that always holds statefilter,
     * cityfilter, stateid, cityid and company_name.
     */
    public interface onSubmitFilterListener {
        public void onFilterListener(int requestId, Bundle extras) ;
    }

    private OnClickListener mCommonClickListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle extras=new Bundle();
            switch (v.getId()) {

                case R.id.btnApplyFilter:
                    // Each value falls back to 0 or an empty string when nothing is chosen, so the
                    // receiver always finds all five keys.
                    if (isValidParams()) {

                        // Chosen items are kept as view tags keyed by each view's own id.
                        IdValue Stateid=(IdValue) tvStateFilter.getTag(tvStateFilter.getId());
                        IdValue Cityid =(IdValue) tvCityFilter.getTag(tvCityFilter.getId());
                        extras.putBoolean("statefilter",mIsStateFilter);
                        extras.putBoolean("cityfilter",mIsCityFilter);
                        if(Stateid!=null){
                            StateId=Stateid.getId();
                            extras.putInt("stateid",StateId);
                        }
                        else
                            extras.putInt("stateid",0);

                        if(Cityid!=null){
                            CityId=Cityid.getId();
                            extras.putInt("cityid",CityId);
                        }
                        else
                            extras.putInt("cityid",0);


                        if (etCompanyNameFilter.getText().length()>0){
                            CompanyName=etCompanyNameFilter.getText().toString();
                            extras.putString("company_name",CompanyName);
                        }
                        else
                            extras.putString("company_name","");

                        // Dismisses before calling the listener. The request id is read from the
                        // arguments rather than from a field.
                        dismiss();
                        mSubmitFilternListener.onFilterListener(getArguments().getInt("request_id"), extras);
                    }
                    break;

                // Clear skips validation and sends the same five keys with empty values.
                case R.id.btnClearFilter:
                    extras.putBoolean("statefilter",false);
                    extras.putBoolean("cityfilter",false);
                    extras.putInt("stateid",0);
                    extras.putInt("cityid",0);
                    extras.putString("company_name","");
                    dismiss();
                    mSubmitFilternListener.onFilterListener(getArguments().getInt("request_id"), extras);
                    break;
            }
        }
    };

    /**
     * Each picker opens only while no SearchableListFrag is showing, so a double tap can't stack
     * two pickers.
     */
    private void FillStateCity(){

        tvStateFilter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current selection is passed in so the picker can mark it.
                IdValue preSelectedState = (IdValue)tvStateFilter.getTag(tvStateFilter.getId());
                if (!hasExistingPopup(SearchableListFrag.TAG) ) {
                    new SearchableListFrag(getResources().getString(R.string.tv_state),state, preSelectedState, new SearchableListFrag.onSelectionListener() {
                        @Override
                        public void onSelected(IdValue selectedItem) {
                            tvStateFilter.setTag(tvStateFilter.getId(), selectedItem);
                            tvStateFilter.setText(selectedItem.getValue());
                            city.clear();
                            mIsStateFilter=true;
                            // Choosing a state drops any earlier city choice, so the city flag
                            // resets even when the same state is picked again.
                            mIsCityFilter=false;
                            // An id of -1 is treated as no real state. city was just emptied, so
                            // the city field is blanked and then disabled.
                            if(selectedItem.getId() != -1){
                                mDbManager.openDb();
                                city= DbManager.ENUM.getEnum(CONSTANTS.EnumTypeCity, selectedItem.getId());
                                mDbManager.closeDb();
                                SetDefaultCity();
                                FillCity();
                                setEnableDisable();

                            } else {
                                SetDefaultCity();
                                setEnableDisable();
                            }
                        }
                    }).show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
                }
            }
        });

        tvCityFilter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                IdValue preSelectedState = (IdValue)tvCityFilter.getTag(tvCityFilter.getId());
                if (!hasExistingPopup(SearchableListFrag.TAG) ) {
                    new SearchableListFrag(getResources().getString(R.string.tv_city),city, preSelectedState, new SearchableListFrag.onSelectionListener() {
                        @Override
                        public void onSelected(IdValue selectedItem) {
                            tvCityFilter.setTag(tvCityFilter.getId(), selectedItem);
                            tvCityFilter.setText(selectedItem.getValue());
                            // A city can only be reached after a state, so picking one sets both
                            // flags.
                            mIsStateFilter=true;
                            mIsCityFilter=true;

                        }
                    }).show(getFragmentManager().beginTransaction(), SearchableListFrag.TAG);
                }
            }
        });
    }

    private boolean isValidParams() {

        // Valid when a company name is typed or a state is chosen. For example, an empty name with
        // no state shows the error with request id 3 and a single neutral button.
        if (etCompanyNameFilter.getText().length()==0 && tvStateFilter.getTag(tvStateFilter.getId()) == null ) {

            showErrorDialog(3, null, getString(R.string.error_filter), null, null, getString(R.string.btn_neutral));
            return false;

        }

        return true;
    }


    /**
     * The city field is enabled only when the current state has at least one city, so it stays
     * disabled until a state with cities is chosen.
     */
    private void  setEnableDisable(){
        if (city.size()>0)
            tvCityFilter.setEnabled (true);
        else
            tvCityFilter.setEnabled (false);
    }

    private void SetDefaultState(){

        tvStateFilter.setTag(tvStateFilter.getId(), null);
        tvStateFilter.setText("");
    }
    private void SetDefaultCity(){
        tvCityFilter.setTag(tvCityFilter.getId(), null);
        tvCityFilter.setText("");
    }

    /**
     * Linear search for StateId. If no state has that id, for example an id of 0, the field stays
     * blank and no cities load.
     */
    private void FillState(){
        if (state.size()>0){
            for (int i=0;i<state.size();i++){
                if (state.get(i).getId()==StateId){
                    IdValue idValue= state.get(i);
                    tvStateFilter.setTag(tvStateFilter.getId(), idValue);
                    tvStateFilter.setText(idValue.getValue());
                    // A restored state is an active filter, as a picked one is.
                    mIsStateFilter=true;
                    mDbManager.openDb();
                    city= DbManager.ENUM.getEnum(CONSTANTS.EnumTypeCity, idValue.getId());
                    mDbManager.closeDb();
                    SetDefaultCity();
                    FillCity();
                    setEnableDisable();
                    }
                }

        }
    }

    private void FillCity(){

        // A CityId of 0 skips the lookup, so no city is restored. A match sets the city field and
        // its flag.
        if (city.size()>0 && CityId!=0){
            for (int i=0;i<city.size();i++){
                if (city.get(i).getId()==CityId){
                    IdValue idValue= city.get(i);
                    tvCityFilter.setTag(tvCityFilter.getId(), idValue);
                    tvCityFilter.setText(idValue.getValue());
                    mIsCityFilter=true;
                }
            }

        }
    }

    /**
     * Checks the fragment manager that the popups are shown on for a fragment with the given tag.
     */
    private boolean hasExistingPopup(String popUpName) {
        Fragment mPopUp=getFragmentManager().findFragmentByTag(popUpName);
        if (mPopUp != null) {

            return true;
        }
        return false;
    }

    private void showErrorDialog(int request_id, Bundle extras, String message, String positive, String negative, String neutral) {
        // The check on the tag keeps repeated Apply taps from showing more than one error dialog.
        // Setting this dialog as the target lets the error dialog call back here.
        if (!hasExistingPopup("error_dialog")) {
            DialogFragment errorDialog = ComponentErrorDialog.newInstance(false/*from_activity*/, request_id, extras, message, positive, negative, neutral);
            errorDialog.setTargetFragment(CommonFilterDialog.this, request_id);
            errorDialog.show(getFragmentManager().beginTransaction(), "error_dialog");
        }
    }

    /**
     * No error-dialog button needs any action, since the filter dialog was never dismissed and
     * stays open for correction.
     */
    @Override
    public void onErrorPostiveButtonClicked(int requestId, Bundle extras) {

    }

    @Override
    public void onErrorNegativeButtonClicked(int requestId, Bundle extras) {

    }

    @Override
    public void onErrorNeutralButtonClicked(int requestId, Bundle extras) {

    }
}
