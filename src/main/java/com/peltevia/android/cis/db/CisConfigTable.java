/*
 * Describes a one-column configuration table and turns its row into a `CisConfig` whose
 * `available` flag is parsed from text.
 */
package com.peltevia.android.cis.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.peltevia.android.cis.model.CisConfig;

public class CisConfigTable implements BaseColumns {
	
	private static final String TAG = "CisConfigTable";
	public static final String TABLE_NAME = "CisConfigTable";
	public static final String available = "available";
	public static final String[] TABLE_COLUMNS = {
		available
	};
	
	/**
	 * `available` is stored as text, not as an integer flag.
	 */
	public static final String CREATE_TABLE = new StringBuilder()
		.append("CREATE TABLE ")
		.append(TABLE_NAME)
		.append(" (")
		.append(available)
		.append(" text null ")
		.append(")")
		.toString();

	/**
	 * Returns null for a null or empty cursor; otherwise it maps the current row.
	 */
	public static CisConfig parseCursor(Cursor cursor) {
		CisConfig conf = null;
		if (null == cursor || cursor.getCount() == 0) {
			Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
		} else {
			conf = new CisConfig();
			
			String strAvail = cursor.getString(cursor.getColumnIndex(available));        	
        	// Only the text "true" in any letter case gives true. For example, "TRUE" gives true,
        	// while "1", "yes" or a null value give false.
        	if ("true".equalsIgnoreCase(strAvail)) {
        		conf.setAvailable(true);
        	} else {
        		conf.setAvailable(false);
        	}
		}
		return conf;
	}	
}
