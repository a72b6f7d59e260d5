/*
 * Guide screen that gives "app-manual.html" to GuidePageActivity, which loads it from assets.
 */
package com.peltevia.android.cis;

/**
 * 展会指南：系统操作指南
 */
public class AppManualActivity extends GuidePageActivity {

	public AppManualActivity() {
		super("app-manual.html");
	}

}
