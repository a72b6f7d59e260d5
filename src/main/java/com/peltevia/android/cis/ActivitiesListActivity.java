/*
 * Shows a list screen that hosts one ActivitiesListFragment, with back, refresh and search
 * controls. The fragment is looked up by its class-name tag, so a recreated activity reuses the
 * fragment the manager restored instead of adding a second copy. Refresh calls the fragment's
 * refreshRemoteData. Search writes the keyword straight into the fragment's public field and then
 * calls getHistory(true).
 */
package com.peltevia.android.cis;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.peltevia.android.cis.event.SearchKeywordListener;
import com.peltevia.android.cis.ui.SearchInputWithDelete;
import com.peltevia.android.cis.util.Util;
import com.peltevia.android.cis.viewpager.ActivitiesListFragment;

public class ActivitiesListActivity extends FragmentActivity implements View.OnClickListener, SearchKeywordListener {
	/**
	 * Set in initView during onCreate; onClick and commitSearch dereference it, so it must be
	 * assigned before any click or search arrives.
	 */
	private ActivitiesListFragment activitiesListFragment;
	
	private SearchInputWithDelete mTxtSearch;
	private String keyword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cis_activities_list);
		
		initView();
	}
	
	private void initView(){
		
		mTxtSearch = (SearchInputWithDelete)findViewById(R.id.activitiesListSearchInput);
		FragmentTransaction ft= getSupportFragmentManager().beginTransaction();
		
		activitiesListFragment = getActivitiesListFragment();
		// A restored fragment is already added and is kept as is; only a fresh instance is added,
		// under the same tag the lookup uses.
		if(!activitiesListFragment.isAdded()){
			ft.add(R.id.activitiesListContainer, activitiesListFragment,ActivitiesListFragment.class.getName());
			ft.show(activitiesListFragment);
		}
		// When nothing was added the commit is skipped; otherwise executePendingTransactions runs
		// the add at once, so the fragment is attached before the click and search listeners below
		// are wired.
		if (!ft.isEmpty()) {
			ft.commit();
			getSupportFragmentManager().executePendingTransactions();
		}
		
		findViewById(R.id.activitiesListBtnBack).setOnClickListener(this);
		findViewById(R.id.activitiesListBtnRefresh).setOnClickListener(this);
		
		mTxtSearch.setOnSearchKeywordListener(this);
		
	}
	
	/**
	 * Returns the fragment found under the class-name tag, or a new instance that is not yet
	 * attached and that the caller must add.
	 */
	public ActivitiesListFragment getActivitiesListFragment() {
		ActivitiesListFragment f = (ActivitiesListFragment) getSupportFragmentManager()
				.findFragmentByTag(ActivitiesListFragment.class.getName());
		if (f == null)
			f = ActivitiesListFragment.newInstance();
		return f;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activitiesListBtnBack:
			finish();
			break;
		case R.id.activitiesListBtnRefresh:
			activitiesListFragment.refreshRemoteData();
			break;
			
			
		default:
			break;
		}
	}

	@Override
	public void commitSearch(String value) {
		keyword = value;
		// Blank input, as judged by Util.isBlank, becomes null, so the fragment sees a single "no
		// keyword" value whether the box is empty or holds only spaces.
		if (Util.isBlank(keyword))
			keyword = null;
		activitiesListFragment.keyword = keyword;
		activitiesListFragment.getHistory(true);
	}

}
