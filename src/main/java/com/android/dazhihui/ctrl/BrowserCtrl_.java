/*
 * Drives a WebView supplied by the caller. The constructor turns on JavaScript and zoom, loads the
 * first URL, and installs page and chrome clients that both receive this wrapper. The page client
 * also gets two strings read from resources. gotoUrl loads later pages in the same view,
 * setProgress swaps the progress control, and setRect sizes and offsets the view from a Rectangle.
 * The context must be a WindowsManager, because the constructor casts it.
 */
package com.android.dazhihui.ctrl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.listener.JavascriptInterface;
import com.obravan.dazhihui.R;

public class BrowserCtrl_ {
	private Rectangle rect;

	WebView webView;

	ProgressDialog m_Dialog;

	ProgressCtrl progressCtrl;

	private WebViewClient webViewClient;

	WindowsManager application;

	public BrowserCtrl_(Context context, WebView webView, ProgressCtrl progress,
			String url) {
		this.webView = webView;
		application = (WindowsManager) context;
		this.progressCtrl = progress;
		String func = application.getString(R.string.browser_tel);
		String phonenumber = application.getString(R.string.browserphonenumber);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		// 支持js
		webSettings.setJavaScriptEnabled(true);
		// 设置缩放控制
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);

		webView.loadUrl(url);

		// 设置Web视图
		webViewClient = new BrowserPageClient(this, func, phonenumber);
		// The "click" JavaScript bridge is registered only on API level 17 (JELLY_BEAN_MR1) and
		// above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(new JavascriptInterface(), "click");
		}
		webView.setWebChromeClient(new BrowserChromeClient(this));
		webView.setWebViewClient(webViewClient);

	}

	public void gotoUrl(String url) {
		webView.loadUrl(url);
	}


	public void statictsUserAction(String url) {

	}

	public void setProgress(ProgressCtrl progress) {
		this.progressCtrl = progress;
	}

	public void setRect(Rectangle rec) {
		this.rect = rec;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rec.getWidth(), rec.getHeight());
		webView.setLayoutParams(params);
		// params is the object already given to the view, so setting its margins here still
		// offsets the view by rec.x and rec.y.
		params.setMargins(rec.x, rec.y, 0, 0);
	}

}
