/*
 * Keeps a ForGetPwdScreen's WebView navigation inside the view. It dismisses the screen's progress
 * dialog pd when a page finishes or loading fails, and adds an error toast on failure. pd must be
 * set, since both callbacks call isShowing on it.
 */
package com.android.dazhihui.silver.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obravan.dazhihui.R;

/**
 * 
 * @ClassName ForgetPwdWebClient
 * @Description: 忘记密码页面的WebView客户端
 *         
 */
class ForgetPwdWebClient extends WebViewClient {
    final ForGetPwdScreen outer;        //得到所属对象

	ForgetPwdWebClient(ForGetPwdScreen forGetPwdScreen) {
		outer = forGetPwdScreen;
	}

	/**
	 * Loading the URL in the same view and returning true keeps the system from handing the link
	 * to another app.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		outer.showToast(outer.getString(R.string.error));
		if (outer.pd.isShowing()) {
			outer.pd.dismiss();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (outer.pd.isShowing()) {
			outer.pd.dismiss();
			}
	}
}
