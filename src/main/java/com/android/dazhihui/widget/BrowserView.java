/*
 * A WebView for in-app pages. It turns on JavaScript and zoom, sets a BrowserWebViewClient built
 * with the browser_tel string and a BrowserChromeClient, and on API 17+ exposes a
 * JavascriptInterface to page scripts as "click". setUrl remembers the address and loads it, and
 * gotoUrl loads without remembering. The context must be a WindowsManager.
 */
package com.android.dazhihui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.listener.JavascriptInterface;
import com.obravan.dazhihui.R;

public class BrowserView extends WebView {
	private String mUrl;
	private WebViewClient thisClient;
	ProgressView progressCtrl;
	WindowsManager mWManager;

	public BrowserView(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public BrowserView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Software layers exist only from API 11, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// Throws ClassCastException unless the context is a WindowsManager.
		mWManager = (WindowsManager) context;
		Resources resources = context.getResources();
		String dialScheme = resources.getString(R.string.browser_tel);
		resources.getString(R.string.browserphonenumber);
		setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setBuiltInZoomControls(true);
		getSettings().setSupportZoom(true);
		// The dial scheme string is given to the client built here.
		this.thisClient = new BrowserWebViewClient(this, dialScheme);
		// Page JavaScript reaches this object under the name "click"; on older versions it is not
		// added.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			JavascriptInterface app = new JavascriptInterface();
			this.addJavascriptInterface(app,"click");
		}
		setWebChromeClient(new BrowserChromeClient(this));
		setWebViewClient(this.thisClient);
	}

	public void gotoUrl(String url) {
		// Unlike setUrl, mUrl stays unchanged.
		loadUrl(url);
	}

	public void setProgress(ProgressView progressView) {
		this.progressCtrl = progressView;
	}

	public void setUrl(String Url) {
		this.mUrl = Url;
		loadUrl(this.mUrl);
	}
}
