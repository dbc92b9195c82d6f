/*
 * Lazily created singleton. Each method writes the message twice: to logcat under one tag at a
 * matching priority, and to the text log with a prefix naming the method.
 */
package com.pribevik.supportlib.util;

import android.util.Log;

import com.android.dazhihui.util.DiskFunctions;

/**
 * 异常与运行信息上报：写入系统日志，并记入 DiskFunctions 的错误日志，随“上传日志”一并上传。
 */
public class ErrorReporter {
	private static final String TAG = "ErrorReporter";
	private static ErrorReporter instance;

	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public static synchronized ErrorReporter getInstance() {
		if (instance == null) {
			instance = new ErrorReporter();
		}
		return instance;
	}

	/**
	 * report and log both use info priority; only their text-log prefix differs.
	 */
	public void report(String msg) {
		Log.i(TAG, msg);
		DiskFunctions.logTxt("report: " + msg);
	}

	public void log(String msg) {
		Log.i(TAG, msg);
		DiskFunctions.logTxt("log: " + msg);
	}

	public void logWarning(String msg) {
		Log.w(TAG, msg);
		DiskFunctions.logTxt("warning: " + msg);
	}

	public void logError(String msg) {
		Log.e(TAG, msg);
		DiskFunctions.logTxt("error: " + msg);
	}
}
