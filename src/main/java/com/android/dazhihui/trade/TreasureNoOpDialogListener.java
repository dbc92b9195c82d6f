/*
 * TreasureMenu dialog button handler whose click does nothing, leaving the menu open and its state
 * unchanged.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

	/**
	 * 理财不作为动作的监听器。
	 */
	class TreasureNoOpDialogListener implements DialogInterface.OnClickListener {
		
		final TreasureMenu owner;

		TreasureNoOpDialogListener(TreasureMenu owner) {
			this.owner = owner;
		}

		public void onClick(DialogInterface dialog, int which) {
		}

	}
