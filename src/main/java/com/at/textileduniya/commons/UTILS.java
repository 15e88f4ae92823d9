package com.at.textileduniya.commons;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.at.textileduniya.models.IdValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers shared by the screens. None declares a checked exception.
 */
public class UTILS {

    private static final String TAG = "UTILS";

    // Shared with the server: login credentials and the login reply travel encrypted with these.
    private static final byte[] AES_KEY = "StandInAesKey#16".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] AES_IV = "StandInAesIv#016".getBytes(StandardCharsets.US_ASCII);

    /**
     * The date format the server sends.
     */
    private static final String SERVER_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideKb(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKb(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The login stores no token, so the token is the encrypted company user id it stored; the
     * server decrypts it to find the caller. "" before login and for guests.
     */
    public static String getSessionToken(Context context) {
        PrefsManager prefs = new PrefsManager();
        prefs.getPrefs(context);
        String companyUserId = prefs.getString(PrefsManager.KEY_COMPANY_USERID, "");
        return companyUserId.isEmpty() ? "" : encryptWithAES(companyUserId);
    }

    /**
     * ANDROID_ID, or else a random id made once and kept in its own prefs file, which logout does
     * not clear.
     */
    public static String getUniqueDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("DeviceId", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).commit();
        }
        return id;
    }

    /**
     * AES/CBC/PKCS5Padding of the UTF-8 text, as Base64 without line breaks.
     */
    public static String encryptWithAES(String plain) {
        try {
            byte[] out = aes(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reverses encryptWithAES. Text that is no such ciphertext (the server sends some fields
     * plain) comes back unchanged.
     */
    public static String decryptWithAES(String cipherText) {
        try {
            byte[] out = aes(Cipher.DECRYPT_MODE).doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return cipherText;
        }
    }

    private static Cipher aes(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(AES_KEY, "AES"), new IvParameterSpec(AES_IV));
        return cipher;
    }

    /**
     * Appends a timestamped line to a log file in the temp dir (the app's cache dir on a device).
     * Runs inside catch blocks, so it never throws.
     */
    public static void appendLog(String text) {
        Log.e(TAG, text);
        try (FileWriter writer = new FileWriter(new File(System.getProperty("java.io.tmpdir"), "textileduniya_log.txt"), true)) {
            writer.write(new Date() + " " + text + "\n");
        } catch (Exception e) {
            Log.e(TAG, "appendLog: " + e);
        }
    }

    /**
     * Logs msg in chunks, since logcat cuts one entry at about 4 KB.
     */
    public static void longInfo(String tag, String msg) {
        for (int i = 0; i < msg.length(); i += 4000) {
            Log.i(tag, msg.substring(i, Math.min(msg.length(), i + 4000)));
        }
    }

    /**
     * No analytics library is linked; the screen view is only logged.
     */
    public static void sendTrackingToGoogleAnalytics(Context context, String screenName) {
        Log.d(TAG, "screen view: " + screenName);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Opens the dialer with the number (no CALL_PHONE permission needed).
     */
    public static void makeCall(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Opens the SMS app addressed to the number.
     */
    public static void sendSms(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Agent company types: Agent/Aadtiya, Khaate agent, Mills agent, Weaver agent.
     */
    public static boolean isAgentType(int companyTypeId) {
        return companyTypeId == CONSTANTS.EnumCompanyTypeAgentAadtiya
                || companyTypeId == CONSTANTS.EnumCompanyTypeKaateAgents
                || companyTypeId == CONSTANTS.EnumCompanyTypeMillsAgents
                || companyTypeId == CONSTANTS.EnumCompanyTypeWeaverAgents;
    }

    /**
     * The id of the company type with this name (enum type Company Type), 0 if there is none.
     */
    public static int CTIdFromName(Context context, String companyTypeName) {
        DbManager.getInstance(context.getApplicationContext());
        for (IdValue type : DbManager.ENUM.getEnumFromEnumId(CONSTANTS.EnumTypeCompanyType)) {
            if (type.getValue().equalsIgnoreCase(companyTypeName)) {
                return type.getId();
            }
        }
        return 0;
    }

    /**
     * A server date for display; the input itself when it does not parse.
     */
    public static String convert_timestamp_to_date(String serverDate) {
        return getFormattedDate("dd/MM/yyyy hh:mm a", SERVER_DATE, serverDate);
    }

    /**
     * value parsed with inPattern and formatted with outPattern; value itself when it does not
     * parse.
     */
    public static String getFormattedDate(String outPattern, String inPattern, String value) {
        try {
            Date date = new SimpleDateFormat(inPattern, Locale.US).parse(value);
            return new SimpleDateFormat(outPattern, Locale.US).format(date);
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * The first non-loopback address of the device (IPv4 or IPv6), "" if there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(nif.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && (addr instanceof Inet4Address) == useIPv4) {
                        String host = addr.getHostAddress();
                        int zone = host.indexOf('%');
                        return zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (Exception e) {
            appendLog(e.toString());
        }
        return "";
    }

    public static void handleValidation(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Lets the user pick a report document; the result goes to fragment.onActivityResult.
     */
    public static void genericFileChooser(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/png", "image/jpeg", "image/gif",
                "image/bmp", "application/pdf", "text/plain", "application/rtf", "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"});
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static String getPath(Context context, Uri uri) {
        return FileUtils.getPath(context, uri);
    }

    /**
     * The display name of the picked file, null when the provider gives none.
     */
    public static String getFileName(Intent data, Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(data.getData(),
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            appendLog(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Extension without the dot ("pdf"), "" if there is none.
     */
    public static String getFileExt(String fileName) {
        int dot = extensionDot(fileName);
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    /**
     * Extension with the dot (".jpg"), "" if there is none.
     */
    public static String getFileExtension(String path) {
        int dot = extensionDot(path);
        return dot < 0 ? "" : path.substring(dot);
    }

    /**
     * Index of the last dot of the file name part, -1 if it has none.
     */
    private static int extensionDot(String path) {
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? dot : -1;
    }

    /**
     * Copies the Uri's content to fileName in the cache dir and returns that file's path, null on
     * failure.
     */
    public static String getFilePath(Context context, Uri uri, String fileName) {
        File file = new File(context.getCacheDir(), fileName);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            appendLog(e.toString());
            return null;
        }
    }

    public static boolean isValidSizedFile(long bytes, int maxMb) {
        return bytes <= maxMb * 1024L * 1024L;
    }
}
