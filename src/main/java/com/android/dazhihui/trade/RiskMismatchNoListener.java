/*
 * Only dismisses the dialog. The record that raised the mismatch is dropped and no entrust page
 * opens.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * 风险等级不匹配提示的“否”：不委托，只关闭提示。
 */
class RiskMismatchNoListener implements DialogInterface.OnClickListener {
    final OTCMenu menu;

    RiskMismatchNoListener(OTCMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
