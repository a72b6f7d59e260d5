/*
 * Defines the SQLite table of tour records, each pairing a visitorId with an exhibitorId, and
 * turns one cursor row into a CisTourRecord. CREATE_TABLE, TABLE_COLUMNS and parseCursor all reuse
 * the four column constants.
 */
package com.peltevia.android.cis.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.peltevia.android.cis.model.CisTourRecord;

public class CisTourRecordTable implements BaseColumns{
	private static final String TAG = "CisTourRecordTable";
	
	public static final String TABLE_NAME = "CisTourRecordTable"; 
	public static final String visitorId = "visitorId"; 
	public static final String exhibitorId = "exhibitorId"; 
	public static final String synced = "synced"; 
	public static final String tourTime = "tourTime"; 
	
	public static final String[] TABLE_COLUMNS = new String[] {
		visitorId,
		exhibitorId,
		synced,
		tourTime
	}; 
		
	/**
	 * No column is a key or unique, so the same visitor and exhibitor pair can be stored more than
	 * once.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
    		visitorId + " text null, " + 
    		exhibitorId + " text null, " + 
    		synced + " integer null, " + 
    		tourTime + " text null " + 
    	    ")"; 
	
	/**
	 * Copies the cursor's current row into a new model through setters; a null or empty cursor
	 * gives null and a logged warning.
	 */
	public static CisTourRecord parseCursor(Cursor cursor) {
		CisTourRecord model = null;
		if (cursor != null && cursor.getCount() != 0) {
			model = new CisTourRecord();
			model.setVisitorId(cursor.getString(cursor.getColumnIndex(visitorId)));
			model.setExhibitorId(cursor.getString(cursor.getColumnIndex(exhibitorId)));
			model.setTourTime(cursor.getString(cursor.getColumnIndex(tourTime)));
			model.setSynced(cursor.getInt(cursor.getColumnIndex(synced)));
		} else {
			Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
		}
		return model;
	}
}
