/*
 * Cancel callback for an AgentCancel dialog with an empty body, so cancelling sends no request and
 * changes no screen state.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

	/**
	 * 委托变更取消监听器。
	 */
	class AgentCancelNoOpCancelListener implements DialogInterface.OnCancelListener {
		
		final AgentCancel owner;
		
		AgentCancelNoOpCancelListener(AgentCancel owner) {
			this.owner = owner;
		}
		
		/**
		 * 不做任何事情。
		 */
		public void onCancel(DialogInterface dialog) {
			// 不做任何事情。
		}
	}
