/*
 * Starts the evaluation with OTCMenu as host and request code 16. OTCMenu has to match that code
 * to pick up the result once the evaluation finishes.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.pribevik.supportlib.module.fxcp.FxcpRiskChecker;

/**
 * “开始风险等级测评”提示的确定键：打开测评页，结果回到 OTCMenu.onActivityResult（请求码 16）。
 */
class RiskEvaluationStartListener implements DialogInterface.OnClickListener {
    final OTCMenu menu;

    RiskEvaluationStartListener(OTCMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FxcpRiskChecker.startEvaluation(this.menu, 16);
    }
}
