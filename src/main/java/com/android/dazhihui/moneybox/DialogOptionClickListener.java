/*
 * Handles a press on a MoneyBoxDialog option: code 1 closes the FundSubscription screen, code 2
 * sets its sendMoneyBL flag, and any other code does nothing before the dialog is dismissed.
 */
package com.android.dazhihui.moneybox;

import android.view.View;

class DialogOptionClickListener implements View.OnClickListener {
    final FundSubscription subscription;
    private final int action;
    private final MoneyBoxDialog dialog;

    DialogOptionClickListener(FundSubscription subscription, int action, MoneyBoxDialog dialog) {
        this.subscription = subscription;
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 1:
                subscription.finish();
                break;
            case 2:
                subscription.sendMoneyBL = true;
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
