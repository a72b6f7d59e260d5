/*
 * Holds the SQLite schema for map node rows and maps one cursor row into a CisMapNode.
 * CREATE_TABLE, TABLE_COLUMNS and parseCursor share the six column-name constants, which keeps
 * table creation, projection and parsing in step.
 */
package com.peltevia.android.cis.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.peltevia.android.cis.model.CisMapNode;
import com.peltevia.android.cis.model.GPoint;

public class CisMapNodeTable implements BaseColumns{
	private static final String TAG = "CisMapNodeTable";
	
	public static final String TABLE_NAME = "CisMapNodeTable"; //表名	
	public static final String seq = "seq";
	public static final String zgh = "zgh";
	public static final String x_aisle = "x_aisle";
	public static final String y_aisle = "y_aisle";
	public static final String x = "x";
	public static final String y = "y";
	
	public static final String[] TABLE_COLUMNS = new String[] {
		seq,
		zgh,
		x_aisle,
		y_aisle,
		x,
		y
	}; //表的所有字段
	
	//创建表的SQL语句
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
    		seq + " integer null, " +
    		zgh + " text null, " +
    		x_aisle + " text null, " +    		
    	    y_aisle + " text null, " +    	    
    	    x + " integer null, " + 
    	    y + " integer null " + 
    	    ")"; 
	
	/**
	 * Looks each column up by name, so any projection order works. A projection that lacks one of
	 * the six columns makes getColumnIndex return -1, and that read fails. A null or empty cursor
	 * returns null.
	 */
	public static CisMapNode parseCursor(Cursor cursor) {
		CisMapNode model = null;
		if (cursor != null && cursor.getCount() != 0) {
			int seqVal = cursor.getInt(cursor.getColumnIndex(seq));
			String zghVal = cursor.getString(cursor.getColumnIndex(zgh));
			String xAisleVal = cursor.getString(cursor.getColumnIndex(x_aisle));
			String yAisleValue = cursor.getString(cursor.getColumnIndex(y_aisle));
			int xVal = cursor.getInt(cursor.getColumnIndex(x));
			int yVal = cursor.getInt(cursor.getColumnIndex(y));
	
			// In the constructor call, the point built from x and y comes before the two aisle
			// strings.
			model = new CisMapNode(seqVal, zghVal, new GPoint(xVal, yVal), xAisleVal, yAisleValue);
		} else {
			Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
		}
		return model;
	}
}
