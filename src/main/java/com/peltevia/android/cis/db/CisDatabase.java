/*
 * Wraps one SQLite database for the app. getInstance hands out a single process-wide object, and
 * init then copies a bundled database file from the app assets if the device has none. init also
 * creates each table the file lacks. After that, callers write through insert, update, clear and
 * delete methods and read back through query methods; the data covers exhibitors, activities,
 * booths, corridors, visitors, tour plans, recommended lines and the per-visitor follow, card and
 * tour records. Most insert methods take a SQLiteDatabase from the caller, so several writes can
 * share one handle, while the query methods open their own handle from the shared helper. The
 * record tables carry a synced integer that the list queries filter with synced <= ?.
 */
package com.peltevia.android.cis.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltevia.android.cis.model.CisActivities;
import com.peltevia.android.cis.model.CisAddCardRecord;
import com.peltevia.android.cis.model.CisConfig;
import com.peltevia.android.cis.model.CisCorrider;
import com.peltevia.android.cis.model.CisExhibitor;
import com.peltevia.android.cis.model.CisFocusRecord;
import com.peltevia.android.cis.model.CisRecommendItem;
import com.peltevia.android.cis.model.CisRecommendLine;
import com.peltevia.android.cis.model.CisTourPlan;
import com.peltevia.android.cis.model.CisTourRecord;
import com.peltevia.android.cis.model.CisVisitor;
import com.peltevia.android.cis.model.CisZwh;
import com.peltevia.android.cis.util.Log;
import com.peltevia.android.cis.util.Util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One object is held in the static instance field. The constructor only builds the helper, so no
 * file is opened until init or the first read or write.
 */
public class CisDatabase {
	/**
	 * Used both as the asset name that copyDataBase reads and as the file name under the app
	 * database directory, so the bundled asset must carry this exact name.
	 */
	private static final String DATABASE_NAME = "cis20151114.db";
	/**
	 * Passed to SQLiteOpenHelper; because onCreate and onUpgrade are empty, raising this number
	 * runs no migration, and tables are created by init instead.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Each method asks this helper for a handle instead of keeping one, so every call works on the
	 * connection the helper has cached.
	 */
	private DatabaseHelper mOpenHelper = null;
	/**
	 * Set by getInstance and cleared by close; being static, it makes every caller in the process
	 * share one helper.
	 */
	private static CisDatabase instance = null;

	private CisDatabase(Context context) {
		mOpenHelper = new DatabaseHelper(context);
	}

	/**
	 * Call before the tables are used: first the bundled file is copied if the device has none,
	 * then each table missing from that file is created. createDataBase rethrows a copy failure as
	 * an Error, which this catch does not handle, so such a failure ends init.
	 */
	public void init() {
		try {
			// COPY DATABASE
			mOpenHelper.createDataBase();
		} catch (IOException e) {
			Log.d("copy database failure");
			e.printStackTrace();
		}
		// Opened only after the copy step, so the helper works on the copied file and the table
		// checks below see the tables it already holds.
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();

		// Each CREATE runs only when sqlite_master lacks that table, so a repeat call to init
		// changes nothing and tables shipped in the asset keep their rows.
		if (!isTableExists(mDb, "CisExhibitorTable")) {
			// zg_index is the one integer column and the sort key used by
			// queryPageForExhibitorByName; every other exhibitor field is stored as text.
			mDb.execSQL("CREATE TABLE CisExhibitorTable (utime text null, memo text null, savecgjh text null, areaname text null, districtname text null, createdate text null, _row_num text null, countryid text null, id text null, provincename text null, insertorcreate text null, tradename text null, name text null, memo_en text null, countryname text null, address_en text null, shzt text null, qq text null, logo text null, tradeid text null, website text null, name_en text null, rownumm text null, barcode text null, provinceid text null, zwh text null, fathername_en text null, registerdate text null, address text null, districtid text null, levelname text null, lastAreaid text null, czzg text null, contact text null, phone text null, zg_index integer null )");
		}

		if (!isTableExists(mDb, "CisActivitiesTable")) {
			mDb.execSQL("CREATE TABLE CisActivitiesTable (id text null, parentid text null, hdname text null, hdaddress text null, hdkssj text null, hdjssj text null, utime text null, zbdw text null, hdcylb text null, typename text null, url text null, ctime text null)");
		}

		if (!isTableExists(mDb, "CisAddCardRecordTable")) {
			// The card, follow, unfollow and tour tables share one shape, a visitor id, an
			// exhibitor id and a synced flag, which the list queries compare with synced <= ?.
			mDb.execSQL("CREATE TABLE CisAddCardRecordTable (visitorId text null, exhibitorId text null, synced integer null )");
		}
		if (!isTableExists(mDb, "CisFocusRecordTable")) {
			mDb.execSQL("CREATE TABLE CisFocusRecordTable (visitorId text null, exhibitorId text null, synced integer null )");
		}
		// Holds the rows that insertDeleteFocusRecord writes with synced 0. These are kept apart
		// from the follow rows that deleteFocusRecordForExhibitorId removes from
		// CisFocusRecordTable.
		if (!isTableExists(mDb, "CisDeleteFocusRecordTable")) {
			mDb.execSQL("CREATE TABLE CisDeleteFocusRecordTable (visitorId text null, exhibitorId text null, synced integer null )");
		}
		if (!isTableExists(mDb, "CisTourRecordTable")) {
			// insertTourRecord writes only visitorId, exhibitorId and synced, so tourTime stays
			// null for rows it adds.
			mDb.execSQL("CREATE TABLE CisTourRecordTable (visitorId text null, exhibitorId text null, synced integer null, tourTime text null )");
		}
		if (!isTableExists(mDb, "CisVisitorTable")) {
			mDb.execSQL("CREATE TABLE CisVisitorTable (id text null, name text null, phone text null, email text null, company text null )");
		}

		if (!isTableExists(mDb, "CisZwhTable")) {
			// fx, fy, tx and ty are real here and are filled from the from and to points of each
			// CisZwh. zgh is what queryListForFwdByHallId matches, and orgid is what the exhibitor
			// booth lookups match.
			mDb.execSQL("CREATE TABLE CisZwhTable (id text null, zwh text null, name text null, zgh text null, orgid text null, typeid text null, fx real null, fy real null, tx real null, ty real null )");
		}
		if (!isTableExists(mDb, "CisCorriderTable")) {
			// Corridor coordinates are integers, unlike the real columns of CisZwhTable; id
			// receives the refId that queryListForCorriderByHallIdAndType compares with a hall id.
			mDb.execSQL("CREATE TABLE CisCorriderTable (id text null, type integer null, fx integer null, fy integer null, tx integer null, ty integer null )");
		}

		if (!isTableExists(mDb, "CisTourPlanTable")) {
			mDb.execSQL("CREATE TABLE CisTourPlanTable (exhibitorId text null, synced integer null, tourTime text null )");
		}
		if (!isTableExists(mDb, "CisRecommendedLineTable")) {
			mDb.execSQL("CREATE TABLE CisRecommendedLineTable (id text null, synced integer null, utime text null, name text null, ctime text null )");
		}
		if (!isTableExists(mDb, "CisRecommendItemTable")) {
			mDb.execSQL("CREATE TABLE CisRecommendItemTable (linename text null, area text null, lxczsid text null, lineid text null, zsname text null, zwh text null, sftz text null, mj text null, synced integer null )");
		}

		// getAvailable reads only the first row and setAvailable updates every row. Neither
		// inserts, so any row must already be present in the copied file.
		if (!isTableExists(mDb, "CisConfigTable")) {
			mDb.execSQL("CREATE TABLE CisConfigTable (available text null )");
		}

	}

	/**
	 * Synchronized so two threads cannot each build a helper; once an instance exists, the context
	 * given on later calls is ignored.
	 */
	public synchronized static CisDatabase getInstance(Context context) {
		if (instance == null) {
			Log.d("getInstance.");
			instance = new CisDatabase(context);
		}
		return instance;
	}

	/**
	 * Closes the helper and clears the static field, so the next getInstance builds a fresh
	 * helper; handles taken earlier from the helper are closed with it.
	 */
	public void close() {
		if (instance != null) {
			mOpenHelper.close();
			instance = null;
		}
	}

	/**
	 * Empties only CisExhibitorTable; booths, activities and all record tables keep their rows.
	 */
	public void clearData() {
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		mDb.execSQL("DELETE FROM CisExhibitorTable");
	}

	public void clearFocusRecord() {
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		mDb.execSQL("DELETE FROM CisFocusRecordTable");
	}

	public void clearDeleteFocusRecord() {
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		mDb.execSQL("DELETE FROM CisDeleteFocusRecordTable");
	}

	public void clearTourRecord() {
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		mDb.execSQL("DELETE FROM CisTourRecordTable");
	}

	public void clearAddCardRecord() {
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		mDb.execSQL("DELETE FROM CisAddCardRecordTable");
	}

	/**
	 * Runs on the caller's handle, so it can sit in the same transaction as insertTourPlan; unlike
	 * clearRecommendedLine it has no fallback and needs a non-null handle.
	 */
	public void clearTourPlan(SQLiteDatabase mDb) {
		mDb.execSQL("DELETE FROM CisTourPlanTable");
	}

	/**
	 * synced is not part of the condition, so every follow row for this visitor and exhibitor pair
	 * is removed, whether or not it was sent.
	 */
	public void deleteFocusRecordForExhibitorId(String visitorId, String exhibitorId) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String sql = "DELETE FROM CisFocusRecordTable WHERE visitorId = ? AND exhibitorId = ? ";
		db.execSQL(sql, new String[] { visitorId, exhibitorId });
	}

	/**
	 * 撤销该访客对该展商尚未上传的取消关注
	 */
	public void deleteDeleteFocusRecordForExhibitorId(String visitorId, String exhibitorId) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		db.delete("CisDeleteFocusRecordTable", "visitorId = ? AND exhibitorId = ?", new String[] { visitorId, exhibitorId });
	}

	public void clearActivities() {
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		mDb.execSQL("DELETE FROM CisActivitiesTable");
	}

	/**
	 * A null handle falls back to the helper's writable database, so callers outside a batch can
	 * pass null; clearRecommendedItem follows the same rule.
	 */
	public void clearRecommendedLine(SQLiteDatabase mDb) {
		if (mDb == null) {
			mDb = mOpenHelper.getWritableDatabase();
		}
		mDb.execSQL("DELETE FROM CisRecommendedLineTable");
	}

	public void clearRecommendedItem(SQLiteDatabase mDb) {
		if (mDb == null) {
			mDb = mOpenHelper.getWritableDatabase();
		}
		mDb.execSQL("DELETE FROM CisRecommendItemTable");
	}

	/**
	 * Static so init can test tables on the handle it just opened. The table name is bound as a
	 * parameter rather than joined into the SQL, and a null or closed handle reports the table as
	 * absent.
	 */
	public static boolean isTableExists(SQLiteDatabase db, String tableName) {
		if (null == tableName || null == db || !db.isOpen()) {
			return false;
		}
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] { "table", tableName });
		// COUNT(*) yields one row even when nothing matches, so the answer comes from the count
		// read below.
		if (!cursor.moveToFirst()) {
			return false;
		}
		int count = cursor.getInt(0);
		cursor.close();
		return count > 0;
	}

	/**
	 * Same check as the static overload, but on the helper's writable handle, which opens the
	 * database if it is not already open.
	 */
	public boolean isTableExists(String tableName) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		if (null == tableName || null == db || !db.isOpen()) {
			return false;
		}
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] { "table", tableName });
		if (!cursor.moveToFirst()) {
			return false;
		}
		int count = cursor.getInt(0);
		cursor.close();
		return count > 0;
	}

	/**
	 * Reads the column names from a full-table query. On an empty table the cursor has no first
	 * row, so the result is false even when the column is defined.
	 */
	public static boolean isColumnExists(SQLiteDatabase db, String tblName, String colName) {
		if (null == tblName || null == db || !db.isOpen()) {
			return false;
		}
		Cursor cursor = db.query(tblName, null, null, null, null, null, null);
		if (!cursor.moveToFirst()) {
			cursor.close();
			return false;
		}
		int index = cursor.getColumnIndex(colName);
		cursor.close();
		return index != -1;
	}

	/**
	 * colums is joined into the selection as a column name and must name a real column; only the
	 * where value is bound as an argument.
	 */
	public boolean isExists(String tablename, String colums, String where) {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		boolean r = false;
		Cursor cursor = mDb.query(tablename, new String[] { "_id" }, colums + "=? ", new String[] { where }, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			r = true;
		}
		cursor.close();
		return r;

	}

	/**
	 * 模糊查询 pageNo : 0为第一页。
	 */
	public List<CisExhibitor> queryPageForExhibitorByName(String name, int pageNo, int pageSize) {
		List<CisExhibitor> list = null;

		// Turns a page number into a row offset. With pageSize 20, pageNo 0 and pageNo 1 both give
		// OFFSET 0, and pageNo 3 gives OFFSET 40.
		if (pageNo > 0) {
			pageNo = (pageNo - 1) * pageSize;
		}

		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();

		String selection = "";
		String[] selectionArgs = null;

		// When Util.isNotBlank(name) is false the WHERE clause is left out and every exhibitor is
		// paged through. Otherwise name may appear anywhere in name, but only at the start of zwh:
		// searching A1 finds booth A12 but not BA1.
		if (Util.isNotBlank(name)) {
			selection = " WHERE name like ? OR zwh like ? ";
			selectionArgs = new String[] { "%" + name + "%", name + "%" };
		}
		String orderBy = "zg_index";
		// pageSize and the offset are ints joined into the SQL text; only the search terms are
		// bound as arguments.
		String limit = " LIMIT " + pageSize + " OFFSET " + pageNo;

		String sql = "SELECT * FROM CisExhibitorTable" + selection + " ORDER BY " + orderBy + limit;

		Cursor cursor = mDb.rawQuery(sql, selectionArgs);

		// No matching row gives null rather than an empty list, so callers must test for null; the
		// query methods that return lists below do the same.
		if (cursor != null && cursor.getCount() > 0) {
			CisExhibitor item = null;
			list = new ArrayList<CisExhibitor>();

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				item = CisExhibitorTable.parseCursor(cursor);
				list.add(item);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return list;
	}

	/**
	 * 模糊查询 pageNo : 0为第一页。
	 */

	public List<CisActivities> queryPageForActivitiesOrderByDate(String name, int pageNo, int pageSize) {
		List<CisActivities> list = null;
		if (pageNo > 0) {
			pageNo = (pageNo - 1) * pageSize;
		}

		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();

		String selection = "";
		String[] selectionArgs = null;

		// Only a null name skips the filter. Any other value is matched anywhere in hdname,
		// hdaddress, hdkssj or zbdw, each with its own copy of the pattern.
		if (name != null) {
			selection = " WHERE hdname like ? OR hdaddress like ? OR hdkssj like ? OR zbdw like ? ";
			selectionArgs = new String[] { "%" + name + "%", "%" + name + "%", "%" + name + "%", "%" + name + "%" };
		}

		// hdkssj is a text column, so rows come back in string order of that column.
		String orderBy = "hdkssj";
		String limit = " LIMIT " + pageSize + " OFFSET " + pageNo;

		String sql = "SELECT * FROM CisActivitiesTable" + selection + " ORDER BY " + orderBy + limit;

		Cursor cursor = mDb.rawQuery(sql, selectionArgs);

		if (cursor != null && cursor.getCount() > 0) {
			CisActivities item = null;
			list = new ArrayList<CisActivities>();

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				item = CisActivitiesTable.parseCursor(cursor);
				list.add(item);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return list;
	}

	public CisExhibitor queryExhibitorByLastUpdated() {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		CisExhibitor item = null;
		String selection = "";
		String[] selectionArgs = null;
		// utime is text, so DESC picks the greatest string; that matches time order only when
		// every utime is written in one fixed-width format.
		String orderBy = "utime";
		String limit = " LIMIT 1 ";
		// Returns the most recently updated row, or null on an empty table.
		String sql = "SELECT * FROM CisExhibitorTable" + selection + " ORDER BY " + orderBy + " DESC" + limit;
		Cursor cursor = mDb.rawQuery(sql, selectionArgs);
		if (cursor != null && cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				item = CisExhibitorTable.parseCursor(cursor);
			}

			cursor.close();
		}

		return item;
	}

	/**
	 * A non-blank visitorId filters on visitorId and ignores exhibitorId; otherwise the filter is
	 * on exhibitorId. Passing synced 0 matches rows with synced 0 or lower, while passing 1 also
	 * matches rows already set to 1.
	 */
	public List<CisFocusRecord> queryListForFocusRecordBySynced(String visitorId, String exhibitorId, int synced) {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		String selection = "";
		String[] selectionArgs = null;
		String idColumn = "exhibitorId";
		if (Util.isNotBlank(visitorId)) {
			idColumn = "visitorId";
			// Both branches build the same clause text; only the column name and the bound id
			// differ.
			selection = " WHERE " + idColumn + " = ? AND synced <= ? ";
			selectionArgs = new String[] { visitorId, String.valueOf(synced) };
		} else {
			selection = " WHERE " + idColumn + " = ? AND synced <= ? ";
			selectionArgs = new String[] { exhibitorId, String.valueOf(synced) };
		}
		String sql = "SELECT * FROM CisFocusRecordTable" + selection;

		Cursor cursor = mDb.rawQuery(sql, selectionArgs);

		if (cursor != null && cursor.getCount() > 0) {
			CisFocusRecord item = null;
			List<CisFocusRecord> list = new ArrayList<CisFocusRecord>();

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				item = CisFocusRecordTable.parseCursor(cursor);
				list.add(item);
				cursor.moveToNext();
			}

			cursor.close();
			return list;
		}
		return null;
	}

	/**
	 * Filters by visitorId alone; when it is blank, every row in CisDeleteFocusRecordTable is
	 * returned.
	 */
	public List<CisFocusRecord> queryListForDeleteFocusRecord(String visitorId, String exhibitorId, int synced) {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		String selection = "";
		String[] selectionArgs = null;
		if (Util.isNotBlank(visitorId)) {
			selection = " WHERE visitorId = ? ";
			selectionArgs = new String[] { visitorId };
		}
		String sql = "SELECT * FROM CisDeleteFocusRecordTable" + selection;

		Cursor cursor = mDb.rawQuery(sql, selectionArgs);

		if (cursor != null && cursor.getCount() > 0) {
			CisFocusRecord item = null;
			List<CisFocusRecord> list = new ArrayList<CisFocusRecord>();

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Parsed by CisDeleteFocusRecordTable but typed as CisFocusRecord, since both
				// tables share one row shape.
				item = CisDeleteFocusRecordTable.parseCursor(cursor);
				list.add(item);
				cursor.moveToNext();
			}

			cursor.close();
			return list;
		}
		return null;
	}

	/**
	 * Applies the same visitor-or-exhibitor selection and synced bound as
	 * queryListForFocusRecordBySynced, to the card records.
	 */
	public List<CisAddCardRecord> queryListForAddCardRecordBySynced(String visitorId, String exhibitorId, int synced) {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		String selection = "";
		String[] selectionArgs = null;
		String idColumn = "exhibitorId";
		if (Util.isNotBlank(visitorId)) {
			idColumn = "visitorId";
			selection = " WHERE " + idColumn + " = ? AND synced <= ? ";
			selectionArgs = new String[] { visitorId, String.valueOf(synced) };
		} else {
			selection = " WHERE " + idColumn + " = ? AND synced <= ? ";
			selectionArgs = new String[] { exhibitorId, String.valueOf(synced) };
		}
		String sql = "SELECT * FROM CisAddCardRecordTable" + selection;

		Cursor cursor = mDb.rawQuery(sql, selectionArgs);

		if (cursor != null && cursor.getCount() > 0) {
			CisAddCardRecord item = null;
			List<CisAddCardRecord> list = new ArrayList<CisAddCardRecord>();

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				item = CisAddCardRecordTable.parseCursor(cursor);
				list.add(item);
				cursor.moveToNext();
			}

			cursor.close();
			return list;
		}
		return null;
	}

	/**
	 * Same selection rule once more, here over CisTourRecordTable.
	 */
	public List<CisTourRecord> queryListForTourRecordBySynced(String visitorId, String exhibitorId, int synced) {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		String selection = "";
		String[] selectionArgs = null;
		String idColumn = "exhibitorId";
		if (Util.isNotBlank(visitorId)) {
			idColumn = "visitorId";
			selection = " WHERE " + idColumn + " = ? AND synced <= ? ";
			selectionArgs = new String[] { visitorId, String.valueOf(synced) };
		} else {
			selection = " WHERE " + idColumn + " = ? AND synced <= ? ";
			selectionArgs = new String[] { exhibitorId, String.valueOf(synced) };
		}
		String sql = "SELECT * FROM CisTourRecordTable" + selection;

		Cursor cursor = mDb.rawQuery(sql, selectionArgs);

		if (cursor != null && cursor.getCount() > 0) {
			CisTourRecord item = null;
			List<CisTourRecord> list = new ArrayList<CisTourRecord>();

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				item = CisTourRecordTable.parseCursor(cursor);
				list.add(item);
				cursor.moveToNext();
			}

			cursor.close();
			return list;
		}
		return null;
	}

	/**
	 * Tour plans carry no visitor id, so this returns every plan row whose synced value is at or
	 * below the argument.
	 */
	public List<CisTourPlan> queryListForTourPlanBySynced(int synced) {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		String selection = " WHERE synced <= ? ";
		String[] selectionArgs = new String[1];
		selectionArgs[0] = String.valueOf(synced);
		String sql = "SELECT * FROM CisTourPlanTable" + selection;

		Cursor cursor = mDb.rawQuery(sql, selectionArgs);

		if (cursor != null && cursor.getCount() > 0) {
			CisTourPlan item = null;
			List<CisTourPlan> list = new ArrayList<CisTourPlan>();

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				item = CisTourPlanTable.parseCursor(cursor);
				list.add(item);
				cursor.moveToNext();
			}

			cursor.close();
			return list;
		}
		return null;
	}

	/**
	 * insertTourPlan removes no earlier row for the same exhibitor, so several rows can match;
	 * only the first the cursor yields is returned.
	 */
	public CisTourPlan queryListForTourPlanByExhibitorId(String exhibitorId) {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		String selection = " WHERE exhibitorId = ? ";
		String[] selectionArgs = new String[1];
		selectionArgs[0] = exhibitorId;
		String sql = "SELECT * FROM CisTourPlanTable" + selection;

		Cursor cursor = mDb.rawQuery(sql, selectionArgs);

		CisTourPlan item = null;
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				item = CisTourPlanTable.parseCursor(cursor);
			}
			cursor.close();
		}
		return item;

	}

	/**
	 * 按展厅号查询展位（排除 typeid 为 001、002、003 的记录）
	 */

	public List<CisZwh> queryListForFwdByHallId(String hallId) {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		// Each typeid test is a != comparison on quoted text, and != is never true against NULL in
		// SQL, so rows whose typeid is null are left out too.
		String selection = " WHERE zgh = ? AND typeid != '001' AND typeid != '002' AND typeid != '003' ";
		String[] selectionArgs = new String[1];
		selectionArgs[0] = hallId;
		String sql = "SELECT * FROM CisZwhTable" + selection;

		Cursor cursor = mDb.rawQuery(sql, selectionArgs);

		if (cursor != null && cursor.getCount() > 0) {
			CisZwh item = null;
			List<CisZwh> list = new ArrayList<CisZwh>();

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				item = CisZwhTable.parseCursor(cursor);
				list.add(item);
				cursor.moveToNext();
			}

			cursor.close();
			return list;
		}
		return null;
	}

	/**
	 * Starts from a false condition so each id can be appended with OR. Three ids give WHERE 1=2
	 * OR orgid = ? OR orgid = ? OR orgid = ?, bound in array order. An empty array leaves only
	 * 1=2, which matches nothing, so the method returns null. Very long arrays can exceed SQLite's
	 * limit on bound parameters.
	 */
	public List<CisZwh> queryListForZwhByExhibitorIdList(String[] czsIds) {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		String selection = " WHERE 1=2 ";
		for (int i = 0; i < czsIds.length; i++) {
			selection += " OR orgid = ? ";
		}
		String sql = "SELECT * FROM CisZwhTable" + selection;

		Cursor cursor = mDb.rawQuery(sql, czsIds);

		if (cursor != null && cursor.getCount() > 0) {
			CisZwh item = null;
			List<CisZwh> list = new ArrayList<CisZwh>();

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				item = CisZwhTable.parseCursor(cursor);
				list.add(item);
				cursor.moveToNext();
			}

			cursor.close();
			return list;
		}
		return null;
	}

	/**
	 * Returns every stored line in the order the cursor yields them, with no sorting.
	 */
	public List<CisRecommendLine> queryListForRecommendLine() {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		String selection = "";
		String[] selectionArgs = null;
		String sql = "SELECT * FROM CisRecommendedLineTable" + selection;

		Cursor cursor = mDb.rawQuery(sql, selectionArgs);

		if (cursor != null && cursor.getCount() > 0) {
			CisRecommendLine item = null;
			List<CisRecommendLine> list = new ArrayList<CisRecommendLine>();

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				item = CisRecommendLineTable.parseCursor(cursor);
				list.add(item);
				cursor.moveToNext();
			}

			cursor.close();
			return list;
		}
		return null;
	}

	/**
	 * Items are tied to their line only through lineid; a line with no items gives null.
	 */
	public List<CisRecommendItem> queryListForRecommendItemByLineId(String lineId) {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		String selection = " WHERE lineid = ? ";
		String[] selectionArgs = new String[1];
		selectionArgs[0] = lineId;
		String sql = "SELECT * FROM CisRecommendItemTable" + selection;

		Cursor cursor = mDb.rawQuery(sql, selectionArgs);

		if (cursor != null && cursor.getCount() > 0) {
			CisRecommendItem item = null;
			List<CisRecommendItem> list = new ArrayList<CisRecommendItem>();

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				item = CisRecommendItemTable.parseCursor(cursor);
				list.add(item);
				cursor.moveToNext();
			}

			cursor.close();
			return list;
		}
		return null;
	}

	/**
	 * Uses the caller's handle so a bulk sync can reuse one connection. zg_index is not among the
	 * values written, so rows from here hold null in it, and SQLite sorts nulls first in the
	 * ascending order of queryPageForExhibitorByName.
	 */
	public long insertExhibitor(SQLiteDatabase mDb, CisExhibitor model) {
		Log.d("insertExhibitor");

		ContentValues args = new ContentValues();
		args.put("utime", model.getUtime());
		args.put("memo", model.getMemo());
		args.put("savecgjh", model.getSavecgjh());
		args.put("areaname", model.getAreaname());
		args.put("districtname", model.getDistrictname());
		args.put("createdate", model.getCreatedate());
		args.put("_row_num", model.get_row_num());
		args.put("countryid", model.getCountryid());
		args.put("id", model.getId());
		args.put("provincename", model.getProvincename());
		args.put("insertorcreate", model.getInsertorcreate());
		args.put("tradename", model.getTradename());
		args.put("name", model.getName());
		args.put("memo_en", model.getMemo_en());
		args.put("countryname", model.getCountryname());
		args.put("address_en", model.getAddress_en());
		args.put("shzt", model.getShzt());
		args.put("qq", model.getQq());
		args.put("logo", model.getLogo());
		args.put("tradeid", model.getTradeid());
		args.put("website", model.getWebsite());
		args.put("name_en", model.getName_en());
		args.put("rownumm", model.getRownumm());
		args.put("barcode", model.getBarcode());
		args.put("provinceid", model.getProvinceid());
		args.put("zwh", model.getZwh());
		args.put("fathername_en", model.getFathername_en());
		args.put("registerdate", model.getRegisterdate());
		args.put("address", model.getAddress());
		args.put("districtid", model.getDistrictid());
		args.put("levelname", model.getLevelname());
		args.put("lastAreaid", model.getLastAreaid());
		args.put("czzg", model.getCzzg());
		args.put("contact", model.getContact());
		args.put("phone", model.getPhone());

		// A re-sync replaces the stored row instead of adding a second one.
		mDb.delete("CisExhibitorTable", "id = ?", new String[] { model.getId() });
		// Returns the new rowid, or -1 when the insert fails, as SQLiteDatabase.insert does.
		return mDb.insert("CisExhibitorTable", null, args);
	}

	/**
	 * Unlike insertExhibitor there is no delete by id first, so storing the same activity twice
	 * leaves two rows unless clearActivities runs in between.
	 */
	public long insertActivities(SQLiteDatabase mDb, CisActivities model) {
		Log.d("insertActivities");

		ContentValues args = new ContentValues();
		args.put("id", model.getId());
		args.put("parentid", model.getParentid());
		args.put("hdname", model.getHdname());
		args.put("hdaddress", model.getHdaddress());
		args.put("hdkssj", model.getHdkssj());
		args.put("hdjssj", model.getHdjssj());
		args.put("utime", model.getUtime());
		args.put("zbdw", model.getZbdw());
		args.put("hdcylb", model.getHdcylb());
		args.put("typename", model.getTypename());
		args.put("url", model.getUrl());

		return mDb.insert("CisActivitiesTable", null, args);
	}

	/**
	 * refId is written into id, the column that queryListForCorriderByHallIdAndType compares with
	 * a hall id. The from and to points supply the four integer coordinates.
	 */
	public long insertCorrider(SQLiteDatabase mDb, CisCorrider model) {
		Log.d("insertCorrider");

		ContentValues args = new ContentValues();
		args.put("id", model.getRefId());
		args.put("type", model.getType());
		args.put("fx", model.getFrom().x);
		args.put("fy", model.getFrom().y);
		args.put("tx", model.getTo().x);
		args.put("ty", model.getTo().y);

		return mDb.insert("CisCorriderTable", null, args);
	}

	/**
	 * Coordinates are stored in the real columns. The existing row with the same refId is removed
	 * before the insert, so repeated syncs keep one row per id.
	 */
	public long insertZwh(SQLiteDatabase mDb, CisZwh model) {
		Log.d("insertZwh");

		ContentValues args = new ContentValues();
		args.put("id", model.getRefId());
		args.put("zwh", model.getZwh());
		args.put("fx", model.getFrom().x);
		args.put("fy", model.getFrom().y);
		args.put("tx", model.getTo().x);
		args.put("ty", model.getTo().y);
		args.put("name", model.getName());
		args.put("typeid", model.getTypeid());
		args.put("zgh", model.getZgh());
		args.put("orgid", model.getOrgid());

		// The delete must come before the insert; in the other order it would remove the row just
		// written.
		mDb.delete("CisZwhTable", "id = ?", new String[] { model.getRefId() });
		return mDb.insert("CisZwhTable", null, args);
	}

	/**
	 * Appends without removing an earlier line of the same id; clearRecommendedLine is the shown
	 * way to drop older lines before a reload.
	 */
	public long insertRecommendLine(SQLiteDatabase mDb, CisRecommendLine model) {
		Log.d("insertRecommendLine");

		ContentValues args = new ContentValues();
		args.put("id", model.getId());
		args.put("utime", model.getUtime());
		args.put("ctime", model.getCtime());
		args.put("name", model.getName());
		args.put("synced", model.getSynced());

		return mDb.insert("CisRecommendedLineTable", null, args);

	}

	/**
	 * Every item stores lineid, the key that queryListForRecommendItemByLineId later reads back
	 * by.
	 */
	public long insertRecommendItem(SQLiteDatabase mDb, CisRecommendItem model) {
		Log.d("insertRecommendLine");

		ContentValues args = new ContentValues();
		args.put("area", model.getArea());
		args.put("lineid", model.getLineid());
		args.put("linename", model.getLinename());
		args.put("lxczsid", model.getLxczsid());
		args.put("mj", model.getMj());
		args.put("sftz", model.getSftz());
		args.put("zsname", model.getZsname());
		args.put("zwh", model.getZwh());
		args.put("synced", model.getSynced());

		return mDb.insert("CisRecommendItemTable", null, args);
	}

	/**
	 * Adds a visitor without removing an earlier row of the same id, so queryVisitorById returns
	 * whichever matching row the cursor yields first.
	 */
	public long insertVisitor(SQLiteDatabase mDb, CisVisitor model) {
		Log.d("insertVisitor");
		ContentValues args = new ContentValues();
		args.put("id", model.getId());
		args.put("name", model.getName());
		args.put("phone", model.getPhone());
		args.put("email", model.getEmail());
		args.put("company", model.getCompany());
		return mDb.insert("CisVisitorTable", null, args);
	}

	/**
	 * synced is copied from the model, so the caller decides whether the new row counts as still
	 * to be sent by the synced <= ? queries.
	 */
	public long insertTourRecord(SQLiteDatabase mDb, CisTourRecord model) {
		Log.d("insertTourRecord");
		ContentValues args = new ContentValues();
		args.put("visitorId", model.getVisitorId());
		args.put("exhibitorId", model.getExhibitorId());
		args.put("synced", model.getSynced());
		return mDb.insert("CisTourRecordTable", null, args);
	}

	/**
	 * synced starts as the model's value; updateTourPlanForSynced later sets it to 1 on every plan
	 * row.
	 */
	public long insertTourPlan(SQLiteDatabase mDb, CisTourPlan model) {
		Log.d("insertTourPlan");
		ContentValues args = new ContentValues();
		args.put("exhibitorId", model.getExhibitorId());
		args.put("synced", model.getSynced());
		return mDb.insert("CisTourPlanTable", null, args);
	}

	/**
	 * The null where clause sets synced to 1 on all plan rows at once; the return value is the
	 * number of rows changed.
	 */
	public long updateTourPlanForSynced(SQLiteDatabase mDb) {
		Log.d("updateTourPlanForSynced");
		ContentValues args = new ContentValues();
		args.put("synced", 1);

		String whereClause = null;
		String[] whereArgs = null;
		return mDb.update("CisTourPlanTable", args, whereClause, whereArgs);
	}

	/**
	 * Appends a card row without checking for an existing pair; queryAddCardRecord returns the
	 * first match.
	 */
	public long insertAddCardRecord(SQLiteDatabase mDb, CisAddCardRecord model) {
		Log.d("insertAddCardRecord");
		ContentValues args = new ContentValues();
		args.put("visitorId", model.getVisitorId());
		args.put("exhibitorId", model.getExhibitorId());
		args.put("synced", model.getSynced());
		return mDb.insert("CisAddCardRecordTable", null, args);
	}

	/**
	 * Appends a follow row; an earlier row for the same pair is removed only through
	 * deleteFocusRecordForExhibitorId.
	 */
	public long insertFocusRecord(SQLiteDatabase mDb, CisFocusRecord model) {
		Log.d("insertFocusRecord");
		ContentValues args = new ContentValues();
		args.put("visitorId", model.getVisitorId());
		args.put("exhibitorId", model.getExhibitorId());
		args.put("synced", model.getSynced());
		return mDb.insert("CisFocusRecordTable", null, args);
	}

	/**
	 * Unlike the other record inserts it opens its own writable handle and always writes synced 0,
	 * whatever the model holds; deleteDeleteFocusRecordForExhibitorId removes such rows again.
	 */
	public long insertDeleteFocusRecord(CisFocusRecord model) {
		Log.d("insertDeleteFocusRecord");
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		ContentValues args = new ContentValues();
		args.put("visitorId", model.getVisitorId());
		args.put("exhibitorId", model.getExhibitorId());
		args.put("synced", 0);
		return mDb.insert("CisDeleteFocusRecordTable", null, args);
	}

	/**
	 * A null id drops the selection entirely, so the first row of the whole table is returned
	 * instead of null.
	 */
	public CisExhibitor queryExhibitorById(String id) {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		String selection = null;
		String[] selectionArgs = null;
		if (id != null) {
			selection = "id = ? ";
			selectionArgs = new String[] { id };
		}
		Cursor cursor = mDb.query("CisExhibitorTable", CisExhibitorTable.TABLE_COLUMNS, selection, selectionArgs, null, null, null);

		if (cursor != null && cursor.getCount() > 0) {
			CisExhibitor item = null;
			cursor.moveToFirst();
			item = CisExhibitorTable.parseCursor(cursor);
			cursor.close();
			return item;
		}
		return null;
	}

	/**
	 * The same null rule applies here: a null id returns the first visitor in the table.
	 */
	public CisVisitor queryVisitorById(String id) {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		String selection = null;
		String[] selectionArgs = null;
		if (id != null) {
			selection = "id = ? ";
			selectionArgs = new String[] { id };
		}
		Cursor cursor = mDb.query("CisVisitorTable", CisVisitorTable.TABLE_COLUMNS, selection, selectionArgs, null, null, null);

		if (cursor != null && cursor.getCount() > 0) {
			CisVisitor item = null;
			cursor.moveToFirst();
			item = CisVisitorTable.parseCursor(cursor);
			cursor.close();
			return item;
		}
		return null;
	}

	/**
	 * name must match exactly while booth is a prefix, so booth A1 matches zwh A1, A12 or A1-3.
	 */
	public CisExhibitor queryExhibitorByNameAndBooth(String name, String booth) {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		String selection = "name = ? AND zwh LIKE ? ";
		String[] selectionArgs = new String[] { name, booth + "%" };
		Cursor cursor = mDb.query("CisExhibitorTable", CisExhibitorTable.TABLE_COLUMNS, selection, selectionArgs, null, null, null);

		if (cursor != null && cursor.getCount() > 0) {
			CisExhibitor item = null;
			cursor.moveToFirst();
			item = CisExhibitorTable.parseCursor(cursor);
			cursor.close();
			return item;
		}
		return null;
	}

	/**
	 * If either id is null the selection is dropped, and the first follow row of any pair is
	 * returned.
	 */
	public CisFocusRecord queryFocusRecord(String visitorId, String exhibitorId) {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		String selection = null;
		String[] selectionArgs = null;
		if (visitorId != null && exhibitorId != null) {
			selection = "visitorId = ? AND exhibitorId = ? ";
			selectionArgs = new String[] { visitorId, exhibitorId };
		}
		Cursor cursor = mDb.query("CisFocusRecordTable", CisFocusRecordTable.TABLE_COLUMNS, selection, selectionArgs, null, null, null);

		if (cursor != null && cursor.getCount() > 0) {
			CisFocusRecord item = null;
			cursor.moveToFirst();
			item = CisFocusRecordTable.parseCursor(cursor);
			cursor.close();
			return item;
		}
		return null;
	}

	/**
	 * The same rule applies: a null visitorId or exhibitorId returns the first tour record of any
	 * pair.
	 */
	public CisTourRecord queryTourRecord(String visitorId, String exhibitorId) {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		String selection = null;
		String[] selectionArgs = null;
		if (visitorId != null && exhibitorId != null) {
			selection = "visitorId = ? AND exhibitorId = ? ";
			selectionArgs = new String[] { visitorId, exhibitorId };
		}
		Cursor cursor = mDb.query("CisTourRecordTable", CisTourRecordTable.TABLE_COLUMNS, selection, selectionArgs, null, null, null);

		if (cursor != null && cursor.getCount() > 0) {
			CisTourRecord item = null;
			cursor.moveToFirst();
			item = CisTourRecordTable.parseCursor(cursor);
			cursor.close();
			return item;
		}
		return null;
	}

	/**
	 * A null exhibitorId drops the filter and returns the first plan in the table.
	 */
	public CisTourPlan queryTourPlan(String exhibitorId) {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		String selection = null;
		String[] selectionArgs = null;
		if (exhibitorId != null) {
			selection = "exhibitorId = ? ";
			selectionArgs = new String[] { exhibitorId };
		}
		Cursor cursor = mDb.query("CisTourPlanTable", CisTourPlanTable.TABLE_COLUMNS, selection, selectionArgs, null, null, null);

		if (cursor != null && cursor.getCount() > 0) {
			CisTourPlan item = null;
			cursor.moveToFirst();
			item = CisTourPlanTable.parseCursor(cursor);
			cursor.close();
			return item;
		}
		return null;
	}

	/**
	 * With both ids present only that pair matches; a null in either one returns the first card
	 * record of any pair.
	 */
	public CisAddCardRecord queryAddCardRecord(String visitorId, String exhibitorId) {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		String selection = null;
		String[] selectionArgs = null;
		if (visitorId != null && exhibitorId != null) {
			selection = "visitorId = ? AND exhibitorId = ? ";
			selectionArgs = new String[] { visitorId, exhibitorId };
		}
		Cursor cursor = mDb.query("CisAddCardRecordTable", CisAddCardRecordTable.TABLE_COLUMNS, selection, selectionArgs, null, null, null);

		if (cursor != null && cursor.getCount() > 0) {
			CisAddCardRecord item = null;
			cursor.moveToFirst();
			item = CisAddCardRecordTable.parseCursor(cursor);
			cursor.close();
			return item;
		}
		return null;
	}

	/**
	 * Looks up by orgid alone and returns the first booth the cursor yields for that exhibitor.
	 */
	public CisZwh queryBoothByExhibitorIdAndZwh(String exhibitorId, String zwh) {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		String selection = " WHERE orgid = ? ";
		String[] selectionArgs = new String[1];
		selectionArgs[0] = exhibitorId;
		String sql = "SELECT * FROM CisZwhTable" + selection;

		Cursor cursor = mDb.rawQuery(sql, selectionArgs);

		if (cursor != null && cursor.moveToFirst()) {
			CisZwh item = CisZwhTable.parseCursor(cursor);
			cursor.close();
			return item;
		}
		return null;
	}

	/**
	 * zwh must match exactly here, unlike the prefix match in queryExhibitorByNameAndBooth.
	 */
	public CisZwh queryBoothByZwh(String zwh) {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		String selection = " WHERE zwh = ? ";
		String[] selectionArgs = new String[1];
		selectionArgs[0] = zwh;
		String sql = "SELECT * FROM CisZwhTable" + selection;

		Cursor cursor = mDb.rawQuery(sql, selectionArgs);

		if (cursor != null && cursor.moveToFirst()) {
			CisZwh item = CisZwhTable.parseCursor(cursor);
			cursor.close();
			return item;
		}
		cursor.close();
		return null;
	}

	/**
	 * type is bound as text, and because the column has integer affinity SQLite converts the
	 * argument, so the string 2 matches the stored integer 2.
	 */
	public List<CisCorrider> queryListForCorriderByHallIdAndType(String hallId, int type) {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		String selection = " WHERE id = ? AND type = ? ";
		String[] selectionArgs = new String[2];
		selectionArgs[0] = hallId;
		selectionArgs[1] = String.valueOf(type);
		String sql = "SELECT * FROM CisCorriderTable" + selection;

		Cursor cursor = mDb.rawQuery(sql, selectionArgs);

		if (cursor != null && cursor.getCount() > 0) {
			CisCorrider item = null;
			List<CisCorrider> list = new ArrayList<CisCorrider>();

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				item = CisCorriderTable.parseCursor(cursor);
				list.add(item);
				cursor.moveToNext();
			}

			cursor.close();
			return list;
		}
		return null;
	}

	/**
	 * Only the first config row is read; an empty table gives false.
	 */
	public boolean getAvailable() {
		SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
		String[] selectionArgs = null;
		String sql = "SELECT * FROM CisConfigTable";
		Cursor cursor = mDb.rawQuery(sql, selectionArgs);
		if (cursor != null && cursor.moveToFirst()) {
			CisConfig conf = CisConfigTable.parseCursor(cursor);
			return conf.isAvailable();
		}
		return false;
	}

	/**
	 * available is stored as the text true or false. With no where clause every row changes, and
	 * the result is the number of rows updated, which is 0 on an empty table.
	 */
	public int setAvailable(boolean available) {
		SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		ContentValues args = new ContentValues();
		args.put("available", String.valueOf(available));
		String whereClause = null;
		String[] whereArgs = null;
		return mDb.update("CisConfigTable", args, whereClause, whereArgs);
	}

	/**
	 * Lets callers obtain the shared handle and pass it to the methods that take a SQLiteDatabase,
	 * for example to run several inserts in one transaction.
	 */
	public SQLiteDatabase getWritableDatabase() {
		return mOpenHelper.getWritableDatabase();
	}

	public SQLiteDatabase getReadableDatabase() {
		return mOpenHelper.getReadableDatabase();
	}

	/**
	 * Opens the file named by DATABASE_NAME. Tables come from the copied asset or from
	 * CisDatabase.init, so the lifecycle callbacks below create nothing.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		/**
		 * Needed for the asset stream and the database path during the first-run copy.
		 */
		private Context myContext;

		public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
			this.myContext = context;
		}

		public DatabaseHelper(Context context) {
			this(context, DATABASE_NAME, DATABASE_VERSION);
		}

		public DatabaseHelper(Context context, String name, int version) {
			this(context, name, null, version);
		}

		/**
		 * Left empty, so a database the helper creates itself starts with no tables until init
		 * adds them.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		/**
		 * Called when the database needs to be upgraded.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

		/**
		 * Called when the database has been opened.
		 */
		@Override
		public void onOpen(SQLiteDatabase db) {
			Log.d("Open Database.");
			super.onOpen(db);
		}

		/**
		 * Replacing the base onDowngrade, which throws, lets a file with a higher stored version
		 * open unchanged with only a log line.
		 */
		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.d("Upgrade Database.");
		}

		/**
		 * Copies only when checkDataBase cannot open the file; an existing database, even an empty
		 * or older one, is kept as it is.
		 */
		public void createDataBase() throws IOException {
			boolean dbExist = checkDataBase();

			if (!dbExist) {
				// By calling this method an empty database will be created into
				// the default system path
				// of your application so we are going to be able to overwrite
				// that database with our database.
				this.getReadableDatabase();
				// Closed before the copy, so the next open reads the copied file.
				this.close();

				try {

					copyDataBase();

				} catch (IOException e) {

					e.printStackTrace();
					// Wrapped in an Error, so the IOException catch in init never sees a failed
					// copy.
					throw new Error("Error copying database");

				}
			}
		}

		/**
		 * Check if the database already exists to avoid re-copying the file
		 * each time you open the application.
		 * 
		 * @return true if it exists, false if it doesn't
		 */
		private boolean checkDataBase() {

			SQLiteDatabase checkDB = null;

			try {
				String myPath = myContext.getDatabasePath(DATABASE_NAME).getPath();
				// Opening read-only is the existence test: any failure, whether the file is
				// missing or SQLite cannot open it, counts as absent and leads to a fresh copy.
				checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

			} catch (Exception e) {

				// database does't exist yet.

			}

			if (checkDB != null) {

				// Closed at once; this probe handle is separate from the helper's own connection.
				checkDB.close();

			}

			return checkDB != null ? true : false;
		}

		/**
		 * Copies your database from your local assets-folder to the just
		 * created empty database in the system folder, from where it can be
		 * accessed and handled. This is done by transfering bytestream.
		 */
		private void copyDataBase() throws IOException {

			// Open your local db as the input stream
			InputStream myInput = myContext.getAssets().open(DATABASE_NAME);

			// Path to the just created empty db
			String outFileName = myContext.getDatabasePath(DATABASE_NAME).getPath();

			// Open the empty db as the output stream
			OutputStream myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at the end of the stream, which stops the loop. With this 1024-byte
			// buffer, a 3000-byte asset is written in pieces of 1024, 1024 and 952 bytes.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Close the streams
			myOutput.flush();
			// Flushed and closed so the whole file is on disk before init opens it through the
			// helper.
			myOutput.close();
			myInput.close();

		}

	}
}
