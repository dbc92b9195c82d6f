package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * The cancel question of the margin cancel table answered "cancel": the dialog only closes.
 */
class MarCancelDismissListener implements DialogInterface.OnClickListener {

    final MarCancelTable owner;

    MarCancelDismissListener(MarCancelTable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
