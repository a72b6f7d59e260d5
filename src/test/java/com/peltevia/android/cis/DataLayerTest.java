package com.peltevia.android.cis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.peltevia.android.cis.db.CisDatabase;
import com.peltevia.android.cis.model.CisConstants;
import com.peltevia.android.cis.model.CisExhibitor;
import com.peltevia.android.cis.model.CisFocusRecord;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The data layer the jobs rest on: the local database (asset copy, queries, record adds), where
 * no job test would catch a fault.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	private CisDatabase db;

	@Before
	public void setUp() {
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

	@Test
	public void freshInstallIsTheAssetCopyAndStaysUnavailable() {
		// Corridors exist only in the asset, so reading them proves the copy is what was opened.
		assertNotNull(db.queryListForCorriderByHallIdAndType(CisConstants.HALL_1_ID, CisConstants.T_CORRIDER_HORIZONTAL));
		assertEquals(0, db.setAvailable(true));
		assertFalse(db.getAvailable());
	}

	@Test
	public void exhibitorSearchAndRecordsBySynced() {
		db.insertExhibitor(db.getWritableDatabase(), exhibitor("E1", "鹏程电子", "1A01", null));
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
		assertEquals(1, db.queryListForFocusRecordBySynced("V1", null, 0).size());
		app.addTourPlan("E3");
		db.updateTourPlanForSynced(db.getWritableDatabase());
		assertNull(db.queryListForTourPlanBySynced(0));
		assertEquals(1, db.queryListForTourPlanBySynced(1).size());
	}
}
