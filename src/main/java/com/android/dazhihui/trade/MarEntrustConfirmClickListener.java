/*
 * Checks the entrust form on a click and calls isConfirm only when the checks pass.
 */
package com.android.dazhihui.trade;

import android.view.View;

class MarEntrustConfirmClickListener implements View.OnClickListener {
    final MarEntrust entrust;

    MarEntrustConfirmClickListener(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void onClick(View view) {
        // Any empty code, price or quantity field gives toast 0. The six-character length of the
        // code is checked only once all three fields are filled, and a failure gives toast 1.
        if (this.entrust.mCodeEt.getText().length() == 0 || this.entrust.mPriceEt.getText().length() == 0 || this.entrust.mOperateNumEt.getText().length() == 0) {
            this.entrust.showToast(0);
        } else if (this.entrust.mCodeEt.getText().length() != 6) {
            this.entrust.showToast(1);
        } else {
            this.entrust.isConfirm();
        }
    }
}
