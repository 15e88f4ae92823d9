/*
 * Tests EditImage on its own, with FakeMedia answering its image query and the image loader
 * initialised beforehand. Multi-pick mode (TAG1 with path and name lists) is driven by tapping
 * cells and answering the naming dialog. A name already present is refused with a dialog tagged
 * "error_dialog". Single-pick mode (ACTION_PICK) returns on the first tap without naming. Results
 * are read from the shadow activity, since nothing receives them.
 */
package com.at.textileduniya.cropper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.at.textileduniya.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The gallery picker hands back the picked files with their design names, in the order the
 * item form reads them: names of kept images first, then one per picked file.
 */
@RunWith(RobolectricTestRunner.class)
public class EditImageTest {

    /**
     * Kept in the order FakeMedia returns them, so cell 0 is A and cell 1 is B.
     */
    private static final String A = "/sdcard/DCIM/a.jpg", B = "/sdcard/DCIM/b.jpg";

    /** MediaStore with two images in album 7. */
    public static class FakeMedia extends ContentProvider {
        /**
         * The URI, selection and sort order are ignored. Only the first selection argument counts,
         * compared as the string "7", so the screen must pass the bucket id as its first argument.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row carries one value, so the screen's projection must name a single column;
            // MatrixCursor.addRow rejects a row whose length differs from the column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            if ("7".equals(args[0])) {
                cursor.addRow(new Object[]{A});
                cursor.addRow(new Object[]{B});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // Registers FakeMedia under "media", the MediaStore authority, so the screen's image
        // queries reach it.
        Robolectric.buildContentProvider(FakeMedia.class).create("media");
        // AlbumActivity sets up the loader before it opens this screen.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapCell(GridView grid, int position) {
        // The position is shifted by the first visible position because getChildAt wants a visible
        // index; the position doubles as the item id.
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
        idle();
    }

    private static void answerName(EditImage activity, String name) {
        // A null here means the tap did not open the naming dialog, and the test fails at this
        // point rather than with a later NullPointerException.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("attachment_name");
        assertNotNull(dialog);
        ((EditText) dialog.getView().findViewById(R.id.etDesignNameNo)).setText(name);
        // Idling after OK lets any error dialog or dismissal be committed before the caller checks
        // for it.
        dialog.getView().findViewById(R.id.btnOk).performClick();
        idle();
    }

    @Test
    public void multiPickReturnsPathsWithUniqueNames() {
        // b.jpg was picked on an earlier visit as "B1"; "Old" names an image the item already has.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImage.class)
                .putExtra(Action.TAG, Action.TAG1)
                .putStringArrayListExtra("path", new ArrayList<>(Arrays.asList(B)))
                .putStringArrayListExtra("name", new ArrayList<>(Arrays.asList("Old", "B1")))
                .putExtra(Action.TOTAL_AVAILABLE_IMAGES, 18)
                .putExtra("bucketId", 7);
        // The screen starts with B already picked under the name "B1", behind the kept name "Old".
        EditImage activity = Robolectric.buildActivity(EditImage.class, intent).setup().get();
        idle();
        GridView grid = (GridView) activity.findViewById(R.id.gridGallery);
        // Both FakeMedia rows for bucket 7 are shown.
        assertEquals(2, grid.getAdapter().getCount());

        tapCell(grid, 0);
        answerName(activity, "Old");    // taken: refused, the dialog stays
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("error_dialog"));
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("error_dialog")).dismiss();
        // Dismissing the error leaves the naming dialog open, so the next answerName finds it
        // again.
        idle();
        answerName(activity, "A1");
        tapCell(grid, 1);               // un-picks b.jpg and drops its name

        // Done returns only the files still picked: B was dropped, so A alone remains. The names
        // are the kept "Old" followed by A's "A1", and "B1" is gone with B.
        activity.findViewById(R.id.btnDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertArrayEquals(new String[]{A}, result.getStringArrayExtra("all_path"));
        assertArrayEquals(new String[]{"Old", "A1"}, result.getStringArrayExtra("name"));
    }

    @Test
    public void singlePickReturnsTheTappedFile() {
        // ACTION_PICK without TAG or name lists selects single pick, and the bucket id still
        // drives the query.
        Intent intent = new Intent(Action.ACTION_PICK).setClass(RuntimeEnvironment.getApplication(), EditImage.class)
                .putExtra("bucketId", 7);
        EditImage activity = Robolectric.buildActivity(EditImage.class, intent).setup().get();
        idle();
        // Done is hidden because a tap returns at once.
        assertEquals(View.GONE, activity.findViewById(R.id.btnDone).getVisibility());

        // Tapping cell 1 finishes with B's path under "single_path", and no naming dialog appears.
        tapCell((GridView) activity.findViewById(R.id.gridGallery), 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(B, shadowOf(activity).getResultIntent().getStringExtra("single_path"));
    }
}
