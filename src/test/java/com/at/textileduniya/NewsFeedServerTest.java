/*
 * Drives the stub server through the app's own request helpers and endpoint URLs and checks the
 * news-feed items it builds from company actions. company() registers a company and logs it in,
 * then writes the user id into the app's prefs so that UTILS.getSessionToken derives the token
 * exactly as the app would. connect() sends a business-connect request and accepts it from the
 * newest item in the receiver's feed; saveProduct() posts a product with a single design-count
 * attribute. The server is started once for the class, and each test registers companies under
 * mobile numbers that no other test here uses.
 */
package com.at.textileduniya;

import static com.at.textileduniya.AppDriver.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The news-feed items the server makes from what companies do, read through the app's own request
 * code: a product added or edited by a business connect, a connect accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedServerTest {

    @BeforeClass
    public static void server() {
        StubServer.startOnce();
    }

    /** A signed-in company: its id, its user's id and the session token the app derives. */
    private static class Co {
        int id, typeId;
        String name, userId, token;
    }

    private static Co company(String mobile, int typeId, String name) throws Exception {
        Co c = new Co();
        c.typeId = typeId;
        c.name = name;
        // Registration answers the new company's id in ObjectID.
        c.id = post(API.COMPANY_REGISTRATION.URL, "CompanyTypeID", String.valueOf(typeId), "CompanyName", name,
                "StateID", "30", "CityID", "40", "Email", mobile + "@feed.test.example", "MobileNo", mobile, "Password", "secret")
                .getInt("ObjectID");
        // Username and password travel AES-encrypted, and the reply's CompanyUserID comes back
        // encrypted, hence the decrypt below.
        JSONObject login = post(API.LOGIN.URL, "InputUserName", UTILS.encryptWithAES(mobile), "InputPassword", UTILS.encryptWithAES("secret"),
                "DeviceTypeID", "520", "DeviceID", "feed-device", "DeviceToken", "");
        c.userId = UTILS.decryptWithAES(login.getString("CompanyUserID"));
        Context app = RuntimeEnvironment.getApplication();
        PrefsManager prefs = new PrefsManager();
        prefs.getPrefs(app);
        prefs.editPrefs();
        // The token is derived from the stored user id, so the id must be committed before
        // getSessionToken runs. The prefs are shared, so each company() call overwrites them and
        // reads its token straight away.
        prefs.putString(PrefsManager.KEY_COMPANY_USERID, c.userId);
        prefs.commitPrefs();
        c.token = UTILS.getSessionToken(app);
        return c;
    }

    /** The first page of c's news feed, newest first, as NewsFeedFrag asks for it. */
    private static JSONArray feed(Co c) throws Exception {
        // Only page 1 is read; each test here produces few enough items for that page.
        JSONObject r = post(API.NEWS_FEED.URL, "ReceiverID", c.userId, "PageNumber", "1", "SessionToken", c.token, "DeviceID", "feed-device");
        assertEquals("true", r.getString("Status"));
        return r.getJSONArray("lstNewsFeeds");
    }

    /** from asks to, and to accepts from the request item in its feed, as NewsFeedFrag does. */
    private static void connect(Co from, Co to) throws Exception {
        assertEquals("true", post(API.CREATE_BUSINESS_CONNECT.URL, "SenderCompanyID", String.valueOf(from.id),
                "ReceiverCompanyID", String.valueOf(to.id), "SessionToken", from.token).getString("Status"));
        // The request is taken as the newest item in the receiver's feed, so nothing else may
        // reach that feed between the request and this read.
        JSONObject request = feed(to).getJSONObject(0);
        assertEquals(8550, request.getInt("NotificationTypeID"));
        assertEquals("true", post(API.BUSINESS_CONNECT_UPDATE_STATUS.URL, "BusinessConnectID", request.getString("BusinessConnectID"),
                "IsAccepted", "true", "SessionToken", to.token).getString("Status"));
    }

    /** A product with its number of designs, posted as the item form posts it; answers its id. */
    private static int saveProduct(Co c, String url, int productId, String name, String designs) throws Exception {
        JSONObject attr = new JSONObject().put("AttributeID", CONSTANTS.AttributeId_No_Of_Design).put("Value", designs)
                .put("IsDropdownType", false).put("IsEnumType", false).put("SortOrder", 1);
        JSONObject body = new JSONObject().put("CompanyID", String.valueOf(c.id)).put("ProductName", name)
                .put("ItemAttributeList", new JSONArray().put(attr)).put("SessionToken", c.token);
        // A productId of 0 means a new product and sends no ProductID; a nonzero id goes to the
        // edit endpoint with the product it changes.
        if (productId != 0) body.put("ProductID", String.valueOf(productId));
        // The product goes as a JSON body, not as the form fields that post() sends.
        JSONObject r = new JSONObject(WebAPIRequest.postJsonObject(url, body));
        assertEquals("true", r.getString("Status"));
        return r.getInt("ObjectID");
    }

    private static List<JSONObject> productItems(Co c) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        JSONArray items = feed(c);
        // Keeps only product items and drops connect items, so counts are not disturbed by the
        // connect history.
        for (int i = 0; i < items.length(); i++)
            if (items.getJSONObject(i).getBoolean("IsProductItemFeed")) out.add(items.getJSONObject(i));
        return out;
    }

    @Test
    public void aProductAddedByABusinessConnectShowsInTheFeed() throws Exception {
        Co maker = company("9823000001", 10, "Feed Weaves"), buyer = company("9823000002", 9, "Feed Retail");
        connect(buyer, maker);
        int product = saveProduct(maker, API.ADD_PRODUCT.URL, 0, "Cotton Saree", "12");
        // The buyer likes the product before the feed is read, so ProductInfo must show IsLiked
        // true and a LikeCount of 1.
        post(API.LIKE_UNLIKE.URL, "ItemID", String.valueOf(product), "CompanyID", String.valueOf(buyer.id), "LikeUnlike", "1", "SessionToken", buyer.token);

        JSONObject item = feed(buyer).getJSONObject(0);
        assertTrue(item.getBoolean("IsProductItemFeed"));
        assertEquals(maker.id, item.getInt("CompanyID"));
        // The template joins the company name, " - added " and the product name.
        assertEquals("Feed Weaves - added Cotton Saree", item.getString("TemplateText"));
        assertFalse(item.isNull("LastModified"));
        JSONObject info = item.getJSONObject("ProductInfo");
        assertEquals(product, info.getInt("ProductID"));
        assertEquals("Cotton Saree", info.getString("ProductName"));
        assertTrue(info.getBoolean("IsLiked"));
        assertEquals(1, info.getInt("LikeCount"));
        JSONObject attr = info.getJSONArray("ItemAttributeList").getJSONObject(0);
        assertEquals(CONSTANTS.AttributeId_No_Of_Design, attr.getInt("AttributeID"));
        assertEquals("12", attr.getString("Value"));
        // The maker's own feed gets no item for its own product.
        assertTrue(productItems(maker).isEmpty());
    }

    @Test
    public void anAcceptedConnectReachesBothCompanies() throws Exception {
        Co asker = company("9823000011", 10, "Feed Asker"), accepter = company("9823000012", 17, "Feed Accepter");
        connect(asker, accepter);

        // The asker's newest item names the accepter's company.
        JSONObject accepted = feed(asker).getJSONObject(0);
        assertEquals(8551, accepted.getInt("NotificationTypeID"));
        assertEquals(accepter.id, accepted.getInt("CompanyID"));
        JSONArray mine = feed(accepter);
        // The accepter's feed gets its own item naming the asker, placed above the request item it
        // answered.
        assertEquals(8553, mine.getJSONObject(0).getInt("NotificationTypeID"));
        assertEquals(asker.id, mine.getJSONObject(0).getInt("CompanyID"));
        // The request item now says accepted, so a tap opens the company instead of asking again.
        assertEquals(8550, mine.getJSONObject(1).getInt("NotificationTypeID"));
        assertEquals(2, mine.getJSONObject(1).getInt("BusinessConnectStatusID"));
    }

    @Test
    public void productItemsReachOnlyConnectsAllowedToSeeThePortfolio() throws Exception {
        Co maker = company("9823000021", 10, "Feed Mills"), allowed = company("9823000022", 9, "Feed Shop"),
                barred = company("9823000023", 19, "Feed Transport"), stranger = company("9823000024", 9, "Feed Stranger");
        connect(maker, allowed);
        connect(maker, barred);
        // The maker's preferences: only wholesalers / retailers may see the portfolio.
        JSONObject rights = new JSONObject().put("CompanyID", String.valueOf(maker.id)).put("IsBusinessConnect", "true")
                .put("IsPortfolioConnect", "true").put("IsAllowSMS", "true").put("lstSelectedTypes", new JSONArray().put(9))
                .put("lstSelectedNotificationTypes", new JSONArray()).put("SessionToken", maker.token);
        assertEquals("true", new JSONObject(WebAPIRequest.postJsonObject(API.CHANGE_BUSINESS_CONNECT_RIGHT.URL, rights)).getString("Status"));

        saveProduct(maker, API.ADD_PRODUCT.URL, 0, "Dyed Poplin", "3");
        // Exactly one item, so neither the preference change nor the second connect added a
        // duplicate.
        assertEquals(1, productItems(allowed).size());
        assertTrue(productItems(barred).isEmpty());
        assertTrue(productItems(stranger).isEmpty());
    }

    @Test
    public void anEditAddsAnItemAndADeleteTakesThemAway() throws Exception {
        Co maker = company("9823000031", 10, "Feed Prints"), buyer = company("9823000032", 9, "Feed Buyer");
        connect(buyer, maker);
        int product = saveProduct(maker, API.ADD_PRODUCT.URL, 0, "Silk Suit", "4");
        saveProduct(maker, API.EDIT_PRODUCT.URL, product, "Silk Suit Deluxe", "6");

        List<JSONObject> items = productItems(buyer);
        // The add and the edit each make an item. Newest first puts the edit at index 0.
        assertEquals(2, items.size());
        assertEquals("Feed Prints - updated Silk Suit Deluxe", items.get(0).getString("TemplateText"));
        // Both items show the product as it is now.
        assertEquals("Silk Suit Deluxe", items.get(1).getJSONObject("ProductInfo").getString("ProductName"));

        // Deleting the product must remove both of its items from the buyer's feed.
        assertEquals("true", post(API.DELETE_PORTFOLIO_ITEM.URL, "ProductID", String.valueOf(product), "CompanyID", String.valueOf(maker.id),
                "SessionToken", maker.token).getString("Status"));
        assertTrue(productItems(buyer).isEmpty());
    }
}
