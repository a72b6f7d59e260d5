/*
 * Decodes a drawable and resizes it by the screen's ratio to a 540x960 base, then returns the
 * resized bitmap.
 */
package com.peltevia.android.cis.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.WindowManager;

/**
 * 图片工具类
 */
public class ImageUtil {

	/**
	 * 从资源解码图片，调用者负责回收。按原始像素解码，再按屏幕与540x960的比例缩放，与地图坐标的缩放一致
	 */
	public static Bitmap getBitmapFromResources(Context context, int resId) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Switching off density scaling keeps the resource's own pixel size as the base for the
		// ratio.
		opts.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, opts);
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// A 270 px wide image on a 1080 px wide display becomes 270 * 1080 / 540 = 540 px.
		int width = Math.round(bitmap.getWidth() * display.getWidth() / 540f);
		int height = Math.round(bitmap.getHeight() * display.getHeight() / 960f);
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		// createScaledBitmap can return the source itself when the size is unchanged, so the
		// source is recycled only when a new bitmap came back.
		if (scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}
}
