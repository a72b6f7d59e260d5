/*
 * Adds pinch zoom, drag, double-tap zoom and tap reporting to an ImageView by driving its image
 * matrix. The constructor installs itself as the view's touch and layout listener and feeds
 * touches to a ScaleGestureDetector and a GestureDetector. Their callbacks change only
 * mSuppMatrix. checkAndDisplayMatrix then clamps it so the image stays in view, combines it with
 * the fit matrix mBaseMatrix, sets the product on the view and notifies the listener. update
 * rebuilds the fit and clears user zoom; cleanup detaches the listeners and nulls the view.
 */
package com.peltevia.android.cis.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

/**
 * 地图缩放控制：在ImageView的矩阵上实现双指缩放、拖动和双击缩放
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

	/**
	 * These limits apply to the user matrix alone, so 1.0 means exactly the ScaleType fit.
	 */
	private static final float MIN_SCALE = 1.0f;
	private static final float MID_SCALE = 1.75f;
	private static final float MAX_SCALE = 3.0f;

	/**
	 * 矩阵变化时的回调，参数为图片当前的显示区域
	 */
	public interface OnMatrixChangedListener {
		void onMatrixChanged(RectF rect);
	}

	/**
	 * 点击图片时的回调，x、y为点击点在图片宽高中的比例(0~1)
	 */
	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	private ImageView mImageView;
	private GestureDetector mGestureDetector;
	private ScaleGestureDetector mScaleDetector;
	private OnMatrixChangedListener mMatrixChangeListener;
	private OnPhotoTapListener mPhotoTapListener;
	private boolean mZoomEnabled = true;
	private ScaleType mScaleType = ScaleType.FIT_CENTER;

	// 基础矩阵(按ScaleType适配)，用户矩阵(缩放/拖动)，两者相乘后设到ImageView上
	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDrawMatrix = new Matrix();
	private final RectF mDisplayRect = new RectF();
	private final float[] mValues = new float[9];

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// 缩放限制在最小和最大倍数之间
						float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE,
								getScale() * detector.getScaleFactor()));
						// Dividing the clamped target by the current scale gives the step still
						// allowed. At 2.8 with a gesture factor of 1.2, the target clamps to 3.0
						// and the factor is about 1.071.
						float factor = target / getScale();
						mSuppMatrix.postScale(factor, factor, detector.getFocusX(),
								detector.getFocusY());
						checkAndDisplayMatrix();
						return true;
					}
				});
		mGestureDetector = new GestureDetector(imageView.getContext(),
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						// Dragging is ignored during a pinch so the two gestures do not both move
						// the image.
						if (mScaleDetector.isInProgress()) {
							return false;
						}
						// The scroll distances run from the last position to the current one, so
						// they are negated to make the image follow the finger.
						mSuppMatrix.postTranslate(-distanceX, -distanceY);
						checkAndDisplayMatrix();
						return true;
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						// 依次放大到中间倍数、最大倍数，再回到原始大小
						float scale = getScale();
						float target;
						// For example, 1.2 goes to 1.75, 2.0 goes to 3.0, and 3.0 goes back to
						// 1.0.
						if (scale < MID_SCALE) {
							target = MID_SCALE;
						} else if (scale < MAX_SCALE) {
							target = MAX_SCALE;
						} else {
							target = MIN_SCALE;
						}
						mImageView.post(new AnimatedZoom(scale, target, e.getX(), e.getY()));
						return true;
					}

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						RectF rect = getDisplayRect();
						if (mPhotoTapListener != null && rect != null
								&& rect.contains(e.getX(), e.getY())) {
							// Coordinates are fractions of the displayed image: a tap 50 px right
							// of the left edge of a 200 px wide image gives x = 0.25.
							mPhotoTapListener.onPhotoTap(mImageView,
									(e.getX() - rect.left) / rect.width(),
									(e.getY() - rect.top) / rect.height());
							return true;
						}
						return false;
					}
				});
		// If the view has no size or drawable yet, the base stays identity until a size change in
		// onLayoutChange calls update again.
		update();
	}

	public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
		mMatrixChangeListener = listener;
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		mPhotoTapListener = listener;
	}

	public boolean canZoom() {
		return mZoomEnabled;
	}

	/**
	 * 开关缩放，并把图片恢复到原始大小
	 */
	public void setZoomable(boolean zoomable) {
		mZoomEnabled = zoomable;
		update();
	}

	/**
	 * 只开关缩放手势，保持当前显示
	 */
	public void enableZoom(boolean enable) {
		mZoomEnabled = enable;
	}

	public void setScaleType(ScaleType scaleType) {
		// MATRIX is refused because update itself switches the view to MATRIX and mScaleType must
		// name a fit rule. An unchanged type skips the reset.
		if (scaleType != ScaleType.MATRIX && scaleType != mScaleType) {
			mScaleType = scaleType;
			update();
		}
	}

	/**
	 * 图片或视图大小变化后重新计算基础矩阵，并清除用户的缩放和拖动
	 */
	public void update() {
		if (mImageView == null) {
			return;
		}
		mImageView.setScaleType(ScaleType.MATRIX);
		updateBaseMatrix();
		// Dropping the user matrix discards any zoom and pan, so the scale returns to 1.0.
		mSuppMatrix.reset();
		checkAndDisplayMatrix();
	}

	public void cleanup() {
		if (mImageView != null) {
			mImageView.setOnTouchListener(null);
			mImageView.removeOnLayoutChangeListener(this);
		}
		mImageView = null;
		mMatrixChangeListener = null;
		mPhotoTapListener = null;
	}

	/**
	 * 修正用户矩阵，使图片不离开视图：小于视图时按ScaleType对齐，大于视图时边缘不留空。
	 * 还没有图片时返回false
	 */
	public boolean checkMatrixBounds() {
		RectF rect = getDisplayRect();
		if (rect == null) {
			return false;
		}
		float dx = boundDelta(rect.left, rect.right, getViewWidth());
		float dy = boundDelta(rect.top, rect.bottom, getViewHeight());
		mSuppMatrix.postTranslate(dx, dy);
		return true;
	}

	private float boundDelta(float start, float end, int viewSize) {
		float size = end - start;
		// If the image fits, it is aligned by ScaleType. A 300 image in a 500 view starting at 40
		// gets (500-300)/2-40 = 60 for the centered types.
		if (size <= viewSize) {
			if (mScaleType == ScaleType.FIT_START) {
				return -start;
			} else if (mScaleType == ScaleType.FIT_END) {
				return viewSize - size - start;
			}
			return (viewSize - size) / 2 - start;
		}
		// If the image is larger, any gap at an edge is closed: a start of 20 gives -20, an end of
		// 480 in a 500 view gives +20, and otherwise 0.
		if (start > 0) {
			return -start;
		}
		if (end < viewSize) {
			return viewSize - end;
		}
		return 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Returning false when zoom is off or there is no image leaves the touch to the view's
		// normal handling.
		if (!mZoomEnabled || mImageView == null || mImageView.getDrawable() == null) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
			v.getParent().requestDisallowInterceptTouchEvent(true);
		}
		// Both detectors see every event, and the scale detector goes first so that isInProgress
		// is current when onScroll checks it.
		mScaleDetector.onTouchEvent(ev);
		mGestureDetector.onTouchEvent(ev);
		return true;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
			update();
		}
	}

	/**
	 * Reads only the horizontal scale of the user matrix. This is valid because every change here
	 * scales uniformly or translates, with no rotation.
	 */
	private float getScale() {
		mSuppMatrix.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	private int getViewWidth() {
		return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
	}

	private int getViewHeight() {
		return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
	}

	private RectF getDisplayRect() {
		Drawable d = mImageView == null ? null : mImageView.getDrawable();
		if (d == null) {
			return null;
		}
		// Maps the drawable's intrinsic bounds through base times user matrix into view
		// coordinates. The returned RectF is a reused field that the next call overwrites.
		mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		getDrawMatrix().mapRect(mDisplayRect);
		return mDisplayRect;
	}

	private Matrix getDrawMatrix() {
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		return mDrawMatrix;
	}

	private void checkAndDisplayMatrix() {
		if (checkMatrixBounds()) {
			mImageView.setImageMatrix(getDrawMatrix());
			if (mMatrixChangeListener != null) {
				mMatrixChangeListener.onMatrixChanged(getDisplayRect());
			}
		}
	}

	/**
	 * 按ScaleType把图片放进视图
	 */
	private void updateBaseMatrix() {
		mBaseMatrix.reset();
		Drawable d = mImageView.getDrawable();
		int vw = getViewWidth();
		int vh = getViewHeight();
		if (d == null || vw <= 0 || vh <= 0) {
			return;
		}
		float dw = d.getIntrinsicWidth();
		float dh = d.getIntrinsicHeight();
		float scale;
		switch (mScaleType) {
		case CENTER:
			scale = 1.0f;
			break;
		case CENTER_CROP:
			// The larger ratio makes the image cover the view: 1000x500 in 400x400 gives max(0.4,
			// 0.8) = 0.8.
			scale = Math.max(vw / dw, vh / dh);
			break;
		case CENTER_INSIDE:
			scale = Math.min(1.0f, Math.min(vw / dw, vh / dh));
			break;
		default:
			Matrix.ScaleToFit fit = mScaleType == ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL
					: mScaleType == ScaleType.FIT_START ? Matrix.ScaleToFit.START
							: mScaleType == ScaleType.FIT_END ? Matrix.ScaleToFit.END
									: Matrix.ScaleToFit.CENTER;
			mBaseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, vw, vh), fit);
			return;
		}
		mBaseMatrix.postScale(scale, scale);
		mBaseMatrix.postTranslate((vw - dw * scale) / 2, (vh - dh * scale) / 2);
	}

	/**
	 * 双击时逐帧缩放到目标倍数
	 */
	private class AnimatedZoom implements Runnable {
		private static final long DURATION = 200;
		private final long mStart = SystemClock.uptimeMillis();
		private final float mFrom, mTo, mFocusX, mFocusY;

		AnimatedZoom(float from, float to, float focusX, float focusY) {
			mFrom = from;
			mTo = to;
			mFocusX = focusX;
			mFocusY = focusY;
		}

		@Override
		public void run() {
			if (mImageView == null) {
				return;
			}
			float t = Math.min(1f, (SystemClock.uptimeMillis() - mStart) / (float) DURATION);
			// The factor is relative to the scale already applied, so each frame continues from
			// the previous one. From 1.0 to 1.75 at t = 0.5, the target is 1.375.
			float factor = (mFrom + (mTo - mFrom) * t) / getScale();
			mSuppMatrix.postScale(factor, factor, mFocusX, mFocusY);
			checkAndDisplayMatrix();
			// Frames keep rescheduling until t reaches 1: on Jelly Bean and later through
			// SDK16.postOnAnimation, otherwise after 16 ms.
			if (t < 1f) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					SDK16.postOnAnimation(mImageView, this);
				} else {
					mImageView.postDelayed(this, 16);
				}
			}
		}
	}
}
