/*
 * Reacts to a change in the user's stock list. It flags the screen to refresh its stocks, then
 * copies the global list into mBackupMyStocks and resets the valid-stock state; when that list is
 * null or empty, it clears the table instead, if one exists.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.Globe;
import com.android.dazhihui.rms.MyStockChangedBroadcastReceiver;
import com.android.dazhihui.util.Functions;

class MineStockChangeListener implements MyStockChangedBroadcastReceiver.OnMyStockChangedListener
{
	final MineStockScreen screen;

	MineStockChangeListener(MineStockScreen mineStockScreen) {
		screen = mineStockScreen;
	}

	@Override
	public void onMyStockChanged()
	{
		Functions.logV(screen.sTAG, ">>> reset refresh tag");
		android.util.Log.e("dev", "MineStockScreen");
		screen.setRefreshStock(true);
		if (Globe.vecFreeStock!= null && Globe.vecFreeStock.size() > 0) {
			// toArray with an array sized to the list returns the elements as a String[].
			screen.mBackupMyStocks = (String[]) Globe.vecFreeStock.toArray(new String[Globe.vecFreeStock.size()]);
			screen.resetValidStockState();
		} else if (screen.mTableLayout != null) {
			screen.mTableLayout.removeData();
		}
	}
}
