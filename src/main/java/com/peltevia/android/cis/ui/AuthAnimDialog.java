/*
 * Shows a dialog built from the toast_anim_box layout, holding an image and an optional text
 * message. The constructor inflates the layout once into mToastView, the setters change views
 * inside that tree, and onCreate installs it as the dialog content. The setters therefore work the
 * same before or after show. setImageLoading also starts the image as a frame animation when it is
 * one.
 */
package com.peltevia.android.cis.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevia.android.cis.R;

public class AuthAnimDialog extends Dialog {

	private View mToastView;

	public AuthAnimDialog(Context context) {
		super(context, R.style.cusdom_dialog_whitebg);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mToastView = inflater.inflate(R.layout.toast_anim_box, null);

	}

	public void setImageLoading(int resId) {
		final ImageView v = (ImageView) mToastView.findViewById(R.id.toastbox_anim);
		v.setImageResource(resId);
		Handler myHandler = new Handler();
		// The start is posted 50 ms later on the calling thread's looper. If the drawable is not
		// an AnimationDrawable, the cast throws, and the exception is only printed.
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

	public void setImage(int resId) {
		final ImageView v = (ImageView) mToastView.findViewById(R.id.toastbox_anim);
		v.setImageResource(resId);
	}

	public void setMessage(int resid) {
		TextView tvMessage = (TextView) mToastView.findViewById(R.id.toastbox_message);
		tvMessage.setText(resid);
		mToastView.findViewById(R.id.toastbox_message).setVisibility(View.VISIBLE);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mToastView);
	}
}
