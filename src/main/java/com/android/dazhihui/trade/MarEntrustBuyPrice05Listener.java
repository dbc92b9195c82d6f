/*
 * On a click, copies the text shown in the entrust screen's mBuyPriceTxt05 into the price field
 * mPriceEt, replacing whatever was typed there.
 */
package com.android.dazhihui.trade;

import android.view.View;

class MarEntrustBuyPrice05Listener implements View.OnClickListener {
    final MarEntrust entrust;

    MarEntrustBuyPrice05Listener(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void onClick(View view) {
        this.entrust.mPriceEt.setText(this.entrust.mBuyPriceTxt05.getText().toString());
    }
}
