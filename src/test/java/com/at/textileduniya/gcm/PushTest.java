/*
 * Tests push handling against the server state AppDriver starts before each test. connectRequest
 * creates a notification row on the server through the business-connect API. deliver hands a
 * Bundle straight to the listener service. tap follows the posted notification's PendingIntent
 * into SwipableHomeActivity. RedirectKey, SubRedirectKey and CompanyID choose where the home
 * lands. The token tests check that the registration id kept in preferences is also the one the
 * server stores for the owner's device.
 */
package com.at.textileduniya.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentTabHost;

import com.at.textileduniya.AppDriver;
import com.at.textileduniya.CompanyDetailsFrag;
import com.at.textileduniya.R;
import com.at.textileduniya.SwipableHomeActivity;
import com.at.textileduniya.SwipableHomeFrag;
import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.UTILS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

import stubserver.Store;

/**
 * Push messages as the GCM stand-in would deliver them: the notification's tap opens the home on the
 * page or company the message names; the device token reaches the server at login and again after a
 * token refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.start();
    }

    /** B asks A to connect; answers the id of the news-feed item the server made for A. */
    private static int connectRequest(int from, int to) throws Exception {
        // The API is called as the sender's owner: that owner's user id, AES-encrypted by UTILS,
        // goes as SessionToken.
        String token = UTILS.encryptWithAES(String.valueOf(Store.ownerOf(from).id));
        // Status comes back as the string "true", not as a boolean.
        assertEquals("true", AppDriver.post(API.CREATE_BUSINESS_CONNECT.URL, "ReceiverCompanyID", String.valueOf(to),
                "SessionToken", token).getString("Status"));
        int id = 0;
        // The loop keeps the last note addressed to the receiver's owner, so if there are several,
        // the last in Store.notes wins; the result is 0 when there are none.
        for (Store.Note n : Store.notes) if (n.receiverUserId == Store.ownerOf(to).id) id = n.id;
        return id;
    }

    private static Bundle deliver(String... keyValues) {
        Bundle data = new Bundle();
        // Arguments alternate key and value; an odd count makes the last key's value index go out
        // of bounds.
        for (int i = 0; i < keyValues.length; i += 2) data.putString(keyValues[i], keyValues[i + 1]);
        // onMessageReceived is called directly on a freshly set-up service, with "sender" as the
        // sender, so no messaging library is involved.
        Robolectric.setupService(GcmNotificationListenerService.class).onMessageReceived("sender", data);
        return data;
    }

    /** Delivers the message, takes the posted notification and opens what its tap opens. */
    private static SwipableHomeActivity tap(String... keyValues) throws Exception {
        Bundle data = deliver(keyValues);
        NotificationManager nm = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification under id 0, so a later message posted under that id is the one
        // whose tap is followed.
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals(data.getString("message"), shadowOf(n).getContentText().toString());
        // The saved intent is the one inside the PendingIntent, so the activity is built from
        // exactly what a tap would launch.
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SwipableHomeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SwipableHomeActivity.class, intent).setup().get();
    }

    @Test
    public void aBusinessConnectRequestOpensTheReceivedTab() throws Exception {
        int a = AppDriver.registerCompany(10, "Push Receiver One", "9828000001", "a1@push.test.example", "secret1");
        int b = AppDriver.registerCompany(10, "Push Sender One", "9828000002", "b1@push.test.example", "secret2");
        int note = connectRequest(b, a);
        AppDriver.signIn("9828000001", "secret1");

        // RedirectKey 2 with SubRedirectKey 1 lands on pager page 2 and the "InvitationsReceived"
        // tab.
        SwipableHomeActivity home = tap("message", "Push Sender One sent you a business connect request.",
                "RedirectKey", "2", "SubRedirectKey", "1", "CompanyID", String.valueOf(b), "NotificationID", String.valueOf(note));

        SwipableHomeFrag pages = (SwipableHomeFrag) home.getSupportFragmentManager().findFragmentById(R.id.flContent);
        assertEquals(2, pages.mViewPager.getCurrentItem());
        FragmentTabHost tabs = (FragmentTabHost) home.findViewById(android.R.id.tabhost);
        assertEquals("InvitationsReceived", tabs.getCurrentTabTag());
        // The tab's list fills from a server call, so this polls until the sender's name appears
        // rather than asserting at once.
        AppDriver.waitFor(() -> AppDriver.texts(tabs).contains("Push Sender One"));
    }

    @Test
    public void aMessageForACompanyOpensItsDetails() throws Exception {
        int a = AppDriver.registerCompany(10, "Push Receiver Two", "9828000003", "a2@push.test.example", "secret1");
        int b = AppDriver.registerCompany(10, "Push Sender Two", "9828000004", "b2@push.test.example", "secret2");
        int note = connectRequest(b, a);
        AppDriver.signIn("9828000003", "secret1");
        // a message with no sub-redirect and no id still shows
        deliver("message", "Push Sender Two liked your product.", "CompanyID", String.valueOf(b), "IsportfolioConnected", "true");
        // A message with no RedirectKey, SubRedirectKey or NotificationID still posts exactly one
        // notification.
        assertEquals(1, shadowOf((NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE)).size());
        // an earlier message, not tapped: the tap on the next one opens the next one's target
        deliver("message", "Push Sender Two sent you a business connect request.",
                "RedirectKey", "2", "SubRedirectKey", "1", "CompanyID", String.valueOf(b), "NotificationID", String.valueOf(note));

        // RedirectKey 1 with SubRedirectKey -1 and a CompanyID opens CompanyDetailsFrag for that
        // company in flContent.
        SwipableHomeActivity home = tap("message", "Push Sender Two sent you a business connect request.",
                "RedirectKey", "1", "SubRedirectKey", "-1", "CompanyID", String.valueOf(b),
                "IsportfolioConnected", "false", "IsBusinessConnected", "false", "NotificationID", String.valueOf(note));

        AppDriver.waitFor(() -> AppDriver.texts(home.getWindow().getDecorView()).contains("Push Sender Two"));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof CompanyDetailsFrag);
        // The details call hands the notification back: the server marks it read.
        for (Store.Note n : Store.notes) if (n.id == note) assertTrue(n.read);
    }

    @Test
    public void theDeviceTokenReachesTheServerAtLogin() throws Exception {
        int c = AppDriver.registerCompany(10, "Push Token Three", "9828000005", "c3@push.test.example", "secret3");
        AppDriver.signIn("9828000005", "secret3");

        // The sign-in flow must have stored a non-empty registration id in preferences.
        String token = new GcmUtils(AppDriver.app()).retrieveRegIdFromPrefs();
        assertFalse(token.isEmpty());
        // The server keys an owner's devices by UTILS.getUniqueDeviceId, and the stored token must
        // match the one in preferences.
        assertEquals(token, Store.ownerOf(c).devices.get(UTILS.getUniqueDeviceId(AppDriver.app())));
    }

    @Test
    public void aTokenRefreshFetchesTheTokenAgainUnderAWakeLock() throws Exception {
        GcmUtils gcm = new GcmUtils(AppDriver.app());
        // Seeding "old-token" gives the wait below a value that the refresh must replace.
        gcm.updateGcmPrefs("old-token");

        GcmInstanceIdListenerService listener = Robolectric.setupService(GcmInstanceIdListenerService.class);
        // The listener only starts GcmRegistrationService. Robolectric records that start without
        // running it, so the test builds and starts the service itself.
        listener.onTokenRefresh();
        Intent started = shadowOf(listener).getNextStartedService();
        assertEquals(GcmRegistrationService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(GcmRegistrationService.class, started).create().startCommand(0, 1);

        // Both checks matter: the id must change from the seed and must not be empty.
        AppDriver.waitFor(() -> !gcm.retrieveRegIdFromPrefs().equals("old-token") && !gcm.retrieveRegIdFromPrefs().isEmpty());
        // The newest wake lock is the one the registration took. The test then waits for its
        // release, so the lock must not stay held once the token is saved.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertNotNull(lock);
        AppDriver.waitFor(() -> !lock.isHeld());
    }
}
