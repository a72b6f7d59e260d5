/*
 * ListView with a pull-down header and a load-more footer, both zero-height text views added in
 * the constructor. Dragging stretches the header by half the drag distance; releasing past the
 * threshold enters refreshing and calls onRefresh. A footer tap, or an upward drag with the footer
 * in view, calls onLoadMore. The owner must call onRefreshComplete or onLoadMoreComplete when its
 * work ends, because each busy flag blocks new starts until then.
 */
package com.peltevia.android.cis.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 固定一个表头（位置0，下拉时显示），加载更多的表尾不响应列表项点击。
 */
public class XListView extends ListView implements View.OnClickListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 拉动超过该距离（像素）松手即触发 */
	private static final int PULL_DISTANCE = 60;

	private IXListViewListener mListener;
	private TextView mHeader;
	private TextView mFooter;
	private boolean mPullRefreshEnable;
	private boolean mPullLoadEnable;
	/**
	 * While this is true, the header stays open and no load-more can start.
	 */
	private boolean mRefreshing;
	private boolean mLoadMoreing;
	/**
	 * -1 means no down position is recorded, so ACTION_MOVE takes its own first y instead.
	 */
	private float mDownY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// The header is not selectable, so it raises no item click; it occupies adapter position
		// 0, ahead of the data rows.
		addHeaderView(mHeader, null, false);

		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, 20, 0, 20);
		mFooter.setText("查看更多");
		mFooter.setOnClickListener(this);
		mFooter.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// The footer stays at zero height until setPullLoadEnable(true) gives it its content
		// height.
		addFooterView(mFooter, null, false);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		// 不可加载时表尾收起为0高度
		setHeight(mFooter, enable ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		setHeight(mHeader, 0);
	}

	public boolean isLoadMoreing() {
		return mLoadMoreing;
	}

	public void onLoadMoreComplete() {
		mLoadMoreing = false;
		mFooter.setText("查看更多");
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mDownY < 0) {
				mDownY = ev.getY();
			}
			float dy = ev.getY() - mDownY;
			if (mPullRefreshEnable && !mRefreshing && dy > 0 && getFirstVisiblePosition() == 0) {
				// The header height is half the drag. Dragging from y 10 to 300 gives dy 290 and a
				// 145 px header, past the 60 px threshold, so the text switches to the release
				// prompt.
				setHeight(mHeader, (int) (dy / 2));
				mHeader.setText(dy / 2 > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
			float up = ev.getY() - mDownY;
			mDownY = -1;
			// An open header means this gesture was a pull, so release either refreshes or
			// collapses it. Otherwise, an upward drag of over 60 px while the footer (the last
			// adapter position) is visible asks for more.
			if (!mRefreshing && mHeader.getLayoutParams().height > 0) {
				if (mPullRefreshEnable && up / 2 > PULL_DISTANCE) {
					startRefresh();
				} else {
					setHeight(mHeader, 0);
				}
			} else if (up < -PULL_DISTANCE && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			mDownY = -1;
			if (!mRefreshing) {
				setHeight(mHeader, 0);
			}
			break;
		}
		// Every event still reaches ListView, so scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		mRefreshing = true;
		mHeader.setText("正在刷新…");
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Refuses while loading is disabled or a load or refresh is running, so repeated footer
		// taps produce a single onLoadMore.
		if (mPullLoadEnable && !mLoadMoreing && !mRefreshing) {
			mLoadMoreing = true;
			mFooter.setText("正在加载…");
			if (mListener != null) {
				mListener.onLoadMore();
			}
		}
	}

	private void setHeight(View v, int height) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		lp.height = height;
		v.setLayoutParams(lp);
	}
}
