package com.zalravel.gtsckh.android.app;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.ali.fixHelper;
import com.zalravel.tzt.android.widget.webview.TztWebViewProgressListener;

/**
 * The superclass has the same simple name as this class, so it is written fully qualified.
 * Importing it would clash.
 */
public class Activity10061 extends com.zalravel.tzt.android.app.Activity10061{
	@Override
	public native void onCreate(Bundle savedInstanceState);
	
    private TztWebViewProgressListener progressListener2;

    static {
        // Binds the native method implementations by id.
        fixHelper.fixfunc(new int[]{29579, 29580, 29581, 29582, 29583});
        // Never true; keeps a reference to a class that is not present.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * The system creates activities through this public no-argument constructor.
     */
    public Activity10061() {
    }

	@Override
	public native void a(LinearLayout top_menu_layout);

	@Override
	public native void a(LinearLayout topMenuLayout, int i);

	@Override
	public native void b(LinearLayout topMenuLayout);
}
