package com.at.textileduniya.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.PowerManager;

/**
 * An IntentService that keeps the CPU awake (partial wake lock, WAKE_LOCK permission) while
 * doWakefulWork runs. Subclasses are started with a plain startService, so each start takes the
 * lock here and each finished piece of work gives it back; the lock counts, so queued starts stay
 * covered until the last one is done.
 */
public abstract class WakefulIntentService extends IntentService {

    private PowerManager.WakeLock mWakeLock;

    public WakefulIntentService(String name) {
        super(name);
    }

    /**
     * Runs on the worker thread, one intent at a time, with the wake lock held.
     */
    protected abstract void doWakefulWork(Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        }
        mWakeLock.acquire();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        try {
            doWakefulWork(intent);
        } finally {
            mWakeLock.release();
        }
    }
}
