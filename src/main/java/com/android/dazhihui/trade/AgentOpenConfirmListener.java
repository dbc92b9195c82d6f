/*
 * Dialog button listener whose click calls sendAgentOpen on the AgentOpen screen it was built
 * with.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class AgentOpenConfirmListener implements DialogInterface.OnClickListener {
	final AgentOpen agentOpen;

	AgentOpenConfirmListener(AgentOpen agentOpen) {
		this.agentOpen = agentOpen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		 agentOpen.sendAgentOpen();
	}
}
