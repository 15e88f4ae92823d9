/*
 * Tests the signed-in company's profile and account settings under Robolectric. It covers the
 * two-step profile editor with a new logo, a failed logo upload, step-1 validation, and changes of
 * e-mail, mobile number and password from the preferences page. Each test registers a company,
 * signs in through AppDriver and drives the UI. It then checks the stub server's Store, the saved
 * preferences, or a fresh sign-in. The helpers step, shown and press find the current profile step
 * and tagged dialogs; the profile tests take their dialog manager from step(home), because the
 * dialogs are added there.
 */
package com.at.textileduniya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.Store;

/** The signed-in company's profile (its two edit steps with a new logo) and its account: e-mail, mobile number, password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Supplies the file pickLogo uses as the picked logo, new for each test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        AppDriver.start();
    }

    /**
     * Returns null when no fragment has the tag or its dialog is not yet created, so a failing
     * assertion reports null instead of crashing. Otherwise it reads the text view textId inside
     * the dialog.
     */
    static String dialogText(FragmentManager fm, String tag, int textId) {
        DialogFragment d = (DialogFragment) fm.findFragmentByTag(tag);
        return d == null || d.getDialog() == null ? null : ((TextView) d.getDialog().findViewById(textId)).getText().toString();
    }

    /**
     * Only when flContent holds an EditProfileFragment is its inner flEdit container read; that
     * fragment is the current step, and null is returned otherwise.
     */
    private static Fragment step(SwipableHomeActivity home) {
        Fragment profile = home.getSupportFragmentManager().findFragmentById(R.id.flContent);
        return profile instanceof EditProfileFragment ? profile.getChildFragmentManager().findFragmentById(R.id.flEdit) : null;
    }

    /** Opens the profile from the drawer and waits for step 1 to show the company's name. */
    private static void openProfile(SwipableHomeActivity home, String name) throws Exception {
        home.findViewById(R.id.rlProfile).performClick();
        // Requires both step 1 and the company name somewhere in the window's texts, so the loaded
        // profile, not an empty form, is on screen before editing.
        AppDriver.waitFor(() -> step(home) instanceof EditProfileFrag1 && AppDriver.texts(home.getWindow().getDecorView()).contains(name));
    }

    @Test
    public void bothStepsWithANewLogoAreSavedAndShown() throws Exception {
        int id = AppDriver.registerCompany(20, "Swift Couriers", "9827000001", "p1@profile.test.example", "secret1");
        SwipableHomeActivity home = AppDriver.signIn("9827000001", "secret1");

        openProfile(home, "Swift Couriers");

        // a new logo: picked in the gallery, then cropped
        AppDriver.pickLogo(home, home.findViewById(R.id.llProfile), dir.newFile("logo.png"));
        // The profile image view being shown confirms that the cropped logo reached step 1.
        assertTrue(home.findViewById(R.id.ivProfile).isShown());

        AppDriver.type(home.getWindow().getDecorView(), R.id.etCompanyName, "Swift Couriers Ltd");
        AppDriver.type(home.getWindow().getDecorView(), R.id.etOwnerName, "Ravi Shah");
        home.findViewById(R.id.btnNext).performClick();
        AppDriver.waitFor(() -> step(home) instanceof EditProfileFrag2);
        AppDriver.type(home.getWindow().getDecorView(), R.id.etAddress, "12 Ring Road");
        home.findViewById(R.id.btnUpdate).performClick();
        // Dialogs go to the manager that holds the step, so it is taken once and reused in the
        // waits.
        FragmentManager dialogs = step(home).getFragmentManager();
        // Either outcome ends the wait, so a failed update makes the next assertion fail with null
        // text instead of waiting on a success dialog that never comes.
        AppDriver.waitFor(() -> dialogs.findFragmentByTag("success_dialog") != null || dialogs.findFragmentByTag("error_dialog") != null);
        assertEquals(home.getString(R.string.message_update), dialogText(dialogs, "success_dialog", R.id.tvcomplete));

        assertEquals("Swift Couriers Ltd", Store.companies.get(id).name);
        assertEquals("Ravi Shah", Store.companies.get(id).ownerName);
        assertEquals("12 Ring Road", Store.companies.get(id).address);
        // The stored logo must point under /Uploads/. The same path must also be saved in
        // preferences under companylogo and returned by the company details call.
        String logo = Store.companies.get(id).imagePath;
        assertTrue(logo, logo.contains("/Uploads/"));
        PrefsManager prefs = new PrefsManager();
        prefs.getPrefs(home);
        assertEquals(logo, prefs.getString("companylogo", ""));

        // what the company screen loads
        JSONObject details = AppDriver.post(API.GET_COMPANY_DETAILS.URL, "CompanyID", String.valueOf(id),
                "SessionToken", UTILS.getSessionToken(home), "IsProfile", "true");
        assertEquals("Swift Couriers Ltd", details.getString("CompanyName"));
        assertEquals(logo, details.getString("ImagePath"));

        // the next company to sign in sees its own profile, without that logo
        signOut(home);
        AppDriver.registerCompany(20, "Second Couriers", "9827000011", "p11@profile.test.example", "secret1");
        SwipableHomeActivity next = AppDriver.signIn("9827000011", "secret1");
        openProfile(next, "Second Couriers");
        assertTrue(next.findViewById(R.id.llProfile).isShown());
    }

    @Test
    public void aLogoThatCannotBeUploadedIsReported() throws Exception {
        int id = AppDriver.registerCompany(20, "Slow Couriers", "9827000021", "p21@profile.test.example", "secret1");
        SwipableHomeActivity home = AppDriver.signIn("9827000021", "secret1");
        openProfile(home, "Slow Couriers");
        AppDriver.pickLogo(home, home.findViewById(R.id.llProfile), dir.newFile("logo.png"));
        // Storage is unmounted after the logo is picked but before Update, so only the upload step
        // meets it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED); // the upload can't write its copy

        AppDriver.type(home.getWindow().getDecorView(), R.id.etOwnerName, "Ravi Shah");
        home.findViewById(R.id.btnNext).performClick();
        AppDriver.waitFor(() -> step(home) instanceof EditProfileFrag2);
        AppDriver.type(home.getWindow().getDecorView(), R.id.etAddress, "3 Low Road");
        home.findViewById(R.id.btnUpdate).performClick();
        FragmentManager dialogs = step(home).getFragmentManager();
        AppDriver.waitFor(() -> dialogs.findFragmentByTag("error_dialog") != null);
        assertEquals(home.getString(R.string.no_response_from_server), dialogText(dialogs, "error_dialog", R.id.tvMessage));
        // The empty image path shows that no logo was stored after the failed upload.
        assertEquals("", Store.companies.get(id).imagePath);
    }

    /** A state changed in step 2, then Back and Next, opens step 2 again; step 1 refused once stores its picks once. */
    @Test
    public void aRefusedNextAndAChangedStateLeaveTheProfileRight() throws Exception {
        // The extra fields fill owner, address, range and employee count at registration, so step
        // 1 passes once the deals and a customer type are chosen.
        int id = AppDriver.registerCompany(9, "Tidy Traders", "9827000005", "p5@profile.test.example", "secret1",
                "OwnerName", "Mr Tidy", "Address", "4 Mill Lane", "FromRange", "100", "ToRange", "5000", "NoOfEmployee", "4");
        SwipableHomeActivity home = AppDriver.signIn("9827000005", "secret1");
        openProfile(home, "Tidy Traders");
        // Taken while step 1 shows and kept for the whole test; the state and city pickers and the
        // error and success dialogs are all looked up in it.
        FragmentManager fm = step(home).getFragmentManager();
        LinearLayout deals = home.findViewById(R.id.llDealsInCheckBox);
        ((CheckBox) deals.getChildAt(0)).setChecked(true);
        ((CheckBox) deals.getChildAt(1)).setChecked(true);
        customerType(home).setChecked(true);
        home.findViewById(R.id.btnNext).performClick();
        AppDriver.waitFor(() -> step(home) instanceof EditProfileFrag2);

        // another state empties the city; Back and Next open step 2 again
        home.findViewById(R.id.tvState).performClick();
        AppDriver.pick(fm, "Maharashtra");
        home.findViewById(R.id.btnCancel).performClick();
        AppDriver.waitFor(() -> step(home) instanceof EditProfileFrag1);
        home.findViewById(R.id.btnNext).performClick();
        AppDriver.waitFor(() -> step(home) instanceof EditProfileFrag2);

        // back in step 1, Next refused for want of a customer type, then Next again
        home.findViewById(R.id.btnCancel).performClick();
        AppDriver.waitFor(() -> step(home) instanceof EditProfileFrag1);
        customerType(home).setChecked(false);
        home.findViewById(R.id.btnNext).performClick();
        // Next must stay on step 1 and show error_customer_type while no customer type is checked.
        assertEquals(home.getString(R.string.error_customer_type), ((TextView) shown(fm, "error_dialog").findViewById(R.id.tvMessage)).getText().toString());
        press(fm, "error_dialog", R.id.btnNeutral);
        customerType(home).setChecked(true);
        AppDriver.type(home.getWindow().getDecorView(), R.id.etFromRange, ""); // and for an emptied range
        home.findViewById(R.id.btnNext).performClick();
        assertEquals(home.getString(R.string.error_from_to_range), ((TextView) shown(fm, "error_dialog").findViewById(R.id.tvMessage)).getText().toString());
        press(fm, "error_dialog", R.id.btnNeutral);
        AppDriver.type(home.getWindow().getDecorView(), R.id.etFromRange, "100");
        home.findViewById(R.id.btnNext).performClick();
        AppDriver.waitFor(() -> step(home) instanceof EditProfileFrag2);
        home.findViewById(R.id.tvCity).performClick();
        AppDriver.pick(fm, "Mumbai");
        home.findViewById(R.id.btnUpdate).performClick();
        shown(fm, "success_dialog");
        // Two stored deals, after step 1 was submitted several times with the same two boxes
        // checked, show that the picks are stored once rather than added on each Next.
        assertEquals(2, Store.companies.get(id).deals.size());
        assertEquals(42, Store.companies.get(id).cityId);
    }

    /**
     * The first box in the wholesaler, retailer and online row, used as the required customer
     * type.
     */
    private static CheckBox customerType(SwipableHomeActivity home) {
        return (CheckBox) ((LinearLayout) home.findViewById(R.id.llWholesaler_Retailers_Online_CheckBox)).getChildAt(0);
    }


    /** The dialog shown under tag, once it shows. */
    static View shown(FragmentManager fm, String tag) throws Exception {
        // Waits until the fragment exists and its dialog is created, then returns the dialog
        // window's decor view so its texts and buttons can be found.
        AppDriver.waitFor(() -> fm.findFragmentByTag(tag) != null && ((DialogFragment) fm.findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) fm.findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Clicks the button of the dialog shown under tag. */
    private static void press(FragmentManager fm, String tag, int button) throws Exception {
        shown(fm, tag).findViewById(button).performClick();
        // Running pending transactions removes the dismissed fragment at once, so a later shown
        // call with the same tag, such as the second error_dialog, waits for a new dialog instead
        // of returning the old one.
        fm.executePendingTransactions();
    }

    /** Signs out through the drawer; the login screen opens. */
    private static void signOut(SwipableHomeActivity home) throws Exception {
        while (shadowOf(home).getNextStartedActivity() != null) ; // e.g. the contacts permission the home asked for
        // The loop above empties the queue of started activities, so the next started activity
        // read afterwards is the one that sign-out causes.
        home.findViewById(R.id.llSignOut).performClick();
        press(home.getSupportFragmentManager(), "confirmation_dialog", R.id.btnPositive);
        AppDriver.next(home, LoginActivity.class);
    }

    /**
     * The preferences page counts as loaded once tvNotificationType has text. The change dialogs
     * are added to the activity's fragment manager, which is returned.
     */
    private static FragmentManager openPreferences(SwipableHomeActivity home) throws Exception {
        home.findViewById(R.id.llPreferences).performClick();
        AppDriver.waitFor(() -> home.findViewById(R.id.tvNotificationType) != null
                && ((TextView) home.findViewById(R.id.tvNotificationType)).getText().length() > 0);
        return home.getSupportFragmentManager();
    }

    private static String shownText(SwipableHomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void theEmailChangesAndAnInvalidOneIsRefused() throws Exception {
        int id = AppDriver.registerCompany(10, "Mail Traders", "9827000002", "p2@profile.test.example", "secret1");
        SwipableHomeActivity home = AppDriver.signIn("9827000002", "secret1");
        FragmentManager fm = openPreferences(home);
        assertEquals("p2@profile.test.example", shownText(home, R.id.etEmailAddress));

        home.findViewById(R.id.ivEditEmail).performClick();
        View dialog = shown(fm, "ChangeEmailFrag");
        AppDriver.type(dialog, R.id.etOldEmail, "p2@profile.test.example");
        // A new address without @ is refused with error_invalid_newemail. The same dialog view
        // stays open for the second try, because only the error dialog is dismissed.
        AppDriver.type(dialog, R.id.etNewEmail, "p2-new.profile.test.example");
        dialog.findViewById(R.id.btnSave).performClick();
        shown(fm, "error_dialog");
        assertEquals(home.getString(R.string.error_invalid_newemail), dialogText(fm, "error_dialog", R.id.tvMessage));
        press(fm, "error_dialog", R.id.btnNeutral);

        AppDriver.type(dialog, R.id.etNewEmail, "p2-new@profile.test.example");
        dialog.findViewById(R.id.btnSave).performClick();
        shown(fm, "success_dialog");
        assertEquals(home.getString(R.string.success_email_change_local), dialogText(fm, "success_dialog", R.id.tvcomplete));
        press(fm, "success_dialog", R.id.btnPositive);
        assertEquals("p2-new@profile.test.example", shownText(home, R.id.etEmailAddress));
        // Both the preferences field and the owner record in the stub Store must hold the new
        // address.
        assertEquals("p2-new@profile.test.example", Store.ownerOf(id).email);
    }

    @Test
    public void theMobileNumberChangesThroughItsOtpAndSignsIn() throws Exception {
        int id = AppDriver.registerCompany(10, "Phone Traders", "9827000003", "p3@profile.test.example", "secret1");
        SwipableHomeActivity home = AppDriver.signIn("9827000003", "secret1");
        FragmentManager fm = openPreferences(home);

        home.findViewById(R.id.ivEditMobile).performClick();
        View dialog = shown(fm, "ChangeMobileNumFrag");
        AppDriver.type(dialog, R.id.etNewMobile, "9827000013");
        dialog.findViewById(R.id.btnSave).performClick();
        // Saving the new number moves to RegistrationVerificationActivity, prefilled with that
        // number rather than the old one.
        RegistrationVerificationActivity verify = AppDriver.next(home, RegistrationVerificationActivity.class);
        assertEquals("9827000013", ((TextView) verify.findViewById(R.id.etMobileNo)).getText().toString());
        verify.findViewById(R.id.btnSubmit).performClick(); // the OTP came back in the reply and is filled in
        // The continue button is found through the latest shown dialog, since the dialog is not
        // looked up by a fragment tag.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        SwipableHomeActivity again = AppDriver.next(verify, SwipableHomeActivity.class);
        assertEquals("9827000013", Store.ownerOf(id).mobileNo);

        // Signing out and in again with the new number checks that the stub server accepts it for
        // sign-in.
        signOut(again);
        AppDriver.signIn("9827000013", "secret1");
    }

    @Test
    public void thePasswordChangesOnlyWithTheRightOldOne() throws Exception {
        int id = AppDriver.registerCompany(10, "Key Traders", "9827000004", "p4@profile.test.example", "secret1");
        SwipableHomeActivity home = AppDriver.signIn("9827000004", "secret1");
        FragmentManager fm = openPreferences(home);

        home.findViewById(R.id.ivEditPass).performClick();
        View dialog = shown(fm, "ChangePasswordFrag");
        AppDriver.type(dialog, R.id.etOldPassword, "wrong99");
        AppDriver.type(dialog, R.id.etNewPassword, "newpass1");
        AppDriver.type(dialog, R.id.etNewConfirmPassword, "newpass1");
        dialog.findViewById(R.id.btnSave).performClick();
        shown(fm, "error_dialog");
        // A wrong old password is refused with this exact message, and the stored password stays
        // "secret1".
        assertEquals("The old password is not correct.", dialogText(fm, "error_dialog", R.id.tvMessage));
        press(fm, "error_dialog", R.id.btnNeutral);
        assertEquals("secret1", Store.ownerOf(id).password);

        AppDriver.type(dialog, R.id.etOldPassword, "secret1");
        AppDriver.type(dialog, R.id.etNewPassword, "newpass1");
        AppDriver.type(dialog, R.id.etNewConfirmPassword, "newpass1");
        dialog.findViewById(R.id.btnSave).performClick();
        shown(fm, "success_dialog");
        press(fm, "success_dialog", R.id.btnPositive);
        // The field shows the new password, while the preference saved under password must differ
        // from the plain text; its actual content is not asserted.
        assertEquals("newpass1", shownText(home, R.id.etPassword));
        PrefsManager prefs = new PrefsManager();
        prefs.getPrefs(home);
        assertNotEquals("newpass1", prefs.getString("password", ""));
        assertEquals("newpass1", Store.ownerOf(id).password);

        // Signing in with newpass1 after signing out confirms that the new password is the one the
        // server checks.
        signOut(home);
        AppDriver.signIn("9827000004", "newpass1");
    }
}
