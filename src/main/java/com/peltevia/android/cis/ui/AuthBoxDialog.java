/*
 * Shows a dialog built from the toast_box layout with a title, an icon and, below them, either a
 * text message or a bottom image. The layout is inflated once in the constructor and attached only
 * in onCreate. Every setter therefore edits the same held view tree, whether or not the dialog is
 * showing.
 */
package com.peltevia.android.cis.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevia.android.cis.R;

public class AuthBoxDialog extends Dialog {

	private View mToastView;

	public AuthBoxDialog(Context context) {
		super(context, R.style.cusdom_dialog_whitebg);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mToastView = inflater.inflate(R.layout.toast_box, null);

	}

	/**
	 * Sets the title TextView inside the layout rather than the window title of the Dialog.
	 */
	@Override
	public void setTitle(int messId) {
		TextView tvTitle = (TextView) mToastView.findViewById(R.id.toastbox_title);
		tvTitle.setText(messId);
	}
	
	public void setImage(Bitmap bm) {
		final ImageView v = (ImageView) mToastView.findViewById(R.id.toastbox_icon);
		v.setImageBitmap(bm);
	}

	public void setImage(int resId) {
		final ImageView v = (ImageView) mToastView.findViewById(R.id.toastbox_icon);
		v.setImageResource(resId);
	}

	public void setImageLoading(int resId) {
		final ImageView v = (ImageView) mToastView.findViewById(R.id.toastbox_icon);
		v.setImageResource(resId);
		Handler myHandler = new Handler();
		// The animation starts after a 50 ms delay. A drawable that is not an AnimationDrawable
		// makes the cast throw, and the error is only printed.
		myHandler.postDelayed(new Runnable() {

			public void run() {
				try {
					AnimationDrawable ad = (AnimationDrawable) v.getDrawable();
					ad.start();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}, 50);
	}

	/**
	 * The message and the bottom image share one spot: this hides the message, and setMessage
	 * hides the image, so whichever of the two runs last is what shows.
	 */
	public void setBottomImage(int resid) {
		ImageView bv = (ImageView) mToastView.findViewById(R.id.toastbox_bottom_icon);
		mToastView.findViewById(R.id.toastbox_message).setVisibility(View.GONE);
		bv.setImageResource(resid);
		bv.setVisibility(View.VISIBLE);
	}

	public void setMessage(int resid) {
		TextView tvMessage = (TextView) mToastView.findViewById(R.id.toastbox_message);
		tvMessage.setText(resid);
		mToastView.findViewById(R.id.toastbox_message).setVisibility(View.VISIBLE);
		mToastView.findViewById(R.id.toastbox_bottom_icon).setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mToastView);
	}
}
