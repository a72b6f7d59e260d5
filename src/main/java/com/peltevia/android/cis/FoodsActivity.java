/*
 * Guide screen that gives "foods.html" to GuidePageActivity, which loads it from assets.
 */
package com.peltevia.android.cis;

/**
 * 展会指南：餐饮点
 */
public class FoodsActivity extends GuidePageActivity {

	public FoodsActivity() {
		super("foods.html");
	}

}
