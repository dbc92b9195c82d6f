/*
 * Closes the cancel dialog, then asks OTCQuery to cancel the order by the order number fixed at
 * construction.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.model.OtcOrder;

/**
 * OTC 撤单确认框的确定键：撤所点的那笔委托（12700，按委托编号）。
 */
class OTCCancelConfirmListener implements DialogInterface.OnClickListener {
    final OTCQuery query;
    /**
     * The order the dialog was raised for, set once when the listener is built.
     */
    private final OtcOrder order;

    OTCCancelConfirmListener(OTCQuery query, OtcOrder order) {
        this.query = query;
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.query.requestCancelOrder(this.order.orderNo);
    }
}
