/*
 * Lists the exhibitors the logged-in visitor has tour records for. initData fills mItems from the
 * local database, the inner adapter draws each row's getName and getZwh from that same list, and a
 * tap opens ExhibitorDetailActivity for the tapped exhibitor. initData runs before the adapter is
 * set because getCount reads mItems directly.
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

import com.peltevia.android.cis.model.CisExhibitor;
import com.peltevia.android.cis.model.CisTourRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 参观记录：观众已参观的展商，点击打开展商详情
 */
public class VisitorTourListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Shared by initData, the adapter and onItemClick, so a list position is also an index into
	 * mItems.
	 */
	private List<CisExhibitor> mItems = new ArrayList<CisExhibitor>();
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitor_tour_list);

		mListView = (ListView) findViewById(R.id.visitorTourListLstView);
		findViewById(R.id.visitorTourListBtnBack).setOnClickListener(this);

		initData();
		mListView.setAdapter(new ViewPagerListAdapter(this));
		mListView.setOnItemClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.visitorTourListBtnBack:
			this.finish();
			break;
		}
	}

	/**
	 * 本地参观记录（synced 0和1）对应的展商，本地没有的展商跳过
	 */
	public void initData() {
		// Cleared first so that calling initData again does not duplicate rows.
		mItems.clear();

		// Requires a logged-in user that has a visitor, because the visitor id is read through
		// IApplication.instance.mUser.
		List<CisTourRecord> list = IApplication.mDb.queryListForTourRecordBySynced(
				IApplication.instance.mUser.getVisitor().getId(), null, 1);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// Each record is resolved to a full exhibitor and unknown ones are dropped, so 5
				// records with 1 unknown exhibitor give 4 rows.
				CisExhibitor item = IApplication.mDb.queryExhibitorById(list.get(i).getExhibitorId());
				if (item != null)
					mItems.add(item);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ExhibitorDetailActivity.class);
		// The exhibitor object itself is passed as the "EXHIBITOR" extra, so CisExhibitor has to
		// satisfy one of putExtra's overloads.
		intent.putExtra("EXHIBITOR", mItems.get(position));
		startActivity(intent);
	}

	public class ViewPagerListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public ViewPagerListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CisExhibitor item = mItems.get(position);
			// Recycled rows are reused, and only their two text fields are rewritten.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_exhibitor_list_view, null);
			}
			((TextView) convertView.findViewById(R.id.itemExhibitorListName)).setText(item.getName());
			((TextView) convertView.findViewById(R.id.itemExhibitorListLocation)).setText(item.getZwh());
			return convertView;
		}
	}
}
