/*
 * Dialog button listener for FundSubscription, keyed by requestCode; codes 2, 3 and 4 finish the
 * subscription screen, any other code leaves it open, and the dialog is always dismissed.
 */
package com.android.dazhihui.moneybox;

import android.view.View;

//选择点击
class FundSubscriptionDialogClick implements View.OnClickListener {
    final FundSubscription subscription;

    FundSubscriptionDialogClick(FundSubscription subscription,int requestCode,MoneyBoxDialog dialog){
        this.subscription = subscription;
        this.requestCode = requestCode;
        this.dialog = dialog;
    }

    private final int requestCode;
    private final MoneyBoxDialog dialog;

    @Override
    public void onClick(View v) {
        switch (requestCode) {
            case 2:
            case 3:
            case 4:
                subscription.finish();
                break;
        }
        dialog.dismiss();
    }
}
