/*
 * Exercises the tour map screens under Robolectric on a local database that setUp seeds with
 * booths and service points in halls one and two. It covers hall switching and double-tap zoom,
 * reaching a booth by search or scan, routes within a hall and across halls, navigation points,
 * recommended lines fetched from a local fair server, and stepping through a visit plan. Marks and
 * routes are read from Robolectric's record of drawing: icon positions are parsed from the shown
 * bitmap's description, and routes are taken from the lines drawn on the activity's canvas field.
 * Both are divided by the ratio of the shown map to the unscaled hall image. Activities are built,
 * and their results handed back, by hand.
 */
package com.peltevia.android.cis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltevia.android.cis.model.CisBooth;
import com.peltevia.android.cis.model.CisConstants;
import com.peltevia.android.cis.model.CisCorrider;
import com.peltevia.android.cis.model.CisExhibitor;
import com.peltevia.android.cis.model.CisZwh;
import com.peltevia.android.cis.model.GPoint;
import com.peltevia.android.cis.util.PathPlaningHelper;
import com.zxing.activity.CaptureActivity;

import fairserver.FairServer;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

/**
 * The tour map, route planning, navigation points, recommended lines and the visit
 * plan on the map. The screen is Robolectric's default, not the code's 540x960 base, so the map is
 * scaled and its marks and routes are checked in map coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public class TourMapTest {

	private static final String H1 = CisConstants.HALL_1_ID;
	private static final String H2 = CisConstants.HALL_2_ID;

	private SQLiteDatabase db;
	/**
	 * Exhibitors that tests route between. near's booth lies 10 units from e1's on both axes, so a
	 * route between them is refused.
	 */
	private CisExhibitor e1, e3, e10, near;

	@Before
	public void setUp() {
		db = IApplication.mDb.getWritableDatabase();
		// Emptied first because the database object survives between tests; the corridor table is
		// not cleared, since the hall routes run along its rows.
		for (String t : new String[] { "CisExhibitorTable", "CisZwhTable", "CisTourPlanTable",
				"CisRecommendedLineTable", "CisRecommendItemTable" })
			db.execSQL("DELETE FROM " + t);
		// booths as the stand-in's shapes lay them: 80x80 between the hall's corridors
		e1 = exhibitor("E001", "深圳鹏程电子有限公司", "1A01", H1, 100, 140);
		e3 = exhibitor("E003", "华南光电科技有限公司", "1A03", H1, 340, 140);
		exhibitor("E007", "前海智能装备有限公司", "1A07", H1, 100, 460);
		e10 = exhibitor("E010", "南山新能源有限公司", "2B01", H2, 100, 140);
		exhibitor("E011", "蛇口储能技术有限公司", "2B02", H2, 220, 140);
		near = exhibitor("E026", "紧邻展台有限公司", "1A10", H1, 110, 150);
		service("服务台", H1, 100, 620);
		service("洗手间", H1, 220, 620);
	}

	/**
	 * Stores the exhibitor and its booth with id "S" plus the exhibitor id, as an 80x80 square
	 * from (x, y). Its centre is therefore (x+40, y+40); for E001 that is (140, 180).
	 */
	private CisExhibitor exhibitor(String id, String name, String zwh, String hall, float x, float y) {
		CisExhibitor e = new CisExhibitor();
		e.setId(id);
		e.setName(name);
		e.setZwh(zwh);
		IApplication.mDb.insertExhibitor(db, e);
		IApplication.mDb.insertZwh(db, new CisZwh("S" + id, zwh, hall, name, id, "001",
				new GPoint(x, y), new GPoint(x + 80, y + 80)));
		return e;
	}

	private void service(String name, String hall, float x, float y) {
		// A booth with no exhibitor and no booth number. These two in hall 1 are what the
		// navigation point list shows.
		IApplication.mDb.insertZwh(db, new CisZwh("S" + name, null, hall, name, null, "004",
				new GPoint(x, y), new GPoint(x + 80, y + 80)));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <T extends Activity> T start(Class<T> c, Intent i) {
		// setup runs create, start and resume, and idle then lets any work they posted run.
		T a = Robolectric.buildActivity(c, i).setup().get();
		idle();
		return a;
	}

	private static Intent intent(Class<?> c) {
		return new Intent(IApplication.instance, c);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The shown map image: the hall map it was copied from, and the icons drawn on it. */
	private static Bitmap map(TourMapActivity a) {
		ImageView v = (ImageView) a.findViewById(R.id.tourMapImgMap);
		Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
		// A recycled bitmap here would mean the screen had dropped its image; the scan test relies
		// on this after a stop and restart.
		assertFalse(b.isRecycled());
		return b;
	}

	private static int hallMap(TourMapActivity a) {
		Bitmap b = map(a);
		// Walks back along the chain of bitmaps copied from one another until it reaches one
		// decoded from a resource. The shadow reports -1 for bitmaps that were not made from a
		// resource.
		while (shadowOf(b).getCreatedFromResId() == -1)
			b = shadowOf(b).getCreatedFromBitmap();
		return shadowOf(b).getCreatedFromResId();
	}

	/** How much larger the shown map is than its image, whose pixels the map coordinates count. */
	private static float[] mapScale(TourMapActivity a) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// inScaled false decodes at the image's own pixel size, with no density scaling, which is
		// the space map coordinates count in. A shown map twice the image's width gives 2 for x.
		o.inScaled = false;
		Bitmap image = BitmapFactory.decodeResource(IApplication.instance.getResources(), hallMap(a), o);
		return new float[] { (float) map(a).getWidth() / image.getWidth(), (float) map(a).getHeight() / image.getHeight() };
	}

	private static String drawn(TourMapActivity a) {
		return shadowOf(map(a)).getDescription();
	}

	private static String res(int id) {
		return IApplication.instance.getResources().getResourceEntryName(id);
	}

	private static Object field(TourMapActivity a, String name) throws Exception {
		Field f = TourMapActivity.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(a);
	}

	/** The centre of the icon drawn on the map, in map coordinates. */
	private static GPoint drawnAt(TourMapActivity a, String icon) throws Exception {
		// The icon bitmap is read from the activity's field named after the icon, to get its size.
		Bitmap b = (Bitmap) field(a, icon + "Bitmap");
		String d = drawn(a);
		// Each drawn bitmap appears in the description with its top-left corner as "at (x,y)". The
		// first match for the icon is used, half the icon's size is added to reach its centre, and
		// the result is divided by the map scale.
		Matcher m = Pattern.compile("drawable/" + icon + "\\b.*? at \\((-?\\d+),(-?\\d+)\\)").matcher(d);
		assertTrue(d, m.find());
		float[] s = mapScale(a);
		return new GPoint((Integer.parseInt(m.group(1)) + b.getWidth() / 2f) / s[0],
				(Integer.parseInt(m.group(2)) + b.getHeight() / 2f) / s[1]);
	}

	/** The route drawn on the map, as the points of its line segments in map coordinates. */
	private static List<GPoint> route(TourMapActivity a) throws Exception {
		ShadowCanvas c = shadowOf((android.graphics.Canvas) field(a, "canvas"));
		float[] s = mapScale(a);
		List<GPoint> l = new ArrayList<GPoint>();
		// Each segment must start where the previous one ended, within 0.01, so the result is one
		// connected polyline in which n segments give n+1 points.
		for (int i = 0; i < c.getLinePaintHistoryCount(); i++) {
			ShadowCanvas.LinePaintHistoryEvent e = c.getDrawnLine(i);
			if (i == 0)
				l.add(new GPoint(e.startX / s[0], e.startY / s[1]));
			assertEquals(l.get(l.size() - 1).x, e.startX / s[0], 0.01);
			assertEquals(l.get(l.size() - 1).y, e.startY / s[1], 0.01);
			l.add(new GPoint(e.stopX / s[0], e.stopY / s[1]));
		}
		return l;
	}

	private static void assertRoute(List<GPoint> route, float... xy) {
		// xy holds x,y pairs, so it must be twice the route's point count. Each coordinate may be
		// off by at most 1 map unit.
		assertEquals(xy.length / 2, route.size());
		for (int i = 0; i < route.size(); i++) {
			assertEquals("x" + i, xy[2 * i], route.get(i).x, 1);
			assertEquals("y" + i, xy[2 * i + 1], route.get(i).y, 1);
		}
	}

	/** The exhibitor picked on the list the map's search box opens. */
	private static void search(TourMapActivity a, CisExhibitor e) {
		// The search box must start the exhibitor list in route-choose mode, and the exhibitor is
		// handed back as if it had been picked there.
		a.findViewById(R.id.tourMapSearchInput).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(ExhibitorListActivity.class.getName(), pick.getComponent().getClassName());
		assertTrue(pick.hasExtra("I_ROUTE_CHOOSE"));
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("EXHIBITOR", e));
		idle();
	}

	private static float scale(ImageView v) {
		float[] m = new float[9];
		v.getImageMatrix().getValues(m);
		// The image matrix's horizontal scale; the zoom check compares it before and after the
		// double tap.
		return m[Matrix.MSCALE_X];
	}

	private static void touch(View v, long t, int action, float x, float y) {
		// Down time and event time are both t; the caller spaces the times to shape taps.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void mapOpensOnSitePlanSwitchesHallsAndZooms() {
		TourMapActivity a = start(TourMapActivity.class, intent(TourMapActivity.class));
		assertEquals("总平面图", text(a, R.id.tourMapBtnLocation));
		// The map opens on the site plan before any hall is chosen.
		assertEquals(R.drawable.tour_map, hallMap(a));

		a.findViewById(R.id.tourMapBtnLocation).performClick();
		// The hall chooser is taken as the latest popup the app has shown, and choosing a hall
		// must dismiss it.
		PopupWindow pop = shadowOf(IApplication.instance).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		pop.getContentView().findViewById(R.id.hallChooseBoxHall3).performClick();
		assertFalse(pop.isShowing());
		assertEquals("3号馆", text(a, R.id.tourMapBtnLocation));
		assertEquals(R.drawable.hall_3, hallMap(a));

		// Next from hall 3 gives hall 4, and two steps back from there give hall 2.
		a.findViewById(R.id.tourMapBtnNext).performClick();
		assertEquals("4号馆", text(a, R.id.tourMapBtnLocation));
		assertEquals(R.drawable.hall_4, hallMap(a));
		a.findViewById(R.id.tourMapBtnPrevious).performClick();
		a.findViewById(R.id.tourMapBtnPrevious).performClick();
		assertEquals("2号馆", text(a, R.id.tourMapBtnLocation));
		assertEquals(R.drawable.hall_2, hallMap(a));

		// a double tap zooms the map in
		ImageView map = (ImageView) a.findViewById(R.id.tourMapImgMap);
		float before = scale(map);
		long t = SystemClock.uptimeMillis();
		// Two taps 100 ms apart at the same point form a double tap. The looper then runs for 500
		// ms so any delayed work settles before the scale is read, which must have grown by 1.75.
		touch(map, t, MotionEvent.ACTION_DOWN, 270, 480);
		touch(map, t + 50, MotionEvent.ACTION_UP, 270, 480);
		touch(map, t + 150, MotionEvent.ACTION_DOWN, 270, 480);
		touch(map, t + 200, MotionEvent.ACTION_UP, 270, 480);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(before * 1.75f, scale(map), 0.01);
	}

	@Test
	public void searchMarksTheBoothOnItsHall() throws Exception {
		TourMapActivity a = start(TourMapActivity.class, intent(TourMapActivity.class));
		search(a, e1);
		assertEquals("1号馆", text(a, R.id.tourMapBtnLocation));
		assertEquals("1A01 深圳鹏程电子有限公司", text(a, R.id.tourMapLabFromName));
		assertTrue(shown(a, R.id.tourMapBoxExhibitorAction));
		assertEquals(R.drawable.hall_1, hallMap(a));
		// the from icon is centred on the booth centre (140, 180)
		GPoint from = drawnAt(a, "from");
		// The 2.5 tolerance allows for rounding of the drawn icon's integer position through the
		// scale.
		assertEquals(140, from.x, 2.5);
		assertEquals(180, from.y, 2.5);

		// "到这里去" opens route choose with that exhibitor as the destination
		a.findViewById(R.id.tourMapBtnToHere).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(RouteChooseActivity.class.getName(), i.getComponent().getClassName());
		// The destination travels under the "to" extra, matching what the route chooser reads in
		// chooseRoute.
		assertEquals("E001", ((CisExhibitor) i.getSerializableExtra("to")).getId());
	}

	/** The scanner covers the map (onStop runs) and hands back this result. */
	private static void scan(ActivityController<TourMapActivity> c, Object result) {
		// The map goes through pause, stop and restart before the result arrives, as when a real
		// scanner covers it, and is resumed only afterwards.
		TourMapActivity a = c.get();
		a.findViewById(R.id.tourMapBtnQrCode).performClick();
		Intent scan = shadowOf(a).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		c.pause().stop().restart();
		// A null result is put as a null serializable extra, which is how a scan that returns
		// nothing reaches the map.
		shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", (Serializable) result));
		c.resume();
		idle();
	}

	// Back from the scanner, or a search whose booth is not on the map
	@Test
	public void scanOrSearchWithoutBoothShowsThatHall() {
		ActivityController<TourMapActivity> c = Robolectric.buildActivity(TourMapActivity.class,
				intent(TourMapActivity.class)).setup();
		TourMapActivity a = c.get();
		search(a, e1);
		scan(c, null);
		// The map stays open and keeps the hall the search chose.
		assertFalse(a.isFinishing());
		assertEquals("1号馆", text(a, R.id.tourMapBtnLocation));
		assertEquals(R.drawable.hall_1, hallMap(a));

		// a card without an exhibitor id but with a booth number: that hall, nothing marked
		CisExhibitor card = new CisExhibitor();
		// Booth 2B01 is E010's in hall 2; without an id, the card only selects that hall.
		card.setZwh("2B01");
		scan(c, card);
		assertEquals("2号馆", text(a, R.id.tourMapBtnLocation));
		assertEquals(R.drawable.hall_2, hallMap(a));
		assertFalse(shown(a, R.id.tourMapBoxFrom));
		// leaving the app and coming back after the scan: the map image is still there
		c.pause().stop().restart().resume();
		assertEquals(R.drawable.hall_2, hallMap(a));

		search(a, e1);
		// E099 is not stored, but its booth number 2B02 belongs to E011. The search therefore
		// shows a toast naming the booth, switches to hall 2, and marks nothing.
		CisExhibitor moved = new CisExhibitor();
		moved.setId("E099");
		moved.setName("调整展位有限公司");
		moved.setZwh("2B02");
		search(a, moved);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("[2B02]"));
		assertEquals("2号馆", text(a, R.id.tourMapBtnLocation));
		assertEquals(R.drawable.hall_2, hallMap(a));
		assertFalse(shown(a, R.id.tourMapBoxFrom));
	}

	private RouteChooseActivity chooseRoute(CisExhibitor from, CisExhibitor to) {
		// from arrives in the starting intent, and to arrives through the exhibitor list's result.
		// Submitting starts the map, or nothing when the route is refused.
		RouteChooseActivity r = start(RouteChooseActivity.class,
				intent(RouteChooseActivity.class).putExtra("from", from));
		r.findViewById(R.id.routeChooseTxtTo).performClick();
		Intent pick = shadowOf(r).getNextStartedActivity();
		assertEquals(ExhibitorListActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(r).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("EXHIBITOR", to));
		r.findViewById(R.id.routeChooseBtnSubmit).performClick();
		return r;
	}

	@Test
	public void routeInOneHallRunsAlongItsCorridors() throws Exception {
		RouteChooseActivity r = chooseRoute(e1, e3);
		assertEquals("华南光电科技有限公司 1A03", text(r, R.id.routeChooseTxtTo));
		// The route chooser's submit must have started the map with the planned route.
		Intent i = shadowOf(r).getNextStartedActivity();
		assertEquals(TourMapActivity.class.getName(), i.getComponent().getClassName());

		TourMapActivity a = start(TourMapActivity.class, i);
		assertEquals("1号馆", text(a, R.id.tourMapBtnLocation));
		assertFalse(shown(a, R.id.tourMapBoxCrossHall));
		// booth 1A01 (140,180) to its nearest aisle x=195, down to the corridor y=250, along it, up
		// the aisle x=315 to booth 1A03 (380,180)
		assertRoute(route(a), 140, 180, 195, 180, 195, 250, 315, 250, 315, 180, 380, 180);
		assertEquals("1A03 华南光电科技有限公司", text(a, R.id.tourMapLabToName));
	}

	// Other halls and booths too close
	@Test
	public void routeAcrossHallsShowsSitePlanAndTooCloseIsRefused() throws Exception {
		// e1 is in hall 1 and e10 in hall 2, so the map opens on the site plan with the cross-hall
		// notice.
		TourMapActivity a = start(TourMapActivity.class, shadowOf(chooseRoute(e1, e10)).getNextStartedActivity());
		assertEquals("总平面图", text(a, R.id.tourMapBtnLocation));
		assertTrue(shown(a, R.id.tourMapBoxCrossHall));
		assertEquals("请从1号馆走到2号馆,然后在2号馆内进行导航。", text(a, R.id.tourMapLabCrossHall));
		// hall centres on the site plan: 1号馆 (632,586) to 2号馆 (259,586)
		List<GPoint> route = route(a);
		// Only the first segment, between the two hall centres, is checked.
		assertRoute(route.subList(0, 2), 632, 586, 259, 586);

		RouteChooseActivity r = chooseRoute(e1, near);
		// near's booth starts 10 units from e1's, so no map is started and a too-close toast is
		// shown.
		assertNull(shadowOf(r).getNextStartedActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("相距太近"));
	}

	@Test
	public void navigationPointsOfTheHallAreListedAndRouted() throws Exception {
		TourMapActivity a = start(TourMapActivity.class, intent(TourMapActivity.class));
		search(a, e1);
		// The forward button opens the drawer that holds the navigation point entry.
		a.findViewById(R.id.tourMapBtnFwd).performClick();
		assertTrue(shown(a, R.id.tourMapDrawerPanel));
		a.findViewById(R.id.tourMapBtnNavyPoint).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(TourNavyPointActivity.class.getName(), i.getComponent().getClassName());

		TourNavyPointActivity n = start(TourNavyPointActivity.class, i);
		ListView list = (ListView) n.findViewById(R.id.tourNavyPointLstView);
		// Only the two service points seeded in hall 1 are listed, with the service desk first.
		assertEquals(2, list.getCount());
		assertEquals("服务台", ((CisBooth) list.getItemAtPosition(0)).getName());
		assertEquals("服务台", ((TextView) list.getChildAt(0).findViewById(R.id.itemName)).getText().toString());
		shadowOf(list).performItemClick(0);
		// Picking an item finishes the list with RESULT_OK, and its result intent is handed back
		// to the map below.
		assertTrue(n.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(n).getResultCode());

		shadowOf(a).receiveResult(i, Activity.RESULT_OK, shadowOf(n).getResultIntent());
		idle();
		// The drawer closes once a point is chosen.
		assertFalse(shown(a, R.id.tourMapDrawerPanel));
		assertEquals("1号馆", text(a, R.id.tourMapBtnLocation));
		// from 1A01 (140,180) down its nearest aisle x=195 to the service desk (140,660)
		assertRoute(route(a), 140, 180, 195, 180, 195, 410, 195, 570, 195, 660, 140, 660);
	}

	@Test
	public void recommendedLinesRefreshListAndAddToPlan() throws Exception {
		// Started only in this test, because only recommended lines need the server. It is stopped
		// in finally even when an assertion fails.
		FairServer server = FairServer.start();
		try {
			TourRecommendedLineActivity l = start(TourRecommendedLineActivity.class,
					intent(TourRecommendedLineActivity.class).putExtra("I_TOUR_TYPE", "I_TOUR_TYPE_RECOMMEND_LINE"));
			ListView lines = (ListView) l.findViewById(R.id.tourRecommendedLineLstView);
			assertEquals(0, lines.getCount());
			l.findViewById(R.id.tourRecommendedBtnRefresh).performClick();
			// Polls for up to 10 seconds, running the looper so the refresh's result reaches the
			// screen.
			for (long end = System.currentTimeMillis() + 10000; !"同步成功！".equals(ShadowToast.getTextOfLatestToast())
					&& System.currentTimeMillis() < end;) {
				idle();
				Thread.sleep(20);
			}
			assertEquals("同步成功！", ShadowToast.getTextOfLatestToast());
			// The refresh fills the list with the server's two lines.
			assertEquals(2, lines.getCount());

			shadowOf(lines).performItemClick(0);
			Intent i = shadowOf(l).getNextStartedActivity();
			TourRecommendedItemActivity it = start(TourRecommendedItemActivity.class, i);
			// The first line's item screen opens with its title and four exhibitors.
			assertEquals("电子信息参观线路", text(it, R.id.visitorTourListTxtTitle));
			ListView items = (ListView) it.findViewById(R.id.visitorTourListLstView);
			assertEquals(4, items.getCount());

			// a ticked row's view, bound to another exhibitor, shows that exhibitor's own tick
			it.findViewById(R.id.visitorTourListTxtTitle).performClick();
			it.findViewById(R.id.visitorTourListBtnMarkVisited).performClick();
			idle();
			View row = items.getChildAt(0);
			((CheckBox) row.findViewById(R.id.itemExhibitorListCheckBox)).setChecked(true);
			assertFalse(((CheckBox) items.getAdapter().getView(1, row, items).findViewById(R.id.itemExhibitorListCheckBox)).isChecked());
			assertTrue(((CheckBox) items.getAdapter().getView(0, row, items).findViewById(R.id.itemExhibitorListCheckBox)).isChecked());
			it.findViewById(R.id.visitorTourListBtnMarkFinished).performClick();
			// Only the one ticked row is added, which gives a single plan row from the synced-1
			// query.
			assertEquals(1, IApplication.mDb.queryListForTourPlanBySynced(1).size());

			// title -> 选择加入参观计划 -> tick every row -> 加入参观计划, twice: one plan per exhibitor
			for (int round = 0; round < 2; round++) {
				it.findViewById(R.id.visitorTourListTxtTitle).performClick();
				it.findViewById(R.id.visitorTourListBtnMarkVisited).performClick();
				idle();
				for (int r = 0; r < items.getChildCount(); r++)
					((CheckBox) items.getChildAt(r).findViewById(R.id.itemExhibitorListCheckBox)).setChecked(true);
				it.findViewById(R.id.visitorTourListBtnMarkFinished).performClick();
				assertEquals("添加完成", ShadowToast.getTextOfLatestToast());
				// Four exhibitors give four plans in both rounds, so ticking a row that is already
				// planned adds no second plan for it.
				assertEquals(4, IApplication.mDb.queryListForTourPlanBySynced(1).size());
			}

			// the line on the map: its booths, hall by hall
			it.findViewById(R.id.visitorTourListBtnMap).performClick();
			TourMapActivity a = start(TourMapActivity.class, shadowOf(it).getNextStartedActivity());
			// Shown on the map, the line uses the recommendation title and starts at its first
			// booth in hall 1.
			assertEquals("展商推荐", text(a, R.id.tourMapTxtTitle));
			assertEquals("1号馆", text(a, R.id.tourMapBtnLocation));
			assertEquals("深圳鹏程电子有限公司", text(a, R.id.tourMapTxtCurrentZwhTitle));
		} finally {
			server.stop();
		}
	}

	@Test
	public void visitPlanStepsThroughItsBooths() {
		// Plans are added in the order E010, E001, E003, but the map steps by hall: first hall 1's
		// two booths, then hall 2's, and next after the last wraps back to the first.
		IApplication.instance.addTourPlan("E010");
		IApplication.instance.addTourPlan("E001");
		IApplication.instance.addTourPlan("E003");
		TourMapActivity a = start(TourMapActivity.class,
				intent(TourMapActivity.class).putExtra("I_TOUR_TYPE", "I_TOUR_TYPE_VISIT_PLAN"));
		assertEquals("参观计划", text(a, R.id.tourMapTxtTitle));
		assertTrue(shown(a, R.id.tourMapBoxCurrentZwh));
		String[][] steps = { { "深圳鹏程电子有限公司", "1号馆" }, { "华南光电科技有限公司", "1号馆" },
				{ "南山新能源有限公司", "2号馆" }, { "深圳鹏程电子有限公司", "1号馆" } };
		for (int s = 0; s < steps.length; s++) {
			if (s > 0)
				a.findViewById(R.id.tourMapBtnNextZwh).performClick();
			assertEquals(steps[s][0], text(a, R.id.tourMapTxtCurrentZwhTitle));
			assertEquals(steps[s][1], text(a, R.id.tourMapBtnLocation));
		}
		// in hall 1 both plan booths get a marker, the current one highlighted
		String d = drawn(a);
		// The trailing space after the plain marker's name keeps "marker_hl" from counting as a
		// plain marker.
		assertTrue(d, d.contains(res(R.drawable.marker_hl)) && d.contains(res(R.drawable.marker) + " "));
		// Previous from the wrapped first booth goes back to the last one, in hall 2.
		a.findViewById(R.id.tourMapBtnPreviousZwh).performClick();
		assertEquals("南山新能源有限公司", text(a, R.id.tourMapTxtCurrentZwhTitle));
		assertEquals("2号馆", text(a, R.id.tourMapBtnLocation));
	}

	private void corrider(String hall, int type, float fx, float fy, float tx, float ty) {
		// In this test, type 1 rows run along x and type 2 rows along y.
		IApplication.mDb.insertCorrider(db, new CisCorrider(hall, type, new GPoint(fx, fy), new GPoint(tx, ty)));
	}

	// CisRouteDataHelper + PathPlaningHelper on a small grid of corridors
	@Test
	public void routeOnSmallGridTurnsAtCrossings() {
		// The hall at index 10 of the list gets its corridors replaced by this grid, and the same
		// index is passed to getPath.
		String hall = CisConstants.halls.get(10).getId();
		// Removes that hall's existing corridor rows so only the four below remain.
		db.delete("CisCorriderTable", "id = ?", new String[] { hall });
		corrider(hall, 1, 0, 100, 200, 100);
		corrider(hall, 1, 0, 300, 400, 300);
		corrider(hall, 2, 0, 100, 0, 300);
		corrider(hall, 2, 200, 100, 200, 300);
		// The start lies 30 units below the corridor y = 100, between the verticals at x = 0 and x
		// = 200.
		GPoint start = new GPoint(150, 130);
		// two turns: onto the corridor y=100, down x=200, along y=300
		assertRoute(PathPlaningHelper.getPath(IApplication.instance, 10, start, new GPoint(350, 270)),
				150, 130, 150, 100, 200, 100, 200, 300, 350, 300, 350, 270);
		// a second route from the same crossing still runs along the corridors only
		List<GPoint> p = PathPlaningHelper.getPath(IApplication.instance, 10, start, new GPoint(30, 270));
		// The route must end at the destination's x.
		assertEquals(30, p.get(p.size() - 1).x, 0.01);
		// Each step must change only x or only y, so no segment cuts diagonally off the corridors.
		for (int i = 1; i < p.size(); i++)
			assertTrue("segment " + i, Math.abs(p.get(i).x - p.get(i - 1).x) < 0.01
					|| Math.abs(p.get(i).y - p.get(i - 1).y) < 0.01);
	}
}

