package com.peltevia.android.cis.viewpagerindicator;

/**
 * Gives an indicator one icon per page, by index.
 */
public interface IconPagerAdapter {

	/**
	 * Get icon representing the page at {@code index} in the adapter.
	 */
	int getIconResId(int index);

	/**
	 * Return the number of views available.
	 */
	int getCount();
}
