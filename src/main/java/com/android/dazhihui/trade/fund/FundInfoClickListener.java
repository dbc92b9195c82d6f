/*
 * Holds the adapter and one holding, and on a click opens that holding's fund detail page through
 * FormatUtils with the adapter's owner activity.
 */
package com.android.dazhihui.trade.fund;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.trade.fund.model.FundHolding;

/**
 * A holding's name block opens the fund's detail page.
 */
class FundInfoClickListener implements View.OnClickListener {
    final FundMenuEx.FundMenuAdapter adapter;
    final FundHolding holding;

    FundInfoClickListener(FundMenuEx.FundMenuAdapter adapter, FundHolding holding) {
        this.adapter = adapter;
        this.holding = holding;
    }

    @Override
    public void onClick(View v) {
        // A row built without a holding does nothing.
        if (holding == null) {
            return;
        }
        FormatUtils.openFundDetail(holding.fundCode, adapter.getOwner(), 1);
    }
}
