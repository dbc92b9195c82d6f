package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * The quit question on the mobile registration screen answered "cancel": the dialog only closes.
 */
class ExitCancelListener implements DialogInterface.OnClickListener {

    final InitVerifedBySmsPwd owner;

    ExitCancelListener(InitVerifedBySmsPwd owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
