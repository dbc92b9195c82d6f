/*
 * On a click, copies the text shown in the entrust screen's mDropPriceTxt into the price field
 * mPriceEt, replacing whatever was typed there.
 */
package com.android.dazhihui.trade;

import android.view.View;

class MarEntrustDropPriceListener implements View.OnClickListener {
    final MarEntrust entrust;

    MarEntrustDropPriceListener(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void onClick(View view) {
        this.entrust.mPriceEt.setText(this.entrust.mDropPriceTxt.getText().toString());
    }
}
