/*
 * Dialog button listener for FundRedemption; type 1 finishes the redemption screen, and the dialog
 * is dismissed for every type.
 */
package com.android.dazhihui.moneybox;

import android.view.View;

class FundRedemptionFinishDialogClick implements View.OnClickListener{
    final FundRedemption redemption;

    FundRedemptionFinishDialogClick(FundRedemption redemption,int type,MoneyBoxDialog dialog){
        this.redemption = redemption;
        this.type = type;
        this.dialog = dialog;
    }

    private final int type;
    private final MoneyBoxDialog dialog;

    @Override
    public void onClick(View v) {
        switch (type) {
            case 1:
                redemption.finish();
                break;
        }
        dialog.dismiss();
    }
}
