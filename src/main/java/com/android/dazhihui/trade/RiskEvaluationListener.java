/*
 * Closes the prompt first and then calls FundFixedMenu.openFxcpModule; all evaluation handling is
 * left to the menu.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * 定时定额转账页“开始风险等级测评”提示的确定键：打开测评页。
 */
class RiskEvaluationListener implements DialogInterface.OnClickListener {
    final FundFixedMenu menu;

    RiskEvaluationListener(FundFixedMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.menu.openFxcpModule();
    }
}
