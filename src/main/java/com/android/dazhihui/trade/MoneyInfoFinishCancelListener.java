package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * Cancelling the dialog also closes MoneyInfo, same as its button.
 */
class MoneyInfoFinishCancelListener implements DialogInterface.OnCancelListener {

    final MoneyInfo moneyInfo;

    MoneyInfoFinishCancelListener(MoneyInfo moneyInfo) {
        this.moneyInfo = moneyInfo;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.moneyInfo.finish();
    }
}
