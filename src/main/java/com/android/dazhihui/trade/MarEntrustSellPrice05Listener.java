/*
 * On a click, copies the text shown in the entrust screen's mSellPriceTxt05 into the price field
 * mPriceEt, replacing whatever was typed there.
 */
package com.android.dazhihui.trade;

import android.view.View;

class MarEntrustSellPrice05Listener implements View.OnClickListener {
    final MarEntrust entrust;

    MarEntrustSellPrice05Listener(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void onClick(View view) {
        this.entrust.mPriceEt.setText(this.entrust.mSellPriceTxt05.getText().toString());
    }
}
