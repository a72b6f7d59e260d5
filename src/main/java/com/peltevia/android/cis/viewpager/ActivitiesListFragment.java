/*
 * Shows the activities stored in the local database on an XListView, ten rows per page, with
 * pull-to-refresh and load-more. A first load or refresh calls getHistory(true), and load-more
 * calls getHistory(). Both read one page from IApplication.mDb and hand it to proccessData, which
 * appends it to mHistoryList, rebuilds the adapter from the whole list and decides whether
 * load-more stays on. refreshRemoteData downloads the activities, and onResponse replaces the
 * stored table with them before reloading page 1. An Otto RefreshTransRecord event runs the same
 * path as a pull-down.
 */
package com.peltevia.android.cis.viewpager;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.peltevia.android.cis.ActivitiesDetailActivity;
import com.peltevia.android.cis.IApplication;
import com.peltevia.android.cis.R;
import com.peltevia.android.cis.event.RefreshTransRecord;
import com.peltevia.android.cis.model.CisActivities;
import com.peltevia.android.cis.net.ActivitiesListRespModel;
import com.peltevia.android.cis.net.PageBean;
import com.peltevia.android.cis.net.PageListRespListener;
import com.peltevia.android.cis.net.tasks.ActivitiesListTask;
import com.peltevia.android.cis.ui.BaseV2Fragment;
import com.peltevia.android.cis.ui.XListView;
import com.peltevia.android.cis.util.AlertUtil;
import com.peltevia.android.cis.util.BusProvider;
import com.peltevia.android.cis.util.DateUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ActivitiesListFragment extends BaseV2Fragment implements
		AdapterView.OnItemClickListener, PageListRespListener<CisActivities> {
	private XListView mListView1;
	private TextView mNullDataTv1;
	private List<CisActivities> mHistoryList;
	private ActivitiesListAdapter mHistoryAdapter;
	/**
	 * While this is empty or null, the next result replaces the shown rows instead of being
	 * appended. proccessData sets it after each non-empty page.
	 */
	private String mTimestamp;
	private String mSelectDate;
	/**
	 * The next page to query, starting at 1. getHistory(true) resets it, and it advances only
	 * after a non-empty page.
	 */
	private int mPageNo = 1;
	/**
	 * Also the full-page threshold: only a page of exactly this many rows keeps load-more on.
	 */
	private int mPageSize = 10;
	public String keyword;

	/**
	 * These flags stop refresh and load-more from starting twice. They are cleared only inside
	 * proccessData's isAdded branch, so they stay set if a page arrives while the fragment is not
	 * added.
	 */
	private boolean isPullDowntRefreshing = false;
	private boolean isLoadMoreRefreshing = false;
	private XListView.IXListViewListener mLvLstener1;
	private ProgressBar progressBar;
	private TextView mTextViewBalanceProgress;
	private HashMap<String, String> mHashMapDayAmountList;
	private static final String FILE_NAME_DAYAMOUNTINFO = "dayAmountInfo";

	// 处理返回的活动列表消息
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages are dropped once the activity is finishing, and only what == 2, which
			// carries an ActivitiesListRespModel, is handled.
			if (!getActivity().isFinishing()) {
				switch (msg.what) {
				case 2:
					ActivitiesListRespModel m = (ActivitiesListRespModel) msg.obj;
					if (m != null) {
						if (m.isSuccess()) {
							proccessData(m.getActivitiesList().getList());
						} else {
							Toast.makeText(getActivity(), m.getMsg(), 100).show();
						}
					}
					break;
				default:
					break;
				}
			}
		}
	};

	public ActivitiesListFragment() {

		// The bus registration made in onCreateView is undone in onDestroyView.

	}

	@Override
	public void onDestroyView() {
		try {
			// Otto throws if this object was never registered, so the catch lets teardown go on.
			BusProvider.getInstance().unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroyView();
	}

	public static ActivitiesListFragment newInstance() {
		ActivitiesListFragment fragment = new ActivitiesListFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Runs the same guarded refresh as a pull-down. The catch also covers the case where the
	 * listener has not been created yet.
	 */
	@Subscribe
	public void onEventRefreshData(RefreshTransRecord event) {
		try {
			mLvLstener1.onRefresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHistoryList = new ArrayList<CisActivities>();
		mHistoryAdapter = new ActivitiesListAdapter(getActivity());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		BusProvider.getInstance().register(this);
		View view1 = LayoutInflater.from(getActivity()).inflate(
				R.layout.include_xlistview, null);
		mListView1 = (XListView) view1.findViewById(R.id.trans_record_lv);
		mNullDataTv1 = (TextView) view1.findViewById(R.id.tvDataNull);

		// 加载更多
		mLvLstener1 = new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {

				if (!isPullDowntRefreshing) {
					isPullDowntRefreshing = true;
					// Clearing mTimestamp makes proccessData drop the old rows even if the new
					// page comes back empty.
					mSelectDate = "";
					mTimestamp = "";
					getHistory(true);
				}
			}

			@Override
			public void onLoadMore() {
				if (!isLoadMoreRefreshing) {
					isLoadMoreRefreshing = true;
					int total = mHistoryList.size();
					mSelectDate = "";
					// Reads the page at the current mPageNo without clearing anything, so the new
					// rows are appended.
					getHistory();
				}

			}
		};

		mListView1.setPullRefreshEnable(true);
		// Load-more starts off and is turned on once a full page has loaded.
		mListView1.setPullLoadEnable(false);
		mListView1.setXListViewListener(mLvLstener1);
		mNullDataTv1.setVisibility(View.GONE);
		mListView1.setOnItemClickListener(this);
		mListView1.setAdapter(mHistoryAdapter);
		return view1;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mBaseProgressDialog = AlertUtil.showProgressDialog(getActivity(),getString(R.string.loading_data), true);
		mBaseProgressDialog.show();
		getHistory(true);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	/**
	 * 查询
	 */
	public void getHistory() {
		getHistory(false);
	}

	/**
	 * 查询
	 */
	public void getHistory(boolean isNew) {
		if(isNew){
			if(null != mHashMapDayAmountList){
				mHashMapDayAmountList.clear();
			}
			mHistoryList.clear();
			mPageNo=1;
		}
		// The query returns the page directly, so proccessData runs before getHistory returns.
		List<CisActivities> list=IApplication.mDb.queryPageForActivitiesOrderByDate(keyword, mPageNo, mPageSize);
		// No rows (null) is handled as an empty page, so the old rows and paging are reset too.
		proccessData(null!=list ? list : new ArrayList<CisActivities>());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is skipped and positions are shifted down by one to index the adapter. Header
		// rows give a null model and open nothing.
		if(position > 0){
			Intent i = new Intent(getActivity(), ActivitiesDetailActivity.class);
			CisActivities model = mHistoryAdapter
					.getCisActivitiesForPosition(position - 1);
			if(null != model){
				i.putExtra("URL", model.getUrl());
				startActivity(i);
			}
		}
	}

	/**
	 * Copies the activities into a new list in the same order. Null or empty input is returned as
	 * it is.
	 */
	private ArrayList<CisActivities> sortUnknowTradeFirst(
			ArrayList<CisActivities> arr) {
		ArrayList<CisActivities> list;

		if (arr != null && arr.size() > 0) {
			list = new ArrayList<CisActivities>();

			ArrayList<CisActivities> arrayListNormal = new ArrayList<CisActivities>();

			for (int i = 0; i < arr.size(); i++) {
				CisActivities model = arr.get(i);

				arrayListNormal.add(model);
			}

			list.addAll(arrayListNormal);
		} else {
			list = arr;
		}

		return list;
	}

	/**
	 * On equal keys hashMap2 wins, so {a=1} and {a=2, b=3} give {a=2, b=3}. A null map adds
	 * nothing.
	 */
	private HashMap<String, String> mergeHashMap(
			HashMap<String, String> hashMap1, HashMap<String, String> hashMap2) {

		HashMap<String, String> hashMapNew = new HashMap<String, String>();

		if (null != hashMap1) {
			hashMapNew.putAll(hashMap1);
		}

		if (null != hashMap2) {
			hashMapNew.putAll(hashMap2);
		}
		return hashMapNew;
	}

	private void proccessData(List<CisActivities> list) {

		if (isAdded()) {
			// On the first page of a query, notifyDataSetChanged(null) empties the adapter before
			// any rows are added.
			if (TextUtils.isEmpty(mTimestamp)) {
				if(null != mHashMapDayAmountList){
					mHashMapDayAmountList.clear();
				}
				mHistoryList.clear();
				mHistoryAdapter.notifyDataSetChanged(null);
			}

			if (list.size() > 0) {
				mHistoryList.addAll(list);

				// The adapter rebuilds from the whole accumulated list, so a date that spans two
				// pages still gets a single header.
				mHistoryAdapter.notifyDataSetChanged(mHistoryList);
				mPageNo++;
				mTimestamp = DateUtil.format(new Date(), "yyyy-MM-dd hh:mm:ss");

				// With mPageSize 10, a page of 10 rows turns load-more on. A page of 7 turns it
				// off and shows the no-more-data toast, even when it is the first page.
				if (list.size() == mPageSize) {
					// 可以加载为被加载更多
					mListView1.setPullLoadEnable(true);
				} else {
					mListView1.setPullLoadEnable(false);
					displayToast(R.string.records_toast_nomoredata);
				}
			} else {
				// An empty page keeps the existing rows, turns load-more off and leaves mPageNo
				// unchanged.
				mHistoryAdapter.notifyDataSetChanged(mHistoryList);
				// 不可以加载为被加载更多
				mListView1.setPullLoadEnable(false);
			}

			if (mHistoryList.isEmpty()) {
				mNullDataTv1.setVisibility(View.VISIBLE);

			} else {
				mNullDataTv1.setVisibility(View.GONE);
			}

			// Stops the progress dialog and any running pull or load animation, then clears the
			// flags so the next gesture can query again.
			progressDialogBoxDismiss();

			if (mListView1.isRefreshing()) {
				mListView1.onRefreshComplete();
			}
			if (mListView1.isLoadMoreing()) {
				mListView1.onLoadMoreComplete();
			}
			if (isPullDowntRefreshing) {
				isPullDowntRefreshing = false;
			}
			if (isLoadMoreRefreshing) {
				isLoadMoreRefreshing = false;
			}
		}
	}

	private void updateCache(ArrayList<CisActivities> list) {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void refreshRemoteData(){
		ActivitiesListTask task=new ActivitiesListTask();
		task.setReponseListener(this);
		task.execute();
	}
	
	@Override
	public void onResponse(boolean isOK, String msg, PageBean<CisActivities> list) {
		// Success is reported even when no list came back, and in that case the stored table is
		// left as it was.
		if(isOK){
			if(null!=list&&null!=list.getList()){
				// The table is emptied first and the inserts share one transaction, so after
				// success the stored rows are exactly the downloaded list.
				IApplication.mDb.clearActivities();
				SQLiteDatabase mDb=IApplication.mDb.getWritableDatabase();
				mDb.beginTransaction();
				for(CisActivities model:list.getList()){
					IApplication.mDb.insertActivities(mDb, model);
				}
				mDb.setTransactionSuccessful();
				mDb.endTransaction();
				getHistory(true);
			}
			Toast.makeText(getActivity(), "同步成功！", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getActivity(), "同步失败，请检查网络连接！", Toast.LENGTH_LONG).show();
		}
	}
}
