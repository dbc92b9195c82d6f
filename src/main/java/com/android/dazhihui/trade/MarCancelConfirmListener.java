package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * "确定要撤单吗？" confirmed on the margin cancel table: the cancel is sent.
 */
class MarCancelConfirmListener implements DialogInterface.OnClickListener {

    final MarCancelTable owner;

    MarCancelConfirmListener(MarCancelTable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.sendTable();
    }
}
