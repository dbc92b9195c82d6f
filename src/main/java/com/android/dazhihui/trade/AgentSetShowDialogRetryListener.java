/*
 * Click handler that asks the AgentSet screen to show its dialog with id 0, the same id the
 * zero-dialog listener passes.
 */
package com.android.dazhihui.trade;

import android.view.View;

class AgentSetShowDialogRetryListener implements View.OnClickListener {
    final AgentSet agentSet;

    AgentSetShowDialogRetryListener(final AgentSet agentSet) {
        this.agentSet = agentSet;
    }

    @Override
    public void onClick(final View view) {
        agentSet.showDialog(0);
    }
}
