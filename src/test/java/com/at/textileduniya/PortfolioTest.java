/*
 * Drives the portfolio page end to end under Robolectric. Each test registers a company, signs in
 * and opens the portfolio from the drawer, then adds, edits or deletes a product through the UI.
 * It then checks both the server's listing, fetched with the session token, and the rows the list
 * shows. The company id from registration is kept in a field that listed reads, so registering
 * must come before any listing call. The helpers find fragments and dialogs by walking fragment
 * managers, and pickFromGallery replays the album and image activities by hand, passing each
 * result back to the activity that started it.
 */
package com.at.textileduniya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.cropper.AlbumActivity;
import com.at.textileduniya.cropper.EditImage;
import com.at.textileduniya.widget.ExtendedViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import devicestub.MediaStoreProvider;

/**
 * The portfolio from the home's drawer: a product added with two design images from the gallery,
 * listed and previewed; a product edited; a product deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class PortfolioTest {

    /**
     * Gives each test a fresh root for the design pictures that picture writes; JUnit removes the
     * folder after the test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Set by openPortfolio or registered and read by listed, so it always names the company
     * registered in the running test.
     */
    private int company;

    /**
     * Registers the stub media provider under the MediaStore authority, so pictures added by
     * picture are visible to the gallery activities the form starts.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.start();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** Registers a wholesaler (type 13), signs in and opens the portfolio page from the drawer. */
    private SwipableHomeActivity openPortfolio(String mobile) throws Exception {
        company = AppDriver.registerCompany(13, "Portfolio " + mobile, mobile, mobile + "@item.test.example", "secret");
        SwipableHomeActivity home = AppDriver.signIn(mobile, "secret");
        showPortfolio(home);
        return home;
    }

    /**
     * The click only starts the page switch. The wait ends once a PortfolioFrag has a view that is
     * shown, so later lookups of listProducts do not meet a null view.
     */
    private static void showPortfolio(SwipableHomeActivity home) throws Exception {
        home.findViewById(R.id.llPortfolio).performClick();
        AppDriver.waitFor(() -> portfolio(home) != null && portfolio(home).isShown());
    }

    /**
     * Searches depth first: each fragment of fm is tested, then its child fragment manager is
     * searched before the next sibling, so a match nested inside a page is found. Returns null
     * when nothing matches at any depth.
     */
    private static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Unlike find, looks only at top-level fragments and their direct children, matching by tag. A
     * fragment with that tag that is not a DialogFragment would throw ClassCastException.
     */
    private static DialogFragment dialog(SwipableHomeActivity home, String tag) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (tag.equals(f.getTag())) return (DialogFragment) f;
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (tag.equals(c.getTag())) return (DialogFragment) c;
        }
        return null;
    }

    /**
     * Returns null both when no PortfolioFrag exists and when it has no view yet, which is the
     * state showPortfolio polls past.
     */
    private static android.view.View portfolio(SwipableHomeActivity home) {
        PortfolioFrag page = find(home.getSupportFragmentManager(), PortfolioFrag.class);
        return page == null ? null : page.getView();
    }

    /**
     * Expects the page to be shown; if portfolio(home) returned null, this would throw
     * NullPointerException.
     */
    private static ListView products(SwipableHomeActivity home) {
        return (ListView) portfolio(home).findViewById(R.id.listProducts);
    }

    /** The server's listing of the signed-in company's products. */
    private JSONArray listed(Activity home) throws Exception {
        // Fetches only page 1 of the stored company's products, which is enough for these tests,
        // since each company has at most one product.
        return AppDriver.post(API.GET_PRODUCT_LIST.URL, "CompanyID", String.valueOf(company), "PageNumber", "1",
                "SessionToken", UTILS.getSessionToken(home)).getJSONArray("ProductListing");
    }

    /**
     * Writes an 8 by 8 ARGB PNG into a Designs folder under the temporary root, then registers the
     * file with the stub provider so it appears as a gallery picture. The mkdirs result is ignored
     * because the folder exists after the first call.
     */
    private File picture(String name) throws Exception {
        File folder = new File(dir.getRoot(), "Designs");
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreProvider.addPicture(AppDriver.app().getContentResolver(), file);
        return file;
    }

    /** From the form, opens the gallery's first album and picks its first pictures under the names given. */
    private static void pickFromGallery(SwipableHomeActivity home, String... names) throws Exception {
        // The storage permission is granted before the click, so the form shows its source choice
        // instead of asking for access.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.llItemPhotosSelect).performClick();
        // Item 1 of the latest alert dialog starts the album activity for a result; that start is
        // captured on the next line.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult albumStart = shadowOf(home).getNextStartedActivityForResult();
        // Robolectric does not launch started activities, so the album activity is built from the
        // captured intent and set up by hand; the same is done for EditImage below.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumStart.intent).setup().get();
        GridView albums = (GridView) album.findViewById(R.id.gridAlbumGallery);
        albums.performItemClick(albums.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult imagesStart = shadowOf(album).getNextStartedActivityForResult();
        EditImage images = Robolectric.buildActivity(EditImage.class, imagesStart.intent).setup().get();
        GridView grid = (GridView) images.findViewById(R.id.gridGallery);
        // Clicking grid position i opens the naming dialog. The loop waits for it, types names[i],
        // confirms, and waits for the dialog to close before the next click. This keeps only one
        // naming dialog open and gives names in the same order as the pictures.
        for (int i = 0; i < names.length; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            AppDriver.waitFor(() -> images.getSupportFragmentManager().findFragmentByTag("attachment_name") != null);
            DialogFragment name = (DialogFragment) images.getSupportFragmentManager().findFragmentByTag("attachment_name");
            ((EditText) name.getView().findViewById(R.id.etDesignNameNo)).setText(names[i]);
            name.getView().findViewById(R.id.btnOk).performClick();
            AppDriver.waitFor(() -> images.getSupportFragmentManager().findFragmentByTag("attachment_name") == null);
        }
        // Done sets EditImage's result, which is handed to the album with receiveResult. The
        // album's own Done result is then handed to the home, completing the chain back to the
        // form.
        images.findViewById(R.id.btnDone).performClick();
        shadowOf(album).receiveResult(imagesStart.intent, shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());
        album.findViewById(R.id.btnDone).performClick();
        shadowOf(home).receiveResult(albumStart.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    /** Update on the form, then OK on its success message, which closes it. */
    private static void save(SwipableHomeActivity home) throws Exception {
        // Pressing the positive button on the success dialog closes the form; the wait confirms
        // that no EditItemFrag remains anywhere in the fragment tree.
        home.findViewById(R.id.btnUpdate).performClick();
        AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("success_dialog") != null);
        DialogFragment done = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("success_dialog");
        done.getDialog().findViewById(R.id.btnPositive).performClick();
        AppDriver.waitFor(() -> find(home.getSupportFragmentManager(), EditItemFrag.class) == null);
    }

    @Test
    public void aProductAddedWithTwoDesignsIsListedAndPreviewed() throws Exception {
        // Both pictures are written before the portfolio opens, so the gallery lists them when
        // pickFromGallery runs.
        picture("a.png");
        picture("b.png");
        SwipableHomeActivity home = openPortfolio("9822000011");
        portfolio(home).findViewById(R.id.ivAddbtn).performClick();
        // The form is ready once Update exists and the type-of-work field has a click listener;
        // clicking that field earlier would open no picker.
        AppDriver.waitFor(() -> home.findViewById(R.id.btnUpdate) != null && home.findViewById(R.id.tvTypeOfWork).hasOnClickListeners());
        AppDriver.type(home.getWindow().getDecorView(), R.id.etItemName, "Zari Saree");
        AppDriver.type(home.getWindow().getDecorView(), R.id.etNoOfDesign, "2");
        home.findViewById(R.id.tvTypeOfWork).performClick();
        AppDriver.pick(home.getSupportFragmentManager(), "Stone Work");
        pickFromGallery(home, "D-1", "D-2");
        // Two thumbnails in llItemPhotos confirm that both picks reached the form before it is
        // saved.
        AppDriver.waitFor(() -> ((LinearLayout) home.findViewById(R.id.llItemPhotos)).getChildCount() == 2);
        save(home);

        // Index 0 is safe because this newly registered company has only this one product.
        JSONObject stored = listed(home).getJSONObject(0);
        assertEquals("Zari Saree", stored.getString("ProductName"));
        JSONArray storedImages = stored.getJSONArray("ItemImageListing");
        assertEquals(2, storedImages.length());
        assertEquals("D-1", storedImages.getJSONObject(0).getString("DesignNo"));

        // Opening the page again reloads its list after the form has closed.
        showPortfolio(home);
        AppDriver.waitFor(() -> products(home).getChildCount() == 1);
        ViewGroup row = (ViewGroup) products(home).getChildAt(0);
        String shown = AppDriver.texts(row);
        // The row must show the design count as " - 2" and both design numbers somewhere in its
        // texts; the joined text is the failure message.
        assertTrue(shown, shown.contains("Zari Saree") && shown.contains(" - 2") && shown.contains("D-1") && shown.contains("D-2"));

        ((ViewGroup) row.findViewById(R.id.llImage)).getChildAt(1).performClick();
        AppDriver.waitFor(() -> find(home.getSupportFragmentManager(), ImagePreviewDialogFragment.class) != null);
        ImagePreviewDialogFragment preview = find(home.getSupportFragmentManager(), ImagePreviewDialogFragment.class);
        assertEquals(2, ((ExtendedViewPager) preview.getView().findViewById(R.id.vpImages)).getAdapter().getCount());
        assertEquals("D-2  (2/2)", ((TextView) preview.getView().findViewById(R.id.tvDesignNo)).getText().toString());
        assertNull("one success message for the whole upload", home.getSupportFragmentManager().findFragmentByTag("success_dialog"));
    }

    @Test
    public void anEditedProductIsListedUnderItsNewName() throws Exception {
        // The product is created directly through AppDriver with the session token, so only the
        // edit goes through the UI.
        SwipableHomeActivity home = AppDriver.signIn(registered("9822000012"), "secret");
        AppDriver.addProduct(UTILS.getSessionToken(home), "Plain Suit", CONSTANTS.AttributeId_Type_Of_Work, "162", true);
        showPortfolio(home);
        AppDriver.waitFor(() -> products(home).getChildCount() == 1);
        products(home).getChildAt(0).findViewById(R.id.ivEdit).performClick();
        // The form counts as loaded only once etItemName holds the stored name; typing before that
        // could be overwritten when the values load.
        AppDriver.waitFor(() -> home.findViewById(R.id.etItemName) != null
                && ((EditText) home.findViewById(R.id.etItemName)).getText().toString().equals("Plain Suit"));
        AppDriver.type(home.getWindow().getDecorView(), R.id.etItemName, "Printed Suit");
        AppDriver.type(home.getWindow().getDecorView(), R.id.etNoOfDesign, "6");
        save(home);

        assertEquals("Printed Suit", listed(home).getJSONObject(0).getString("ProductName"));
        showPortfolio(home);
        AppDriver.waitFor(() -> products(home).getChildCount() == 1);
        assertEquals("Printed Suit", ((TextView) products(home).getChildAt(0).findViewById(R.id.tvItemName)).getText().toString());
    }

    @Test
    public void aDeletedProductLeavesTheList() throws Exception {
        SwipableHomeActivity home = AppDriver.signIn(registered("9822000013"), "secret");
        AppDriver.addProduct(UTILS.getSessionToken(home), "Old Stock", CONSTANTS.AttributeId_Type_Of_Work, "162", true);
        showPortfolio(home);
        AppDriver.waitFor(() -> products(home).getChildCount() == 1);
        // Delete asks first; the confirmation dialog may be a direct child fragment, which is why
        // dialog searches one level down.
        products(home).getChildAt(0).findViewById(R.id.ivDeleteProduct).performClick();
        AppDriver.waitFor(() -> dialog(home, "confirmation_dialog") != null);
        dialog(home, "confirmation_dialog").getDialog().findViewById(R.id.btnPositive).performClick();

        // The list must be empty in both places: no rows with the empty view shown, then an empty
        // server listing.
        AppDriver.waitFor(() -> products(home).getChildCount() == 0 && portfolio(home).findViewById(R.id.tvEmptyView).isShown());
        assertEquals(0, listed(home).length());
    }

    /**
     * Registers like openPortfolio but neither signs in nor opens the page, and returns the mobile
     * number so the caller can sign in with it.
     */
    private String registered(String mobile) throws Exception {
        company = AppDriver.registerCompany(13, "Portfolio " + mobile, mobile, mobile + "@item.test.example", "secret");
        return mobile;
    }
}
