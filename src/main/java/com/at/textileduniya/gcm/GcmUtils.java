package com.at.textileduniya.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.at.textileduniya.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

/**
 * Helpers for checking Play services, fetching the token, and storing it with the app version in
 * SharedPreferences.
 */
public class GcmUtils {

    private static final String TAG = GcmUtils.class.getSimpleName();

    public static final String PLAY_SERVICES_PACKAGE_NAME = "com.google.android.gms";

    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    private Context mContext;

    private GcmPrefsManager mGcmPrefsMgr;

    /**
     * This flag is never set to true in this class, so isGcmCompatible never shows the dialog. If
     * it were true, mContext would have to be an Activity because of the cast.
     */
    private boolean shouldShowGcmErrorDialog = false;

    public GcmUtils( Context context ){
        mContext = context;
        mGcmPrefsMgr = new GcmPrefsManager();
        // The application context is used for the prefs, so they are not tied to an Activity.
        mGcmPrefsMgr.getPrefs(mContext.getApplicationContext());
    }

    /**
     * Checks if the GCM is compatible of not.
     *
     * @return true when GCM is compatible.
     * false when GCM is not compatible.
     */
    public boolean isGcmCompatible() {

        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable( mContext );
        Log.d( TAG, "isGcmCompatible : resultCode : " + resultCode );
        // Any result other than SUCCESS counts as incompatible, whether or not the user can
        // recover.
        if (resultCode != ConnectionResult.SUCCESS) {
            if ( GooglePlayServicesUtil.isUserRecoverableError( resultCode ) && shouldShowGcmErrorDialog ) {
                GooglePlayServicesUtil.getErrorDialog( resultCode, (Activity) mContext,
                        PLAY_SERVICES_RESOLUTION_REQUEST ).show();
            }
            return false;
        }
        return true;
    }

    /**
     * @return error message string to find out the reason of GCM incompatibility.
     */
    public String getGcmIncompatibleErrorMessage() {
        // Queries availability again. Only the update-required case uses the app's own string;
        // every other code uses the library's text.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable( mContext );
        if( resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ) {
            return mContext.getResources().getString( R.string.outdated_google_play_service_version );
        } else{
            return GooglePlayServicesUtil.getErrorString( resultCode );
        }
    }

    /**
     * Gets the current application version.
     *
     * @return Integer value of the application version.
     * @throws java.lang.RuntimeException: if the packageName is not found.
     */
    public int getCurrentAppVersion()  {
        int appVersion = 0;
        try {
            PackageInfo packageInfo = mContext.getApplicationContext().getPackageManager().getPackageInfo( mContext.getApplicationContext().getPackageName() , 0 );
            appVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Turns the checked exception into an unchecked one, so callers get either a
            // versionCode or a crash.
            throw new RuntimeException("Could not get package name: " + e);
        }
        return appVersion;
    }

    /**
     * Checks if a registration id is required from GCM service.
     *
     * If the application version differs from the stored one,
     * then a registration id is required.
     *
     * @return true if registration id is required to fetch
     *         false if registration id is not required to fetch
     */
    public boolean isRequiredToGetToken() {
        // The default is the current version, so with nothing stored this returns false. Only a
        // stored value that differs returns true, e.g. stored 3 and current 4.
        return mGcmPrefsMgr.getInt( GcmPrefsManager.KEY_APP_VERSION , getCurrentAppVersion() ) != getCurrentAppVersion();
    }

    /**
     * Gets current registration id from GCM Servers.
     *
     * @return Current registrationId if successfully fetched from GCM Servers.
     *         Empty string if unable to fetch from GCM Servers.
     */
    public String getGcmRegistrationId() {
        String regId = "";

        try {
            // getToken is a blocking network call and must run off the main thread. An IOException
            // leaves regId as ""; other exceptions propagate.
            regId = InstanceID.getInstance( mContext ).getToken( SENDER_ID , GoogleCloudMessaging.INSTANCE_ID_SCOPE , null );
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.d( TAG, "getGcmRegistrationId: " + regId );
        return regId;
    }

    /**
     * Gets registration id from GCM SharedPreferences.
     *
     * @return  GCM Registration id,if its available.
     *          Empty string if there is no id or the application is updated.
     *          Clears GCM SharedPreferences if the application is updated.
     */
    public String retrieveRegIdFromPrefs() {
        if ( isRequiredToGetToken() ) {
            // After a version change the stored id and version are wiped, so the caller sees ""
            // and fetches a new token.
            mGcmPrefsMgr.editPrefs();
            mGcmPrefsMgr.clearPrefs();
            mGcmPrefsMgr.commitPrefs();
        }
        return mGcmPrefsMgr.getString( GcmPrefsManager.KEY_GCM_REG_ID, "" );
    }

    /**
     * To clear all preferences present in GcmPrefsManager.
     */
    public void clearGcmPrefs() {
        mGcmPrefsMgr.editPrefs();
        mGcmPrefsMgr.clearPrefs();
        mGcmPrefsMgr.commitPrefs();
    }

    /**
     * Updates GCM SharedPreferences with latest GCM registration id and application version.
     *
     * @param regId registration id got from GCM Server.
     */
    public void updateGcmPrefs( String regId ) {
        mGcmPrefsMgr.editPrefs();

        mGcmPrefsMgr.putString( GcmPrefsManager.KEY_GCM_REG_ID, regId );
        // The version is stored alongside the id so isRequiredToGetToken can detect app updates.
        mGcmPrefsMgr.putInt( GcmPrefsManager.KEY_APP_VERSION, getCurrentAppVersion() );

        mGcmPrefsMgr.commitPrefs();
    }

    /**
     * Thin wrapper with ordering rules: getPrefs must come before any read, and editPrefs before
     * any put, remove, clear or commit, or the null pref or editor throws.
     */
    public class GcmPrefsManager {

        private static final String PREF_NAME = "GCM_PREFS";

        public static final String KEY_APP_VERSION = "app_version";

        public static final String KEY_GCM_REG_ID = "gcm_reg_id";

        /**
         * 0 is the value of Context.MODE_PRIVATE.
         */
        private int PRIVATE_MODE = 0;
        private SharedPreferences pref;
        private SharedPreferences.Editor editor;

        public void getPrefs(Context mContext) {
            pref = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        }

        public void editPrefs() {
            editor = pref.edit();
        }

        public void removeFromPrefs(String key) {
            editor.remove(key);
        }

        public void clearPrefs() {
            editor.clear();
        }

        public void commitPrefs() {
            // commit writes synchronously on the calling thread, and its boolean result is
            // ignored.
            editor.commit();
        }

        public void putString(String key, String value) {
            editor.putString(key, value);
        }

        public String getString(String key, String defValue) {
            return pref.getString(key, defValue);
        }

        public void putInt(String key, int value) {
            editor.putInt(key, value);
        }

        public int getInt(String key, int defValue) {
            return pref.getInt(key, defValue);
        }
    }

    public boolean isNetworkAvailable()
    {
        boolean isNetworkAvailable = false;
        ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network. The later calls
        // query the manager again rather than reusing networkInfo.
        if(networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            if (conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected())
                isNetworkAvailable = true;
        }
        return isNetworkAvailable;
    }
}
