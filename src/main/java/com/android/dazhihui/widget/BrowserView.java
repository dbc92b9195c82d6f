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

	public BrowserView(Context paramContext,
			AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, 0);
	}

	@SuppressLint("NewApi")
	public BrowserView(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		if (Build.VERSION.SDK_INT >= 11) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		mWManager = (WindowsManager) paramContext;
		Resources localResources = paramContext.getResources();
		String str = localResources.getString(R.string.browser_tel);
		localResources.getString(R.string.browserphonenumber);
		setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setBuiltInZoomControls(true);
		getSettings().setSupportZoom(true);
		this.thisClient = new BrowserWebViewClient(this, str);
		if (Build.VERSION.SDK_INT >= 17) {
			JavascriptInterface app = new JavascriptInterface();
			this.addJavascriptInterface(app,"click");
		}
		setWebChromeClient(new BrowserChromeClient(this));
		setWebViewClient(this.thisClient);
	}

	public void gotoUrl(String paramString) {
		loadUrl(paramString);
	}

	public void setProgress(ProgressView paramProgressView) {
		this.progressCtrl = paramProgressView;
	}

	public void setUrl(String Url) {
		this.mUrl = Url;
		loadUrl(this.mUrl);
	}
}
