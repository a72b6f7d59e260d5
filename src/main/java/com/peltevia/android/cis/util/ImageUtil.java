package com.peltevia.android.cis.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具类
 */
public class ImageUtil {

	/**
	 * 从资源解码图片，调用者负责回收。按原始像素解码，不随屏幕密度缩放，地图坐标才能对上
	 */
	public static Bitmap getBitmapFromResources(Context context, int resId) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inScaled = false;
		return BitmapFactory.decodeResource(context.getResources(), resId, opts);
	}
}
