package com.android.dazhihui.widget;

import android.support.v4.app.Fragment;

/**
 * Supplies the fragments. setObserver skips a null left page.
 */
public interface SlideableFrame$SlideMaskFrameObserver {
	Fragment getLeftPage();

	Fragment getMainPage();
}
