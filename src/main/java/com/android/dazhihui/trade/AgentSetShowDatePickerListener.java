/*
 * Click handler that opens the AgentSet screen's managed dialog with id 1 through showDialog.
 */
package com.android.dazhihui.trade;

import android.view.View;

class AgentSetShowDatePickerListener implements View.OnClickListener {
	final AgentSet agentSet;

	AgentSetShowDatePickerListener(AgentSet agentSet) {
		this.agentSet = agentSet;
	}

	@Override
	public void onClick(View v) {
		agentSet.showDialog(1);

	}
}
