/*
 * Each test sets up companies and connect requests straight through the server's endpoints, signs
 * one company in through the app's screens, and opens the business connect page from the home's
 * drawer. It then clicks tab headers, row icons and dialog buttons, waiting on the main looper
 * after each step for lists, badges and dialogs to change. Tabs are found by tag in
 * BusinessConnectMain's child fragment manager, rows by the company name they show, and badges by
 * the ivCounter view in each tab header. Most tests end by reading the server's own counts or
 * listings with a session token, so screen and server are checked together. Each test uses its own
 * company names and mobile numbers.
 */
package com.at.textileduniya;

import static com.at.textileduniya.AppDriver.post;
import static com.at.textileduniya.AppDriver.registerCompany;
import static com.at.textileduniya.AppDriver.session;
import static com.at.textileduniya.AppDriver.signIn;
import static com.at.textileduniya.AppDriver.texts;
import static com.at.textileduniya.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.PrefsManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Business connect, driven from the home's drawer: the three tabs (connects, invitations received,
 * invitations sent), accepting and declining a received request, and the badges on the tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessConnectTest {

    /**
     * Tags under which the tab host's child fragment manager holds each tab's fragment, in header
     * order 0, 1 and 2. openTab finds the fragment by these tags, so they must match the tags
     * BusinessConnectMain gives its tabs.
     */
    private static final String TAB_CONNECTS = "BusinessConnect", TAB_RECEIVED = "InvitationsReceived", TAB_SENT = "InvitationsSent";

    @Before
    public void setUp() throws Exception {
        // Clears the DbManager singleton before any activity is built, so a test never reuses an
        // earlier test's local database.
        AppDriver.start();
    }

    @Test
    public void receivedRequestsAreAcceptedOrDeclinedAndTheTabsFollow() throws Exception {
        // me is the company that signs in, and the two companies registered next each send it a
        // request. The received tab should therefore start with exactly two rows.
        int me = registerCompany(10, "Home Alpha Weaves", "9824000101", "alpha@home.test.example", "secret1");
        // ask takes the sender's mobile to get its session, and the id that registerCompany
        // answers is that sender.
        ask("9824000102", registerCompany(9, "Home Beta Retail", "9824000102", "beta@home.test.example", "secret1"), me);
        ask("9824000103", registerCompany(17, "Home Gamma Mills", "9824000103", "gamma@home.test.example", "secret1"), me);
        SwipableHomeActivity home = signIn("9824000101", "secret1");
        BusinessConnectMain main = openBusinessConnect(home);

        // Index 1 is the received tab. The badge is checked in a separate wait because it can turn
        // visible after the rows have loaded.
        Fragment received = openTab(main, 1, TAB_RECEIVED);
        waitFor(() -> row(received, "Home Beta Retail") != null && row(received, "Home Gamma Mills") != null);
        waitFor(() -> badge(main, 1).getVisibility() == View.VISIBLE);

        // Accepting goes through two dialogs in order: a confirmation whose positive button sends
        // the update, then an alert with the accepted status. answer waits for each dialog to
        // close before the next lookup.
        row(received, "Home Beta Retail").findViewById(R.id.ivAcceptIcon).performClick();
        answer(received, "confirmation_dialog", home.getString(R.string.message_accepted));
        answer(received, "alert_dialog", home.getString(R.string.accepted_status));
        // Only the accepted row may leave the list, so the wait also needs the other company's row
        // to stay.
        waitFor(() -> row(received, "Home Beta Retail") == null && row(received, "Home Gamma Mills") != null);

        // Declining takes the same two-dialog path as accepting, with the declined messages.
        row(received, "Home Gamma Mills").findViewById(R.id.ivDeclineIcon).performClick();
        answer(received, "confirmation_dialog", home.getString(R.string.message_declined));
        answer(received, "alert_dialog", home.getString(R.string.declined_status));
        // With both rows gone, the tab shows its empty view and the received badge turns INVISIBLE
        // rather than GONE.
        waitFor(() -> row(received, "Home Gamma Mills") == null
                && received.getView().findViewById(R.id.tvEmptyView).getVisibility() == View.VISIBLE);
        waitFor(() -> badge(main, 1).getVisibility() == View.INVISIBLE);

        // The accepted company now appears among the connects and the declined one never does.
        Fragment connects = openTab(main, 0, TAB_CONNECTS);
        waitFor(() -> row(connects, "Home Beta Retail") != null);
        assertNull(row(connects, "Home Gamma Mills"));

        // The server must agree with the screen: no received requests are left, and the listing
        // holds exactly one connect, the accepted company.
        String token = session("9824000101", "secret1");
        JSONObject counts = post(API.BUSINESS_CONNECT_TOTAL_COUNTS.URL, "BusinessConnectID", String.valueOf(me), "SessionToken", token);
        assertEquals(0, counts.getInt("ReceivedBusinessConnectCount"));
        JSONObject listing = post(API.BUSINESS_CONNECT_LISTING.URL, "BusinessConnectID", String.valueOf(me), "PageNumber", "1", "SessionToken", token);
        assertEquals(1, listing.getInt("BusinessConnnectCount"));
        assertEquals("Home Beta Retail", listing.getJSONArray("BusinessConnectListing").getJSONObject(0).getString("CompanyName"));
    }

    @Test
    public void aSentRequestStaysPendingUntilTheOtherSideAccepts() throws Exception {
        int me = registerCompany(10, "Home Delta Weaves", "9824000111", "delta@home.test.example", "secret1");
        int other = registerCompany(17, "Home Echo Mills", "9824000112", "echo@home.test.example", "secret1");
        // me asks other, so the request sits in me's sent tab until other answers it.
        ask("9824000111", me, other);
        SwipableHomeActivity home = signIn("9824000111", "secret1");
        BusinessConnectMain main = openBusinessConnect(home);

        Fragment sent = openTab(main, 2, TAB_SENT);
        waitFor(() -> row(sent, "Home Echo Mills") != null);
        // A sent request still waiting on the other side shows the pending string in tvStatus.
        assertEquals(home.getString(R.string.pending), ((TextView) row(sent, "Home Echo Mills").findViewById(R.id.tvStatus)).getText().toString());
        waitFor(() -> badge(main, 2).getVisibility() == View.VISIBLE);
        // Tapping a pending sent row only opens an alert; it does not change the request.
        row(sent, "Home Echo Mills").performClick();
        answer(sent, "alert_dialog", home.getString(R.string.alert_pending));

        // The other side lists its received invitations with its own session and accepts the first
        // one. Here that is the only one, sent by me.
        String otherToken = session("9824000112", "secret1");
        JSONArray invitations = post(API.BUSINESS_CONNECT_LISTING_RECEIVED_INVITATIONS.URL, "BusinessConnectID", String.valueOf(other),
                "PageNumber", "1", "SessionToken", otherToken).getJSONArray("BusinessConnectListing");
        assertEquals("Home Delta Weaves", invitations.getJSONObject(0).getString("CompanyName"));
        assertEquals("true", post(API.BUSINESS_CONNECT_UPDATE_STATUS.URL, "BusinessConnectID", invitations.getJSONObject(0).getString("BusinessConnectID"),
                "IsAccepted", "true", "SessionToken", otherToken).getString("Status"));

        // Opening the tabs again makes them show the new state: Echo among the connects, and an
        // empty sent tab.
        Fragment connects = openTab(main, 0, TAB_CONNECTS);
        waitFor(() -> row(connects, "Home Echo Mills") != null);
        Fragment sentAgain = openTab(main, 2, TAB_SENT);
        waitFor(() -> sentAgain.getView() != null && sentAgain.getView().findViewById(R.id.tvEmptyView).getVisibility() == View.VISIBLE);
        assertNull(row(sentAgain, "Home Echo Mills"));
        // The counts are fetched again when the page comes back into view (the drawer makes a new one).
        home.findViewById(R.id.llNewsFeeds).performClick();
        // Switching to news feeds and back gives a new BusinessConnectMain. The new page fetches
        // the counts again and stores the sent count under "businesscountsent". The wait on 0
        // holds until that value is written, and the badge is checked on the new page.
        BusinessConnectMain again = openBusinessConnect(home);
        waitFor(() -> storedCount("businesscountsent") == 0);
        assertEquals(View.INVISIBLE, badge(again, 2).getVisibility());
    }

    @Test
    public void acceptingARequestNoLongerPendingShowsTheServersMessage() throws Exception {
        int me = registerCompany(10, "Home Foxtrot Weaves", "9824000121", "foxtrot@home.test.example", "secret1");
        ask("9824000122", registerCompany(9, "Home Golf Retail", "9824000122", "golf@home.test.example", "secret1"), me);
        SwipableHomeActivity home = signIn("9824000121", "secret1");
        Fragment received = openTab(openBusinessConnect(home), 1, TAB_RECEIVED);
        waitFor(() -> row(received, "Home Golf Retail") != null);

        // Declined meanwhile on another device.
        String token = session("9824000121", "secret1");
        // The first entry of page 1 is the only received invitation, the one the other company
        // sent.
        String id = post(API.BUSINESS_CONNECT_LISTING_RECEIVED_INVITATIONS.URL, "BusinessConnectID", String.valueOf(me), "PageNumber", "1",
                "SessionToken", token).getJSONArray("BusinessConnectListing").getJSONObject(0).getString("BusinessConnectID");
        assertEquals("true", post(API.BUSINESS_CONNECT_UPDATE_STATUS.URL, "BusinessConnectID", id, "IsAccepted", "false", "SessionToken", token).getString("Status"));

        // The row still shows because the list was loaded before the decline. Accepting it sends
        // an update the server refuses. After the confirmation, an error_dialog shows the server's
        // message and no accepted alert is ever added.
        row(received, "Home Golf Retail").findViewById(R.id.ivAcceptIcon).performClick();
        answer(received, "confirmation_dialog", home.getString(R.string.message_accepted));
        DialogFragment error = dialog(received, "error_dialog");
        assertTrue(texts(error.getDialog().getWindow().getDecorView()).contains("This request is no longer pending."));
        assertNull(received.getFragmentManager().findFragmentByTag("alert_dialog"));
    }

    /** from asks to to connect, through the server's endpoint with from's session. */
    private static void ask(String fromMobile, int from, int to) throws Exception {
        // Every company in these tests registers with the password secret1, so only the sender's
        // mobile is needed to get its session.
        assertEquals("true", post(API.CREATE_BUSINESS_CONNECT.URL, "SenderCompanyID", String.valueOf(from), "ReceiverCompanyID", String.valueOf(to),
                "SessionToken", session(fromMobile, "secret1")).getString("Status"));
    }

    /** The drawer's Business connect row: the home's pager turns to page 2. */
    private static BusinessConnectMain openBusinessConnect(SwipableHomeActivity home) throws Exception {
        // Clicking the drawer row turns the home's pager to index 2. The BusinessConnectMain page
        // fragment is looked for among the pager's child fragments.
        home.findViewById(R.id.llBusinessConnect).performClick();
        SwipableHomeFrag pages = (SwipableHomeFrag) home.getSupportFragmentManager().findFragmentById(R.id.flContent);
        assertEquals(2, pages.mViewPager.getCurrentItem());
        // A one-element array carries the result out of the lambda, which can capture only
        // effectively final locals.
        BusinessConnectMain[] main = new BusinessConnectMain[1];
        waitFor(() -> {
            // The wait holds until a BusinessConnectMain fragment in the pager has a view; a
            // fragment without a view is passed over.
            for (Fragment f : pages.getChildFragmentManager().getFragments())
                if (f instanceof BusinessConnectMain && f.getView() != null) main[0] = (BusinessConnectMain) f;
            return main[0] != null;
        });
        return main[0];
    }

    private static FragmentTabHost tabs(BusinessConnectMain main) {
        // FragmentTabHost uses the platform's tabhost id, and its tab widget holds one header view
        // per tab.
        return (FragmentTabHost) main.getView().findViewById(android.R.id.tabhost);
    }

    /** Clicks the tab's header and answers the tab's fragment once its view is there. */
    private static Fragment openTab(BusinessConnectMain main, int index, String tag) throws Exception {
        // The header click runs the tab switch, but the tab fragment is added under its tag and
        // gets its view only later, so the wait checks both.
        tabs(main).getTabWidget().getChildAt(index).performClick();
        waitFor(() -> main.getChildFragmentManager().findFragmentByTag(tag) != null
                && main.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        return main.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** A count the screen keeps in the app's preferences for the badges. */
    private static int storedCount(String key) {
        // A key that was never written reads as -1, so a wait for 0 cannot pass before the screen
        // has stored a count.
        PrefsManager prefs = new PrefsManager();
        prefs.getPrefs(AppDriver.app());
        return prefs.getInt(key, -1);
    }

    private static View badge(BusinessConnectMain main, int index) {
        // The badge is the ivCounter view inside the tab header at that index.
        return tabs(main).getTabWidget().getChildAt(index).findViewById(R.id.ivCounter);
    }

    /** The shown list row of the company with that name, or null. */
    private static View row(Fragment tab, String name) {
        // Only the rows laid out as the list's children are searched, so a row scrolled out of
        // view also gives null. A row matches when either tvCompanyName or tvTitle reads the name
        // exactly.
        ListView list = (ListView) tab.getView().findViewById(R.id.lvBusinessConnects);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (int id : new int[]{R.id.tvCompanyName, R.id.tvTitle}) {
                TextView t = (TextView) row.findViewById(id);
                if (t != null && t.getText().toString().equals(name)) return row;
            }
        }
        return null;
    }

    private static DialogFragment dialog(Fragment tab, String tag) throws Exception {
        // The wait needs the dialog itself as well as the fragment, because getDialog stays null
        // until the DialogFragment has created its dialog.
        waitFor(() -> tab.getFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) tab.getFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return (DialogFragment) tab.getFragmentManager().findFragmentByTag(tag);
    }

    /** Waits for the dialog, checks its message and clicks its positive button. */
    private static void answer(Fragment tab, String tag, String message) throws Exception {
        DialogFragment d = dialog(tab, tag);
        View root = d.getDialog().getWindow().getDecorView();
        // The message must match the string resource exactly, since assertEquals compares whole
        // strings.
        assertEquals(message, ((TextView) root.findViewById(R.id.tvMessage)).getText().toString());
        root.findViewById(R.id.btnPositive).performClick();
        // Waiting for the tag to be gone keeps the next lookup under the same tag from finding
        // this dialog as it is being dismissed.
        waitFor(() -> tab.getFragmentManager().findFragmentByTag(tag) == null);
    }
}
