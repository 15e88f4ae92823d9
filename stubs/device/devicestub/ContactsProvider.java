// Stand-in for the device's contacts provider (ContactsContract, authority "com.android.contacts"), which
// Robolectric lacks. Not part of the app: tests and the start example register it with
// Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY).
package devicestub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

/**
 * Raw contacts and their data rows in SQLite, with just the columns the app writes and reads when it
 * saves the support contact: a raw contact's account, a data row's raw contact, contact, MIME type,
 * DATA1 (the name or the number) and DATA2 (the phone type). Each raw contact is a contact of its own
 * (the device would join raw contacts of one person into one contact); a contact's DISPLAY_NAME is
 * the DATA1 of its structured-name row. A data row keeps its CONTACT_ID, so updates may select on it
 * as on the device. Inserts and updates also arrive through applyBatch, which ContentProvider runs
 * operation by operation, back references included.
 */
public class ContactsProvider extends ContentProvider {
    private static final int CONTACTS = 1, RAW_CONTACTS = 2, DATA = 3;
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URIS.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
        URIS.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW_CONTACTS);
        URIS.addURI(ContactsContract.AUTHORITY, "data", DATA);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE raw_contacts (" + RawContacts._ID + " INTEGER PRIMARY KEY, "
                        + RawContacts.ACCOUNT_TYPE + " TEXT, " + RawContacts.ACCOUNT_NAME + " TEXT, "
                        + RawContacts.CONTACT_ID + " INTEGER)");
                db.execSQL("CREATE TABLE data (" + Data._ID + " INTEGER PRIMARY KEY, "
                        + Data.RAW_CONTACT_ID + " INTEGER, " + Data.CONTACT_ID + " INTEGER, "
                        + Data.MIMETYPE + " TEXT, " + Data.DATA1 + " TEXT, " + Data.DATA2 + " TEXT)");
                db.execSQL("CREATE VIEW contacts AS SELECT r." + RawContacts.CONTACT_ID + " AS " + Contacts._ID
                        + ", n." + StructuredName.DISPLAY_NAME + " AS " + Contacts.DISPLAY_NAME
                        + " FROM raw_contacts r LEFT JOIN data n ON n." + Data.RAW_CONTACT_ID + " = r." + RawContacts._ID
                        + " AND n." + Data.MIMETYPE + " = " + DatabaseUtils.sqlEscapeString(StructuredName.CONTENT_ITEM_TYPE));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (URIS.match(uri) == RAW_CONTACTS) {
            long id = db.insert("raw_contacts", null, values);
            ContentValues contact = new ContentValues();
            contact.put(RawContacts.CONTACT_ID, id);
            db.update("raw_contacts", contact, RawContacts._ID + " = ?", new String[]{String.valueOf(id)});
            return ContentUris.withAppendedId(RawContacts.CONTENT_URI, id);
        }
        ContentValues row = new ContentValues(values);
        try (Cursor raw = db.query("raw_contacts", new String[]{RawContacts.CONTACT_ID}, RawContacts._ID + " = ?",
                new String[]{values.getAsString(Data.RAW_CONTACT_ID)}, null, null, null)) {
            if (raw.moveToFirst()) row.put(Data.CONTACT_ID, raw.getLong(0));
        }
        return ContentUris.withAppendedId(Data.CONTENT_URI, db.insert(table(uri), null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static String table(Uri uri) {
        switch (URIS.match(uri)) {
            case CONTACTS:
                return "contacts";
            case RAW_CONTACTS:
                return "raw_contacts";
            case DATA:
                return "data";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }
}
