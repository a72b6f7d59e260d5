/*
 * Holds the SQLite schema for tour plan rows and turns one cursor row into a CisTourPlan.
 * CREATE_TABLE expands to "CREATE TABLE CisTourPlanTable (exhibitorId text null, synced integer
 * null, tourTime text null )".
 */
package com.peltevia.android.cis.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.peltevia.android.cis.model.CisTourPlan;

public class CisTourPlanTable implements BaseColumns {
	private static final String TAG = "CisTourPlanTable";
	
	public static final String TABLE_NAME = "CisTourPlanTable";	
	public static final String exhibitorId = "exhibitorId";
	public static final String synced = "synced";
	public static final String tourTime = "tourTime";
	
	public static final String[] TABLE_COLUMNS = new String[] {
		exhibitorId,
		synced,
		tourTime
	};
	
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
    		exhibitorId + " text null, " + 
    		synced + " integer null, " + 
    		tourTime + " text null " + 
    	    ")";

	/**
	 * Reads the current row without moving the cursor, so the caller must position it first.
	 * tourTime stays a string, and a null or empty cursor returns null.
	 */
	public static CisTourPlan parseCursor(Cursor cursor) {
		CisTourPlan model = null;
		if (cursor != null && cursor.getCount() != 0) {
			model = new CisTourPlan();
			model.setExhibitorId(cursor.getString(cursor.getColumnIndex(exhibitorId)));
			model.setTourTime(cursor.getString(cursor.getColumnIndex(tourTime)));
			model.setSynced(cursor.getInt(cursor.getColumnIndex(synced)));
		} else {
			Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
		}
		return model;
	}	
}
