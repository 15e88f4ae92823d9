/*
 * Wraps one app-private Android SharedPreferences file behind get and put helpers, with shared key
 * names as constants. The class holds two pieces of state: pref, set by getPrefs, and editor, set
 * by editPrefs. Reads need getPrefs to have run. Writes need getPrefs, then editPrefs, then the
 * put, remove or clear calls, then commitPrefs to save them.
 */
package com.at.textileduniya.commons;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {

    //region Pref


    private static final String PREF_NAME = "TextileDuniya";
    /**
     * The value 0 matches Context.MODE_PRIVATE, so only this app can read the file.
     */
    private int PRIVATE_MODE = 0;

    private SharedPreferences pref;
    /**
     * Stays null until editPrefs runs, so any put, remove or clear called before that throws a
     * NullPointerException.
     */
    private SharedPreferences.Editor editor;

    public static final String KEY_USERNAME = "email";
    public static final String KEY_MOBILE_NO = "mobileNo";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_OTP = "otp";
    public static final String KEY_IS_VERIFIED = "isVerified";
    public static final String KEY_IS_MOBILE_VERIFIED = "IsMobileVerified";
    public static final String KEY_IS_EMAIL_VERIFIED = "isEmailVerified";
    public static final String KEY_IS_LOGIN = "IsLogin";
    public static final String KEY_COMPANY_NAME = "companyname";
    public static final String KEY_COMPANY_TYPE_ID = "companytypeid";
    public static final String KEY_COMPANY_LOGO = "companylogo";
    public static final String KEY_COMPANY_ID = "companyid";
    public static final String KEY_COMPANY_USERID = "companyuserid";
    public static final String KEY_CHECK_LOGIN = "checklogin";

    public static final String KEY_DB_CREATE = "IsdbCreate";
    public static final String KEY_FIRST_RUN = "IsFirstRun";

    public static final String KEY_SEARCH_COMPANY_TYPE_LIST = "searchCompanyTypeList";
    public static final String KEY_LAST_SYNC_DATE = "LastSyncDate";

    public static final String KEY_GUEST_USER = "guestuser";
    public static final String KEY_PORTFOLIO_COUNT = "portfoliocount";
    public static final String KEY_PORTFOLIO_CONNECT = "portfolioconnect";
    public static final String KEY_BUSINESS_COUNT = "businesscount";
    public static final String KEY_BUSINESS_SENT_COUNT = "businesscountsent";
    public static final String KEY_BUSINESS_RECEIVED_COUNT = "businesscountreceived";
    public static final String KEY_BUSINESS_CONNECT = "businessconnect";

    public static final String KEY_NEWSFEED_COUNT = "newsfeedcount";

    public static final String KEY_AUTO_GENERETED_SMS = "autogeneretedsms";

    public static final String KEY_CITY = "city";

    public static final String KEY_CART_DATA = "cartData";

    /**
     * Must run before every other method, because they all go through pref, directly or through
     * the editor made from it.
     */
    public void getPrefs(Context mContext) {
        pref = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
    }

    public void editPrefs() {
        // Each call makes a new editor, so changes staged on the previous one and not yet
        // committed are no longer reachable.
        editor = pref.edit();
    }

    public void commitPrefs() {
        // Writes all staged changes at once, synchronously, on the calling thread.
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // Reads only committed values, so a putBoolean that has not been committed is not seen
        // here; defaultValue is returned when the key is absent.
        return pref.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    public String getString(String key, String defaultValue) {
        return pref.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    public int getInt(String key, int defaultValue) {
        return pref.getInt(key, defaultValue);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
    }

    public long getLong(String key, long defaultValue) {
        return pref.getLong(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
    }

    public float getFloat(String key, float defaultValue) {
        return pref.getFloat(key, defaultValue);
    }

    public void removeKey(String key) {
        // Only staged; the key stays readable until commitPrefs.
        editor.remove(key);
    }

    public void clearAllPrefs() {
        // On commit, the editor applies clear before any puts staged on it, whatever order they
        // were called in, so those puts survive.
        editor.clear();
    }
    //endregion

}
