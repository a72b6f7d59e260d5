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

import com.peltevia.android.cis.model.CisTourRecord;
import com.peltevia.android.cis.model.CisVisitor;
import com.peltevia.android.cis.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 观展名单
 *
 */
public class ExhibitorTourListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {



	private ListView mListView;
	
	/**
	 * Shared by the adapter and the click handler; both index it by list position.
	 */
	private List<CisVisitor> mItems = new ArrayList<CisVisitor>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exhibitor_tour_list);
		
		mListView = (ListView) findViewById(R.id.exhibitorTourListLstView);
		
		findViewById(R.id.exhibitorTourListBtnBack).setOnClickListener(this);
		initData();
		setListAdapter();
		mListView.setOnItemClickListener(this);

	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.exhibitorTourListBtnBack:
			this.finish();
			break;
		default:
			break;
		}

	}
	
	
	public void initData(){
		mItems.clear();
		// Needs a logged-in user with an exhibitor, because getExhibitor() is dereferenced without
		// a check; a null record list leaves mItems empty.
		List<CisTourRecord>  list = IApplication.mDb.queryListForTourRecordBySynced(null, IApplication.instance.mUser.getExhibitor().getId(), 1);
		if(list != null){
			for (int i = 0; i < list.size(); i++) {
				// A record whose visitor isn't in the local database is skipped, so the list can
				// be shorter than the record list. Two records with the same visitor id add that
				// visitor twice.
				CisVisitor item  = IApplication.mDb.queryVisitorById(list.get(i).getVisitorId());
				if(item != null){
					mItems.add(item);
				}
			}
		}
	}
	
	/**
	 * Holds a row's type, name, description, location and id. The two-argument constructor leaves
	 * id at 0 and the other strings null.
	 */
	public static class Item {
		public int id;
        public int type;
        public String name;
        public String description;
        public String location;
       

        public Item(int type, String name) {
            this.type = type;
            this.name = name;
        }
        public Item(int type, String name,String description,String location,int id) {
            this.type = type;
            this.name = name; 
            this.description = description;
            this.location = location;
            this.id = id;
        }
	}

	
	/**
	 * 观众列表适配器
	 */
	public class ViewPagerListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局

		/*构造函数*/

		public ViewPagerListAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mItems.size();//返回ListView Item条目的总数
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);//返回一个Item对象
		}

		@Override
		public long getItemId(int position) {
			return position;//返回Item的ID
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CisVisitor item =  mItems.get(position);

			// A row view is inflated only when no recycled view is passed in. The ViewHolder
			// stored in its tag saves looking up the two TextViews again.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_visitor_list_view, null);
				holder = new ViewHolder();

				holder.name  = (TextView) convertView.findViewById(R.id.itemVisitorListName);  
				holder.company = (TextView) convertView.findViewById(R.id.itemVisitorListCompany);  

				convertView.setTag(holder);//绑定ViewHolder对象
			}
			else{
				holder = (ViewHolder)convertView.getTag();//取出ViewHolder对象
			}
			
			// Blank values clear the text that a recycled row may still hold.
			if(Util.isNotBlank(item.getName())){
				holder.name.setText(item.getName());
			}else{
				holder.name.setText("");
			}
			if(Util.isNotBlank(item.getCompany())){
				holder.company.setText(item.getCompany());
			}else{
				holder.company.setText("");
			}
			
			
			return convertView;
		}

		/*存放控件*/
		class ViewHolder{    
			private TextView name;
			private TextView company;
			 
			
		}  
		/**
		 * A single field reassigned on every getView call, so it refers only to the row currently
		 * being bound.
		 */
		ViewHolder holder ;
	}

	/*设置适配器*/
	public void setListAdapter(){
		ViewPagerListAdapter adapter = new ViewPagerListAdapter(this);
		mListView.setAdapter(adapter);

	}
	/**
	 * 点击列表项，打开观众详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CisVisitor item = mItems.get(position);
		Intent intent = new Intent(this, VisitorDetailActivity.class);
		// The visitor's id, not the list position, is passed on as VISITOR_ID.
		intent.putExtra("VISITOR_ID", item.getId());
		startActivity(intent);
	}
	
	
}
