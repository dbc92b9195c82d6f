/*
 * Touch listener that closes the given popup on any press. It returns false, so the touch still
 * goes through the view's normal handling.
 */
package com.android.dazhihui.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

class MinutePopupTouchListener implements View.OnTouchListener {
	final MinuteFragment fragment;
 private final PopupWindow popup;

 MinutePopupTouchListener(MinuteFragment minutefragment,PopupWindow popupwindow) {

		fragment = minutefragment;


	 popup=popupwindow;
	}
 @Override
 public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN )
			popup.dismiss();
		return false;
	}
}
