/*
 * Holds the deduction-order screen it was built for and finishes that screen on click, returning
 * to whatever activity lies below it.
 */
package com.android.dazhihui.trade.newstockbuy;

import android.view.View;

/**
 * The back arrow closes the deduction-order screen.
 */
class BackClickListener implements View.OnClickListener {
    final NewStockSuccessChangeOrder screen;

    BackClickListener(NewStockSuccessChangeOrder screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
