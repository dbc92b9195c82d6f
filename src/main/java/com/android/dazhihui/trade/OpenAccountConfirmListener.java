/*
 * Dismisses the prompt, then opens RiskInfo with a bundle built from OTCMenu state: riskAnswers as
 * the data array, type "0", and the menu's own screenId.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * “开通 OTC 产品转让协议”提示的确定键：带着风险查询（12376）取回的协议字段进签署协议页 RiskInfo。
 */
class OpenAccountConfirmListener implements DialogInterface.OnClickListener {
    final OTCMenu menu;

    OpenAccountConfirmListener(OTCMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putStringArray("data", this.menu.riskAnswers);
        bundle.putString("type", "0");
        bundle.putInt("screenId", this.menu.screenId);
        this.menu.changeTo(RiskInfo.class, bundle);
    }
}
