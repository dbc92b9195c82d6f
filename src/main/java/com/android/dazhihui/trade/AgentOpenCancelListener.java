/*
 * Dialog button listener holding an AgentOpen screen; its click does nothing beyond the dialog's
 * own closing.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class AgentOpenCancelListener implements DialogInterface.OnClickListener{
	final AgentOpen agentOpen;

	AgentOpenCancelListener(AgentOpen agentOpen) {
		this.agentOpen = agentOpen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
