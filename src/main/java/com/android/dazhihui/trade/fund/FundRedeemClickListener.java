/*
 * On a click, switches the adapter's owner screen to FundAtoneEx with the held fund's code in a
 * Bundle.
 */
package com.android.dazhihui.trade.fund;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.trade.fund.model.FundHolding;

/**
 * Redeem a held fund: the redemption screen with its code.
 */
class FundRedeemClickListener implements View.OnClickListener {
    final FundMenuEx.FundMenuAdapter adapter;
    final FundHolding holding;

    FundRedeemClickListener(FundMenuEx.FundMenuAdapter adapter, FundHolding holding) {
        this.adapter = adapter;
        this.holding = holding;
    }

    @Override
    public void onClick(View v) {
        // Without a holding there is no screen change.
        if (holding == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Unlike the purchase path, the code travels under the key "codes" here.
        bundle.putString("codes", holding.fundCode);
        adapter.getOwner().changeTo(FundAtoneEx.class, bundle);
    }
}
