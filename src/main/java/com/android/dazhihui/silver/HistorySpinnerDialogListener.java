package com.android.dazhihui.silver;

import android.content.DialogInterface;

/**
 *
 * 历史委托列表spinner的dialog监听事件
 *
 */
class HistorySpinnerDialogListener implements DialogInterface.OnClickListener {
	final BaiyinHistoryTable table;

	HistorySpinnerDialogListener(BaiyinHistoryTable table) {
		this.table = table;
	}

	/**
	 * Positions 0, 1 and 2 map to defaultPositionType codes 3, 1 and 2. Any other position keeps the old code
	 * but still indexes spinner1Strs.
	 */
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			this.table.defaultPositionType = 3;
		} else if (which == 1) {
			this.table.defaultPositionType = 1;
		} else if (which == 2) {
			this.table.defaultPositionType = 2;
		}

		this.table.editText3.setText(this.table.spinner1Strs[which]);
		dialog.dismiss();
	}
}
