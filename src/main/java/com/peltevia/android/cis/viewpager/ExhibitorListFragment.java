/*
 * Shows a paged, keyword-searched list of exhibitors read from the local database, with
 * pull-to-refresh and load-more. onActivityCreated shows a progress dialog and loads the first
 * page. Pull-down, load-more and RefreshTransRecord bus events all go through getHistory, which
 * queries one page, can keep only exhibitors that have a booth, and passes the rows to
 * proccessData. proccessData appends to mHistoryList, updates the adapter, advances mPageNo and
 * decides whether more pages remain, then clears the request flags and indicators. Tapping a row
 * either returns that exhibitor to the calling activity or opens its detail screen.
 */
package com.peltevia.android.cis.viewpager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltevia.android.cis.ExhibitorDetailActivity;
import com.peltevia.android.cis.IApplication;
import com.peltevia.android.cis.R;
import com.peltevia.android.cis.event.RefreshTransRecord;
import com.peltevia.android.cis.model.CisExhibitor;
import com.peltevia.android.cis.ui.BaseV2Fragment;
import com.peltevia.android.cis.ui.XListView;
import com.peltevia.android.cis.util.AlertUtil;
import com.peltevia.android.cis.util.BusProvider;
import com.peltevia.android.cis.util.CisBizHelper;
import com.peltevia.android.cis.util.DateUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ExhibitorListFragment extends BaseV2Fragment implements AdapterView.OnItemClickListener{

	private ExhibitorListAdapter mHistoryAdapter;
	private XListView mListView1;
	/**
	 * Kept so bus events can start the same guarded refresh as a pull-down gesture.
	 */
	private XListView.IXListViewListener mLvLstener1;
	private TextView mNullDataTv1;
	private TextView mTextViewBalanceProgress;
	
	private ProgressBar progressBar;
	
	/*
	 * 页数
	 */
	private int mPageNo = 1;
	
	/*
	 * 每页数据量
	 */
	private int mPageSize = 10;
	
	/*
	 * 标记记录时间
	 */
	private String mTimestamp;
	
	/**
	 * Search text for the database page query; in route-choose mode it is also saved to
	 * IApplication.instance.word when a row is picked.
	 */
	public String keyword;
	
	/*
	 * 为路线选择而调用，只展示有摊位的展商
	 */
	public boolean isForRouteChoose;
	
	/*
	 * 展商LIST
	 */
	private List<CisExhibitor> mHistoryList;
	
	/*
	 * 主动刷新
	 */
	private boolean isPullDowntRefreshing = false;
	
	private String mSelectDate;
	
	/*
	 * 加载更多
	 */
	private boolean isLoadMoreRefreshing = false;
	
	/**
	 * Passed to the adapter along with the list; it is cleared, when non-null, whenever the list
	 * is rebuilt from page 1.
	 */
	private HashMap<String,String> mHashMapDayAmountList;
	
	public ExhibitorListFragment() {
		// Registered in onCreateView and unregistered in onDestroyView, so a rebuilt view gets
		// refresh events again. The try there covers the bus throwing when this object is not
		// registered.
	}
	
	@Override
	public void onDestroyView() {
		try {
			BusProvider.getInstance().unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroyView();
	}

	public static ExhibitorListFragment newInstance() {
		// No arguments are stored; keyword and isForRouteChoose are public fields and are not read
		// from the bundle.
		ExhibitorListFragment fragment = new ExhibitorListFragment();
		Bundle args = new Bundle();		
		fragment.setArguments(args);
		return fragment;
	}
	
	@Subscribe
	public void onEventRefreshData(RefreshTransRecord event) {		
		try {
			// Takes the same path as a pull-down, so an event that arrives while a refresh is
			// running is dropped by the isPullDowntRefreshing guard.
			mLvLstener1.onRefresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		// Created here, before onCreateView, so the list and adapter outlive any rebuild of the
		// view.
		mHistoryList = new ArrayList<CisExhibitor>();				
	    mHistoryAdapter = new ExhibitorListAdapter(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		BusProvider.getInstance().register(this);
		View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.include_xlistview, null);
		
		mListView1 = (XListView)view1.findViewById(R.id.trans_record_lv);
		mNullDataTv1 = (TextView)view1.findViewById(R.id.tvDataNull);		
		
		mLvLstener1 = new XListView.IXListViewListener(){
			@Override
			public void onRefresh() {
				// 刷新数据
				if (!isPullDowntRefreshing) {
					// Blocks a second refresh until hideAllIndicator clears the flag after
					// proccessData finishes.
					isPullDowntRefreshing = true;
					
					// Emptying mTimestamp makes proccessData wipe the old rows, so the first page
					// replaces the list instead of being appended to it.
					mSelectDate = "";
					mTimestamp = "";
					
					getHistory(true);
				}
			}	
			
			@Override
			public void onLoadMore() {
				if (!isLoadMoreRefreshing) {
					isLoadMoreRefreshing = true;
					
					int size = mHistoryList.size();
					
					// 获取更多数据
					mSelectDate = "";
					// Keeps mPageNo and mTimestamp, so the next page is queried and appended after
					// the current rows.
					getHistory();
				}
			}			
		};
		
		mListView1.setPullRefreshEnable(true);
		// Load-more stays off until a full page arrives.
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
        // Display loading progress
		mBaseProgressDialog = AlertUtil.showProgressDialog(getActivity(),
				getString(R.string.loading_data), true);
		mBaseProgressDialog.show();
		// mTimestamp is still null here, so proccessData treats this load as a fresh list.
		getHistory(true);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public void getHistory() {
		getHistory(false);
	}
	
	public void getHistory(boolean isNew) {
		// A new query resets paging to page 1 and drops the rows gathered so far.
		if(isNew){
			if(mHashMapDayAmountList != null) {
				mHashMapDayAmountList.clear();
			}
			mHistoryList.clear();
			mPageNo = 1;
		}
		
		// 请求数据
		List<CisExhibitor> arrayList = IApplication.mDb.queryPageForExhibitorByName(keyword, mPageNo, mPageSize);
		// originSize keeps the database row count from before filtering, and proccessData uses it
		// for paging; a null result counts as 0.
		int originSize = 0;
		if(arrayList != null){
			originSize = arrayList.size();
		}
		
		// In route-choose mode, rows whose exhibitor has no booth are removed by editing the
		// returned list in place.
		if(isForRouteChoose && arrayList != null && arrayList.size() > 0){
			List<CisExhibitor> nexLst = new ArrayList<CisExhibitor>();
			for(CisExhibitor e : arrayList){
				if(CisBizHelper.getBoothOfExhibitor(e, false) != null){
					nexLst.add(e);
				}
			}
			
			arrayList.clear();
			arrayList.addAll(nexLst);
		}
		
		// No rows (null) is handled as an empty page, so the old rows and paging are reset too.
		proccessData(arrayList != null ? arrayList : new ArrayList<CisExhibitor>(), originSize);
		checkNullDataHint();
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are offset by one against the adapter: position 0 is ignored and position 1
		// maps to item 0.
		if(position > 0){
			CisExhibitor model = mHistoryAdapter.getCisExhibitorForPosition(position-1);
			
			if(model != null){
				// Route-choose mode hands the exhibitor back with RESULT_OK and closes the
				// activity; otherwise the detail screen opens and the saved word is cleared.
				if(isForRouteChoose){
					IApplication.instance.word = keyword;
					
					Intent intent = new Intent();
					intent.putExtra("EXHIBITOR", model);
					getActivity().setResult(Activity.RESULT_OK, intent);
					
					getActivity().finish();
				}else{
					IApplication.instance.word = null;
					
					Intent intent = new Intent(getActivity(),
							ExhibitorDetailActivity.class);
					intent.putExtra("EXHIBITOR", model);
					startActivity(intent);
				}
			}
		}
	}
	
	/**
	 * Returns a new list in the same order as arr; a null or empty arr is returned unchanged.
	 */
	private ArrayList<CisExhibitor> sortUnknowTradeFirst(ArrayList<CisExhibitor> arr) {
		ArrayList<CisExhibitor> list = arr;

		if (arr != null && arr.size() > 0) {
			ArrayList<CisExhibitor> arrayListNormal = new ArrayList<CisExhibitor>();

			for (int i = 0; i < arr.size(); i++) {
				CisExhibitor model = arr.get(i);
				arrayListNormal.add(model);
			}

			list = new ArrayList<CisExhibitor>();
			list.addAll(arrayListNormal);
		}

		return list;
	}
	
	/**
	 * Builds a new map from both inputs; on a duplicate key the value from hashMap2 wins, and a
	 * null map is skipped.
	 */
	private HashMap<String,String> mergeHashMap(HashMap<String,String> hashMap1, HashMap<String,String> hashMap2) {
		HashMap<String,String> hashMapNew = new HashMap<String,String>();
		if (hashMap1 != null) {
			hashMapNew.putAll(hashMap1);
		}
		if (hashMap2 != null) {
			hashMapNew.putAll(hashMap2);
		}
		
		return hashMapNew;
	}
	
	/**
	 * 处理查询到的展商
	 * 
	 * @param array
	 *            展商数据列表
	 */
	private void proccessData(List<CisExhibitor> array, int originSize) {
		// Results that arrive while the fragment is not attached are dropped.
		if (!isAdded()) {
			return;
		}

		if (TextUtils.isEmpty(mTimestamp)) {
			if(mHashMapDayAmountList != null) {
				mHashMapDayAmountList.clear();
			}
			mHistoryList.clear();
			mHistoryAdapter.notifyDataSetChanged(null, null);
		}

		// With mPageSize 10, a database page of 10 rows keeps load-more on, while 7 rows turn it
		// off and show the no-more-data toast. If route filtering keeps 3 of 10 rows, those 3 are
		// appended and load-more stays on.
		if (originSize > 0) {
			mHistoryList.addAll(array);
			
			mHistoryAdapter.notifyDataSetChanged(mHistoryList, mHashMapDayAmountList);
			
			// Paging advances when the database page held rows, even if route filtering kept none.
			mPageNo++;		
			// Any non-empty timestamp marks the list as holding rows, so later pages are appended.
			mTimestamp = DateUtil.format(new Date(), "yyyy-MM-dd hh:mm:ss");
			
			if(originSize == mPageSize){
				mListView1.setPullLoadEnable(true);
			}else{
				mListView1.setPullLoadEnable(false);
				displayToast(R.string.records_toast_nomoredata);
			}
			
		}else{
			// An empty page disables load-more and keeps the rows already shown.
			mHistoryAdapter.notifyDataSetChanged(mHistoryList, mHashMapDayAmountList);
			mListView1.setPullLoadEnable(false);
		}
		
		checkNullDataHint();
		

		progressDialogBoxDismiss();
		hideAllIndicator();
	}

	private void updateCache(ArrayList<CisExhibitor> array) {
		
	}

	
	private void checkNullDataHint() {
		// The hint is hidden with INVISIBLE, which keeps its layout space, while rows exist.
		if (mHistoryList.isEmpty()) {
			mNullDataTv1.setVisibility(View.VISIBLE);
		} else {
			mNullDataTv1.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Ends whichever list animation is running and clears both request flags, so refresh and
	 * load-more can start again.
	 */
	private void hideAllIndicator(){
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
		
		if (mBaseProgressDialog != null) {
			mBaseProgressDialog.hide();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
}
