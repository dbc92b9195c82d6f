/*
 * Dismisses the disclosure, then hands on to FundFixedMenu.queryRiskEvaluation; the listener keeps
 * no state besides the menu.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * 定时定额转账签约时风险揭示书的确定键：签署揭示书（12164），回复后出签约确认信息。
 */
class RiskDisclosureListener implements DialogInterface.OnClickListener {
    final FundFixedMenu menu;

    RiskDisclosureListener(FundFixedMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.menu.queryRiskEvaluation();
    }
}
