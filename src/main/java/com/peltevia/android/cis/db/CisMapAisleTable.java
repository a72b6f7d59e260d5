/*
 * Defines the SQLite schema for map aisle rows and turns one cursor row into a CisMapAisle.
 * CREATE_TABLE, TABLE_COLUMNS and parseCursor all use the same eight column-name constants. A
 * query meant for parseCursor should therefore project these names, and a renamed column changes
 * all three together.
 */
package com.peltevia.android.cis.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.peltevia.android.cis.model.CisMapAisle;
import com.peltevia.android.cis.model.GPoint;

public class CisMapAisleTable implements BaseColumns{
	private static final String TAG = "CisMapAisleTable";
	
	public static final String TABLE_NAME = "CisMapAisleTable"; //表名
	public static final String id = "id"; //ID
	public static final String zgh = "zgh"; //员工号
	public static final String name = "name"; //名称
	public static final String type = "type"; //类型
	public static final String fx = "fx"; //fx
	public static final String fy = "fy"; //fy
	public static final String tx = "tx"; //tx
	public static final String ty = "ty"; //ty

	public static final String[] TABLE_COLUMNS = new String[] {
		id,
		zgh, 
		name,
		type,
		fx,
		fy,
		tx,
		ty
	}; //表的所有字段
	
	/**
	 * Every column is nullable and there is no key, so the schema itself allows several rows with
	 * the same id.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
    		id + " text null, " + 
    		zgh + " text null, " + 
    		name + " text null, " + 
    		type + " integer null, " + 
    		fx + " integer null, " + 
    	    fy + " integer null, " +  
    	    tx + " integer null, " +     		
    	    ty + " integer null " + 
    	    ")"; //创建表的SQL语句
	
	/**
	 * Reads only the cursor's current row and never moves the cursor, so the caller must first
	 * move it onto a row. A null or empty cursor gives null and logs a warning.
	 */
	public static CisMapAisle parseCursor(Cursor cursor) {
		CisMapAisle model = null;
		if (cursor != null && cursor.getCount() != 0) {
			String idValue = cursor.getString(cursor.getColumnIndex(id));
			String zghValue = cursor.getString(cursor.getColumnIndex(zgh));
			String nameValue = cursor.getString(cursor.getColumnIndex(name));
			// On SQLite cursors, getInt returns 0 for a NULL value, so a missing type or
			// coordinate reads as 0.
			int typeValue = cursor.getInt(cursor.getColumnIndex(type));
			int fxValue = cursor.getInt(cursor.getColumnIndex(fx));
			int fyValue = cursor.getInt(cursor.getColumnIndex(fy));
			int txValue = cursor.getInt(cursor.getColumnIndex(tx));
			int tyValue = cursor.getInt(cursor.getColumnIndex(ty));
			
			// The first GPoint takes fx and fy and the second takes tx and ty; a row with fx 3, fy
			// 4, tx 9, ty 4 yields points (3,4) and (9,4).
			model = new CisMapAisle(idValue, zghValue, nameValue, typeValue, 
				new GPoint(fxValue, fyValue), new GPoint(txValue, tyValue));
		} else {
			Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
		}
		return model;
	}
}
