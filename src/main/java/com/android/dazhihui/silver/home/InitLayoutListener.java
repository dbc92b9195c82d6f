/*
 * Pre-draw hook that runs the home screen's one-time setup once its main layout has a real height.
 */
package com.android.dazhihui.silver.home;

import android.view.ViewTreeObserver;

import com.android.dazhihui.util.Drawer;

/**
 * 首页布局监听器
 * 
 * 
 */
class InitLayoutListener implements ViewTreeObserver.OnPreDrawListener {

	final InitScreen screen;
	
	/**构造函数*/
	InitLayoutListener(InitScreen screen){
		this.screen = screen;
	}
	@Override
	public boolean onPreDraw() {
		
		
		// mIsInit limits the init sequence to a single run; a zero height means layout has not
		// happened yet, so the check repeats on later draws.
		if (screen.mainLayout.getHeight() > 0 && !screen.mIsInit) {
			screen.windowInit();
			Drawer.init();
			screen.systemInit();
			screen.menuInit();
			screen.mIsInit = true;
		}
		return true;
	}

}
