/*
 * Runnable that, when run, asks the HomePageDataManager singleton to request the ad map.
 */
package com.android.dazhihui.view.mainstub;

import com.android.dazhihui.model.HomePageDataManager;

class AdvMapRequestTask implements Runnable {
	final HomeFragment fragment;

	AdvMapRequestTask(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		HomePageDataManager.get().requestAdvMap();
	}
}
