/*
 * Activity holding a title view, a web view and warning text and url fields, whose onCreate,
 * onClick and helper method are native, with bodies bound when the class loads.
 */
package com.android.dazhihui.trade;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.BaseSkinActivity;

public class TradeWarningActivity extends BaseSkinActivity implements View.OnClickListener {

	private TextView titleView;
	private WebView contentWebView;

	private String warningText;
	private String warningUrl;

	static {
		// Binds the native method bodies through the hotfix helper.
		fixHelper.fixfunc(new int[]{9891, 9892, 9893, 9894});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	/**
	 * Android creates activities through a public no-argument constructor, so this one must stay.
	 */
	public TradeWarningActivity() {
	}

	@Override
	protected native void onCreate(Bundle savedInstanceState);

	private native void a();

	@Override
	public native void onClick(View v);
}
