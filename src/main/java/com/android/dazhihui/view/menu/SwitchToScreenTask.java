/*
 * A Runnable that casts the fragment's activity to NewMainScreen and calls setCurrentItem(1) on
 * it; any other host activity causes a ClassCastException.
 */
package com.android.dazhihui.view.menu;

import com.android.dazhihui.view.screen.NewMainScreen;

class SwitchToScreenTask implements Runnable {
	final HomeMenuFragment fragment;

	SwitchToScreenTask(HomeMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		((NewMainScreen) (fragment.getActivity()))
				.setCurrentItem(1);
	}
}
