/*
 * Dialog button handler for an AgentSet screen that just dismisses the clicked dialog and changes
 * nothing else.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class AgentSetDismissListener implements DialogInterface.OnClickListener {
	final AgentSet agentSet;

	AgentSetDismissListener(AgentSet agentSet) {
		this.agentSet = agentSet;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
