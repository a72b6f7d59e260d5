/*
 * Text field that shows a clear icon at its right edge while it holds text, and empties itself
 * when a tap lands on that icon. A text watcher puts the icon into the right compound-drawable
 * slot or takes it out, and the touch handler checks that same slot.
 */
package com.peltevia.android.cis.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带删除按钮的输入框：有内容时右侧显示删除图标，点击图标清空内容
 */
public class EditTextWithDelete extends EditText {

	private Drawable mDeleteIcon;

	public EditTextWithDelete(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDeleteIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		// The icon side is 1.5 times the text size, so 32 px text gives a 48 px square.
		int size = (int) (getTextSize() * 1.5f);
		mDeleteIcon.setBounds(0, 0, size, size);
		addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showDeleteIcon(s.length() > 0);
			}
		});
		// Sets the starting state, because the watcher only reacts to later changes.
		showDeleteIcon(length() > 0);
	}

	private void showDeleteIcon(boolean show) {
		Drawable[] drawables = getCompoundDrawables();
		// The other three drawables are passed back unchanged.
		setCompoundDrawables(drawables[0], drawables[1], show ? mDeleteIcon : null, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 点在删除图标上则清空
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getPaddingRight() - mDeleteIcon.getBounds().width()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
