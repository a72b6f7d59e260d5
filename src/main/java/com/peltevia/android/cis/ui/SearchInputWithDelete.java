/*
 * Single-line search box that reports keywords to one listener. The keyboard action sends the
 * current text, and clearing through the icon sends an empty string. Without a listener, both are
 * dropped.
 */
package com.peltevia.android.cis.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.peltevia.android.cis.event.SearchKeywordListener;

/**
 * 带清除按钮的搜索输入框：按搜索键提交关键字，点清除按钮清空并以空串提交。
 */
public class SearchInputWithDelete extends EditTextWithDelete implements TextView.OnEditorActionListener {

	private SearchKeywordListener mListener;

	public SearchInputWithDelete(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		setOnEditorActionListener(this);
	}

	public void setOnSearchKeywordListener(SearchKeywordListener l) {
		mListener = l;
	}

	private void commit(String value) {
		if (mListener != null) {
			mListener.commitSearch(value);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Every editor action commits, whatever its actionId, and returning true marks the action
		// as handled.
		commit(getText().toString());
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int before = length();
		boolean handled = super.onTouchEvent(event);
		// 父类的清除按钮清空了内容，以空串提交
		if (before > 0 && length() == 0) {
			commit("");
		}
		return handled;
	}
}
