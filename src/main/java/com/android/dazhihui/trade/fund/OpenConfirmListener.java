/*
 * Delegates the confirming dialog button to FundAIPEntrustEx.submitAIP, ignoring which button
 * index was passed.
 */
package com.android.dazhihui.trade.fund;

import android.content.DialogInterface;

/**
 * Confirms the new investment plan: submits it.
 */
class OpenConfirmListener implements DialogInterface.OnClickListener {
    final FundAIPEntrustEx entrust;

    OpenConfirmListener(FundAIPEntrustEx entrust) {
        this.entrust = entrust;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        entrust.submitAIP();
    }
}
