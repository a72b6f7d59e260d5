/*
 * Shows the current visitor's followed exhibitors in a list and lets the user open one or remove
 * it. onCreate loads the list from the local database into mItems, then attaches an inner adapter
 * that reads mItems directly, so the activity and the adapter share that one list. Tapping a row
 * opens the exhibitor's details. A row's delete button calls deleteFocusRecord, which drops the
 * row and deletes the matching local record. Unless that record's synced flag is 0, it also stores
 * a delete record that the data sync later uploads.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.peltevia.android.cis.model.CisExhibitor;
import com.peltevia.android.cis.model.CisFocusRecord;

import java.util.ArrayList;
import java.util.List;

public class VisitorFocusListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Rows in display order. The adapter and deleteFocusRecord index this list by row position, so
	 * it must change only together with notifyDataSetChanged.
	 */
	private List<CisExhibitor> mItems = new ArrayList<CisExhibitor>();
	private ListView mListView;
	private ViewPagerListAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitor_focus_list);

		mListView = (ListView) findViewById(R.id.visitorFocusListLstView);
		findViewById(R.id.visitorFocusListBtnBack).setOnClickListener(this);

		// initData fills mItems before the adapter is created and attached, so the first layout
		// already shows every row.
		initData();
		setListAdapter();

		mListView.setOnItemClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.visitorFocusListBtnBack:
			this.finish();
			break;
		}
	}

	/**
	 * Rebuilds mItems from the visitor's focus records queried with synced argument 1, looking up
	 * each record's exhibitor. Records whose exhibitor is not found are skipped, so three records
	 * with one unknown exhibitor give two rows. A null record list leaves mItems empty.
	 */
	public void initData() {
		mItems.clear();

		List<CisFocusRecord> list = IApplication.mDb
				.queryListForFocusRecordBySynced(IApplication.instance.mUser
						.getVisitor().getId(), null, 1);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				CisExhibitor item = IApplication.mDb
						.queryExhibitorById(list.get(i).getExhibitorId());
				if (item != null)
					mItems.add(item);
			}
		}
	}

	public void setListAdapter() {
		adapter = new ViewPagerListAdapter(this);
		mListView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position comes straight from the list view and matches mItems, because the adapter
		// reports mItems.size() and serves rows in the same order.
		CisExhibitor item = mItems.get(position);

		Intent intent = new Intent(this, ExhibitorDetailActivity.class);
		intent.putExtra("EXHIBITOR", item);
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
			// Row ids are positions, so they shift when a row above is deleted.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			CisExhibitor item = mItems.get(position);
			if (convertView == null) {
				// Inflated with no parent so the row is not attached here; the ListView adds it
				// itself. The holder stored as the tag lets recycled rows skip the findViewById
				// lookups.
				convertView = mInflater.inflate(
						R.layout.item_exhibitor_list_delete_view, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView
						.findViewById(R.id.itemExhibitorDeleteListName);
				holder.location = (TextView) convertView
						.findViewById(R.id.itemExhibitorDeleteListLocation);
				holder.delete = (Button) convertView
						.findViewById(R.id.itemExhibitorDelete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// rebind on every call so recycled rows delete their current item
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteFocusRecord(position);
				}
			});
			holder.name.setText(item.getName());
			holder.location.setText(item.getZwh());
			return convertView;
		}

		class ViewHolder {
			private TextView name;
			private TextView location;
			private Button delete;
		}
	}

	/**
	 * Removes the row and refreshes the list first, then updates the database. Each focus record
	 * under the account's orgid that matches the exhibitor is deleted locally, and if that
	 * record's synced flag is 0 the method returns without storing anything. Otherwise it stores a
	 * delete record whose visitor id is the orgid. Example: deleting row 1 of [A, B, C] shows [A,
	 * C] and deletes B's local record.
	 */
	public void deleteFocusRecord(int position) {
		// Positions at or past the end are ignored, such as a tap that arrives after its row was
		// already removed.
		if (position < mItems.size()) {
			CisExhibitor item = mItems.remove(position);
			adapter.notifyDataSetChanged();

			List<CisFocusRecord> list = IApplication.mDb
					.queryListForFocusRecordBySynced(IApplication.instance.mUser
							.getAccountInfo().getOrgid(), null, 1);

			if (list != null && list.size() > 0) {
				for (CisFocusRecord rec : list) {
					if (rec.getExhibitorId().equals(item.getId())) {
						IApplication.mDb.deleteFocusRecordForExhibitorId(
								IApplication.instance.mUser.getAccountInfo()
										.getOrgid(), item.getId());
						if (rec.getSynced() == 0) {
							return;
						}
					}
				}
			}
			
			CisFocusRecord record = new CisFocusRecord();
			record.setVisitorId(IApplication.instance.mUser.getAccountInfo()
					.getOrgid());
			record.setExhibitorId(item.getId());
			IApplication.mDb.insertDeleteFocusRecord(record);
		}
	}

	/**
	 * Plain value holder. The two-argument constructor leaves description and location null and id
	 * 0.
	 */
	public static class Item {
		public int type;
		public String name;
		public String description;
		public String location;
		public int id;

		public Item(int type, String name) {
			this.type = type;
			this.name = name;
		}

		public Item(int type, String name, String description,
				String location, int id) {
			this.type = type;
			this.name = name;
			this.description = description;
			this.location = location;
			this.id = id;
		}
	}
}
