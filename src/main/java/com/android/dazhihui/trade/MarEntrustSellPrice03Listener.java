/*
 * On a click, copies the text shown in the entrust screen's mSellPriceTxt03 into the price field
 * mPriceEt, replacing whatever was typed there.
 */
package com.android.dazhihui.trade;

import android.view.View;

class MarEntrustSellPrice03Listener implements View.OnClickListener {
    final MarEntrust entrust;

    MarEntrustSellPrice03Listener(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void onClick(View view) {
        this.entrust.mPriceEt.setText(this.entrust.mSellPriceTxt03.getText().toString());
    }
}
