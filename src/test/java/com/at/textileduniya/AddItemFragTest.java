/*
 * Drives the portfolio item form under Robolectric through AppDriver. Each test calls openForm to
 * register a company with its own mobile number and a company type id (13 or 15), sign in and open
 * the add form. It then clicks widgets and waits for dialogs by fragment tag. The first test reads
 * the product list back from the API and checks the saved attributes; the others read the messages
 * of error_dialog.
 */
package com.at.textileduniya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
 * The portfolio item form's rules: which fields show for a company type, its validation message,
 * and the attribute list it builds and posts.
 */
@RunWith(RobolectricTestRunner.class)
public class AddItemFragTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.start();
    }

    /**
     * Set by openForm to what registerCompany returns; the first test sends it as CompanyID when
     * reading the product list.
     */
    private int company;

    /** Registers a company of the type, signs in, and opens the add form from the portfolio page. */
    private SwipableHomeActivity openForm(String mobile, int typeId) throws Exception {
        company = AppDriver.registerCompany(typeId, "Item " + mobile, mobile, mobile + "@item.test.example", "secret");
        SwipableHomeActivity home = AppDriver.signIn(mobile, "secret");
        home.findViewById(R.id.llPortfolio).performClick();
        AppDriver.waitFor(() -> home.findViewById(R.id.ivAddbtn) != null && home.findViewById(R.id.ivAddbtn).isShown());
        home.findViewById(R.id.ivAddbtn).performClick();
        // the form is ready once its option lists are loaded and the work picker takes clicks
        AppDriver.waitFor(() -> home.findViewById(R.id.btnUpdate) != null && home.findViewById(R.id.tvTypeOfWork).hasOnClickListeners());
        return home;
    }

    /**
     * Returns null when no fragment has that tag; otherwise reads tvMessage from the dialog's
     * view.
     */
    private static String shownDialogText(SwipableHomeActivity home, String tag) {
        DialogFragment d = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
        return d == null ? null : ((TextView) d.getDialog().findViewById(R.id.tvMessage)).getText().toString();
    }

    @Test
    public void addingAnItemStoresItsAttributesOnTheServer() throws Exception {
        SwipableHomeActivity home = openForm("9822000001", 13);
        assertEquals(home.getString(R.string.btn_add), ((Button) home.findViewById(R.id.btnUpdate)).getText().toString());

        AppDriver.type(home.getWindow().getDecorView(), R.id.etItemName, "Stone Work Saree");
        AppDriver.type(home.getWindow().getDecorView(), R.id.etNoOfDesign, "7");
        home.findViewById(R.id.tvTypeOfWork).performClick();
        AppDriver.pick(home.getSupportFragmentManager(), "Stone Work");
        home.findViewById(R.id.btnUpdate).performClick();
        AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("success_dialog") != null);

        // Reads page 1 with the signed-in user's session token. Entry 0 is taken as the item just
        // added, since the company was registered in openForm and this test adds only that one
        // item.
        JSONObject list = AppDriver.post(API.GET_PRODUCT_LIST.URL, "CompanyID", String.valueOf(company),
                "PageNumber", "1", "SessionToken", UTILS.getSessionToken(home));
        JSONObject product = list.getJSONArray("ProductListing").getJSONObject(0);
        assertEquals("Stone Work Saree", product.getString("ProductName"));
        JSONArray attrs = product.getJSONArray("ItemAttributeList");
        boolean work = false, designs = false;
        for (int i = 0; i < attrs.length(); i++) {
            JSONObject a = attrs.getJSONObject(i);
            // Either attribute may sit at any index, hence the |=. The type of work only has to be
            // non-empty, while the design count must equal "7".
            work |= a.getInt("AttributeID") == CONSTANTS.AttributeId_Type_Of_Work && !a.getString("Value").isEmpty();
            designs |= a.getInt("AttributeID") == CONSTANTS.AttributeId_No_Of_Design && a.getString("Value").equals("7");
        }
        assertTrue(attrs.toString(), work && designs);
    }

    @Test
    public void theFormAsksForWhatTheCompanyTypeNeeds() throws Exception {
        SwipableHomeActivity home = openForm("9822000002", 13);
        assertEquals(View.VISIBLE, home.findViewById(R.id.llTypeOfWork).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.llTypeOfMill).getVisibility());

        // Each shown field is asked for in turn: the name, the type of work, the number of designs.
        assertEquals(home.getString(R.string.error_item_name), errorOnUpdate(home));
        AppDriver.type(home.getWindow().getDecorView(), R.id.etItemName, "Net Saree");
        assertEquals(home.getString(R.string.error_type_work), errorOnUpdate(home));
        home.findViewById(R.id.tvTypeOfWork).performClick();
        AppDriver.pick(home.getSupportFragmentManager(), "Stone Work");
        assertEquals(home.getString(R.string.error_no_of_design), errorOnUpdate(home));
        AppDriver.type(home.getWindow().getDecorView(), R.id.etNoOfDesign, "7");
        // With name, work and designs filled, clearing etFromRange makes the range the next field
        // reported.
        AppDriver.type(home.getWindow().getDecorView(), R.id.etFromRange, "");
        assertEquals(home.getString(R.string.error_from_to_range), errorOnUpdate(home));
    }

    @Test
    public void aMillsFabricPlusAsksForTheMillFirst() throws Exception {
        SwipableHomeActivity home = openForm("9822000003", 15);
        // For company type 15, pressing the fabric plus before a mill is picked shows
        // error_type_mill.
        home.findViewById(R.id.ivTypeOfFabricsPlus).performClick();
        AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("error_dialog") != null);
        assertEquals(home.getString(R.string.error_type_mill), shownDialogText(home, "error_dialog"));
    }

    /** Clicks Update and answers the error shown, closing it. */
    private static String errorOnUpdate(SwipableHomeActivity home) throws Exception {
        home.findViewById(R.id.btnUpdate).performClick();
        AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("error_dialog") != null);
        String shown = shownDialogText(home, "error_dialog");
        DialogFragment d = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("error_dialog");
        d.getDialog().findViewById(R.id.btnNeutral).performClick();
        // Waits for the dialog to go, so a following errorOnUpdate call cannot read this stale
        // message.
        AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("error_dialog") == null);
        return shown;
    }
}
