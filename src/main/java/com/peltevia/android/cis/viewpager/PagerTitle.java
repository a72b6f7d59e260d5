/*
 * Plain holder that pairs a pager title with its id string.
 */
package com.peltevia.android.cis.viewpager;

public class PagerTitle {
	public String title;
	public String id;
}
