/*
 * Checks the server's error answers by posting directly to API URLs with AppDriver.post, with no
 * screen involved. Each test registers a fresh company, then sends a failing request and a
 * succeeding one to the same endpoint. Login inputs and several answer fields are AES-encrypted
 * through UTILS, so the helper encrypts what it sends and the assertions decrypt what comes back.
 */
package com.at.textileduniya;

import static com.at.textileduniya.AppDriver.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The server's answers on the paths the app handles as errors, reached through the app's own
 * request and AES code: a wrong password, a mobile number already taken, an invalid session.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerErrorsTest {

    /**
     * Runs once before all of the class's tests, since every test posts to the server.
     */
    @BeforeClass
    public static void server() {
        StubServer.startOnce();
    }

    /** Registers a company of type 10 and answers its id. */
    private static int register(String mobile, String email, String password) throws Exception {
        // Each caller passes its own mobile and e-mail because registration must answer Status
        // "true" here, while a taken mobile is tested as an error case of its own.
        JSONObject r = post(API.COMPANY_REGISTRATION.URL, "CompanyTypeID", "10", "CompanyName", "Test Traders",
                "StateID", "30", "CityID", "40", "Email", email, "MobileNo", mobile, "Password", password);
        assertEquals("true", r.getString("Status"));
        // The registration answer gives ObjectID as a plain int, whereas the login answer gives it
        // encrypted.
        return r.getInt("ObjectID");
    }

    private static JSONObject logIn(String user, String password) throws Exception {
        // The user name and password both travel AES-encrypted, and the device fields are fixed
        // values.
        return post(API.LOGIN.URL, "InputUserName", UTILS.encryptWithAES(user), "InputPassword", UTILS.encryptWithAES(password),
                "DeviceTypeID", "520", "DeviceID", "test-device", "DeviceToken", "");
    }

    @Test
    public void logInTellsAWrongPasswordFromTheRightOne() throws Exception {
        int companyId = register("9811100001", "one@test.example", "secret1");

        JSONObject wrong = logIn("9811100001", "secret2");
        assertEquals("false", wrong.getString("Status"));
        assertFalse(wrong.getString("ErrorMessage").isEmpty());

        JSONObject right = logIn("9811100001", "secret1");
        assertEquals("true", right.getString("Status"));
        // The user logs in by mobile number, yet the decrypted UserName is the registered e-mail.
        // The decrypted ObjectID equals the id that registration returned.
        assertEquals(companyId, Integer.parseInt(UTILS.decryptWithAES(right.getString("ObjectID"))));
        assertEquals("one@test.example", UTILS.decryptWithAES(right.getString("UserName")));
    }

    @Test
    public void aTakenMobileNumberIsNotAvailable() throws Exception {
        register("9811100002", "two@test.example", "secret");

        // Both posts send the same e-mail and password, so only the mobile number decides the
        // Status.
        JSONObject taken = post(API.USER_AVAILABILITY.URL, "Email", "other@test.example", "Password", "x", "MobileNo", "9811100002");
        assertEquals("false", taken.getString("Status"));
        assertFalse(taken.getString("ErrorMessage").isEmpty());
        JSONObject free = post(API.USER_AVAILABILITY.URL, "Email", "other@test.example", "Password", "x", "MobileNo", "9811100099");
        assertEquals("true", free.getString("Status"));
    }

    @Test
    public void anInvalidSessionAnswersNotAuthorized() throws Exception {
        register("9811100003", "three@test.example", "secret");
        JSONObject login = logIn("9811100003", "secret");
        // The decrypted CompanyUserID is written to the app's preferences before
        // UTILS.getSessionToken(app) is called. The calls run in the order getPrefs, editPrefs,
        // putString, commitPrefs, and the token from the first GET_ALL_COUNTS post is accepted.
        Context app = RuntimeEnvironment.getApplication();
        PrefsManager prefs = new PrefsManager();
        prefs.getPrefs(app);
        prefs.editPrefs();
        prefs.putString(PrefsManager.KEY_COMPANY_USERID, UTILS.decryptWithAES(login.getString("CompanyUserID")));
        prefs.commitPrefs();

        JSONObject ok = post(API.GET_ALL_COUNTS.URL, "CompanyID", "0", "SessionToken", UTILS.getSessionToken(app), "DeviceID", "test-device");
        assertEquals("true", ok.getString("Status"));
        // The same request with an empty token answers Status "false" and the error code asserted
        // below.
        JSONObject stale = post(API.GET_ALL_COUNTS.URL, "CompanyID", "0", "SessionToken", "", "DeviceID", "test-device");
        assertEquals("false", stale.getString("Status"));
        assertEquals(-109, stale.getInt("ErrorCode"));
    }
}
