package com.peltevia.android.cis.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.peltevia.android.cis.event.SearchKeywordListener;

/**
 * 带清除按钮的搜索输入框：按搜索键提交关键字，点清除按钮清空并以空串提交。
 */
public class SearchInputWithDelete extends EditText implements TextView.OnEditorActionListener {

	private SearchKeywordListener mListener;
	private Drawable mDelete;

	public SearchInputWithDelete(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDelete = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		mDelete.setBounds(0, 0, mDelete.getIntrinsicWidth(), mDelete.getIntrinsicHeight());
		setSingleLine(true);
		setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		setOnEditorActionListener(this);
		showDelete();
	}

	public void setOnSearchKeywordListener(SearchKeywordListener l) {
		mListener = l;
	}

	private void commit(String value) {
		if (mListener != null) {
			mListener.commitSearch(value);
		}
	}

	/** 有文字时才显示清除按钮 */
	private void showDelete() {
		setCompoundDrawables(null, null, length() > 0 ? mDelete : null, null);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		commit(getText().toString());
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			setText("");
			commit("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// 父类构造时也会回调，那时清除按钮还没有创建
		if (mDelete != null) {
			showDelete();
		}
	}
}
