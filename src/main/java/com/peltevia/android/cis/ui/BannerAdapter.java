/*
 * Feeds the home banner gallery with image views. It reports an effectively endless count and maps
 * every position onto one of three drawables in turn, so the gallery can keep stepping forward
 * without reaching an end. Item and id are both just the position.
 */
package com.peltevia.android.cis.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.peltevia.android.cis.HomeFragment;
import com.peltevia.android.cis.R;

/**
 * 首页轮播图Adapter：数量不设上限，第position项显示第position % 3张图
 */
@SuppressWarnings("deprecation")
public class BannerAdapter extends BaseAdapter {

	private static final int[] BANNERS = { R.drawable.banner_1, R.drawable.banner_2, R.drawable.banner_3 };

	private Context mContext;

	public BannerAdapter(Context context, HomeFragment fragment) {
		mContext = context;
	}

	@Override
	public int getCount() {
		// 定时任务只把位置加一而不回绕，所以数量不设上限
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view handed back by the gallery is reused as it is; only a newly built one gets its
		// scale type and full-size layout params.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(mContext);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// Position 7 gives 7 % 3 = 1, so banner_2 shows; positions 0, 3 and 6 all show banner_1.
		image.setImageResource(BANNERS[position % BANNERS.length]);
		return image;
	}
}
