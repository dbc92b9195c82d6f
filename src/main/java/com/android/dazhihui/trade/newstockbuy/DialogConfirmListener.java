package com.android.dazhihui.trade.newstockbuy;

import android.view.View;

/**
 * The confirm button of the certificate message closes it.
 */
class DialogConfirmListener implements View.OnClickListener {
    final RiskWarming warming;

    DialogConfirmListener(RiskWarming warming) {
        this.warming = warming;
    }

    @Override
    public void onClick(View v) {
        if (warming.dialog != null) {
            warming.dialog.dismiss();
        }
    }
}
