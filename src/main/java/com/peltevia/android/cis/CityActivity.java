/*
 * Guide screen that gives "city.html" to GuidePageActivity, which loads it from assets.
 */
package com.peltevia.android.cis;

/**
 * 展会指南：城市特色
 */
public class CityActivity extends GuidePageActivity {

	public CityActivity() {
		super("city.html");
	}

}
