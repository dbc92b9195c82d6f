/*
 * Dialog confirm handler that calls sendAgentclosed2 on the held AgentSet screen and then
 * dismisses the dialog itself.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

//代理委托撤销
class AgentSetCloseConfirmListener implements DialogInterface.OnClickListener{
	final AgentSet agentSet;

	AgentSetCloseConfirmListener(AgentSet agentSet) {
		this.agentSet = agentSet;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		agentSet.sendAgentclosed2();
		dialog.dismiss();
	}
}
