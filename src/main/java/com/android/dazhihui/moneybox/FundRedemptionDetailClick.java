/*
 * Opens FundDetail from FundRedemption, then dismisses the MoneyBoxDialog the click came from and
 * leaves the redemption screen in place.
 */
package com.android.dazhihui.moneybox;

import android.view.View;

//详情点击
class FundRedemptionDetailClick implements View.OnClickListener {
    final FundRedemption redemption;

    FundRedemptionDetailClick(FundRedemption redemption,MoneyBoxDialog dialog){
        this.redemption = redemption;
        this.dialog = dialog;
    }

    private final MoneyBoxDialog dialog;

    @Override
    public void onClick(View v) {

        redemption.changeTo(FundDetail.class);

        dialog.dismiss();
    }
}
