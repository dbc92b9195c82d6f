/*
 * Here the boolean means the user is already evaluated, and both outcomes hand control back to
 * OTCMenu. The two calls take no arguments, so the stored company code and name do not reach them
 * from here.
 */
package com.android.dazhihui.trade;

import com.pribevik.supportlib.module.fxcp.FxcpRiskChecker;

/**
 * 开基金账户前的风险测评检查结果：已测评就取风险揭示书（12162），否则提示先做测评。
 */
class FxcpCheckCallback implements FxcpRiskChecker.Callback {
    final OTCMenu menu;
    private final String accountNo;
    private final String seat;

    FxcpCheckCallback(OTCMenu menu, String accountNo, String seat) {
        this.menu = menu;
        this.accountNo = accountNo;
        this.seat = seat;
    }

    @Override
    public void onResult(boolean evaluated) {
        if (evaluated) {
            this.menu.queryRiskDisclosure();
        } else {
            this.menu.promptRiskEvaluation();
        }
    }
}
