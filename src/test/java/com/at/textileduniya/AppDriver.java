package com.at.textileduniya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.components.commons.SearchableListFrag;
import com.at.textileduniya.models.IdValue;
import com.at.textileduniya.widget.IconizedEdittext;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import devicestub.MediaStoreProvider;
import stubserver.StubServer;

/**
 * What the job tests share: the stand-in server, a fresh local database, a registered company,
 * sign-in through the app's own splash and login screens, and waiting for the app's background
 * work while the main looper's clock runs.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts the stand-in once per JVM and forgets the DbManager singleton of an earlier test. */
    public static void start() throws Exception {
        StubServer.startOnce();
        for (String name : new String[]{"mDatabaseManager", "mDatabase"}) {
            Field f = DbManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Runs the main looper in 50 ms steps until done answers true; fails after 20 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    public static JSONObject post(String url, String... keyValues) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        for (int i = 0; i < keyValues.length; i += 2) params.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1]));
        return new JSONObject(WebAPIRequest.performRequestAsString(url, "POST", params));
    }

    /** Registers a company of that type (more: further fields, key then value) with its OTP verified, as the registration screens end; answers its id. */
    public static int registerCompany(int typeId, String name, String mobile, String email, String password, String... more) throws Exception {
        List<String> fields = new ArrayList<>(Arrays.asList("CompanyTypeID", String.valueOf(typeId), "CompanyName", name,
                "StateID", "30", "CityID", "40", "Email", email, "MobileNo", mobile, "Password", password));
        fields.addAll(Arrays.asList(more));
        JSONObject r = post(API.COMPANY_REGISTRATION.URL, fields.toArray(new String[0]));
        assertEquals(r.toString(), "true", r.getString("Status"));
        int id = r.getInt("ObjectID");
        JSONObject v = post(API.OTP_VERIFICATION.URL, "CompanyID", String.valueOf(id), "OTP", r.getString("OTP"));
        assertEquals(v.toString(), "true", v.getString("Status"));
        return id;
    }

    /** The session token the app derives for that company's user once it signs in (login through the server's endpoint). */
    public static String session(String mobile, String password) throws Exception {
        JSONObject login = post(API.LOGIN.URL, "InputUserName", UTILS.encryptWithAES(mobile), "InputPassword", UTILS.encryptWithAES(password),
                "DeviceTypeID", "520", "DeviceID", "driver-device", "DeviceToken", "");
        return UTILS.encryptWithAES(UTILS.decryptWithAES(login.getString("CompanyUserID")));
    }

    /** Adds a product to the portfolio of the token's company through CreateProducts, as the add screen posts it; enum values raw. */
    public static int addProduct(String token, String name, int attributeId, String value, boolean isEnum) throws Exception {
        org.json.JSONArray attrs = new org.json.JSONArray().put(new JSONObject().put("AttributeID", attributeId).put("Value", value)
                .put("IsDropdownType", isEnum).put("IsEnumType", isEnum).put("SortOrder", 1));
        JSONObject r = new JSONObject(WebAPIRequest.postJsonObject(API.ADD_PRODUCT.URL,
                new JSONObject().put("ProductName", name).put("ItemAttributeList", attrs).put("SessionToken", token)));
        assertEquals(r.toString(), "true", r.getString("Status"));
        return r.getInt("ObjectID");
    }

    public static void putPref(String key, boolean value) {
        PrefsManager prefs = new PrefsManager();
        prefs.getPrefs(RuntimeEnvironment.getApplication());
        prefs.editPrefs();
        prefs.putBoolean(key, value);
        prefs.commitPrefs();
    }

    /** Builds and shows the activity that from started last, and checks its class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        waitFor(() -> {
            // A runtime-permission request (the home's contacts one) also lands in this queue: skip it.
            Intent started = shadowOf(from).peekNextStartedActivity();
            if (started != null && started.getComponent() == null) shadowOf(from).getNextStartedActivity();
            return started != null && started.getComponent() != null;
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The app's start as a returning user: the splash syncs the master data and opens login. */
    public static LoginActivity openLogin() throws Exception {
        putPref("IsFirstRun", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return next(splash, LoginActivity.class);
    }

    /** Signs in through the login screen and answers the home it opens. */
    public static SwipableHomeActivity signIn(String mobile, String password) throws Exception {
        LoginActivity login = openLogin();
        type(login.getWindow().getDecorView(), R.id.etUserId, mobile);
        type(login.getWindow().getDecorView(), R.id.etPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        SwipableHomeActivity home = next(login, SwipableHomeActivity.class);
        assertNotNull(home);
        return home;
    }

    /** Picks a logo as a user does: the tapped view's picture dialog, the gallery with a small PNG written to png, then the crop. */
    public static void pickLogo(Activity a, View tap, File png) throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity(); // taken from the list of all started ones too
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("single_path", png.getPath()));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
    }

    /** Picks the entry of that value in the SearchableListFrag picker shown in fm. */
    public static void pick(FragmentManager fm, String value) throws Exception {
        waitFor(() -> fm.findFragmentByTag(SearchableListFrag.TAG) != null && ((DialogFragment) fm.findFragmentByTag(SearchableListFrag.TAG)).getDialog() != null);
        ListView options = (ListView) ((DialogFragment) fm.findFragmentByTag(SearchableListFrag.TAG)).getDialog().findViewById(R.id.lvOptions);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (((IdValue) options.getAdapter().getItem(i)).getValue().equals(value)) {
                options.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no option " + value);
    }

    public static void type(View root, int id, String text) {
        View v = root.findViewById(id);
        if (v instanceof IconizedEdittext) ((IconizedEdittext) v).setText(text);
        else ((EditText) v).setText(text);
    }

    /** The texts of the shown TextViews under root, one per line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Robolectric's own TabHost and TabSpec shadows keep FragmentTabHost's tabs out of the tab bar;
     * robolectric.properties names these two for every test
     * so the real widget code runs.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
