package com.zalravel.tzt.android.app;

import a.does.not.Exists0;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.ali.fixHelper;

import java.io.File;

public class TztInitActivity extends BaseActivity {
	/**
	 * Public static, so the value is shared by every instance and readable app-wide. It holds only
	 * whatever was last assigned.
	 */
	public static String versionName;
	boolean inited;
	boolean updating;
	File cacheFile;
	Rect screenRect;
	private int retryTimes;
	private String downloadUrl;
	private String updateUrl;
	private String channelId;
	private String configUrl;
	private String loginUrl;
	LinearLayout splashLayout;
	String localPath;
	boolean skipAnimation;
	String packageName;
	String cookie;

	static {
		// Hands the listed methods to fixHelper before anything else runs.
		fixHelper.fixfunc(new int[]{24004, 24005, 24006, 24007, 24008, 24009, 24010, 24011});
		// Never true; only keeps a reference to Exists0.
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	public TztInitActivity() {
	}

	@Override
	public native void b(int arg0, int arg1, String arg2, String arg3);

	public native void d();

	public native void e();

	public native void f();

	@Override
	public native void l();

	@Override
	protected native void onCreate(Bundle savedInstanceState);

	/**
	 * Returning true consumes the key and stops default handling.
	 */
	@Override
	public native boolean onKeyDown(int keyCode, KeyEvent event);

	/**
	 * Non-static inner class, so each InitTask keeps an implicit reference to its enclosing
	 * TztInitActivity in addition to the owner field. run() executes on a separate thread only
	 * after start() is called, and a Thread can be started only once.
	 */
	class InitTask extends Thread{
		String taskName;
		TztInitActivity owner;
		private String url;

		static {
			// Hands the listed methods to fixHelper before anything else runs.
			fixHelper.fixfunc(new int[]{34145, 34146, 34147});
			// Never true; only keeps a reference to Exists0.
			if (Build.VERSION.SDK_INT <= 0) {
				Exists0.class.toString();
			}
		}

		InitTask() {
		}

		public native void a(Context context, String url_);

		@Override
		public native void run();
	}
}
