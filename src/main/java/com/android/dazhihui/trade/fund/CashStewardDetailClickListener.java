package com.android.dazhihui.trade.fund;

import android.view.View;

import com.android.dazhihui.trade.cashsteward.SessionState;

/**
 * The cash steward holding (952100) has a detail button instead of purchase/redeem: it enters
 * the cash steward.
 */
class CashStewardDetailClickListener implements View.OnClickListener {
    final FundMenuEx.FundMenuAdapter adapter;

    CashStewardDetailClickListener(FundMenuEx.FundMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        SessionState.start(adapter.getOwner(), new String[0]);
    }
}
