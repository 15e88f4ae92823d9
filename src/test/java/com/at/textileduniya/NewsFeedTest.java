/*
 * Sets up two companies through server endpoints, makes them business connects and has the maker
 * add a product, then signs in as the reader through the UI and waits for NewsFeedFrag's list to
 * show two rows. Deleting the product row through its confirmation dialog must leave only the
 * acceptance row, both on screen and in the server's feed. feedPage and dialog search the child
 * fragment managers of the top-level fragments, because the feed page and its dialogs live there.
 */
package com.at.textileduniya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.UTILS;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The news feed on the home: what a business connect did shows there, and an item is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.start();
    }

    /**
     * Answers null until the home has created the feed page, so callers poll for a non-null page
     * before using it.
     */
    private static View feedPage(SwipableHomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            for (Fragment page : f.getChildFragmentManager().getFragments())
                if (page instanceof NewsFeedFrag) return page.getView();
        return null;
    }

    private static DialogFragment dialog(SwipableHomeActivity home, String tag) {
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (tag.equals(c.getTag())) return (DialogFragment) c;
        return null;
    }

    /** The server's feed of the company user of that token. */
    private static JSONArray feed(String token, String userId) throws Exception {
        return AppDriver.post(API.NEWS_FEED.URL, "ReceiverID", userId, "PageNumber", "1", "SessionToken", token, "DeviceID", "x")
                .getJSONArray("lstNewsFeeds");
    }

    @Test
    public void aConnectsActionsShowAndAnItemIsDeleted() throws Exception {
        int me = AppDriver.registerCompany(9, "Feed Reader Shop", "9822000021", "9822000021@item.test.example", "secret");
        int maker = AppDriver.registerCompany(10, "Feed Maker Mills", "9822000022", "9822000022@item.test.example", "secret");
        String myToken = AppDriver.session("9822000021", "secret"), makerToken = AppDriver.session("9822000022", "secret");
        // I ask the maker to connect; the maker accepts from the request in its feed; then it adds a product.
        AppDriver.post(API.CREATE_BUSINESS_CONNECT.URL, "SenderCompanyID", String.valueOf(me), "ReceiverCompanyID", String.valueOf(maker),
                "SessionToken", myToken);
        // The code relies on the session token being the AES-encrypted user id, so decrypting it
        // yields the ReceiverID the feed call needs.
        String makerUser = UTILS.decryptWithAES(makerToken);
        // The maker's newest feed item is taken to be the pending request.
        JSONObject request = feed(makerToken, makerUser).getJSONObject(0);
        assertEquals("true", AppDriver.post(API.BUSINESS_CONNECT_UPDATE_STATUS.URL, "BusinessConnectID", request.getString("BusinessConnectID"),
                "IsAccepted", "true", "SessionToken", makerToken).getString("Status"));
        AppDriver.addProduct(makerToken, "Cotton Saree", CONSTANTS.AttributeId_No_Of_Design, "12", false);

        SwipableHomeActivity home = AppDriver.signIn("9822000021", "secret");
        // Two rows are expected: the product item and the acceptance item.
        AppDriver.waitFor(() -> feedPage(home) != null && ((ListView) feedPage(home).findViewById(R.id.listNewsFeed)).getChildCount() == 2);
        ListView list = (ListView) feedPage(home).findViewById(R.id.listNewsFeed);
        // Newest first: row 0 is the product item, row 1 the acceptance.
        String product = AppDriver.texts(list.getChildAt(0)), accepted = AppDriver.texts(list.getChildAt(1));
        // " - 12" shows that the design-count attribute sent with the product reaches the row.
        assertTrue(product, product.contains("Feed Maker Mills - added Cotton Saree") && product.contains("Cotton Saree") && product.contains(" - 12"));
        assertTrue(accepted, accepted.contains("Feed Maker Mills accepted your business connect request."));

        // The delete icon asks first; the confirmation dialog is found in a child fragment
        // manager.
        list.getChildAt(0).findViewById(R.id.ivDeleteNewsProduct).performClick();
        AppDriver.waitFor(() -> dialog(home, "confirmation_dialog") != null);
        dialog(home, "confirmation_dialog").getDialog().findViewById(R.id.btnPositive).performClick();
        // The row goes away only after the positive button is pressed.
        AppDriver.waitFor(() -> list.getChildCount() == 1);
        assertTrue(AppDriver.texts(list.getChildAt(0)).contains("accepted your business connect request"));
        // The server must also have dropped the item, leaving only the acceptance.
        JSONArray left = feed(myToken, UTILS.decryptWithAES(myToken));
        assertEquals(1, left.length());
        assertEquals(8551, left.getJSONObject(0).getInt("NotificationTypeID"));
    }
}
