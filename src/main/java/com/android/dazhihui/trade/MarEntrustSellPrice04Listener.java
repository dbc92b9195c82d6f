/*
 * On a click, copies the text shown in the entrust screen's mSellPriceTxt04 into the price field
 * mPriceEt, replacing whatever was typed there.
 */
package com.android.dazhihui.trade;

import android.view.View;

class MarEntrustSellPrice04Listener implements View.OnClickListener {
    final MarEntrust entrust;

    MarEntrustSellPrice04Listener(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void onClick(View view) {
        this.entrust.mPriceEt.setText(this.entrust.mSellPriceTxt04.getText().toString());
    }
}
