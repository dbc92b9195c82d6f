/*
 * Dismisses the dialog it is attached to; FundAIPEntrustEx is held but never called.
 */
package com.android.dazhihui.trade.fund;

import android.content.DialogInterface;

/**
 * Drops the new plan without submitting.
 */
class OpenCancelListener implements DialogInterface.OnClickListener {
    final FundAIPEntrustEx entrust;

    OpenCancelListener(FundAIPEntrustEx entrust) {
        this.entrust = entrust;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
