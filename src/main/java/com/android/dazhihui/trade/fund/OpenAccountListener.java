package com.android.dazhihui.trade.fund;

import android.content.DialogInterface;

/**
 * The fund account is not open yet: opens it at the fund company.
 */
class OpenAccountListener implements DialogInterface.OnClickListener {
    final FundAIPEntrustEx entrust;

    OpenAccountListener(FundAIPEntrustEx entrust) {
        this.entrust = entrust;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        entrust.checkAccountAndOpen();
    }
}
