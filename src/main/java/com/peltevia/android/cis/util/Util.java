/*
 * Static helpers with no state beyond the fixed QR size: blank checks, regex checks for mobile,
 * email and password, random digit strings, QR bitmaps and a connectivity check.
 */
package com.peltevia.android.cis.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 通用工具类：字符串判断、格式校验、二维码生成、网络状态
 */
public class Util {
	private static final int QR_SIZE = 400;

	/**
	 * null、空串或只有空白都算空
	 */
	public static boolean isBlank(String s) {
		// trim strips characters up to and including space from both ends, so a string of only
		// tabs or newlines also counts as blank.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}

	/**
	 * 11位大陆手机号
	 */
	public static boolean checkMobile(String s) {
		// "13812345678" passes; a second digit below 3, or any length other than 11, fails.
		return s != null && Pattern.matches("^1[3-9]\\d{9}$", s);
	}

	public static boolean checkEmail(String s) {
		return s != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", s);
	}

	/**
	 * 6位以上密码，由字母和数字组成
	 */
	public static boolean checkPWD(String s) {
		// The lookaheads require at least one letter and one digit. abc123 passes; abcdef and
		// abc12! fail.
		return s != null && Pattern.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,}$", s);
	}

	/**
	 * n位随机数字
	 */
	public static String getNumRandom(int n) {
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		// For n of 0 or less the result is "", and leading zeros are kept because the digits are
		// returned as a string.
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	/**
	 * 生成二维码图片，内容按UTF-8编码
	 */
	public static Bitmap createQrCode(String content) throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// Pixels are stored row-major: module (x, y) lands at y * width + x, opaque black when set
		// and opaque white otherwise.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * 当前是否有已连接的网络
	 */
	public static boolean isNetworkConnect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, which counts as not connected.
		return info != null && info.isConnected();
	}
}
