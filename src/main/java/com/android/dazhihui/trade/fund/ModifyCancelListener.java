/*
 * Dismisses the dialog it is attached to; the held FundAIPEntrustEx is not called.
 */
package com.android.dazhihui.trade.fund;

import android.content.DialogInterface;

/**
 * Leaves the plan unchanged.
 */
class ModifyCancelListener implements DialogInterface.OnClickListener {
    final FundAIPEntrustEx entrust;

    ModifyCancelListener(FundAIPEntrustEx entrust) {
        this.entrust = entrust;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
