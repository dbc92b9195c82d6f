package com.zalravel.tzt.android.app;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.ali.fixHelper;

/**
 * Extends Activity directly rather than BaseActivity, so none of BaseActivity's overrides apply to
 * this screen.
 */
public class TztRestartActivity extends Activity {

	private Handler restartHandler;

	static {
		// Hands the listed methods to fixHelper before anything else runs.
		fixHelper.fixfunc(new int[]{39752, 39753, 39754, 39755, 39756});
		// Never true; only keeps a reference to Exists0.
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	public TztRestartActivity() {
	}

	public native void a();

	@Override
	protected native void onCreate(Bundle savedInstanceState);

	@Override
	protected native void onDestroy();

	@Override
	protected native void onStart();
}
