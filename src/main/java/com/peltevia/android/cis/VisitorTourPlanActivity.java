/*
 * Shows the exhibitors from the visitor's tour plans as a list. `onCreate` wires the header
 * buttons, fills `mItems` through `initData` from `IApplication.mDb`, then attaches a
 * `ViewPagerListAdapter` that reads `mItems` directly. `onClick` switches between two states by
 * swapping the mark buttons, flipping the adapter's `editMode` and re-rendering, which shows a
 * checkbox per row instead of the description. Tapping a row opens that exhibitor's detail screen,
 * and the map button opens `TourMapActivity` in tour-plan mode.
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
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltevia.android.cis.model.CisExhibitor;
import com.peltevia.android.cis.model.CisTourPlan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One instance handles both the header and mark button clicks and the list row taps.
 */
public class VisitorTourPlanActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private ListView mListView;
	/**
	 * The only data source for the adapter and for `onItemClick`; a list position is an index into
	 * it, so its order is the row order.
	 */
	private List<CisExhibitor> mItems = new ArrayList<CisExhibitor>();
	private Button visitorTourListBtnMarkVisited;
	private Button visitorTourListBtnMarkFinished;
	private ViewGroup visitorTourListBoxMarkVisited;
	/**
	 * Created in `setListAdapter`; `onClick` dereferences it, so clicks are only handled once
	 * `onCreate` has finished.
	 */
	private ViewPagerListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitor_tour_plan);
		
		mListView = (ListView) findViewById(R.id.visitorTourListLstView);
		visitorTourListBoxMarkVisited = (ViewGroup) findViewById(R.id.visitorTourListBoxMarkVisited);		
		visitorTourListBtnMarkVisited = (Button) findViewById(R.id.visitorTourListBtnMarkVisited);		
		visitorTourListBtnMarkFinished = (Button) findViewById(R.id.visitorTourListBtnMarkFinished);		
		findViewById(R.id.visitorTourListBtnBack).setOnClickListener(this);
		findViewById(R.id.visitorTourListBtnMap).setOnClickListener(this);
		findViewById(R.id.visitorTourListTxtTitle).setOnClickListener(this);
		findViewById(R.id.visitorTourListBtnMarkVisited).setOnClickListener(this);
		findViewById(R.id.visitorTourListBtnMarkFinished).setOnClickListener(this);
		
		// Filling `mItems` before attaching the adapter lets the list's first layout show the
		// loaded rows without another notify.
		initData();
		setListAdapter();
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.visitorTourListBtnBack:
			finish();
			break;
		// Tapping the title reveals the mark box in its starting state, with "mark visited" shown
		// and "mark finished" hidden.
		case R.id.visitorTourListTxtTitle:
			visitorTourListBoxMarkVisited.setVisibility(View.VISIBLE);
			visitorTourListBtnMarkFinished.setVisibility(View.GONE);
			visitorTourListBtnMarkVisited.setVisibility(View.VISIBLE);
			break;
		case R.id.visitorTourListBtnMap:
			// 跳转到地图
			Intent intent = new Intent(this, TourMapActivity.class);
			intent.putExtra("I_TOUR_TYPE", "I_TOUR_TYPE_VISIT_PLAN");
			startActivity(intent);
			break;
		// Enters edit mode. Rows only change after `notifyDataSetChanged` rebinds them through
		// `getView`. The outer class may write the adapter's private `editMode` because the
		// adapter is its inner class.
		case R.id.visitorTourListBtnMarkVisited:
			visitorTourListBtnMarkVisited.setVisibility(View.GONE);
			visitorTourListBtnMarkFinished.setVisibility(View.VISIBLE);
			adapter.editMode = true;
			adapter.notifyDataSetChanged();
			break;
		// Leaves edit mode the same way in reverse, restoring the description on each row and the
		// "mark visited" button.
		case R.id.visitorTourListBtnMarkFinished:
			
			Toast.makeText(this, "标记完成",Toast.LENGTH_LONG).show();
			visitorTourListBtnMarkFinished.setVisibility(View.GONE);
			visitorTourListBtnMarkVisited.setVisibility(View.VISIBLE);
			adapter.editMode = false;
			adapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * Rebuilds `mItems` from scratch. It queries the tour plans whose synced flag is 1, looks up
	 * each plan's exhibitor by id, and skips any plan whose lookup returns null. For example,
	 * three plans with one unknown exhibitor yield two rows. A null plan list leaves `mItems`
	 * empty.
	 */
	public void initData() {
		mItems.clear();
		
		List<CisTourPlan> plans = IApplication.mDb.queryListForTourPlanBySynced(1);
		if (plans != null) {
			for (int i=0; i<plans.size(); i++) {
				CisExhibitor exhibitor = IApplication.mDb.queryExhibitorById(plans.get(i).getExhibitorId());
				if (exhibitor != null) {
					mItems.add(exhibitor);
				}
			}
			// Orders rows by `CisExhibitor`'s own `compareTo`, not by the order of the plans.
			Collections.sort(mItems);
		}
		
	}
	
	/**
	 * Creates a fresh adapter on each call and binds it to the list.
	 */
	public void setListAdapter () {
		adapter = new ViewPagerListAdapter(this);
		mListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Plain value holder. The two-argument constructor leaves `description` and `location` null
	 * and `id` at 0.
	 */
	public static class Item {
		public int type;
		public String name;
		public int id;
		public String description, location;

		public Item(int type, String name) {
			this.type = type;
			this.name = name;
		}

		public Item(int type, String name, String description, String location, int id) {
			this.type = type;
			this.name = name;
			this.description = description;
			this.location = location;
			this.id = id;
		}
	}

	/**
	 * Holds no copy of the data: every count and row comes from the outer `mItems`, so any change
	 * to that list needs `notifyDataSetChanged`. `editMode` decides what each row shows.
	 */
	public class ViewPagerListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private boolean editMode = false;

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
			// The row id is the position, so the `id` that `onItemClick` receives equals
			// `position`.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			CisExhibitor exhibitor = mItems.get(position);
			// Inflates a row only when there is no recycled view, caching its child views in a
			// `ViewHolder` stored as the tag. Recycled rows reuse that holder and skip
			// `findViewById`.
			if (convertView == null) {
				// With a null parent the inflater does not apply the row root's layout parameters
				// from XML.
				convertView = mInflater.inflate(R.layout.item_visitor_tour_plan_list_view, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.itemExhibitorListName);
				holder.description = (TextView) convertView.findViewById(R.id.itemExhibitorListDescription);
				holder.location = (TextView) convertView.findViewById(R.id.itemExhibitorListLocation);
				holder.mark = (CheckBox) convertView.findViewById(R.id.itemExhibitorListCheckBox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(exhibitor.getName());
			// The location field shows the exhibitor's `zwh` value.
			holder.location.setText(exhibitor.getZwh());

			// Both branches set both views because a recycled row keeps the visibilities from its
			// previous binding.
			if (editMode) {
				holder.description.setVisibility(View.GONE);
				holder.mark.setVisibility(View.VISIBLE);
			} else {
				holder.description.setVisibility(View.VISIBLE);
				holder.mark.setVisibility(View.GONE);
				
			}
			
			return convertView;
		}

		class ViewHolder {
			private TextView name;
			private TextView description;
			private TextView location;
			private CheckBox mark;
		}
	}

	/**
	 * Passes the whole `CisExhibitor` as the "EXHIBITOR" extra. `putExtra` accepts it only as a
	 * `Serializable` or `Parcelable` value.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		CisExhibitor exhibitor = mItems.get(position);
		Intent intent = new Intent(this, ExhibitorDetailActivity.class);
		intent.putExtra("EXHIBITOR", exhibitor);
		startActivity(intent);
	}
}
