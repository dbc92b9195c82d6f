/*
 * On a click, switches the adapter's owner screen to FundEntrustEx, passing the held fund's code
 * in a Bundle.
 */
package com.android.dazhihui.trade.fund;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.trade.fund.model.FundHolding;

/**
 * Purchase more of a held fund: the fund entrust screen with its code.
 */
class FundPurchaseClickListener implements View.OnClickListener {
    final FundMenuEx.FundMenuAdapter adapter;
    final FundHolding holding;

    FundPurchaseClickListener(FundMenuEx.FundMenuAdapter adapter, FundHolding holding) {
        this.adapter = adapter;
        this.holding = holding;
    }

    @Override
    public void onClick(View v) {
        // Clicks on a row built without a holding are ignored.
        if (holding == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The code travels under the key "fundCode".
        bundle.putString("fundCode", holding.fundCode);
        adapter.getOwner().changeTo(FundEntrustEx.class, bundle);
    }
}
