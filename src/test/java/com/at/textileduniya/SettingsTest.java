/*
 * Exercises the drawer's settings pages of SwipableHomeActivity under Robolectric. Each test
 * registers a company, signs in, opens one drawer entry, and checks what the page shows as well as
 * what reached stubserver's Store. The preferences and support tests drive tagged dialogs through
 * the support FragmentManager. The contact-us test reads what the WebView loaded and the intents
 * the page starts, and the phone-book test installs a contacts provider from devicestub and
 * queries it. The one Store setting a test changes is restored in a finally block.
 */
package com.at.textileduniya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import devicestub.ContactsProvider;
import stubserver.Company;
import stubserver.Store;

/** The drawer's settings pages: preferences, support, contact us, and the support contact in the phone book. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Each test registers its own company under a different mobile number, so no two tests share
     * an account.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.start();
    }

    /**
     * Answers a TextView's text by id. The caller must wait until the page is shown, because
     * before that findViewById answers null and getText throws NullPointerException.
     */
    private static String text(SwipableHomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void savedPreferencesShowOnReload() throws Exception {
        int id = AppDriver.registerCompany(10, "Pref Traders", "9827000101", "s1@profile.test.example", "secret1");
        SwipableHomeActivity home = AppDriver.signIn("9827000101", "secret1");
        home.findViewById(R.id.llPreferences).performClick();
        // The page fills from the server, so the wait also checks that the type list already holds
        // a label. A newly registered company starts with the company-search switch on.
        AppDriver.waitFor(() -> home.findViewById(R.id.tvNotificationType) != null && text(home, R.id.tvNotificationType).contains("Orders declined"));
        assertTrue(((Switch) home.findViewById(R.id.swWhoSearchCompany)).isChecked());

        ((Switch) home.findViewById(R.id.swWhoSearchCompany)).setChecked(false);
        home.findViewById(R.id.tvNotificationType).performClick();
        FragmentManager fm = home.getSupportFragmentManager();
        AppDriver.waitFor(() -> fm.findFragmentByTag("notification_type") != null);
        Dialog types = ((DialogFragment) fm.findFragmentByTag("notification_type")).getDialog();
        ListView list = types.findViewById(R.id.lvNotificationType);
        // Rows are picked by child position, so this step works only after the ListView has laid
        // out at least six children.
        list.getChildAt(5).findViewById(R.id.llRoot).performClick(); // "Orders declined" off
        types.findViewById(R.id.btnDone).performClick();
        // Done closes the picker, and Save sends the switch and the chosen types. The success
        // dialog's text must equal message_success_rights.
        home.findViewById(R.id.btnSave).performClick();
        AppDriver.waitFor(() -> fm.findFragmentByTag("success_dialog") != null);
        assertEquals(home.getString(R.string.message_success_rights), ProfileTest.dialogText(fm, "success_dialog", R.id.tvcomplete));

        // The company's record in Store shows what Save sent: the switch is stored as
        // businessConnect, one notification type has been dropped and another kept.
        Company c = Store.companies.get(id);
        assertFalse(c.businessConnect);
        assertFalse(c.notificationTypes.contains(8559));
        assertTrue(c.notificationTypes.contains(8558));

        // away and back: the page shows what was saved
        ((DialogFragment) fm.findFragmentByTag("success_dialog")).dismiss();
        // Going to search and back rebuilds the preferences page from the server, so the checks
        // below read the saved values rather than the edited views.
        home.findViewById(R.id.llSearch).performClick();
        home.findViewById(R.id.llPreferences).performClick();
        AppDriver.waitFor(() -> home.findViewById(R.id.tvNotificationType) != null && text(home, R.id.tvNotificationType).contains("Orders accepted"));
        assertFalse(text(home, R.id.tvNotificationType).contains("Orders declined"));
        assertFalse(((Switch) home.findViewById(R.id.swWhoSearchCompany)).isChecked());
        assertTrue(((Switch) home.findViewById(R.id.swWhoSearchPortfolio)).isChecked());
    }

    @Test
    public void aSupportTicketIsSentWithTheQuery() throws Exception {
        AppDriver.registerCompany(10, "Help Traders", "9827000102", "s2@profile.test.example", "secret1");
        SwipableHomeActivity home = AppDriver.signIn("9827000102", "secret1");
        home.findViewById(R.id.llSupport).performClick();
        // The support page loads its phone number and e-mail from the server, and the wait ends
        // once the phone value is filled.
        AppDriver.waitFor(() -> home.findViewById(R.id.tvCallValue) != null && text(home, R.id.tvCallValue).equals("9000000001"));
        assertEquals("support@fabric-market.example", text(home, R.id.tvEmailValue));

        home.findViewById(R.id.btnSubmit).performClick(); // nothing typed
        FragmentManager fm = home.getSupportFragmentManager();
        // An empty query brings up an error dialog holding error_enter_text_postquery. The dialog
        // is dismissed and pending transactions are run so that it is gone before the next dialog
        // is looked up.
        ProfileTest.shown(fm, "error_dialog");
        assertEquals(home.getString(R.string.error_enter_text_postquery), ProfileTest.dialogText(fm, "error_dialog", R.id.tvMessage));
        ((DialogFragment) fm.findFragmentByTag("error_dialog")).dismiss();
        fm.executePendingTransactions();

        AppDriver.type(home.getWindow().getDecorView(), R.id.etPostQuery, "My orders page stays empty.");
        home.findViewById(R.id.btnSubmit).performClick();
        // The completion dialog has no fragment tag, so it is found as the latest dialog that
        // holds a tvComplete view. After the send the query field is cleared.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvComplete) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(home, R.id.etPostQuery));
        boolean stored = false;
        // Any stored ticket whose QueryText equals the typed text passes, and on failure the
        // message prints every ticket.
        for (Map<String, Object> t : Store.tickets) stored |= "My orders page stays empty.".equals(t.get("QueryText"));
        assertTrue(Store.tickets.toString(), stored);
    }

    /** Offline, the support page has no number or address, so its call and e-mail rows open nothing. */
    @Test
    public void offlineTheSupportPagesCallAndEmailOpenNothing() throws Exception {
        AppDriver.registerCompany(10, "Offline Traders", "9827000105", "s5@profile.test.example", "secret1");
        SwipableHomeActivity home = AppDriver.signIn("9827000105", "secret1");
        ConnectivityManager cm = (ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the support page shows an error dialog and no phone or address.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.findViewById(R.id.llSupport).performClick();
        ProfileTest.shown(home.getSupportFragmentManager(), "error_dialog");
        while (shadowOf(home).getNextStartedActivity() != null) ;
        home.findViewById(R.id.llCall).performClick();
        home.findViewById(R.id.llEmail).performClick();
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theContactPageShowsTheServersContent() throws Exception {
        AppDriver.registerCompany(10, "Contact Traders", "9827000103", "s3@profile.test.example", "secret1");
        SwipableHomeActivity home = AppDriver.signIn("9827000103", "secret1");
        home.findViewById(R.id.llContactUs).performClick();
        // The WebView gets its HTML through loadData, which the shadow records, and the wait ends
        // once any data has been loaded.
        AppDriver.waitFor(() -> home.findViewById(R.id.wvContactUs) != null && shadowOf((WebView) home.findViewById(R.id.wvContactUs)).getLastLoadData() != null);
        WebView page = home.findViewById(R.id.wvContactUs);
        assertTrue(shadowOf(page).getLastLoadData().data.contains("We help textile traders"));
        assertEquals("Contact Us", String.valueOf(home.getSupportActionBar().getTitle())); // the page's name from the server

        home.findViewById(R.id.ivCall).performClick();
        // The call icon starts an intent whose data is a tel: URI built from the page's number.
        assertEquals("tel:9000000001", shadowOf(home).getNextStartedActivity().getData().toString());
        // the map, once the location permissions are granted, opens the page's point
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // With both location permissions granted, the map icon starts a geo: URI that uses the
        // page's coordinates as both the position and the query.
        home.findViewById(R.id.ivMap).performClick();
        assertEquals("geo:21.1702,72.8311?q=21.1702,72.8311", shadowOf(home).getNextStartedActivity().getData().toString());
    }

    /** The support contact's raw contacts, as "name/number" of each. */
    private static String supportContacts(ContentResolver resolver) {
        // For each raw contact whose structured-name row equals the support name, a second query
        // fetches that contact's phone row, and a contact with no phone row adds an empty number.
        // Each entry ends with ';', so two saved copies show as two entries and an empty result
        // means none was saved.
        StringBuilder out = new StringBuilder();
        try (Cursor names = resolver.query(Data.CONTENT_URI, new String[]{Data.RAW_CONTACT_ID, Data.DATA1},
                Data.MIMETYPE + " = ? AND " + Data.DATA1 + " = ?",
                new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "Trade Support Desk"}, null)) {
            while (names.moveToNext()) {
                try (Cursor phone = resolver.query(Data.CONTENT_URI, new String[]{Data.DATA1}, Data.RAW_CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?",
                        new String[]{names.getString(0), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}, null)) {
                    out.append(names.getString(1)).append('/').append(phone.moveToFirst() ? phone.getString(0) : "").append(';');
                }
            }
        }
        return out.toString();
    }

    @Test
    public void theSupportContactIsSavedOnceAndUpdatedOnTheNextStart() throws Exception {
        // The contacts provider is registered and the contacts permissions are granted before
        // sign-in, because the wait right after sign-in expects the contact to be written with no
        // further step.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ContentResolver contacts = RuntimeEnvironment.getApplication().getContentResolver();
        AppDriver.registerCompany(10, "Phone Traders", "9827000104", "s4@profile.test.example", "secret1");
        AppDriver.signIn("9827000104", "secret1");
        AppDriver.waitFor(() -> !supportContacts(contacts).isEmpty());
        // A single entry shows that the contact was saved exactly once.
        assertEquals("Trade Support Desk/9000000001;", supportContacts(contacts));

        // The server's phone-book number is changed for a second home start. The finally block
        // restores the old value even if the wait times out.
        String number = Store.settings.getProperty("PhonebookContactNumber");
        Store.settings.setProperty("PhonebookContactNumber", "9000000002");
        try {
            // Building a new home activity counts as the next start. The contact must end up with
            // the new number as a single entry, so it was updated rather than added a second time.
            Robolectric.buildActivity(SwipableHomeActivity.class).setup();
            AppDriver.waitFor(() -> supportContacts(contacts).contains("9000000002"));
        } finally {
            Store.settings.setProperty("PhonebookContactNumber", number);
        }
        assertEquals("Trade Support Desk/9000000002;", supportContacts(contacts));
    }
}
