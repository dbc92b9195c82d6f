/*
 * Button handler for an AgentMenu dialog whose click does nothing, leaving the menu's state
 * unchanged.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

	/**
	 * 委托设置关闭不起作用的监听器。
	 */
	class AgentMenuNoOpClickListener implements DialogInterface.OnClickListener {
		
		final AgentMenu owner;

		AgentMenuNoOpClickListener(AgentMenu owner) {
			this.owner = owner;
		}

		public void onClick(DialogInterface dialog, int which) {
		}
	}
