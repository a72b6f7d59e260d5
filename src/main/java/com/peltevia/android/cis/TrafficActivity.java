/*
 * Guide page screen that only passes the page name traffic.html to its superclass constructor.
 */
package com.peltevia.android.cis;

/**
 * 展会指南：交通指引
 */
public class TrafficActivity extends GuidePageActivity {

	public TrafficActivity() {
		super("traffic.html");
	}

}
