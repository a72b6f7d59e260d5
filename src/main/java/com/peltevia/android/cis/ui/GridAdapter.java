/*
 * Feeds a grid with a fixed list of nine tiles, each an icon resource plus a text label, filled by
 * initGridData in the constructor. getView reuses convertView when it is given, otherwise inflates
 * item_square_grid. It sets only the icon, as the ImageView background; the label is stored but
 * not used by the adapter.
 */
package com.peltevia.android.cis.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.peltevia.android.cis.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: GridAdapter 
 * @Description: GridView格子Adapter
 */
public class GridAdapter extends BaseAdapter {
	private Context mContext;
	private List<Item> mItems = new ArrayList<Item>();

	public GridAdapter(Context context) {
		// Runs before mContext is set, which works because initGridData does not touch the
		// context.
		initGridData();
		mContext = context;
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
		// The id is simply the position, so item 0 has id 0.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_square_grid, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.itemSquareIcon);
		Item item = (Item) getItem(position);
		image.setBackgroundResource(item.resId);
		return convertView;
	}

	/**
	 * One tile: text is a label and resId a drawable resource shown as the cell background.
	 */
	public static class Item {
		public Item(String txt, int id) {
			text = txt;
			resId = id;
		}

		public String text;
		public int resId;
	}

	/**
	 * The order of the adds is the display order: the first item appears at position 0.
	 */
	private void initGridData() {
		mItems.add(new Item("城市特色", R.drawable.csts));
		mItems.add(new Item("交通指引", R.drawable.jtzy));
		mItems.add(new Item("展馆介绍", R.drawable.zgjs));
		mItems.add(new Item("入场须知", R.drawable.rcxz));
		mItems.add(new Item("展区分布图", R.drawable.zqfb));
		mItems.add(new Item("餐饮点", R.drawable.cyd));
		mItems.add(new Item("参展商", R.drawable.czs));
		mItems.add(new Item("亮点抢“鲜”看", R.drawable.ldqxk));
		mItems.add(new Item("系统操作指南", R.drawable.czzn));
	}
}
