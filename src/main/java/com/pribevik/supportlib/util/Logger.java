/*
 * Static pass-throughs to android.util.Log with the caller's tag. d, debug and log produce
 * identical output, so choosing among them changes nothing.
 */
package com.pribevik.supportlib.util;

import android.util.Log;

/**
 * 日志输出，tag 与内容两参；分 debug、info、error 三级，log 与 d 同 debug。
 */
public class Logger {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
