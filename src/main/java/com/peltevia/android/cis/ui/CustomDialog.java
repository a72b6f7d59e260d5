/*
 * Builds a message dialog from the dialog_custom layout with a text message, an optional custom
 * content view and up to two buttons. Every constructor stores the context and calls initView,
 * which inflates the layout and caches the message, buttons and container. The setters configure
 * those cached views, and onCreate installs the tree as content. If, at creation, the left button
 * is visible and the right one is gone, the left button alone gets the long button background.
 */
package com.peltevia.android.cis.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peltevia.android.cis.R;

/**
 *
 * @校验提示、输入 提示系统
 */
public class CustomDialog extends Dialog {
	public TextView mMessage;
	protected Button mLeftBtn;
	private Button mRightBtn;
	private Context mContext;
	private View mDialogView;
	private FrameLayout mFrameLayoutContainer;
	
	/**
	 * Position codes for setMessage(int, int, int), choosing which side of the message text the
	 * icon goes on.
	 */
	public static final int LEFT = 1;
	public static final int RIGHT = 2;
	public static final int TOP = 3;
	public static final int BOTTOM = 4;

	protected CustomDialog(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	protected CustomDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
		initView();
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		initView();
	}
	
	public TextView getMessageTextView() {
		return mMessage;
	}

	/**
	 * Each call inflates a fresh tree and replaces every cached view, so anything set before a
	 * second call is lost.
	 */
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDialogView = inflater.inflate(R.layout.dialog_custom, null);
		mMessage = (TextView) mDialogView.findViewById(R.id.dialog_message);
		mLeftBtn = (Button) mDialogView.findViewById(R.id.dialog_btnleft);
		mRightBtn = (Button) mDialogView.findViewById(R.id.dialog_btnright);
		mFrameLayoutContainer = (FrameLayout) mDialogView.findViewById(R.id.container);
	}

	public void setDialogIcon(int resId) {
	}

	@Override
	public void setTitle(int resId) {
		
	}
	
	public void setTitle(String title) {
	}

	public void setMessage(int resId) {
		mMessage.setText(mContext.getString(resId));
	}
	
	public void setMessage(int resId, int iconId, int position) {
		setMessage(resId);
		Drawable d = mContext.getResources().getDrawable(iconId);
		// setCompoundDrawables draws nothing unless the drawable has bounds
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		// For example, position TOP passes the drawable as the second argument, putting the icon
		// above the text. Each case clears the other three sides, and a value outside 1 to 4 sets
		// no icon at all.
		switch (position) {
		case LEFT:
			mMessage.setCompoundDrawables(d, null, null, null);
			break;
		case RIGHT:
			mMessage.setCompoundDrawables(null, null, d, null);
			break;
		case TOP:
			mMessage.setCompoundDrawables(null, d, null, null);
			break;
		case BOTTOM:
			mMessage.setCompoundDrawables(null, null, null, d);
			break;
		}
	}

	public void setMessage(String mess) {
		mMessage.setText(mess);
	}
	
	public void setMessageGravity(int gravity) {
		mMessage.setGravity(gravity);
	}
	
	/**
	 * 设置自定义内容，隐藏TextView
	 * @param v
	 */
	public void setCustomContentView(View v) {
		// The text message is hidden and the container shown. Each call adds one more child, and
		// earlier children stay in the container.
		mMessage.setVisibility(View.GONE);
		mFrameLayoutContainer.setVisibility(View.VISIBLE);
		mFrameLayoutContainer.addView(v);
	}

	public void setPositiveButton(View.OnClickListener listener) {
		mLeftBtn.setVisibility(View.VISIBLE);
		mLeftBtn.setOnClickListener(listener);
	}
	
	public void setPositiveButton(View.OnClickListener listener, int resId) {
		setPositiveButton(listener);
		// The background is applied after the listener, replacing whatever background the layout
		// gave the left button.
		mLeftBtn.setBackgroundResource(resId);
	}
	
	public void setPositiveButton(int resId, View.OnClickListener listener) {
		mLeftBtn.setVisibility(View.VISIBLE);
		mLeftBtn.setText(mContext.getString(resId));
		mLeftBtn.setOnClickListener(listener);
	}
	
	public void setPositiveButtonCenter() {
		mRightBtn.setVisibility(View.GONE);
		mLeftBtn.setBackgroundResource(R.drawable.dlg_long_btn_bg);
	}

	public void setNegativeButton(View.OnClickListener listener) {
		mRightBtn.setVisibility(View.VISIBLE);
		mRightBtn.setOnClickListener(listener);
	}

	public void setNegativeButton(int resId, View.OnClickListener listener) {
		mRightBtn.setVisibility(View.VISIBLE);
		mRightBtn.setText(mContext.getString(resId));
		mRightBtn.setOnClickListener(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mDialogView);
		// Dialog.onCreate runs on the first show, so button setters must be called before then to
		// affect whether the single-button look is applied.
		if (mLeftBtn.getVisibility() == View.VISIBLE && mRightBtn.getVisibility() == View.GONE) {
			setPositiveButtonCenter();
		}
	}
}
