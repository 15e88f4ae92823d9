// Stand-in for Google Play Services GCM (only what the app calls); it reaches no Google server.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Always answers that the services are available.
 */
public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(getErrorString(errorCode)).create();
    }

    public static String getErrorString(int errorCode) {
        return errorCode == ConnectionResult.SUCCESS ? "SUCCESS"
                : errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                ? "SERVICE_VERSION_UPDATE_REQUIRED" : "UNKNOWN_ERROR_CODE(" + errorCode + ")";
    }
}
