/*
 * Tells the fragment about a press on the self-stock area and stops the parent from intercepting
 * until release or cancel.
 */
package com.android.dazhihui.view;

import android.view.MotionEvent;
import android.view.View;

class KlineTouchListener implements View.OnTouchListener {
	final KlineChartFragment fragment;
	KlineTouchListener (KlineChartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			fragment.selfStockAreaClick();
			// 防止事件连续传递，即ViewPager秒变。
			v.getParent().requestDisallowInterceptTouchEvent(true);

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 离开selfStock区，回到此事件正常传递。
			v.getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}

		// Returning true consumes every event, so the rest of the gesture keeps coming to this
		// view.
		return true;
	}
}
