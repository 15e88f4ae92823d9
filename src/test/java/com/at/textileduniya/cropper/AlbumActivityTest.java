/*
 * Tests the album-to-image picking flow end to end, with MediaStoreProvider registered as the
 * media authority before each test. The activities' queries read the rows that picture() inserts
 * from real PNG files in a temporary folder. The test captures AlbumActivity's started-for-result
 * intent and builds EditImage from it. It then answers the naming dialog and feeds EditImage's
 * result back through receiveResult before tapping Done. The main looper is idled after each step,
 * so posted loading and dialog work has run before anything is asserted.
 */
package com.at.textileduniya.cropper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.at.textileduniya.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import devicestub.MediaStoreProvider;

/**
 * The gallery lists the albums of the pictures in the phone's media store (its query with the
 * GROUP BY in the selection, as written), and an image picked in an album comes back with its
 * design name through AlbumActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    /**
     * JUnit gives each test a fresh root and deletes it afterwards, so album folders never carry
     * over between tests.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void mediaStore() {
        // A new provider instance is made for each test, and its SQLite helper has no file name,
        // so the images table starts empty every time.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** A picture file in the folder album, added to the media store as the media scanner would. */
    private File picture(String album, String name, long modified) throws Exception {
        // The folder's name becomes the album, because the store takes the bucket display name
        // from the file's parent directory; "Camera" and "Designs" therefore form two albums.
        File folder = new File(dir.getRoot(), album);
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writing a real 8x8 PNG gives the file decodable image bytes rather than an empty
            // file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This must run before addPicture, because the store copies the modification time into
        // DATE_TAKEN (ms) and DATE_MODIFIED (seconds) at insert time; changing it later would
        // leave the row as it was.
        file.setLastModified(modified);
        MediaStoreProvider.addPicture(RuntimeEnvironment.getApplication().getContentResolver(), file);
        return file;
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted loads and fragment transactions
        // finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String cellText(GridView grid, int position, int id) {
        // getChildAt takes a visible child index, which matches the adapter position only while
        // the grid's first visible position is 0, as it is here.
        return ((TextView) grid.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void aPictureOfAnAlbumIsPickedWithItsDesignName() throws Exception {
        // The times are 1.0e12, 0.9e12 and 1.1e12 ms. Designs holds the newest picture, so it
        // sorts before Camera. Inside Camera, shirt.png (1.0e12) is newer than old.png, so it
        // becomes image cell 0.
        File shirt = picture("Camera", "shirt.png", 1_000_000_000_000L);
        picture("Camera", "old.png", 900_000_000_000L);
        picture("Designs", "saree.png", 1_100_000_000_000L);

        // TAG1 with an empty path list and the single kept name "Kept" sets up an item that
        // already has one image, and that name must head the returned names.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)
                .putExtra(Action.TAG, Action.TAG1)
                .putStringArrayListExtra("path", new ArrayList<String>())
                .putStringArrayListExtra("name", new ArrayList<>(Arrays.asList("Kept")));
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, start).setup().get();
        idle();
        GridView albums = (GridView) album.findViewById(R.id.gridAlbumGallery);
        // One cell per folder, the newest first.
        assertEquals(2, albums.getAdapter().getCount());
        assertEquals("Designs", cellText(albums, 0, R.id.tvAlbumName));
        assertEquals("Camera", cellText(albums, 1, R.id.tvAlbumName));

        // Tapping cell 1 picks Camera, and the activity opens EditImage for a result instead of
        // finishing.
        albums.performItemClick(albums.getChildAt(1), 1, 1);
        Intent open = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(EditImage.class.getName(), open.getComponent().getClassName());

        // Building EditImage from the captured intent carries exactly the extras AlbumActivity put
        // on it, as a real launch would.
        EditImage images = Robolectric.buildActivity(EditImage.class, open).setup().get();
        idle();
        GridView grid = (GridView) images.findViewById(R.id.gridGallery);
        // The album's pictures, the newest first.
        assertEquals(2, grid.getAdapter().getCount());
        // Cell 0 is shirt.png, the newest file in Camera; tapping it opens the dialog tagged
        // "attachment_name".
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
        DialogFragment dialog = (DialogFragment) images.getSupportFragmentManager().findFragmentByTag("attachment_name");
        ((EditText) dialog.getView().findViewById(R.id.etDesignNameNo)).setText("D-101");
        dialog.getView().findViewById(R.id.btnOk).performClick();
        idle();
        images.findViewById(R.id.btnDone).performClick();

        // Robolectric does not route EditImage's result back by itself. Passing the very intent
        // that was started lets the shadow find the request code AlbumActivity used.
        shadowOf(album).receiveResult(open, shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());
        album.findViewById(R.id.btnDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        Intent result = shadowOf(album).getResultIntent();
        // Only the tapped file returns, so old.png is absent. The names are the kept "Kept"
        // followed by the new "D-101".
        assertArrayEquals(new String[]{shirt.getAbsolutePath()}, result.getStringArrayExtra("all_path"));
        assertArrayEquals(new String[]{"Kept", "D-101"}, result.getStringArrayExtra("name"));
    }
}
