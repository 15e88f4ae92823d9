/*
 * Keeps a local SQLite copy of lookup lists in two tables: enumtype, seeded from a fixed list, and
 * enum, filled from rows the caller supplies, each with an id, type, parent and display value. The
 * nested ENUM_TYPE and ENUM helpers share one static SQLiteDatabase. openDb opens it, or the
 * getters open it lazily from the singleton made by getInstance, so getInstance must run before
 * any helper. Writers use a compiled INSERT OR REPLACE inside a transaction. Removal is either a
 * hard delete or clearing IsActive, and every read returns only active rows, sorted by value
 * without regard to case.
 */
package com.at.textileduniya.commons;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.at.textileduniya.models.AllDealsIn;
import com.at.textileduniya.models.AllWholesalerRetailersOnline;
import com.at.textileduniya.models.Category;
import com.at.textileduniya.models.EnumList;
import com.at.textileduniya.models.GetEnumType;
import com.at.textileduniya.models.IdValue;
import com.at.textileduniya.models.Packaging;

import java.util.ArrayList;
import java.util.List;

public class DbManager extends SQLiteOpenHelper {

	/**
	 * Singleton set by getInstance; the getters use it to reopen mDatabase when that is null.
	 */
	private static DbManager mDatabaseManager;
	/**
	 * Connection shared by every static helper; openDb sets it and closeDb nulls it. The insert,
	 * delete and deactivate helpers use it with no null check, so openDb must already have run.
	 */
	private static SQLiteDatabase mDatabase;

	private static final String DATABASE_NAME = "TextileDuniya.db";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Each constructor call overwrites it. insertorupdateEnumType_stmt uses it for preferences,
	 * and createDb passes it to getInstance.
	 */
	private static Context mContext;

	public static class ENUM_TYPE {

		public static final String TABLE_ENUM_TYPE = "enumtype";
		public static final String ENUM_TYPE_ID = "EnumTypeID";
		public static final String ENUM_TYPE_NAME = "EnumTypeName";
		public static final String ENUM_TYPE = "EnumType";
		public static final String IS_ACTIVE = "IsActive";

		public static final String QUERY_DELETE_TABLE_ENUM_TYPE = "DROP TABLE IF EXISTS "
				+ TABLE_ENUM_TYPE;
		/**
		 * EnumTypeID is the primary key, so a second insert with the same id replaces the row
		 * instead of adding one.
		 */
		public static final String QUERY_CREATE_TABLE_ENUM_TYPE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_ENUM_TYPE
				+ " ("
				+ ENUM_TYPE_ID
				+ " INTEGER PRIMARY KEY, "
				+ ENUM_TYPE_NAME
				+ " TEXT, " + ENUM_TYPE + " INTEGER, " + IS_ACTIVE + " INTEGER "
				+ " )";

		/*
		 * Inserting values in enumtype table using prepared statement and
		 * transaction for faster data entry
		 */
		public static void insertorupdateEnumType_stmt() {

			Log.d("DBM", "Insert Enum Type");

			// The seed rows come from the fixed list in setEnumType, not from any caller input.
			ArrayList<GetEnumType> mListEnumType = setEnumType();

			mDatabase.beginTransactionNonExclusive();
			try {

				// Compiled once and bound again for each row. INSERT OR REPLACE lets the seed run
				// again over existing ids instead of failing on the primary key.
				SQLiteStatement stmt = mDatabase
						.compileStatement("INSERT OR REPLACE INTO "
								+ DbManager.ENUM_TYPE.TABLE_ENUM_TYPE + " ( "
								+ DbManager.ENUM_TYPE.ENUM_TYPE_ID + ", "
								+ DbManager.ENUM_TYPE.ENUM_TYPE_NAME + ", " + DbManager.ENUM_TYPE.ENUM_TYPE + ", "
								+ DbManager.ENUM_TYPE.IS_ACTIVE + ") VALUES ( ?, ?, ?, ?)");

				try {
					for (int i = 0; i < mListEnumType.size(); i++) {

						stmt.bindLong(1, mListEnumType.get(i).getEnumTypeID());
						stmt.bindString(2, mListEnumType.get(i).getEnumTypeName());
						stmt.bindLong(3, mListEnumType.get(i).getEnumType());
						// Booleans are stored as 1 or 0, which is what the IsActive=1 filter of
						// the ENUM getters expects.
						stmt.bindLong(4, mListEnumType.get(i).isIsActive() ? 1 : 0);

						stmt.execute();
						// Clears the previous row's values before the next row is bound.
						stmt.clearBindings();
					}

					// The transaction commits only if this line is reached. If any row throws,
					// this is skipped, endTransaction in the finally rolls back every row, and the
					// preference below is not written.
					mDatabase.setTransactionSuccessful();
				} finally {
					stmt.close();
				}
			} finally {
				mDatabase.endTransaction();
			}

			// Reached only after a committed transaction. It records IsdbCreate as true through
			// PrefsManager, calling getPrefs, editPrefs, putBoolean and commitPrefs in that order.
			PrefsManager mPrefs = new PrefsManager();
			mPrefs.getPrefs(mContext);
			mPrefs.editPrefs();
			mPrefs.putBoolean("IsdbCreate", true);
			mPrefs.commitPrefs();
		}
	}

	public static class ENUM {

		/*****************************************************************************
		 * ***********************CREATE_TABLE_QUERY*******************************
		 ******************************************************************************************/

		public static final String ENUM_TYPE_ID = "EnumTypeID";
		public static final String ENUM_ID = "EnumID";
		public static final String PARENT_ID = "ParentID";
		public static final String ENUM_VALUE = "EnumValue";
		public static final String IS_ACTIVE = "IsActive";

		public static final String TABLE_ENUM = "enum";
		/**
		 * ParentID refers to another entry's EnumID; getEnum, getEnumFromParentId and
		 * getEnumIdFromValue filter on it. No foreign key is declared.
		 */
		public static final String QUERY_CREATE_TABLE_ENUM = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_ENUM
				+ " ("
				+ ENUM_ID
				+ " INTEGER PRIMARY KEY, "
				+ ENUM_TYPE_ID
				+ " INTEGER, " + PARENT_ID + " INTEGER, " + ENUM_VALUE
				+ " TEXT, " + IS_ACTIVE + " INTEGER " + " )";

		public static final String QUERY_DELETE_TABLE_ENUM = "DROP TABLE IF EXISTS "
				+ TABLE_ENUM;

		/**
		 * *************************************************************************
		 * *****************************INSERT *************************************
		 * *************************************************************************
		 * ************************
		 */

		/*
		 * Inserting values in enum table using prepared statement and
		 * transaction for faster data entry
		 */
		public static void insertorupdateEnum_stmt(List<EnumList> mListEnum) {

			Log.d("WebApi", "Insert Enum Type " + mListEnum.size());

			mDatabase.beginTransactionNonExclusive();
			try {

				SQLiteStatement stmt = mDatabase
						.compileStatement("INSERT OR REPLACE INTO "
								+ TABLE_ENUM
								+ " ("
								+ ENUM_ID
								+ ", "
								+ ENUM_TYPE_ID
								+ ", "
								+ PARENT_ID
								+ ", "
								+ ENUM_VALUE
								+ ", "
								+ IS_ACTIVE
								+ ") VALUES ( ?, ?, ?, ?, ?)");

				try {
					// An empty list still runs and commits an empty transaction.
					for (int i = 0; i < mListEnum.size(); i++) {

						stmt.bindLong(1, mListEnum.get(i).getEnumID());
						stmt.bindLong(2, mListEnum.get(i).getEnumTypeID());
						stmt.bindLong(3, mListEnum.get(i).getParentID());
						stmt.bindString(4, mListEnum.get(i).getEnumValue());
						stmt.bindLong(5, mListEnum.get(i).getIsActive() ? 1 : 0);

						stmt.execute();
						stmt.clearBindings();
					}
					mDatabase.setTransactionSuccessful();
				} finally {
					stmt.close();
				}
			} finally {
				mDatabase.endTransaction();
			}

		}

		/**
		 * Hard-deletes the rows whose EnumID is in a comma-separated id string. The ids are bound
		 * as parameters, not joined into the SQL. Example: "3, 7,9" gives ids 3, 7 and 9 and the
		 * clause IN (?,?,?).
		 */
		public static void deleteEnum(String mListEnum) {
			String[] ids = splitIds(mListEnum);
			String s = "delete from " + TABLE_ENUM + " where " + ENUM_ID
					+ " IN (" + placeholders(ids.length) + ")";
			mDatabase.execSQL(s, ids);
		}

		/**
		 * Soft delete: the rows stay but IsActive becomes 0. Every getter here requires
		 * IsActive=1, so none of them returns these rows, while an INSERT OR REPLACE with the same
		 * id can bring them back.
		 */
		public static void setInActiveEnum(String mListEnum) {
			String[] ids = splitIds(mListEnum);
			String s = "update " + TABLE_ENUM + " set " + IS_ACTIVE + " =0 "
					+ " where " + ENUM_ID + " IN (" + placeholders(ids.length) + ")";
			mDatabase.execSQL(s, ids);
		}

		/**
		 * Splits on commas and trims each piece, so spaces around the ids are not bound as part of
		 * the values.
		 */
		private static String[] splitIds(String ids) {
			String[] parts = ids.split(",");
			for (int i = 0; i < parts.length; i++) {
				parts[i] = parts[i].trim();
			}
			return parts;
		}

		/**
		 * Builds count question marks joined by commas, one per id; for example, 3 gives ?,?,?.
		 * The count must equal the length of the ids array passed to execSQL.
		 */
		private static String placeholders(int count) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < count; i++) {
				if (i > 0) {
					sb.append(",");
				}
				sb.append("?");
			}
			return sb.toString();
		}

		/**
		 * Returns the active entries of one type whose ParentID equals enum_id, as id and value
		 * pairs sorted by value without regard to case.
		 */
		public static ArrayList<IdValue> getEnum(int enum_type_id, int enum_id) {
			Cursor cursor = null;

			ArrayList<IdValue> mList = new ArrayList<IdValue>();
			String query = " SELECT * FROM " + TABLE_ENUM + " WHERE "
					+ ENUM_TYPE_ID + "=?" + " AND " + PARENT_ID + "=?" + " AND " + IS_ACTIVE+"=1  ORDER BY "+ENUM_VALUE+" COLLATE NOCASE ASC";

			String[] selectionArgs = new String[] {
					String.valueOf(enum_type_id), String.valueOf(enum_id) };

			// Reopens lazily after closeDb. This needs getInstance to have set mDatabaseManager
			// first, or the call throws NullPointerException.
			if (mDatabase == null) {
				mDatabase = mDatabaseManager.getWritableDatabase();
			}

			cursor = mDatabase.rawQuery(query, selectionArgs);
			// On a fresh cursor, moveToNext moves to the first row, so an empty result skips the
			// loop and returns an empty list.
			if (cursor.moveToNext()) {
				do {
					IdValue mBean = new IdValue(cursor.getInt(cursor
							.getColumnIndex(ENUM_ID)), cursor
							.getString(cursor.getColumnIndex(ENUM_VALUE)));

					mList.add(mBean);

				} while (cursor.moveToNext());
			}

			cursor.close();
			return mList;
		}

		/**
		 * Same as getEnum without the parent filter: every active entry of one type.
		 */
		public static ArrayList<IdValue> getEnumFromEnumId(int enum_type_id) {
			Cursor cursor = null;

			ArrayList<IdValue> mList = new ArrayList<IdValue>();
			String query = " SELECT * FROM " + TABLE_ENUM + " WHERE "
					+ ENUM_TYPE_ID + "=?" + " AND " + IS_ACTIVE+"=1  ORDER BY "+ENUM_VALUE+" COLLATE NOCASE ASC";

			String[] selectionArgs = new String[] { String
					.valueOf(enum_type_id) };

			if (mDatabase == null) {
				mDatabase = mDatabaseManager.getWritableDatabase();
			}

			cursor = mDatabase.rawQuery(query, selectionArgs);
			if (cursor.moveToNext()) {
				do {
					IdValue mBean = new IdValue(cursor.getInt(cursor
							.getColumnIndex(ENUM_ID)), cursor
							.getString(cursor.getColumnIndex(ENUM_VALUE)));

					mList.add(mBean);

				} while (cursor.moveToNext());
			}

			cursor.close();
			return mList;
		}
		/**
		 * Same query as getEnumFromEnumId, with each row mapped to an AllDealsIn.
		 */
		public static ArrayList<AllDealsIn> getAllDealsIn(int enum_type_id) {
			Cursor cursor = null;

			ArrayList<AllDealsIn> mList = new ArrayList<AllDealsIn>();
			String query = " SELECT * FROM " + TABLE_ENUM + " WHERE "
					+ ENUM_TYPE_ID + "=?" + " AND " + IS_ACTIVE+"=1  ORDER BY "+ENUM_VALUE+" COLLATE NOCASE ASC";

			String[] selectionArgs = new String[] { String
					.valueOf(enum_type_id) };

			if (mDatabase == null) {
				mDatabase = mDatabaseManager.getWritableDatabase();
			}

			cursor = mDatabase.rawQuery(query, selectionArgs);
			if (cursor.moveToNext()) {
				do {
					AllDealsIn mBean = new AllDealsIn(cursor
							.getInt(cursor.getColumnIndex(ENUM_ID)), cursor
							.getString(cursor.getColumnIndex(ENUM_VALUE)));

					mList.add(mBean);

				} while (cursor.moveToNext());
			}

			cursor.close();
			return mList;
		}

		public static ArrayList<AllDealsIn> getTypeOfItem(int enum_type_id) {
			Cursor cursor = null;

			ArrayList<AllDealsIn> mList = new ArrayList<AllDealsIn>();
			// Also leaves out the row whose EnumID equals CONSTANTS.EnumID_Others; that value is
			// joined into the SQL text, not bound.
			String query = " SELECT * FROM " + TABLE_ENUM + " WHERE "
					+ ENUM_TYPE_ID + "=?" + " AND " + IS_ACTIVE + "=1 AND "+ENUM_ID+"!="+CONSTANTS.EnumID_Others+" ORDER BY "+ENUM_VALUE+" COLLATE NOCASE ASC";

			String[] selectionArgs = new String[] { String
					.valueOf(enum_type_id)};

			if (mDatabase == null) {
				mDatabase = mDatabaseManager.getWritableDatabase();
			}

			cursor = mDatabase.rawQuery(query, selectionArgs);
			if (cursor.moveToNext()) {
				do {
					AllDealsIn mBean = new AllDealsIn(cursor
							.getInt(cursor.getColumnIndex(ENUM_ID)), cursor
							.getString(cursor.getColumnIndex(ENUM_VALUE)));

					mList.add(mBean);

				} while (cursor.moveToNext());
			}

			cursor.close();
			return mList;
		}

		/**
		 * The argument is compared with EnumTypeID, so the result is every active entry of that
		 * type.
		 */
		public static ArrayList<Category> getCategory(int enum_id) {
			Cursor cursor = null;

			ArrayList<Category> mList = new ArrayList<Category>();
			String query = " SELECT * FROM " + TABLE_ENUM + " WHERE "
					+ ENUM_TYPE_ID + "=?" + " AND " + IS_ACTIVE + "=1  ORDER BY "+ENUM_VALUE+" COLLATE NOCASE ASC";

			String[] selectionArgs = new String[] { String.valueOf(enum_id) };

			if (mDatabase == null) {
				mDatabase = mDatabaseManager.getWritableDatabase();
			}

			cursor = mDatabase.rawQuery(query, selectionArgs);
			if (cursor.moveToNext()) {
				do {
					Category mBean = new Category(cursor.getInt(cursor
							.getColumnIndex(ENUM_ID)), cursor.getString(cursor
							.getColumnIndex(ENUM_VALUE)));

					mList.add(mBean);

				} while (cursor.moveToNext());
			}

			cursor.close();
			return mList;
		}

		/**
		 * Active entries of one EnumTypeID, mapped to AllWholesalerRetailersOnline.
		 */
		public static ArrayList<AllWholesalerRetailersOnline> getAllWholesalerRetailersOnline(
				int enum_id) {
			Cursor cursor = null;

			ArrayList<AllWholesalerRetailersOnline> mList = new ArrayList<AllWholesalerRetailersOnline>();
			String query = " SELECT * FROM " + TABLE_ENUM + " WHERE "
					+ ENUM_TYPE_ID + "=?" + " AND " + IS_ACTIVE + "=1  ORDER BY "+ENUM_VALUE+" COLLATE NOCASE ASC";

			String[] selectionArgs = new String[] { String.valueOf(enum_id) };

			if (mDatabase == null) {
				mDatabase = mDatabaseManager.getWritableDatabase();
			}

			cursor = mDatabase.rawQuery(query, selectionArgs);
			if (cursor.moveToNext()) {
				do {
					AllWholesalerRetailersOnline mBean = new AllWholesalerRetailersOnline(
							cursor.getInt(cursor.getColumnIndex(ENUM_ID)),
							cursor.getString(cursor.getColumnIndex(ENUM_VALUE)));

					mList.add(mBean);

				} while (cursor.moveToNext());
			}

			cursor.close();
			return mList;
		}

		/**
		 * Active entries of one EnumTypeID, mapped to Packaging.
		 */
		public static ArrayList<Packaging> getPackagingType(int enum_id) {
			Cursor cursor = null;

			ArrayList<Packaging> mList = new ArrayList<Packaging>();
			String query = " SELECT * FROM " + TABLE_ENUM + " WHERE "
					+ ENUM_TYPE_ID + "=?" + " AND " + IS_ACTIVE + "=1  ORDER BY "+ENUM_VALUE+" COLLATE NOCASE ASC";

			String[] selectionArgs = new String[] { String.valueOf(enum_id) };

			if (mDatabase == null) {
				mDatabase = mDatabaseManager.getWritableDatabase();
			}

			cursor = mDatabase.rawQuery(query, selectionArgs);
			if (cursor.moveToNext()) {
				do {
					Packaging mBean = new Packaging(cursor.getInt(cursor
							.getColumnIndex(ENUM_ID)), cursor.getString(cursor
							.getColumnIndex(ENUM_VALUE)));

					mList.add(mBean);

				} while (cursor.moveToNext());
			}

			cursor.close();
			return mList;
		}

		/**
		 * Matches on ParentID only, so children of any type are returned.
		 */
		public static ArrayList<IdValue> getEnumFromParentId(int parent_id) {
			Cursor cursor = null;

			ArrayList<IdValue> mList = new ArrayList<IdValue>();
			String query = " SELECT * FROM " + TABLE_ENUM + " WHERE "
					+ PARENT_ID + "=?" + " AND " + IS_ACTIVE + "=1  ORDER BY "+ENUM_VALUE+" COLLATE NOCASE ASC";

			String[] selectionArgs = new String[] { String.valueOf(parent_id) };

			if (mDatabase == null) {
				mDatabase = mDatabaseManager.getWritableDatabase();
			}

			cursor = mDatabase.rawQuery(query, selectionArgs);
			if (cursor.moveToNext()) {
				do {
					IdValue mBean = new IdValue(cursor.getInt(cursor
							.getColumnIndex(ENUM_ID)), cursor.getString(cursor
							.getColumnIndex(ENUM_VALUE)));

					mList.add(mBean);

				} while (cursor.moveToNext());
			}

			cursor.close();
			return mList;
		}

		/**
		 * Finds an entry under a parent by exact, case-sensitive value and returns -1 when nothing
		 * matches. The loop overwrites mEnumId for each row, so if values repeat, the id of the
		 * last row read is returned.
		 */
		public static int getEnumIdFromValue(int parent_id, String value) {
			Cursor cursor = null;

			int mEnumId = -1;
			String query = " SELECT * FROM " + TABLE_ENUM + " WHERE "
					+ PARENT_ID + "=?" + " AND " + ENUM_VALUE + "=?" + " AND "
					+ IS_ACTIVE + "=1  ORDER BY "+ENUM_VALUE+" COLLATE NOCASE ASC";

			String[] selectionArgs = new String[] { String.valueOf(parent_id),
					value };

			if (mDatabase == null) {
				mDatabase = mDatabaseManager.getWritableDatabase();
			}

			cursor = mDatabase.rawQuery(query, selectionArgs);
			if (cursor.moveToNext()) {
				do {
					mEnumId = cursor.getInt(cursor.getColumnIndex(ENUM_ID));

				} while (cursor.moveToNext());
			}

			cursor.close();
			return mEnumId;
		}
	}

	/**
	 * Each construction replaces the static context.
	 */
	public DbManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	/**
	 * Get a singleton instance of database manager
	 */
	public synchronized static DbManager getInstance(Context context) {

		// Synchronized so that concurrent first calls create only one instance. Later calls ignore
		// their context and return that first instance.
		if (mDatabaseManager == null) {
			mDatabaseManager = new DbManager(context);
		}

		return mDatabaseManager;
	}

	/**
	 * SQLiteOpenHelper calls this when the database file is first created. It only makes the two
	 * tables, and enumtype stays empty until insertorupdateEnumType_stmt runs.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		createDb(db);
	}

	/**
	 * Any version change drops both tables and creates them again empty, which discards all cached
	 * lookup rows.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		clearDb(db);
	}

	/**
	 * Reopens the connection if it was closed, as well as if it was never opened.
	 */
	public synchronized void openDb() {
		if (mDatabase == null || !mDatabase.isOpen())
			mDatabase = this.getWritableDatabase();

	}

	/**
	 * Nulling the field lets openDb and the getters open it again later.
	 */
	public synchronized void closeDb() {
		if (mDatabase != null && mDatabase.isOpen()) {
			mDatabase.close();
			mDatabase = null;
		}
	}

	public void createDb(SQLiteDatabase db) {

		/******************** CREATE TABLE *******************/

		
		db.execSQL(ENUM_TYPE.QUERY_CREATE_TABLE_ENUM_TYPE);
		db.execSQL(ENUM.QUERY_CREATE_TABLE_ENUM);

		
		// The returned instance is not used; the call only creates the singleton if none exists
		// yet.
		DbManager.getInstance(mContext);

	}

	/**
	 * Drops and then creates, so the tables are left in place but empty.
	 */
	public void clearDb(SQLiteDatabase db) {

		db.execSQL(ENUM_TYPE.QUERY_DELETE_TABLE_ENUM_TYPE);
		db.execSQL(ENUM.QUERY_DELETE_TABLE_ENUM);
		
		createDb(db);
	}
	
	/**
	 * The same reset as clearDb, but on the shared connection. Any exception, for example when
	 * mDatabase was never opened, is printed and ignored.
	 */
	public void logout_user() {

		try{
			DbManager.mDatabase.execSQL(ENUM_TYPE.QUERY_DELETE_TABLE_ENUM_TYPE);
			DbManager.mDatabase.execSQL(ENUM.QUERY_DELETE_TABLE_ENUM);
			
			createDb(DbManager.mDatabase);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fixed seed of fourteen enum types, each with EnumType 0 and marked active. The ids are not
	 * contiguous: 11, 13 to 16 and 19 to 21 are absent.
	 */
	public static ArrayList<GetEnumType> setEnumType() {
		ArrayList<GetEnumType> mGetEnumType = new ArrayList<GetEnumType>();

		mGetEnumType.add(new GetEnumType(1, "Deals In", 0, true));
		mGetEnumType.add(new GetEnumType(2, "Agent Type", 0, true));
		mGetEnumType.add(new GetEnumType(3, "Company Type", 0, true));
		mGetEnumType.add(new GetEnumType(4, "Country", 0, true));
		mGetEnumType.add(new GetEnumType(5, "State", 0, true));
		mGetEnumType.add(new GetEnumType(6, "City", 0, true));
		mGetEnumType.add(new GetEnumType(7, "Market", 0, true));
		mGetEnumType.add(new GetEnumType(8, "CMS Types", 0, true));
		mGetEnumType.add(new GetEnumType(9, "Packaging Types", 0, true));
		mGetEnumType.add(new GetEnumType(10, "Category Types", 0, true));
		mGetEnumType.add(new GetEnumType(12, "Types of Fabrics", 0, true));
		mGetEnumType
				.add(new GetEnumType(17, "Types of Shirting Work", 0, true));
		mGetEnumType.add(new GetEnumType(18, "Item Associated Attributes", 0,
				true));
		mGetEnumType.add(new GetEnumType(22, "Type of Devices", 0, true));

		return mGetEnumType;
	}

}
