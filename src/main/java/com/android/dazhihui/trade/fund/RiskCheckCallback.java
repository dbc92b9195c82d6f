package com.android.dazhihui.trade.fund;

import com.pribevik.supportlib.module.fxcp.FxcpRiskChecker;

/**
 * Result of the risk-level check before submitting: with a valid evaluation the remaining checks
 * run, otherwise the user is asked to evaluate first.
 */
class RiskCheckCallback implements FxcpRiskChecker.Callback {
    final FundAIPEntrustEx entrust;

    RiskCheckCallback(FundAIPEntrustEx entrust) {
        this.entrust = entrust;
    }

    @Override
    public void onResult(boolean evaluated) {
        if (evaluated) {
            entrust.checkRiskGate();
        } else {
            entrust.showRiskWarning();
        }
    }
}
