/*
 * Scrolls the account screen's ScrollView smoothly back to the top; AccountSettingHandler posts it
 * after setting the app grid adapter.
 */
package com.android.dazhihui.silver.home;

/**
 * 
 * @ClassName ScrollToTopRunnable
 * @Description: 将ScrollView滚动到顶部
 *         
 */
class ScrollToTopRunnable implements Runnable {
    final AccountSettingHandler outer;        //得到所属对象

	ScrollToTopRunnable(AccountSettingHandler acountSettingHandler) {
		outer = acountSettingHandler;
	}

	public void run() {
		outer.outer.acount_setting_scrollview.smoothScrollTo(0, 0);
	}
}
