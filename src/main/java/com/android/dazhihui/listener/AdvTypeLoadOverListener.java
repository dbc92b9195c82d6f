/*
 * Callback told when a load ends, given only a status.
 */
package com.android.dazhihui.listener;

public abstract interface AdvTypeLoadOverListener {
	public abstract void loadOver(int status);
}
