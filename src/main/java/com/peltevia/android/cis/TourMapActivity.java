/*
 * Shows one exhibition hall's map, paints start, end and booth markers plus a red route onto a
 * copy of it, and lets the user change hall, search, scan codes and step through visit-plan or
 * recommended-line booths. The route state lives in graphState: a from booth, a to booth and an
 * ordered list of booths. Hall changes, returned results and booth stepping edit that state and
 * then reach redrawGraphState. That method picks the hall, loads its bitmap and paints the points,
 * the markers and the path in that order. Clicks that open a screen for a result set waitingResult
 * so that onStop keeps the activity alive, and graphState is saved and restored when the activity
 * is recreated.
 */
package com.peltevia.android.cis;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.peltevia.android.cis.model.CisBooth;
import com.peltevia.android.cis.model.CisConstants;
import com.peltevia.android.cis.model.CisExhibitor;
import com.peltevia.android.cis.model.CisHall;
import com.peltevia.android.cis.model.CisRecommendLine;
import com.peltevia.android.cis.model.CisTourPlan;
import com.peltevia.android.cis.model.GPoint;
import com.peltevia.android.cis.model.MapGraphState;
import com.peltevia.android.cis.photoview.PhotoViewAttacher;
import com.peltevia.android.cis.util.CisBizHelper;
import com.peltevia.android.cis.util.ImageUtil;
import com.peltevia.android.cis.util.PathPlaningHelper;
import com.peltevia.android.cis.util.Util;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Also acts as its own gesture listener. onTouchEvent hands every touch to mGestureDetector, and
 * of the callbacks only onFling does anything: it steps between booths on a horizontal swipe.
 */
public class TourMapActivity extends Activity implements View.OnClickListener,
		GestureDetector.OnGestureListener {
	/**
	 * Shared route state. It is serialized under I_GRAPH_STATE in onSaveInstanceState and replaced
	 * in onCreate when a saved copy exists.
	 */
	private MapGraphState graphState = new MapGraphState();
	private ViewGroup mBoxBottom;
	private ViewGroup mBoxCrossHall;// 地图跨图时的提示信息框
	private TextView mLabCrossHall;// 地图跨图时的提示信息
	private ImageView mImageView;// 地图
	/**
	 * Draws into currentBitmap, the mutable copy of the current hall's map that mImageView shows.
	 * Both are replaced on every redraw.
	 */
	private Canvas canvas;
	private Bitmap currentBitmap;
	/**
	 * The four overlay icons are loaded once in onCreate. The draw code subtracts half of an
	 * icon's width and height so that the icon is centred on its point.
	 */
	private Bitmap fromBitmap;
	private Bitmap toBitmap;
	private Bitmap markerBitmap;
	private Bitmap markerHlBitmap;
	/**
	 * halls.get(0) is the default hall and also the map redrawGraphState switches to when from and
	 * to lie in different halls.
	 */
	private CisHall currentHall = CisConstants.halls.get(0);
	private Button mBtnFromHere;// 从这里离开
	private Button mBtnToHere;// 到这里去
	private Button mBtnLocation;// 定位按钮,以及当前所在的展馆
	private Button mBtnPrevious;// 上一展馆
	private Button mBtnNext;// 下一展馆
	private EditText mSearchInput;// 搜索框
	private ViewGroup mTurMapDrawerPanel;// 面板
	private ImageButton mBtnQrCode;// 二维码
	// --当前展位信息
	private TextView mCurrentZwhTitle;// 当前展馆/展位标题信息TXT
	private ViewGroup mTourMapBoxCurrentZwh;// 当前展馆/展位信息外框
	private LinearLayout mBoxCurrentBooth;// 当前展位的信息外框
	private TextView mTxtExhibitorName;// 当前展位的公司名称
    private TextView mTourMapTxtTitle;//参观计划模式时的文字
    //--蒙版
    private ViewGroup mTourMapBoxMask;//在展商动作操作时的蒙版
    private ViewGroup mTourMapBoxExhibitorAction;//展商行为按钮群

	private PopupWindow pop;
	private ImageButton mBtnFwd;
	private GestureDetector mGestureDetector;// 添加手势控制器
	private PhotoViewAttacher mAttacher;
	private TextView mLabFrom;// 显示在底部的FROM
	private TextView mLabTo;// 显示在底部的TO
	private ViewGroup mBoxFrom;
	private ViewGroup mBoxTo;

	private Button mBtnNavyPoint;
	private Button mBtnTourPlan;
	private Button mBtnRecommendedLine;
	// --如果跨馆
	private GPoint fromPoint = null;// 记录
	private GPoint toPoint = null;
	/**
	 * Route vertices in base-grid coordinates. Each consecutive pair is drawn as one segment, so
	 * fewer than two vertices draws no line.
	 */
	private List<GPoint> path = new ArrayList<GPoint>();

    private Toast mCurrentToast;
	/*
	 * 当前选中的展位在列表中的序号
	 */
	private int currentBoothIndex = 0;

	/**
	 * Only the clicks that call startActivityForResult set this to true. onClick resets it to
	 * false before handling each click.
	 */
	private boolean waitingResult = false;// 是否在等待回调

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The views are looked up before gotoLocation runs, because it writes into mBtnLocation.
		// The saved graphState is restored before initData, so from/to extras in the intent
		// overwrite the restored booths.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tour);
		mGestureDetector = new GestureDetector(this, this);
		mBtnTourPlan = (Button) findViewById(R.id.tourMapBtnTourPlan2);
		mBtnRecommendedLine = (Button) findViewById(R.id.tourMapBtnRecommendedLine);
		mBtnNavyPoint = (Button) findViewById(R.id.tourMapBtnNavyPoint);
		mBtnFromHere = (Button) findViewById(R.id.tourMapBtnFromHere);
		mBtnToHere = (Button) findViewById(R.id.tourMapBtnToHere);
		mTourMapBoxExhibitorAction=(ViewGroup) findViewById(R.id.tourMapBoxExhibitorAction);
		mTurMapDrawerPanel = (ViewGroup) findViewById(R.id.tourMapDrawerPanel);
		fromBitmap = ImageUtil.getBitmapFromResources(TourMapActivity.this,
				R.drawable.from);
		toBitmap = ImageUtil.getBitmapFromResources(TourMapActivity.this,
				R.drawable.to);
		markerBitmap = ImageUtil.getBitmapFromResources(TourMapActivity.this,
				R.drawable.marker);
		markerHlBitmap = ImageUtil.getBitmapFromResources(
				TourMapActivity.this, R.drawable.marker_hl);
		mImageView = (ImageView) findViewById(R.id.tourMapImgMap);
		mSearchInput = (EditText) findViewById(R.id.tourMapSearchInput);
		mBtnLocation = (Button) findViewById(R.id.tourMapBtnLocation);
		mBtnPrevious = (Button) findViewById(R.id.tourMapBtnPrevious);
		mBtnNext = (Button) findViewById(R.id.tourMapBtnNext);
		mBtnQrCode = (ImageButton) findViewById(R.id.tourMapBtnQrCode);
		mBoxBottom = (ViewGroup) findViewById(R.id.tourMapBoxBottom);
		mBtnFwd = (ImageButton) findViewById(R.id.tourMapBtnFwd);
		mCurrentZwhTitle = (TextView) findViewById(R.id.tourMapTxtCurrentZwhTitle);
		mLabFrom = (TextView) findViewById(R.id.tourMapLabFromName);
		mLabTo = (TextView) findViewById(R.id.tourMapLabToName);
		mLabCrossHall = (TextView) findViewById(R.id.tourMapLabCrossHall);
		mBoxFrom = (ViewGroup) findViewById(R.id.tourMapBoxFrom);
		mBoxTo = (ViewGroup) findViewById(R.id.tourMapBoxTo);
		mBoxCrossHall = (ViewGroup) findViewById(R.id.tourMapBoxCrossHall);
		mAttacher = new PhotoViewAttacher(mImageView);
		mTourMapBoxCurrentZwh = (ViewGroup) findViewById(R.id.tourMapBoxCurrentZwh);
		mTourMapTxtTitle = (TextView) findViewById(R.id.tourMapTxtTitle);
		mTourMapBoxMask=(ViewGroup) findViewById(R.id.tourMapBoxMask);
		// 设置回调事件
		mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
		mAttacher.setOnPhotoTapListener(new PhotoTapListener());

		findViewById(R.id.tourMapBtnBack).setOnClickListener(this);
		findViewById(R.id.tourMapBtnQrCode).setOnClickListener(this);
		findViewById(R.id.tourMapBtnFwd).setOnClickListener(this);
		findViewById(R.id.tourMapBtnTourPlan2).setOnClickListener(this);
		findViewById(R.id.tourMapBtnRecommendedLine).setOnClickListener(this);
		findViewById(R.id.tourMapBtnNavyPoint).setOnClickListener(this);
		findViewById(R.id.tourMapBtnGps).setOnClickListener(this);// GPS不再使用,通过二维码代替
		findViewById(R.id.tourMapBtnPreviousZwh).setOnClickListener(this);
		findViewById(R.id.tourMapBtnNextZwh).setOnClickListener(this);
		findViewById(R.id.tourMapBtnZwhDetail).setOnClickListener(this);
		findViewById(R.id.tourMapBtnBackToTour).setOnClickListener(this);// 从当前展位切回到地图模式
		findViewById(R.id.tourMapBtnFrom).setOnClickListener(this);
		findViewById(R.id.tourMapBtnTo).setOnClickListener(this);

		// -----------------------------------------
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_hall_choose, null);
		// Popup with eleven hall choices. Box hallN maps to CisConstants.halls.get(N) in onClick.
		pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// 第一组
		view.findViewById(R.id.hallChooseBoxHall0).setOnClickListener(this);
		view.findViewById(R.id.hallChooseBoxHall1).setOnClickListener(this);
		view.findViewById(R.id.hallChooseBoxHall2).setOnClickListener(this);
		view.findViewById(R.id.hallChooseBoxHall3).setOnClickListener(this);
		view.findViewById(R.id.hallChooseBoxHall4).setOnClickListener(this);
		// 第二组
		view.findViewById(R.id.hallChooseBoxHall5).setOnClickListener(this);
		view.findViewById(R.id.hallChooseBoxHall6).setOnClickListener(this);
		view.findViewById(R.id.hallChooseBoxHall7).setOnClickListener(this);
		view.findViewById(R.id.hallChooseBoxHall8).setOnClickListener(this);
		view.findViewById(R.id.hallChooseBoxHall9).setOnClickListener(this);
		view.findViewById(R.id.hallChooseBoxHall10).setOnClickListener(this);
		// 设置popwindow的失去焦点时可以销毁
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		pop.update();
		// On older Android versions a PopupWindow without a background drawable is not dismissed
		// by outside touches, so an empty drawable is set to make setOutsideTouchable work.
		pop.setBackgroundDrawable(new BitmapDrawable());

		// ---------------------------
		mBtnLocation.setOnClickListener(this);
		mBtnPrevious.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
		mSearchInput.setOnClickListener(this);
		mBtnFromHere.setOnClickListener(this);
		mBtnToHere.setOnClickListener(this);
		// --------------
		gotoLocation(CisConstants.halls.get(0));
		if (savedInstanceState != null) {
			// 从之前的保存记录中读取graphState
			if (savedInstanceState.containsKey("I_GRAPH_STATE")) {
				graphState = (MapGraphState) savedInstanceState
						.get("I_GRAPH_STATE");
			}
		}

		initData();
		openDrawer(false);
	}

	/**
	 * 初始化数据读取
	 */
	private void initData() {
		// Intent extras may carry from/to booths and an I_TOUR_TYPE mode. A mode loads
		// graphState.points and switches the layout. Without a mode, showAsTourMap shows the plain
		// map and draws it.
		Bundle bundle = this.getIntent().getExtras();

		if (bundle != null) {
			if (bundle.containsKey("from")) {
				graphState.from = (CisBooth) bundle.get("from");
			}

			if (bundle.containsKey("to")) {
				graphState.to = (CisBooth) bundle.get("to");
			}
			// 如果有设置开始打开数据
			if (bundle.containsKey("I_TOUR_TYPE")) {
				String tourType = bundle.getString("I_TOUR_TYPE");
				if (tourType.equals("I_TOUR_TYPE_VISIT_PLAN")) {
					// gotoFirstZwh draws the map, and the first booth when points were loaded.
					loadTourPlanData();
					showAsVisitPlan();
					gotoFirstZwh();
				} else if (tourType
						.equals("I_TOUR_TYPE_RECOMMEND_LINE")) {
					// The whole extras bundle is passed in, because loadRecommendLineData looks up
					// I_RECOMMENDED_LINE in it, the same way it reads a returned result.
					loadRecommendLineData(getIntent().getExtras());
					showAsRecommendLine();					
					gotoFirstZwh();
				}

			} else {
				showAsTourMap();
			}

		} else {
			// 如果没有值传入,则初始化为地图模式
			showAsTourMap();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The key matches the one onCreate reads, so the route survives recreation, for example
		// after a rotation.
		super.onSaveInstanceState(outState);
		if (graphState != null) {
			outState.putSerializable("I_GRAPH_STATE", graphState);
		}
	}

	/**
	 * 控制面板的打开/关闭
	 * 
	 * @param isOpen
	 */
	private void openDrawer(boolean isOpen) {
		// INVISIBLE rather than GONE keeps the panel's space in the layout while hidden.
		if (isOpen) {
			mTurMapDrawerPanel.setVisibility(View.VISIBLE);
		} else {
			mTurMapDrawerPanel.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 地图定位到哪个展馆
	 * 
	 * @param hall
	 */
	private void gotoLocation(CisHall hall) {
		// A null hall falls back to halls.get(0). This only sets the state and the label; the map
		// changes on the next redrawGraphState.
		this.currentHall = hall == null ? CisConstants.halls.get(0) : hall;
		mBtnLocation.setText(this.currentHall.getName());

	}

	/**
	 * 刷新地图，同时变成到当前选定的位置
	 */
	private void refreshMap() {
		// Recycles the previous map before loading the next, so only one full map bitmap is held.
		// The loaded resource bitmap is not drawn on directly; redrawGraphState copies it first.
		if (currentBitmap != null) {
			currentBitmap.recycle();
			currentBitmap = null;
		}
		if (currentHall == null) {
			currentHall = CisConstants.halls.get(0);
		}
		currentBitmap = ImageUtil.getBitmapFromResources(TourMapActivity.this,
				currentHall.getMapId());

	}

	/**
	 * 计算恰好的中间点，该点可以使两个路线都在同一个展馆内部
	 * 
	 * @return
	 */
	private GPoint calcMiddlePoint() {
		// ---------找到一个中间点，位于左边的Y和右边X的路上--------//
		float mx;
		float my;
		// Builds the corner of an L-shaped route that keeps the larger y of the two points.
		// Example: from (100,300), to (200,100) gives (200,300), a horizontal leg and then a
		// vertical one. From (100,100), to (200,300) gives (100,300), a vertical leg first. Both
		// fromPoint and toPoint must be set.
		if (fromPoint.y >= toPoint.y) {// 从小到大顺序
			mx = toPoint.x;
		} else {// 从大到小的顺序
			mx = fromPoint.x;
		}
		if (fromPoint.y >= toPoint.y) {// 从小到大顺序
			my = fromPoint.y;
		} else {// 从大到小的顺序
			my = toPoint.y;
		}
		return new GPoint(mx, my);
	}

	private void redrawGraphState() {
		// The hint is hidden and the endpoints cleared first, so that only the current graphState
		// decides what is drawn. There are three cases: both ends set, only from set, or only to
		// set. With neither set, no endpoints or path are drawn, but booth markers still are.
		this.setCrossHallHintVisible(false);// 先把跨馆提示隐藏
		showFromToDetails();
		fromPoint = null;
		toPoint = null;
		path.clear();
		if (graphState.from != null && graphState.to != null) {// 在有FROM和TO的情况下
			if (graphState.from.getHall().equals(graphState.to.getHall())) {// 如果在同一展馆
				this.gotoLocation(graphState.from.getHall());// 跳转到起点所在展馆
				fromPoint = graphState.from.getLocation();
				toPoint = graphState.to.getLocation();
				// When both booths share a hall, the route comes from PathPlaningHelper, keyed by
				// that hall's seq. The map also jumps to the start booth's hall.
				path = PathPlaningHelper
						.getPath(this, graphState.from.getHall().getSeq(),
								fromPoint, toPoint);
			} else {// 如果不在同一展馆，则以总图的方式算出结果
				// When the booths are in different halls, the route is drawn on halls.get(0) as
				// three points: each hall's central point in the total map, joined through
				// calcMiddlePoint. The hint then tells the user to walk to the target hall and
				// navigate there.
				currentHall = CisConstants.halls.get(0);
				this.gotoLocation(currentHall);
				fromPoint = graphState.from.getHall()
						.getCentralPointInTotalMap();
				toPoint = graphState.to.getHall().getCentralPointInTotalMap();
				path.add(fromPoint);
				path.add(calcMiddlePoint());
				path.add(toPoint);
				this.setCrossHallHintVisible(true);// 设置跨馆提示可见

			}

		} else if (graphState.from != null) {/* 如果不存在to点 */
			gotoLocation(graphState.from.getHall());
			fromPoint = graphState.from.getLocation();

		} else if (graphState.to != null) {/* 如果不存在from点 */
			gotoLocation(graphState.to.getHall());
			toPoint = graphState.to.getLocation();
		}

		// This must run after the hall is chosen above, because refreshMap loads currentHall's
		// map.
		refreshMap();

		// 以下是刷新界面的出来
		Bitmap bitmap = currentBitmap; // 获得当前图片
		// Canvas can only draw into a mutable bitmap, so the loaded map is copied as mutable
		// RGB_565 and the original is released.
		bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);// 把源文件复制一份,即拷贝对象
		if (currentBitmap != null) {
			currentBitmap.recycle();// 旧的文件没有用,就释放了
			currentBitmap = null;
		}
		currentBitmap = bitmap;// 重新赋值给源图片

		canvas = new Canvas(currentBitmap);
		mAttacher.checkMatrixBounds();
		Display mDisplay = this.getWindowManager().getDefaultDisplay();
		// 地图坐标以540x960为基准，按屏幕尺寸缩放
		float sx = (float) mDisplay.getWidth() / 540f;
		float sy = (float) mDisplay.getHeight() / 960f;

		float fxoffset = fromBitmap.getWidth() / 2;
		float fyoffset = fromBitmap.getHeight() / 2;
		float txoffset = toBitmap.getWidth() / 2;
		float tyoffset = toBitmap.getHeight() / 2;
		float fox;
		float foy;

		float tox;
		float toy;
		// 1.先画开始和结束点
		if (fromPoint != null) {
			fox = (fromPoint.x * sx) - fxoffset;
			foy = (fromPoint.y * sy) - fyoffset;
			canvas.drawBitmap(fromBitmap, fox, foy, null);
		}
		if (toPoint != null) {
			tox = (toPoint.x * sx) - txoffset;
			toy = (toPoint.y * sy) - tyoffset;
			canvas.drawBitmap(toBitmap, tox, toy, null);
		}

		// 2.画途中所经过的展位
		if (graphState.points != null && graphState.points.size() > 0) {// 根据系列点
			List<CisBooth> points = new ArrayList<CisBooth>();
			points.addAll(graphState.points);
			CisBooth bt = points.remove(currentBoothIndex);
			points.add(bt);// 将当前数据放到最后，从而使marker能够位于路径之上。
			for (int i = 0; i < points.size(); i++) {
				CisBooth booth = points.get(i);
				if (!booth.getHall().getId().equals(currentHall.getId())) {
					continue;// 不同展馆，不纳入计算
				}
				GPoint boothPoint = booth.getLocation();
				tox = (boothPoint.x * sx) - txoffset;
				toy = (boothPoint.y * sy) - tyoffset;
				if (i == points.size() - 1) {// 最后的数据用高亮图片
					canvas.drawBitmap(markerHlBitmap, tox, toy, null);
				} else {
					canvas.drawBitmap(markerBitmap, tox, toy, null);
				}
			}
		}

		// 3.通过路径点画路线
		if (path.size() >= 2) {
			Paint paint = new Paint();
			paint.setColor(Color.RED);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			// The stroke width scales with the screen, for example 6 px when sx is 2.
			paint.setStrokeWidth(3 * sx);
			for (int i = 0; i < path.size() - 1; i++) {
				GPoint fp = path.get(i);
				GPoint tp = path.get(i + 1);
				drawAL(canvas, fp.x * sx, fp.y * sy, tp.x * sx, tp.y * sy, paint);
			}
		}
		// The composited bitmap replaces the image, and the attacher is told about the new
		// drawable so zoom and pan keep working.
		mImageView.setImageBitmap(currentBitmap);// 将最终的合成图设置过去
		mAttacher.update();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the attacher, which was created in onCreate.
		mAttacher.cleanup();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem zoomToggle = menu.findItem(R.id.menu_zoom_toggle);
		// The menu title reflects the current zoom state, so the single item toggles zooming on
		// and off.
		zoomToggle
				.setTitle(mAttacher.canZoom() ? R.string.menu_zoom_disable
						: R.string.menu_zoom_enable);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
		case R.id.menu_zoom_toggle:
			mAttacher.setZoomable(!mAttacher.canZoom());
			break;
		case R.id.menu_scale_fit_center:
			mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
			break;
		case R.id.menu_scale_fit_start:
			mAttacher.setScaleType(ImageView.ScaleType.FIT_START);
			break;
		case R.id.menu_scale_fit_end:
			mAttacher.setScaleType(ImageView.ScaleType.FIT_END);
			break;
		case R.id.menu_scale_fit_xy:
			mAttacher.setScaleType(ImageView.ScaleType.FIT_XY);
			break;
		case R.id.menu_scale_scale_center:
			mAttacher.setScaleType(ImageView.ScaleType.CENTER);
			break;
		case R.id.menu_scale_scale_center_crop:
			mAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
			break;
		case R.id.menu_scale_scale_center_inside:
			mAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}

		return handled;
	}

	@Override
	public void onClick(View v) {
		// The reset comes first, so any click that does not launch for a result leaves
		// waitingResult false. Request codes are matched in onActivityResult: 5 is search, 1 is QR
		// or GPS, 6 is recommended line and 7 is navigation point.
		this.waitingResult = false;
		Intent intent;
		switch (v.getId()) {
		case R.id.tourMapBtnBack:
			this.finish();
			break;
		case R.id.tourMapSearchInput:// 搜索框
			this.waitingResult = true;
			intent = new Intent(TourMapActivity.this,
					ExhibitorListActivity.class);
			intent.putExtra("I_ROUTE_CHOOSE", "");
			startActivityForResult(intent, 5);
			break;
		case R.id.tourMapBtnQrCode:// 二维码
		case R.id.tourMapBtnGps:// GPS定位
			this.waitingResult = true;
			intent = new Intent(this, CaptureActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.tourMapBtnFwd:// 展开按钮
			if (mTurMapDrawerPanel.getVisibility() == View.VISIBLE) {
				this.openDrawer(false);
			} else {
				this.openDrawer(true);
			}
			break;
		case R.id.tourMapBtnTourPlan2:// 我的参观计划
			// The visit plan needs no other screen. It loads the points, switches the layout,
			// selects the first booth (which redraws), then redraws once more and closes the
			// drawer.
			loadTourPlanData();
			showAsVisitPlan();
			// 转换
			gotoFirstZwh();
			// 重绘地图
			redrawGraphState();
			// 关闭侧边去抽屉
			this.openDrawer(false);
			break;
		case R.id.tourMapBtnRecommendedLine:// 展商推荐路线
			this.waitingResult = true;
			intent = new Intent(this, TourRecommendedLineActivity.class);
			startActivityForResult(intent, 6);
			break;
		case R.id.tourMapBtnNavyPoint:// 导航导引
			this.waitingResult = true;
			intent = new Intent(this, TourNavyPointActivity.class);
			// The navigation screen receives the hall now shown on the map.
			intent.putExtra("I_HALL", this.currentHall);
			startActivityForResult(intent, 7);
			break;
		case R.id.tourMapBtnFromHere:
			// Both route buttons require a from booth and use plain startActivity, so
			// waitingResult stays false and onStop finishes this map.
			if(graphState.from!=null){
				intent = new Intent(TourMapActivity.this,RouteChooseActivity.class);
				intent.putExtra("from", graphState.from.getExhibitor());
				startActivity(intent);
			}
			break;
		case R.id.tourMapBtnToHere:
			if(graphState.from!=null){
				intent = new Intent(TourMapActivity.this,RouteChooseActivity.class);
				intent.putExtra("to", graphState.from.getExhibitor());
				startActivity(intent);
			}
			break;
		case R.id.tourMapBtnFrom:// 底部信息区域的FROM 当点击这个的时候，进入展商详情
			if (graphState.from != null) {
				intent = new Intent(TourMapActivity.this,
						ExhibitorDetailActivity.class);
				intent.putExtra("EXHIBITOR", graphState.from
						.getExhibitor());
				startActivity(intent);
			}
			break;
		case R.id.tourMapBtnTo:// 底部信息区域的TO 当点击这个的时候，进入展商详情
			if (graphState.to != null) {
				intent = new Intent(TourMapActivity.this,
						ExhibitorDetailActivity.class);
				intent.putExtra("EXHIBITOR", graphState.to
						.getExhibitor());
				startActivity(intent);
			}
			break;
		case R.id.tourMapBtnZwhDetail:// 当前展位的参观详情页
			// Opens details for the highlighted booth, so currentBoothIndex must be in range for
			// graphState.points.
			if (graphState.points != null && graphState.points.size() > 0) {
				intent = new Intent(this, ExhibitorDetailActivity.class);
				intent.putExtra("EXHIBITOR", graphState.points.get(
						currentBoothIndex).getExhibitor());
				startActivity(intent);
			}
			break;
		case R.id.tourMapBtnBackToTour:// 展商的参观从详情页切回图表页
			showAsTourMap();
			break;
		case R.id.tourMapBtnPreviousZwh:// 上一展位
			gotoPreviousZwh();
			break;
		case R.id.tourMapBtnNextZwh:// 下一展位
			gotoNextZwh();
			break;
		case R.id.tourMapBtnPrevious:// 上一展馆
			// Changing hall clears the route with clear(true) before redrawing, so the new hall's
			// map shows without old markers. The hall-choice cases below follow the same pattern
			// and also dismiss the popup.
			gotoLocation(getPreviousHall(currentHall));
			graphState.clear(true);
			redrawGraphState();
			break;
		case R.id.tourMapBtnLocation:// 点击定位，准备用于展馆选择，选择后删除from -to,刷新地图样式为新展馆
			// Opens the hall-choice popup anchored to the location button. The choice itself is
			// handled by the hallChooseBoxHall cases.
			pop.showAtLocation(mBtnLocation, Gravity.BOTTOM, 0,
					mBtnLocation.getBottom());
			break;
		case R.id.tourMapBtnNext:// 下一展馆
			gotoLocation(getNextHall(currentHall));
			graphState.clear(true);
			redrawGraphState();
			break;
		case R.id.hallChooseBoxHall3:
			gotoLocation(CisConstants.halls.get(3));
			graphState.clear(true);
			redrawGraphState();
			pop.dismiss();
			break;
		case R.id.hallChooseBoxHall4:
			gotoLocation(CisConstants.halls.get(4));
			graphState.clear(true);
			redrawGraphState();
			pop.dismiss();
			break;
		case R.id.hallChooseBoxHall5:
			gotoLocation(CisConstants.halls.get(5));
			graphState.clear(true);
			redrawGraphState();
			pop.dismiss();
			break;
		case R.id.hallChooseBoxHall6:
			gotoLocation(CisConstants.halls.get(6));
			graphState.clear(true);
			redrawGraphState();
			pop.dismiss();
			break;
		case R.id.hallChooseBoxHall7:
			gotoLocation(CisConstants.halls.get(7));
			graphState.clear(true);
			redrawGraphState();
			pop.dismiss();
			break;
		case R.id.hallChooseBoxHall8:
			gotoLocation(CisConstants.halls.get(8));
			graphState.clear(true);
			redrawGraphState();
			pop.dismiss();
			break;
		case R.id.hallChooseBoxHall2:
			gotoLocation(CisConstants.halls.get(2));
			graphState.clear(true);
			redrawGraphState();
			pop.dismiss();
			break;
		case R.id.hallChooseBoxHall1:
			gotoLocation(CisConstants.halls.get(1));
			graphState.clear(true);
			redrawGraphState();
			pop.dismiss();
			break;
		case R.id.hallChooseBoxHall9:
			gotoLocation(CisConstants.halls.get(9));
			graphState.clear(true);
			redrawGraphState();
			pop.dismiss();
			break;
		case R.id.hallChooseBoxHall0:
			gotoLocation(CisConstants.halls.get(0));
			graphState.clear(true);
			redrawGraphState();
			pop.dismiss();
			break;
		case R.id.hallChooseBoxHall10:
			gotoLocation(CisConstants.halls.get(10));
			graphState.clear(true);
			redrawGraphState();
			pop.dismiss();
			break;
		}

	}

	// 前往上一个点
	private void gotoPreviousZwh() {
		// Wraps from the first booth to the last. With 4 booths and index 0, the index becomes 4
		// and then 3.
		if (currentBoothIndex <= 0) {
			currentBoothIndex = graphState.points.size();
		}
		currentBoothIndex--;
		showCurrentZwhOnMap();
	}

	// 前往下一个点
	private void gotoNextZwh() {
		// Wraps from the last booth to the first. With 4 booths and index 3, the index becomes -1
		// and then 0.
		if (graphState.points == null || graphState.points.size() == 0) {
			return;
		}
		if (currentBoothIndex >= graphState.points.size() - 1) {
			currentBoothIndex = -1;
		}
		currentBoothIndex++;
		showCurrentZwhOnMap();
	}

	// 去开始的位置
	private void gotoFirstZwh() {
		// With no booths, only the map is drawn. Otherwise the highlight starts at the first booth
		// in sorted order.
		if (graphState.points == null || graphState.points.size() == 0) {
			// 没有展位时只画出地图
			redrawGraphState();
			return;
		}
		currentBoothIndex = 0;
		mAttacher.enableZoom(true);
		showCurrentZwhOnMap();
	}

	private void showCurrentZwhOnMap() {
		// Moves to the booth's hall first, so its marker passes the same-hall filter in
		// redrawGraphState and is drawn highlighted. The title shows the booth's name.
		if (graphState.points != null && graphState.points.size() > 0) {
			CisBooth booth = graphState.points.get(currentBoothIndex);
			mCurrentZwhTitle.setText(booth.getName());
			if (!currentHall.getId().equals(booth.getHall().getId())) {
				gotoLocation(booth.getHall());// 转换到不同展馆
			}
		}
		// 先重绘一次地图
		redrawGraphState();
	}

	/**
	 * 判断该展馆的下一个展馆定位
	 * 
	 * @param curHall
	 *            当前展馆
	 * @return 所选展馆的下一个展馆
	 */
	private CisHall getNextHall(CisHall curHall) {
		// Cycles through indexes 1 to 10 and skips index 0, the total map. Index 10 goes to 1, and
		// 0 also goes to 1. A hall not in the list gives indexOf -1, which becomes 0.
		int index = CisConstants.halls.indexOf(curHall);
		if (++index > 10) {
			index = 1;
		}
		return CisConstants.halls.get(index);
	}

	/**
	 * 判断该展馆的上一个展馆定位
	 * 
	 * @param curHall
	 *            当前展馆
	 * @return 所选展馆的上一个展馆
	 */
	private CisHall getPreviousHall(CisHall curHall) {
		// Mirrors getNextHall: index 1 goes to 10, and 0 or a missing hall (-1) also goes to 10.
		// Index 0 is never chosen.
		int index = CisConstants.halls.indexOf(curHall);
		if (--index < 1) {
			index = 10;
		}
		return CisConstants.halls.get(index);
	}

	/**
	 * 当从二维码界面或者搜索界面返回来的时候，更新FROM，TO标记
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every path, including a cancelled or failed result, ends with the redrawGraphState call
		// below, so the map always reflects graphState after a returned screen.
		graphState.clear(false);
		if (resultCode == RESULT_OK) {
			Bundle b = data.getExtras();
			switch (requestCode) {
			case 1:
			case 2:// 二维码/GPS
				// The scan result is checked by type. Only a CisExhibitor is treated as a booth;
				// any other non-null value gets an invalid-code toast.
				Object qrCode = b.get("SCAN_RESULT");// 二维码扫描
				if (qrCode != null) {
					if (qrCode instanceof CisExhibitor) {
						CisExhibitor qr = (CisExhibitor) qrCode;
						// A scanned exhibitor without an id can't be placed on a booth. If it
						// still carries a getZwh() value, the map moves to that hall, with nothing
						// marked, and the final redraw draws it.
						if (Util.isBlank(qr.getId())) {
							Toast toast = Toast.makeText(this,
									"抱歉！ 可能由于展位的调整，没有找到您要查找的信息，请扫描周边其它的二维码。", Toast.LENGTH_LONG);
							toast.show();
							if(Util.isNotBlank(qr.getZwh())){
								//是严格遵守规则的，可以通过账位号找到展馆
								CisHall hall=CisBizHelper.getHallByZwh(qr.getZwh());
								this.gotoLocation(hall);
								graphState.clear(true);
							}
							break;
						}
						// A scanned exhibitor becomes the from point. The action box is shown
						// after showAsTourMap, because showAsTourMap hides that box.
						graphState.from = CisBizHelper
								.getBoothOfExhibitor(qr, true);

						showAsTourMap();
						//让展商的行为提示框显示出来
						mTourMapBoxExhibitorAction.setVisibility(View.VISIBLE);
						
					} else {
						Toast toast = Toast.makeText(this,
								"不是有效的参展商二维码！", 100);
						toast.show();
					}
				}
				break;
			case 3:// 从详情页发过来，表示要更换起点和终点
				// This result replaces both ends with the booths in the returned bundle.
				graphState.from = (CisBooth) b.get("from");
				graphState.to = (CisBooth) b.get("to");
				break;
			case 5:// 搜索的回调
				CisExhibitor exhibitor = (CisExhibitor) b.get("EXHIBITOR");
				// 把名称放到搜索框中
				mSearchInput.setText(CisBizHelper
						.formatExhibitorNameAndZwh(exhibitor));
				// -------------------------------------
				CisBooth from = CisBizHelper.getBoothOfExhibitor(exhibitor,
						true);
				if (from != null) {// 能找到
					graphState.from = from;
					showAsTourMap();
					//让展商的行为提示框显示出来
					mTourMapBoxExhibitorAction.setVisibility(View.VISIBLE);
				} else if(Util.isNotBlank(exhibitor.getZwh())){// 能够获取到展位号码，通过账位号来获得
					CisHall hall=CisBizHelper.getHallByZwh(exhibitor.getZwh());
					this.gotoLocation(hall);
					graphState.clear(true);
					Toast toast = Toast.makeText(this,
							"抱歉！ 可能由于展位的调整，无法在地图上定位该展位["
									+ exhibitor.getZwh()+"]，请扫描周边其它的二维码。", Toast.LENGTH_LONG);
					toast.show();
				}
				break;
			case 6:// 展商推荐回调
				// Loads the chosen line's booths, switches to the recommend layout and selects the
				// first booth. The last two steps redraw.
				loadRecommendLineData(b);// 设置推荐路线的图表数据信息
				showAsRecommendLine();
				gotoFirstZwh();
				// 关闭侧边去抽屉
				this.openDrawer(false);
				break;
			case 7:// 导航导引
				// This local variable hides the toPoint field. A chosen navigation point clears
				// the booth list and becomes the route's end.
				CisBooth toPoint = (CisBooth) b.get("I_NAVY_POINT");
				if (toPoint != null) {
					graphState.points.clear();
					graphState.to = toPoint;
				}
				// 关闭侧边去抽屉
				this.openDrawer(false);
				break;
			}
		}

		redrawGraphState();
	}

	/**
	 * 在最底部位置显示当前展位和展商的信息
	 * 
	 * @param exhibitor
	 */
	private void showCurrentBoothBoxAtBottom(CisExhibitor exhibitor) {
		// The views written here are not looked up in onCreate.
		mTxtExhibitorName.setText(exhibitor.getName());
		mBoxCurrentBooth.setVisibility(View.VISIBLE);
	}

	/**
	 * 在最底部位置隐藏当前展位和展商的信息
	 */
	private void hiddenCurrentBoothBoxAtBottom() {
		mBoxCurrentBooth.setVisibility(View.GONE);
	}

	/**
	 * 在最底部位置显示FROM和TO的文本详细信息
	 */
	private void showFromToDetails() {
		// Each box is hidden unless its booth has an exhibitor. The label is the zwh value, a
		// space, then the exhibitor's name.
		if (graphState.from == null || graphState.from.getExhibitor() == null) {
			mBoxFrom.setVisibility(View.GONE);
		} else {
			mBoxFrom.setVisibility(View.VISIBLE);
			mLabFrom.setText(graphState.from.getExhibitor().getZwh() + " "
					+ graphState.from.getExhibitor().getName());
		}
		if (graphState.to == null || graphState.to.getExhibitor() == null) {
			mBoxTo.setVisibility(View.GONE);
		} else {
			mBoxTo.setVisibility(View.VISIBLE);
			mLabTo.setText(graphState.to.getExhibitor().getZwh() + " "
					+ graphState.to.getExhibitor().getName());
		}
	}

	/**
	 * 画一些箭头的
	 * 
	 * @param canvas
	 * @param x0
	 * @param y0
	 * @param x1
	 * @param y1
	 * @param paint
	 */
	public void drawAL(Canvas canvas, float x0, float y0, float x1, float y1,
			Paint paint) {
		// Draws the segment, then fills a triangle with its tip at (x1,y1). The other two corners
		// come from rotating the segment's direction by plus and minus awrad and scaling it to
		// arraow_len, then stepping back from the tip. H and L set that angle (atan(L/H)) and
		// length (sqrt(L*L+H*H)). The corners are truncated to int pixels.
		double H = 0;
		double L = 0;
		double awrad = Math.atan(L / H); // 箭头角度
		double arraow_len = Math.sqrt(L * L + H * H); // 箭头的长度
		double[] arrXY_1 = rotateVec(x1 - x0, y1 - y0, awrad, true, arraow_len);
		double[] arrXY_2 = rotateVec(x1 - x0, y1 - y0, -awrad, true, arraow_len);
		double x_3 = x1 - arrXY_1[0]; // (x3,y3)是第一端点
		double y_3 = y1 - arrXY_1[1];
		double x_4 = x1 - arrXY_2[0]; // (x4,y4)是第二端点
		double y_4 = y1 - arrXY_2[1];
		Double X3 = new Double(x_3);
		int x3 = X3.intValue();
		Double Y3 = new Double(y_3);
		int y3 = Y3.intValue();
		Double X4 = new Double(x_4);
		int x4 = X4.intValue();
		Double Y4 = new Double(y_4);
		int y4 = Y4.intValue();
		canvas.drawLine(x0, y0, x1, y1, paint);
		Path triangle = new Path();
		triangle.moveTo(x1, y1);
		triangle.lineTo(x3, y3);
		triangle.lineTo(x4, y4);
		triangle.close();
		canvas.drawPath(triangle, paint);
	}

	/**
	 * 在数组0下标为x在数组1 下标为y,这个矢量上旋转ang弧度，且其长度设定为newLen
	 * 
	 * @param px
	 * @param py
	 * @param ang
	 * @param isChLen
	 * @param newLen
	 * @return
	 */
	public double[] rotateVec(double px, double py, double ang,
			boolean isChLen, double newLen) {
		// Applies a 2D rotation by ang, then rescales the vector to newLen. Example: (3,4) with
		// ang 0 and newLen 10 gives (6,8). The array is filled only when isChLen is true;
		// otherwise both entries stay 0.
		double mathstr[] = new double[2];
		// 矢量旋转函数，参数含义分别是x分量、y分量、旋转角、是否改变长度、新长度
		double vx = px * Math.cos(ang) - py * Math.sin(ang);
		double vy = px * Math.sin(ang) + py * Math.cos(ang);
		if (isChLen) {
			double d = Math.sqrt(vx * vx + vy * vy);
			vx = vx / d * newLen;
			vy = vy / d * newLen;
			mathstr[0] = vx;
			mathstr[1] = vy;
		}
		return mathstr;
	}

	/**
	 * 界面显示成为参观计划模式
	 */
	private void showAsVisitPlan() {
		// Hides the search, QR and drawer controls and shows the current-booth box. This does not
		// redraw, so callers follow it with gotoFirstZwh.
		this.mTourMapTxtTitle.setVisibility(View.VISIBLE);
		mTourMapTxtTitle.setText("参观计划");//图标标题
		// 顶部文本框隐藏 3个操作按钮隐藏 当前展位显示
		//底部租的所有信息隐藏
		mSearchInput.setVisibility(View.GONE);
		mBtnQrCode.setVisibility(View.GONE);
		mBtnFwd.setVisibility(View.GONE);

		mTourMapBoxCurrentZwh.setVisibility(View.VISIBLE);
		mBoxBottom.setVisibility(View.GONE);
		mTourMapBoxExhibitorAction.setVisibility(View.GONE);
		this.mAttacher.enableZoom(true);
	}

	/**
	 * 用于设置推荐路线的模式
	 */
	private void showAsRecommendLine() {
		// Same layout as showAsVisitPlan except for the title. This also does not redraw; callers
		// follow it with gotoFirstZwh.
		this.mTourMapTxtTitle.setVisibility(View.VISIBLE);
		mTourMapTxtTitle.setText("展商推荐");//图表标题
		// 顶部文本框隐藏 3个操作按钮隐藏 当前展位显示
		mSearchInput.setVisibility(View.GONE);
		mBtnQrCode.setVisibility(View.GONE);
		mBtnFwd.setVisibility(View.GONE);
		mTourMapBoxCurrentZwh.setVisibility(View.VISIBLE);
		mBoxBottom.setVisibility(View.GONE);
		mTourMapBoxExhibitorAction.setVisibility(View.GONE);
		this.mAttacher.enableZoom(true);
	}

	/**
	 * 界面显示重置为地图模式
	 */
	private void showAsTourMap() {
		//图标标题
		this.mTourMapTxtTitle.setVisibility(View.GONE);
		// 顶部文本框显示 3个操作按钮显示 当前展位隐藏
		mSearchInput.setVisibility(View.VISIBLE);
		mBtnQrCode.setVisibility(View.VISIBLE);
		mBtnFwd.setVisibility(View.VISIBLE);

		mTourMapBoxCurrentZwh.setVisibility(View.GONE);
		mBoxBottom.setVisibility(View.VISIBLE);
		
		this.mAttacher.enableZoom(true);
		
		mTourMapBoxExhibitorAction.setVisibility(View.GONE);

		redrawGraphState();
	}

	/**
	 * 读取参观计划的地址信息
	 */
	private void loadTourPlanData() {
		// Clears the route, then builds points from synced plans (queried with 1). Plans whose
		// exhibitor has no locatable booth are dropped. If none remain, a toast appears and points
		// stay as the clear left them.
		graphState.clear(true);
		List<CisTourPlan> list = IApplication.mDb.queryListForTourPlanBySynced(1);
		if (list != null && list.size() > 0) {
			List<CisBooth> booths = new ArrayList<CisBooth>();
			for (int i = 0; i < list.size(); i++) {// 遍历所有的参观计划
				CisBooth booth = CisBizHelper.getBoothOfExhibitor(IApplication.mDb.queryExhibitorById(list
						.get(i).getExhibitorId()), false);
				if (booth != null) {
					booths.add(booth);// 如果能找到该展商位置，才算进去数据
				}
			}
			if (booths.size() == 0) {
				Toast.makeText(this, "当前展馆没有计划参观展位", Toast.LENGTH_LONG)
						.show();
				return;
			}
			// Sorting by CisBooth's natural order fixes the order in which next, previous and
			// swipes step through booths.
			Collections.sort(booths);// 排序
			graphState.points = booths;// 设置地图模式为参观计划的地址模式
		} else {
			Toast.makeText(this, "请先添加参观计划", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * 从选择回来的数据中，找到相关的地址信息并显示在地图之上
	 * 
	 * @param b
	 */
	private void loadRecommendLineData(Bundle b) {
		// Clears the route, then reads the line's booths for currentHall. An empty result shows a
		// toast and plain map mode, and the empty list is still stored. The to point is cleared,
		// so only booth markers are drawn.
		graphState.clear(true);
		if (b != null) {
			if (b.containsKey("I_RECOMMENDED_LINE")) {
				CisRecommendLine line = (CisRecommendLine) b
						.get("I_RECOMMENDED_LINE");
				if (line != null) {
					List<CisBooth> booths = CisBizHelper
							.getRecommendLineItems(line.getId(), this.currentHall);
					if(booths.size()==0){
						Toast.makeText(this, "本展商推荐未包含有效展位",
								Toast.LENGTH_LONG).show();
						showAsTourMap();
					}
					Collections.sort(booths);
					graphState.points = booths;
					graphState.to = null;//清空掉终点

				}
			}
		}

	}

	// 将Touch事件交给手势控制器处理
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All activity-level touches go to the gesture detector, which calls back into onFling.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	// 滑动时触发
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// xMove is positive when the finger moves left. Example: a swipe from x = 400 to x = 250
		// gives 150, more than 120, so it steps to the next booth. A swipe the other way of more
		// than 120 px steps back.
		float minxMove = 120; // 最小移动像素数
		/* e1：第1个ACTION_DOWN MotionEvent */
		/* e2：最后一个ACTION_MOVE MotionEvent */
		/* velocityX：X轴上的移动速度，像素/秒 */
		float xMove = e1.getX() - e2.getX();
		// 手指左右移动
		if (xMove > minxMove) {
			gotoNextZwh();
			return true;

		} else if (xMove < -minxMove) {
			gotoPreviousZwh();
			return true;
		}
		return false;
	}

    private class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {
        @Override
        public void onMatrixChanged(RectF rect) {
        }
    }

    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float x, float y) {
        	float xp = x * 100f;
			float yp = y * 100f;
			// A tap on the photo cancels any toast that is still showing.
			if (mCurrentToast != null) {
				mCurrentToast.cancel();
			}
			
			
        }
    }

	/**
	 * 设置 显示/隐藏 跨馆提示
	 * 
	 * @param visible
	 */
	private void setCrossHallHintVisible(boolean visible) {
		// Only call with true when both from and to are set. The message names the from hall, then
		// the to hall twice: walk to it, then navigate inside it.
		if (visible) {
			String format = "请从%s走到%s,然后在%s内进行导航。";
			String content = String.format(format, graphState.from.getHall()
					.getName(), graphState.to.getHall().getName(),
					graphState.to.getHall().getName());
			mLabCrossHall.setText(content);
			mBoxCrossHall.setVisibility(View.VISIBLE);
		} else {
			mBoxCrossHall.setVisibility(View.GONE);
		}
	}
	
	/**
	 * When the activity stops without finishing, it finishes itself unless it is waiting for a
	 * result. Opening a screen with plain startActivity therefore ends this map, while a
	 * startActivityForResult launch keeps it alive, and so keeps its map image, which it shows
	 * again on return.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// A map that is kept is recycled later by refreshMap on the next redraw.
		if (currentBitmap != null && !waitingResult) {
			currentBitmap.recycle();
		}
		// --------如果wating 为false则结束掉整个Activity
		if(!isFinishing()){
			if (!waitingResult) {
				this.finish();
			}
		}
		
	}

}
