/*
 * Describes the table of focus records queued for deletion, pairs of visitor and exhibitor ids
 * with a `synced` flag. Its rows map to the same `CisFocusRecord` type as the focus record table,
 * whose layout it copies.
 */
package com.peltevia.android.cis.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.peltevia.android.cis.model.CisFocusRecord;

public class CisDeleteFocusRecordTable implements BaseColumns {
	
	private static final String TAG = "CisDeleteFocusRecordTable";
	public static final String TABLE_NAME = "CisDeleteFocusRecordTable";
	
	public static final String visitorId = "visitorId";
	public static final String exhibitorId = "exhibitorId";
	public static final String synced = "synced";
	
	public static final String[] TABLE_COLUMNS = {
		visitorId, exhibitorId, synced
	};
	
	/**
	 * Same three columns and types as `CisFocusRecordTable`, so one model type can describe rows
	 * from either table.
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
	 * Maps the cursor's current row to a `CisFocusRecord`, or returns null after a warning when
	 * the cursor is null or empty.
	 */
	public static CisFocusRecord parseCursor(Cursor cursor) {
		CisFocusRecord r = null;
		if (null == cursor || cursor.getCount() == 0) {
			Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
		} else {
			r = new CisFocusRecord();
			r.setVisitorId(cursor.getString(cursor.getColumnIndex(visitorId)));
			r.setExhibitorId(cursor.getString(cursor.getColumnIndex(exhibitorId)));
			r.setSynced(cursor.getInt(cursor.getColumnIndex(synced)));
		}
		return r;
	}	
}
