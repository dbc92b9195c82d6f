/*
 * On a click, copies the text shown in the entrust screen's mBuyPriceTxt02 into the price field
 * mPriceEt, replacing whatever was typed there.
 */
package com.android.dazhihui.trade;

import android.view.View;

class MarEntrustBuyPrice02Listener implements View.OnClickListener {
    final MarEntrust entrust;

    MarEntrustBuyPrice02Listener(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void onClick(View view) {
        this.entrust.mPriceEt.setText(this.entrust.mBuyPriceTxt02.getText().toString());
    }
}
