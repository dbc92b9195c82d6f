/*
 * Reacts to a change in the user's stock list by setting the fragment's refresh flag, then either
 * copying Globe.vecFreeStock into fragment.mBackupMyStocks and resetting the valid-stock state,
 * or, when the global list is null or empty, clearing the table's data if a table exists.
 */
package com.android.dazhihui.view.main;

import android.util.Log;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.Functions;

class MyStockChangedListener implements com.android.dazhihui.rms.MyStockChangedBroadcastReceiver.OnMyStockChangedListener {
	final MineStockFragment fragment;

	MyStockChangedListener(MineStockFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onMyStockChanged() {
		Functions.logV(fragment.sTAG, ">>> reset refresh tag");
		fragment.setRefreshStock(true);
		/**
		 * 用全局自选股列表更新备份
		 */
		if (Globe.vecFreeStock != null && Globe.vecFreeStock.size() > 0) {
			fragment.mBackupMyStocks = Globe.vecFreeStock
					.toArray(new String[Globe.vecFreeStock.size()]);

			fragment.resetValidStockState();
		} else if (fragment.mTableLayout != null) {
			fragment.mTableLayout.removeData();
		}
		Log.e("zlx", "MineStockFragment");
	}
}
