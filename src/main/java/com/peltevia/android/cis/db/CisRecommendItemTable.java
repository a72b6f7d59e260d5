/*
 * Describes the SQLite table of recommended items and copies one cursor row into a
 * CisRecommendItem through its setters. The column constants feed both CREATE_TABLE and
 * TABLE_COLUMNS, and parseCursor reads the same names. Adding a column therefore means touching
 * all three as well as the model's setters.
 */
package com.peltevia.android.cis.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.peltevia.android.cis.model.CisRecommendItem;

public class CisRecommendItemTable implements BaseColumns {
	private static final String TAG = "CisRecommendItemTable";
	
	public static final String TABLE_NAME = "CisRecommendItemTable"; //表名	
	
	public static final String linename = "linename";
	public static final String area = "area"; 
	public static final String lxczsid = "lxczsid";
	public static final String lineid = "lineid";
	public static final String zsname = "zsname";
	public static final String zwh = "zwh";
	public static final String sftz = "sftz";
	public static final String mj = "mj";
	public static final String synced = "synced";	
		
	public static final String[] TABLE_COLUMNS = new String[] {
		linename,
		area,
		lxczsid,
		lineid,
		zsname,
		zwh,
		sftz,
		mj,
		synced
	}; //表的所有字段
	
	/**
	 * Every column except synced is text, including mj, and synced alone is integer. No column is
	 * a key, so duplicate rows are accepted.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
    		linename + " text null, " + 
    		area + " text null, " + 
    		lxczsid + " text null, " + 
    		lineid + " text null, " + 
    		zsname + " text null, " + 
    		zwh + " text null, " + 
    		sftz + " text null, " +  
    	    mj + " text null, " +     		
    	    synced + " integer null " + 
    	    ")"; //创建表的SQL语句
	
	
	/**
	 * Builds an empty model first and fills it field by field from the cursor's current row, which
	 * the caller must already have positioned. A null or empty cursor returns null and logs a
	 * warning.
	 */
	public static CisRecommendItem parseCursor(Cursor cursor) {
		CisRecommendItem model = null;
		if (cursor != null && cursor.getCount() != 0) {
			model = new CisRecommendItem();
			model.setLinename(cursor.getString(cursor.getColumnIndex(linename)));
			model.setArea(cursor.getString(cursor.getColumnIndex(area)));
			model.setLxczsid(cursor.getString(cursor.getColumnIndex(lxczsid)));
			model.setLineid(cursor.getString(cursor.getColumnIndex(lineid)));			
			model.setZsname(cursor.getString(cursor.getColumnIndex(zsname)));
			model.setZwh(cursor.getString(cursor.getColumnIndex(zwh)));
			model.setSftz(cursor.getString(cursor.getColumnIndex(sftz)));

			model.setMj(cursor.getString(cursor.getColumnIndex(mj)));
			// On SQLite cursors, getInt returns 0 for a NULL synced value, so NULL reads the same
			// as 0.
			model.setSynced(cursor.getInt(cursor.getColumnIndex(synced)));
		} else {
			Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
		}
		return model;
	}
}
