/*
 * On a click, copies the text shown in the entrust screen's mSellPriceTxt01 into the price field
 * mPriceEt, replacing whatever was typed there.
 */
package com.android.dazhihui.trade;

import android.view.View;

class MarEntrustSellPrice01Listener implements View.OnClickListener {
    final MarEntrust entrust;

    MarEntrustSellPrice01Listener(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void onClick(View view) {
        this.entrust.mPriceEt.setText(this.entrust.mSellPriceTxt01.getText().toString());
    }
}
