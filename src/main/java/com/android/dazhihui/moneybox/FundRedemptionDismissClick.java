/*
 * Closes the MoneyBoxDialog it was given and takes no other action, so FundRedemption keeps its
 * entered data.
 */
package com.android.dazhihui.moneybox;

import android.view.View;

//取消点击
class FundRedemptionDismissClick implements View.OnClickListener{
    final FundRedemption redemption;

    FundRedemptionDismissClick(FundRedemption redemption,MoneyBoxDialog dialog){
        this.redemption = redemption;
        this.dialog = dialog;
    }

    private final MoneyBoxDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
