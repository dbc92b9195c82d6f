/*
 * Runnable that reloads ads for the fragment's mCurrentType, read when run rather than when built.
 */
package com.android.dazhihui.view.mainstub;

class AdvRefreshTask implements Runnable {
	final HomeFragment fragment;

	AdvRefreshTask(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.checkAndLoadAdv(fragment.mCurrentType);
	}

}
