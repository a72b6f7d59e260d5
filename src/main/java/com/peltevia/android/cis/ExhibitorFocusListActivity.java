/*
 * Lists the visitors who follow the logged-in exhibitor and opens a visitor's detail screen on
 * tap. initData reads focus records from the local database, resolves each record's visitor id to
 * a visitor and fills mItems. The inner adapter and onItemClick both read that same list; the
 * adapter holds no copy. initData runs before setListAdapter, so the list is already filled when
 * the adapter first counts it.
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

import com.peltevia.android.cis.model.CisFocusRecord;
import com.peltevia.android.cis.model.CisVisitor;
import com.peltevia.android.cis.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorFocusListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{

	/**
	 * Created in the constructor, so it is never null. Shared with the adapter and with
	 * onItemClick.
	 */
	private List<CisVisitor> mItems;
	
	private ListView mListView;
	
	public ExhibitorFocusListActivity() {
		mItems = new ArrayList<CisVisitor>();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exhibitor_focus_list);

		mListView = (ListView) this.findViewById(R.id.exhibitorFocusListLstView);
		findViewById(R.id.exhibitorFocusListBtnBack).setOnClickListener(this);
		
		initData();
		setListAdapter();
		
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.exhibitorFocusListBtnBack:
			ExhibitorFocusListActivity.this.finish();
			break;
		}
	}
	
	
	public void initData()
	{
		mItems.clear();
		
		// Records are filtered by the current user's exhibitor id and the flag 1, the same value
		// ExhibitorHomeFragment stores downloaded records with. mUser must be set before this
		// activity opens.
		List<CisFocusRecord> focusRecordList = IApplication.mDb.queryListForFocusRecordBySynced(null, IApplication.instance.mUser.getExhibitor().getId(), 1);
		if (focusRecordList != null)
		{
			for (int i = 0; i < focusRecordList.size(); i++)
			{
				// Records whose visitor is not in the local table are dropped. mItems can
				// therefore be shorter than the record list, and positions refer to mItems only.
				CisVisitor visitor = IApplication.mDb.queryVisitorById(focusRecordList.get(i).getVisitorId());
				if (visitor != null)
				{
					mItems.add(visitor);
				}
			}
		}
	}
	
	public void setListAdapter()
	{
		ViewPagerListAdapter adapter = new ViewPagerListAdapter(this);
		mListView.setAdapter(adapter);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position maps straight into mItems because the adapter serves that list in order.
		CisVisitor visitor = mItems.get(position);
		Intent i = new Intent(this, VisitorDetailActivity.class);
		i.putExtra("VISITOR_ID", visitor.getId());
		startActivity(i);
	}
	
	
	/**
	 * Plain holder with public fields. The two-argument constructor leaves description and
	 * location null and id at 0.
	 */
	public static class Item
	{
		public int type;
		public String name;
		public String description;
		public String location;
		public int id = 0;
		
		public Item(int type, String name)
		{
			this.type = type;
			this.name = name;
		}
		
		public Item(int type, String name, String description, String location, int id)
		{
			this.type = type;
			this.name = name;
			this.description = description;
			this.location = location;
			this.id = id;
		}
	}
	
	/**
	 * As an inner class it reads the activity's mItems directly. getItemId simply returns the
	 * position.
	 */
	public class ViewPagerListAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		
		public ViewPagerListAdapter(Context context)
		{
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
			CisVisitor visitor = mItems.get(position);
			
			ViewHolder holder;
			// Each row is inflated once and then reused. The holder kept in the view's tag avoids
			// repeating the view lookups.
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.item_visitor_list_view, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.itemVisitorListName);
				holder.company = (TextView) convertView.findViewById(R.id.itemVisitorListCompany);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Blank values are set to empty text explicitly, because a recycled row would
			// otherwise still show the previous visitor's values.
			if (Util.isNotBlank(visitor.getName()))
				holder.name.setText(visitor.getName());
			else
				holder.name.setText("");
			if (Util.isNotBlank(visitor.getCompany()))
				holder.company.setText(visitor.getCompany());
			else
				holder.company.setText("");
			
			return convertView;
		}
		
		class ViewHolder
		{
			private TextView name;
			private TextView company;
		}
	}

}
