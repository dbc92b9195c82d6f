/*
 * Callback asked to upgrade through the web, given a version, a URL and a download flag.
 */
package com.android.dazhihui.listener;

public abstract interface IVersionUpdateListener {
	/*
	 * 版本升级
	 */
	public abstract void onUpdateViaWeb(String version,
			String url, boolean isDown);
}
