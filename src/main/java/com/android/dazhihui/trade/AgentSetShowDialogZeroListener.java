/*
 * Click handler that asks the AgentSet screen to show the dialog whose id is 0.
 */
package com.android.dazhihui.trade;

import android.view.View;

class AgentSetShowDialogZeroListener implements View.OnClickListener {
    final AgentSet agentSet;

    AgentSetShowDialogZeroListener(final AgentSet agentSet) {
        this.agentSet = agentSet;
    }

    @Override
    public void onClick(final View view) {
        agentSet.showDialog(0);
    }
}
