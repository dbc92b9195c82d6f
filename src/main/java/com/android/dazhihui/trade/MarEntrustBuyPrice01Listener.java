/*
 * On a click, copies the text shown in the entrust screen's mBuyPriceTxt01 into the price field
 * mPriceEt, replacing whatever was typed there.
 */
package com.android.dazhihui.trade;

import android.view.View;

class MarEntrustBuyPrice01Listener implements View.OnClickListener {
    final MarEntrust entrust;

    MarEntrustBuyPrice01Listener(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void onClick(View view) {
        this.entrust.mPriceEt.setText(this.entrust.mBuyPriceTxt01.getText().toString());
    }
}
