/*
 * Runs a Runnable on a view's next animation frame through View.postOnAnimation, marked for API
 * level 16.
 */
package com.peltevia.android.cis.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {

	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}

}
