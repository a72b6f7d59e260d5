/*
 * Robolectric tests of the local database under the screens. They cover the first-run asset copy,
 * exhibitor search, focus, tour and plan records with their synced flags, and reading rows back
 * through each table class's parseCursor. Each test uses the database of its own application
 * instance and closes it afterwards.
 */
package com.peltevia.android.cis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltevia.android.cis.db.CisCorriderTable;
import com.peltevia.android.cis.db.CisDatabase;
import com.peltevia.android.cis.db.CisMapAisleTable;
import com.peltevia.android.cis.db.CisRecommendLineTable;
import com.peltevia.android.cis.db.CisZwhTable;
import com.peltevia.android.cis.model.CisConstants;
import com.peltevia.android.cis.model.CisCorrider;
import com.peltevia.android.cis.model.CisExhibitor;
import com.peltevia.android.cis.model.CisFocusRecord;
import com.peltevia.android.cis.model.CisMapAisle;
import com.peltevia.android.cis.model.CisRecommendLine;
import com.peltevia.android.cis.model.CisZwh;
import com.peltevia.android.cis.model.GPoint;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The data layer the screens rest on: the local database (asset copy, queries, record adds), where
 * no screen test would catch a fault.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	private CisDatabase db;

	@Before
	public void setUp() {
		// IApplication has set mDb up by the time Robolectric hands this test its application.
		db = IApplication.mDb;
	}

	@After
	public void tearDown() {
		// The next test's application builds a fresh instance on its own files.
		db.close();
	}

	private static CisExhibitor exhibitor(String id, String name, String zwh, String utime) {
		CisExhibitor e = new CisExhibitor();
		e.setId(id);
		e.setName(name);
		e.setZwh(zwh);
		e.setUtime(utime);
		return e;
	}

	private Cursor row(String table, String[] columns, String id) {
		// Looks up one row by id and leaves the cursor on that row, ready for a table's
		// parseCursor.
		Cursor c = db.getReadableDatabase().query(table, columns, "id = ?", new String[] { id }, null, null, null);
		c.moveToFirst();
		return c;
	}

	@Test
	public void freshInstallIsTheAssetCopyAndStaysUnavailable() {
		// Corridors exist only in the asset, so reading them proves the copy is what was opened.
		assertNotNull(db.queryListForCorriderByHallIdAndType(CisConstants.HALL_1_ID, CisConstants.T_CORRIDER_HORIZONTAL));
		// setAvailable reports 0, and the flag stays false on the untouched copy.
		assertEquals(0, db.setAvailable(true));
		assertFalse(db.getAvailable());
	}

	@Test
	public void exhibitorSearchAndRecordsBySynced() {
		db.insertExhibitor(db.getWritableDatabase(), exhibitor("E1", "鹏程电子", "1A01", null));
		// "21A01" contains "1A" but does not start with it, which the next assertion relies on.
		db.insertExhibitor(db.getWritableDatabase(), exhibitor("E3", "星河电子", "21A01", null));
		// The booth matches only as a prefix.
		List<CisExhibitor> byBooth = db.queryPageForExhibitorByName("1A", 0, 20);
		assertEquals(1, byBooth.size());
		assertEquals("E1", byBooth.get(0).getId());

		// Through IApplication: adding twice stores one row.
		IApplication app = IApplication.instance;
		for (int i = 0; i < 2; i++) {
			app.addFocusRecord("V1", "E1");
			app.addTourRecord("V1", "E2");
		}
		assertEquals(1, db.queryListForFocusRecordBySynced("V1", null, 0).size());
		assertEquals(1, db.queryListForTourRecordBySynced("V1", null, 0).size());

		// Synced rows are left out of the upload query, and a sent plan is marked synced.
		CisFocusRecord synced = new CisFocusRecord();
		synced.setVisitorId("V1");
		synced.setExhibitorId("E3");
		db.insertFocusRecord(db.getWritableDatabase(), synced);
		// The count stays at one, so the directly inserted E3 record is not counted among the
		// unsynced ones.
		assertEquals(1, db.queryListForFocusRecordBySynced("V1", null, 0).size());
		app.addTourPlan("E3");
		db.updateTourPlanForSynced(db.getWritableDatabase());
		// Once every plan is marked synced, the unsynced query returns null rather than an empty
		// list.
		assertNull(db.queryListForTourPlanBySynced(0));
		assertEquals(1, db.queryListForTourPlanBySynced(1).size());

		// A blank visitor id lists every queued un-follow.
		db.insertDeleteFocusRecord(synced);
		assertEquals(1, db.queryListForDeleteFocusRecord("", null, 0).size());
	}

	@Test
	public void exhibitorKeepsItsEnglishMemoAndTheNewestIsLastUpdated() {
		CisExhibitor newer = exhibitor("E1", "Alpha", "1A01", "2015-11-02 08:00:00");
		newer.setName_en("Alpha Ltd");
		newer.setMemo_en("Maker of meters");
		db.insertExhibitor(db.getWritableDatabase(), newer);
		db.insertExhibitor(db.getWritableDatabase(), exhibitor("E2", "Zeta", "1A02", "2015-11-01 08:00:00"));
		assertEquals("Maker of meters", db.queryExhibitorById("E1").getMemo_en());
		// E1 carries the later utime, so it comes back as last updated even though it was inserted
		// first.
		assertEquals("E1", db.queryExhibitorByLastUpdated().getId());
	}

	@Test
	public void shapeAndLineRowsParseThroughTheirTableColumns() {
		SQLiteDatabase w = db.getWritableDatabase();
		db.insertCorrider(w, new CisCorrider("C1", CisConstants.T_CORRIDER_VERTICAL, new GPoint(1, 2), new GPoint(1, 9)));
		db.insertZwh(w, new CisZwh("S1", "1A01", "H1", "展位", "E1", "004", new GPoint(1, 2), new GPoint(3, 4)));
		CisRecommendLine line = new CisRecommendLine("L1", "电子线路");
		line.setUtime("2015-11-01 08:00:00");
		db.insertRecommendLine(w, line);
		// The test creates the map-aisle table itself and fills it with raw SQL, with type 2,
		// before reading it back.
		w.execSQL(CisMapAisleTable.CREATE_TABLE);
		w.execSQL("INSERT INTO CisMapAisleTable (id, zgh, name, type) VALUES (?, ?, ?, ?)", new Object[] { "A1", "H1", "主通道", 2 });

		// Each row is read with its table's own column list, so a column order that parseCursor
		// does not expect fails here.
		assertEquals(CisConstants.T_CORRIDER_VERTICAL, CisCorriderTable.parseCursor(row(CisCorriderTable.TABLE_NAME, CisCorriderTable.TABLE_COLUMNS, "C1")).getType());
		assertEquals("004", CisZwhTable.parseCursor(row(CisZwhTable.TABLE_NAME, CisZwhTable.TABLE_COLUMNS, "S1")).getTypeid());
		CisRecommendLine read = CisRecommendLineTable.parseCursor(row(CisRecommendLineTable.TABLE_NAME, CisRecommendLineTable.TABLE_COLUMNS, "L1"));
		assertEquals("电子线路", read.getName());
		assertEquals("2015-11-01 08:00:00", read.getUtime());
		CisMapAisle aisle = CisMapAisleTable.parseCursor(row(CisMapAisleTable.TABLE_NAME, CisMapAisleTable.TABLE_COLUMNS, "A1"));
		assertEquals("H1", aisle.getZgh());
		assertEquals("主通道", aisle.getName());
	}
}
