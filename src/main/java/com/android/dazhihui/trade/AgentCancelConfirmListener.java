/*
 * Dialog button handler that, on click, hands control to the owning AgentCancel screen's
 * sendCancel_Ex; the button index is not checked.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

	/**
	 * 委托变更对话框确认按钮。
	 */
	class AgentCancelConfirmListener implements
			DialogInterface.OnClickListener {
		
		final AgentCancel owner;
		
		AgentCancelConfirmListener(AgentCancel owner) {
			this.owner = owner;
		}

		public void onClick(DialogInterface dialog, int which) {
			owner.sendCancel_Ex();
		}
	}
