/*
 * Each test begins from AppDriver.start() and drives the app's real activities under Robolectric.
 * It builds SplashActivity or opens LoginActivity, clicks views by id, and takes AppDriver.next to
 * the activity each step opens. State passes through three places: the app's preferences (read
 * back with prefs()), its SQLite database, and the stubserver Store. Tests that sign in first seed
 * the Store with AppDriver.registerCompany. Dialog fragments are looked up by tag and read with
 * dialogMessage, and drawer results are checked through whatever fragment fills R.id.flContent.
 */
package com.at.textileduniya;

import static com.at.textileduniya.AppDriver.app;
import static com.at.textileduniya.AppDriver.next;
import static com.at.textileduniya.AppDriver.type;
import static com.at.textileduniya.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.models.IdValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/**
 * The app's start (first run, signed-in start), the login, the guest entry, the home's drawer and
 * sign out, driven through the app's own screens against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from what AppDriver.start() prepares rather
        // than from what an earlier test left behind in the screens it opened.
        AppDriver.start();
    }

    private static PrefsManager prefs() {
        // A new PrefsManager is bound on every call, so each assertion reads the stored values
        // after the screens under test have written them.
        PrefsManager p = new PrefsManager();
        p.getPrefs(app());
        return p;
    }

    private static Fragment content(SwipableHomeActivity home) {
        // The home swaps both its pager fragment and the drawer's screens into R.id.flContent, so
        // this returns whichever is showing now, or null if none.
        return home.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    private static String dialogMessage(android.support.v4.app.FragmentActivity a, String tag) {
        // A null result means no fragment with that tag is attached, which lets waitFor poll on
        // this; otherwise it returns the text of the dialog's R.id.tvMessage.
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        return d == null ? null : ((TextView) d.getDialog().findViewById(R.id.tvMessage)).getText().toString();
    }

    /** First run: the splash syncs the master data (inactive rows stay inactive), shows the intro, then login. */
    @Test
    public void aFirstRunSyncsShowsTheIntroThenLogin() throws Exception {
        // setup() takes the splash through create, start and resume, so its first-run work begins
        // here without any further call.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        IntroActivity intro = next(splash, IntroActivity.class);
        intro.findViewById(R.id.btnStart).performClick();
        next(intro, LoginActivity.class);
        // The first-run flag turning false and a non-empty LastSyncDate show that the sync
        // finished and was recorded before login opened.
        assertFalse(prefs().getBoolean("IsFirstRun", true));
        assertFalse(prefs().getString("LastSyncDate", "").isEmpty());

        // ENUM reads go through the singleton's open database; it is closed before the assertions,
        // which use only the values copied out into markets.
        DbManager.getInstance(app()).openDb();
        List<String> markets = new ArrayList<>();
        for (IdValue v : DbManager.ENUM.getEnum(CONSTANTS.EnumTypeMarket, 40)) markets.add(v.getValue());
        assertEquals(13, DbManager.ENUM.getEnum(CONSTANTS.EnumTypeCompanyType, 0).size());
        DbManager.getInstance(app()).closeDb();
        // markets.toString() is the failure message, so a miss prints the whole list; the missing
        // market shows getEnum returns active rows only.
        assertTrue(markets.toString(), markets.contains("Millennium Market"));
        assertFalse(markets.contains("Old Textile Market"));
        // The stand-in's seed marks market 56 inactive: stored, but inactive.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("TextileDuniya.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Queries the table directly, bypassing getEnum's filter, so the inactive row can be seen;
        // IsActive 0 marks it inactive.
        Cursor c = db.rawQuery("SELECT IsActive FROM enum WHERE EnumID = ?", new String[]{"56"});
        assertTrue(c.moveToFirst());
        assertEquals(0, c.getInt(0));
        c.close();
        db.close();
    }

    /** Offline, the splash says so; OK while still offline says it again, and OK once online syncs and goes on. */
    @Test
    public void anOfflineFirstStartRetriesUntilOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online NetworkInfo is kept before clearing it, because the same object is put back
        // later to bring the device online.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is how the shadow ConnectivityManager reports no connection, so
        // the splash shows its no-internet dialog instead of syncing.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(splash.getString(R.string.no_internet_connection), dialogMessage(splash, "error_dialog"));
        ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("error_dialog")).getDialog().findViewById(R.id.btnNeutral).performClick();
        // Idling the main looper lets the retry re-run its check and re-show the dialog before the
        // message is read a second time.
        ShadowLooper.idleMainLooper();
        assertEquals(splash.getString(R.string.no_internet_connection), dialogMessage(splash, "error_dialog"));
        // Restored before the second OK, so that click finds a connection, syncs and moves on to
        // the intro.
        shadowOf(cm).setActiveNetworkInfo(online);
        ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("error_dialog")).getDialog().findViewById(R.id.btnNeutral).performClick();
        next(splash, IntroActivity.class);
    }

    /** A wrong password is refused with the server's message; the right one opens the home with the company's name. */
    @Test
    public void aWrongPasswordIsRefusedThenTheRightOneOpensTheHome() throws Exception {
        // Seeds the server with the company and its login before the login screen is opened.
        AppDriver.registerCompany(10, "Start Traders", "9829000001", "one@reg.test.example", "secret1");
        LoginActivity login = AppDriver.openLogin();
        View root = login.getWindow().getDecorView();
        type(root, R.id.etUserId, "9829000001");
        type(root, R.id.etPassword, "wrong1");
        login.findViewById(R.id.btnLogin).performClick();
        // The reply arrives asynchronously, so the test polls until the error dialog is attached
        // before reading its message.
        waitFor(() -> dialogMessage(login, "error_dialog") != null);
        assertEquals("Invalid mobile number or password.", dialogMessage(login, "error_dialog"));
        assertFalse(prefs().getBoolean("IsLogin", false));
        ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("error_dialog")).dismiss();

        type(root, R.id.etPassword, "secret1");
        login.findViewById(R.id.btnLogin).performClick();
        SwipableHomeActivity home = next(login, SwipableHomeActivity.class);
        assertTrue(prefs().getBoolean("IsLogin", false));
        // The stored password must differ from the typed one, so it is never kept as plain text.
        assertNotEquals("secret1", prefs().getString("password", ""));
        assertEquals("Start Traders", ((TextView) home.findViewById(R.id.tvCompanyName)).getText().toString());
        assertEquals("Surat", ((TextView) home.findViewById(R.id.tvCity)).getText().toString());
        // After login the home's content is the swipable pager fragment rather than a drawer
        // screen.
        assertTrue(content(home) instanceof SwipableHomeFrag);
    }

    /** Once signed in, the next start goes from the splash straight to the home. */
    @Test
    public void aSignedInStartGoesStraightHome() throws Exception {
        AppDriver.registerCompany(10, "Back Again Traders", "9829000002", "two@reg.test.example", "secret2");
        // signIn marks the app as logged in, so a fresh splash must skip the intro and login and
        // open the home.
        AppDriver.signIn("9829000002", "secret2");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SwipableHomeActivity home = next(splash, SwipableHomeActivity.class);
        assertEquals("Back Again Traders", ((TextView) home.findViewById(R.id.tvCompanyName)).getText().toString());
    }

    /** A guest sees Search alone; the other drawer rows ask them to sign in. */
    @Test
    public void aGuestIsKeptToSearch() throws Exception {
        LoginActivity login = AppDriver.openLogin();
        login.findViewById(R.id.btnGuest).performClick();
        // The guest button opens the home without any login request.
        SwipableHomeActivity home = next(login, SwipableHomeActivity.class);
        SwipableHomeFrag frag = (SwipableHomeFrag) content(home);
        // A guest's pager holds a single page, the search, where a signed-in user gets more.
        assertEquals(1, frag.mViewPager.getAdapter().getCount());
        assertEquals(home.getString(R.string.signin_register), ((TextView) home.findViewById(R.id.tvSignout)).getText().toString());

        // Restricted rows show a plain Dialog, found through ShadowDialog.getLatestDialog, with
        // the guest message in tvComplete.
        home.findViewById(R.id.llNewsFeeds).performClick();
        assertEquals(home.getString(R.string.guest_user_news_feed),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvComplete)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        home.findViewById(R.id.llMyOrder).performClick();
        assertEquals(home.getString(R.string.guest_user_order),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvComplete)).getText().toString());
        // The refused rows leave the pager on page 0.
        assertEquals(0, ((SwipableHomeFrag) content(home)).mViewPager.getCurrentItem());
    }

    /** Each drawer row opens its page of the home or its screen over it. */
    @Test
    public void theDrawerOpensEachPageAndScreen() throws Exception {
        AppDriver.registerCompany(10, "Drawer Traders", "9829000003", "three@reg.test.example", "secret3");
        SwipableHomeActivity home = AppDriver.signIn("9829000003", "secret3");
        // pages and pageNumbers are parallel: llNewsFeeds goes to 1, llBusinessConnect to 2 and
        // llPortfolio to 3. llSearch comes last, going back to 0, so every click changes the page.
        int[] pages = {R.id.llNewsFeeds, R.id.llBusinessConnect, R.id.llPortfolio, R.id.llSearch};
        int[] pageNumbers = {1, 2, 3, 0};
        for (int i = 0; i < pages.length; i++) {
            home.findViewById(pages[i]).performClick();
            // Idles the main looper so the page change queued by the drawer click has happened
            // before the current item is read.
            ShadowLooper.idleMainLooper();
            assertEquals(pageNumbers[i], ((SwipableHomeFrag) content(home)).mViewPager.getCurrentItem());
            assertTrue(((Toolbar) home.findViewById(R.id.tbHeader)).getNavigationIcon() instanceof DrawerArrowDrawable);
        }
        // rows and screens are parallel; each click replaces flContent, for example llDefaulter
        // with DisclaimerFrag.
        int[] rows = {R.id.llMyOrder, R.id.llDefaulter, R.id.llMyComplaints, R.id.llPreferences, R.id.llContactUs, R.id.llSupport, R.id.llComment};
        Class<?>[] screens = {MyOrderFragment.class, DisclaimerFrag.class, MyComplaintsFrag.class, PreferenceFrag.class, ContactUsFrag.class,
                SupportFrag.class, AddCommentFrag.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            ShadowLooper.idleMainLooper();
            // The exact class is compared, so a subclass of the expected screen would fail.
            assertEquals(screens[i], content(home).getClass());
        }
    }

    /** Sign out: confirmed, the server forgets the device, the prefs are cleared (first-run flag kept) and login shows. */
    @Test
    public void signOutTellsTheServerAndReturnsToLogin() throws Exception {
        AppDriver.registerCompany(10, "Leaving Traders", "9829000004", "four@reg.test.example", "secret4");
        SwipableHomeActivity home = AppDriver.signIn("9829000004", "secret4");
        // Signing in registered this device with the server, so the list is non-empty before sign
        // out.
        assertFalse(Store.userByLogin("9829000004").devices.isEmpty());

        home.findViewById(R.id.llSignOut).performClick();
        ShadowLooper.idleMainLooper();
        // The click only opens a confirmation dialog; nothing is cleared until its positive button
        // is pressed.
        assertEquals(home.getString(R.string.logout), dialogMessage(home, "confirmation_dialog"));
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("confirmation_dialog")).getDialog()
                .findViewById(R.id.btnPositive).performClick();
        // Only after confirming does the home move on to the login screen.
        next(home, LoginActivity.class);
        assertFalse(prefs().getBoolean("IsLogin", false));
        assertEquals("", prefs().getString("companyid", ""));
        // Sign out clears the login data but keeps IsFirstRun false, so the next start skips the
        // intro.
        assertFalse(prefs().getBoolean("IsFirstRun", true));
        // The device list emptying shows the server was told of the sign out.
        assertTrue(Store.userByLogin("9829000004").devices.isEmpty());
    }
}
