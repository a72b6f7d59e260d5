/*
 * Describes the corridor table: each row holds an id, a type and the integer coordinates of a
 * start point and an end point. `parseCursor` packs the coordinates into two `GPoint` objects and
 * builds a `CisCorrider` from them.
 */
package com.peltevia.android.cis.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.peltevia.android.cis.model.CisCorrider;
import com.peltevia.android.cis.model.GPoint;

public class CisCorriderTable implements BaseColumns {
	
	private static final String TAG = "CisCorriderTable";
	public static final String TABLE_NAME = "CisCorriderTable";
	
	public static final String id = "id";
	public static final String type = "type";
	public static final String fx = "fx";
	public static final String fy = "fy";
	public static final String tx = "tx";
	public static final String ty = "ty";
	
	public static final String[] TABLE_COLUMNS = {
		id, type, fx, fy, tx, ty
	};	
	
	/**
	 * The id is text; the type and all four coordinates are integers.
	 */
	public static final String CREATE_TABLE = new StringBuilder()
		.append("CREATE TABLE ")
		.append(TABLE_NAME)
		.append(" (")
		.append(id)
		.append(" text null, ")
		.append(type)
		.append(" integer null, ")
		.append(fx)
		.append(" integer null, ")
		.append(fy)
		.append(" integer null, ")
		.append(tx)
		.append(" integer null, ")
		.append(ty)
		.append(" integer null ")
		.append(")")
		.toString();

	/**
	 * Reads the row the cursor currently points at; a null or empty cursor returns null after a
	 * warning.
	 */
	public static CisCorrider parseCursor(Cursor cursor) {
		CisCorrider cd = null;
		if (null == cursor || cursor.getCount() == 0) {
			Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
		} else {
			String refId = cursor.getString(cursor.getColumnIndex(id));
			int itype = cursor.getInt(cursor.getColumnIndex(type));
			int ifx = cursor.getInt(cursor.getColumnIndex(fx));
			int ify = cursor.getInt(cursor.getColumnIndex(fy));
			int itx = cursor.getInt(cursor.getColumnIndex(tx));
			int ity = cursor.getInt(cursor.getColumnIndex(ty));	
			// `(fx, fy)` becomes the first point and `(tx, ty)` the second, so swapping them
			// reverses the corridor's direction.
			cd = new CisCorrider(refId, itype, new GPoint(ifx, ify), new GPoint(itx, ity));
		}
		return cd;
	}		
}
