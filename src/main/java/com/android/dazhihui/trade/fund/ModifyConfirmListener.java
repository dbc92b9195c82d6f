/*
 * Delegates the confirming dialog button to FundAIPEntrustEx.modifyAIP; the dialog itself is not
 * dismissed here.
 */
package com.android.dazhihui.trade.fund;

import android.content.DialogInterface;

/**
 * Confirms the changed plan amount: sends the modification.
 */
class ModifyConfirmListener implements DialogInterface.OnClickListener {
    final FundAIPEntrustEx entrust;

    ModifyConfirmListener(FundAIPEntrustEx entrust) {
        this.entrust = entrust;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        entrust.modifyAIP();
    }
}
