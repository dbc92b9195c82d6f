/*
 * Base class for the video screens. It holds user and room names, video and call state ints and
 * class-wide static state. After the fixHelper call, its static initializer runs initStatics,
 * which creates a shared daemon Timer and gives lastStatus a non-null starting value. Except for
 * the constructor and initStatics, every method is native.
 */
package com.zalravel.tzt.android.app;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;

import java.util.Timer;
import java.util.TimerTask;

public class TztVideoBaseActivity extends BaseActivity {
	protected static String appTag;
	private static Timer sharedTimer;
	private static TimerTask sharedTimerTask;
	private static String lastStatus;
	public String userName;
	protected int videoState;
	protected int callState;
	public String roomName;

	static {
		// Hands the listed methods to fixHelper before anything else runs.
		fixHelper.fixfunc(new int[]{23145, 23146, 23147, 23148, 23149, 23150, 23151, 23152, 23153, 23154, 23155});
		initStatics();
		// Never true; only keeps a reference to Exists0.
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	static void initStatics() {
		sharedTimer = new Timer(true);
		lastStatus = "";
	}

	public TztVideoBaseActivity() {
	}

	private native void c(int action, String msg);

	public native void OnGetJianZhengStatus(String s);

	protected native String a(int action, String buffer, int length);

	protected native void a(int status, String msg);

	/**
	 * TztSingleSelfVideoActivity overrides a(int, String) and a(int, String, int) from this class,
	 * but not these request overloads, so calls to them reach these bodies.
	 */
	protected native void a(VideoRequest.Listener listener);

	protected native void a(String urlString, String sessionId, String s,
			String roomName, VideoRequest.Listener listener);

	protected native void b(String errMsg);

	protected native void d();

	protected native void g();

	@Override
	protected native void onCreate(Bundle savedInstanceState);
}
