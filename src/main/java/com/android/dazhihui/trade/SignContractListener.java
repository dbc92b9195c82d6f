/*
 * Branches on the static FundMenu.sRiskEvaluationMark. Only the value 1 leads to queryRiskLevel;
 * any other value, including 0, shows the evaluation prompt instead.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * “是否签约定时定额转账”提示的“签约”：已做过风险测评就取风险揭示书（12162），否则先提示测评。
 */
class SignContractListener implements DialogInterface.OnClickListener {
    final FundFixedMenu menu;

    SignContractListener(FundFixedMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (FundMenu.sRiskEvaluationMark == 1) {
            this.menu.queryRiskLevel();
        } else {
            this.menu.showRiskEvaluationDialog();
        }
    }
}
