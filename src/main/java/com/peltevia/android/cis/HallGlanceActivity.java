/*
 * Guide screen that gives "hall-glance.html" to GuidePageActivity, which loads it from assets.
 */
package com.peltevia.android.cis;

/**
 * 展会指南：展区分布图
 */
public class HallGlanceActivity extends GuidePageActivity {

	public HallGlanceActivity() {
		super("hall-glance.html");
	}

}
