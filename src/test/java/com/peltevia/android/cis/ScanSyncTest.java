/*
 * Drives the main screen under Robolectric against a local fair server that is started fresh for
 * each test. A card is scanned by feeding QR-encoded camera preview frames to the capture screen,
 * cards are exchanged, and the visitor and exhibitor sync buttons are clicked. After each step the
 * server's tables and the local database are compared. setUp empties the app's local tables,
 * because the database object is shared between tests, then grants the camera permission and
 * builds the main activity. The helpers share that activity and the last scan's result code, and
 * login must run before any step that needs a visitor or exhibitor home.
 */
package com.peltevia.android.cis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.peltevia.android.cis.model.CisExhibitor;
import com.peltevia.android.cis.model.CisFocusRecord;
import com.peltevia.android.cis.model.CisTourPlan;
import com.peltevia.android.cis.model.CisTourRecord;
import com.peltevia.android.cis.model.CisVisitor;
import com.peltevia.android.cis.util.CisBizHelper;
import com.zxing.activity.CaptureActivity;

import fairserver.FairServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Scanning a card, exchanging cards, the visitor and the exhibitor data sync. */
@RunWith(RobolectricTestRunner.class)
public class ScanSyncTest {

	/**
	 * Started in setUp and stopped in tearDown; its in-memory tables are what the sync assertions
	 * read back through server(table, owner).
	 */
	private FairServer server;
	private CisMainActivity main;
	/**
	 * Result code the scanner finished with in the latest scan call; the first test checks it
	 * after each scan.
	 */
	private int scanResultCode;

	@Before
	public void setUp() {
		server = FairServer.start();
		// the database object outlives a test's application
		for (String t : new String[] { "CisExhibitorTable", "CisFocusRecordTable", "CisDeleteFocusRecordTable",
				"CisTourRecordTable", "CisTourPlanTable", "CisAddCardRecordTable", "CisVisitorTable" })
			IApplication.mDb.getWritableDatabase().execSQL("DELETE FROM " + t);
		// Granted before any scan, so the capture screen that the bottom scan button starts is
		// allowed the camera.
		shadowOf(IApplication.instance).grantPermissions(Manifest.permission.CAMERA);
		main = Robolectric.buildActivity(CisMainActivity.class).setup().get();
		// Runs the main looper's queued tasks so the main screen's startup work has finished
		// before the test starts clicking.
		idle();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls up to 500 times at 20 ms, running the main looper after each sleep so callbacks posted
	 * by background work are delivered. That gives about 10 seconds before the final assertion
	 * fails.
	 */
	private static void waitFor(BooleanSupplier c) throws InterruptedException {
		for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(c.getAsBoolean());
	}

	/**
	 * Opens the login form through the bottom button, fills it in and submits. Completion is
	 * detected by the given home view id appearing, and that id differs between the visitor and
	 * exhibitor homes.
	 */
	private void login(String account, String password, int homeView) throws Exception {
		main.findViewById(R.id.mainBtnBottomMy).performClick();
		idle();
		((EditText) main.findViewById(R.id.loginTxtName)).setText(account);
		((EditText) main.findViewById(R.id.loginTxtPassword)).setText(password);
		main.findViewById(R.id.loginBtnLogin).performClick();
		waitFor(() -> main.findViewById(homeView) != null);
	}

	/** A server exhibitor, as the start's download would store it. */
	private CisExhibitor exhibitor(String id) {
		// Copies the matching row of the server's exhibitors table. An id with no row returns an
		// exhibitor with nothing set, and if ids repeated, the last match would win.
		CisExhibitor e = new CisExhibitor();
		for (JsonObject o : server.table("exhibitors")) {
			if (o.get("id").getAsString().equals(id)) {
				e.setId(id);
				e.setName(o.get("name").getAsString());
				e.setZwh(o.get("zwh").getAsString());
				e.setContact(o.get("contact").getAsString());
				e.setPhone(o.get("phone").getAsString());
			}
		}
		return e;
	}

	private CisExhibitor local(String id) {
		CisExhibitor e = exhibitor(id);
		// Stored locally as well, so the app can look the exhibitor up when its card is scanned.
		IApplication.mDb.insertExhibitor(IApplication.mDb.getWritableDatabase(), e);
		return e;
	}

	/** A camera preview frame (NV21) showing the QR code of text, or an empty view for null. */
	private static byte[] frame(String text, int w, int h) throws Exception {
		// NV21 holds a w*h luma plane followed by interleaved chroma at quarter resolution (w*h/2
		// bytes). For 640x480 that is 307200 + 153600 = 460800 bytes.
		byte[] nv21 = new byte[w * h * 3 / 2];
		// Luma 235 with neutral chroma 128 gives a plain light, colourless frame, so only the
		// code's modules are dark.
		Arrays.fill(nv21, 0, w * h, (byte) 235);
		Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
		if (text != null) {
			// The code is requested as a square 40 pixels smaller than the frame height, leaving a
			// margin. For h = 480 it is requested at 440x440.
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, h - 40, h - 40,
					Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
			// Centres the matrix. For a 640x480 frame and a 440-wide matrix, x0 = 100 and y0 = 20.
			int x0 = (w - m.getWidth()) / 2, y0 = (h - m.getHeight()) / 2;
			for (int y = 0; y < m.getHeight(); y++)
				for (int x = 0; x < m.getWidth(); x++)
					if (m.get(x, y))
						nv21[(y0 + y) * w + x0 + x] = 16;
		}
		return nv21;
	}

	/** Bottom scan button, the camera shows the given texts' frames, the result goes back: what opens next. */
	private Intent scan(String... texts) throws Exception {
		// The intent the main activity started is captured, and the capture activity is built from
		// it by hand, because Robolectric does not launch started activities.
		main.findViewById(R.id.mainBtnBottomBarcode).performClick();
		Intent toScanner = shadowOf(main).getNextStartedActivity();
		ActivityController<CaptureActivity> c = Robolectric.buildActivity(CaptureActivity.class, toScanner).setup();
		CaptureActivity scanner = c.get();
		SurfaceView view = (SurfaceView) scanner.findViewById(R.id.captureSurfaceView);
		// The callbacks are copied before looping so the loop is unaffected if a callback changes
		// the list. surfaceCreated is fired by hand so the scanner sets up its camera before
		// frames are fed.
		for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks()))
			cb.surfaceCreated(view.getHolder());
		Camera camera = ReflectionHelpers.getField(scanner, "camera");
		// Frames are built at the preview size the scanner configured, so each buffer has the
		// length its decoder expects.
		Camera.Size size = camera.getParameters().getPreviewSize();
		for (String text : texts)
			shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
		// A decoded card finishes the scanner on its own. Otherwise back is pressed, which is how
		// a scan of only blank or non-card frames ends with RESULT_CANCELED in the first test.
		if (!scanner.isFinishing())
			scanner.onBackPressed();
		scanResultCode = shadowOf(scanner).getResultCode();
		// The scanner's result is handed to the main activity as onActivityResult would receive
		// it. The method returns whatever activity that starts, or null when nothing opens.
		shadowOf(main).receiveResult(toScanner, scanResultCode, shadowOf(scanner).getResultIntent());
		c.pause().stop().destroy();
		idle();
		return shadowOf(main).getNextStartedActivity();
	}

	/**
	 * Checks that the intent targets the expected class before building it, so a wrong screen
	 * fails here rather than on a missing view.
	 */
	private static <T extends Activity> T open(Class<T> c, Intent i) {
		assertEquals(c.getName(), i.getComponent().getClassName());
		T a = Robolectric.buildActivity(c, i).setup().get();
		idle();
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks a sync button; the done toast must show exactly once, and no other toast. */
	private void sync(int button) throws Exception {
		// Counts toasts rather than reading the latest one, so a done toast left over from an
		// earlier sync can't satisfy the wait. After the first new toast, the looper keeps running
		// for about half a second (25 x 20 ms) so any late extra toast is also counted.
		int before = ShadowToast.shownToastCount();
		main.findViewById(button).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > before);
		for (int i = 0; i < 25; i++) {
			Thread.sleep(20);
			idle();
		}
		// The text must match the app's sync-done toast exactly.
		assertEquals("同步完毕！", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, ShadowToast.shownToastCount());
	}

	/**
	 * Targets of the server rows whose owner matches, sorted so comparisons with local ids ignore
	 * row order.
	 */
	private List<String> server(String table, String owner) {
		List<String> l = new ArrayList<>();
		for (JsonObject r : server.table(table))
			if (r.get("owner").getAsString().equals(owner))
				l.add(r.get("target").getAsString());
		Collections.sort(l);
		return l;
	}

	private static <T> List<String> ids(List<T> rows, Function<T, String> id) {
		List<String> l = new ArrayList<>();
		// A null list from the database counts as empty, so it compares equal to a server owner
		// with no rows.
		if (rows != null)
			for (T r : rows)
				l.add(id.apply(r));
		Collections.sort(l);
		return l;
	}

	/** Opens a list from the exhibitor home; it must hold one row: that visitor's name. */
	private String onlyRow(Class<? extends Activity> c, int box, int list) {
		// Clicks a box on the exhibitor home, then builds the list activity it started.
		main.findViewById(box).performClick();
		Activity a = open(c, shadowOf(main).getNextStartedActivity());
		ListView l = (ListView) a.findViewById(list);
		assertEquals(1, l.getAdapter().getCount());
		// Binds the adapter's first row afresh, with no convertView, and reads the visitor name
		// from it.
		return ((TextView) l.getAdapter().getView(0, null, l).findViewById(R.id.itemVisitorListName)).getText().toString();
	}

	private static CisVisitor card() {
		// Built in memory only: the scanner sees its formatted vCard, and it is never stored
		// locally or on the server beforehand.
		CisVisitor v = new CisVisitor();
		v.setId("V0100");
		v.setName("李娜");
		v.setCompany("广州示例物流有限公司");
		v.setPhone("13700137000");
		v.setEmail("lina@example.com");
		return v;
	}

	@Test
	public void scanFromMainScreenOpensTheCardsVisitorOrExhibitor() throws Exception {
		// a frame without a card: the scanner stays until back, and nothing opens
		assertNull(scan(null, "http://www.example.com/"));
		assertEquals(Activity.RESULT_CANCELED, scanResultCode);

		// a visitor card opens that visitor
		VisitorDetailActivity visitor = open(VisitorDetailActivity.class, scan(CisBizHelper.formatVCard(card())));
		// A card that decodes finishes the scanner with RESULT_OK, unlike the blank frames above.
		assertEquals(Activity.RESULT_OK, scanResultCode);
		assertEquals("李娜", text(visitor, R.id.visitorDetailTxtNickname));
		assertEquals("13700137000", text(visitor, R.id.visitorDetailTxtPhone));

		// an exhibitor card, logged in as a visitor, opens that exhibitor and stores a tour record
		login("13800138000", "abc123", R.id.visitorHomeBtnDataSync);
		// Stored first so the scanned card resolves to a local exhibitor and a tour record is
		// written for the logged-in visitor V0001.
		CisExhibitor e2 = local("E002");
		Intent i = scan(CisBizHelper.formatVCard(e2));
		assertEquals("E002", ((CisExhibitor) i.getSerializableExtra("EXHIBITOR")).getId());
		open(ExhibitorDetailActivity.class, i);
		CisTourRecord rec = IApplication.mDb.queryTourRecord("V0001", "E002");
		// Synced 0 marks the record as not yet sent to the server.
		assertEquals(0, rec.getSynced());

		// a card of an exhibitor not stored locally comes back with the card's fields, phone included
		CisExhibitor e3 = exhibitor("E003");
		// E003 comes only from the server's table and is never inserted locally, so the extra must
		// carry the card's own fields.
		CisExhibitor scanned = (CisExhibitor) scan(CisBizHelper.formatVCard(e3)).getSerializableExtra("EXHIBITOR");
		assertEquals(Arrays.asList(e3.getName(), e3.getContact(), e3.getPhone(), e3.getZwh()),
				Arrays.asList(scanned.getName(), scanned.getContact(), scanned.getPhone(), scanned.getZwh()));
	}

	@Test
	public void exchangedCardIsStoredAndUploadedByExhibitorSync() throws Exception {
		login("exhibitor01", "exh12345", R.id.exhibitorHomeBtnDataSync);
		VisitorDetailActivity detail = open(VisitorDetailActivity.class, scan(CisBizHelper.formatVCard(card())));
		View button = detail.findViewById(R.id.visitorDetailBtnInterChangeCard);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		// E001 is the logged-in exhibitor. The click writes an unsynced card record for V0100 and
		// hides the button.
		assertEquals(0, IApplication.mDb.queryAddCardRecord("V0100", "E001").getSynced());
		assertTrue(button.getVisibility() != View.VISIBLE);

		sync(R.id.exhibitorHomeBtnDataSync);
		// The server already held V0001 for E001; the sync adds V0100 and flips the local record
		// to synced 1.
		assertEquals(Arrays.asList("V0001", "V0100"), server("cards", "E001"));
		assertEquals(1, IApplication.mDb.queryAddCardRecord("V0100", "E001").getSynced());
		// The same sync also downloads the follow and tour lists, and each must hold exactly one
		// visitor.
		assertEquals("张伟", onlyRow(ExhibitorFocusListActivity.class, R.id.exhibitorHomeBoxFocusRecord, R.id.exhibitorFocusListLstView));
		assertEquals("张伟", onlyRow(ExhibitorTourListActivity.class, R.id.exhibitorHomeBoxTourRecord, R.id.exhibitorTourListLstView));
	}

	@Test
	public void exhibitorSyncWithTheServerDownSaysWhy() throws Exception {
		login("exhibitor01", "exh12345", R.id.exhibitorHomeBtnDataSync);
		// Binding port 0 and then closing the socket leaves a local port with nothing listening,
		// and that port is set as the HTTP proxy port.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		int before = ShadowToast.shownToastCount();
		main.findViewById(R.id.exhibitorHomeBtnDataSync).performClick();
		// Exactly four toasts are expected: three network-error toasts and then still the done
		// toast.
		waitFor(() -> ShadowToast.shownToastCount() == before + 4);
		List<String> shown = new ArrayList<>();
		// Toasts are read by position from the count taken before the click, through each shadow's
		// text field.
		for (Toast t : shadowOf(IApplication.instance).getShownToasts().subList(before, before + 4))
			shown.add(ReflectionHelpers.getField(shadowOf(t), "text"));
		String down = "请检查网络连接是否正常，并稍后重试！";
		assertEquals(Arrays.asList(down, down, down, "同步完毕！"), shown);
	}

	@Test
	public void visitorSyncSendsOfflineChangesAndMatchesTheServer() throws Exception {
		login("13800138000", "abc123", R.id.visitorHomeBtnDataSync);
		for (String id : new String[] { "E001", "E002", "E003" })
			local(id);
		CisExhibitor e4 = local("E004");
		sync(R.id.visitorHomeBtnDataSync);
		// After the first sync, the local recommended-line table holds the two lines the server
		// offers.
		assertEquals(2, IApplication.mDb.queryListForRecommendLine().size());

		// offline: un-follow E001, plan E003, scan E004 (tour record)
		VisitorFocusListActivity follows = open(VisitorFocusListActivity.class,
				new Intent(main, VisitorFocusListActivity.class));
		ListView l = (ListView) follows.findViewById(R.id.visitorFocusListLstView);
		// Deletes the first row of the follow list, which the server expectations below show to be
		// E001.
		l.getAdapter().getView(0, null, l).findViewById(R.id.itemExhibitorDelete).performClick();
		detail("E003", R.id.exhibitorDetailBtnAddTourPlan);
		scan(CisBizHelper.formatVCard(e4));
		sync(R.id.visitorHomeBtnDataSync);
		assertEquals(Arrays.asList(), server("follows", "V0001"));
		// E001 stays as a tour from before, and E004 is added by the offline scan.
		assertEquals(Arrays.asList("E001", "E004"), server("tours", "V0001"));
		assertEquals(Arrays.asList("E003"), server("plans", "V0001"));
		assertLocalMatchesServer();

		// offline: follow E001 again and E002; the un-follow already sent is not sent again
		detail("E001", R.id.exhibitorDetailBtnFollow);
		detail("E002", R.id.exhibitorDetailBtnFollow);
		sync(R.id.visitorHomeBtnDataSync);
		assertEquals(Arrays.asList("E001", "E002"), server("follows", "V0001"));
		assertLocalMatchesServer();

		// offline: un-follow both, then follow E001 again; only E002's un-follow is sent
		follows = open(VisitorFocusListActivity.class, new Intent(main, VisitorFocusListActivity.class));
		l = (ListView) follows.findViewById(R.id.visitorFocusListLstView);
		// Clicking row 0 twice removes both follows, because after each delete the remaining
		// follow becomes row 0.
		for (int i = 0; i < 2; i++)
			l.getAdapter().getView(0, null, l).findViewById(R.id.itemExhibitorDelete).performClick();
		detail("E001", R.id.exhibitorDetailBtnFollow);
		sync(R.id.visitorHomeBtnDataSync);
		// E001 was un-followed and followed again before the sync, so only E002's un-follow
		// reaches the server.
		assertEquals(Arrays.asList("E001"), server("follows", "V0001"));
		assertLocalMatchesServer();
	}

	/**
	 * Opens an exhibitor's detail screen with the locally stored exhibitor and clicks one of its
	 * buttons. The change stays local until the next sync.
	 */
	private void detail(String exhibitorId, int button) {
		open(ExhibitorDetailActivity.class, new Intent(main, ExhibitorDetailActivity.class)
				.putExtra("EXHIBITOR", IApplication.mDb.queryExhibitorById(exhibitorId))).findViewById(button).performClick();
	}

	/**
	 * Local records with synced 1 must name the same exhibitors the server holds for V0001, for
	 * follows, tours and plans alike.
	 */
	private void assertLocalMatchesServer() {
		assertEquals(server("follows", "V0001"),
				ids(IApplication.mDb.queryListForFocusRecordBySynced("V0001", null, 1), CisFocusRecord::getExhibitorId));
		assertEquals(server("tours", "V0001"),
				ids(IApplication.mDb.queryListForTourRecordBySynced("V0001", null, 1), CisTourRecord::getExhibitorId));
		assertEquals(server("plans", "V0001"),
				ids(IApplication.mDb.queryListForTourPlanBySynced(1), CisTourPlan::getExhibitorId));
	}
}
