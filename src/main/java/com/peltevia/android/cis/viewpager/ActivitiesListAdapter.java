/*
 * Turns a list of CisActivities into ListView rows, putting a date header row before each run of
 * activities whose start time has the same text before its first space. buidData rebuilds the flat
 * mItems list whenever notifyDataSetChanged(list) is called. getView then binds each row through
 * one shared layout, showing either its day box or its content box. Header rows carry only a title
 * and activity rows only an rModel, so code that maps a position back to an activity gets null for
 * headers.
 */
package com.peltevia.android.cis.viewpager;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevia.android.cis.R;
import com.peltevia.android.cis.model.CisActivities;
import com.peltevia.android.cis.util.CisBizHelper;
import com.peltevia.android.cis.util.Util;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivitiesListAdapter extends BaseAdapter {

	/**
	 * The constants come in pairs with equal values. Activity rows store type 0 (TYPE_ITEM) and
	 * header rows store type 1 (TYPE_SECTION), while getItemViewType reports view type 0 for
	 * headers and 1 for activities.
	 */
	private static final int TYPE_TITLE = 0;
	private int TYPE_ITEM = TYPE_TITLE;
	private static final int TYPE_CONTENT = 1;
	private int TYPE_SECTION = TYPE_CONTENT;
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Item> mItems;
	private String mPrevKey = "";
	private int mTitleSize = 0;
	private String[] mWeeks;
	private Resources mRes;
	private HashMap<String, String> hashMapDayAmountList;

	public ActivitiesListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mItems = new ArrayList<Item>();
		mRes = mContext.getResources();
		mWeeks = mRes.getStringArray(R.array.weeks);
		buidData(null);
	}

	@Override
	public int getCount() {
		return null == mItems ? 0 : mItems.size();
	}

	@Override
	public int getItemViewType(int position) {
		Item item = mItems.get(position);
		// Example: a header row has type 1, so isItemViewTypeTitle is true and it reports view
		// type 0, while an activity row with type 0 reports view type 1.
		return isItemViewTypeTitle(item.type) ? TYPE_TITLE : TYPE_CONTENT;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public Object getItem(int positon) {
		return mItems.get(positon);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getTitleSize() {
		return mTitleSize;
	}

	/**
	 * Holds a row's child views, looked up once per inflated row and kept in the view's tag.
	 */
	class ViewHolder {
		private TextView txtDay;
		private ViewGroup boxDay;

		private TextView name;
		private TextView desc;
		private TextView address;
		private ViewGroup boxContent;
		private ImageView arrow;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item item = mItems.get(position);
		int type = getItemViewType(position);

		ViewHolder holder = null;
		// Both view types inflate the same layout, so a recycled view always already carries a
		// ViewHolder.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_activities_list_view, null);

			holder = new ViewHolder();

			holder.name = (TextView) convertView
					.findViewById(R.id.itemActivitiesListName);
			holder.desc = (TextView) convertView
					.findViewById(R.id.itemActivitiesListDescription);
			holder.address = (TextView) convertView
					.findViewById(R.id.itemActivitiesListAddress);

			holder.txtDay = (TextView) convertView
					.findViewById(R.id.itemActivitiesListTxtDay);
			holder.boxDay = (ViewGroup) convertView
					.findViewById(R.id.itemActivitiesListBoxDay);

			holder.boxContent = (ViewGroup) convertView
					.findViewById(R.id.itemActivitiesListContent);
			holder.arrow = (ImageView) convertView
					.findViewById(R.id.itemActivitiesListRightIcon);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every text is set on each bind, blank values included, because a recycled view may still
		// show another row.
		if (item.type == TYPE_ITEM) {
			holder.boxDay.setVisibility(View.GONE);
			holder.boxContent.setVisibility(View.VISIBLE);
			holder.arrow.setVisibility(View.VISIBLE);
			if (Util.isNotBlank(item.rModel.getHdname())) {
				holder.name.setText(item.rModel.getHdname());
			} else {
				holder.name.setText("");
			}
			holder.desc.setText("时间："+CisBizHelper.formatDateTime(item.rModel.getHdkssj())+" ~ "+CisBizHelper.formatDateTime(item.rModel.getHdjssj()));
			if (Util.isNotBlank(item.rModel.getHdaddress())) {
				holder.address.setText("地点："+item.rModel.getHdaddress());
			} else {
				holder.address.setText("");
			}
		} else {
			// The content box and arrow are hidden so that a recycled activity row does not show
			// through under the header.
			holder.boxDay.setVisibility(View.VISIBLE);
			holder.boxContent.setVisibility(View.GONE);

			holder.arrow.setVisibility(View.GONE);
			holder.txtDay.setText(item.title);
		}

		return convertView;
	}

	/**
	 * Positions count header rows too, and a header Item has no rModel, so this returns null for
	 * headers.
	 */
	public CisActivities getCisActivitiesForPosition(int position) {
		return mItems.get(position).rModel;
	}

	public synchronized void notifyDataSetChanged(List<CisActivities> list) {

		buidData(list);
		super.notifyDataSetChanged();
	}

	private DateTime getDayTime(CisActivities receiptModel) {
		String time = receiptModel.getUtime();
		DateTime time4date4j = new DateTime(time);
		return time4date4j;
	}

	private String getDayAmount(String key) {
		return hashMapDayAmountList != null ? hashMapDayAmountList.get(key) : "";
	}

	/**
	 * Returns the text before the first space, so 'D1 09:00' gives 'D1'. A time with no space
	 * comes back whole, and a null start time throws.
	 */
	private String getFirstHalfDate(CisActivities receiptModel) {
		String s = receiptModel.getHdkssj();
		String[] arrS = s.split(" ");
		return arrS != null && arrS.length > 0 ? arrS[0] : "";
	}

	/**
	 * Only consecutive activities share a header. Starts 'D1 09:00', 'D1 14:00', 'D2 10:00' give
	 * header D1, two items, header D2 and one item, but a later D1 would get a second D1 header.
	 */
	private void buidData(List<CisActivities> list) {
		mItems.clear();
		mTitleSize = 0;
		mPrevKey = "";
		if (list != null) {
			// key starts as null, so the first activity always gets a header, even when its date
			// text is empty.
			String key = null;
			for (int i = 0; i < list.size(); i++) {
				CisActivities receiptModel = list.get(i);

				String day = getFirstHalfDate(receiptModel);
				if (!day.equals(key)) {
					key = day;
					Item itemDay = new Item();
					itemDay.type = TYPE_SECTION;
					itemDay.title = day;
					mItems.add(itemDay);
				}

				Item item = new Item();
				item.type = TYPE_ITEM;
				item.rModel = receiptModel;
				mItems.add(item);
			}
			notifyDataSetChanged();
		} else {
			mPrevKey = "";
			mTitleSize = 0;
		}
	}
	
	/**
	 * index is one-based: 1 returns mWeeks[0], and 0 or any value past the array's length throws.
	 */
	public String getWeek(int index) {
		return mWeeks[index - 1];
	}

	public boolean isItemViewTypeTitle(int type) {
		return type == TYPE_SECTION;
	}

	/**
	 * Header rows set type and title, and activity rows set type and rModel. Nothing in this
	 * adapter sets key or amount.
	 */
	public static class Item {

		public int type;
		/**
		 * 标题
		 */
		public String title;

		public String key;

		public int amount;

		public CisActivities rModel;
	}

	/**
	 * Pads to two digits: 7 gives '07', 12 gives '12' and -1 gives '00'. Any other negative number
	 * just gets a '0' prefix.
	 */
	private String appZero(int num) {
		String str = "";
		if (-1 == num) {
			str = "00";
		} else if (num < 10) {
			str = "0" + num;
		} else {
			str += num;
		}
		return str;
	}

}
