/*
 * Lowers the entrust quantity field by 100 on a click. It acts only when a stock name is shown and
 * a quantity has been entered.
 */
package com.android.dazhihui.trade;

import android.view.View;

import java.math.BigDecimal;

class MarEntrustMinusHundredListener implements View.OnClickListener {
    final MarEntrust entrust;

    MarEntrustMinusHundredListener(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void onClick(View view) {
        if (this.entrust.mNameTxt.getText().toString() != null && !this.entrust.mNameTxt.getText().toString().equals("") && this.entrust.mOperateNumEt.getText().toString() != null && !this.entrust.mOperateNumEt.getText().toString().equals("")) {
            BigDecimal bigDecimal = new BigDecimal(this.entrust.mOperateNumEt.getText().toString());
            // A quantity below 100 is left as it is, so it never goes negative: 250 becomes 150,
            // but 80 stays 80.
            if (bigDecimal.compareTo(new BigDecimal(100)) >= 0) {
                bigDecimal = bigDecimal.subtract(new BigDecimal(100));
                this.entrust.mOperateNumEt.setText(bigDecimal.toString());
                // Moves the cursor to the end of the new text.
                this.entrust.mOperateNumEt.setSelection(this.entrust.mOperateNumEt.getText().length());
            }
        }
    }
}
