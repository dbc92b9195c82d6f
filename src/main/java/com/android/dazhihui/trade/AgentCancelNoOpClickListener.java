/*
 * Button handler for an AgentCancel dialog whose click body is empty, so a press adds no action of
 * its own.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

	/**
	 * 委托变更取消按钮。
	 */
	class AgentCancelNoOpClickListener implements DialogInterface.OnClickListener {
		final AgentCancel owner;

		AgentCancelNoOpClickListener(AgentCancel owner) {
			this.owner = owner;
		}
		
		/**
		 * 不做任何事情。
		 */
		public void onClick(DialogInterface dialog, int which) {
			// 不做任何事情。
		}
	}
