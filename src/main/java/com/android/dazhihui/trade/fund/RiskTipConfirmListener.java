package com.android.dazhihui.trade.fund;

import android.content.DialogInterface;

/**
 * The user accepts the risk notice: the evaluation result is confirmed and the plan goes on.
 */
class RiskTipConfirmListener implements DialogInterface.OnClickListener {
    final FundAIPEntrustEx entrust;

    RiskTipConfirmListener(FundAIPEntrustEx entrust) {
        this.entrust = entrust;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        entrust.requestRiskResult();
    }
}
