/*
 * Formats a Date as "yyyy-MM-dd HH:mm:ss" in the default time zone, creating a new formatter on
 * each call.
 */
package cn.com.brivotia.mobile.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 证书信息的格式化
 */
public class Util {

	/**
	 * 日期格式化为 yyyy-MM-dd HH:mm:ss（本地时区）
	 */
	public static String dateFormat(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
	}
}
