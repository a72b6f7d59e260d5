/*
 * Plain holder for a pager entry's title, content and time strings.
 */
package com.peltevia.android.cis.viewpager;

public class PagerItem {
	public String title;
	public String content;
	public String time;
}
