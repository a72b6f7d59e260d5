/*
 * Lists the booths of the hall passed in the I_HALL extra and returns the tapped booth to the
 * caller. initData fills mFwdItems through CisBizHelper.getFwdListByHallId, and the inner adapter
 * reads that field on every call, so replacing the list and notifying is enough to refresh the
 * view. A tap returns the booth under I_NAVY_POINT with RESULT_OK; Back returns RESULT_CANCELED.
 */
package com.peltevia.android.cis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peltevia.android.cis.model.CisBooth;
import com.peltevia.android.cis.model.CisHall;
import com.peltevia.android.cis.util.CisBizHelper;
import com.peltevia.android.cis.util.Util;

import java.util.ArrayList;
import java.util.List;

public class TourNavyPointActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private ListView mFwdListView;
	
	/**
	 * Starts empty so the adapter can be attached before any data is loaded.
	 */
	private List<CisBooth> mFwdItems = new ArrayList<CisBooth>();
	private ViewPagerListAdapter mFwdListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tour_navy_point);
		
		mFwdListView = (ListView) findViewById(R.id.tourNavyPointLstView);
		(findViewById(R.id.tourNavyPointBtnBack)).setOnClickListener(this);
		initData();
		mFwdListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tourNavyPointBtnBack:
			Intent intent = new Intent();
			setResult(RESULT_CANCELED,intent);
			this.finish();
			break;
		}
	}
	
	public void initData() {
    	mFwdListAdapter = new ViewPagerListAdapter(TourNavyPointActivity.this);
    	mFwdListView.setAdapter(mFwdListAdapter);
    	Bundle bundle =  getIntent().getExtras();
    	if (bundle != null && bundle.containsKey("I_HALL")){
    		CisHall hall = (CisHall)bundle.get("I_HALL");
    		// A hall with id "0" gets an empty list, as does a launch without the I_HALL extra.
    		if (hall.getId().equals("0")) {
    			mFwdItems = new ArrayList<CisBooth>();
    		} else {
    			mFwdItems = CisBizHelper.getFwdListByHallId(hall);
    			mFwdListAdapter.notifyDataSetChanged();
    		}
    	}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position indexes mFwdItems directly, matching getItemId, which returns the position
		// itself.
		CisBooth fwdLine = mFwdItems.get(position);
		Intent intent = new Intent();
		intent.putExtra("I_NAVY_POINT", fwdLine);
		setResult(RESULT_OK,intent);
		finish();
	}

	public class ViewPagerListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public ViewPagerListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mFwdItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mFwdItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// 重写getView方法
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused: a view is inflated and its TextView cached in a ViewHolder tag only
			// when convertView is null.
			ViewHolder holder;
			CisBooth item = mFwdItems.get(position);

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_fwd_list_view,
						null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.itemName);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			if (Util.isNotBlank(item.getName())) {
				holder.name.setText(item.getName());
			}

			return convertView;
		}

		class ViewHolder {
			private TextView name;
		}

	}

}
