/*
 * On a click, copies the text shown in the entrust screen's mBuyPriceTxt04 into the price field
 * mPriceEt, replacing whatever was typed there.
 */
package com.android.dazhihui.trade;

import android.view.View;

class MarEntrustBuyPrice04Listener implements View.OnClickListener {
    final MarEntrust entrust;

    MarEntrustBuyPrice04Listener(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void onClick(View view) {
        this.entrust.mPriceEt.setText(this.entrust.mBuyPriceTxt04.getText().toString());
    }
}
