/*
 * Handles the dismiss button of the OTC cancel dialog by closing it; the order and the query
 * screen stay untouched.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * OTC 撤单确认框的取消键：不撤单，只关闭对话框。
 */
class OTCCancelDismissListener implements DialogInterface.OnClickListener {
    final OTCQuery query;

    OTCCancelDismissListener(OTCQuery query) {
        this.query = query;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
