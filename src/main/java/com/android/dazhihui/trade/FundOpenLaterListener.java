/*
 * Closing the dialog is the whole effect; onClick does not read the stored menu, so declining
 * starts no request.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * “开通基金账户”提示的“暂时不开通”：只关闭提示。
 */
class FundOpenLaterListener implements DialogInterface.OnClickListener {
    final OTCMenu menu;

    FundOpenLaterListener(OTCMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
