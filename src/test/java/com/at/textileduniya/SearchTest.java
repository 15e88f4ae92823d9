/*
 * Drives the home screen's search paths end to end under Robolectric through AppDriver's static
 * helpers. Each test registers companies and products, signs in or enters as a guest, clicks a
 * company-type tile or toolbar item, and waits for the fragment in R.id.flContent to show the
 * expected company names. The top helper re-reads that container after every navigating click, so
 * assertions see the screen the click led to. waitFor guards every step that fills asynchronously,
 * such as attribute spinners, result lists, toolbar items and dialogs. Two tests reuse
 * CompanyDetailsTest's helpers to find a list row and a tagged dialog.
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Search from the home: a company type's advance search form, the agents list with its filter, and the instant search item. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Each test registers its own companies under distinct mobile numbers and names, and its
     * assertions look only for those names.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.start();
    }

    /**
     * Answers whatever fragment fills the home's content container at the moment of the call, or
     * null if none has been added. The fragment changes after each navigating click, so callers
     * call this again rather than keeping an earlier result.
     */
    static Fragment top(SwipableHomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    /**
     * Scans the adapter from position 0 and selects the first item equal to entry. If no position
     * matches, it fails the test, for example when the spinner is still empty because its list has
     * not loaded.
     */
    static void select(Spinner spinner, String entry) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (entry.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError(entry + " not offered");
    }

    @Test
    public void advanceSearchListsTheTraderOfferingThePickedItemType() throws Exception {
        // Two sellers of the same company type each get one product whose type-of-item value
        // differs ("1" versus "2"), and a company of another type signs in to search. Only the
        // spinner choice can then decide which seller is listed.
        registerCompany(10, "Srch Saree House", "9821000011", "s11@search.test.example", "secret1");
        addProduct(session("9821000011", "secret1"), "Silk Saree", CONSTANTS.AttributeId_Type_Of_Item, "1", true);
        registerCompany(10, "Srch Suit House", "9821000012", "s12@search.test.example", "secret1");
        addProduct(session("9821000012", "secret1"), "Silk Suit", CONSTANTS.AttributeId_Type_Of_Item, "2", true);
        registerCompany(9, "Srch Buyer One", "9821000013", "s13@search.test.example", "secret1");
        SwipableHomeActivity home = signIn("9821000013", "secret1");

        // The child of tblCompanyType whose id is the company-type constant is the tile, and
        // clicking it opens the advance search form in the content container.
        home.findViewById(R.id.tblCompanyType).findViewById(CONSTANTS.EnumCompanyTypeTradersMfgsSuppliers).performClick();
        View form = top(home).getView();
        LinearLayout attributes = form.findViewById(R.id.llAttributes);
        // The attribute row fills after the form appears, so the test waits for its four children
        // before casting child 1 to a Spinner.
        waitFor(() -> attributes.getChildCount() == 4);
        select((Spinner) attributes.getChildAt(1), "Saree");
        type(form, R.id.etItemName, "silk");
        form.findViewById(R.id.btnSearch).performClick();

        assertTrue(top(home) instanceof AdvanceSearchResultFrag);
        View results = top(home).getView();
        // The test waits for the matching seller before asserting that the other is absent, so a
        // list that has not loaded yet cannot pass the check.
        waitFor(() -> texts(results).contains("Srch Saree House"));
        assertFalse(texts(results).contains("Srch Suit House"));
        // the keyboard's Next, sent with no key event, leaves the results as they are
        ((EditText) results.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertTrue(texts(results).contains("Srch Saree House"));

        // Back, and the same search with every list on Any lists both.
        home.onBackPressed();
        // Back pops the results, so top answers the form again. The test waits once more for its
        // four attribute children, leaves every spinner untouched and searches the same text.
        View again = top(home).getView();
        LinearLayout lists = again.findViewById(R.id.llAttributes);
        waitFor(() -> lists.getChildCount() == 4);
        type(again, R.id.etItemName, "silk");
        again.findViewById(R.id.btnSearch).performClick();
        View all = top(home).getView();
        // The wait ends only when one results view holds both sellers at once.
        waitFor(() -> texts(all).contains("Srch Saree House") && texts(all).contains("Srch Suit House"));
    }

    @Test
    public void agentsListNarrowsToTheFilteredName() throws Exception {
        registerCompany(11, "Srch Agent Ajay", "9821000021", "s21@search.test.example", "secret1");
        registerCompany(11, "Srch Agent Vijay", "9821000022", "s22@search.test.example", "secret1");
        registerCompany(10, "Srch Buyer Two", "9821000023", "s23@search.test.example", "secret1");
        SwipableHomeActivity home = signIn("9821000023", "secret1");

        // This tile opens a SearchResultFrag directly, with no form to fill, so the agents are
        // listed without a search click.
        home.findViewById(R.id.tblCompanyType).findViewById(CONSTANTS.EnumCompanyTypeAgentAadtiya).performClick();
        assertTrue(top(home) instanceof SearchResultFrag);
        View results = top(home).getView();
        waitFor(() -> texts(results).contains("Srch Agent Ajay") && texts(results).contains("Srch Agent Vijay"));

        Toolbar toolbar = home.findViewById(R.id.tbHeader);
        // The filter item reaches the toolbar menu only after the results load, so it is awaited
        // before performIdentifierAction runs it the way a tap would.
        waitFor(() -> toolbar.getMenu().findItem(R.id.filter) != null);
        toolbar.getMenu().performIdentifierAction(R.id.filter, 0);
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("filter_dialog") != null);
        DialogFragment filter = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("filter_dialog");
        // The name field belongs to the filter dialog's window, not the activity, so typing goes
        // through that window's decor view.
        type(filter.getDialog().getWindow().getDecorView(), R.id.etCompanyNameFilter, "Vijay");
        filter.getDialog().findViewById(R.id.btnApplyFilter).performClick();

        // The same results view is reused, and the wait holds until the filtered-out agent has
        // gone while the matching one remains.
        waitFor(() -> !texts(results).contains("Srch Agent Ajay") && texts(results).contains("Srch Agent Vijay"));
    }

    @Test
    public void instantSearchSuggestionOpensTheMatchingCompanies() throws Exception {
        registerCompany(17, "Srch Loom Works", "9821000031", "s31@search.test.example", "secret1");
        registerCompany(10, "Srch Buyer Three", "9821000032", "s32@search.test.example", "secret1");
        SwipableHomeActivity home = signIn("9821000032", "secret1");
        // The search action is looked for only after this click, and it is awaited because it
        // appears in the toolbar menu later.
        home.findViewById(R.id.llBusinessConnect).performClick();

        Toolbar toolbar = home.findViewById(R.id.tbHeader);
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_search) != null);
        MenuItem item = toolbar.getMenu().findItem(R.id.action_search);
        item.expandActionView();
        SearchView searchView = (SearchView) item.getActionView();
        // With submit false the query only fills the text. The test then waits for the suggestions
        // adapter to fill from that partial name.
        searchView.setQuery("Loom Wor", false);
        waitFor(() -> searchView.getSuggestionsAdapter().getCount() > 0);
        assertTrue(searchView.getSuggestionsAdapter().getCursor().moveToFirst());
        // The suggestion string is also the failure message, so a mismatch prints what column 1 of
        // the first row held.
        assertTrue(searchView.getSuggestionsAdapter().getCursor().getString(1), searchView.getSuggestionsAdapter().getCursor().getString(1).contains("Weaver"));

        AutoCompleteTextView text = searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        // The suggestion list's click listener is called directly for position 0, the row the
        // cursor moved to, with a null parent and view. It must open InstantSearchResultFrag.
        text.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertTrue(top(home) instanceof InstantSearchResultFrag);
        View results = top(home).getView();
        waitFor(() -> texts(results).contains("Srch Loom Works"));
    }

    @Test
    public void rowOfATraderOpenToConnectsOnlyAsksToSendARequest() throws Exception {
        // registerCompany answers the new company's id, which is kept to compare with the buyer's
        // sent invitations.
        int seller = registerCompany(10, "Srch Connect Only", "9821000081", "s81@search.test.example", "secret1");
        addProduct(session("9821000081", "secret1"), "Srch Linen Saree", CONSTANTS.AttributeId_Type_Of_Item, "1", true);
        int buyer = registerCompany(10, "Srch Buyer Four", "9821000082", "s82@search.test.example", "secret1");
        SwipableHomeActivity home = signIn("9821000082", "secret1");
        home.findViewById(R.id.tblCompanyType).findViewById(CONSTANTS.EnumCompanyTypeTradersMfgsSuppliers).performClick();
        View form = top(home).getView();
        type(form, R.id.etItemName, "Srch Linen Saree");
        form.findViewById(R.id.btnSearch).performClick();
        ListView list = top(home).getView().findViewById(R.id.listCompany);

        // Tapping the seller's row asks for confirmation first, and btnPositive accepts it to send
        // the connect request.
        CompanyDetailsTest.row(list, R.id.tvTitle, "Srch Connect Only").performClick();
        CompanyDetailsTest.dialog(home, "confirmation_dialog").getDialog().findViewById(R.id.btnPositive).performClick();
        // The wait ends when the completion dialog shows business_completetext1, rendered from
        // HTML to plain text. Its OK button then closes that dialog.
        waitFor(() -> CompanyDetailsTest.completion(Html.fromHtml(home.getString(R.string.business_completetext1)).toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // The buyer's sent invitations, read from the server with the buyer's own session, must
        // list the seller first, which proves the request reached the server.
        JSONArray sent = post(API.BUSINESS_CONNECT_LISTING_SENT_INVITATIONS.URL, "BusinessConnectID", String.valueOf(buyer), "PageNumber", "1",
                "SessionToken", session("9821000082", "secret1")).getJSONArray("BusinessConnectListing");
        assertEquals(seller, sent.getJSONObject(0).getInt("CompanyID"));

        // A second tap on the row while the request is pending shows an alert holding
        // alert_pending instead of another confirmation, and the screen stays on the results.
        CompanyDetailsTest.row(list, R.id.tvTitle, "Srch Connect Only").performClick();
        Dialog pending = CompanyDetailsTest.dialog(home, "alert_dialog").getDialog();
        assertTrue(texts(pending.getWindow().getDecorView()).contains(home.getString(R.string.alert_pending)));
        assertTrue(top(home) instanceof AdvanceSearchResultFrag);
    }

    @Test
    public void guestSeesTheResultsButIsAskedToSignInForDetails() throws Exception {
        registerCompany(10, "Srch Guest Visible", "9821000091", "s91@search.test.example", "secret1");
        addProduct(session("9821000091", "secret1"), "Srch Velvet Saree", CONSTANTS.AttributeId_Type_Of_Item, "1", true);
        // The guest button enters without any account, and AppDriver.next answers the home
        // activity that the login screen started.
        LoginActivity login = AppDriver.openLogin();
        login.findViewById(R.id.btnGuest).performClick();
        SwipableHomeActivity home = AppDriver.next(login, SwipableHomeActivity.class);

        home.findViewById(R.id.tblCompanyType).findViewById(CONSTANTS.EnumCompanyTypeTradersMfgsSuppliers).performClick();
        View form = top(home).getView();
        type(form, R.id.etItemName, "Srch Velvet Saree");
        form.findViewById(R.id.btnSearch).performClick();
        ListView list = top(home).getView().findViewById(R.id.listCompany);
        CompanyDetailsTest.row(list, R.id.tvTitle, "Srch Guest Visible").performClick();

        // For a guest the row tap opens a dialog with no fragment tag, so it is read as
        // Robolectric's latest dialog. It must offer both OK and Cancel, and the results must stay
        // on screen.
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertTrue(signIn.isShowing());
        assertTrue(signIn.findViewById(R.id.btnOk) != null && signIn.findViewById(R.id.btnCancel) != null);
        assertTrue(top(home) instanceof AdvanceSearchResultFrag);
    }
}
