/*
 * Produces date and time strings for queries from the device clock; each call builds its own
 * SimpleDateFormat with the China locale, so the methods share no formatter state.
 */
package com.android.dazhihui.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 查询用的日期与时间文字。
 */
public class TimeUtil {

	/** 一个月前的日期，"yyyy-MM-dd"。 */
	public static String BeforeTime() {
		Calendar c = Calendar.getInstance();
		// Calendar.add clamps a day past the end of the earlier month to that month's last day, so
		// the 31st of a month after a 30-day month gives the 30th.
		c.add(Calendar.MONTH, -1);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
	}

	/** 今天，"yyyy-MM-dd"。 */
	public static String CurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime());
	}

	/** 现在的时刻，"HH:mm:ss"。 */
	public static String StockTimes() {
		return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(Calendar.getInstance().getTime());
	}
}
