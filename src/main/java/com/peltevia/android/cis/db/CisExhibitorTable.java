/*
 * Describes the exhibitor table. It has 36 columns, each with a constant whose value equals its
 * SQL name, plus a projection array, a CREATE statement and `parseCursor`, which copies one row
 * into a `CisExhibitor` field by field. `TABLE_COLUMNS`, `CREATE_TABLE` and `parseCursor` must
 * each be updated when a column is added or renamed.
 */
package com.peltevia.android.cis.db;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.peltevia.android.cis.model.CisExhibitor;

public class CisExhibitorTable implements BaseColumns {
	private static final String TAG = "CisExhibitorTable";
	public static final String TABLE_NAME = "CisExhibitorTable";
	
	/**
	 * Every constant's value is the column's name in SQL and in the projection.
	 */
	public static final String utime = "utime";
	public static final String memo = "memo";
	public static final String savecgjh = "savecgjh";
	public static final String areaname = "areaname";
	public static final String districtname = "districtname";
	public static final String createdate = "createdate";
	public static final String _row_num = "_row_num";
	public static final String countryid = "countryid";
	public static final String id = "id";
	public static final String provincename = "provincename";
	public static final String insertorcreate = "insertorcreate";
	public static final String tradename = "tradename";
	public static final String name = "name";
	public static final String memo_en = "memo_en";
	public static final String countryname = "countryname";
	public static final String address_en = "address_en";
	public static final String shzt = "shzt";
	public static final String qq = "qq";
	public static final String logo = "logo";
	public static final String tradeid = "tradeid";
	public static final String website = "website";
	public static final String name_en = "name_en";
	public static final String rownumm = "rownumm";
	public static final String barcode = "barcode";
	public static final String provinceid = "provinceid";
	public static final String zwh = "zwh";
	public static final String fathername_en = "fathername_en";
	public static final String registerdate = "registerdate";
	public static final String address = "address";
	public static final String districtid = "districtid";
	public static final String levelname = "levelname";
	public static final String lastAreaid = "lastAreaid";
	public static final String czzg = "czzg";
	public static final String contact = "contact";
	public static final String phone = "phone";
	public static final String zg_index = "zg_index";
	
	/**
	 * All 36 columns, in the same order as the CREATE statement.
	 */
	public static final String[] TABLE_COLUMNS = {
		utime, memo, savecgjh, areaname, districtname, createdate,
		_row_num, countryid, id, provincename, insertorcreate,
		tradename, name, memo_en, countryname, address_en, shzt,
		qq, logo, tradeid, website, name_en, rownumm, barcode,
		provinceid, zwh, fathername_en, registerdate, address, 
		districtid, levelname, lastAreaid, czzg, contact, phone, zg_index
	};	
	
	/**
	 * Every column is nullable text except `zg_index`, which is an integer. This is the one type
	 * difference that `parseCursor` must match.
	 */
	public static final String CREATE_TABLE = new StringBuilder()
		.append("CREATE TABLE ")
		.append(TABLE_NAME)
		.append(" (")
		.append(utime)
		.append(" text null, ")
		.append(memo)
		.append(" text null, ")
		.append(savecgjh)
		.append(" text null, ")
		.append(areaname)
		.append(" text null, ")
		.append(districtname)
		.append(" text null, ")
		.append(createdate)
		.append(" text null, ")
		.append(_row_num)
		.append(" text null, ")
		.append(countryid)
		.append(" text null, ")
		.append(id)
		.append(" text null, ")
		.append(provincename)
		.append(" text null, ")
		.append(insertorcreate)
		.append(" text null, ")
		.append(tradename)
		.append(" text null, ")
		.append(name)
		.append(" text null, ")
		.append(memo_en)
		.append(" text null, ")
		.append(countryname)
		.append(" text null, ")
		.append(address_en)
		.append(" text null, ")
		.append(shzt)
		.append(" text null, ")
		.append(qq)
		.append(" text null, ")
		.append(logo)
		.append(" text null, ")
		.append(tradeid)
		.append(" text null, ")
		.append(website)
		.append(" text null, ")
		.append(name_en)
		.append(" text null, ")
		.append(rownumm)
		.append(" text null, ")
		.append(barcode)
		.append(" text null, ")
		.append(provinceid)
		.append(" text null, ")
		.append(zwh)
		.append(" text null, ")
		.append(fathername_en)
		.append(" text null, ")
		.append(registerdate)
		.append(" text null, ")
		.append(address)
		.append(" text null, ")
		.append(districtid)
		.append(" text null, ")
		.append(levelname)
		.append(" text null, ")
		.append(lastAreaid)
		.append(" text null, ")
		.append(czzg)
		.append(" text null, ")
		.append(contact)
		.append(" text null, ")
		.append(phone)
		.append(" text null, ")
		.append(zg_index)
		.append(" integer null ")
		.append(")")
		.toString();
	
	/**
	 * Works on the cursor's current row, so the caller must move to a row before calling. A null
	 * or empty cursor is logged and yields null.
	 */
	public static CisExhibitor parseCursor(Cursor cursor) {
		CisExhibitor e = null;
		if (null == cursor || cursor.getCount() == 0) {
			Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
		} else {
			e = new CisExhibitor();
			// Each column is found by name with `getColumnIndex`, so the query's column order does
			// not matter, but a projection without one of these columns cannot be read here.
			e.setUtime(cursor.getString(cursor.getColumnIndex(utime)));
			e.setMemo(cursor.getString(cursor.getColumnIndex(memo)));
			e.setSavecgjh(cursor.getString(cursor.getColumnIndex(savecgjh)));
			e.setAreaname(cursor.getString(cursor.getColumnIndex(areaname)));
			e.setDistrictname(cursor.getString(cursor.getColumnIndex(districtname)));
			e.setCreatedate(cursor.getString(cursor.getColumnIndex(createdate)));
			e.set_row_num(cursor.getString(cursor.getColumnIndex(_row_num)));
			e.setCountryid(cursor.getString(cursor.getColumnIndex(countryid)));
			e.setId(cursor.getString(cursor.getColumnIndex(id)));
			e.setProvincename(cursor.getString(cursor.getColumnIndex(provincename)));
			e.setInsertorcreate(cursor.getString(cursor.getColumnIndex(insertorcreate)));
			e.setTradename(cursor.getString(cursor.getColumnIndex(tradename)));
			e.setName(cursor.getString(cursor.getColumnIndex(name)));
			e.setMemo_en(cursor.getString(cursor.getColumnIndex(memo_en)));
			e.setCountryname(cursor.getString(cursor.getColumnIndex(countryname)));
			e.setAddress_en(cursor.getString(cursor.getColumnIndex(address_en)));
			e.setShzt(cursor.getString(cursor.getColumnIndex(shzt)));
			e.setQq(cursor.getString(cursor.getColumnIndex(qq)));
			e.setLogo(cursor.getString(cursor.getColumnIndex(logo)));
			e.setTradeid(cursor.getString(cursor.getColumnIndex(tradeid)));
			e.setWebsite(cursor.getString(cursor.getColumnIndex(website)));
			e.setName_en(cursor.getString(cursor.getColumnIndex(name_en)));
			e.setRownumm(cursor.getString(cursor.getColumnIndex(rownumm)));
			e.setBarcode(cursor.getString(cursor.getColumnIndex(barcode)));
			e.setProvinceid(cursor.getString(cursor.getColumnIndex(provinceid)));
			// `zwh` is the value the tour plan list shows as an exhibitor's location.
			e.setZwh(cursor.getString(cursor.getColumnIndex(zwh)));
			e.setFathername_en(cursor.getString(cursor.getColumnIndex(fathername_en)));
			e.setRegisterdate(cursor.getString(cursor.getColumnIndex(registerdate)));
			e.setAddress(cursor.getString(cursor.getColumnIndex(address)));
			e.setDistrictid(cursor.getString(cursor.getColumnIndex(districtid)));
			e.setLevelname(cursor.getString(cursor.getColumnIndex(levelname)));
			e.setLastAreaid(cursor.getString(cursor.getColumnIndex(lastAreaid)));
			e.setCzzg(cursor.getString(cursor.getColumnIndex(czzg)));
			e.setContact(cursor.getString(cursor.getColumnIndex(contact)));
			e.setPhone(cursor.getString(cursor.getColumnIndex(phone)));
			// Read with `getInt` to match its integer column; every other field is read as a
			// string.
			e.setZg_index(cursor.getInt(cursor.getColumnIndex(zg_index)));
		}
		return e;
	}		
}
