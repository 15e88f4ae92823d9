/*
 * Startup screen that prepares the local enum database, syncs enum data from the server, then
 * routes to the home, intro or login screen. onCreate seeds enum types while the "IsdbCreate"
 * preference is false. With a network, GetAllEnumData fetches data for "LastSyncDate". A true
 * status chains to InsertDataIntoDb, whose completion calls navigate. No network or a false status
 * shows one error dialog whose neutral button retries the fetch.
 */
package com.at.textileduniya;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.ComponentErrorDialog;
import com.at.textileduniya.models.GetAllEnum;

/**
 * Implements the error dialog callbacks so its neutral button can retry the sync.
 */
public class SplashActivity extends AppCompatActivity implements
        ComponentErrorDialog.onErrorDialogActionListener {

    /**
     * Delay in milliseconds between the end of the sync and leaving the splash screen.
     */
    private static final int SPLASH_DURATION = 750;
    private PrefsManager mPrefs;
    private boolean userIsLogin;
    private DbManager mDbManager;
    private WebAPIRequest mWebAPIRequest;
    private GetAllEnum mGetAllEnum;
    /**
     * Passed to GetAllData; stays empty until InsertDataIntoDb stores the date that comes with a
     * non-empty enum list.
     */
    private String mLastSyncDate;
    private MyApplication mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mContext = (MyApplication) getApplication();
        mContext.setCurrentActivity(this);

        mPrefs = new PrefsManager();
        mPrefs.getPrefs(getApplicationContext());
        mGetAllEnum = new GetAllEnum();
        mWebAPIRequest = new WebAPIRequest(getApplicationContext());
        mLastSyncDate = mPrefs.getString("LastSyncDate", "");
        userIsLogin = mPrefs.getBoolean("IsLogin", false);

        mDbManager = DbManager.getInstance(getApplicationContext());
        mDbManager.openDb();
        // Enum types are seeded only while "IsdbCreate" is false or unset. The database is opened
        // just before and closed right after.
        if (!mPrefs.getBoolean("IsdbCreate", false)) {
            DbManager.ENUM_TYPE.insertorupdateEnumType_stmt();
        }

        mDbManager.closeDb();

        Log.i("userIsLogin in splash", "" + userIsLogin);
        if (UTILS.isNetworkAvailable(this)) {
            new GetAllEnumData().execute();
        } else {
            // Action id 1 with only a neutral label; its click reaches
            // onErrorNeutralButtonClicked, which checks the network again.
            showErrorDialog(1, null, getString(R.string.no_internet_connection),
                    null, null, getString(R.string.btn_neutral));
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void navigate() {
        // A Handler built here uses the calling thread's looper. navigate runs from onPostExecute,
        // so the Runnable runs on the UI thread after SPLASH_DURATION.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A logged-in user goes home. Otherwise "IsFirstRun", true when unset, picks the
                // intro over the login screen. Each branch finishes the splash so going back does
                // not return to it.
                if (userIsLogin) {
                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this,
                            SwipableHomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    if (mPrefs.getBoolean("IsFirstRun", true)) {
                        Intent intent = new Intent();
                        intent.setClass(SplashActivity.this, IntroActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }, SPLASH_DURATION);
    }


    private class GetAllEnumData extends AsyncTask<Void, Void, Void> {

        public GetAllEnumData() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread. The result replaces mGetAllEnum, which handleResponse and
            // InsertDataIntoDb then read.
            mGetAllEnum = (GetAllEnum) mWebAPIRequest.GetAllData(mGetAllEnum, mLastSyncDate);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            handleResponse();
        }


        /**
         * Runs on the UI thread after the fetch. Only an explicit true status starts the database
         * write; an explicit false shows the try-again dialog, routed to the same retry.
         */
        private void handleResponse() {
            try {
                if (mGetAllEnum != null) {

                    if (mGetAllEnum.getStatus() != null && mGetAllEnum.getStatus()) {
                        new InsertDataIntoDb().execute();
                    } else if (mGetAllEnum.getStatus() != null && !mGetAllEnum.getStatus()) {
                        showErrorDialog(1, null, getString(R.string.no_response_from_server),
                                null, null, getString(R.string.btn_try_again));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class InsertDataIntoDb extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The database was closed at the end of onCreate, so the task reopens it and closes it
            // before finishing.
            mDbManager.openDb();
            if (mGetAllEnum != null) {
                if (mGetAllEnum.getEnumList() != null && mGetAllEnum.getEnumList().size() > 0) {
                    DbManager.ENUM.insertorupdateEnum_stmt(mGetAllEnum.getEnumList());
                    // LastSyncDate moves forward only when enum rows were written, so an empty
                    // list keeps the old date for the next fetch.
                    mPrefs.editPrefs();
                    mPrefs.putString("LastSyncDate", mGetAllEnum.getLastSyncDate());
                    mPrefs.commitPrefs();
                }
                if (mGetAllEnum.getDeletedEnumList() != null) {
                    // A list's toString gives "[3, 7]" for two elements printing as 3 and 7.
                    // Removing the brackets leaves "3, 7", the comma-separated form given to
                    // deleteEnum. An empty list gives "" and skips the call.
                    String deleteIds = mGetAllEnum.getDeletedEnumList().isEmpty() ? "" : mGetAllEnum.getDeletedEnumList().toString();
                    if (!deleteIds.equals("")) {
                        if (deleteIds.contains("[")) {
                            deleteIds = deleteIds.replace("[", "");
                        }
                        if (deleteIds.contains("]")) {
                            deleteIds = deleteIds.replace("]", "");
                        }
                        DbManager.ENUM.deleteEnum(deleteIds);
                    }
                }
                if (mGetAllEnum.getInActiveEnumList() != null) {
                    // Same bracket stripping as for the deleted ids; the listed rows are then
                    // marked inactive instead of removed.
                    String inactiveIds = mGetAllEnum.getInActiveEnumList().isEmpty() ? "" : mGetAllEnum.getInActiveEnumList().toString();
                    if (!inactiveIds.equals("")) {
                        if (inactiveIds.contains("[")) {
                            inactiveIds = inactiveIds.replace("[", "");
                        }
                        if (inactiveIds.contains("]")) {
                            inactiveIds = inactiveIds.replace("]", "");
                        }
                        DbManager.ENUM.setInActiveEnum(inactiveIds);
                    }
                }
            }
            mDbManager.closeDb();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Navigation starts only after the write and closeDb, so the database is updated
            // before the splash leaves.
            navigate();
        }
    }

    /**
     * Finds a dialog already attached under the tag, so showErrorDialog adds no second one while
     * it is there.
     */
    private boolean hasExistingPopup(String popupTag) {

        return (getSupportFragmentManager().findFragmentByTag(popupTag) != null);

    }

    private void showErrorDialog(int actionId, Bundle actionBundle, String message,
                                 String positiveBtnTxt, String negativeBtnTxt,
                                 String neutralBtnTxt) {

        if (!hasExistingPopup("error_dialog")) {
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();

			/* Create and show the dialog. */
            ComponentErrorDialog newFragment = ComponentErrorDialog
                    .newInstance(true, actionId, actionBundle, message,
                            positiveBtnTxt, negativeBtnTxt, neutralBtnTxt);

            newFragment.show(ft, "error_dialog");
        }
    }


    @Override
    public void onErrorNeutralButtonClicked(int actionId, Bundle extras) {
        // Applies pending fragment transactions, such as removing the dialog just tapped, so
        // hasExistingPopup will not find it and block the next error dialog.
        getSupportFragmentManager().executePendingTransactions();
        if (UTILS.isNetworkAvailable(this)) {
            new GetAllEnumData().execute();
        } else {
            showErrorDialog(1, null, getString(R.string.no_internet_connection),
                    null, null, getString(R.string.btn_neutral));
        }
    }


    /**
     * The error dialogs here are given only a neutral button label, and this callback and the
     * positive one do nothing.
     */
    @Override
    public void onErrorNegativeButtonClicked(int actionId, Bundle extras) {

    }

    @Override
    public void onErrorPostiveButtonClicked(int actionId, Bundle extras) {

    }
}
