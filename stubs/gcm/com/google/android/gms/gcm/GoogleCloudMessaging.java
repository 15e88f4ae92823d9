// Stand-in for Google Play Services GCM (only what the app calls); it reaches no Google server.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    /**
     * Scope of a GCM token request.
     */
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
