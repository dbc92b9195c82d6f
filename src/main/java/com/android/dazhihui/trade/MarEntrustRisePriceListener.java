/*
 * On a click, copies the text shown in the entrust screen's mRisePriceTxt into the price field
 * mPriceEt, replacing whatever was typed there.
 */
package com.android.dazhihui.trade;

import android.view.View;

class MarEntrustRisePriceListener implements View.OnClickListener {
    final MarEntrust entrust;

    MarEntrustRisePriceListener(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void onClick(View view) {
        this.entrust.mPriceEt.setText(this.entrust.mRisePriceTxt.getText().toString());
    }
}
