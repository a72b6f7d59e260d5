/*
 * Robolectric tests drive the app's start, home, guide, login, register, profile-update and
 * barcode screens against a FairServer started before each test and stopped after it. The tests
 * compare the server's tables with the screens and the local database. Each test builds an
 * activity, clicks views by id, and follows the intent that screen started to build the next one.
 * State shared across tests is the application database and IApplication.instance.mUser, both
 * reset in setUp so that no test depends on the order tests run in. Replies that arrive later are
 * awaited with waitFor, which keeps draining the main looper until a condition holds.
 */
package com.peltevia.android.cis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.peltevia.android.cis.util.CisBizHelper;
import com.zxing.activity.CaptureActivity;

import fairserver.FairServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, home, guide, login, register, profile update and my QR code. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

	/**
	 * A fresh server per test, so rows that one test adds (accounts, sms) are not seen by the
	 * next.
	 */
	private FairServer server;
	private SQLiteDatabase db;

	/**
	 * Empties both cached tables and logs the user out, so the row counts in the start tests begin
	 * at zero and every screen opens in the logged-out state.
	 */
	@Before
	public void setUp() {
		server = FairServer.start();
		db = IApplication.mDb.getWritableDatabase();
		db.execSQL("DELETE FROM CisExhibitorTable");
		db.execSQL("DELETE FROM CisZwhTable");
		IApplication.instance.mUser = null;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Polls the condition, running pending main-looper tasks between checks so results posted back
	 * to the main thread get delivered, and sleeps 20 ms so background threads can progress; fails
	 * after 20 s of false results.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Consumes the next started intent, so each intent can be followed once; asserts its target
	 * class and builds that activity through create, start and resume with the intent. If nothing
	 * was started, next is null and the test throws.
	 */
	private static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/**
	 * Idling after the click lets anything the click posted to the main looper run before the
	 * caller asserts.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sets the text directly, with no key events, so only listeners that watch text changes would
	 * notice.
	 */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Opens the My tab, which shows the login form, submits it, then waits until either the login
	 * button is gone (another page replaced the form) or a toast appears (failure). It returns the
	 * main screen in both cases, and callers check which happened.
	 */
	private static CisMainActivity login(String account, String password, boolean remember) throws Exception {
		final CisMainActivity main = Robolectric.buildActivity(CisMainActivity.class).setup().get();
		click(main, R.id.mainBtnBottomMy);
		type(main, R.id.loginTxtName, account);
		type(main, R.id.loginTxtPassword, password);
		((CheckBox) main.findViewById(R.id.loginChkRememberPassword)).setChecked(remember);
		click(main, R.id.loginBtnLogin);
		waitFor(() -> main.findViewById(R.id.loginBtnLogin) == null || ShadowToast.getTextOfLatestToast() != null);
		return main;
	}

	@Test
	public void startFetchesExhibitorsAndShapesThenHomeShowsBehindExpiryDialog() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		final FacadeActivity facade = Robolectric.buildActivity(FacadeActivity.class, launch).setup().get();
		// Peeking leaves the intent queued, so follow below can still consume it; by the time the
		// next screen is started, both tables must match the server's row counts.
		waitFor(() -> shadowOf(facade).peekNextStartedActivity() != null);
		assertEquals(server.table("exhibitors").size(), DatabaseUtils.queryNumEntries(db, "CisExhibitorTable"));
		assertEquals(server.table("shapes").size(), DatabaseUtils.queryNumEntries(db, "CisZwhTable"));

		CisMainActivity main = follow(facade, CisMainActivity.class);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("未知错误", shadowOf((AlertDialog) dialog).getMessage());
		// The home tiles exist while the dialog shows, so the home screen is built underneath it.
		assertNotNull(main.findViewById(R.id.homeBoxGuide));

		// A second start asks only for what changed since the newest local row, and stores nothing twice.
		db.delete("CisExhibitorTable", "id = ?", new String[] { "E001" });
		final FacadeActivity again = Robolectric.buildActivity(FacadeActivity.class, launch).setup().get();
		waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
		// Worked case: with N server exhibitors, deleting E001 leaves N-1 rows, and a second start
		// that fetched everything again would restore N, so N-1 means the deleted row was not
		// re-fetched.
		assertEquals(server.table("exhibitors").size() - 1, DatabaseUtils.queryNumEntries(db, "CisExhibitorTable"));
		assertEquals(server.table("shapes").size(), DatabaseUtils.queryNumEntries(db, "CisZwhTable"));
	}

	/**
	 * Without an active network nothing is fetched, and the main screen opens only after the
	 * delay: after 2900 ms no intent is queued, and by 3100 ms one is.
	 */
	@Test
	public void withoutNetworkTheStartGoesOnAfterThreeSeconds() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		FacadeActivity facade = Robolectric.buildActivity(FacadeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(facade).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(CisMainActivity.class.getName(), shadowOf(facade).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "CisExhibitorTable"));

		// Back pressed on the welcome screen: the main screen is not opened afterwards.
		FacadeActivity left = Robolectric.buildActivity(FacadeActivity.class).setup().get();
		// Leaving via back before the delay must cancel the pending start, even after more than
		// the delay has passed.
		left.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertNull(shadowOf(left).getNextStartedActivity());
	}

	@Test
	public void homeTilesBannerAndBottomBar() throws Exception {
		CisMainActivity main = Robolectric.buildActivity(CisMainActivity.class).setup().get();
		int[] tiles = { R.id.homeBoxGuide, R.id.homeBoxExhibitor, R.id.homeBoxVisitPlan, R.id.homeBoxActivities,
				R.id.homeBoxTour, R.id.homeBoxRecommendLine };
		Class<?>[] screens = { ExhibitionGuideActivity.class, ExhibitorListActivity.class, VisitorTourPlanActivity.class,
				ActivitiesListActivity.class, TourMapActivity.class, TourRecommendedLineActivity.class };
		// Tiles and screens pair by index; consuming each intent keeps the next assertion from
		// seeing an earlier click's intent.
		for (int i = 0; i < tiles.length; i++) {
			click(main, tiles[i]);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}

		// The timer's next step: the banner moves on and the dots follow.
		HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
		// Advancing the gallery by one stands in for a timer tick. Three dots mark the position
		// modulo 3, e.g. selected 2 gives next 3, so dot 0 gets the current drawable and dots 1
		// and 2 the plain one.
		int next = home.images_ga.getSelectedItemPosition() + 1;
		home.images_ga.setSelection(next);
		shadowOf(Looper.getMainLooper()).idle();
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.gallery_point_linear);
		assertEquals(3, dots.getChildCount());
		for (int i = 0; i < 3; i++)
			assertEquals(i == next % 3 ? R.drawable.feature_point_cur : R.drawable.feature_point,
					shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());

		click(main, R.id.mainBtnBottomMy);
		assertNotNull(main.findViewById(R.id.loginBtnLogin));
		// Leaving home stops the rotation: the watcher thread ends and the timer takes no more tasks.
		Field watcher = HomeFragment.class.getDeclaredField("timeThread");
		// timeThread is private, so reflection reads it; join waits at most 3 s before the thread
		// is checked.
		watcher.setAccessible(true);
		((Thread) watcher.get(home)).join(3000);
		assertFalse(((Thread) watcher.get(home)).isAlive());
		try {
			// java.util.Timer throws IllegalStateException when a task is scheduled after it was
			// cancelled, so the exception proves the timer was cancelled.
			home.autoGallery.schedule(new TimerTask() { public void run() {} }, 0);
			fail("timer still running");
		} catch (IllegalStateException expected) {
		}
		click(main, R.id.mainBtnBottomHome);
		assertNotNull(main.findViewById(R.id.homeBoxGuide));
		click(main, R.id.mainBtnBottomBarcode);
		assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void guideTilesOpenTheirPages() throws Exception {
		CisMainActivity main = Robolectric.buildActivity(CisMainActivity.class).setup().get();
		click(main, R.id.homeBoxGuide);
		ExhibitionGuideActivity guide = follow(main, ExhibitionGuideActivity.class);
		GridView grid = (GridView) guide.findViewById(R.id.guideSquareGrid);
		// Nine cells: positions 0–5 and 8 open page screens that load a bundled HTML asset, 6
		// opens the exhibitor list, and 7 sends a plain view intent.
		assertEquals(9, grid.getAdapter().getCount());
		Object[][] pages = { { 0, CityActivity.class, "city" }, { 1, TrafficActivity.class, "traffic" },
				{ 2, ExhibitionHallIntroductionActivity.class, "exhibition-hall-introduction" },
				{ 3, AdmissionActivity.class, "admission" }, { 4, HallGlanceActivity.class, "hall-glance" },
				{ 5, FoodsActivity.class, "foods" }, { 8, AppManualActivity.class, "app-manual" } };
		for (Object[] p : pages) {
			// The position is passed as both position and id, with no view, as an adapter click
			// listener receives it.
			grid.performItemClick(null, (Integer) p[0], (Integer) p[0]);
			@SuppressWarnings("unchecked")
			Activity page = follow(guide, (Class<? extends Activity>) p[1]);
			String url = shadowOf((WebView) page.findViewById(R.id.guidePageWebView)).getLastLoadedUrl();
			assertEquals("file:///android_asset/" + p[2] + ".html", url);
			// Opening the asset throws if the file is not bundled, so this checks the loaded URL
			// points at a real asset.
			page.getAssets().open(p[2] + ".html").close();
			click(page, R.id.guidePageBtnBack);
			assertTrue(page.isFinishing());
		}
		grid.performItemClick(null, 6, 6);
		assertEquals(ExhibitorListActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		grid.performItemClick(null, 7, 7);
		assertEquals(Intent.ACTION_VIEW, shadowOf(guide).getNextStartedActivity().getAction());
	}

	@Test
	public void loginOpensTheAccountsHomeAndRemembersThePassword() throws Exception {
		CisMainActivity main = login("13800138000", "abc123", true);
		assertEquals("13800138000", text(main, R.id.visitorHomeTxtAccount));
		assertEquals("张伟", text(main, R.id.visitorHomeTxtName));
		// Logging out clears the in-memory user and switches back to the home tiles.
		click(main, R.id.visitorHomeBtnLogout);
		assertNull(IApplication.instance.mUser);
		assertNotNull(main.findViewById(R.id.homeBoxGuide));

		click(main, R.id.mainBtnBottomMy);
		// Remembered credentials refill the form and the checkbox when the login page is shown
		// again.
		assertEquals("13800138000", text(main, R.id.loginTxtName));
		assertEquals("abc123", text(main, R.id.loginTxtPassword));
		assertTrue(((CheckBox) main.findViewById(R.id.loginChkRememberPassword)).isChecked());

		// An exhibitor account lands on a different home page, filled from the exhibitor attached
		// to the user.
		main = login("exhibitor01", "exh12345", false);
		assertEquals(IApplication.instance.mUser.getExhibitor().getName(), text(main, R.id.exhibitorHomeTxtName));
		assertEquals("E001", IApplication.instance.mUser.getExhibitor().getId());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		CisMainActivity main = login("13800138000", "wrong999", false);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(IApplication.instance.mUser);
		assertNotNull(main.findViewById(R.id.loginBtnLogin));

		// The reply still shows its message when the login screen was left before it came.
		ShadowToast.reset();
		click(main, R.id.loginBtnLogin);
		// Switching to home right after submitting leaves the login page before the reply arrives.
		click(main, R.id.mainBtnBottomHome);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerChecksThePhoneSendsTheCodeAndLandsOnLogin() throws Exception {
		CisMainActivity main = Robolectric.buildActivity(CisMainActivity.class).setup().get();
		click(main, R.id.mainBtnBottomMy);
		click(main, R.id.loginBtnRegister);
		RegisterInstructionActivity terms = follow(main, RegisterInstructionActivity.class);
		click(terms, R.id.registerInstructionBtnAccept);
		final RegisterActivity reg = follow(terms, RegisterActivity.class);

		// Seven digits fail the local phone check, so no request reaches the server and the sms
		// table stays empty.
		type(reg, R.id.registerTxtName, "1370013");
		click(reg, R.id.registerBtnVerifyCode);
		assertEquals("请输入有效的手机号", ShadowToast.getTextOfLatestToast());
		assertTrue(server.table("sms").isEmpty());

		type(reg, R.id.registerTxtName, "13700137000");
		click(reg, R.id.registerBtnVerifyCode);
		waitFor(() -> "短信验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject sms = server.table("sms").get(0);
		assertEquals("13700137000", sms.get("mobiles").getAsString());
		type(reg, R.id.registerTxtPassword, "pass1234");
		type(reg, R.id.registerTxtPasswordRetry, "pass1234");
		// Stripping every non-digit from the message keeps only its digits, which relies on the
		// code being the only digits in the text.
		type(reg, R.id.registerTxtVerifyCode, sms.get("msg").getAsString().replaceAll("\\D", ""));
		click(reg, R.id.registerBtnRegister);
		// Registering finishes this screen and starts the main screen, which opens on the login
		// form.
		waitFor(() -> reg.isFinishing());

		CisMainActivity landed = follow(reg, CisMainActivity.class);
		assertNotNull(landed.findViewById(R.id.loginBtnLogin));
		boolean found = false;
		// The OR accumulates over all rows, so the new account may sit at any position in the
		// table.
		for (JsonObject a : server.table("accounts"))
			found |= "13700137000".equals(a.get("account").getAsString()) && "pass1234".equals(a.get("password").getAsString());
		assertTrue(found);
	}

	@Test
	public void updateProfileChangesTheServersAndTheLocalUser() throws Exception {
		CisMainActivity main = login("13800138000", "abc123", false);
		click(main, R.id.visitorHomeBtnUpdateProfile);
		final UpdateProfileActivity update = follow(main, UpdateProfileActivity.class);
		// The form opens prefilled from the logged-in visitor.
		assertEquals("张伟", text(update, R.id.updateProfileTxNickName));
		type(update, R.id.updateProfileTxtCompany, "前海新公司");
		type(update, R.id.updateProfileTxtEmail, "zw@new.example");
		click(update, R.id.updateProfileBtnRegister);
		waitFor(() -> update.isFinishing());

		assertEquals("前海新公司", IApplication.instance.mUser.getVisitor().getCompany());
		assertEquals("zw@new.example", IApplication.instance.mUser.getVisitor().getEmail());
		// Reads row 0 as the logged-in visitor's account, so the seeded table must have it first.
		JsonObject account = server.table("accounts").get(0);
		assertEquals("前海新公司", account.get("company").getAsString());
		assertEquals("zw@new.example", account.get("email").getAsString());
	}

	@Test
	public void myBarcodeShowsTheUsersCard() throws Exception {
		CisMainActivity main = login("13800138000", "abc123", false);
		click(main, R.id.visitorHomeBtnBarcode);
		MyBarcodeActivity barcode = follow(main, MyBarcodeActivity.class);
		ImageView img = (ImageView) barcode.findViewById(R.id.myBarcodeImg);
		assertEquals(View.VISIBLE, img.getVisibility());
		assertEquals("张伟", text(barcode, R.id.myBarcodeTxtName));

		// Reads the shown bitmap's ARGB pixels. ZXing converts them to luminance, thresholds them
		// to black and white, and decodes the QR text, which must equal the vCard built from the
		// current visitor.
		Bitmap bmp = ((BitmapDrawable) img.getDrawable()).getBitmap();
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] pixels = new int[w * h];
		bmp.getPixels(pixels, 0, w, 0, 0, w, h);
		String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))))
				.getText();
		assertEquals(CisBizHelper.formatVCard(IApplication.instance.mUser.getVisitor()), decoded);
	}
}
