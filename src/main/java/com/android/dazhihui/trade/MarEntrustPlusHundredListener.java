/*
 * Raises the entrust quantity field by 100 on a click. It acts only when a stock name is shown.
 */
package com.android.dazhihui.trade;

import android.view.View;

import java.math.BigDecimal;

class MarEntrustPlusHundredListener implements View.OnClickListener {
    final MarEntrust entrust;

    MarEntrustPlusHundredListener(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void onClick(View view) {
        BigDecimal bigDecimal;
        if (this.entrust.mNameTxt.getText().toString() == null || this.entrust.mNameTxt.getText().toString().equals("")) {
            return;
        }
        // An empty quantity is set to 100 instead of being parsed. Otherwise the value is added
        // through BigDecimal, so 150 becomes 250 with no rounding.
        if (this.entrust.mOperateNumEt.getText().toString() == null || this.entrust.mOperateNumEt.getText().toString().equals("")) {
            this.entrust.mOperateNumEt.setText("100");
        } else {
            bigDecimal = new BigDecimal(this.entrust.mOperateNumEt.getText().toString());
            bigDecimal = bigDecimal.add(new BigDecimal(100));
            this.entrust.mOperateNumEt.setText(bigDecimal.toString());
        }
        // Puts the cursor after the last character so that further typing appends.
        this.entrust.mOperateNumEt.setSelection(this.entrust.mOperateNumEt.getText().length());
    }
}
