/*
 * Click listener that closes the given FundSubscription screen by calling its finish() whenever
 * the bound view is pressed.
 */
package com.android.dazhihui.moneybox;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final FundSubscription subscription;

    FinishClickListener(FundSubscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public void onClick(View v) {
        subscription.finish();
    }
}
