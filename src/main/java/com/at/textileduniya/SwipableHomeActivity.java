/*
 * Hosts the signed-in home screen, with a navigation drawer whose rows swap fragments into the
 * flContent container above a SwipableHomeFrag pager that acts as the root of the back stack. On
 * create it fetches a phonebook contact from the server and, once the contacts permissions are
 * held, updates or adds that contact on the device. On each resume it registers a local receiver,
 * fetches the unread counts and saves them to preferences, then broadcasts "send" so the receiver
 * can show or hide the drawer's badge dots. It also makes sure a GCM registration id is stored. A
 * "guestuser" preference switches the drawer into guest mode, where most rows open a sign-in
 * prompt. Logout runs confirmation dialog 6, then the device-token delete request, then clearData
 * and the login screen.
 */
package com.at.textileduniya;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.ScreenSizeUtils;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.ComponentConfirmationDialog;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.gcm.GcmUtils;
import com.at.textileduniya.models.TCartCompany;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * replaceFragment and goBackToHome below override interface methods, so any code holding this
 * activity through that interface can drive navigation. The dialog callbacks are told apart by the
 * integer dialogId passed to showConfirmationDialog or showErrorDialog.
 */
public class SwipableHomeActivity extends AppCompatActivity implements FragCommunicator,
        ComponentErrorDialog.onErrorDialogActionListener,
        ComponentConfirmationDialog.onConfirmationDialogActionListener {

    private static final String TAG = SwipableHomeActivity.class.getSimpleName();
    private android.support.v7.widget.Toolbar tbHeader;
    private android.support.v4.widget.DrawerLayout dlDrawer;
    private ActionBarDrawerToggle dtToggle;
    /**
     * Always points to the most recent home fragment built by initHome. The drawer handlers read
     * its mViewPager right after initHome, so it must never refer to an older instance.
     */
    private SwipableHomeFrag mSwipableHomeFrag;
    /**
     * Holds the guest prompt so the button listeners created in showGuestDialog can dismiss the
     * instance that is showing.
     */
    private Dialog dialog;
    /**
     * Loaded once in init and reused by showGuestDialog, so the guest prompt must not be shown
     * before init has run.
     */
    Typeface typeBold, typeRegular, typeMedium, typeButtonBold;
    private ImageView ivProfilePicOriginal, ivNewsDot, ivBusinessDot, ivPortfolioDot, ivSignOut, ivProfileEdit;
    public RelativeLayout rlImages;
    private RelativeLayout rlProfile;
    private TextView tvTools, tvSearch, tvNewsFeed, tvBusinessConnect, tvPortfolio, tvMore,
            tvPreference, tvContactUs, tvSupport, tvComments, tvSignout, tvCompanyName, tvCity;

    private LinearLayout llContactUs, llSupport,
            llComment, llMyOrder, llSignOut, llPreferences;
    /**
     * These rows are public, unlike the other drawer rows, so code outside this class can reach
     * them directly.
     */
    public LinearLayout llNewsFeed, llBusinessConnect, llPortfolio, llSearch;

    /**
     * True for a guest session, read from the "guestuser" preference in init with a default of
     * false. Nearly every drawer row and the header refreshes branch on it.
     */
    private boolean checkUser;
    /**
     * Static, so it lives as long as the process and is shared by every instance of this activity.
     * clearData empties the list in place on logout. setMyCartData swaps the reference instead, so
     * code still holding the old list keeps the old object.
     */
    public static ArrayList<TCartCompany> myCartData = new ArrayList<>();

    public static ArrayList<TCartCompany> getMyCartData() {
        return myCartData;
    }

    public static void setMyCartData(ArrayList<TCartCompany> mData) {
        myCartData = mData;
    }

    private PrefsManager mPrefs;
    /**
     * message is the text for the next showGuestDialog call. Each guest branch sets it just before
     * showing the prompt, because showGuestDialog reads the field rather than taking a parameter.
     */
    private String CompanyTypeId,message;

    private AQuery aq;
    private String mStringPhoneContactNumber, mStringPhoneContactName;
    /**
     * Set to true by ReadPhoneContacts once any contact's display name matches, which decides
     * whether the contact is updated or added.
     */
    private boolean ContactAlreadyAvailable = false;

    String Company_Type;

    /**
     * Starts as 1 and 0 and may be overwritten from the launch intent's "key" bundle. initHome
     * passes the values to the home fragment once and then resets them. For example, a launch with
     * redirect 3 gives the first home fragment 3, while a later Search tap rebuilds home with 1.
     */
    int redirect = 1, subredirect = 0;

    // Handles clicks on every item of the navigation drawer
    private View.OnClickListener mCommonClickListener = new View.OnClickListener() {
        // Each branch checks for guests first: it sets message, shows the sign-in prompt and
        // breaks, so the drawer stays open behind the prompt. Signed-in users get their
        // destination, then the drawer closes.
        @Override
        public void onClick(View view) {
            try {
                // The fragment now in flContent lets several rows detect that their screen is
                // already showing, and only close the drawer instead of stacking a duplicate.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flContent);
                switch (view.getId()) {
                    case R.id.llBusinessConnect:
                        if (checkUser) {
                            message = getResources().getString(R.string.guest_user_business_connect);
                            showGuestDialog();
                            break;
                        }
                        // initHome clears the whole back stack and installs a new home fragment
                        // synchronously. Only then does the pager exist, so setCurrentItem can
                        // select page 2. The pages run Search 0, News 1, Business 2 and Portfolio
                        // 3.
                        initHome();
                        mSwipableHomeFrag.mViewPager.setCurrentItem(2);
                        dlDrawer.closeDrawers();
                        break;
                    case R.id.llComment: {
                        if (checkUser) {
                            message = getResources().getString(R.string.guest_user_comment);
                            showGuestDialog();
                            break;
                        }
                        if (fragment instanceof AddCommentFrag) {
                            dlDrawer.closeDrawers();
                            return;
                        }
                        AddCommentFrag addCommentFrag = new AddCommentFrag();
                        Bundle bundle = new Bundle();
                        // The same "status" flag set to true is also passed to MyOrderFragment
                        // when opened from the drawer.
                        bundle.putBoolean("status", true);
                        addCommentFrag.setArguments(bundle);
                        replaceFragment(addCommentFrag, true);
                        dlDrawer.closeDrawers();
                        break;
                    }
                    case R.id.llContactUs:
                        if (fragment instanceof ContactUsFrag) {
                            dlDrawer.closeDrawers();
                            return;
                        }
                        replaceFragment(new ContactUsFrag(), true);
                        dlDrawer.closeDrawers();
                        break;
                    case R.id.llDefaulter: {
                        if (checkUser) {
                            message = getResources().getString(R.string.review_center_feature);
                            showGuestDialog();
                            break;
                        }
                        // The Defaulter and My Complaints rows both use the review-centre guest
                        // message and skip the same-fragment check that the other rows do.
                        DisclaimerFrag disclaimerFrag = DisclaimerFrag.getInstance(true);
                        replaceFragment(disclaimerFrag, true);
                        dlDrawer.closeDrawers();
                        break;
                    }
                    case R.id.llMyComplaints: {
                        if (checkUser) {
                            message = getResources().getString(R.string.review_center_feature);
                            showGuestDialog();
                            break;
                        }
                        MyComplaintsFrag myComplaintsFrag = new MyComplaintsFrag();
                        replaceFragment(myComplaintsFrag, true);
                        dlDrawer.closeDrawers();
                        break;
                    }
                    case R.id.llMyOrder: {
                        if (checkUser) {
                            message = getResources().getString(R.string.guest_user_order);
                            showGuestDialog();
                            break;
                        }
                        if (fragment instanceof MyOrderFragment) {
                            dlDrawer.closeDrawers();
                            return;
                        }
                        MyOrderFragment myOrderFragment = new MyOrderFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("status", true);
                        myOrderFragment.setArguments(bundle);
                        replaceFragment(myOrderFragment, true);
                        dlDrawer.closeDrawers();
                        break;
                    }
                    case R.id.llNewsFeeds:
                        if (checkUser) {
                            message = getResources().getString(R.string.guest_user_news_feed);
                            showGuestDialog();
                            break;
                        }
                        initHome();
                        mSwipableHomeFrag.mViewPager.setCurrentItem(1);
                        dlDrawer.closeDrawers();
                        break;
                    case R.id.llPortfolio:
                        if (checkUser) {
                            message = getResources().getString(R.string.guest_user_portfolio);
                            showGuestDialog();
                            break;
                        }
                        initHome();
                        mSwipableHomeFrag.mViewPager.setCurrentItem(3);
                        dlDrawer.closeDrawers();
                        break;
                    case R.id.llPreferences:
                        if (checkUser) {
                            message = getResources().getString(R.string.guest_user_preferences);
                            showGuestDialog();
                            break;
                        }
                        if (fragment instanceof PreferenceFrag) {
                            dlDrawer.closeDrawers();
                            return;
                        }
                        replaceFragment(new PreferenceFrag(), true);
                        dlDrawer.closeDrawers();
                        break;
                    case R.id.llSearch:
                        initHome();
                        // Search is the only pager row that guests can also open, so this branch
                        // has no guest check.
                        mSwipableHomeFrag.mViewPager.setCurrentItem(0);
                        dlDrawer.closeDrawers();
                        break;
                    // For guests this row is labelled sign in / register and goes straight to the
                    // login screen. Signed-in users get confirmation dialog 6, which
                    // onPostiveButtonClicked handles.
                    case R.id.llSignOut:
                        if (checkUser) {
                            Intent intent = new Intent(SwipableHomeActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            break;
                        }
                        showConfirmationDialog(6, null, getString(R.string.logout), "Yes", "No", null);
                        break;
                    case R.id.llSupport:
                        if (checkUser) {
                            message = getResources().getString(R.string.guest_user_support);
                            showGuestDialog();
                            break;
                        }
                        if (fragment instanceof SupportFrag) {
                            dlDrawer.closeDrawers();
                            return;
                        }
                        replaceFragment(new SupportFrag(), true);
                        dlDrawer.closeDrawers();
                        break;
                    // Guests cannot edit a profile. The tap is ignored and the drawer stays open.
                    case R.id.rlProfile:
                        if (checkUser) {
                            break;
                        }
                        replaceFragment(new EditProfileFragment(), true);
                        dlDrawer.closeDrawers();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            FragmentManager fm = getSupportFragmentManager();
            for (Fragment fragment : fm.getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Start of Constatns and Variables for Google Cloud Messaging
    private GcmUtils mGcmUtils;
    /**
     * mGcmUtils is created in init. mRegId is filled by getRegistrationId or GcmRegistrationTask
     * and read by DeleteDeviceToken when it builds the logout request.
     */
    private String mRegId;

    // End of Constants and Vriables For Google Cloud Messaging

    /*
     * onCreate(Bundle) is where you initialize your activity. Most
     * importantly, here you will usually call setContentView(int) with a
     * layout resource defining your UI, and using findViewById(int) to
     * retrieve the widgets in that UI that you need to interact with
     * programmatically.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.swipable_home_activity);
        mPrefs = new PrefsManager();
        // Preferences must be loaded before init, because init reads guestuser, companytypeid,
        // companyname, city and companylogo from them.
        mPrefs.getPrefs(getApplicationContext());
        if (UTILS.isNetworkAvailable(this)) {

            // The task is started before init, but its onPostExecute runs on the main thread only
            // after onCreate returns, so the views and mGcmUtils are ready by then.
            new GetPhoneNumber().execute();

        } else {
            // This offline dialog carries no bundle, so its neutral button hits no logout path in
            // onErrorNeutralButtonClicked.
            showErrorDialog(3, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
        }
        init();
    }

    private void init() {
        mGcmUtils = new GcmUtils(this);
        // Both values are read first because the header, the sign-out label and the Portfolio row
        // visibility below all depend on them.
        checkUser=mPrefs.getBoolean("guestuser",false);
        CompanyTypeId = mPrefs.getString("companytypeid", "");
        aq = new AQuery(this);
        tbHeader = (android.support.v7.widget.Toolbar) findViewById(R.id.tbHeader);
        dlDrawer = (android.support.v4.widget.DrawerLayout) findViewById(R.id.dlDrawer);
        // Only a nested bundle under "key" overrides the redirect targets. Missing keys inside it
        // read as 0 through getInt.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBundle("key") != null) {
            Bundle bundle2 = getIntent().getExtras().getBundle("key");
            this.redirect = bundle2.getInt("redirect");
           this. subredirect = bundle2.getInt("subredirect");
        }

        // setSupportActionBar must run before updateToolBar, which dereferences
        // getSupportActionBar(). dlDrawer and tbHeader must also be found before
        // updateDrawerToggle builds the toggle from them.
        setSupportActionBar(tbHeader);
        updateToolBar();
        updateDrawerToggle();
        typeBold = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        typeRegular = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        typeMedium = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        typeButtonBold = Typeface.createFromAsset(getAssets(), "ProximaNova-Bold_0.otf");
        rlImages = (RelativeLayout) findViewById(R.id.rlImages);
        rlProfile = (RelativeLayout) findViewById(R.id.rlProfile);
        tvCity = (TextView) findViewById(R.id.tvCity);
        llSearch = (LinearLayout) findViewById(R.id.llSearch);
        llNewsFeed = (LinearLayout) findViewById(R.id.llNewsFeeds);
        llBusinessConnect = (LinearLayout) findViewById(R.id.llBusinessConnect);
        llPortfolio = (LinearLayout) findViewById(R.id.llPortfolio);
        tvTools = (TextView) findViewById(R.id.tvTools);
        tvSearch = (TextView) findViewById(R.id.tvSearch);
        tvNewsFeed = (TextView) findViewById(R.id.tvNewsFeed);
        tvBusinessConnect = (TextView) findViewById(R.id.tvBusinessConnect);
        tvPortfolio = (TextView) findViewById(R.id.tvPortfolio);
        tvMore = (TextView) findViewById(R.id.tvMore);
        tvPreference = (TextView) findViewById(R.id.tvPreference);
        tvContactUs = (TextView) findViewById(R.id.tvContactUs);
        tvSupport = (TextView) findViewById(R.id.tvSupport);
        tvComments = (TextView) findViewById(R.id.tvComments);
        tvSignout = (TextView) findViewById(R.id.tvSignout);
        ivSignOut=(ImageView)findViewById(R.id.ivSignOut);
        ivNewsDot = (ImageView) findViewById(R.id.ivNewsDot);
        ivBusinessDot = (ImageView) findViewById(R.id.ivBusinessDot);
        ivPortfolioDot = (ImageView) findViewById(R.id.ivPortfolioDot);
        ivProfileEdit = (ImageView) findViewById(R.id.ivProfileEdit);
        tvTools.setTypeface(typeBold);
        tvSearch.setTypeface(typeRegular);
        tvNewsFeed.setTypeface(typeRegular);
        tvBusinessConnect.setTypeface(typeRegular);
        tvPortfolio.setTypeface(typeRegular);
        tvMore.setTypeface(typeBold);
        tvPreference.setTypeface(typeRegular);
        tvContactUs.setTypeface(typeRegular);
        tvSupport.setTypeface(typeRegular);
        tvComments.setTypeface(typeRegular);
        tvSignout.setTypeface(typeRegular);
        llPreferences = (LinearLayout) findViewById(R.id.llPreferences);
        llContactUs = (LinearLayout) findViewById(R.id.llContactUs);
        llSupport = (LinearLayout) findViewById(R.id.llSupport);
        llComment = (LinearLayout) findViewById(R.id.llComment);
        llMyOrder = (LinearLayout) findViewById(R.id.llMyOrder);
        llSignOut = (LinearLayout) findViewById(R.id.llSignOut);
        tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);

        ivProfilePicOriginal = (ImageView) findViewById(R.id.ivProfilePicOriginal);
        LinearLayout llDefaulter= (LinearLayout) findViewById(R.id.llDefaulter);
        llDefaulter.setOnClickListener(mCommonClickListener);

        LinearLayout llmycomplaint= (LinearLayout) findViewById(R.id.llMyComplaints);
        llmycomplaint.setOnClickListener(mCommonClickListener);

        rlProfile.setOnClickListener(mCommonClickListener);
        llSearch.setOnClickListener(mCommonClickListener);
        llNewsFeed.setOnClickListener(mCommonClickListener);
        llBusinessConnect.setOnClickListener(mCommonClickListener);
        llPortfolio.setOnClickListener(mCommonClickListener);
        llPreferences.setOnClickListener(mCommonClickListener);
        llContactUs.setOnClickListener(mCommonClickListener);
        llSupport.setOnClickListener(mCommonClickListener);
        llComment.setOnClickListener(mCommonClickListener);
        llMyOrder.setOnClickListener(mCommonClickListener);
        llDefaulter.setOnClickListener(mCommonClickListener);
        llSignOut.setOnClickListener(mCommonClickListener);
        // Guest header: the badges are hidden, a placeholder name and photo are shown, the city is
        // made invisible but still takes up its space, and the sign-out row becomes a sign-in row.
        if (checkUser) {
            ivProfileEdit.setVisibility(View.GONE);
            ivNewsDot.setVisibility(View.GONE);
            ivPortfolioDot.setVisibility(View.GONE);
            ivBusinessDot.setVisibility(View.GONE);
            tvCompanyName.setText(getString(R.string.tvguestuser));
            tvCity.setVisibility(View.INVISIBLE);
            ivProfilePicOriginal.setImageResource(R.drawable.user_photo);
            tvSignout.setText(getResources().getString(R.string.signin_register));
            ivSignOut.setImageResource(R.drawable.menu_login);

        } else {
            ivProfileEdit.setVisibility(View.VISIBLE);
            tvCompanyName.setText(mPrefs.getString("companyname", ""));
            tvCity.setText(mPrefs.getString("city", ""));
            ScreenSizeUtils screenSizeUtils = new ScreenSizeUtils(this);
            // The logo URL from preferences is loaded through AQuery with the memory cache on, the
            // file cache off and a target width equal to the screen width converted from dp to
            // pixels. The final 0 gives no fallback image.
            aq.id(ivProfilePicOriginal).image(mPrefs.getString("companylogo", ""), true, false, UTILS.dpToPx(this, screenSizeUtils.GET_widthdp()), 0);
            tvSignout.setText(getResources().getString(R.string.sign_out));
            ivSignOut.setImageResource(R.drawable.menu_logout);

        }

        // Company type ids "11" and "9" hide the Portfolio row. Any other value, including the
        // empty default, shows it.
        if (CompanyTypeId.equals("11") || CompanyTypeId.equals("9")) {
            llPortfolio.setVisibility(View.GONE);
        } else {
            llPortfolio.setVisibility(View.VISIBLE);

        }
        // Installs the first home fragment using any redirect values taken from the intent above.
        initHome();
    }

    public void updateToolBar() {
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setIcon(R.drawable.ic_textile);
        supportActionBar.setHomeButtonEnabled(false);
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(false);
        // setDisplayOptions with one flag replaces the whole options mask, so after this line only
        // home-as-up is set. This undoes the setDisplayHomeAsUpEnabled(false) just above.
        supportActionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
    }

    public void updateDrawerToggle() {

        // Subclassing the toggle lets the drawer header refresh from preferences every time it
        // opens, so a changed company name or logo shows without recreating the activity.
        dtToggle = new ActionBarDrawerToggle(this, dlDrawer, tbHeader, R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            // The signed-in branch does not touch the city or the badge dots. The dots are driven
            // only by the UpdateCount receiver.
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (checkUser) {
                    ivNewsDot.setVisibility(View.GONE);
                    ivPortfolioDot.setVisibility(View.GONE);
                    ivBusinessDot.setVisibility(View.GONE);
                    tvSignout.setText(getResources().getString(R.string.signin_register));
                    tvCompanyName.setText(getResources().getString(R.string.tvguestuser));
                    tvCity.setVisibility(View.INVISIBLE);
                    ivProfilePicOriginal.setImageResource(R.drawable.user_photo);
                    ivSignOut.setImageResource(R.drawable.menu_login);
                }
                else{
                    tvSignout.setText(getResources().getString(R.string.sign_out));
                    tvCompanyName.setText(mPrefs.getString("companyname",""));
                    aq.id(ivProfilePicOriginal).image(mPrefs.getString("companylogo", ""), true, false);
                    ivSignOut.setImageResource(R.drawable.menu_logout);
                }
            }

            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
            }

            // Takes over the home item: it closes the drawer if it is open, or refreshes the
            // header and opens it. It returns true so the activity's onOptionsItemSelected stops
            // there.
            public boolean onOptionsItemSelected(MenuItem item) {
                if (item != null && item.getItemId() == android.R.id.home) {
                    if (dlDrawer.isDrawerOpen(Gravity.LEFT)) {
                        dlDrawer.closeDrawer(Gravity.LEFT);
                    } else {
                        if(checkUser){
                            ivNewsDot.setVisibility(View.GONE);
                            ivPortfolioDot.setVisibility(View.GONE);
                            ivBusinessDot.setVisibility(View.GONE);
                            tvSignout.setText(getResources().getString(R.string.signin_register));
                            tvCompanyName.setText(getString(R.string.tvguestuser));
                            tvCity.setVisibility(View.INVISIBLE);
                            ivProfilePicOriginal.setImageResource(R.drawable.user_photo);
                            dlDrawer.openDrawer(Gravity.LEFT);
                            dlDrawer.setDrawerShadow(R.drawable.drawer_shadow, Gravity.LEFT);
                        }
                        else{
                            tvSignout.setText(getResources().getString(R.string.sign_out));
                            tvCompanyName.setText(mPrefs.getString("companyname",""));
                            aq.id(ivProfilePicOriginal).image(mPrefs.getString("companylogo", ""), true, false);
                            dlDrawer.openDrawer(Gravity.LEFT);
                            dlDrawer.setDrawerShadow(R.drawable.drawer_shadow, Gravity.LEFT);
                        }

                    }
                    return true;
                }
                return false;
            }
        };
        // The toggle must be the drawer listener for its open and close callbacks and its
        // indicator animation to run.
        dlDrawer.setDrawerListener(this.dtToggle);
        this.dtToggle.syncState();
        // ActionBarDrawerToggle calls this listener only while the drawer indicator is disabled.
        // The toolbar's up arrow then behaves like the back key.
        this.dtToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Passing false swaps the drawer icon for the up arrow, which leads to onBackPressed through
     * the listener above. Passing true restores the drawer icon. Invalidating the menu makes the
     * toolbar redraw.
     */
    public void updateDrawerToggleVisibility(boolean enabled) {
        this.dtToggle.setDrawerIndicatorEnabled(enabled);
        this.dtToggle.syncState();
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistered here and registered in onResume, so badge updates only reach the views
        // while the activity is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(UpdateCount);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(UpdateCount, new IntentFilter("send"));
        // Guests have no company session, so counts are fetched only for signed-in users. A count
        // broadcast sent after onPause is missed, but the counts are already saved and the next
        // resume fetches them again.
        if(!checkUser) {
            if (UTILS.isNetworkAvailable(this)){
                new GetAllCount().execute();
            } else {
                showErrorDialog(3, null, getString(R.string.no_internet_connection), null, null, getString(R.string.btn_neutral));
            }
        }

        // Runs on every resume but starts a registration task only when no id is stored yet.
        getRegistrationId();
    }

    /* * Called to initialise the contents of {@link Toolbar}.
     *
     * @param menu
    Return {@code true} for the menu to be displayed; if {@code false} is returned, no menu is shown.
     *
     * */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the toolbar shows only the navigation icon.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Gives the drawer toggle the first chance, so the home item is handled by the toggle's
        // override above.
        if (dtToggle.onOptionsItemSelected(menuItem)) {
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The toggle needs the new configuration to resize and redraw its indicator.
        dtToggle.onConfigurationChanged(configuration);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after onRestoreInstanceState makes the indicator match a drawer that was
        // restored in the open state.
        dtToggle.syncState();
    }

    /**
     * With addToBackStack the new fragment is pushed so back returns to the current one. Without
     * it the whole stack is popped first, making the new fragment the root. For example, home then
     * Contact Us leaves one entry, and a later Search tap pops it and installs a fresh home.
     */
    @Override
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (addToBackStack) {

            transaction.addToBackStack(null);
        } else {
            // This pop is queued. It runs before the replace below when executePendingTransactions
            // processes the queue in order.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        }
        transaction.replace(R.id.flContent, fragment);
        // Allowing state loss lets the transaction commit even after the instance state was saved,
        // for example from an async callback. The cost is that such a change can be lost if the
        // activity is restored.
        transaction.commitAllowingStateLoss();
        // Running the transactions now makes replaceFragment synchronous, so callers can use the
        // new fragment's views, such as mViewPager, on the next line.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void goBackToHome() {
        // Entry 0 is the oldest back-stack entry, so popping it inclusively empties the stack.
        // There must be at least one entry, or getBackStackEntryAt throws.
        FragmentManager.BackStackEntry backStackEntryAt = getSupportFragmentManager().getBackStackEntryAt(0);

        getSupportFragmentManager().popBackStack(backStackEntryAt.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

        getSupportFragmentManager().executePendingTransactions();
        initHome();
    }

    public void clearBackstack() {
        // Same inclusive pop as goBackToHome, but no new home fragment is installed afterwards.
        FragmentManager.BackStackEntry backStackEntryAt = getSupportFragmentManager().getBackStackEntryAt(0);
        getSupportFragmentManager().popBackStack(backStackEntryAt.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Decides what back does, in priority order. An EditProfileFragment in flContent handles its
     * own child stack first. Otherwise an open drawer is closed, or else one activity back-stack
     * entry is popped. A false result makes onBackPressed finish the activity.
     */
    public boolean popFragment() {

        boolean isPop = false;

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flContent);

        if (fragment instanceof EditProfileFragment) {
            EditProfileFragment epf = (EditProfileFragment) fragment;

            // With exactly one child entry the profile screen is at its own root, so false is
            // returned and back finishes the activity. The drawer and the activity stack are not
            // checked in this case.
            if (epf.getChildFragmentManager().getBackStackEntryCount() == 1) {
                isPop = false;
            } else {
                if (epf.popFragment()) {
                    isPop = true;
                }
            }
        } else if (dlDrawer.isDrawerOpen(Gravity.LEFT)) {

            dlDrawer.closeDrawer(Gravity.LEFT);
            isPop = true;
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Pops right away rather than queueing, so the caller sees the previous fragment as
            // soon as this returns.
            getSupportFragmentManager().popBackStackImmediate();
            isPop = true;
        }

        return isPop;
    }

    @Override
    public void onBackPressed() {

        // finish() is called instead of super.onBackPressed(), so the framework's default back
        // handling is never reached from here.
        if (!popFragment()) {

            finish();
        }

    }

    /**
     * Builds a new home fragment on every call rather than reusing the old one. It replaces
     * flContent as the stack root, clearing the back stack.
     */
    private void initHome() {
        Bundle bundle = new Bundle();
        bundle.putInt("redirect", redirect);
        bundle.putInt("subredirect", subredirect);
        mSwipableHomeFrag = new SwipableHomeFrag();
        mSwipableHomeFrag.setArguments(bundle);
        // The reset means only the first home fragment after launch gets redirect values taken
        // from the intent.
        redirect = 1;
        subredirect = 0;
        replaceFragment(mSwipableHomeFrag, false);
    }

    /**
     * Finishing this activity means back from the login screen cannot return to this signed-in
     * screen.
     */
    public void navigatetoLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Wipes all preferences on logout but keeps two values. LastSyncDate and IsFirstRun are read
     * before the wipe, the wipe is committed, and then both are written back in a second edit. It
     * also empties the shared cart, calls EditProfileFragment.reset() and clears the GCM
     * preferences.
     */
    public void clearData() {
        String mStringLastSyncDate = mPrefs.getString("LastSyncDate", "");
        boolean mBooleanIsFirstRun = mPrefs.getBoolean("IsFirstRun", true);
        mPrefs.editPrefs();
        mPrefs.clearAllPrefs();
        this.myCartData.clear();
        EditProfileFragment.reset();
        mPrefs.commitPrefs();
        mPrefs.editPrefs();
        mPrefs.putString("LastSyncDate", mStringLastSyncDate);
        mPrefs.putBoolean("IsFirstRun", mBooleanIsFirstRun);
        mPrefs.commitPrefs();
        GcmUtils gcmGcmUtils = new GcmUtils(this);
        gcmGcmUtils.clearGcmPrefs();

    }

    /**
     * Only dialog 6 is handled. Signed-in users online ask the server to drop the device token
     * first, and DeleteDeviceToken clears data only if the server reports success. Offline, data
     * is cleared locally and the login screen opens at once.
     */
    @Override
    public void onPostiveButtonClicked(final int dialogId, final Bundle args) {
        switch (dialogId) {
            case 6:  //Logout the app
                if (checkUser) {
                    Intent intent = new Intent(SwipableHomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    if (UTILS.isNetworkAvailable(this)) {
                        new DeleteDeviceToken().execute();
                    } else {
                        clearData();
                        navigatetoLogin();
                    }
                }
        }
    }

    @Override
    public void onNegativeButtonClicked(int dialogId, Bundle args) {

    }

    /**
     * Looks up a fragment by tag, so each kind of dialog is shown at most once at a time. A second
     * request made while one is showing is dropped, message and all.
     */
    private boolean hasExistingPopup(String tag) {
        return (getSupportFragmentManager().findFragmentByTag(tag) != null);
    }

    /**
     * Shows a confirmation dialog.
     *
     * @param dialogId            Integer that can be used to uniquely identify this dialog.
     * @param additionalBundle    Bundle to be sent to {@link onPostiveButtonClicked} and
     *                            {@link onNegativeButtonClicked}.
     * @param msg-                Body text of the dialog.
     * @param positiveButtonLabel String to be shown on positive button.
     * @param negativeButtonLabel String to be shown on negative button.
     */
    private void showConfirmationDialog(int dialogId, Bundle additionalBundle,
                                        String msg, String positiveButtonLabel,
                                        String negativeButtonLabel, String neutralButtonLabel) {
        // This tag is shared by every confirmation dialog, whatever its dialogId.
        if (!hasExistingPopup("confirmation_dialog")) {
            final boolean isCancelable = true;
            final ComponentConfirmationDialog dialog =
                    ComponentConfirmationDialog.newInstance(isCancelable,
                            dialogId, additionalBundle, msg,
                            positiveButtonLabel, negativeButtonLabel, neutralButtonLabel);
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            dialog.show(ft, "confirmation_dialog");
        }
    }

    /**
     * Error dialogs report back through the onError callbacks with their dialogId and bundle. This
     * class uses id 2 for an empty server response and id 3 for server errors or no network.
     */
    private void showErrorDialog(int dialogId, Bundle additionalBundle,
                                 String msg, String positiveButtonLabel,
                                 String negativeButtonLabel, String neutralButtonLabel) {
        if (!hasExistingPopup("error_dialog")) {
            final boolean isCancelable = true;
            final ComponentErrorDialog dialog =
                    ComponentErrorDialog.newInstance(isCancelable, dialogId,
                            additionalBundle, msg, positiveButtonLabel,
                            negativeButtonLabel, neutralButtonLabel);
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            dialog.show(ft, "error_dialog");
        }
    }

    /**
     * Uses a plain Dialog rather than a DialogFragment, so it is not recreated after a
     * configuration change. It shows whatever is in message at call time.
     */
    public void showGuestDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.guest_user_alert_for_signin);
        // Only taps outside are blocked. The back key can still cancel the prompt, because
        // setCancelable is not changed.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tComplete = (TextView) dialog.findViewById(R.id.tvComplete);
        tComplete.setText(message);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        btnOk.setTypeface(typeButtonBold);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        btnCancel.setTypeface(typeButtonBold);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tComplete.setTypeface(typeRegular);
        // OK leaves guest mode by opening login and finishing this activity, like the guest
        // sign-out row does.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(SwipableHomeActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the hardware menu key so it opens nothing, since this activity shows no options
        // menu.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onNeutralButtonClicked(int dialogId, Bundle args) {

    }

    @Override
    public void onErrorPostiveButtonClicked(int dialogId, Bundle args) {

    }

    @Override
    public void onErrorNegativeButtonClicked(int dialogId, Bundle args) {

    }

    /**
     * Only an error bundle whose "not_authorize" code is -109 forces a local logout. getInt
     * returns 0 for a missing key, so other codes and null bundles just close the dialog.
     */
    @Override
    public void onErrorNeutralButtonClicked(int dialogId, Bundle args) {
        if (args != null) {
            int mIntegerValue = args.getInt("not_authorize");

            if (mIntegerValue == -109) {
                clearData();
                navigatetoLogin();
            }
        }
    }

    /**
     * Runs the permission chain for writing the server's contact: read access first (request 109),
     * then write access (request 104), and only with both does it call ReadPhoneContacts. A
     * missing permission leaves the rest to onRequestPermissionsResult.
     */
    private void insertDummyContactWrapper(String name,String number) {
        int hasWriteContactsPermission = 0, hasReadContactsPermission = 0;

        boolean shouldShowReadRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CONTACTS);
        hasReadContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);

        if (hasReadContactsPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 109);
        } else {
            hasWriteContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS);

            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CONTACTS}, 104);
            } else {
                ReadPhoneContacts(getApplicationContext(),name,number);
            }
        }
    }
    /**
     * Queries every contact and compares display names with equalsIgnoreCase, so "Textile Help"
     * matches "textile help". Each match is updated in place. If none matches and the flag was not
     * set earlier, the contact is added once.
     */
    public void ReadPhoneContacts(Context ctx,String name,String number) {
        int hasReadContactsPermission = 0;

        hasReadContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);

        if (hasReadContactsPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 109);
        } else {
            ContentResolver cr = ctx.getContentResolver();
            // ctx here is the application context, but the permission check above uses this
            // activity.
            Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (Integer.valueOf(cur.getCount()) > 0) {

                while (cur.moveToNext()) { //LOOP Through all contacts in the Contact List

                    String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                    String str_contact = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    // Every matching contact is updated, not just the first, and a contact with a
                    // null display name is skipped.
                    if (str_contact != null && str_contact.equalsIgnoreCase(name)) {
                        //Dummy Contact is in the Contact List
                        ContactAlreadyAvailable = true;

                        //UPDATE CONTACT STARTS
                        updateContact(name, number, id);
                        //UPDATE CONTACT ENDS

                    }
                } //Cursor While loop ends here
                cur.close();
            } //IF End of Count

            // If Dummy Contact is not in the Contact List then ADD
            if (!ContactAlreadyAvailable) {

                // Reads the field rather than a local flag, so a match found on an earlier call on
                // this instance also prevents the add.
                addContact(name, number);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // A write grant resumes with the name and number cached by GetPhoneNumber.
            // ReadPhoneContacts re-checks read access and asks again if it is missing.
            case 104:
                // If request is cancelled, the result arrays are empty.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ReadPhoneContacts(getApplicationContext(),mStringPhoneContactName,mStringPhoneContactNumber);
                }
                return;
            // After the read request is answered, granted or not, write access is asked for if it
            // is missing. The contact work only resumes from the 104 result.
            case 109:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CONTACTS}, 104);
                }
                return;
        }
    }

    //Add contact CODE STARTS
    private void addContact(String name, String number) {

        // The first operation inserts a raw contact with a null account type and name. The two
        // data rows then point to it through a back reference to its index 0, which stands for the
        // new raw contact's id once the batch runs.
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        int rawContactInsertIndex = ops.size();
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)

                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());

        // Stores the display name as a structured-name data row of the new raw contact.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name) // Name of the Person to add
                .build());

        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number) // Number of the person to Add
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());

        try {
            // applyBatch runs the three inserts in one call. A RemoteException or
            // OperationApplicationException is swallowed, so a failed add leaves no trace.
            getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (RemoteException | OperationApplicationException re) {

        }
    }
    //Add contact CODE ENDS

    //Update contact CODE STARTS
    public boolean updateContact(String name, String number, String rawContactId) {
        // Returns false for invalid input or any exception, and true once the batch is applied.
        // True does not mean any row matched.
        try {

            // Only the ends are trimmed, so inner spaces stay and then fail the digits-only check
            // below.
            name = name.trim();
            number = number.trim();

            // Rejects the call when both values are empty, or when a non-empty number has any
            // character other than 0 to 9. For example, "98765 43210" fails because of its space,
            // while "9876543210" passes.
            if (name.equals("") && number.equals("")
                    || !number.equals("") && !match(number,  "^[0-9]*$")) {
                return false;
            }

            ContentResolver contentResolver = getContentResolver();

            // The id passed in comes from Contacts._ID in ReadPhoneContacts and is matched against
            // Data.CONTACT_ID, together with the row's mimetype.
            String whereName = ContactsContract.Data.CONTACT_ID
                    + " = ? AND " + ContactsContract.Data.MIMETYPE
                    + " = ?";


            String[] whereNameParams = new String[] { rawContactId,
                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE };

            String whereNumber = ContactsContract.Data.CONTACT_ID
                    + " = ? AND " + ContactsContract.Data.MIMETYPE
                    + " = ?";

            String[] whereNumberParams = new String[] { rawContactId,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE };

            ArrayList<android.content.ContentProviderOperation> ops = new ArrayList<>();

            // An update is queued only for a non-empty value, so an empty name keeps the stored
            // name. The check above ensures at least one update is queued.
            if (!name.equals("")) {
                ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                        .withSelection(whereName, whereNameParams)
                        .withValue(
                                ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                                name).build());
            }

            if (!number.equals("")) {
                ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                        .withSelection(whereNumber, whereNumberParams)
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                number).build());
            }

            // Selection updates change every matching row, so a contact with several phone rows
            // has all of them set to the new number.
            contentResolver.applyBatch(
                    ContactsContract.AUTHORITY, ops);

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    //Update contact CODE ENDS

    //MATCH REGEX
    private boolean match(String text, String regex) {
        // The pattern is compiled on each call, and matches() needs the whole string to fit the
        // pattern, not just a part of it.
        return Pattern.compile(regex).matcher(text).matches();
    }

    /**
     * Sends a POST with no parameters and keeps the raw response text. The response starts as an
     * empty string, so a request that throws still reaches onPostExecute with a value.
     */
    private class GetPhoneNumber extends AsyncTask<Void, Void, Void> {
        private String response = "";

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... dataHome) {

            try {

                List<NameValuePair> params = new ArrayList<>();

                // Runs on the worker thread. Any exception is printed, and the response keeps its
                // previous value.
                response = WebAPIRequest.performRequestAsString(API.GET_PHONENUMBER.URL, "POST", params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void output) {

            super.onPostExecute(output);

            try {
                // A response equal, ignoring case, to the R.string.blank resource counts as no
                // answer from the server and shows error dialog 2.
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));

                } else {

                    // Any parse failure or missing key is caught below and only printed, so no
                    // dialog or contact work follows.
                    JSONObject response_courses = new JSONObject(response);
                    String ErrorMessage = response_courses.getString("ErrorMessage");
                    String status = response_courses.getString("Status");

                    // Status is compared as the string "true", so a JSON boolean true is read by
                    // getString as "true" and still matches.
                    if (status.equals("true")) {

                        // Cached in fields so the permission callback can resume the contact work
                        // after the user answers a permission prompt.
                        mStringPhoneContactName = response_courses.getString("PhonebookContactName");
                        mStringPhoneContactNumber = response_courses.getString("PhonebookContactNumber");
                        insertDummyContactWrapper(mStringPhoneContactName, mStringPhoneContactNumber);

                    } else {

                        // The server's ErrorCode is passed on under "not_authorize", so
                        // onErrorNeutralButtonClicked can log the user out when it equals -109.
                        int ErrorCode = response_courses.getInt("ErrorCode");
                        Bundle mBundleErrorCode = new Bundle();
                        mBundleErrorCode.putInt("not_authorize", ErrorCode);
                        showErrorDialog(3, mBundleErrorCode, ErrorMessage, null, null, getString(R.string.btn_neutral));

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Blocks the screen with a dialog that cannot be cancelled while the server drops this
     * device's token. Only a true Status clears the local data and opens login, so a failed
     * request keeps the user signed in.
     */
    private class DeleteDeviceToken extends AsyncTask<Void, Void, Void> {
        private String response = "";
        ProgressDialog progressDialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built on the activity context, because a ProgressDialog needs a window token.
            progressDialog = new ProgressDialog(SwipableHomeActivity.this);
            progressDialog.setTitle(getResources().getString(R.string.progress_title));
            progressDialog.setMessage(getResources().getString(R.string.progress_message));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected Void doInBackground(Void... dataApprove) {

            try {

                List<NameValuePair> params = new ArrayList<>();
                // The token is sent only when a registration id is known and not empty. The device
                // id and the company user id are always sent.
                if (mRegId != null) {
                    if (mRegId.length() > 0)
                        params.add(new BasicNameValuePair("DeviceToken", mRegId));
                }
                // Preferences are loaded again before companyuserid is read, so the request uses
                // the stored value.
                mPrefs.getPrefs(getApplicationContext());
                params.add(new BasicNameValuePair("DeviceID", UTILS.getUniqueDeviceId(getApplicationContext())));
                params.add(new BasicNameValuePair("CompanyUserID", mPrefs.getString("companyuserid", "")));

                response = WebAPIRequest.performRequestAsString(API.DELETE_DEVICE_TOKEN.URL, "POST", params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void output) {

            super.onPostExecute(output);
            try {
                // Dismissed first, so any error dialog below is not covered by the progress
                // dialog.
                progressDialog.dismiss();
                if (response!=null&&response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));

                } else {

                    JSONObject response_courses = new JSONObject(response);
                    String ErrorMessage = response_courses.getString("ErrorMessage");
                    String status = response_courses.getString("Status");
                    // clearData runs before navigatetoLogin, so the login screen starts with the
                    // wiped preferences.
                    if (status.equals("true")) {
                        clearData();
                        navigatetoLogin();
                    } else {
                        // As in GetPhoneNumber, a -109 code lets the error dialog's neutral button
                        // finish the logout locally.
                        int ErrorCode = response_courses.getInt("ErrorCode");
                        Bundle mBundleErrorCode = new Bundle();
                        mBundleErrorCode.putInt("not_authorize", ErrorCode);
                        showErrorDialog(3, mBundleErrorCode, ErrorMessage, null, null, getString(R.string.btn_neutral));

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    }

    /**
     * The broadcast carries no data. The receiver re-reads the three counts from preferences,
     * which is why GetAllCount saves them before broadcasting.
     */
    private BroadcastReceiver UpdateCount=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPrefs.getPrefs(getApplicationContext());
            // A missing count reads as 0, which hides its dot.
            int Newscount = mPrefs.getInt("newsfeedcount", 0);
            int Portfoliocount = mPrefs.getInt("portfoliocount", 0);
            int Businesscount = mPrefs.getInt("businesscount", 0);

            // Any count above zero shows its dot. For example, counts 2, 0 and 5 show the News and
            // Business dots and hide the Portfolio dot.
            if (Newscount > 0) {
                ivNewsDot.setVisibility(View.VISIBLE);
            } else {
                ivNewsDot.setVisibility(View.GONE);
            }
            if (Portfoliocount > 0) {
                ivPortfolioDot.setVisibility(View.VISIBLE);
            } else {
                ivPortfolioDot.setVisibility(View.GONE);
            }

            if (Businesscount > 0) {
                ivBusinessDot.setVisibility(View.VISIBLE);
            } else {
                ivBusinessDot.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Fetches the unread counts for the News, Portfolio and Business sections. It sends the
     * company id, the session token and the device id, then saves the counts and broadcasts
     * "send".
     */
    private class GetAllCount extends AsyncTask<Void, Void, Void> {
        private String response = "";

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... dataHome) {

            try {

                List<NameValuePair> params = new ArrayList<>();
                // Uses the preferences already loaded in onCreate and does not reload them first.
                params.add(new BasicNameValuePair("CompanyID", mPrefs.getString("companyid", "")));
                params.add(new BasicNameValuePair("SessionToken", UTILS.getSessionToken(getApplicationContext())));
                params.add(new BasicNameValuePair("DeviceID", UTILS.getUniqueDeviceId(getApplicationContext())));

                response = WebAPIRequest.performRequestAsString(API.GET_ALL_COUNTS.URL, "POST", params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void output) {

            super.onPostExecute(output);

            // All response handling happens on the main thread, because the dialogs and broadcasts
            // need it.
            handleResponse();

        }

        /**
         * The broadcast at the end is sent whether the counts were saved or an error dialog was
         * shown. Only an exception, such as malformed JSON, skips it.
         */
        private void handleResponse() {
            try {
                if (response != null && response.equalsIgnoreCase(getString(R.string.blank))) {
                    showErrorDialog(2, null, getString(R.string.no_response_from_server), null, null, getString(R.string.btn_neutral));

                } else {

                    JSONObject response_courses = new JSONObject(response);
                    String ErrorMessage = response_courses.getString("ErrorMessage");
                    String status = response_courses.getString("Status");
                    if (status.equals("true")) {

                        int businesscount = response_courses.getInt("BusinessCount");
                        int portfoliocount = response_courses.getInt("PortfolioCount");
                        int newscount = response_courses.getInt("NewsFeedsCount");

                        // All three counts are written in one edit and committed together, so the
                        // receiver never reads a mix of old and new values.
                        mPrefs.getPrefs(getApplicationContext());
                        mPrefs.editPrefs();

                        mPrefs.putInt("newsfeedcount", newscount);
                        mPrefs.putInt("portfoliocount", portfoliocount);
                        mPrefs.putInt("businesscount", businesscount);

                        mPrefs.commitPrefs();


                    } else {
                        int ErrorCode = response_courses.getInt("ErrorCode");
                        Bundle mBundleErrorCode = new Bundle();
                        mBundleErrorCode.putInt("not_authorize", ErrorCode);
                        showErrorDialog(3, mBundleErrorCode, ErrorMessage, null, null, getString(R.string.btn_neutral));
                    }

                }
                // A local broadcast stays inside this app. Only receivers registered for "send" at
                // this moment, such as UpdateCount while the activity is resumed, will see it.
                Intent intent = new Intent("send");
                LocalBroadcastManager.getInstance(SwipableHomeActivity.this).sendBroadcast(intent);

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }


    /**
     * Fetches a GCM registration id off the main thread while a dialog that cannot be cancelled is
     * shown, then saves the id if one came back.
     */
    private class GcmRegistrationTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog pdLoading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Built on the activity context so the dialog can attach to this activity's window.
            pdLoading = new ProgressDialog(SwipableHomeActivity.this);
            pdLoading.setMessage("\tLoading...");
            pdLoading.setCancelable(false);
            pdLoading.show();
        }

        @Override
        protected Void doInBackground(Void... strings) {

            // Runs on the worker thread and writes the shared field that DeleteDeviceToken later
            // reads.
            mRegId = mGcmUtils.getGcmRegistrationId();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            pdLoading.dismiss();

            // Check if registration was successful
            if (!mRegId.isEmpty()) {

                // Saving the id means later calls to getRegistrationId find it and skip this task.
                mGcmUtils.updateGcmPrefs(mRegId);
            }
        }
    }

    /**
     * Does nothing on a device that is not GCM-compatible, so mRegId keeps its last value.
     */
    private void getRegistrationId() {
        // Check the GCM compatibility and also whether we have
        // already stored the reg_id or not

        if (mGcmUtils.isGcmCompatible()) {
            // A stored id is reused as is, with no network call.
            mRegId = mGcmUtils.retrieveRegIdFromPrefs();
            // An empty stored id means registration has not succeeded yet, so a new registration
            // task starts.
            if (mRegId.isEmpty()) {
                // There is no record of reg_id in the PREFS folder. No
                // go for registration
                new GcmRegistrationTask().execute();
            }
        }
    }

    // End of GCM Methods


}
