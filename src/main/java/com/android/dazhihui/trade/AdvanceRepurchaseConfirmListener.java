/*
 * Dialog button handler where any click forwards to the owning AdvanceRepurchaseTable's
 * sendAdvanceRepurchaseTable_Ex, ignoring both the dialog and the button index.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

	/**
	 * 确认提前购回监听器。
	 */
	class AdvanceRepurchaseConfirmListener implements
			DialogInterface.OnClickListener {
	
		final AdvanceRepurchaseTable owner;
		
		AdvanceRepurchaseConfirmListener(AdvanceRepurchaseTable owner) {
			this.owner = owner;
		}
		
		public void onClick(DialogInterface dialog, int which) {
			owner.sendAdvanceRepurchaseTable_Ex();
		}
	}
