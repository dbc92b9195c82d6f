/*
 * Button handler for a TreasureMenu dialog; a click finishes the TreasureMenu activity, whatever
 * button index is reported.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

	/**
	 * 退出理财界面确认按钮监听类。
	 */
	class TreasureExitConfirmListener implements DialogInterface.OnClickListener {
		
		final TreasureMenu owner;

		TreasureExitConfirmListener(TreasureMenu owner) {
			this.owner = owner;
		}

		public void onClick(DialogInterface dialog, int which) {
			owner.finish();
		}
	}
