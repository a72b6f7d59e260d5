/*
 * Base fragment giving subclasses shared helpers for toasts, progress dialogs and clearing
 * notifications. It takes the application singleton in onCreate and builds an AuthAnimDialog on
 * every onResume. progressDialogBoxDismiss closes that dialog and mBaseProgressDialog if they are
 * showing. When the view is destroyed while the application is in the background, all
 * notifications are cancelled.
 */
package com.peltevia.android.cis.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.peltevia.android.cis.IApplication;
import com.peltevia.android.cis.util.AlertUtil;

/**
 * @ClassName: BaseV2Fragment 
 * @Description: Fragment基类
 */
public class BaseV2Fragment extends Fragment {

	public IApplication mBaseIapp;
	private AuthAnimDialog mAnimDialogBox;
	public ProgressDialog mBaseProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBaseIapp = IApplication.instance;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Created anew on every resume with the current activity as its context, replacing the
		// reference to the previous instance.
		mAnimDialogBox = new AuthAnimDialog(getActivity());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mBaseIapp.isApplicationBroughtToBackground()) {
			if (IApplication.getNotiManager() != null) {
				IApplication.getNotiManager().cancelAll();
			}
		}
	}

	public void progressDialogBoxDismiss() {
		// Any exception thrown while dismissing is caught and printed, so callers need no guard of
		// their own.
		try {
			if (mAnimDialogBox != null && mAnimDialogBox.isShowing()) {
				mAnimDialogBox.dismiss();
			}
			if (mBaseProgressDialog != null && mBaseProgressDialog.isShowing()) {
				mBaseProgressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void cancelNotification() {
		if (IApplication.getNotiManager() != null) {
			IApplication.getNotiManager().cancelAll();
		}
	}

	/**
	 * 弹出气泡消息
	 */
	public void displayToast(CharSequence s) {
		AlertUtil.showToast(getActivity(), s);
	}

	public void displayToast(int resid) {
		try {
			// getActivity() is null once the fragment is detached; the resulting
			// NullPointerException is caught, and no toast is shown. No toast is shown while the
			// activity is finishing either.
			if (!getActivity().isFinishing()) {
				AlertUtil.showToast(getActivity(), resid);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 弹出气泡消息
	 */
	public void displayAnimToastBox(int imageResId, int resid) {
		AlertUtil.showAnimToastBox(getActivity(), imageResId, resid);
	}

	/**
	 * 弹出进度对话框
	 */
	public ProgressDialog progressDialog(String message) {
		// The returned dialog is not stored in mBaseProgressDialog, so progressDialogBoxDismiss
		// closes it only if the caller assigns it there.
		ProgressDialog m = AlertUtil.showProgressDialog(getActivity(), message, true);
		return m;
	}

	private void showAnimDialog() {
		// Shows only if onResume has created the dialog, it is not already showing, and the
		// activity is not finishing.
		if (mAnimDialogBox != null && !mAnimDialogBox.isShowing() && !getActivity().isFinishing()) {
			mAnimDialogBox.show();
		}
	}

	public void showNotification(int flags, int smallIcon, String tickerText, String title, String text) {
	}
}
