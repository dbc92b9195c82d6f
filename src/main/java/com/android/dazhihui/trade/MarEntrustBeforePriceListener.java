/*
 * On a click, copies the text shown in the entrust screen's mBeforePriceTxt into the price field
 * mPriceEt, replacing whatever was typed there.
 */
package com.android.dazhihui.trade;

import android.view.View;

class MarEntrustBeforePriceListener implements View.OnClickListener {
    final MarEntrust entrust;

    MarEntrustBeforePriceListener(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void onClick(View view) {
        this.entrust.mPriceEt.setText(this.entrust.mBeforePriceTxt.getText().toString());
    }
}
