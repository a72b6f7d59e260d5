/*
 * Converts between Date and three fixed patterns, creating a new SimpleDateFormat on every call so
 * that no formatter is shared between threads.
 */
package com.peltevia.android.cis.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间与字符串互相转换的工具类
 */
public class TimeUtil {
	private static final String FORMAT_1 = "yyyy-MM-dd HH:mm:ss";
	private static final String FORMAT_4 = "yyyyMMddHHmmss";
	private static final String FORMAT_8 = "MM-dd HH:mm";

	/**
	 * "yyyy-MM-dd HH:mm:ss" 转为日期，格式不符返回null
	 */
	public static Date toDateFormat_1(String s) {
		try {
			// parse reads from the start of the string and ignores trailing text, so extra
			// characters after the seconds still produce a date.
			return new SimpleDateFormat(FORMAT_1).parse(s);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String toStringFormat_1(Date d) {
		return new SimpleDateFormat(FORMAT_1).format(d);
	}

	/**
	 * 纯数字，如 20151114093000
	 */
	public static String toStringFormat_4(Date d) {
		return new SimpleDateFormat(FORMAT_4).format(d);
	}

	/**
	 * 简短的显示时间，如 11-14 09:30；null 返回 ""
	 */
	public static String toStringFormat_8(Date d) {
		if (d == null) {
			return "";
		}
		return new SimpleDateFormat(FORMAT_8).format(d);
	}
}
