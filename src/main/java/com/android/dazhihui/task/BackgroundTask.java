/*
 * Each start() call runs one log upload on a new thread and posts the result to the main looper.
 * init must come first, because the thread reads mContext and mCallback.
 */
package com.android.dazhihui.task;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.android.dazhihui.Globe;
import com.android.dazhihui.trade.Storage;
import com.obravan.dazhihui.analytics.ExceptionReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 在后台上传错误日志（外部存储的 log_error_dzh.txt，与设置里“上传日志”相同），
 * 结果在主线程交给 Callback。用户在设置中发起，或服务器推送 LOG 命令时发起。
 */
public class BackgroundTask {
	public static final String LOG_URL = "http://203.0.113.10/data/api/breakdown/log";

	public interface Callback {
		void onSuccess();

		void onFailed(String message);
	}

	private Context mContext;
	private Callback mCallback;

	public void init(Context context, Callback callback) {
		// Prefers the application context, so the upload thread does not keep an Activity alive.
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		mCallback = callback;
	}

	public void start() {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("phoneType", Globe.phoneType + "");
				params.put("phoneVer", Globe.platform);
				params.put("appVer", ExceptionReporter.getAppVersion(mContext));
				// The phone number is sent only when a mobile account is stored, and only its
				// first element is used.
				if (Storage.MOBILE_ACCOUNT != null) {
					params.put("phoneNum", Storage.MOBILE_ACCOUNT[0]);
				}
				String file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/log_error_dzh.txt";
				final boolean ok = ExceptionReporter.upload(LOG_URL, params, file, "file", "multipart/form-data");
				main.post(new Runnable() {
					@Override
					public void run() {
						// The callback is read only when the result reaches the main thread. If it
						// is null at that point, the result is dropped silently.
						if (mCallback == null) {
							return;
						}
						if (ok) {
							mCallback.onSuccess();
						} else {
							mCallback.onFailed("日志上传失败");
						}
					}
				});
			}
		}.start();
	}
}
