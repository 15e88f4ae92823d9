// Stand-in for Google Play Services GCM (only what the app calls); it reaches no Google server.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
}
