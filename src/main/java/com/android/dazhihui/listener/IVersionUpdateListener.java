package com.android.dazhihui.listener;

public abstract interface IVersionUpdateListener {
	/*
	 * 版本升级
	 */
	public abstract void onUpdateViaWeb(String paramString1,
			String paramString2, boolean isDown);
}
