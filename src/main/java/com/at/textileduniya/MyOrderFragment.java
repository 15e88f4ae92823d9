/*
 * Shows the user's orders in two tabs, received and placed, inside a FragmentTabHost whose child
 * fragments are OrderRecived and OrderPlaced. onAttach stores the host activity as a
 * FragCommunicator. onCreateView loads stored company and session values and then runs init. init
 * builds the tabs and applies the starting tab and toolbar mode from the fragment arguments. A
 * tab-change listener swaps the bottom-border drawables to mark the selected tab, and the fragment
 * can also show a guest sign-in dialog and an error dialog whose neutral button can wipe
 * preferences and return to login.
 */
package com.at.textileduniya;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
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

import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.components.commons.ComponentErrorDialog;

public class MyOrderFragment extends Fragment  implements ComponentErrorDialog.onErrorDialogActionListener{
/**
 * Host activity seen through FragCommunicator; set in onAttach and used by updateDrawerToggle, so
 * the fragment must be attached before the toolbar is updated.
 */
private FragCommunicator mFragCommunicator;
    private static final String TAG = MyOrderFragment.class.getSimpleName();
    private FragmentTabHost mTabHost;
    /**
     * Passed as the count to both tab indicators and only ever assigned here, so each counter icon
     * ends up hidden.
     */
    private int mTotalCount=0;
    /**
     * Kept in a field so the guest dialog's button listeners can dismiss it.
     */
    private Dialog dialog;
    /**
     * Index of the tab to open: 0 is received and 1 is placed, following the order in which init
     * adds the tabs.
     */
    private int currentTab =0;
    private Typeface typeRegular,typeButtonBold;

    /**
     * Taken from the "status" argument; true hides the up button and is forwarded to the drawer
     * toggle. It stays false when no arguments arrive.
     */
    private boolean status;
    private String CompanyUserId,CompanyId,SessionToken;
    private PrefsManager mPrefs;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails when the host does not implement FragCommunicator, and the rethrow
            // names the activity so the cause is clear.
            mFragCommunicator = (FragCommunicator) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragCommunicator");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_my_order, container, false);
        mPrefs=new PrefsManager();
        mPrefs.getPrefs(getActivity().getApplicationContext());
        // Missing keys fall back to the empty string.
        CompanyUserId=mPrefs.getString("companyuserid","");
        CompanyId=mPrefs.getString("companyid","");
        SessionToken= UTILS.getSessionToken(getActivity().getApplicationContext());

        // init needs mPrefs, which is created just above.
        init(rootView);

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UTILS.sendTrackingToGoogleAnalytics(getActivity(),getString(R.string.order));
    }

    public void updateToolBar() {

        updateDrawerToggle();

        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.order));

        if (status) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }

        updateDrawerToggle();
    }

    public void updateDrawerToggle() {
        mFragCommunicator.updateDrawerToggleVisibility(status);
    }

    public void init(View v) {
        mPrefs.getPrefs(getActivity().getApplicationContext());

        mTabHost = (FragmentTabHost) v.findViewById(android.R.id.tabhost);
        // setup must run before any addTab; the tabs use the child fragment manager so they follow
        // this fragment's lifecycle and render in android.R.id.tabcontent.
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

        // The tag "Recived" is what onTabChanged compares against, so the spelling must match in
        // both places.
        mTabHost.addTab(mTabHost.newTabSpec("Recived").setIndicator(getTabIndicator(mTabHost.getContext(), mTotalCount, "ORDERS RECEIVED", "tab1")),OrderRecived.class,null);

        mTabHost.addTab(mTabHost.newTabSpec("Placed").setIndicator(getTabIndicator(mTabHost.getContext(), mTotalCount, "ORDERS PLACED", "tab2")),OrderPlaced.class,null);

       typeRegular= Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");

        typeButtonBold= Typeface.createFromAsset(getActivity().getAssets(), "ProximaNova-Bold_0.otf");
        // Marks tab 0 as selected up front, because setCurrentTab(0) below leaves the tab
        // unchanged and fires no change event.
        mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tab_bdr_bottom_select);
        mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tab_bdr_bottom_unselect);
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String arg0) {
                try{
                    // Only the two known tags are handled; any other tag leaves the borders as
                    // they are.
                    if(arg0.equals("Recived"))
                    {
                        mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tab_bdr_bottom_select);

                        mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tab_bdr_bottom_unselect);

                    }else if(arg0.equals("Placed")){
                        mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tab_bdr_bottom_select);

                        mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tab_bdr_bottom_unselect);

                    }

                }catch(Exception e){
                    // Failures are printed and written to the app log rather than thrown out of
                    // the UI callback.
                    e.printStackTrace();
                    UTILS.appendLog(e.toString());
                }

            }
        });


        Bundle args = getArguments();

        // Without arguments, the tab stays at 0 and status stays false.
        if (args != null) {
            if(args.containsKey("currentTab")){
                currentTab = args.getInt("currentTab");
            }
            // getBoolean returns false when the key is absent.
            status = args.getBoolean("status");
        }

        mTabHost.setCurrentTab(currentTab);
        // Runs after status is read, because the toolbar mode depends on it.
        updateToolBar();

    }

    /**
     * Builds a tab header from order_tab, with the title in typeRegular and a counter image shown
     * only when total is above zero. For example, total 0 with type "tab2" leaves the image
     * INVISIBLE, while total 3 makes it VISIBLE whatever the type.
     */
    private View getTabIndicator(Context context, int total, String title, String type ) {
        // Inflated with no parent because the tab widget attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.order_tab, null);

        ImageView iv = (ImageView) view.findViewById(R.id.ivCounter);
        TextView tv = (TextView) view.findViewById(R.id.tvTabsText);
        tv.setText(title);
        tv.setTypeface(typeRegular);
        if(type.equals("tab1")){
            iv.setVisibility(View.INVISIBLE);
        }
        if (total>0) {
            iv.setVisibility(View.VISIBLE);

        }else
        {
            iv.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Shows a ComponentErrorDialog tagged "error_dialog" only when no fragment with that tag
     * already exists, so repeated errors do not stack dialogs.
     */
    private void showErrorDialog(int requestCode, Bundle bundle, String title, String message,
                                 String postiveLabel, String negativeLabel) {

        if (!hasExistingPopup("error_dialog")) {
            DialogFragment dialog = ComponentErrorDialog.newInstance(false,requestCode, bundle,
                    title, message, postiveLabel, negativeLabel);

            // Sets this fragment, which implements the dialog's action listener, as the target
            // under requestCode.
            dialog.setTargetFragment(MyOrderFragment.this, requestCode);
            dialog.show(getFragmentManager().beginTransaction(), "error_dialog");
        }
    }

    /**
     * True when the fragment manager holds any fragment with the given tag.
     */
    private boolean hasExistingPopup(String tag) {
        FragmentManager manager = getFragmentManager();
        return (manager.findFragmentByTag(tag) != null);
    }

    @Override
    public void onPause() {
        super.onPause();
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
    }
    /**
     * Builds a title-less dialog from guest_user_alert_for_signin that does not close on an
     * outside tap. Cancel only dismisses it; OK dismisses it, opens LoginActivity and finishes the
     * host activity.
     */
    public void showGuestDialog() {

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.guest_user_alert_for_signin);
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets only the layout's own drawing show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView title = (TextView) dialog.findViewById(R.id.tvComplete);
        Button ok = (Button) dialog.findViewById(R.id.btnOk);
        // The typefaces are loaded in init, which must run first or these fonts are null.
        ok.setTypeface(typeButtonBold);
        title.setTypeface(typeRegular);

        Button cancel = (Button) dialog.findViewById(R.id.btnCancel);
        cancel.setTypeface(typeButtonBold);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent=new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                // Finishing the host activity keeps back from returning to the orders screen.
                getActivity().finish();
            }
        });

        dialog.show();
    }

    @Override
    public void onErrorNeutralButtonClicked(int requestCode, Bundle bundle) {
        if (bundle!=null) {
            // getInt yields 0 when the key is missing, which does not match the check below.
            int mNotAuthorizeCode = bundle.getInt("not_authorize");

            // For the -109 code, all stored preferences are cleared and committed, then
            // LoginActivity starts and this activity finishes.
            if (mNotAuthorizeCode == -109) {
                mPrefs.getPrefs(getActivity().getApplicationContext());
                mPrefs.editPrefs();
                mPrefs.clearAllPrefs();
                mPrefs.commitPrefs();
                Intent mIntent=new Intent(getActivity(),LoginActivity.class);
                startActivity(mIntent);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onErrorNegativeButtonClicked(int requestCode, Bundle bundle) {

    }

    @Override
    public void onErrorPostiveButtonClicked(int requestCode, Bundle bundle) {

    }

}
