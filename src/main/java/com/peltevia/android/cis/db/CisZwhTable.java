/*
 * Holds the SQLite schema for zwh rows and builds a CisZwh from one cursor row. The six text
 * columns are read as strings. The four coordinate columns are stored as real, read as floats and
 * paired into two GPoint values. Because parseCursor looks columns up by name, TABLE_COLUMNS can
 * list them in a different order than CREATE_TABLE, and it does.
 */
package com.peltevia.android.cis.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.peltevia.android.cis.model.CisZwh;
import com.peltevia.android.cis.model.GPoint;

public class CisZwhTable implements BaseColumns{
	private static final String TAG = "CisZwhTable";
	
	public static final String TABLE_NAME = "CisZwhTable"; //表名
	public static final String id = "id"; //ID
	public static final String zwh = "zwh"; //展位号
	public static final String name = "name"; //名称
	public static final String zgh = "zgh"; //负责人员工号
	public static final String orgid = "orgid"; //部门ID
	public static final String typeid = "typeid";
	public static final String fx = "fx"; //fx
	public static final String fy = "fy"; //fy
	public static final String tx = "tx"; //tx
	public static final String ty = "ty"; //ty

	public static final String[] TABLE_COLUMNS = new String[] {
		id,
		zwh, 
		fx,
		fy,
		tx,
		ty,
		name,
		zgh,
		orgid,
		typeid
	}; //表的所有字段
	
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
    		id + " text null, " + 
    		zwh + " text null, " + 
    		name + " text null, " + 
    		zgh + " text null, " + 
    		orgid + " text null, " + 
    		typeid + " text null, " + 
    		fx + " real null, " +  
    	    fy + " real null, " +  
    	    tx + " real null, " +     		
    	    ty + " real null " + 
    	    ")"; //创建表的SQL语句
	
	public static CisZwh parseCursor(Cursor cursor) {
		CisZwh model = null;
		if (cursor != null && cursor.getCount() != 0) {
			String idValue = cursor.getString(cursor.getColumnIndex(id));
			String zwhValue = cursor.getString(cursor.getColumnIndex(zwh));
			String nameValue = cursor.getString(cursor.getColumnIndex(name));
			String zghValue = cursor.getString(cursor.getColumnIndex(zgh));
			String orgidValue = cursor.getString(cursor.getColumnIndex(orgid));
			String typeidValue = cursor.getString(cursor.getColumnIndex(typeid));
			// Columns declared real are read with getFloat, which narrows SQLite's 8-byte value to
			// float precision.
			float fxValue = cursor.getFloat(cursor.getColumnIndex(fx));
			float fyValue = cursor.getFloat(cursor.getColumnIndex(fy));
			float txValue = cursor.getFloat(cursor.getColumnIndex(tx));
			float tyValue = cursor.getFloat(cursor.getColumnIndex(ty));
			
			// The constructor takes zgh before name, the reverse of the read order above. The
			// first point uses fx and fy, so fx 1.5 and fy 2.0 give (1.5, 2.0), and the second
			// point uses tx and ty.
			model = new CisZwh(idValue, zwhValue, zghValue, nameValue, orgidValue, typeidValue, new GPoint(fxValue, fyValue), new GPoint(txValue, tyValue));
		} else {
			Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
		}
		return model;
	}
}
