/*
 * Describes the table of add-card records, pairs of visitor and exhibitor ids with a `synced`
 * flag. It provides the column names, the CREATE statement and the mapping of one cursor row to a
 * `CisAddCardRecord`.
 */
package com.peltevia.android.cis.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.peltevia.android.cis.model.CisAddCardRecord;

public class CisAddCardRecordTable implements BaseColumns {
	
	private static final String TAG = "CisAddCardRecordTable";
	public static final String TABLE_NAME = "CisAddCardRecordTable";
	
	public static final String visitorId = "visitorId";
	public static final String exhibitorId = "exhibitorId";
	public static final String synced = "synced";
	
	public static final String[] TABLE_COLUMNS = {
		visitorId, exhibitorId, synced
	};
	
	/**
	 * Built from the constants so the SQL and the column names cannot diverge. The ids are text
	 * and `synced` is an integer.
	 */
	public static final String CREATE_TABLE = new StringBuilder()
		.append("CREATE TABLE ")
		.append(TABLE_NAME)
		.append(" (")
		.append(visitorId)
		.append(" text null, ")
		.append(exhibitorId)
		.append(" text null, ")
		.append(synced)
		.append(" integer null ")
		.append(")")
		.toString();

	/**
	 * Maps the cursor's current row; the caller positions it first. A null or empty cursor gives
	 * null after a warning.
	 */
	public static CisAddCardRecord parseCursor(Cursor cursor) {
		CisAddCardRecord r = null;
		if (null == cursor || cursor.getCount() == 0) {
			Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
		} else {
			r = new CisAddCardRecord();
			r.setVisitorId(cursor.getString(cursor.getColumnIndex(visitorId)));
			r.setExhibitorId(cursor.getString(cursor.getColumnIndex(exhibitorId)));
			r.setSynced(cursor.getInt(cursor.getColumnIndex(synced)));
		}
		return r;
	}	
}
