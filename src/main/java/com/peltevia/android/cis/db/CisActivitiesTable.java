/*
 * Describes the SQLite table for activities: one constant per column name, the column list, the
 * CREATE statement and `parseCursor`, which copies the cursor's current row into a
 * `CisActivities`. Every column is nullable text.
 */
package com.peltevia.android.cis.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.peltevia.android.cis.model.CisActivities;

public class CisActivitiesTable implements BaseColumns {
	
	private static final String TAG = "CisActivitiesTable";
	public static final String TABLE_NAME = "CisActivitiesTable";
	
	public static final String id = "id";
	public static final String parentid = "parentid";
	public static final String hdname = "hdname";
	public static final String hdaddress = "hdaddress";
	public static final String hdkssj = "hdkssj";
	public static final String hdjssj = "hdjssj";
	public static final String utime = "utime";	
	public static final String ctime = "ctime";	
	
	public static final String zbdw = "zbdw";
	public static final String hdcylb = "hdcylb";
	public static final String typename = "typename";
	public static final String url = "url";
	
	/**
	 * Projection for queries on this table. It holds the same twelve names as `CREATE_TABLE`, but
	 * in a different order.
	 */
	public static final String[] TABLE_COLUMNS = {
		id, parentid, hdname, hdaddress, hdkssj, hdjssj,
		utime, ctime, zbdw, hdcylb, typename, url
	};	
	
	/**
	 * Written as one literal rather than built from the constants, so renaming a constant does not
	 * change this SQL. `ctime` is last here, unlike in `TABLE_COLUMNS`, which is harmless because
	 * reads look columns up by name.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE CisActivitiesTable (id text null, parentid text null, hdname text null, hdaddress text null, hdkssj text null, hdjssj text null, utime text null, zbdw text null, hdcylb text null, typename text null, url text null, ctime text null)";
	
	/**
	 * Reads the row the cursor is already positioned on; the caller must move the cursor first. A
	 * null or zero-row cursor logs a warning and returns null instead of an object.
	 */
	public static CisActivities parseCursor(Cursor cursor) {
		
		CisActivities act = null;
		if (null == cursor || cursor.getCount() == 0) {
			Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
		} else {
			act = new CisActivities();
			// Each field is located with `getColumnIndex`, so the query only has to include these
			// columns, in any order.
			act.setId(cursor.getString(cursor.getColumnIndex(id)));
			act.setParentid(cursor.getString(cursor.getColumnIndex(parentid)));
			act.setHdname(cursor.getString(cursor.getColumnIndex(hdname)));
			act.setHdaddress(cursor.getString(cursor.getColumnIndex(hdaddress)));
			act.setHdkssj(cursor.getString(cursor.getColumnIndex(hdkssj)));
			act.setHdjssj(cursor.getString(cursor.getColumnIndex(hdjssj)));
			act.setUtime(cursor.getString(cursor.getColumnIndex(utime)));
			act.setCtime(cursor.getString(cursor.getColumnIndex(ctime)));			
			act.setZbdw(cursor.getString(cursor.getColumnIndex(zbdw)));
			act.setHdcylb(cursor.getString(cursor.getColumnIndex(hdcylb)));
			act.setTypename(cursor.getString(cursor.getColumnIndex(typename)));
			act.setUrl(cursor.getString(cursor.getColumnIndex(url)));
		}
		return act;
	}		
}
