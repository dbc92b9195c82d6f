/*
 * Callback for an ad, by id, being acted on or finishing loading.
 */
package com.android.dazhihui.listener;

public abstract interface OnAdActionPerformListener {
	public abstract void doActionWith(int adId);

	public abstract void loadAdComplete(int adId);
}
