/*
 * Drives the sign-up, OTP verification, login and forgot-password screens under Robolectric. Each
 * test checks what the screens show and what the server answers afterwards through direct post
 * calls. Before each test, enums() fetches the enum master data through WebAPIRequest and writes
 * it into the local database, so the pickers on the registration steps have rows to tap. A test
 * moves through a screen by typing into views and clicking buttons, and reads back messages from
 * the fragment tagged "error_dialog" or from the latest shown dialog. After each test, otpByJson()
 * resets the static OTP-mode flag, which the SMS test sets for the whole process.
 */
package com.at.textileduniya;

import static com.at.textileduniya.AppDriver.post;
import static com.at.textileduniya.AppDriver.type;
import static com.at.textileduniya.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.models.GetAllEnum;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

/**
 * Sign-up as a user does it: the three registration steps typed into the views, the OTP screen and
 * the login that ends it; the OTP taken from an SMS; forgot password.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * The first test uses a fresh file from this folder as the company logo, and the rule removes
     * it after the test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** The master data the splash would have synced, stored the way the splash stores it. */
    @Before
    public void enums() throws Exception {
        AppDriver.start();
        Context app = AppDriver.app();
        // GetAllData is given a new GetAllEnum, and its result is cast back to that type so that
        // getEnumList can be read from it.
        GetAllEnum sync = (GetAllEnum) new WebAPIRequest(app).GetAllData(new GetAllEnum(), "");
        // The enum insert runs between openDb and closeDb on the same DbManager instance, so the
        // statement runs against an open database.
        DbManager.getInstance(app).openDb();
        DbManager.ENUM.insertorupdateEnum_stmt(sync.getEnumList());
        DbManager.getInstance(app).closeDb();
    }

    @After
    public void otpByJson() {
        // IS_OTP_VIA_SMS is static and shared by every test in the run. Without this reset, the
        // SMS test would leave later tests in SMS mode.
        CONSTANTS.IS_OTP_VIA_SMS = false;
    }

    /**
     * Reads an account's state straight from the login endpoint. The mobile and password are
     * AES-encrypted with UTILS.encryptWithAES, and the device fields are fixed test values with an
     * empty token.
     */
    private static JSONObject logIn(String mobile, String password) throws Exception {
        return post(API.LOGIN.URL, "InputUserName", UTILS.encryptWithAES(mobile), "InputPassword", UTILS.encryptWithAES(password),
                "DeviceTypeID", "520", "DeviceID", "reg-test", "DeviceToken", "");
    }

    private static Fragment current(FragmentActivity a) {
        // The registration steps replace one another in R.id.flRegistration, so this returns
        // whichever step is on screen. Tests compare its class to see that the step has changed.
        return a.getSupportFragmentManager().findFragmentById(R.id.flRegistration);
    }

    /** Opens a picker by tapping its label and taps the row with that text. */
    private static void pick(final FragmentActivity a, View label, String text) throws Exception {
        label.performClick();
        AppDriver.pick(a.getSupportFragmentManager(), text);
        // Idling the main looper lets the picked row reach the views before the caller reads them.
        ShadowLooper.idleMainLooper();
    }

    private static String errorShown(FragmentActivity a) {
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("error_dialog");
        // Returns null while no fragment has the tag "error_dialog", so callers can poll it in
        // waitFor. Otherwise it returns the text of the dialog's tvMessage.
        return d == null ? null : ((TextView) d.getDialog().findViewById(R.id.tvMessage)).getText().toString();
    }

    private static PrefsManager prefs() {
        PrefsManager p = new PrefsManager();
        // Each call builds a new PrefsManager and loads it with the app context through getPrefs
        // before returning it.
        p.getPrefs(AppDriver.app());
        return p;
    }

    @Test
    public void aNewCompanyRegistersVerifiesItsMobileAndIsSignedIn() throws Exception {
        final RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        View step1 = current(reg).getView();
        type(step1, R.id.etMobileNo, "9820000001");
        type(step1, R.id.etEmailAddress, "new@reg.test.example");
        type(step1, R.id.etPassword, "secret1");
        type(step1, R.id.etReEnterPassword, "secret1");
        step1.findViewById(R.id.btnNext).performClick();
        // Next on step 1 goes to the server, so the test continues only once step 2 has replaced
        // step 1 in the container.
        waitFor(() -> current(reg) instanceof RegistrationStep2Frag);

        View step2 = current(reg).getView();
        pick(reg, step2.findViewById(R.id.tvTypeOfCompany), reg.getString(R.string.traders_mfgs_suppliers));
        // The type container becomes visible only after a company type is picked. The test waits
        // for it before filling the fields below.
        waitFor(() -> step2.findViewById(R.id.llTypeContainer).getVisibility() == View.VISIBLE);
        type(step2, R.id.etCompanyName, "Reg Traders");
        type(step2, R.id.etOwnerName, "Asha Patel");
        type(step2, R.id.etNoofEmployee, "12");
        ((CheckBox) ((LinearLayout) step2.findViewById(R.id.llDealsInCheckBox)).getChildAt(0)).setChecked(true);
        AppDriver.pickLogo(reg, step2.findViewById(R.id.llProfile), dir.newFile("logo.png"));
        type(step2, R.id.etFromRange, ""); // an emptied range is refused, then the default is put back
        step2.findViewById(R.id.btnNext).performClick();
        ShadowLooper.idleMainLooper();
        // With From emptied, Next shows error_from_to_range and step 2 stays on screen.
        assertEquals(reg.getString(R.string.error_from_to_range), errorShown(reg));
        ((DialogFragment) reg.getSupportFragmentManager().findFragmentByTag("error_dialog")).dismiss();
        // With From set to "0", the range is accepted and Next leads to step 3.
        type(step2, R.id.etFromRange, "0");
        step2.findViewById(R.id.btnNext).performClick();
        waitFor(() -> current(reg) instanceof RegistrationStep3Frag);

        View step3 = current(reg).getView();
        type(step3, R.id.etAddress, "12 Ring Road");
        pick(reg, step3.findViewById(R.id.tvState), "Gujarat");
        pick(reg, step3.findViewById(R.id.tvCity), "Surat");
        pick(reg, step3.findViewById(R.id.tvMarket), "Millennium Market");
        step3.findViewById(R.id.btnRegister).performClick();
        // Register starts the verification screen and finishes this activity. The recorded intent
        // is reused below to build the verification activity.
        waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
        Intent toVerify = shadowOf(reg).getNextStartedActivity();
        assertEquals(RegistrationVerificationActivity.class.getName(), toVerify.getComponent().getClassName());
        assertTrue(reg.isFinishing());
        // Until the OTP is submitted, the server reports IsMobileVerified as "false". The same
        // call below returns "true".
        assertEquals("false", logIn("9820000001", "secret1").getString("IsMobileVerified"));

        // The OTP came back in the JSON and is filled in; submitting it verifies the mobile.
        final RegistrationVerificationActivity verify = Robolectric.buildActivity(RegistrationVerificationActivity.class, toVerify).setup().get();
        assertEquals("9820000001", ((EditText) verify.findViewById(R.id.etMobileNo)).getText().toString());
        // Only the shape of the filled OTP is checked, four to six digits, because its value comes
        // from the server.
        assertTrue(((EditText) verify.findViewById(R.id.etOTP)).getText().toString().matches("\\d{4,6}"));
        // Offline, Submit says so and OK just closes that message.
        ConnectivityManager cm = (ConnectivityManager) verify.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be put back before the real submit. Setting it to
        // null makes the screen see no connection.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        verify.findViewById(R.id.btnSubmit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(verify.getString(R.string.no_internet_connection), errorShown(verify));
        ((DialogFragment) verify.getSupportFragmentManager().findFragmentByTag("error_dialog")).getDialog().findViewById(R.id.btnNeutral).performClick();
        ShadowLooper.idleMainLooper();
        // btnNeutral closes only the message; the verification activity is not finishing.
        assertFalse(verify.isFinishing());
        shadowOf(cm).setActiveNetworkInfo(online);
        verify.findViewById(R.id.btnSubmit).performClick();
        // The completion dialog is recognised by its btnContinue view, because another dialog may
        // be the latest one while the request runs.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue) != null);
        Dialog complete = ShadowDialog.getLatestDialog();
        assertEquals(verify.getString(R.string.completetext), ((TextView) complete.findViewById(R.id.tvcomplete)).getText().toString());

        // Continue signs in with the registered number and password and goes home.
        complete.findViewById(R.id.btnContinue).performClick();
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        assertEquals(SwipableHomeActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        // After Continue, the session is in preferences: "10" is the company type id stored for
        // the type picked in step 2, and the stored password is not the typed "secret1".
        assertTrue(prefs().getBoolean("IsLogin", false));
        assertEquals("10", prefs().getString("companytypeid", ""));
        assertEquals("Surat", prefs().getString("city", ""));
        assertNotEquals("secret1", prefs().getString("password", ""));

        JSONObject login = logIn("9820000001", "secret1");
        assertEquals("true", login.getString("IsMobileVerified"));
        // CompanyName and ObjectID come back AES-encrypted and are decrypted to compare. ObjectID
        // has to equal the companyid saved in preferences.
        assertEquals("Reg Traders", UTILS.decryptWithAES(login.getString("CompanyName")));
        assertEquals("Surat", login.getString("City"));
        assertEquals(prefs().getString("companyid", ""), UTILS.decryptWithAES(login.getString("ObjectID")));
        // The logo picked in step 2 is stored under /Uploads/. The path is the assertion message,
        // so a failure prints it.
        assertTrue(login.getString("ImagePath"), login.getString("ImagePath").contains("/Uploads/"));
    }

    @Test
    public void aTakenMobileNumberStopsAtStepOne() throws Exception {
        // The availability check says the number is free before the account is created directly on
        // the server, so the later refusal comes from that registration.
        assertEquals("true", post(API.USER_AVAILABILITY.URL, "Email", "x@reg.test.example", "Password", "secret2", "MobileNo", "9820000002").getString("Status"));
        post(API.COMPANY_REGISTRATION.URL, "CompanyTypeID", "10", "CompanyName", "Taken", "Email", "taken@reg.test.example",
                "MobileNo", "9820000002", "Password", "secret2");

        ActivityController<RegistrationActivity> controller = Robolectric.buildActivity(RegistrationActivity.class).setup();
        for (int i = 0; i < 2; i++) { // the screen turns while the first check runs; its reply finds no screen
            // recreate() replaces the activity and its step fragment, so the second pass types
            // into the new views, and controller.get() then returns the new activity, where the
            // error has to appear.
            if (i == 1) controller.recreate();
            View step1 = current(controller.get()).getView();
            type(step1, R.id.etMobileNo, "9820000002");
            type(step1, R.id.etEmailAddress, "other@reg.test.example");
            type(step1, R.id.etPassword, "secret2");
            type(step1, R.id.etReEnterPassword, "secret2");
            step1.findViewById(R.id.btnNext).performClick();
        }
        final RegistrationActivity reg = controller.get();
        waitFor(() -> errorShown(reg) != null);
        // The refusal text comes from the server, so only "already registered" is checked, and the
        // screen must still be step 1.
        assertTrue(errorShown(reg), errorShown(reg).contains("already registered"));
        assertTrue(current(reg) instanceof RegistrationStep1Frag);
    }

    @Test
    public void step1RulesAreCheckedBeforeAnythingIsSent() throws Exception {
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        View step1 = current(reg).getView();
        // Only the mobile is filled, with five digits. The mobile error is shown even though email
        // and password are empty, and no request is sent.
        type(step1, R.id.etMobileNo, "98200");
        step1.findViewById(R.id.btnNext).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(reg.getString(R.string.error_validmobileno), errorShown(reg));
    }

    /** A GSM SMS-DELIVER PDU in UCS-2 carrying the text. */
    private static byte[] smsPdu(String text) {
        // Each char becomes two big-endian bytes in UTF_16BE; for example, a 5-character text
        // gives 10 bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // Only the last header byte depends on the text: it is body.length cast to a byte, 10 for
        // the 5-character example.
        byte[] head = {0x00, 0x04, 0x0A, (byte) 0x81, (byte) 0x89, 0x02, 0x00, 0x00, (byte) 0x90, 0x00, 0x08,
                0x52, 0x10, 0x12, 0x21, 0x43, 0x65, 0x00, (byte) body.length};
        // The header and then the body are copied into one array of their combined length.
        byte[] pdu = new byte[head.length + body.length];
        System.arraycopy(head, 0, pdu, 0, head.length);
        System.arraycopy(body, 0, pdu, head.length, body.length);
        return pdu;
    }

    /** SMS mode: the account signs in unverified, the OTP SMS fills the verification screen, and submitting it lets the user in. */
    @Test
    public void anOtpSmsFillsTheOtpFieldAndVerifiesTheMobile() throws Exception {
        // Puts the app in SMS OTP mode for this test only; otpByJson turns it off afterwards.
        CONSTANTS.IS_OTP_VIA_SMS = true;
        // The direct registration reply carries the OTP. It is kept in r to build the SMS text and
        // to check the field.
        JSONObject r = post(API.COMPANY_REGISTRATION.URL, "CompanyTypeID", "10", "CompanyName", "Sms Traders", "Email", "sms@reg.test.example",
                "MobileNo", "9820000004", "Password", "secret4", "StateID", "30", "CityID", "40");
        LoginActivity login = AppDriver.openLogin();
        type(login.getWindow().getDecorView(), R.id.etUserId, "9820000004");
        type(login.getWindow().getDecorView(), R.id.etPassword, "secret4");
        login.findViewById(R.id.btnLogin).performClick();
        final RegistrationVerificationActivity verify = AppDriver.next(login, RegistrationVerificationActivity.class);
        EditText otp = (EditText) verify.findViewById(R.id.etOTP);
        // In SMS mode, the verification screen opens with the OTP field empty.
        assertEquals("", otp.getText().toString());

        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{smsPdu("Your registration OTP is " + r.getString("OTP"))});
        // The broadcast has the SMS_RECEIVED action and a "pdus" extra holding one PDU. Idling the
        // looper delivers it before the field is read.
        AppDriver.app().sendBroadcast(sms);
        ShadowLooper.idleMainLooper();
        assertEquals(r.getString("OTP"), otp.getText().toString());

        verify.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        // Continue leads to the home screen, and the login is kept in preferences.
        assertEquals(SwipableHomeActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs().getBoolean("IsLogin", false));
        assertEquals("true", logIn("9820000004", "secret4").getString("IsMobileVerified"));
    }

    @Test
    public void forgotPasswordConfirmsAKnownEmailAndRefusesAnUnknownOne() throws Exception {
        post(API.COMPANY_REGISTRATION.URL, "CompanyTypeID", "10", "CompanyName", "Forgetful", "Email", "forgot@reg.test.example",
                "MobileNo", "9820000003", "Password", "secret3");
        final ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot.getWindow().getDecorView(), R.id.etEmailId, "nobody@reg.test.example");
        forgot.findViewById(R.id.btnSubmit).performClick();
        // An unknown email gets an error whose text contains "No account"; it is dismissed before
        // the known email is tried.
        waitFor(() -> errorShown(forgot) != null);
        assertTrue(errorShown(forgot), errorShown(forgot).contains("No account"));
        ((DialogFragment) forgot.getSupportFragmentManager().findFragmentByTag("error_dialog")).dismiss();

        type(forgot.getWindow().getDecorView(), R.id.etEmailId, "forgot@reg.test.example");
        forgot.findViewById(R.id.btnSubmit).performClick();
        // A known email is answered by a different fragment, tagged "success_dialog", whose
        // tvcomplete holds password_retrieval_success.
        waitFor(() -> forgot.getSupportFragmentManager().findFragmentByTag("success_dialog") != null);
        DialogFragment success = (DialogFragment) forgot.getSupportFragmentManager().findFragmentByTag("success_dialog");
        assertEquals(forgot.getString(R.string.password_retrieval_success),
                ((TextView) success.getDialog().findViewById(R.id.tvcomplete)).getText().toString());
    }
}
