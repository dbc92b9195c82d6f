/*
 * Click listener that finishes the FundRedemption screen it holds.
 */
package com.android.dazhihui.moneybox;

import android.view.View;

//关闭点击
class FundRedemptionCloseClick implements View.OnClickListener {
    final FundRedemption redemption;

    FundRedemptionCloseClick(FundRedemption redemption){
        this.redemption = redemption;
    }

    @Override
    public void onClick(View v) {
        redemption.finish();
    }
}
