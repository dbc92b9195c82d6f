/*
 * Submit click handler for AgentSet that checks the input according to bizType and then sends one
 * of AgentSet's requests.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

//确定
class AgentSetSubmitListener implements View.OnClickListener {
	final AgentSet agentSet;

	AgentSetSubmitListener(AgentSet agentSet) {
		this.agentSet = agentSet;
	}

	@Override
	public void onClick(View v) {
		// bizType 30571 only needs et1 filled: empty et1 shows toast 0, otherwise sendAgentSet
		// runs; bizType values other than 30571 and 30572 do nothing.
		if (30571 == agentSet.bizType) {
			if (agentSet.et1.getText().length() == 0)
				agentSet.showToast(0);
			else
				agentSet.sendAgentSet();
		} else if (30572 == agentSet.bizType) {
			if (agentSet.operateMode == "0") {
				agentSet.sendAgentclosed2();
				return;
			}
			// et1 must be non-empty and compare_date must accept the trimmed et_st and et_ed texts
			// before sendAgentSet2 runs; otherwise a centered toast is shown instead.
			if (agentSet.et1.getText().length() == 0) {
				agentSet.showToast(0);
				return;
			}else if(!AgentSet.compare_date(agentSet.et_st.getText().toString().trim(), agentSet.et_ed.getText().toString().trim())){  
				Toast toast = Toast.makeText(agentSet,
						"　　起始日期必须早于到期日期。",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			else{						
				agentSet.sendAgentSet2();
				return;
			}
		}
	}
}
