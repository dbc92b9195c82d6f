/*
 * On any button, empties the shared static holdings table, calls revertYPosition and requests a
 * redraw with postInvalidate, which may be called off the UI thread. It then sets boolcancel on
 * the table.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

/**
 *
 * 清空持仓表数据的dialog监听事件
 *
 */
class HoldingClearDataListener implements DialogInterface.OnClickListener {
	final BaiyinHoldingTable table;

	HoldingClearDataListener(BaiyinHoldingTable table) {
		this.table = table;
	}

	public void onClick(DialogInterface dialog, int which) {
		BaiyinHoldingTable.mTableLayout.removeData();
		BaiyinHoldingTable.mTableLayout.revertYPosition();
		BaiyinHoldingTable.mTableLayout.postInvalidate();
		this.table.boolcancel = true;
	}
}
