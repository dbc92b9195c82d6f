/*
 * Singleton that, after init, replaces the process's default uncaught-exception handler. On a
 * crash it writes the error to the log with the thread name, app version, device model and SDK
 * level, then passes the crash to the handler that was installed before it. If there was none, it
 * kills the process.
 */
package com.android.dazhihui;

import android.content.Context;
import android.os.Build;

import com.android.dazhihui.util.DiskFunctions;
import com.obravan.dazhihui.analytics.ExceptionReporter;

/**
 * 未捕获异常处理：把异常与设备、版本信息写入错误日志（DiskFunctions，可在设置中上传），
 * 再交给系统原来的处理器结束进程。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler sInstance = new CrashHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	public static CrashHandler getInstance() {
		return sInstance;
	}

	public void init(Context context) {
		// Keeping the application context stops this process-wide singleton from holding on to an
		// Activity.
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// The previous handler must be captured before setting this one, so that the delegation
		// below reaches it.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			// Errors and other non-Exception throwables are wrapped because the log call takes an
			// Exception.
			Exception e = ex instanceof Exception ? (Exception) ex : new Exception(ex);
			DiskFunctions.Log("crash in " + thread.getName() + " appVer=" + ExceptionReporter.getAppVersion(mContext)
					+ " model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT, e);
		} catch (Throwable ignored) {
		}
		// The logging step above swallows its own failures, so this delegation always runs.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}
}
