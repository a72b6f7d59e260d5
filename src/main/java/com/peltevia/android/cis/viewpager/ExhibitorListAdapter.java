/*
 * Binds a list of CisExhibitor to rows of one layout, showing each exhibitor's name, a description
 * and its zwh value. notifyDataSetChanged(list, map) stores the map, rebuilds mItems with one row
 * per exhibitor and no header rows, then notifies the ListView. getView looks up its three text
 * views on every bind, as it caches no holder.
 */
package com.peltevia.android.cis.viewpager;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltevia.android.cis.R;
import com.peltevia.android.cis.model.CisExhibitor;
import com.peltevia.android.cis.util.Util;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExhibitorListAdapter extends BaseAdapter {

	/**
	 * Every row built here stores type 0 (TYPE_ITEM), which isItemViewTypeTitle does not match, so
	 * getItemViewType reports view type 1 for all rows.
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

	public ExhibitorListAdapter(Context context) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item item = mItems.get(position);
		int type = getItemViewType(position);

		// A recycled view is reused as it is, and all three texts are set on every bind so nothing
		// from the previous row is left.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_exhibitor_list_view, null);
		}

		TextView txtName = (TextView) convertView.findViewById(R.id.itemExhibitorListName);
		TextView txtDesc = (TextView) convertView.findViewById(R.id.itemExhibitorListDescription);
		TextView txtBooth = (TextView) convertView.findViewById(R.id.itemExhibitorListLocation);
		
		// The name and zwh values are trimmed, and blank values become empty text.
		if(Util.isNotBlank(item.rModel.getName())){
			txtName.setText(item.rModel.getName().trim());
		}else{
			txtName.setText("");
		}
		// The description falls back from memo to address. Fields whose value is blank are
		// cleared, as the view may be recycled.
		if(Util.isNotBlank(item.rModel.getMemo())){
			txtDesc.setText(item.rModel.getMemo().trim());
		} else if(Util.isNotBlank(item.rModel.getAddress())){
			txtDesc.setText(item.rModel.getAddress().trim());
		}else{
			txtDesc.setText("");
		}
		if(Util.isNotBlank(item.rModel.getZwh())){
			txtBooth.setText(item.rModel.getZwh().trim());
		}else{
			txtBooth.setText("");
		}

		return convertView;
	}

	/**
	 * No header rows are added, so positions match the exhibitor list one to one.
	 */
	public CisExhibitor getCisExhibitorForPosition(int position) {
		return mItems.get(position).rModel;
	}

	/**
	 * The map is used only by getDayAmount, and a null list empties the rows.
	 */
	public synchronized void notifyDataSetChanged(List<CisExhibitor> list,
			HashMap<String, String> hashMapDayAmountList) {

		this.hashMapDayAmountList = hashMapDayAmountList;
		buidData(list);
		super.notifyDataSetChanged();
	}

	private DateTime getDayTime(CisExhibitor receiptModel) {
		String time = receiptModel.getCreatedate();
		DateTime time4date4j = new DateTime(time);
		return time4date4j;
	}

	/**
	 * Returns null for a key missing from the map, and an empty string when no map is set.
	 */
	private String getDayAmount(String key) {
		return hashMapDayAmountList != null ? hashMapDayAmountList.get(key) : "";
	}

	/**
	 * Splitting an empty string yields one empty element, so the result is always an empty string,
	 * whatever the exhibitor.
	 */
	private String getFirstHalfDate(CisExhibitor receiptModel) {
		String s = "";
		String[] arrS = s.split(" ");
		return arrS != null && arrS.length > 0 ? arrS[0] : "";
	}

	/**
	 * Keeps the input order, and each Item refers to the exhibitor object from the list.
	 */
	private void buidData(List<CisExhibitor> list) {
		mItems.clear();
		mTitleSize = 0;
		mPrevKey = "";
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				CisExhibitor receiptModel = list.get(i);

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
	 * index is one-based: 1 returns mWeeks[0], and 0 or any value past the end throws.
	 */
	public String getWeek(int index) {
		return mWeeks[index - 1];
	}

	public boolean isItemViewTypeTitle(int type) {
		return type == TYPE_SECTION;
	}

	public static class Item {

		public int type;
		/**
		 * 标题
		 */
		public String title;

		public String key;

		public int amount;

		public CisExhibitor rModel;
	}

	/**
	 * Pads to two digits: 5 gives '05', 23 gives '23' and -1 gives '00'.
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
