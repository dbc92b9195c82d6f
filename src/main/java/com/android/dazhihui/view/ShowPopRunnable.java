/*
 * Shows the title's popup when run, so the call can be posted to run later.
 */
package com.android.dazhihui.view;

class ShowPopRunnable implements Runnable
{
	final MineStockScreen screen;

	ShowPopRunnable(MineStockScreen mineStockScreen) {
		screen = mineStockScreen;
	}

	@Override
	public void run()
	{
		screen.mTitle.showPop();
	}
}
