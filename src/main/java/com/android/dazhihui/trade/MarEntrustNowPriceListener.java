/*
 * On a click, copies the text of the entrust screen's mNowPriceEt into the price field mPriceEt,
 * replacing whatever was typed there.
 */
package com.android.dazhihui.trade;

import android.view.View;

class MarEntrustNowPriceListener implements View.OnClickListener {
    final MarEntrust entrust;

    MarEntrustNowPriceListener(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void onClick(View view) {
        this.entrust.mPriceEt.setText(this.entrust.mNowPriceEt.getText().toString());
    }
}
