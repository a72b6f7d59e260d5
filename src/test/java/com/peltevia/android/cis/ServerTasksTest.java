package com.peltevia.android.cis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peltevia.android.cis.model.CisFocusRecord;
import com.peltevia.android.cis.model.CisUser;
import com.peltevia.android.cis.net.PageBean;
import com.peltevia.android.cis.net.tasks.ExhibitorFocusRecordListTask;
import com.peltevia.android.cis.net.tasks.LoginTask;
import com.peltevia.android.cis.net.tasks.VisitorFocusRecordListTask;
import com.peltevia.android.cis.net.tasks.VisitorSubmitFocusRecordTask;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fairserver.FairServer;

/**
 * The network tasks against the server stand-in: login, and a follow saved then listed back.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTasksTest {

	private FairServer server;

	@Before
	public void setUp() {
		server = FairServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Runs the main looper until the task's listener has handed over its result. */
	private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
		for (int i = 0; i < 500 && ref.get() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("task did not finish", ref.get() != null);
		return ref.get();
	}

	@Test
	public void loginTaskLogsVisitorInAndRefusesWrongPassword() throws Exception {
		AtomicReference<Object[]> ok = new AtomicReference<>();
		LoginTask task = new LoginTask();
		task.setReponseListener((success, msg, user) -> ok.set(new Object[] { success, msg, user }));
		task.execute("13800138000", "abc123");
		Object[] r = await(ok);
		assertTrue((Boolean) r[0]);
		CisUser user = (CisUser) r[2];
		assertEquals("4", user.getAccountInfo().getOrgtype());
		assertEquals(user.getAccountInfo().getOrgid(), user.getVisitor().getId());
		assertEquals("张伟", user.getVisitor().getName());
		assertEquals("13800138000", user.getVisitor().getPhone());

		AtomicReference<Object[]> bad = new AtomicReference<>();
		LoginTask wrong = new LoginTask();
		wrong.setReponseListener((success, msg, u) -> bad.set(new Object[] { success, msg }));
		wrong.execute("13800138000", "wrong1");
		r = await(bad);
		assertFalse((Boolean) r[0]);
		assertEquals("用户名或密码错误", r[1]);
	}

	@Test
	public void followSavedIsListedBackForVisitorAndExhibitor() throws Exception {
		AtomicReference<Boolean> saved = new AtomicReference<>();
		VisitorSubmitFocusRecordTask save = new VisitorSubmitFocusRecordTask();
		save.setReponseListener((success, msg) -> saved.set(success));
		save.execute("V0001", Arrays.asList("E005"));
		assertTrue(await(saved));

		AtomicReference<PageBean<CisFocusRecord>> mine = new AtomicReference<>();
		VisitorFocusRecordListTask list = new VisitorFocusRecordListTask();
		list.setReponseListener((success, msg, page) -> mine.set(page));
		list.execute("V0001", "1", "2000");
		boolean found = false;
		for (CisFocusRecord rec : await(mine).getList()) {
			found |= "E005".equals(rec.getExhibitorId()) && "V0001".equals(rec.getVisitorId());
		}
		assertTrue(found);

		AtomicReference<PageBean<CisFocusRecord>> followers = new AtomicReference<>();
		ExhibitorFocusRecordListTask byExhibitor = new ExhibitorFocusRecordListTask();
		byExhibitor.setReponseListener((success, msg, page) -> followers.set(page));
		byExhibitor.execute("E005", "1", "2000");
		PageBean<CisFocusRecord> page = await(followers);
		assertEquals(1, page.getList().size());
		CisFocusRecord rec = page.getList().get(0);
		assertEquals("V0001", rec.getVisitorId());
		assertEquals("E005", rec.getExhibitorId());
		assertEquals("张伟", rec.getVisitor().getName());
	}
}
