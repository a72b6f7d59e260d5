/*
 * Home screen fragment that wires the home boxes to their activities and runs an auto-advancing
 * banner gallery with position dots. A Timer runs ImageTimerTask every 5 seconds. The task reads
 * the gallery's selected position on the timer thread, adds one, and posts the result to
 * autoGalleryHandler, which selects that position on the main thread. onPause makes the next run
 * block in wait(). onResume only sets timeFlag false, and timeThread, polling every 1.5 seconds,
 * turns that into a wake-up of the task. onDestroy stops timeThread and the Timer and releases a
 * blocked task.
 */
package com.peltevia.android.cis;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peltevia.android.cis.ui.BannerAdapter;
import com.peltevia.android.cis.ui.BannerGallery;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Set in onAttach by a cast, so the host activity must implement LoginStatusListener or a
	 * ClassCastException is thrown.
	 */
	private LoginStatusListener mLoginSuccessListener;

	public BannerGallery images_ga;
	/**
	 * Index of the dot currently drawn as current; changePointView reads and updates it.
	 */
	private int positon = 0;// 当前图
	public List<String> urls;
	
	Uri uri ;
	Intent intent;
	
	/**
	 * 图片自动轮播
	 */
	private Thread timeThread = null;
	public boolean timeFlag = true;// 加这主要为了解决 多次拖动图片而引起 图片自动轮播 过快。
	private boolean isExit = false;
	public ImageTimerTask timeTaks = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_home, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().findViewById(R.id.homeBoxGuide).setOnClickListener(this);
		getActivity().findViewById(R.id.homeBoxActivities).setOnClickListener(this);
		getActivity().findViewById(R.id.homeBoxExhibitor).setOnClickListener(this);
		getActivity().findViewById(R.id.homeBoxTour).setOnClickListener(this);
		getActivity().findViewById(R.id.homeBtnSearch).setOnClickListener(this);
		getActivity().findViewById(R.id.homeBoxVisitPlan).setOnClickListener(this);
		getActivity().findViewById(R.id.homeBoxRecommendLine).setOnClickListener(this);
		
		init();
		/**
		 * 每 5 秒自动轮播一次；timeThread 每 1.5 秒检查 timeFlag，
		 * 为 false 时恢复被暂停的轮播任务。
		 */
		timeTaks = new ImageTimerTask();
		autoGallery.scheduleAtFixedRate(timeTaks, 5000, 5000);// 定时任务
		timeThread = new Thread() {
			public void run() {
				while (isExit == false) {
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					synchronized (timeTaks) { // 同步锁，恢复自动轮播
						if (timeFlag == false) {
							// Reset only when acted on, so a resume signalled after the check is kept.
							timeFlag = true;
							timeTaks.timeCondition = true;
							timeTaks.notifyAll();
						}
					}
				}

			}
		};
		timeThread.start();

	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.homeBoxGuide:
			intent = new Intent(getActivity(), ExhibitionGuideActivity.class);
			startActivity(intent);
			break;
		case R.id.homeBoxExhibitor:
			intent = new Intent(getActivity(), ExhibitorListActivity.class);
			startActivity(intent);
			break;
		case R.id.homeBoxVisitPlan:
			intent = new Intent(getActivity(), VisitorTourPlanActivity.class);
			startActivity(intent);
			break;
		case R.id.homeBoxActivities:
			intent = new Intent(getActivity(), ActivitiesListActivity.class);
			startActivity(intent);
			break;
		case R.id.homeBoxTour:
			intent = new Intent(getActivity(), TourMapActivity.class);
			startActivity(intent);
			break;
		case R.id.homeBoxRecommendLine:
			intent = new Intent(getActivity(), TourRecommendedLineActivity.class);
			intent.putExtra("I_TOUR_TYPE", "I_TOUR_TYPE_RECOMMEND_LINE"); 
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/*
	 * 图片轮播
	 */
	private void init() {
		images_ga = (BannerGallery) getActivity().findViewById(R.id.image_wall_gallery);
		images_ga.setImageActivity(this);

		BannerAdapter imageAdapter = new BannerAdapter(getActivity(), this);
		images_ga.setAdapter(imageAdapter);
		LinearLayout pointLinear = (LinearLayout) getActivity().findViewById(
				R.id.gallery_point_linear);
		pointLinear.setBackgroundColor(Color.argb(200, 135, 135, 152));
		// Exactly three dots are created, with the first marked current; changePointView can only
		// move the mark among these.
		for (int i = 0; i < 3; i++) {
			ImageView pointView = new ImageView(getActivity());
			if (i == 0)
				pointView.setBackgroundResource(R.drawable.feature_point_cur);
			else
				pointView.setBackgroundResource(R.drawable.feature_point);
			pointLinear.addView(pointView);
		}

	}

	public void changePointView(int cur) {
		LinearLayout pointLinear = (LinearLayout) getActivity().findViewById(
				R.id.gallery_point_linear);
		View view = pointLinear.getChildAt(positon);
		View curView = pointLinear.getChildAt(cur);
		// An index without a child view leaves the dots unchanged; with three dots, cur 3 returns
		// here.
		if (view == null || curView == null)
			return;
		ImageView pointView = (ImageView) view;
		ImageView curPointView = (ImageView) curView;
		pointView.setBackgroundResource(R.drawable.feature_point);
		curPointView.setBackgroundResource(R.drawable.feature_point_cur);
		positon = cur;

	}
	
	/*
	 * 切换到定时任务给出的轮播位置
	 */
	final Handler autoGalleryHandler = new Handler() {
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			case 1:
				images_ga.setSelection(message.getData().getInt("pos"));
				break;

			}
		}
	};
	Timer autoGallery = new Timer();

	int gallerypisition = 0;

	public class ImageTimerTask extends TimerTask {

		/**
		 * volatile because the main thread writes this flag while the Timer thread reads it.
		 */
		public volatile boolean timeCondition = true;

		@Override
		public void run() {
			synchronized (this) {
				// Loops rather than waiting once, so a wake-up while the flag is still false
				// blocks again. Thread.interrupted() clears the interrupt before the flag is
				// rechecked.
				while (timeCondition == false) {
					try {
						Thread.sleep(100); /* == 100 ms */
						this.wait();
					} catch (InterruptedException e) {
						Thread.interrupted();
					}
				}
			}

			try {
				// Runs on the Timer thread; for example, selected item 2 posts pos 3.
				gallerypisition = images_ga.getSelectedItemPosition() + 1;
				System.out.println(gallerypisition + "");
				Message msg = new Message();
				Bundle date = new Bundle();
				date.putInt("pos", gallerypisition);
				msg.setData(date);
				msg.what = 1;
				autoGalleryHandler.sendMessage(msg);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Resuming takes effect only when timeThread next polls, up to 1.5 seconds later.
		timeFlag = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Takes effect at the next timer run; a run already past the wait loop still posts its
		// position.
		timeTaks.timeCondition = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 结束轮播：停止 timeThread，取消定时器，并唤醒暂停中的任务，让定时器线程退出
		isExit = true;
		autoGallery.cancel();
		synchronized (timeTaks) {
			timeTaks.timeCondition = true;
			// Wakes a task blocked in wait(). With timeCondition true it leaves the loop and
			// completes that run, so the Timer thread is not left waiting.
			timeTaks.notifyAll();
		}
	}
	
	@Override  
	public void onAttach(Activity activity) {  
	    super.onAttach(activity);  
	    mLoginSuccessListener = (LoginStatusListener)activity;   
	}
	
}
