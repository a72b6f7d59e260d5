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

import com.peltevia.android.cis.model.CisAddCardRecord;
import com.peltevia.android.cis.model.CisVisitor;
import com.peltevia.android.cis.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the visitors linked to the signed-in exhibitor's card records, read from the local
 * database, and opens a visitor's detail screen on tap. initData fills mItems, setListAdapter
 * installs an adapter that reads mItems directly, and the click handler indexes the same list, so
 * all three must agree on its contents.
 */
public class ExhibitorAddCardListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView mListView;
	/**
	 * Filled by initData; the adapter and onItemClick index into it by position, so a row position
	 * and a list index are the same thing.
	 */
	private List<CisVisitor> mItems = new ArrayList<CisVisitor>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exhibitor_addcard_list);
		
		mListView = (ListView) findViewById(R.id.exhibitorAddCardListLstView);
		
		findViewById(R.id.exhibitorAddCardListBtnBack).setOnClickListener(this);
		
		initData();
		// The adapter is set after initData so its first getCount already sees the loaded list.
		setListAdapter();
		
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exhibitorAddCardListBtnBack:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Clears first, so a repeated call rebuilds the list instead of appending to it. Records whose
	 * visitor is not in the local database are skipped, so three records with one unknown visitor
	 * give two rows. Requires mUser with an exhibitor, since its id is read without null checks.
	 */
	public void initData(){
		mItems.clear();
		List<CisAddCardRecord> list = IApplication.mDb.queryListForAddCardRecordBySynced(null, IApplication.instance.mUser.getExhibitor().getId(), 1);
		if(list != null){
			for(int i=0; i<list.size(); i++){
				CisVisitor item = IApplication.mDb.queryVisitorById(list.get(i).getVisitorId());
				if(item != null){
					mItems.add(item);
				}
			}
		}
	}
	public void setListAdapter(){
		ViewPagerListAdapter adapter = new ViewPagerListAdapter(ExhibitorAddCardListActivity.this);
		mListView.setAdapter(adapter);
	}
	
	/**
	 * Reads the outer activity's mItems rather than a copy, so the row count always follows that
	 * list's current size.
	 */
	public class ViewPagerListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ViewPagerListAdapter(Context context) {
			// Cache the LayoutInflater to avoid asking for a new one each time.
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
			CisVisitor item = mItems.get(position);
			ViewHolder holder;
			// Inflates a row only when none is offered for reuse, and caches its two TextViews in
			// a holder stored as the view's tag, so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_visitor_list_view, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.itemVisitorListName);
				holder.company = (TextView) convertView.findViewById(R.id.itemVisitorListCompany);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Blank values are set to an empty string explicitly, because a recycled row would
			// otherwise keep the previous visitor's name or company.
			if( Util.isNotBlank(item.getName())){
				holder.name.setText(item.getName());
			}else{
				holder.name.setText("");
			}
			if( Util.isNotBlank(item.getCompany())){
				holder.company.setText(item.getCompany());
			}else{
				holder.company.setText("");
			}
			
			return convertView;
		}

		class ViewHolder {
			private TextView name;
			private TextView company;
		}
	}
	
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

		public Item(int type, String name, String description, String location, int id) {
			this.type = type;
			this.name = name;
			this.description = description;
			this.location = location;
			this.id = id;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has no header rows, so the clicked position indexes mItems directly; only the
		// visitor id is passed to the detail screen.
		CisVisitor item = mItems.get(position);
		Intent intent = new Intent(ExhibitorAddCardListActivity.this, VisitorDetailActivity.class);
		intent.putExtra("VISITOR_ID", item.getId());
		startActivity(intent);
	}

}
