/*
 * Dismisses the given popup window on any touch-down on the watched view. Returning false leaves
 * the event unconsumed, so the view's own touch handling still runs.
 */
package com.android.dazhihui.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

class PopupDismissTouchListener implements View.OnTouchListener {
	final KlineChartFragment fragment;
	private final PopupWindow popupWindow;

	PopupDismissTouchListener (KlineChartFragment fragment, PopupWindow window) {
		this.fragment = fragment;
		this.popupWindow = window;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
			popupWindow.dismiss();
		}
		return false;
	}
}
