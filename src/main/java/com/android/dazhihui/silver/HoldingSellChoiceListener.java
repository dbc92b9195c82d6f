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
	private final ImageView imageView;
	private final Button button2;
	private final Button button3;
	private final Dialog dialog;

	HoldingSellChoiceListener(BaiyinHoldingTable table, ImageView imageView,
			Button button2, Button button3, Dialog dialog) {
		this.table = table;
		this.imageView = imageView;
		this.button2 = button2;
		this.button3 = button3;
		this.dialog = dialog;
	}

	/**
	 * The image view only closes the dialog. button2 and button3 open ConditionClosePositionScreen
	 * with sell type 1 or 2. The dialog is dismissed in every case.
	 */
	public void onClick(View view) {
		Bundle bundle;
		if (view != this.imageView) {
			if (view == this.button2) {
				bundle = new Bundle();
				bundle.putInt("baiyin_sell_type", 1);
				// Fields 1042 and 3019 are read from the selected row of the shared static holder,
				// so a row must be selected when the button is clicked.
				bundle.putString("baiyin_1042",
						BaiyinHoldingTable.dataHolder_16008
								.getString(BaiyinHoldingTable.mTableLayout.getSelection(), "1042"));
				bundle.putString("baiyin_3019",
						BaiyinHoldingTable.dataHolder_16008
								.getString(BaiyinHoldingTable.mTableLayout.getSelection(), "3019"));
				this.table.changeTo(ConditionClosePositionScreen.class, bundle);
			} else if (view == this.button3) {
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
