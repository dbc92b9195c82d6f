/*
 * Methods exposed to page JavaScript; each click records a user action with its own numeric code
 * through Functions.statisticsUserAction.
 */
package com.android.dazhihui.listener;

import com.android.dazhihui.util.Functions;

public class JavascriptInterface {
	@android.webkit.JavascriptInterface
	public void nmOnClick() {
		Functions.statisticsUserAction("", 1071);
	}

	@android.webkit.JavascriptInterface
	public void cnOnClick() {
		Functions.statisticsUserAction("",1072);
	}
}
