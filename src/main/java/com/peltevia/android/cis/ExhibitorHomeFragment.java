/*
 * The exhibitor's home screen: shows the logged-in exhibitor's profile, opens the barcode, card,
 * focus and tour record screens, logs out, and syncs local records with the server. doDataSync
 * first submits card records not yet synced, then starts downloads of card, tour and focus
 * records. Each download replaces its local table with the server's list and registers any
 * attached visitors. All requests share the mSignal counter: each start adds 1, each response
 * subtracts 1, and a completion toast shows when it reaches 0. The host activity must implement
 * LoginStatusListener, which is notified after logout.
 */
package com.peltevia.android.cis;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peltevia.android.cis.model.CisAddCardRecord;
import com.peltevia.android.cis.model.CisFocusRecord;
import com.peltevia.android.cis.model.CisTourRecord;
import com.peltevia.android.cis.model.CisUser;
import com.peltevia.android.cis.net.PageBean;
import com.peltevia.android.cis.net.PageListRespListener;
import com.peltevia.android.cis.net.RespListener;
import com.peltevia.android.cis.net.tasks.ExhibitorFocusRecordListTask;
import com.peltevia.android.cis.net.tasks.ExhibitorSubmitAddCardTask;
import com.peltevia.android.cis.net.tasks.ExhibitorTourRecordListTask;
import com.peltevia.android.cis.net.tasks.ExhibitorVisitorCardRecordListTask;
import com.peltevia.android.cis.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorHomeFragment extends Fragment implements View.OnClickListener{

	private TextView mTxtName;
	private TextView mTxtWebsite;
	private TextView mTxtAddress;
	private TextView mTxtArea;
	private TextView mTxtBooth;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false; the container attaches the view itself.
		View view = inflater.inflate(R.layout.fragment_exhibitor_home, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Views are looked up through the host activity. This works because by onActivityCreated
		// the fragment's view is already in the activity's hierarchy.
		mTxtName = (TextView) this.getActivity().findViewById(R.id.exhibitorHomeTxtName);
		mTxtWebsite = (TextView) this.getActivity().findViewById(R.id.exhibitorHomeTxtWebsite);
		mTxtAddress = (TextView) this.getActivity().findViewById(R.id.exhibitorHomeTxtAddress);
		mTxtArea = (TextView) this.getActivity().findViewById(R.id.exhibitorHomeTxtArea);
		mTxtBooth = (TextView) this.getActivity().findViewById(R.id.exhibitorHomeTxtBooth);
		
		this.getActivity().findViewById(R.id.exhibitorHomeBtnLogout).setOnClickListener(this);
		this.getActivity().findViewById(R.id.exhibitorHomeBtnBarcode).setOnClickListener(this);
		this.getActivity().findViewById(R.id.exhibitorHomeBtnDataSync).setOnClickListener(this);
		this.getActivity().findViewById(R.id.exhibitorHomeBoxVisitorCardRecord).setOnClickListener(this);
		this.getActivity().findViewById(R.id.exhibitorHomeBoxFocusRecord).setOnClickListener(this);
		this.getActivity().findViewById(R.id.exhibitorHomeBoxTourRecord).setOnClickListener(this);
		
		initData();
	}

	private void initData()
	{
		// Reads the current user's exhibitor; blank fields keep the layout's text.
		CisUser curUser = IApplication.instance.mUser;
		if (curUser != null)
		{
			if (Util.isNotBlank(curUser.getExhibitor().getName()))
				mTxtName.setText(curUser.getExhibitor().getName());
			if (Util.isNotBlank(curUser.getExhibitor().getWebsite()))
				mTxtWebsite.setText(curUser.getExhibitor().getWebsite());
			if (Util.isNotBlank(curUser.getExhibitor().getAddress()))
				mTxtAddress.setText(curUser.getExhibitor().getAddress());
			if (Util.isNotBlank(curUser.getExhibitor().getAreaname()))
				mTxtArea.setText(curUser.getExhibitor().getAreaname());
			if (Util.isNotBlank(curUser.getExhibitor().getZwh()))
				mTxtBooth.setText(curUser.getExhibitor().getZwh());
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exhibitorHomeBtnLogout:
			// Logout runs first, then the host is notified through the listener captured in
			// onAttach.
			IApplication.instance.logout();
			if (mLoginListener != null)
				mLoginListener.logoutSuccess();
			break;
		case R.id.exhibitorHomeBtnBarcode:
			Intent barcodeActivity = new Intent(getActivity(), MyBarcodeActivity.class);
			startActivity(barcodeActivity);
			break;
		case R.id.exhibitorHomeBoxVisitorCardRecord:
			Intent cardRecordActivity = new Intent(getActivity(), ExhibitorAddCardListActivity.class);
			startActivity(cardRecordActivity);
			break;
		case R.id.exhibitorHomeBoxFocusRecord:
			Intent focusRecordActivity = new Intent(getActivity(), ExhibitorFocusListActivity.class);
			startActivity(focusRecordActivity);
			break;
		case R.id.exhibitorHomeBoxTourRecord:
			Intent tourRecordActivity = new Intent(getActivity(), ExhibitorTourListActivity.class);
			startActivity(tourRecordActivity);
			break;
		case R.id.exhibitorHomeBtnDataSync:
			doDataSync();
			break;
		}
	}
	
	//登出监听器
	private LoginStatusListener mLoginListener;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// The cast throws ClassCastException if the host does not implement LoginStatusListener.
		mLoginListener = (LoginStatusListener) activity;
	}

	/**
	 * Number of sync requests started but not yet answered.
	 */
	private int mSignal = 0;
	/**
	 * Toasts only when the count drops to 0 or below. Increments start from 0 or more, so they
	 * never trigger it.
	 */
	private void calcSignal(int signal)
	{
		mSignal += signal;
		if (mSignal <= 0)
		{
			Toast.makeText(getActivity(), "同步完毕！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 参展商数据同步
	 */
	private void doDataSync() {
		// Without a network nothing starts and the counter is left unchanged.
		if (!IApplication.instance.isNetworkAvailable())
        {
			Toast.makeText(getActivity(), "当前没有网络，无法同步数据！", Toast.LENGTH_SHORT).show();
			return;
		}
		// A task that failed in an earlier sync is not counted again.
		mSignal = 0;
		
		//1、提交未同步的名片记录
		List<CisAddCardRecord> unsyncedRecords = IApplication.mDb.queryListForAddCardRecordBySynced(null, IApplication.instance.mUser.getExhibitor().getId(), 0);
		// Card records flagged 0 are submitted before any card download starts, so the download
		// cannot replace them first.
		if (unsyncedRecords != null && unsyncedRecords.size() > 0)
		{
			ExhibitorSubmitAddCardTask submitCardTask = new ExhibitorSubmitAddCardTask();
			submitCardTask.setReponseListener(new RespListener() {

				@Override
				public void onResponse(boolean success, String retinfo) {
					// On failure nothing is cleared and no card download starts. The count stays
					// above 0 until the next sync resets it, so the completion toast does not show.
					if (!success)
					{
						Toast.makeText(getActivity(), "数据同步过程中出现错误，请稍后重试！", Toast.LENGTH_SHORT).show();
					} else {
						// After a successful submit, the local card rows are cleared and fetched
						// again. The download adds 1 before this response subtracts 1, so the
						// counter does not hit 0 in between. Example: the submit, tour and focus
						// starts give 3; this response adds 1 and subtracts 1, leaving 3; the
						// three download responses then bring it to 0.
						IApplication.mDb.clearAddCardRecord();
						downloadAddCardRecord();
						calcSignal(-1);
					}
				}
			});
			// Only the visitor ids are submitted, together with the exhibitor id.
			List<String> cardVisitorIds = new ArrayList<String>();
			for(CisAddCardRecord r : unsyncedRecords)
				cardVisitorIds.add(r.getVisitorId());
			
			submitCardTask.execute(IApplication.instance.mUser.getExhibitor().getId(), cardVisitorIds);
			
			// Counted after execute; the -1 in the callback balances it.
			calcSignal(1);
		} else {
			//无需提交，则直接下载新的数据到本地
			downloadAddCardRecord();
		}

		//2、下载新的参观记录和关注记录
		downloadTourRecord();
		// The tour and focus downloads start whatever the result of the card submit.
		downloadFocusRecord();
	}
	
	private void downloadFocusRecord()
	{
		ExhibitorFocusRecordListTask task = new ExhibitorFocusRecordListTask();
		task.setReponseListener(new PageListRespListener<CisFocusRecord>() {

			@Override
			public void onResponse(boolean success, String retinfo,
					PageBean<CisFocusRecord> page) {
				if (success)
				{
					// An empty or missing list leaves the local focus table as it is instead of
					// clearing it.
					if (page != null && page.getList() != null && page.getList().size() > 0)
					{
						// The table is cleared first, then refilled inside one transaction. Each
						// row is marked synced 1, the value ExhibitorFocusListActivity filters on.
						IApplication.mDb.clearFocusRecord();
						
						SQLiteDatabase db = IApplication.mDb.getWritableDatabase();
						db.beginTransaction();
						for(CisFocusRecord rec : page.getList())
						{
							rec.setSynced(1);
							IApplication.mDb.insertFocusRecord(db, rec);
							if (rec.getVisitor() != null)
						    {
						    	IApplication.instance.addVisitor(rec.getVisitor());
						    }
						}
						// Marking success before endTransaction commits all the inserts together.
						db.setTransactionSuccessful();
						db.endTransaction();
					} 
				} else {
					// Shows the server's message as is. The counter below is still decremented, so
					// the other requests can still finish the count.
					Toast.makeText(getActivity(), retinfo, Toast.LENGTH_SHORT).show();
				}
				calcSignal(-1);
			}
			
		});
		task.execute(IApplication.instance.mUser.getExhibitor().getId(), "1", "2000");
		
		calcSignal(1);
	}
	
	private void downloadTourRecord()
	{
		ExhibitorTourRecordListTask task = new ExhibitorTourRecordListTask();
		task.setReponseListener(new PageListRespListener<CisTourRecord>() {

			@Override
			public void onResponse(boolean success, String retinfo,
					PageBean<CisTourRecord> page) {
				if (success)
				{
					if (page != null && page.getList() != null && page.getList().size() > 0)
					{
						// Same replace-only-on-non-empty pattern as the focus download, here for
						// tour records.
						IApplication.mDb.clearTourRecord();
						
						SQLiteDatabase db = IApplication.mDb.getWritableDatabase();
						db.beginTransaction();
						for(CisTourRecord rec : page.getList())
						{
							rec.setSynced(1);
							IApplication.mDb.insertTourRecord(db, rec);
							if (rec.getVisitor() != null)
						    {
						    	IApplication.instance.addVisitor(rec.getVisitor());
						    }
						}
						db.setTransactionSuccessful();
						db.endTransaction();
					} 
				} else {
					Toast.makeText(getActivity(), retinfo, Toast.LENGTH_SHORT).show();
				}
				calcSignal(-1);
			}
			
		});
		task.execute(IApplication.instance.mUser.getExhibitor().getId(), "1", "2000");
		
		calcSignal(1);
	}
	
	private void downloadAddCardRecord()
	{
		ExhibitorVisitorCardRecordListTask task = new ExhibitorVisitorCardRecordListTask();
		task.setReponseListener(new PageListRespListener<CisAddCardRecord>() {

			@Override
			public void onResponse(boolean success, String retinfo,
					PageBean<CisAddCardRecord> page) {
				if (success)
				{
					if (page != null && page.getList() != null && page.getList().size() > 0)
					{
						// Replaces the whole card table. Rows come back marked synced 1, so the
						// next sync's query for flag 0 does not resend them.
						IApplication.mDb.clearAddCardRecord();
						
						SQLiteDatabase db = IApplication.mDb.getWritableDatabase();
						db.beginTransaction();
						for(CisAddCardRecord rec : page.getList())
						{
							rec.setSynced(1);
							IApplication.mDb.insertAddCardRecord(db, rec);
							if (rec.getVisitor() != null)
						    {
						    	IApplication.instance.addVisitor(rec.getVisitor());
						    }
						}
						db.setTransactionSuccessful();
						db.endTransaction();
					} 
				} else {
					Toast.makeText(getActivity(), retinfo, Toast.LENGTH_SHORT).show();
				}
				// Balances the +1 added right after execute.
				calcSignal(-1);
			}
			
		});
		task.execute(IApplication.instance.mUser.getExhibitor().getId(), "1", "2000");
		
		calcSignal(1);
	}
}
