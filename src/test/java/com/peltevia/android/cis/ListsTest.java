/*
 * Robolectric tests of the list and detail screens over the local database. They cover exhibitor
 * search, paging and pull refresh; pick mode; exhibitor detail actions; reloading through the
 * event bus; view recycling; the activity list fed by a local test server; and the visitor's and
 * exhibitor's record lists. Each test starts from emptied tables with no user, builds activities
 * through setup(), and drains the main looper after each action so that posted work has run before
 * any assertion.
 */
package com.peltevia.android.cis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.peltevia.android.cis.event.RefreshTransRecord;
import com.peltevia.android.cis.model.CisAccount;
import com.peltevia.android.cis.model.CisActivities;
import com.peltevia.android.cis.model.CisAddCardRecord;
import com.peltevia.android.cis.model.CisExhibitor;
import com.peltevia.android.cis.model.CisFocusRecord;
import com.peltevia.android.cis.model.CisTourPlan;
import com.peltevia.android.cis.model.CisTourRecord;
import com.peltevia.android.cis.model.CisUser;
import com.peltevia.android.cis.model.CisVisitor;
import com.peltevia.android.cis.model.CisZwh;
import com.peltevia.android.cis.model.GPoint;
import com.peltevia.android.cis.ui.SearchInputWithDelete;
import com.peltevia.android.cis.util.BusProvider;
import com.peltevia.android.cis.ui.XListView;
import com.peltevia.android.cis.viewpager.ActivitiesListAdapter;
import com.peltevia.android.cis.viewpager.ExhibitorListAdapter;

import fairserver.FairServer;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Exhibitor list and detail, activities, the visitor's and exhibitor's record lists. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	private SQLiteDatabase db;

	@Before
	public void setUp() {
		db = IApplication.mDb.getWritableDatabase();
		// Empties every table these tests fill, so no rows carry over from one test to the next.
		for (String t : new String[] { "CisExhibitorTable", "CisZwhTable", "CisActivitiesTable", "CisFocusRecordTable",
				"CisDeleteFocusRecordTable", "CisTourRecordTable", "CisTourPlanTable", "CisAddCardRecordTable", "CisVisitorTable" })
			db.execSQL("DELETE FROM " + t);
		// No user is logged in by default; tests that need one call login.
		IApplication.instance.mUser = null;
	}

	private CisExhibitor exhibitor(String id, String name, String zwh) {
		CisExhibitor e = new CisExhibitor();
		e.setId(id);
		e.setName(name);
		e.setZwh(zwh);
		// This fixed phone is what the detail test expects in the add-contact intent.
		e.setPhone("0755-1234567");
		IApplication.mDb.insertExhibitor(db, e);
		return e;
	}

	private void booth(CisExhibitor e) {
		// Places the booth in one fixed hall with a fixed rectangle and type "001", and uses the
		// booth code as the booth's name too.
		IApplication.mDb.insertZwh(db, new CisZwh("S" + e.getId(), e.getZwh(), "20140723101136206361", e.getZwh(),
				e.getId(), "001", new GPoint(100, 140), new GPoint(180, 220)));
	}

	private void visitor(String id, String name) {
		CisVisitor v = new CisVisitor();
		v.setId(id);
		v.setName(name);
		v.setCompany(name + "公司");
		IApplication.mDb.insertVisitor(db, v);
	}

	private void login(String orgtype, String orgid) {
		CisUser u = new CisUser();
		CisAccount a = new CisAccount();
		a.setOrgtype(orgtype);
		a.setOrgid(orgid);
		u.setAccountInfo(a);
		// Org type "4" builds a visitor user and any other value builds an exhibitor user, each
		// with orgid as its id.
		if ("4".equals(orgtype)) {
			CisVisitor v = new CisVisitor();
			v.setId(orgid);
			u.setVisitor(v);
		} else {
			CisExhibitor e = new CisExhibitor();
			e.setId(orgid);
			u.setExhibitor(e);
		}
		IApplication.instance.mUser = u;
	}

	private static void idle() {
		// Runs the tasks already due on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <T extends Activity> T start(Class<T> c, Intent i) {
		// setup() takes the activity through create, start, resume and visible.
		T a = Robolectric.buildActivity(c, i).setup().get();
		idle();
		return a;
	}

	private static Intent intent(Class<?> c) {
		return new Intent(IApplication.instance, c);
	}

	/** Data rows of an XListView (without its header and footer). */
	private static int rows(ListView l) {
		// On a plain ListView both counts are zero, so the same formula works there too.
		return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	private static void search(Activity a, int id, String text) {
		SearchInputWithDelete s = (SearchInputWithDelete) a.findViewById(id);
		s.setText(text);
		// Goes through TextView.onEditorAction, which calls the box's listener and so commits the
		// keyword.
		s.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
	}

	/** Taps a row on its left side, as a finger does (rows holding a focusable Button or CheckBox get no click). */
	private static Intent clickRow(Activity a, ListView l, int position) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lets the list lay out its rows
		// Subtracting the first visible position turns an adapter position into a child index.
		View row = l.getChildAt(position - l.getFirstVisiblePosition());
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		// Down and up 50 ms apart count as a tap rather than a long press, and the one-second idle
		// lets the posted click run.
		l.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Null when the tap started no activity.
		return shadowOf(a).getNextStartedActivity();
	}

	/** Binds the rows in turn, twice, each into the view the row before used, as scrolling does; counts the empty texts. */
	private static int blanksWhenRecycled(ListView l, int textId, int... positions) {
		View v = null;
		int blanks = 0;
		for (int k = 0; k < 2 * positions.length; k++) {
			// For positions 1 and 2 the binds go 1, 2, 1, 2, each into the view used just before.
			// A fully blank row adds 2 only if neither of its bindings keeps text from the other
			// row.
			v = l.getAdapter().getView(positions[k % positions.length], v, l);
			if (((TextView) v.findViewById(textId)).getText().length() == 0)
				blanks++;
		}
		return blanks;
	}

	private static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
		// As with clickRow, null means nothing was started.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void exhibitorListSearchesByNameAndBoothAndPages() {
		// Twelve exhibitors, T01 to T12 on booths 8A01 to 8A12, two more than one page of ten.
		for (int i = 1; i <= 12; i++)
			exhibitor(String.format("T%02d", i), "测试展商" + i, String.format("8A%02d", i));
		ExhibitorListActivity a = start(ExhibitorListActivity.class, intent(ExhibitorListActivity.class));
		XListView l = (XListView) a.findViewById(R.id.trans_record_lv);
		View hint = a.findViewById(R.id.tvDataNull);
		assertEquals(10, rows(l));

		search(a, R.id.exhibitorListSearchInput, "展商");
		assertEquals(10, rows(l));
		// 点表尾"查看更多"加载第2页
		View footer = l.getAdapter().getView(l.getCount() - 1, null, l);
		footer.performClick();
		idle();
		assertEquals(12, rows(l));
		// Position 12 is the twelfth data row, because the header takes position 0.
		assertEquals("测试展商12", ((ExhibitorListAdapter.Item) l.getItemAtPosition(12)).rModel.getName());

		search(a, R.id.exhibitorListSearchInput, "8A1");
		// The booth prefix 8A1 matches 8A10, 8A11 and 8A12.
		assertEquals(3, rows(l));
		// 下拉刷新重新读取本地数据
		exhibitor("T13", "测试展商13", "8A13");
		long t = SystemClock.uptimeMillis();
		// Down at y 10 and a move to 300 open the header to 145 px, past the 60 px threshold. The
		// up then refreshes, and the refresh picks up T13 as a fourth match.
		l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 10, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 20, 300, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, 300, 0));
		idle();
		assertEquals(4, rows(l));
		// By the time the looper is idle, the screen has called onRefreshComplete.
		assertTrue(!l.isRefreshing());
		search(a, R.id.exhibitorListSearchInput, "没有这个展商");
		assertEquals(0, rows(l));
		assertEquals(View.VISIBLE, hint.getVisibility());
		// Loading more on an empty result still adds nothing.
		footer.performClick();
		idle();
		assertEquals(0, rows(l));

		search(a, R.id.exhibitorListSearchInput, "");
		assertEquals(10, rows(l));
		assertTrue(hint.getVisibility() != View.VISIBLE);
		// Position 2 is T02, the second data row after the header.
		Intent detail = clickRow(a, l, 2);
		assertEquals(ExhibitorDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("T02", ((CisExhibitor) detail.getSerializableExtra("EXHIBITOR")).getId());
	}

	@Test
	public void exhibitorListInPickModeReturnsTheExhibitor() {
		for (int i = 1; i <= 10; i++)
			exhibitor(String.format("N%02d", i), "无展位的展商" + i, "");
		CisExhibitor e1 = exhibitor("T01", "有展位的展商", "8A01");
		exhibitor("T02", "无展位的展商", "8A02");
		// Only T01 gets a booth row; T02 has a booth code but no row.
		booth(e1);
		Intent i = intent(ExhibitorListActivity.class).putExtra("I_ROUTE_CHOOSE", true);
		ExhibitorListActivity a = start(ExhibitorListActivity.class, i);
		XListView l = (XListView) a.findViewById(R.id.trans_record_lv);
		// 第1页全是无展位的展商，"查看更多"仍可加载第2页
		assertEquals(0, rows(l));
		l.getAdapter().getView(l.getCount() - 1, null, l).performClick();
		idle();
		// The second page brings in T01 and T02, and only T01, the one with a booth row, is
		// listed.
		assertEquals(1, rows(l));
		// In pick mode a tap sets the exhibitor as the result and finishes, instead of opening a
		// screen.
		assertNull(clickRow(a, l, 1));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("T01", ((CisExhibitor) shadowOf(a).getResultIntent().getSerializableExtra("EXHIBITOR")).getId());
		assertTrue(a.isFinishing());
	}

	@Test
	public void exhibitorDetailFollowsPlansAndRoutes() {
		CisExhibitor e = exhibitor("T01", "测试展商", "8A01");
		booth(e);
		// Logged in as visitor V0001 so that the follow and plan buttons act.
		login("4", "V0001");
		ExhibitorDetailActivity a = start(ExhibitorDetailActivity.class,
				intent(ExhibitorDetailActivity.class).putExtra("EXHIBITOR", e));
		assertEquals("测试展商", ((TextView) a.findViewById(R.id.exhibitorDetailTxtTitle)).getText().toString());

		click(a, R.id.exhibitorDetailBtnFollow);
		// Queried with synced 0: the new follow is stored locally and waits for upload.
		List<CisFocusRecord> f = IApplication.mDb.queryListForFocusRecordBySynced("V0001", null, 0);
		assertEquals(1, f.size());
		assertEquals("T01", f.get(0).getExhibitorId());
		assertEquals(View.GONE, a.findViewById(R.id.exhibitorDetailBtnFollow).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.exhibitorDetailBtnFollowed).getVisibility());

		click(a, R.id.exhibitorDetailBtnAddTourPlan);
		assertNotNull(IApplication.mDb.queryTourPlan("T01"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.exhibitorDetailBtnAddTourPlanGray).getVisibility());

		Intent contact = click(a, R.id.exhibitorDetailBtnAddContact);
		assertEquals(Intent.ACTION_INSERT, contact.getAction());
		// The phone comes from the exhibitor helper.
		assertEquals("0755-1234567", contact.getStringExtra("phone"));
		assertEquals(RouteChooseActivity.class.getName(), click(a, R.id.exhibitorDetailBtnFrom).getComponent().getClassName());
		// The To button passes this exhibitor as the route's "to" extra.
		assertEquals("T01", ((CisExhibitor) click(a, R.id.exhibitorDetailBtnTo).getSerializableExtra("to")).getId());

		// 重新打开：关注和行程状态来自本地记录
		ExhibitorDetailActivity b = start(ExhibitorDetailActivity.class,
				intent(ExhibitorDetailActivity.class).putExtra("EXHIBITOR", e));
		assertEquals(View.VISIBLE, b.findViewById(R.id.exhibitorDetailBtnFollowed).getVisibility());
		assertEquals(View.GONE, b.findViewById(R.id.exhibitorDetailBtnAddTourPlan).getVisibility());
	}

	@Test
	public void scannedExhibitorWithoutLocalIdOpens() {
		login("4", "V0001");
		CisExhibitor scanned = new CisExhibitor();
		scanned.setName("本地没有的展商");
		// The scanned exhibitor has a name but no id.
		ExhibitorDetailActivity a = start(ExhibitorDetailActivity.class,
				intent(ExhibitorDetailActivity.class).putExtra("EXHIBITOR", scanned));
		for (int id : new int[] { R.id.exhibitorDetailBtnFollow, R.id.exhibitorDetailBtnFrom, R.id.exhibitorDetailBtnAddTourPlan })
			assertEquals(View.GONE, a.findViewById(id).getVisibility());

		// Opened without an exhibitor, the follow and tour-plan buttons do nothing.
		ExhibitorDetailActivity none = start(ExhibitorDetailActivity.class, intent(ExhibitorDetailActivity.class));
		click(none, R.id.exhibitorDetailBtnFollow);
		click(none, R.id.exhibitorDetailBtnAddTourPlan);
		// Null means no unsynced plan was stored.
		assertNull(IApplication.mDb.queryListForTourPlanBySynced(0));
	}

	@Test
	public void listsReloadOnRefreshEventAfterTheirViewIsRebuilt() {
		exhibitor("T01", "测试展商1", "8A01");
		ExhibitorListActivity e = start(ExhibitorListActivity.class, intent(ExhibitorListActivity.class));
		ActivitiesListActivity a = start(ActivitiesListActivity.class, intent(ActivitiesListActivity.class));
		Fragment[] lists = { e.getExhibitorListFragment(), a.getActivitiesListFragment() };
		for (Fragment f : lists) {
			// Detaching and then attaching rebuilds each fragment's view while the fragment object
			// stays the same.
			f.getFragmentManager().beginTransaction().detach(f).commit();
			f.getFragmentManager().executePendingTransactions();
			f.getFragmentManager().beginTransaction().attach(f).commit();
			f.getFragmentManager().executePendingTransactions();
		}
		exhibitor("T02", "测试展商2", "8A02");
		CisActivities later = new CisActivities();
		later.setId("A1");
		later.setHdname("论坛");
		later.setHdkssj("2015-11-16 09:00:00");
		IApplication.mDb.insertActivities(db, later);
		// One event reaches both screens through the shared bus.
		BusProvider.getInstance().post(new RefreshTransRecord());
		idle();
		// Two rows in each list show that the reload went into the rebuilt view and picked up the
		// data added after it.
		assertEquals(2, rows((ListView) e.findViewById(R.id.trans_record_lv)));
		assertEquals(2, rows((ListView) a.findViewById(R.id.trans_record_lv))); // 日期 + 论坛
	}

	@Test
	public void recycledRowsShowNoTextOfTheRowBefore() {
		// One exhibitor has name, memo and booth; the other has only an id.
		CisExhibitor full = new CisExhibitor();
		full.setId("T01");
		full.setName("测试展商");
		full.setMemo("简介");
		full.setZwh("8A01");
		IApplication.mDb.insertExhibitor(db, full);
		CisExhibitor blank = new CisExhibitor();
		blank.setId("T02");
		IApplication.mDb.insertExhibitor(db, blank);
		ExhibitorListActivity e = start(ExhibitorListActivity.class, intent(ExhibitorListActivity.class));
		for (int id : new int[] { R.id.itemExhibitorListName, R.id.itemExhibitorListDescription, R.id.itemExhibitorListLocation })
			assertEquals(2, blanksWhenRecycled((ListView) e.findViewById(R.id.trans_record_lv), id, 1, 2));

		CisActivities named = new CisActivities();
		named.setId("A1");
		named.setHdname("论坛");
		named.setHdaddress("1号馆");
		named.setHdkssj("2015-11-16 09:00:00");
		IApplication.mDb.insertActivities(db, named);
		CisActivities unnamed = new CisActivities();
		unnamed.setId("A2");
		unnamed.setHdkssj("2015-11-16 10:00:00");
		IApplication.mDb.insertActivities(db, unnamed);
		ActivitiesListActivity act = start(ActivitiesListActivity.class, intent(ActivitiesListActivity.class));
		for (int id : new int[] { R.id.itemActivitiesListName, R.id.itemActivitiesListAddress })
			assertEquals(2, blanksWhenRecycled((ListView) act.findViewById(R.id.trans_record_lv), id, 2, 3));

		login("3", "E001");
		// Exhibitor E001 is logged in; visitor V2 has neither a name nor a company.
		visitor("V1", "观众");
		CisVisitor nameless = new CisVisitor();
		nameless.setId("V2");
		IApplication.mDb.insertVisitor(db, nameless);
		for (String v : new String[] { "V1", "V2" }) {
			CisFocusRecord focus = new CisFocusRecord();
			focus.setVisitorId(v);
			focus.setExhibitorId("E001");
			IApplication.mDb.insertFocusRecord(db, focus);
			CisTourRecord tour = new CisTourRecord();
			tour.setVisitorId(v);
			tour.setExhibitorId("E001");
			// Tour records are stored with synced 1; focus records are stored as built.
			tour.setSynced(1);
			IApplication.mDb.insertTourRecord(db, tour);
		}
		Object[][] lists = { { ExhibitorFocusListActivity.class, R.id.exhibitorFocusListLstView },
				{ ExhibitorTourListActivity.class, R.id.exhibitorTourListLstView } };
		for (Object[] row : lists) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> c = (Class<? extends Activity>) row[0];
			ListView l = (ListView) start(c, intent(c)).findViewById((Integer) row[1]);
			for (int id : new int[] { R.id.itemVisitorListName, R.id.itemVisitorListCompany })
				assertEquals(2, blanksWhenRecycled(l, id, 0, 1));
		}
	}

	@Test
	public void activitiesRefreshFromServerGroupByDayAndOpenDetail() throws Exception {
		CisActivities old = new CisActivities();
		old.setId("OLD");
		old.setHdname("旧活动");
		old.setHdkssj("2015-11-01 09:00:00");
		IApplication.mDb.insertActivities(db, old);
		ActivitiesListActivity a = start(ActivitiesListActivity.class, intent(ActivitiesListActivity.class));
		XListView l = (XListView) a.findViewById(R.id.trans_record_lv);
		assertEquals(2, rows(l)); // 日期 + 旧活动

		// The server runs only around the refresh so that the screen fetches from it.
		FairServer server = FairServer.start();
		try {
			a.findViewById(R.id.activitiesListBtnRefresh).performClick();
			long end = System.currentTimeMillis() + 10000;
			// The refresh finishes asynchronously, so the loop sleeps and drains the looper until
			// eight rows appear or ten seconds pass.
			while (rows(l) != 8 && System.currentTimeMillis() < end) {
				Thread.sleep(50);
				idle();
			}
		} finally {
			// Stopped in finally so that a failed wait does not leave it running.
			server.stop();
		}
		// 3天 + 5个活动，旧活动已被替换
		assertEquals(8, rows(l));
		// Null: the refresh replaced the local activities rather than adding to them.
		assertNull(IApplication.mDb.queryPageForActivitiesOrderByDate("旧活动", 1, 10));
		assertEquals("2015-11-16", ((ActivitiesListAdapter.Item) l.getItemAtPosition(1)).title);
		assertNull(clickRow(a, l, 1)); // 日期行不打开详情

		Intent detail = clickRow(a, l, 2);
		assertEquals(ActivitiesDetailActivity.class.getName(), detail.getComponent().getClassName());
		String url = detail.getStringExtra("URL");
		// The detail URL ends with the activity's page under /hd/.
		assertTrue(url.endsWith("/hd/A01.html"));
		ActivitiesDetailActivity d = start(ActivitiesDetailActivity.class, detail);
		// The detail screen loads exactly the URL it was given.
		assertEquals(url, shadowOf((WebView) d.findViewById(R.id.activitiesDetailWebView)).getLastLoadedUrl());

		search(a, R.id.activitiesListSearchInput, "论坛");
		// Three rows, day rows included.
		assertEquals(3, rows(l));
		search(a, R.id.activitiesListSearchInput, "没有这个活动");
		assertEquals(0, rows(l));
		assertEquals(View.VISIBLE, a.findViewById(R.id.tvDataNull).getVisibility());
	}

	@Test
	public void visitorListsFollowsToursAndPlan() {
		login("4", "V0001");
		exhibitor("T01", "已同步关注", "8A01");
		exhibitor("T02", "本地关注", "8A02");
		exhibitor("T03", "参观过的展商", "8A03");
		CisFocusRecord synced = new CisFocusRecord();
		synced.setVisitorId("V0001");
		synced.setExhibitorId("T01");
		// Inserted directly, this follow is one the screen treats as synced, while addFocusRecord
		// below makes a local, unsynced one.
		IApplication.mDb.insertFocusRecord(db, synced);
		IApplication.instance.addFocusRecord("V0001", "T02");
		IApplication.instance.addTourRecord("V0001", "T03");
		IApplication.instance.addTourPlan("T02");

		VisitorFocusListActivity f = start(VisitorFocusListActivity.class, intent(VisitorFocusListActivity.class));
		ListView fl = (ListView) f.findViewById(R.id.visitorFocusListLstView);
		// A plain ListView with no header, holding the two follows.
		assertEquals(2, fl.getCount());
		assertEquals("T02", ((CisExhibitor) clickRow(f, fl, 1).getSerializableExtra("EXHIBITOR")).getId());
		// Row 1 is deleted before row 0, so that each index still refers to an existing row.
		fl.getAdapter().getView(1, null, fl).findViewById(R.id.itemExhibitorDelete).performClick();
		fl.getAdapter().getView(0, null, fl).findViewById(R.id.itemExhibitorDelete).performClick();
		assertEquals(0, fl.getCount());
		// No synced follow is left.
		assertNull(IApplication.mDb.queryListForFocusRecordBySynced("V0001", null, 1));
		// 只有已同步的关注需要通知服务器取消
		List<CisFocusRecord> queued = IApplication.mDb.queryListForDeleteFocusRecord("V0001", null, 0);
		assertEquals(1, queued.size());
		assertEquals("T01", queued.get(0).getExhibitorId());

		VisitorTourListActivity t = start(VisitorTourListActivity.class, intent(VisitorTourListActivity.class));
		ListView tl = (ListView) t.findViewById(R.id.visitorTourListLstView);
		assertEquals(1, tl.getCount());
		assertEquals("T03", ((CisExhibitor) clickRow(t, tl, 0).getSerializableExtra("EXHIBITOR")).getId());
		// Back finishes the screen and starts nothing.
		assertTrue(click(t, R.id.visitorTourListBtnBack) == null && t.isFinishing());

		VisitorTourPlanActivity p = start(VisitorTourPlanActivity.class, intent(VisitorTourPlanActivity.class));
		ListView pl = (ListView) p.findViewById(R.id.visitorTourListLstView);
		// The tour-plan screen reuses the tour list's layout ids.
		assertEquals(1, pl.getCount());
		assertEquals("T02", ((CisExhibitor) clickRow(p, pl, 0).getSerializableExtra("EXHIBITOR")).getId());
		click(p, R.id.visitorTourListTxtTitle);
		click(p, R.id.visitorTourListBtnMarkVisited);
		// After mark-visited, the rows show a check box.
		assertEquals(View.VISIBLE, pl.getAdapter().getView(0, null, pl).findViewById(R.id.itemExhibitorListCheckBox).getVisibility());
		assertEquals("I_TOUR_TYPE_VISIT_PLAN", click(p, R.id.visitorTourListBtnMap).getStringExtra("I_TOUR_TYPE"));
	}

	@Test
	public void exhibitorListsOpenTheVisitorDetail() {
		login("3", "E001");
		visitor("V1", "名片观众");
		visitor("V2", "关注观众");
		visitor("V3", "参观观众");
		CisAddCardRecord card = new CisAddCardRecord();
		card.setVisitorId("V1");
		card.setExhibitorId("E001");
		// The card and tour rows get synced 1; the focus row is inserted as built.
		card.setSynced(1);
		IApplication.mDb.insertAddCardRecord(db, card);
		CisFocusRecord focus = new CisFocusRecord();
		focus.setVisitorId("V2");
		focus.setExhibitorId("E001");
		IApplication.mDb.insertFocusRecord(db, focus);
		CisTourRecord tour = new CisTourRecord();
		tour.setVisitorId("V3");
		tour.setExhibitorId("E001");
		tour.setSynced(1);
		IApplication.mDb.insertTourRecord(db, tour);

		Object[][] lists = { { ExhibitorAddCardListActivity.class, R.id.exhibitorAddCardListLstView, "V1" },
				{ ExhibitorFocusListActivity.class, R.id.exhibitorFocusListLstView, "V2" },
				{ ExhibitorTourListActivity.class, R.id.exhibitorTourListLstView, "V3" } };
		Intent detail = null;
		for (Object[] row : lists) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> c = (Class<? extends Activity>) row[0];
			Activity a = start(c, intent(c));
			ListView l = (ListView) a.findViewById((Integer) row[1]);
			assertEquals(1, l.getCount());
			// Each list's single row, at position 0, opens the visitor detail with that visitor's
			// id.
			detail = clickRow(a, l, 0);
			assertEquals(VisitorDetailActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals(row[2], detail.getStringExtra("VISITOR_ID"));
		}
		// Opens the last intent, the one for V3, and checks that the detail shows the name stored
		// for that visitor.
		VisitorDetailActivity v = start(VisitorDetailActivity.class, detail);
		assertEquals("参观观众", ((TextView) v.findViewById(R.id.visitorDetailTxtNickname)).getText().toString());
	}
}
