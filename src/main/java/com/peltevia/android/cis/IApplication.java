/*
 * Process-wide state that other classes reach through static fields. onCreate publishes the
 * instance, gets and initializes the local CisDatabase, and caches the NotificationManager. The
 * class also holds the logged-in CisUser and keeps remembered login values in the default
 * SharedPreferences. Each add method first looks up an existing row and inserts one with synced 0
 * only when none is found, so repeated calls leave a single row.
 */
package com.peltevia.android.cis;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.peltevia.android.cis.db.CisDatabase;
import com.peltevia.android.cis.model.CisConstants;
import com.peltevia.android.cis.model.CisFocusRecord;
import com.peltevia.android.cis.model.CisTourPlan;
import com.peltevia.android.cis.model.CisTourRecord;
import com.peltevia.android.cis.model.CisUser;
import com.peltevia.android.cis.model.CisVisitor;
import com.peltevia.android.cis.util.Util;

import java.util.List;

/**
 * 应用全局对象：本地数据库、当前登录用户、记住的登录信息，以及本地记录的添加
 */
public class IApplication extends Application {

	/**
	 * Assigned in onCreate and null before that.
	 */
	public static IApplication instance;

	/**
	 * Shared database handle that activities read directly, for example
	 * VisitorTourListActivity.initData.
	 */
	public static CisDatabase mDb;

	private static NotificationManager mNotiManager;

	/** 当前登录用户，未登录为null */
	public CisUser mUser;

	/** 路线选择时最后输入的关键字 */
	public String word;

	public boolean isSyncing;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mDb = CisDatabase.getInstance(this);
		mDb.init();
		mNotiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static NotificationManager getNotiManager() {
		return mNotiManager;
	}

	private SharedPreferences getPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(this);
	}

	public boolean isRememberPassword() {
		return getPrefs().getBoolean(CisConstants.REMEMBER_PASSWORD, false);
	}

	public void setRememberPassword(boolean remember) {
		// commit() writes synchronously and returns only after the value is stored, as do the
		// other setters here.
		getPrefs().edit().putBoolean(CisConstants.REMEMBER_PASSWORD, remember).commit();
	}

	public String getRememberedAccount() {
		return getPrefs().getString(CisConstants.REMEMBERED_ACCOUNT, null);
	}

	public void setRememberedAccount(String account) {
		getPrefs().edit().putString(CisConstants.REMEMBERED_ACCOUNT, account).commit();
	}

	public String getRememberedPassword() {
		return getPrefs().getString(CisConstants.REMEMBERED_PASSWORD, null);
	}

	public void setRememberedPassword(String password) {
		getPrefs().edit().putString(CisConstants.REMEMBERED_PASSWORD, password).commit();
	}

	/**
	 * 退出登录，记住的账号密码保留
	 */
	public void logout() {
		// Only the in-memory user is cleared. The preference keys stay, so the login form can
		// still be refilled from them.
		mUser = null;
	}

	public boolean isNetworkAvailable() {
		return Util.isNetworkConnect(this);
	}

	/**
	 * 已登录且为访客账号
	 */
	public boolean isVisitor() {
		// Every link in the chain is null-checked, so a missing visitor or missing account info
		// counts as not a visitor instead of throwing.
		return mUser != null && mUser.getVisitor() != null && mUser.getAccountInfo() != null
				&& CisConstants.ACCOUNT_TYPE_VISITOR.equals(mUser.getAccountInfo().getOrgtype());
	}

	/**
	 * 添加参观记录（未同步），已存在则不重复添加
	 */
	public void addTourRecord(String visitorId, String exhibitorId) {
		// The lookup uses the visitor/exhibitor pair. Any existing row, whether synced or not,
		// blocks the insert.
		if (mDb.queryTourRecord(visitorId, exhibitorId) == null) {
			CisTourRecord record = new CisTourRecord();
			record.setVisitorId(visitorId);
			record.setExhibitorId(exhibitorId);
			record.setSynced(0);
			mDb.insertTourRecord(mDb.getWritableDatabase(), record);
		}
	}

	/**
	 * 添加关注记录，synced 为 0 表示待上传。重新关注时撤销该展商尚未上传的取消关注
	 */
	public void addFocusRecord(String visitorId, String exhibitorId) {
		// This runs first and unconditionally, so it takes effect even when the existence check
		// below skips the insert.
		mDb.deleteDeleteFocusRecordForExhibitorId(visitorId, exhibitorId);
		if (!isFocusRecordExists(visitorId, exhibitorId)) {
			CisFocusRecord record = new CisFocusRecord();
			record.setVisitorId(visitorId);
			record.setExhibitorId(exhibitorId);
			record.setSynced(0);
			mDb.insertFocusRecord(mDb.getWritableDatabase(), record);
		}
	}

	public boolean isFocusRecordExists(String visitorId, String exhibitorId) {
		return mDb.queryFocusRecord(visitorId, exhibitorId) != null;
	}

	/**
	 * 添加参观计划（未同步），已存在则不重复添加
	 */
	public void addTourPlan(String exhibitorId) {
		// Plans are looked up by exhibitor id alone; no visitor id is involved.
		if (mDb.queryTourPlan(exhibitorId) == null) {
			CisTourPlan plan = new CisTourPlan();
			plan.setExhibitorId(exhibitorId);
			plan.setSynced(0);
			mDb.insertTourPlan(mDb.getWritableDatabase(), plan);
		}
	}

	/**
	 * 保存访客到本地，已存在则不重复保存。与调用者的事务使用同一个连接
	 */
	public void addVisitor(CisVisitor visitor) {
		if (mDb.queryVisitorById(visitor.getId()) == null) {
			mDb.insertVisitor(mDb.getWritableDatabase(), visitor);
		}
	}

	/**
	 * 资料修改成功后更新本地缓存的访客信息
	 */
	public void updateLocalUserInfo(String name, String company, String phone, String email) {
		// Requires a logged-in user. Only the cached visitor object in memory is changed; nothing
		// here writes to the database.
		CisVisitor visitor = mUser.getVisitor();
		visitor.setName(name);
		visitor.setCompany(company);
		visitor.setPhone(phone);
		visitor.setEmail(email);
	}

	/**
	 * 最上层的任务不属于本应用时，即已退到后台
	 */
	public boolean isApplicationBroughtToBackground() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for only the single most recent task, whose top activity decides the result.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty()) {
			ComponentName top = tasks.get(0).topActivity;
			// A null top activity or an empty task list gives false, which is treated as still in
			// the foreground.
			if (top != null && !top.getPackageName().equals(getPackageName())) {
				return true;
			}
		}
		return false;
	}
}
