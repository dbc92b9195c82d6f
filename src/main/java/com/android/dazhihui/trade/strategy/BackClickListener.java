package com.android.dazhihui.trade.strategy;

import android.view.View;

/**
 * The back arrow closes the strategy query screen.
 */
class BackClickListener implements View.OnClickListener {
    final StrategyTradeInquireActivity activity;

    BackClickListener(StrategyTradeInquireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
