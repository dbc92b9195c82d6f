/*
 * Runs InitScreen's setup once, in the first pre-draw pass where mainLayout has a positive height:
 * windowInit, Drawer.init, systemInit, menuInit, then it sets mIsInit.
 */
package com.android.dazhihui.view;

import android.view.ViewTreeObserver;

import com.android.dazhihui.util.Drawer;

class InitScreenPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final InitScreen screen;
	InitScreenPreDrawListener (InitScreen screen) {
		this.screen = screen;
	}
	@Override
	public boolean onPreDraw() {
		if (screen.mainLayout.getHeight() > 0) {
			if(!screen.mIsInit){
				screen.windowInit();
				Drawer.init();
				screen.systemInit();
				screen.menuInit();
				screen.mIsInit=true;
			}
		}
		return true;
	}
}
