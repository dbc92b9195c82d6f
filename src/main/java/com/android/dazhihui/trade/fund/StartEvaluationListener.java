package com.android.dazhihui.trade.fund;

import android.content.DialogInterface;

/**
 * No valid risk level: starts the risk evaluation (result back as request 16).
 */
class StartEvaluationListener implements DialogInterface.OnClickListener {
    final FundAIPEntrustEx entrust;

    StartEvaluationListener(FundAIPEntrustEx entrust) {
        this.entrust = entrust;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.pribevik.supportlib.module.fxcp.FxcpRiskChecker.startEvaluation(entrust, 16);
    }
}
