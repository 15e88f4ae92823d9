// Stand-in for the device's media store (the MediaStore images provider, authority "media"), which
// Robolectric lacks. Not part of the app: tests and the start example register it with
// Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY).
package devicestub;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;

import org.robolectric.Shadows;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;

/**
 * One SQLite table of images with just the columns the gallery reads. A query's selection goes to
 * SQLite as it arrives, inside "WHERE (…)", as the platform's provider did up to API 28. Pictures
 * are added from files, like the device's media scanner: insert a row with only DATA (the file's
 * path) and the album (bucket) and dates come from the file. A row inserted without DATA, as
 * MediaStore.Images.Media.insertImage does, gets a file under Pictures named after its display name,
 * which the caller then writes.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "images";
    private SQLiteOpenHelper helper;

    /** Adds the picture at file to the store, as the media scanner would; answers its row. */
    public static Uri addPicture(ContentResolver resolver, File file) {
        ContentValues values = new ContentValues();
        values.put(ImageColumns.DATA, file.getAbsolutePath());
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + ImageColumns._ID + " INTEGER PRIMARY KEY, "
                        + ImageColumns.DATA + " TEXT, "
                        + ImageColumns.BUCKET_ID + " INTEGER, " + ImageColumns.BUCKET_DISPLAY_NAME + " TEXT, "
                        + ImageColumns.DATE_TAKEN + " INTEGER, " + ImageColumns.DATE_MODIFIED + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLE);
        if (uri.getLastPathSegment().matches("\\d+")) builder.appendWhere(ImageColumns._ID + " = " + ContentUris.parseId(uri)); // one row's URI
        return builder.query(helper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (!values.containsKey(ImageColumns.DATA)) { // MediaStore.Images.Media.insertImage: the store names the file, the caller writes it
            row = new ContentValues();
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            pictures.mkdirs();
            File named = new File(pictures, values.getAsString(ImageColumns.DISPLAY_NAME) + ".jpg");
            for (int n = 1; named.exists(); n++) named = new File(pictures, values.getAsString(ImageColumns.DISPLAY_NAME) + " (" + n + ").jpg");
            row.put(ImageColumns.DATA, named.getPath());
        }
        File file = new File(row.getAsString(ImageColumns.DATA));
        File folder = file.getParentFile();
        // The platform's bucket id: the hash of the folder's path in lower case.
        if (!row.containsKey(ImageColumns.BUCKET_ID)) row.put(ImageColumns.BUCKET_ID, folder.getPath().toLowerCase().hashCode());
        if (!row.containsKey(ImageColumns.BUCKET_DISPLAY_NAME)) row.put(ImageColumns.BUCKET_DISPLAY_NAME, folder.getName());
        if (!row.containsKey(ImageColumns.DATE_TAKEN)) row.put(ImageColumns.DATE_TAKEN, file.lastModified());
        // DATE_MODIFIED is in seconds, DATE_TAKEN in milliseconds.
        if (!row.containsKey(ImageColumns.DATE_MODIFIED)) row.put(ImageColumns.DATE_MODIFIED, file.lastModified() / 1000);
        long id = helper.getWritableDatabase().insert(TABLE, null, row);
        Uri inserted = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        // The caller writes the new row's bytes through ContentResolver.openOutputStream. Robolectric's
        // resolver hands out the stream registered for the URI (a provider's file descriptor can't be
        // closed on Java 17 here).
        if (!values.containsKey(ImageColumns.DATA)) Shadows.shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(inserted, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        return inserted;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/image";
    }
}
