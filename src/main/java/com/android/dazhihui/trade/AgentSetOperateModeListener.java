/*
 * Spinner selection handler that maps the chosen position to a code in AgentSet.operateModesCodes
 * and enables or disables et_st, et_ed and et1 to match.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class AgentSetOperateModeListener implements AdapterView.OnItemSelectedListener {
	final AgentSet agentSet;

	AgentSetOperateModeListener(AgentSet agentSet) {
		this.agentSet = agentSet;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes operateModesCodes directly, so the spinner items must line up with
		// that array; code "0" disables all three fields and any other code enables them.
		agentSet.operateMode = agentSet.operateModesCodes[position];
		if ((agentSet.operateMode).equals("0")) {
			agentSet.et_st.setEnabled(false);
			agentSet.et_ed.setEnabled(false);
			agentSet.et1.setEnabled(false);
		} else {
			agentSet.et_st.setEnabled(true);
			agentSet.et_ed.setEnabled(true);
			agentSet.et1.setEnabled(true);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
