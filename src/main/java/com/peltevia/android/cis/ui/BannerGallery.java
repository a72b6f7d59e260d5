/*
 * Home banner gallery that turns every fling into a one-item step and, on each selection, tells
 * the home fragment which of three dots to mark. Touches write the fragment's timer flags so
 * automatic rotation pauses while the finger is down. setImageActivity must run before the first
 * touch, because onTouchEvent reads mFragment without a null check.
 */
package com.peltevia.android.cis.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.peltevia.android.cis.HomeFragment;

/**
 * 首页轮播图：一次只滑动一张，触摸时暂停自动轮播，选中项变化时移动圆点
 */
@SuppressWarnings("deprecation")
public class BannerGallery extends Gallery {

	private HomeFragment mFragment;

	public BannerGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageActivity(HomeFragment fragment) {
		mFragment = fragment;
		setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// 三个圆点对应三张图；首页已被切换走时没有圆点可移动
				if (mFragment.isAdded()) {
					// Position 5 marks dot 2, the same index BannerAdapter uses to pick that
					// position's image.
					mFragment.changePointView(position % 3);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 一次只滑动一张
		if (e2.getX() > e1.getX()) {
			// A finger moving right (e2 x greater than e1 x) steps to the previous item, otherwise
			// to the next one. Returning true keeps Gallery's own momentum scroll from running.
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else {
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// 拖动时暂停自动轮播
			mFragment.timeTaks.timeCondition = false;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松开后由检查线程恢复轮播
			mFragment.timeFlag = false;
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
