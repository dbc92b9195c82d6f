/*
 * Refreshes the screen, then posts itself again on mHandler, so each run schedules the next one.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.Globe;

class RefreshRunnable implements Runnable
{
	final MineStockScreen screen;

	RefreshRunnable(MineStockScreen mineStockScreen) {
		screen = mineStockScreen;
	}

	@Override
	public void run()
	{
		screen.refresh(false);
		// An interval of zero falls back to TIME_STOCK_DEFAULT; the value is in seconds, so 5
		// posts the next run after 5000 ms.
		if (Globe.TIME_STOCK_MINE == 0) {
			Globe.TIME_STOCK_MINE = Globe.TIME_STOCK_DEFAULT;
		}
		screen.mHandler.postDelayed(this, Globe.TIME_STOCK_MINE * 1000);
	}
}
