package com.android.dazhihui.trade.ggt;

import android.view.View;

/**
 * The back arrow closes the holdings screen.
 */
class BackClickListener implements View.OnClickListener {
    final GGTHolding holding;

    BackClickListener(GGTHolding holding) {
        this.holding = holding;
    }

    @Override
    public void onClick(View v) {
        holding.finish();
    }
}
