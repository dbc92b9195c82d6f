/*
 * Callback told when loading of the given URL ends, with a status.
 */
package com.android.dazhihui.listener;

public abstract interface AdvLoadOverListener {
	public abstract void loadOver(String url,int status);
}
