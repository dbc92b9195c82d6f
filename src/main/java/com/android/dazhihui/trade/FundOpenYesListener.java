/*
 * Passes the company code and name, captured when the prompt was built, on to
 * OTCMenu.startFundRiskCheck. It closes the dialog first, so the risk check starts with the prompt
 * already gone.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * “开通基金账户”提示的“去开通”：先检查风险测评（FxcpCheckCallback 接着走揭示书与开户）。
 * accountNo / seat 是产品所属基金公司的代码（1115）和名称（1089）。
 */
class FundOpenYesListener implements DialogInterface.OnClickListener {
    final OTCMenu menu;
    private final String accountNo;
    private final String seat;

    FundOpenYesListener(OTCMenu menu, String accountNo, String seat) {
        this.menu = menu;
        this.accountNo = accountNo;
        this.seat = seat;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.menu.startFundRiskCheck(this.accountNo, this.seat);
    }
}
