/*
 * These tests reach a trader's details page the way a user does. A seller and a buyer are
 * registered, the seller gets a product, and either the two are connected or the seller is opened
 * to all companies, all through the server's endpoints. The buyer then signs in and searches for
 * the product from the Traders tile. On the details page the tests like a product, rate the trader
 * twice, send an enquiry or a connect request, and check each step against both the screen and the
 * server's answers. The static helpers are shared with CommentsTest.
 */
package com.at.textileduniya;

import static com.at.textileduniya.AppDriver.addProduct;
import static com.at.textileduniya.AppDriver.post;
import static com.at.textileduniya.AppDriver.registerCompany;
import static com.at.textileduniya.AppDriver.session;
import static com.at.textileduniya.AppDriver.signIn;
import static com.at.textileduniya.AppDriver.texts;
import static com.at.textileduniya.AppDriver.type;
import static com.at.textileduniya.AppDriver.waitFor;
import static com.at.textileduniya.SearchTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Html;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A trader's details page reached from the advance search: its products, rating, likes, enquiries and connect requests. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailsTest {

    @Before
    public void setUp() throws Exception {
        // Resets the local database singleton for each test.
        AppDriver.start();
    }

    /** The sender's request, accepted by the receiver, through the server's endpoints. */
    static void connect(String fromMobile, int from, String toMobile, int to) throws Exception {
        // The receiver accepts the first entry on page 1 of its received invitations. The receiver
        // should have no other pending invitation, or a different request could be accepted.
        assertEquals("true", post(API.CREATE_BUSINESS_CONNECT.URL, "SenderCompanyID", String.valueOf(from), "ReceiverCompanyID", String.valueOf(to),
                "SessionToken", session(fromMobile, "secret1")).getString("Status"));
        String token = session(toMobile, "secret1");
        String id = post(API.BUSINESS_CONNECT_LISTING_RECEIVED_INVITATIONS.URL, "BusinessConnectID", String.valueOf(to), "PageNumber", "1",
                "SessionToken", token).getJSONArray("BusinessConnectListing").getJSONObject(0).getString("BusinessConnectID");
        assertEquals("true", post(API.BUSINESS_CONNECT_UPDATE_STATUS.URL, "BusinessConnectID", id, "IsAccepted", "true",
                "SessionToken", token).getString("Status"));
    }

    /** The company's preferences: details and portfolio open to every company, not to business connects alone. */
    static void open(String token) throws Exception {
        // SMS is allowed in the same call, since the endpoint takes all three flags together.
        assertEquals("true", post(API.CHANGE_BUSINESS_CONNECT_RIGHT.URL, "IsBusinessConnect", "false", "IsPortfolioConnect", "false",
                "IsAllowSMS", "true", "SessionToken", token).getString("Status"));
    }

    /** The shown row of the list whose view textId reads text (scrolled to the end first). */
    static View row(ListView list, int textId, String text) throws Exception {
        View[] found = new View[1];
        waitFor(() -> {
            // Each poll selects the last item so the list lays out the rows near its end, then
            // scans only the laid-out children. If several rows match, the last one scanned wins.
            list.setSelection(list.getCount() - 1);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView tv = list.getChildAt(i).findViewById(textId);
                if (tv != null && tv.getText().toString().equals(text)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Home → Traders → the item name searched → the company's row: answers the details page. */
    static View openDetails(SwipableHomeActivity home, String itemName, String companyName) throws Exception {
        // The child of tblCompanyType with that id is the Traders tile, which opens the search
        // form at the top of the stack.
        home.findViewById(R.id.tblCompanyType).findViewById(CONSTANTS.EnumCompanyTypeTradersMfgsSuppliers).performClick();
        View form = top(home).getView();
        // The form is ready for input once llAttributes holds four children.
        waitFor(() -> ((LinearLayout) form.findViewById(R.id.llAttributes)).getChildCount() == 4);
        type(form, R.id.etItemName, itemName);
        form.findViewById(R.id.btnSearch).performClick();
        // The results list shows company names in tvTitle, and clicking the row opens
        // CompanyDetailsFrag.
        row(top(home).getView().findViewById(R.id.listCompany), R.id.tvTitle, companyName).performClick();
        assertTrue(top(home) instanceof CompanyDetailsFrag);
        View details = top(home).getView();
        // The details have loaded when the action bar title equals the company name.
        // String.valueOf turns a null title into "null", so the wait keeps polling rather than
        // failing.
        waitFor(() -> companyName.equals(String.valueOf(home.getSupportActionBar().getTitle())));
        return details;
    }

    static DialogFragment dialog(SwipableHomeActivity home, String tag) throws Exception {
        // Unlike the BusinessConnectTest helper, this waits only for the fragment, not for its
        // dialog.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Whether the latest dialog is a shown completion message reading text. */
    static boolean completion(String text) {
        // The latest dialog may be null or may have no tvComplete view. Either case answers false,
        // and so does a dialog that is not showing.
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null ? null : d.findViewById(R.id.tvComplete);
        return message != null && d.isShowing() && message.getText().toString().equals(text);
    }

    @Test
    public void connectedTraderShowsItsProductsAndTakesARatingALikeAndAnEnquiry() throws Exception {
        int seller = registerCompany(10, "Dtl Saree Mart", "9821000041", "d41@search.test.example", "secret1");
        int product = addProduct(session("9821000041", "secret1"), "Dtl Silk Saree", CONSTANTS.AttributeId_Type_Of_Item, "1", true);
        int buyer = registerCompany(10, "Dtl Buyer One", "9821000042", "d42@search.test.example", "secret1");
        // The buyer is connected to the seller, so the details page lists the seller's products.
        connect("9821000041", seller, "9821000042", buyer);
        SwipableHomeActivity home = signIn("9821000042", "secret1");
        View details = openDetails(home, "Dtl Silk Saree", "Dtl Saree Mart");
        ListView products = details.findViewById(R.id.listProducts);

        View item = row(products, R.id.tvItemName, "Dtl Silk Saree");
        // The type-of-item value was posted raw as "1", and the row shows it by name, "Saree".
        assertEquals("Saree", ((TextView) item.findViewById(R.id.tvParameters)).getText().toString());
        item.findViewById(R.id.ivLike).performClick();
        // The row is looked up again on each poll because the list may rebind its rows after the
        // like.
        waitFor(() -> ((TextView) row(products, R.id.tvItemName, "Dtl Silk Saree").findViewById(R.id.tvLikeCount)).getText().toString().equals("1"));
        String token = session("9821000042", "secret1");
        JSONObject listed = post(API.GET_PRODUCT_LIST.URL, "CompanyID", String.valueOf(seller), "PageNumber", "1", "SessionToken", token)
                .getJSONArray("ProductListing").getJSONObject(0);
        assertEquals(product, listed.getInt("ProductID"));
        assertEquals(1, listed.getInt("LikeCount"));
        assertTrue(listed.getBoolean("IsLiked"));

        RatingBar rating = details.findViewById(R.id.ratingCompany);
        // DPAD_RIGHT raises the bar by one step. That change submits the rating, which ends in
        // success_dialog.
        rating.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        Dialog rated = dialog(home, "success_dialog").getDialog();
        assertTrue(texts(rated.getWindow().getDecorView()).contains(home.getString(R.string.rating_submitted)));
        JSONObject company = post(API.GET_COMPANY_DETAILS.URL, "CompanyID", String.valueOf(seller), "SessionToken", token);
        // The server's current rating equals the bar's value, and exactly one rating has been
        // counted.
        assertEquals(rating.getRating(), company.getDouble("CurrentRating"), 0.001);
        assertEquals(1, company.getInt("RatingCount"));

        rated.findViewById(R.id.btnPositive).performClick();
        float given = rating.getRating();
        TextView users = details.findViewById(R.id.tvRatingUsers);
        // tvRatingUsers begins with "(" and the rating as a double, so a rating of 1.0f gives
        // "(1.0".
        waitFor(() -> users.getText().toString().startsWith("(" + (double) given));
        // A second rating of the same company is refused with error_rate_for_this_company, and the
        // bar goes back to the earlier rating.
        rating.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        Dialog again = dialog(home, "error_dialog").getDialog();
        assertTrue(texts(again.getWindow().getDecorView()).contains(home.getString(R.string.error_rate_for_this_company)));
        assertEquals(given, rating.getRating(), 0.001);
        again.findViewById(R.id.btnNeutral).performClick();
        // ivHelp opens the enquiry dialog. Once it is sent, a completion message with enquiry_sent
        // becomes the latest dialog.
        details.findViewById(R.id.ivHelp).performClick();
        View enquiry = dialog(home, "mEnquiryFragment").getDialog().getWindow().getDecorView();
        type(enquiry, R.id.etSubject, "Rates for sarees");
        type(enquiry, R.id.etDescription, "Please send your rates.");
        enquiry.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> completion(home.getString(R.string.enquiry_sent)));
    }

    @Test
    public void detailsOfAnOpenTraderSendABusinessConnectRequest() throws Exception {
        int seller = registerCompany(10, "Dtl Open Looms", "9821000051", "d51@search.test.example", "secret1");
        String sellerToken = session("9821000051", "secret1");
        addProduct(sellerToken, "Dtl Open Saree", CONSTANTS.AttributeId_Type_Of_Item, "1", true);
        // This seller is open to all companies, so a buyer that is not connected sees Connect now
        // instead of a status.
        open(sellerToken);
        int buyer = registerCompany(10, "Dtl Buyer Two", "9821000052", "d52@search.test.example", "secret1");
        SwipableHomeActivity home = signIn("9821000052", "secret1");
        View details = openDetails(home, "Dtl Open Saree", "Dtl Open Looms");
        assertEquals(home.getString(R.string.connect_now), ((TextView) details.findViewById(R.id.tvConnectStatus)).getText().toString());

        details.findViewById(R.id.llConnectNow).performClick();
        dialog(home, "confirmation_dialog").getDialog().findViewById(R.id.btnPositive).performClick();
        // The completion text is stored as HTML, so the expected string is the rendered plain
        // text. btnOk closes the dialog, and the status then reads pending.
        waitFor(() -> completion(Html.fromHtml(home.getString(R.string.business_completetext1)).toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        waitFor(() -> home.getString(R.string.pending).equals(((TextView) details.findViewById(R.id.tvConnectStatus)).getText().toString()));

        JSONArray sent = post(API.BUSINESS_CONNECT_LISTING_SENT_INVITATIONS.URL, "BusinessConnectID", String.valueOf(buyer), "PageNumber", "1",
                "SessionToken", session("9821000052", "secret1")).getJSONArray("BusinessConnectListing");
        // The server lists exactly one sent invitation for the buyer, and its CompanyID is the
        // seller.
        assertEquals(1, sent.length());
        assertEquals(seller, sent.getJSONObject(0).getInt("CompanyID"));
    }
}
