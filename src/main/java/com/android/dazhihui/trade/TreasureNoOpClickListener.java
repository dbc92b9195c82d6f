/*
 * Button handler for a TreasureMenu dialog with an empty click body, so a press adds no action of
 * its own.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

	/**
	 * 理财界面不作为的动作监听器。
	 */
	class TreasureNoOpClickListener implements DialogInterface.OnClickListener {
		
		final TreasureMenu owner;

		TreasureNoOpClickListener(TreasureMenu owner) {
			this.owner = owner;
		}

		public void onClick(DialogInterface dialog, int which) {
		}

	}
