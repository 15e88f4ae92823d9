// Stand-in for Google Play Services GCM (only what the app calls); it reaches no Google server.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the service told when the token must be fetched again. Nothing calls it here.
 */
public class InstanceIDListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
