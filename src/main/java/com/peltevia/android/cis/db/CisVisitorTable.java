/*
 * Defines the SQLite table of visitors, made of five text columns, and turns one cursor row into a
 * CisVisitor. Table creation, the TABLE_COLUMNS projection and parseCursor share the same column
 * constants.
 */
package com.peltevia.android.cis.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.peltevia.android.cis.model.CisVisitor;

public class CisVisitorTable implements BaseColumns {
	private static final String TAG = "CisVisitorTable";
	
	public static final String TABLE_NAME = "CisVisitorTable"; //表名
	public static final String id = "id"; //ID
	public static final String name = "name"; //名称
	public static final String phone = "phone"; //手机
	public static final String email = "email"; //邮箱
	public static final String company = "company"; //公司

	
	public static final String[] TABLE_COLUMNS = new String[] {
		id,
		name,
		phone,
		email,
		company
	}; //表的所有字段
	
	//创建表的SQL语句
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
    		id + " text null, " + 
    		name + " text null, " + 
    		phone + " text null, " + 
    		email + " text null, " + 
    		company + " text null " + 
    	    ")"; 
	
	/**
	 * Reads only the cursor's current row, so the caller must move it onto a row first. Every
	 * field is read with getString, so a NULL column stays null on the model, and a null or empty
	 * cursor returns null.
	 */
	public static CisVisitor parseCursor(Cursor cursor) {
		CisVisitor model = null;
		if (cursor != null && cursor.getCount() != 0) {
			model = new CisVisitor();
			model.setId(cursor.getString(cursor.getColumnIndex(id)));
			model.setName(cursor.getString(cursor.getColumnIndex(name)));
			model.setPhone(cursor.getString(cursor.getColumnIndex(phone)));
			model.setEmail(cursor.getString(cursor.getColumnIndex(email)));
			model.setCompany(cursor.getString(cursor.getColumnIndex(company)));
		} else {
			Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
		}
		return model;
	}
}
