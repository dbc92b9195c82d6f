/*
 * On click, shows toast 0 when et1 is empty and bizType is 30571, otherwise calls isConfirm on the
 * page.
 */
package com.android.dazhihui.trade;

import android.view.View;

class AgentOpenClickListener implements View.OnClickListener {
  final AgentOpen openPage;

AgentOpenClickListener(AgentOpen agentOpen) {
	openPage = agentOpen;
}

@Override
public void onClick(View v) {
	if(openPage.et1.getText().length() == 0 && openPage.bizType == 30571)  openPage.showToast(0);
    else   openPage.isConfirm();
      }
}
