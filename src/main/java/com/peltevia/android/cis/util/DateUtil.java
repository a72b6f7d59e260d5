/*
 * Formats a date with a new SimpleDateFormat on every call, using the default locale and time
 * zone.
 */
package com.peltevia.android.cis.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具类
 */
public class DateUtil {

	/**
	 * 按指定格式输出日期
	 */
	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
