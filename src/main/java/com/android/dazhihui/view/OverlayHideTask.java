/*
 * Hides the letter overlay; LetterTouchListener posts it 1500 ms after each touch, cancelling
 * earlier posts.
 */
package com.android.dazhihui.view;

import android.view.View;

class OverlayHideTask implements Runnable{
	final MyFutruesScreen screen;

	OverlayHideTask(MyFutruesScreen screen) {
		this.screen = screen;
	}
	@Override
	public void run() {

		this.screen.mOverlay_tv.setVisibility(View.GONE);
	}
}
