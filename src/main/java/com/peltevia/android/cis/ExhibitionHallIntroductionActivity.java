/*
 * Guide screen that gives "exhibition-hall-introduction.html" to GuidePageActivity, which loads it
 * from assets.
 */
package com.peltevia.android.cis;

/**
 * 展会指南：展馆介绍
 */
public class ExhibitionHallIntroductionActivity extends GuidePageActivity {

	public ExhibitionHallIntroductionActivity() {
		super("exhibition-hall-introduction.html");
	}

}
