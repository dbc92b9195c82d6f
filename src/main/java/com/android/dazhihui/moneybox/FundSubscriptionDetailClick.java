/*
 * Opens FundDetail from FundSubscription and finishes the subscription screen so it is not
 * returned to, then dismisses the dialog.
 */
package com.android.dazhihui.moneybox;

import android.view.View;

class FundSubscriptionDetailClick implements View.OnClickListener{
    final FundSubscription subscription;

     FundSubscriptionDetailClick(FundSubscription subscription,MoneyBoxDialog dialog){
        this.subscription = subscription;
        this.dialog = dialog;
    }

    private final MoneyBoxDialog dialog;

    @Override
    public void onClick(View v) {

        subscription .changeTo(FundDetail.class);
        subscription.finish();

        dialog.dismiss();
    }
}
