/*
 * Carries a visibility flag to fragment.doUserVisible, so the call can be posted as a Runnable and
 * run later on whichever thread runs it.
 */
package com.android.dazhihui.view;

/**
 * 执行fragment.doUserVisible的Runnable
 */
class KlineUserVisibleRunnable implements Runnable {
	final KlineChartFragment fragment;
	private final boolean visible;

	KlineUserVisibleRunnable (KlineChartFragment fragment, boolean visible) {
		this.fragment = fragment;
		this.visible = visible;
	}

	@Override
	public void run() {
		fragment.doUserVisible(visible);
	}
}
