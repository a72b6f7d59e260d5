package com.peltevia.android.cis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.peltevia.android.cis.db.CisDatabase;
import com.peltevia.android.cis.model.CisConstants;
import com.peltevia.android.cis.model.CisExhibitor;
import com.peltevia.android.cis.model.CisFocusRecord;
import com.peltevia.android.cis.model.CisTourRecord;
import com.peltevia.android.cis.model.CisVisitor;
import com.peltevia.android.cis.net.AsynTaskManager;
import com.peltevia.android.cis.util.CisBizHelper;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fairserver.FairServer;

/**
 * The data layer the jobs rest on: the local database (asset copy, queries, record adds), the
 * card codes, and the start's exhibitor and booth download against the server stand-in.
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

	private int count(String table) {
		Cursor c = db.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void freshInstallIsTheAssetCopyAndStaysUnavailable() {
		// Corridors exist only in the asset, so reading them proves the copy is what was opened.
		assertNotNull(db.queryListForCorriderByHallIdAndType(CisConstants.HALL_1_ID, CisConstants.T_CORRIDER_HORIZONTAL));
		assertEquals(0, db.setAvailable(true));
		assertFalse(db.getAvailable());
	}

	@Test
	public void cardCodesRoundTrip() {
		CisVisitor v = new CisVisitor();
		v.setId("V0009");
		v.setName("李雷");
		v.setCompany("示例公司");
		v.setPhone("13712345678");
		v.setEmail("lilei@example.com");
		CisVisitor scanned = (CisVisitor) CisBizHelper.parseQrCode(CisBizHelper.formatVCard(v));
		assertEquals("V0009", scanned.getId());
		assertEquals("李雷", scanned.getName());
		assertEquals("示例公司", scanned.getCompany());
		assertEquals("13712345678", scanned.getPhone());
		assertEquals("lilei@example.com", scanned.getEmail());
		assertEquals("李雷", db.queryVisitorById("V0009").getName());

		// An exhibitor known locally comes back as the stored one; an unknown one is built from the card.
		db.insertExhibitor(db.getWritableDatabase(), exhibitor("E100", "本地展商", "1A01", null));
		CisExhibitor known = (CisExhibitor) CisBizHelper.parseQrCode(CisBizHelper.formatVCard(exhibitor(null, "本地展商", "1A01", null)));
		assertEquals("E100", known.getId());
		CisExhibitor e = exhibitor(null, "外地展商", "9Z99", null);
		e.setContact("王五");
		e.setPhone("0755-12345678");
		e.setWebsite("www.example.com");
		e.setAddress("示例路1号");
		CisExhibitor unknown = (CisExhibitor) CisBizHelper.parseQrCode(CisBizHelper.formatVCard(e));
		assertNull(unknown.getId());
		assertEquals("外地展商", unknown.getName());
		assertEquals("9Z99", unknown.getZwh());
		assertEquals("王五", unknown.getContact());
		assertEquals("0755-12345678", unknown.getPhone());
		assertEquals("www.example.com", unknown.getWebsite());
		assertEquals("示例路1号", unknown.getAddress());
	}

	@Test
	public void exhibitorSearchAndRecordsBySynced() {
		db.insertExhibitor(db.getWritableDatabase(), exhibitor("E1", "鹏程电子", "1A01", null));
		db.insertExhibitor(db.getWritableDatabase(), exhibitor("E2", "华南科技", "2B01", null));
		db.insertExhibitor(db.getWritableDatabase(), exhibitor("E3", "星河电子", "21A01", null));
		assertEquals(2, db.queryPageForExhibitorByName("电子", 0, 20).size());
		// The booth matches only as a prefix.
		List<CisExhibitor> byBooth = db.queryPageForExhibitorByName("1A", 0, 20);
		assertEquals(1, byBooth.size());
		assertEquals("E1", byBooth.get(0).getId());
		assertEquals(3, db.queryPageForExhibitorByName(null, 0, 20).size());
		assertEquals(1, db.queryPageForExhibitorByName(null, 2, 2).size());

		// Through IApplication: new records wait for upload (synced 0), and adding twice stores one row.
		IApplication app = IApplication.instance;
		for (int i = 0; i < 2; i++) {
			app.addFocusRecord("V1", "E1");
			app.addTourRecord("V1", "E2");
			app.addTourPlan("E3");
		}
		assertTrue(app.isFocusRecordExists("V1", "E1"));
		List<CisFocusRecord> focus = db.queryListForFocusRecordBySynced("V1", null, 0);
		assertEquals(1, focus.size());
		assertEquals(0, focus.get(0).getSynced());
		assertEquals(1, db.queryListForFocusRecordBySynced(null, "E1", 0).size());
		List<CisTourRecord> tours = db.queryListForTourRecordBySynced("V1", null, 0);
		assertEquals(1, tours.size());
		assertEquals("E2", tours.get(0).getExhibitorId());
		assertEquals(1, db.queryListForTourPlanBySynced(0).size());

		// Synced rows are left out of the upload query but still listed.
		CisFocusRecord synced = new CisFocusRecord();
		synced.setVisitorId("V1");
		synced.setExhibitorId("E3");
		db.insertFocusRecord(db.getWritableDatabase(), synced);
		assertEquals(1, db.queryListForFocusRecordBySynced("V1", null, 0).size());
		assertEquals(2, db.queryListForFocusRecordBySynced("V1", null, 1).size());
		db.updateTourPlanForSynced(db.getWritableDatabase());
		assertNull(db.queryListForTourPlanBySynced(0));
		assertEquals(1, db.queryListForTourPlanBySynced(1).size());
	}

	@Test
	public void startDownloadResumesFromLastUpdateAndReplacesRows() {
		FairServer server = FairServer.start();
		try {
			Handler handler = new Handler(Looper.getMainLooper());
			for (int run = 0; run < 2; run++) {
				AsynTaskManager.queryExhibitorList(handler, null, 1, 10);
				AsynTaskManager.queryHallShapeList2015(handler, CisConstants.hallIds, 0);
				assertEquals(server.table("exhibitors").size(), count("CisExhibitorTable"));
				assertEquals(server.table("shapes").size(), count("CisZwhTable"));
			}
			assertEquals("2015-11-04 08:00:00", db.queryExhibitorByLastUpdated().getUtime());

			// Resuming after E023 (2015-11-03 14:00:00) fetches the two later exhibitors.
			db.clearData();
			db.insertExhibitor(db.getWritableDatabase(), exhibitor("E023", "高远无人机有限公司", "3C06", "2015-11-03 14:00:00"));
			AsynTaskManager.queryExhibitorList(handler, db.queryExhibitorByLastUpdated().getUtime(), 1, 10);
			assertEquals(3, count("CisExhibitorTable"));
			assertNotNull(db.queryExhibitorById("E024"));
		} finally {
			server.stop();
		}
	}
}
