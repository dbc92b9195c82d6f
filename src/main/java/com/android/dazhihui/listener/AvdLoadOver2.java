package com.android.dazhihui.listener;

/**
 * Same load-over callback, but with the status only and no url.
 */
public abstract interface AvdLoadOver2 {
	public abstract void loadOver(int status);
}
