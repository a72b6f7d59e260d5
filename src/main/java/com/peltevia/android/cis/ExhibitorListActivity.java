/*
 * Shows the exhibitor list by hosting one ExhibitorListFragment and steering it from a search box
 * and the launching intent. onCreate runs initView, which attaches or reuses the fragment, before
 * initData, which writes route-choose state into that fragment, so the fragment must exist first.
 * Queries from the search input arrive in commitSearch, which sets the fragment's keyword field
 * and asks it to reload.
 */
package com.peltevia.android.cis;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.View;

import com.peltevia.android.cis.event.SearchKeywordListener;
import com.peltevia.android.cis.ui.SearchInputWithDelete;
import com.peltevia.android.cis.util.Util;
import com.peltevia.android.cis.viewpager.ExhibitorListFragment;

/**
 * 展商列表
 * 
 */
public class ExhibitorListActivity extends FragmentActivity implements View.OnClickListener, SearchKeywordListener{
	
	private ExhibitorListFragment exhibitorListFragment;
	
	private SearchInputWithDelete mTxtSearch;
	
	private String keyword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cis_exhibitor_list);

		initView();
		initData();
		
	}

	private void initView(){
		
		mTxtSearch = (SearchInputWithDelete) findViewById(R.id.exhibitorListSearchInput);
		FragmentManager af = getSupportFragmentManager();
 		FragmentTransaction ft = af.beginTransaction();
 		// Returns the fragment already registered under the class-name tag, such as one the system
 		// restored, or a new instance; only one that isn't added yet is added.
 		exhibitorListFragment = getExhibitorListFragment();
	    if (!exhibitorListFragment.isAdded()) {
	    	ft.add(R.id.exhibitorListContainer, exhibitorListFragment,ExhibitorListFragment.class.getName());
	    	ft.show(exhibitorListFragment);
	    }
	    if (!ft.isEmpty()) {
	      ft.commit();
	      // Runs the add immediately, so the fragment is attached before initData sets fields on
	      // it.
	      af.executePendingTransactions();
	    }
	    findViewById(R.id.exhibitorListBtnBack).setOnClickListener(this);
	    mTxtSearch.setOnSearchKeywordListener(this);
	}
	
	
	
	private void initData(){
		Bundle bundle = getIntent().getExtras();
		// Only the presence of the key matters, not its value, and the keyword comes from the
		// application-wide word rather than from the intent.
		if(bundle != null && bundle.containsKey("I_ROUTE_CHOOSE")){
			exhibitorListFragment.isForRouteChoose = true;
			if(Util.isNotBlank(IApplication.instance.word)){
				keyword = IApplication.instance.word;
				exhibitorListFragment.keyword = keyword;
			}
		}
	}
	
	public ExhibitorListFragment getExhibitorListFragment() {
	    ExhibitorListFragment fragment = (ExhibitorListFragment) getSupportFragmentManager().findFragmentByTag(ExhibitorListFragment.class.getName());
	    if (fragment == null) {
	      fragment = ExhibitorListFragment.newInstance();
	    }
	    return fragment;
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.exhibitorListBtnBack:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void commitSearch(String wo) {
		keyword = wo;
		// A blank or whitespace query becomes null, so the fragment sees no keyword instead of
		// spaces.
		if(Util.isBlank(keyword)){
			keyword = null;
		}
		exhibitorListFragment.keyword = keyword;
		exhibitorListFragment.getHistory(true);
	}
}
