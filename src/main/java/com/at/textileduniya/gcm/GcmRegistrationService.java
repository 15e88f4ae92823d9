package com.at.textileduniya.gcm;

import android.content.Intent;
import android.util.Log;

/**
 * Work runs under a wake lock taken by WakefulIntentService. Each run starts from cleared prefs.
 */
public class GcmRegistrationService extends WakefulIntentService {

    private static final String TAG = GcmRegistrationService.class.getSimpleName();
    private GcmUtils mGcmUtils;
    private String mRegId;


    public GcmRegistrationService() {
        super(TAG);
    }

    public GcmRegistrationService(String name) {
        super(name);
    }

    @Override
    protected void doWakefulWork( Intent intent ) {

        init();

        // Without a network nothing is fetched, and the prefs stay cleared.
        if( mGcmUtils.isNetworkAvailable() )
            getRegistrationId();
    }

    private void init() {
        mGcmUtils = new GcmUtils( this );
        // After this clear, retrieveRegIdFromPrefs always returns "", so the server fetch always
        // runs in this service.
        mGcmUtils.clearGcmPrefs();

    }

    /**
     * Gets a new or existing registrationId.
     */
    private void getRegistrationId() {

        // Check if the device has GCM.
        if ( mGcmUtils.isGcmCompatible() ) {

            // Try to get registrationId from GCM SharedPreferences.
            mRegId = mGcmUtils.retrieveRegIdFromPrefs();

            // GCM does not have registrationId
            if ( mRegId.isEmpty() ) {

                // Get registrationId from GCM Servers.
                mRegId = mGcmUtils.getGcmRegistrationId();

                // Check if registrationId is got from GCM Servers.
                if ( !mRegId.isEmpty() ) {

                    // Store the fetched registrationId into GCM SharedPreferences.
                    mGcmUtils.updateGcmPrefs( mRegId );

                    sendRegistrationIdToBackend();

                } else {
                    Log.d( TAG, "Gcm registration failed" );
                }
            }
        }
    }

    private void sendRegistrationIdToBackend() {

        // TODO:
        // Send registrationId to your backend server.

        Log.d( TAG, "sendRegistrationIdToBackend: " + mRegId );
    }
}
