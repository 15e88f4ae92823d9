/*
 * Covers ordering end to end, setting up server state through endpoints and then acting through
 * the UI. partners registers a customer and a mill, makes them connects, adds one product and
 * uploads two designs over raw multipart, and answers the ids in a fixed array layout. order and
 * twoOrders place orders straight through the endpoint, while openOrder walks the search screens
 * to the order form. The view helpers match exact text only within shown views, so hidden parts of
 * a row never match. The status values the tests use are 1 on a new order, 2 for accepted and 3
 * for declined.
 */
package com.at.textileduniya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Orders: a buyer orders from a company's products (search, the company, its product's cart icon,
 * the order screen); the receiver accepts or declines in My Orders; the buyer sees the outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.start();
    }

    /** The session token the app derives after its login, from the server's own login reply. */
    private static String token(String mobile, String password) throws Exception {
        JSONObject r = AppDriver.post(API.LOGIN.URL, "InputUserName", UTILS.encryptWithAES(mobile),
                "InputPassword", UTILS.encryptWithAES(password), "DeviceTypeID", "520", "DeviceID", "order-test", "DeviceToken", "");
        // The code relies on the token being the AES encryption of the decrypted CompanyUserID,
        // the same token the app derives after login.
        return UTILS.encryptWithAES(UTILS.decryptWithAES(r.getString("CompanyUserID")));
    }

    /**
     * A buyer and a mill that are business connects (request and acceptance through the server's
     * endpoints); the mill then adds one product of two designs through the endpoints its add form uses.
     * Answers the buyer's, the mill's, the product's and the designs' ids.
     */
    private static int[] partners(String buyer, String buyerMobile, String mill, String millMobile, String product) throws Exception {
        int b = AppDriver.registerCompany(CONSTANTS.EnumCompanyTypeCustomers, buyer, buyerMobile, buyerMobile + "@order.test.example", "secret");
        int m = AppDriver.registerCompany(CONSTANTS.EnumCompanyTypeMills, mill, millMobile, millMobile + "@order.test.example", "secret");
        String buyerToken = token(buyerMobile, "secret"), token = token(millMobile, "secret");
        AppDriver.post(API.CREATE_BUSINESS_CONNECT.URL, "SenderCompanyID", "" + b, "ReceiverCompanyID", "" + m, "SessionToken", buyerToken);
        // The mill reads the buyer's details to get the BusinessConnectID of the pending request
        // it then accepts.
        JSONObject request = AppDriver.post(API.GET_COMPANY_DETAILS.URL, "CompanyID", "" + b, "CurrentCompanyID", "" + m, "SessionToken", token);
        AppDriver.post(API.BUSINESS_CONNECT_UPDATE_STATUS.URL, "BusinessConnectID", request.getString("BusinessConnectID"),
                "IsAccepted", "true", "SessionToken", token);
        JSONObject body = new JSONObject().put("ProductName", product).put("ItemAttributeList", new JSONArray()).put("SessionToken", token);
        int id = new JSONObject(WebAPIRequest.postJsonObject(API.ADD_PRODUCT.URL, body)).getInt("ObjectID");
        for (String design : new String[]{"D1", "D2"}) {
            // Designs go up as a multipart file part. The boundary "XyZ" in the header must match
            // every marker in the body.
            HttpURLConnection c = (HttpURLConnection) new URL(API.ADD_PRODUCT_IMAGE_URL).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
            // The filename joins the product id and the design name with "###". The part body is
            // only the bytes "png".
            String part = "--XyZ\r\nContent-Disposition: form-data; name=\"SessionToken\"\r\n\r\n" + token
                    + "\r\n--XyZ\r\nContent-Disposition: form-data; name=\"ProductImage\"; filename=\"" + id + "###" + design + "###" + design
                    + ".png\"\r\nContent-Type: image/png\r\n\r\npng\r\n--XyZ--\r\n";
            // ISO-8859-1 writes each character of the ASCII body as one byte.
            c.getOutputStream().write(part.getBytes(StandardCharsets.ISO_8859_1));
            assertEquals("Success", new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        }
        JSONArray designs = AppDriver.post(API.GET_PRODUCT_LIST.URL, "CompanyID", "" + m, "PageNumber", "1", "SessionToken", token)
                .getJSONArray("ProductListing").getJSONObject(0).getJSONArray("ItemImageListing");
        // The layout is buyer, mill, product, then one id per design; order() reads every index
        // from 3 on as a design id.
        return new int[]{b, m, id, designs.getJSONObject(0).getInt("ItemImageId"), designs.getJSONObject(1).getInt("ItemImageId")};
    }

    /** The shown view under root whose text is text, or null. */
    private static View shown(View root, String text) {
        // isShown is false when the view or any ancestor is hidden or detached, which prunes the
        // whole subtree.
        if (!root.isShown()) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The list row (a direct child of list) that shows text, or null. */
    private static View row(ViewGroup list, String text) {
        // Answers the direct child, so callers can findViewById inside that row.
        for (int i = 0; i < list.getChildCount(); i++) if (shown(list.getChildAt(i), text) != null) return list.getChildAt(i);
        return null;
    }

    private static Dialog dialog(FragmentManager fm, String tag) {
        Fragment f = fm.findFragmentByTag(tag);
        // Answers null until a fragment with that tag exists, so waitFor can poll on it.
        return f == null ? null : ((DialogFragment) f).getDialog();
    }

    private static String message(FragmentManager fm, String tag) {
        return ((TextView) dialog(fm, tag).findViewById(R.id.tvMessage)).getText().toString();
    }

    /** From the search page: the mills tile, the product's name, the company in the results, its product's cart icon. */
    private static void openOrder(SwipableHomeActivity home, String seller, String product) throws Exception {
        // The mills tile uses the mills company-type id as its view id.
        AppDriver.waitFor(() -> home.findViewById(CONSTANTS.EnumCompanyTypeMills) != null);
        home.findViewById(CONSTANTS.EnumCompanyTypeMills).performClick();
        AppDriver.waitFor(() -> home.findViewById(R.id.btnSearch) != null);
        AppDriver.type(home.getWindow().getDecorView(), R.id.etItemName, product);
        home.findViewById(R.id.btnSearch).performClick();
        AppDriver.waitFor(() -> home.findViewById(R.id.listCompany) != null && row((ListView) home.findViewById(R.id.listCompany), seller) != null);
        row((ListView) home.findViewById(R.id.listCompany), seller).performClick();
        // The list must hold more than one entry before setSelection(1) scrolls position 1 into
        // view, where the product row is then looked for.
        AppDriver.waitFor(() -> home.findViewById(R.id.listProducts) != null && ((ListView) home.findViewById(R.id.listProducts)).getCount() > 1);
        ListView products = (ListView) home.findViewById(R.id.listProducts);
        products.setSelection(1);
        AppDriver.waitFor(() -> row(products, product) != null);
        row(products, product).findViewById(R.id.ivCart).performClick();
        AppDriver.waitFor(() -> home.findViewById(R.id.btnPlaceOrder) != null && home.findViewById(R.id.btnPlaceOrder).isShown());
    }

    /** Places an order of the mill's product, one of each design, as the order screen sends it. */
    private static void order(String buyerMobile, int[] ids) throws Exception {
        JSONArray images = new JSONArray();
        // One unit of each design from index 3 on; with partners that is two designs.
        for (int i = 3; i < ids.length; i++) images.put(new JSONObject().put("ItemImageId", ids[i]).put("Quantity", 1));
        JSONObject body = new JSONObject().put("SessionToken", token(buyerMobile, "secret"))
                .put("OrderFromCompanyID", "" + ids[0]).put("OrderToCompanyID", "" + ids[1]).put("AgentID", "")
                .put("Product", new JSONArray().put(new JSONObject().put("ProductID", ids[2]).put("Quantity", 1).put("Images", images)));
        assertEquals("true", new JSONObject(WebAPIRequest.postJsonObject(API.PLACE_ORDER.URL, body)).getString("Status"));
    }

    /** Two orders of partners() placed by the buyer; answers the older's and the newer's number and id. */
    private static JSONObject[] twoOrders(String buyer, String buyerMobile, String mill, String millMobile, String product) throws Exception {
        int[] ids = partners(buyer, buyerMobile, mill, millMobile, product);
        order(buyerMobile, ids);
        order(buyerMobile, ids);
        JSONArray mine = AppDriver.post(API.GET_PLACED_ORDER.URL, "CompanyID", "" + ids[0], "PageNumber", "1",
                "SessionToken", token(buyerMobile, "secret")).getJSONArray("CompanyWiseList");
        // The placed list is taken as newest first: index 1 is the older order, index 0 the newer,
        // answered in that order.
        return new JSONObject[]{mine.getJSONObject(1), mine.getJSONObject(0)};
    }

    private static int badge(View row) {
        // Reads which drawable resource the status image was created from, through Robolectric's
        // shadow.
        return shadowOf(((ImageView) row.findViewById(R.id.ivOrderStaus)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aBuyerOrdersFromACompanysProducts() throws Exception {
        partners("Order Buyer One", "9825000002", "Order Mill One", "9825000001", "Order Silk One");
        SwipableHomeActivity home = AppDriver.signIn("9825000002", "secret");
        openOrder(home, "Order Mill One", "Order Silk One");
        View screen = home.getWindow().getDecorView();
        FragmentManager fm = home.getSupportFragmentManager();
        assertNotNull(shown(screen, "Order Buyer One"));
        assertNotNull(shown(screen, "Order Mill One"));

        // through an agent of one's own: his mobile number is asked for
        home.findViewById(R.id.tv_throughagent).performClick();
        // Picking "Other" shows fields for the agent's name and mobile; a name without a mobile
        // must raise error_agent_mobile.
        AppDriver.pick(fm, "Other");
        AppDriver.type(screen, R.id.etOtherthroughagent, "Ravi Agent");
        home.findViewById(R.id.btnPlaceOrder).performClick();
        AppDriver.waitFor(() -> dialog(fm, "error_dialog") != null);
        assertEquals(home.getString(R.string.error_agent_mobile), message(fm, "error_dialog"));
        dialog(fm, "error_dialog").findViewById(R.id.btnNeutral).performClick();
        AppDriver.type(screen, R.id.etOtherthroughagentMobile, "9825000099");

        // three of the first design, eight typed into the second
        ListView designs = (ListView) home.findViewById(R.id.lvCartItem);
        designs.setSelection(1);
        AppDriver.waitFor(() -> row(designs, "D1") != null);
        // Two increments give 3, so the row starts at 1.
        row(designs, "D1").findViewById(R.id.ivIncreaseItem).performClick();
        row(designs, "D1").findViewById(R.id.ivIncreaseItem).performClick();
        assertEquals("3", ((EditText) row(designs, "D1").findViewById(R.id.etQuantityProduct)).getText().toString());
        AppDriver.waitFor(() -> row(designs, "D2") != null);
        EditText typed = (EditText) row(designs, "D2").findViewById(R.id.etQuantityProduct);
        typed.requestFocus();
        typed.setText("8");
        home.findViewById(R.id.btnPlaceOrder).performClick();
        AppDriver.waitFor(() -> dialog(fm, "confirmation_dialog") != null);
        assertEquals(home.getString(R.string.message_confirm_order), message(fm, "confirmation_dialog"));
        dialog(fm, "confirmation_dialog").findViewById(R.id.btnPositive).performClick();
        // The order is done once the cart is empty and the order screen has gone.
        AppDriver.waitFor(() -> SwipableHomeActivity.getMyCartData().isEmpty() && home.findViewById(R.id.btnPlaceOrder) == null);

        JSONObject placed = AppDriver.post(API.GET_PLACED_ORDER.URL, "CompanyID", "0", "PageNumber", "1",
                "SessionToken", UTILS.getSessionToken(home)).getJSONArray("CompanyWiseList").getJSONObject(0);
        assertEquals("Order Buyer One", placed.getString("FromCompanyName"));
        assertEquals("Order Mill One", placed.getString("ToCompanyName"));
        assertEquals("Ravi Agent", placed.getString("AgentName"));
        // A freshly placed order has status 1, and the quantities below match the three increments
        // and the typed 8.
        assertEquals(1, placed.getInt("OrderStatus"));
        JSONArray images = placed.getJSONArray("LstProduct").getJSONObject(0).getJSONArray("LstImages");
        assertEquals("D1", images.getJSONObject(0).getString("DesignNo"));
        assertEquals(3, images.getJSONObject(0).getInt("Quantity"));
        assertEquals(8, images.getJSONObject(1).getInt("Quantity"));
    }

    @Test
    public void theReceiverAcceptsOneAndDeclinesAnotherWithAReason() throws Exception {
        JSONObject[] orders = twoOrders("Order Buyer Two", "9825000004", "Order Mill Two", "9825000003", "Order Silk Two");
        // Order rows are labelled "Order# " plus the order number.
        String accepted = "Order# " + orders[0].getString("OrderNo"), declined = "Order# " + orders[1].getString("OrderNo");
        SwipableHomeActivity mill = AppDriver.signIn("9825000003", "secret");
        mill.findViewById(R.id.llMyOrder).performClick();
        AppDriver.waitFor(() -> mill.findViewById(R.id.listOrderRecive) != null
                && row((ViewGroup) mill.findViewById(R.id.listOrderRecive), declined) != null);
        ExpandableListView received = (ExpandableListView) mill.findViewById(R.id.listOrderRecive);
        // The reason and error dialogs of My Orders live in the child manager of the fragment in
        // flContent, not in the activity's manager.
        FragmentManager tabs = mill.getSupportFragmentManager().findFragmentById(R.id.flContent).getChildFragmentManager();
        assertNotNull(shown(row(received, accepted), "Order Buyer Two"));

        row(received, accepted).findViewById(R.id.ivAcceptIcon).performClick();
        AppDriver.waitFor(() -> dialog(tabs, "reason_dialog") != null);
        // Accepting goes through with an empty reason; afterwards the accept icon is hidden and
        // the badge changes.
        dialog(tabs, "reason_dialog").findViewById(R.id.btnOk).performClick();
        AppDriver.waitFor(() -> row(received, accepted) != null && !row(received, accepted).findViewById(R.id.ivAcceptIcon).isShown());
        assertEquals(R.drawable.accepted_btn, badge(row(received, accepted)));

        // declining needs a reason
        row(received, declined).findViewById(R.id.ivDeclineIcon).performClick();
        AppDriver.waitFor(() -> dialog(tabs, "reason_dialog") != null);
        Dialog reason = dialog(tabs, "reason_dialog");
        // Declining with an empty reason raises error_reason and keeps the reason dialog open for
        // the text.
        reason.findViewById(R.id.btnOk).performClick();
        AppDriver.waitFor(() -> dialog(tabs, "error_dialog") != null);
        assertEquals(mill.getString(R.string.error_reason), message(tabs, "error_dialog"));
        dialog(tabs, "error_dialog").findViewById(R.id.btnNeutral).performClick();
        ((EditText) reason.findViewById(R.id.etReason)).setText("Out of stock");
        reason.findViewById(R.id.btnOk).performClick();
        AppDriver.waitFor(() -> row(received, declined) != null && !row(received, declined).findViewById(R.id.ivDeclineIcon).isShown());
        assertEquals(R.drawable.declined_btn, badge(row(received, declined)));

        JSONArray stored = AppDriver.post(API.GET_RECIVED_ORDER.URL, "CompanyID", "0", "PageNumber", "1",
                "SessionToken", UTILS.getSessionToken(mill)).getJSONArray("CompanyWiseList");
        // The received list is newest first: index 0 is the declined newer order with status 3 and
        // its reason, index 1 the accepted one with status 2.
        assertEquals(3, stored.getJSONObject(0).getInt("OrderStatus"));
        assertEquals("Out of stock", stored.getJSONObject(0).getString("Reason"));
        assertEquals(2, stored.getJSONObject(1).getInt("OrderStatus"));
    }

    @Test
    public void thePlacerSeesBothOutcomes() throws Exception {
        JSONObject[] orders = twoOrders("Order Buyer Three", "9825000006", "Order Mill Three", "9825000005", "Order Silk Three");
        String token = token("9825000005", "secret");
        // The outcomes are set straight through the endpoint with the mill's token, so only the
        // buyer's view is exercised through the UI.
        AppDriver.post(API.ORDER_CHANGE_STATUS.URL, "OrderStatus", "2", "OrderID", orders[0].getString("OrderID"), "Reason", "", "SessionToken", token);
        AppDriver.post(API.ORDER_CHANGE_STATUS.URL, "OrderStatus", "3", "OrderID", orders[1].getString("OrderID"), "Reason", "Out of stock", "SessionToken", token);
        String accepted = "Order# " + orders[0].getString("OrderNo"), declined = "Order# " + orders[1].getString("OrderNo");

        SwipableHomeActivity buyer = AppDriver.signIn("9825000006", "secret");
        buyer.findViewById(R.id.llMyOrder).performClick();
        AppDriver.waitFor(() -> buyer.findViewById(android.R.id.tabs) != null);
        ((ViewGroup) buyer.findViewById(android.R.id.tabs)).getChildAt(1).performClick();
        AppDriver.waitFor(() -> buyer.findViewById(R.id.listOrderPlace) != null
                && row((ViewGroup) buyer.findViewById(R.id.listOrderPlace), accepted) != null);
        ExpandableListView placed = (ExpandableListView) buyer.findViewById(R.id.listOrderPlace);
        assertNotNull(shown(row(placed, accepted), "Order Mill Three"));
        assertEquals(R.drawable.accepted_btn, badge(row(placed, accepted)));
        assertEquals(R.drawable.declined_btn, badge(row(placed, declined)));
        // The decline reason stays hidden while the order's group is collapsed.
        assertNull(shown(placed, "Out of stock"));
        // the reason shows once the declined order is opened
        View group = row(placed, declined);
        // The flat list position is the first visible position plus the row's index among the
        // children; clicking it expands the group.
        placed.performItemClick(group, placed.getFirstVisiblePosition() + placed.indexOfChild(group), 0);
        AppDriver.waitFor(() -> shown(placed, "Out of stock") != null);
    }
}
