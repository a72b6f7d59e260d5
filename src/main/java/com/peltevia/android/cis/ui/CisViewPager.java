/*
 * A ViewPager subclass that only forwards its two constructors, including the AttributeSet one
 * used when inflating from XML, and adds no behaviour.
 */
package com.peltevia.android.cis.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CisViewPager extends ViewPager{

	public CisViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CisViewPager(Context context) {
		super(context);
	}

}
