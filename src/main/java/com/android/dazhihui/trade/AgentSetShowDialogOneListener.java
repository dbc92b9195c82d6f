/*
 * Click handler that asks the AgentSet screen to show the dialog whose id is 1.
 */
package com.android.dazhihui.trade;

import android.view.View;

class AgentSetShowDialogOneListener implements View.OnClickListener {
    final AgentSet agentSet;

    AgentSetShowDialogOneListener(final AgentSet agentSet) {
        this.agentSet = agentSet;
    }

    @Override
    public void onClick(final View view) {
        agentSet.showDialog(1);
    }
}
