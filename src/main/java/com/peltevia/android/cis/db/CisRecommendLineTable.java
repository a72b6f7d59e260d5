/*
 * Defines the SQLite table of recommended lines and converts one cursor row into a
 * CisRecommendLine. The SQL table name comes from TABLE_NAME, CisRecommendedLineTable, which
 * differs from this class's own name. SQL that names the table should use the constant.
 */
package com.peltevia.android.cis.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.peltevia.android.cis.model.CisRecommendLine;

public class CisRecommendLineTable implements BaseColumns {
	private static final String TAG = "CisRecommendedLineTable";
	
	public static final String TABLE_NAME = "CisRecommendedLineTable"; //表名
	public static final String id = "id"; //ID
	public static final String synced = "synced";
	public static final String utime = "utime";
	public static final String name = "name";
	public static final String ctime = "ctime";

	/**
	 * Lists the five column names in creation order, for use as a query projection.
	 */
	public static final String[] TABLE_COLUMNS = new String[] {
		id,
		synced,
		utime,
		name,
		ctime
	};
	
	//创建表的SQL语句
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
    		id + " text null, " + 
    		synced + " integer null, " + 
    		utime + " text null, " + 
    		name + " text null, " + 
    		ctime + " text null " + 
    	    ")"; 
	
	/**
	 * Fills a new model from the cursor's current row through setters, reading utime and ctime as
	 * plain text with no parsing. A null or empty cursor yields null.
	 */
	public static CisRecommendLine parseCursor(Cursor cursor) {
		CisRecommendLine model = null;
		if (cursor != null && cursor.getCount() != 0) {
			model = new CisRecommendLine();
			model.setId(cursor.getString(cursor.getColumnIndex(id)));
			model.setName(cursor.getString(cursor.getColumnIndex(name)));
			model.setUtime(cursor.getString(cursor.getColumnIndex(utime)));
			model.setCtime(cursor.getString(cursor.getColumnIndex(ctime)));
			model.setSynced(cursor.getInt(cursor.getColumnIndex(synced)));
		} else {
			Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
		}
		return model;
	}
}
