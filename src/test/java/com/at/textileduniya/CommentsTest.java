/*
 * Two comment flows are checked through the app, using the search, details and dialog helpers from
 * CompanyDetailsTest and SearchTest. In the first, a buyer who signed in reaches a seller's
 * details page by searching for its product and writes a comment. The test checks the
 * empty-comment error, the listed comment and count, and the comment the server stored. In the
 * second, a comment posted through the endpoint is flagged by the seller from its own comments
 * page. Here the test opens the options with a long press, then confirms, and expects no error
 * dialog.
 */
package com.at.textileduniya;

import static com.at.textileduniya.AppDriver.addProduct;
import static com.at.textileduniya.AppDriver.post;
import static com.at.textileduniya.AppDriver.registerCompany;
import static com.at.textileduniya.AppDriver.session;
import static com.at.textileduniya.AppDriver.signIn;
import static com.at.textileduniya.AppDriver.type;
import static com.at.textileduniya.AppDriver.waitFor;
import static com.at.textileduniya.CompanyDetailsTest.dialog;
import static com.at.textileduniya.CompanyDetailsTest.openDetails;
import static com.at.textileduniya.CompanyDetailsTest.row;
import static com.at.textileduniya.SearchTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Comments: one written on a trader's details page and listed there; the trader flags one on its own comments page. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @Before
    public void setUp() throws Exception {
        // Gives each test a new local database before anything is built.
        AppDriver.start();
    }

    @Test
    public void commentWrittenOnTheDetailsIsListed() throws Exception {
        int seller = registerCompany(10, "Cmt Weave House", "9821000061", "c61@search.test.example", "secret1");
        String sellerToken = session("9821000061", "secret1");
        // The seller needs a product so that the search by item name finds it. open makes its
        // details visible to a buyer that is not connected to it.
        addProduct(sellerToken, "Cmt Zari Saree", CONSTANTS.AttributeId_Type_Of_Item, "1", true);
        CompanyDetailsTest.open(sellerToken);
        registerCompany(10, "Cmt Buyer One", "9821000062", "c62@search.test.example", "secret1");
        SwipableHomeActivity home = signIn("9821000062", "secret1");
        View details = openDetails(home, "Cmt Zari Saree", "Cmt Weave House");
        // A trader with no comments shows the count as "(0)".
        assertEquals("(0)", ((TextView) details.findViewById(R.id.tvTotalComment)).getText().toString());

        details.findViewById(R.id.llComment).performClick();
        assertTrue(top(home) instanceof AddCommentFrag);
        View comments = top(home).getView();
        waitFor(() -> comments.findViewById(R.id.rl_addcomment).isShown());
        // Sending an empty comment brings up error_dialog with the error_comment text. Its neutral
        // button closes it before the text is typed.
        comments.findViewById(R.id.ivComment).performClick();
        assertTrue(AppDriver.texts(dialog(home, "error_dialog").getDialog().getWindow().getDecorView()).contains(home.getString(R.string.error_comment)));
        dialog(home, "error_dialog").getDialog().findViewById(R.id.btnNeutral).performClick();
        type(comments, R.id.etComment, "Good quality, quick delivery.");
        comments.findViewById(R.id.ivComment).performClick();
        dialog(home, "success_dialog").getDialog().findViewById(R.id.btnPositive).performClick();

        // The list row shows the comment with a trailing space, and the count also reads "1
        // comments ". The server stores the comment without the trailing space.
        View listed = row(comments.findViewById(R.id.listComments), R.id.tvCompanyName, "Cmt Buyer One");
        assertEquals("Good quality, quick delivery. ", ((TextView) listed.findViewById(R.id.tvComments)).getText().toString());
        assertEquals("1 comments ", ((TextView) comments.findViewById(R.id.tvTotalCount)).getText().toString());
        JSONArray stored = post(API.COMMENT_LISTING.URL, "ToCompanyID", String.valueOf(seller), "PageNumber", "1",
                "SessionToken", sellerToken).getJSONArray("lstComments");
        assertEquals(1, stored.length());
        assertEquals("Good quality, quick delivery.", stored.getJSONObject(0).getString("Comment"));
    }

    @Test
    public void traderFlagsACommentOnItsOwnCommentsPage() throws Exception {
        int seller = registerCompany(10, "Cmt Flag Mills", "9821000071", "c71@search.test.example", "secret1");
        registerCompany(10, "Cmt Rude Buyer", "9821000072", "c72@search.test.example", "secret1");
        // The comment is posted with the buyer's session, so the seller finds it on its own
        // comments page.
        assertEquals("true", post(API.SUBMIT_COMMENT.URL, "ToCompanyID", String.valueOf(seller), "Comment", "Worst seller ever",
                "SessionToken", session("9821000072", "secret1")).getString("Status"));
        SwipableHomeActivity home = signIn("9821000071", "secret1");

        // The home's llComment row opens the signed-in company's own comments page in an
        // AddCommentFrag.
        home.findViewById(R.id.llComment).performClick();
        assertTrue(top(home) instanceof AddCommentFrag);
        ListView list = top(home).getView().findViewById(R.id.listComments);
        // A long press on the row opens the options dialog tagged mEnquiryFragment, where tvReport
        // starts the report. The confirmation's positive button then sends it.
        row(list, R.id.tvComments, "Worst seller ever ").performLongClick();
        dialog(home, "mEnquiryFragment").getDialog().findViewById(R.id.tvReport).performClick();
        dialog(home, "confirmation_dialog").getDialog().findViewById(R.id.btnPositive).performClick();

        // The report succeeded if the options dialog is gone and no error_dialog was added.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("mEnquiryFragment") == null);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("error_dialog"));
    }
}
