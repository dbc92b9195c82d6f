package com.android.dazhihui.widget;

import android.app.Activity;
import android.view.ViewTreeObserver;

/**
 * Once the scroller is laid out, stores how far it can scroll: the content's width minus the
 * visible width (the scroller's own, or the screen's while the scroller has no width yet). Runs
 * once.
 */
class MaxScrollDistListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CustomHorizontalScroller scroller;
	private final Activity activity;

	MaxScrollDistListener(CustomHorizontalScroller scroller, Activity activity) {
		this.scroller = scroller;
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		if (scroller.getChildCount() == 0) return;
		int visible = scroller.getWidth() > 0 ? scroller.getWidth()
				: activity.getWindowManager().getDefaultDisplay().getWidth();
		scroller.mMaxScrollableDist = Math.max(0, scroller.getChildAt(0).getMeasuredWidth() - visible);
		if (scroller.getViewTreeObserver().isAlive()) {
			scroller.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}
}
