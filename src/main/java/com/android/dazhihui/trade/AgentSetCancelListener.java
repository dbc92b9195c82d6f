/*
 * Cancel callback for a dialog owned by AgentSet; its body is empty, so cancelling runs no further
 * code.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class AgentSetCancelListener implements DialogInterface.OnCancelListener {
    final AgentSet agentSet;

    AgentSetCancelListener(final AgentSet agentSet) {
        this.agentSet = agentSet;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {

    }
}
