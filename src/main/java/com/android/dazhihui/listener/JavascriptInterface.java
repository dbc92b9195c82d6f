package com.android.dazhihui.listener;

import com.android.dazhihui.util.Functions;

public class JavascriptInterface {
	/**
	 * Each click only records a user-action statistic with a fixed action code.
	 */
	public void nmOnClick() {
		Functions.statisticsUserAction("", 1071);
	}

	public void cnOnClick() {
		Functions.statisticsUserAction("",1072);
	}
}
