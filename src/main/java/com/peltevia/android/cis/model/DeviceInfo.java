/*
 * Wraps a Context to log the device locale's country and language. It also exposes static language
 * and screen-size fields shared across the app.
 */
package com.peltevia.android.cis.model;

import android.content.Context;
import android.util.Log;

import java.util.Locale;

public class DeviceInfo {

	Context context;
	public static String language = "english";
	private final String Tag = "DeviceInfo";
	public static int screenWidth;
	public static int screenHeight;
	
	public DeviceInfo(Context context) {
		this.context = context;
	}
	
	/**
	 * Only writes an info log under the tag. It returns nothing and leaves the static language
	 * field untouched.
	 */
	public void getDeviceLocale(){
		Locale locale = context.getResources().getConfiguration().locale;
		String lag = locale.getLanguage();
		String coun = locale.getCountry();
		Log.i(Tag, coun+" "+lag);
	}
}
