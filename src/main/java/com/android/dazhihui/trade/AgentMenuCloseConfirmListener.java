/*
 * Button handler for an AgentMenu dialog; any click calls the owner's sendAgentclosed, whatever
 * button index arrives.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

	/**
	 * 委托设置关闭监听器。
	 */
	class AgentMenuCloseConfirmListener implements DialogInterface.OnClickListener {
		
		final AgentMenu owner;

		AgentMenuCloseConfirmListener(AgentMenu owner) {
			this.owner = owner;
		}

		public void onClick(DialogInterface dialog, int which) {
			owner.sendAgentclosed();
		}
	}
