package com.android.dazhihui.trade.fund;

import android.content.DialogInterface;

/**
 * The agreement shown in the web dialog is accepted: the risk checks go on.
 */
class WebDialogConfirmListener implements DialogInterface.OnClickListener {
    final FundAIPEntrustEx entrust;

    WebDialogConfirmListener(FundAIPEntrustEx entrust) {
        this.entrust = entrust;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        entrust.checkRiskGate();
    }
}
