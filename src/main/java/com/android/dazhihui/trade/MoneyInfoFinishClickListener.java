package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * Closes MoneyInfo whichever button is pressed.
 */
class MoneyInfoFinishClickListener implements DialogInterface.OnClickListener {

    final MoneyInfo moneyInfo;

    MoneyInfoFinishClickListener(MoneyInfo moneyInfo) {
        this.moneyInfo = moneyInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.moneyInfo.finish();
    }
}
