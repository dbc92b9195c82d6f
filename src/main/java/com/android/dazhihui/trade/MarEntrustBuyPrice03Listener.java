/*
 * On a click, copies the text shown in the entrust screen's mBuyPriceTxt03 into the price field
 * mPriceEt, replacing whatever was typed there.
 */
package com.android.dazhihui.trade;

import android.view.View;

class MarEntrustBuyPrice03Listener implements View.OnClickListener {
    final MarEntrust entrust;

    MarEntrustBuyPrice03Listener(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void onClick(View view) {
        this.entrust.mPriceEt.setText(this.entrust.mBuyPriceTxt03.getText().toString());
    }
}
