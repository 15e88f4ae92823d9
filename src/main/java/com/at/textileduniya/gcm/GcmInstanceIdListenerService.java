/*
 * Responds to an Instance ID token refresh by starting GcmRegistrationService, which clears stored
 * GCM preferences and requests a new token.
 */
package com.at.textileduniya.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class GcmInstanceIdListenerService extends InstanceIDListenerService{
    @Override
    public void onTokenRefresh() {

        // Fetch an updated Instance ID token.
        startService( new Intent( this , GcmRegistrationService.class ) );
    }
}
