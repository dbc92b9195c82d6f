/*
 * Turns the choice in the holdings action dialog into navigation. Each sell button copies fields
 * 1042 and 3019 of the selected row of the static dataHolder_16008 into a Bundle and passes it to
 * changeTo. The two buttons differ only in baiyin_sell_type.
 */
package com.android.dazhihui.silver;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 *
 * 持仓表dialog的选择按钮监听事件
 *
 */
class HoldingSellChoiceListener implements View.OnClickListener {
	final BaiyinHoldingTable table;
	private final ImageView exitView;
	private final Button sellButton1;
	private final Button sellButton2;
	private final Dialog dialog;

	HoldingSellChoiceListener(BaiyinHoldingTable table, ImageView exitView,
			Button sellButton1, Button sellButton2, Dialog dialog) {
		this.table = table;
		this.exitView = exitView;
		this.sellButton1 = sellButton1;
		this.sellButton2 = sellButton2;
		this.dialog = dialog;
	}

	/**
	 * The exit view only closes the dialog. sellButton1 and sellButton2 open
	 * ConditionClosePositionScreen with sell type 1 or 2. The dialog is dismissed in every case.
	 */
	public void onClick(View view) {
		Bundle bundle;
		if (view != this.exitView) {
			if (view == this.sellButton1) {
				bundle = new Bundle();
				bundle.putInt("baiyin_sell_type", 1);
				// The values are read at click time from mTableLayout's current selection, so the
				// selection must still be the row the dialog was opened for.
				bundle.putString("baiyin_1042",
						BaiyinHoldingTable.dataHolder_16008
								.getString(BaiyinHoldingTable.mTableLayout.getSelection(), "1042"));
				bundle.putString("baiyin_3019",
						BaiyinHoldingTable.dataHolder_16008
								.getString(BaiyinHoldingTable.mTableLayout.getSelection(), "3019"));
				// ConditionClosePositionScreen receives baiyin_sell_type, baiyin_1042 and
				// baiyin_3019 through this Bundle.
				this.table.changeTo(ConditionClosePositionScreen.class, bundle);
			} else if (view == this.sellButton2) {
				bundle = new Bundle();
				bundle.putInt("baiyin_sell_type", 2);
				bundle.putString("baiyin_1042",
						BaiyinHoldingTable.dataHolder_16008
								.getString(BaiyinHoldingTable.mTableLayout.getSelection(), "1042"));
				bundle.putString("baiyin_3019",
						BaiyinHoldingTable.dataHolder_16008
								.getString(BaiyinHoldingTable.mTableLayout.getSelection(), "3019"));
				this.table.changeTo(ConditionClosePositionScreen.class, bundle);
			}
		}

		this.dialog.dismiss();
	}
}
