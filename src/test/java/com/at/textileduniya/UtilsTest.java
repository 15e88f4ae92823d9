/*
 * Calls UTILS helpers directly with Robolectric's application context, with no activity involved.
 * Covered are the AES round trip, the session token built from the stored company user id, the
 * device id, and the rules for file names, e-mail, file size, dates and agent types.
 */
package com.at.textileduniya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * UTILS' protocol with the server (AES, session token) and its input rules.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void aesRoundTrip_andPlainTextPassesThrough() {
        // Covers digits, a string with spaces and non-ASCII symbols, and a short one, so the
        // encoding round trip is tested beyond plain ASCII.
        for (String plain : new String[]{"9876543210", "Pass word ✓ ₹", "123"}) {
            String cipher = UTILS.encryptWithAES(plain);
            assertNotEquals(plain, cipher);
            // The cipher text must stay on one line, since it is sent as a single field value.
            assertFalse(cipher.contains("\n"));
            assertEquals(plain, UTILS.decryptWithAES(cipher));
        }
        // The server sends MobileNo plain; decrypting it must not lose it.
        assertEquals("9876543210", UTILS.decryptWithAES("9876543210"));
        // A plain word that is not cipher text also comes back unchanged.
        assertEquals("Surat", UTILS.decryptWithAES("Surat"));
    }

    @Test
    public void sessionTokenIsTheEncryptedCompanyUserId() {
        Context context = RuntimeEnvironment.getApplication();
        // With no company user id stored yet, the token is empty.
        assertEquals("", UTILS.getSessionToken(context));

        PrefsManager prefs = new PrefsManager();
        prefs.getPrefs(context);
        // Preferences are written through the edit, put, commit sequence, and getSessionToken
        // reads them back from the same context.
        prefs.editPrefs();
        prefs.putString(PrefsManager.KEY_COMPANY_USERID, "42");
        prefs.commitPrefs();
        assertEquals("42", UTILS.decryptWithAES(UTILS.getSessionToken(context)));
    }

    @Test
    public void deviceIdIsStable() {
        Context context = RuntimeEnvironment.getApplication();
        String id = UTILS.getUniqueDeviceId(context);
        assertFalse(id.isEmpty());
        assertEquals(id, UTILS.getUniqueDeviceId(context));
    }

    @Test
    public void fileExtensions_withAndWithoutDot() {
        // getFileExt returns the text after the last dot without the dot, while getFileExtension
        // keeps the dot. In "/storage/my.photos/img" the dot sits in a folder name, so the result
        // is empty.
        assertEquals("pdf", UTILS.getFileExt("bill.2019.pdf"));
        assertEquals("", UTILS.getFileExt("README"));
        assertEquals(".jpg", UTILS.getFileExtension("/storage/DCIM/img.1.jpg"));
        assertEquals("", UTILS.getFileExtension("/storage/my.photos/img"));
    }

    @Test
    public void emailAndFileSizeRules() {
        assertTrue(UTILS.isValidEmail("a.b@mail.example"));
        assertFalse(UTILS.isValidEmail("a.b@"));
        assertFalse(UTILS.isValidEmail(""));
        // The limit is given in megabytes: exactly 5 × 1024 × 1024 bytes passes and one byte more
        // fails.
        assertTrue(UTILS.isValidSizedFile(5L * 1024 * 1024, 5));
        assertFalse(UTILS.isValidSizedFile(5L * 1024 * 1024 + 1, 5));
    }

    @Test
    public void dates_formattedOrLeftAsTheyCame() {
        // 14:30 in the 24-hour input becomes "02:30 PM" in the 12-hour output; text that does not
        // parse is returned as it came.
        assertEquals("05/01/2024 02:30 PM",
                UTILS.getFormattedDate("dd/MM/yyyy hh:mm a", "yyyy-MM-dd'T'HH:mm:ss.SSS", "2024-01-05T14:30:00.000"));
        assertEquals("not a date",
                UTILS.getFormattedDate("dd/MM/yyyy hh:mm a", "yyyy-MM-dd'T'HH:mm:ss.SSS", "not a date"));
        // A null timestamp gives null, while a valid one is formatted into the same pattern as
        // above.
        assertEquals(null, UTILS.convert_timestamp_to_date(null));
        assertEquals("05/01/2024 02:30 PM", UTILS.convert_timestamp_to_date("2024-01-05T14:30:00.000"));
    }

    @Test
    public void agentTypes() {
        for (int type = 9; type <= 21; type++) {
            // Across types 9 to 21, only 11, 14, 16 and 18 count as agent types, and the message
            // names any type that fails.
            assertEquals("type " + type, type == 11 || type == 14 || type == 16 || type == 18, UTILS.isAgentType(type));
        }
    }
}
