/*
 * Checks the three password fields of an AccountPass screen on a click. When every rule passes, it
 * shows toast 6 and then asks the screen to send the request.
 */
package com.android.dazhihui.trade;

import android.view.View;

class AccountPassSubmitListener implements View.OnClickListener {
    final AccountPass pass;

    AccountPassSubmitListener(AccountPass accountPass) {
        this.pass = accountPass;
    }

    public void onClick(View view) {
        // The checks run in order and stop at the first failure, so toasts 0 to 5 each name one
        // rule: et2, et3 or et4 empty, et2 not equal to TradeLogin.LoginPass, et3 and et4
        // differing, or et3 equal to et2.
        if (this.pass.et2.getText().toString().length() == 0) {
            this.pass.showToast(0);
        } else if (this.pass.et3.getText().toString().length() == 0) {
            this.pass.showToast(1);
        } else if (this.pass.et4.getText().toString().length() == 0) {
            this.pass.showToast(2);
        } else if (!TradeLogin.LoginPass.equals(this.pass.et2.getText().toString())) {
            this.pass.showToast(3);
        } else if (!this.pass.et3.getText().toString().equals(this.pass.et4.getText().toString())) {
            this.pass.showToast(4);
        } else if (this.pass.et2.getText().toString().equals(this.pass.et3.getText().toString())) {
            this.pass.showToast(5);
        } else {
            // Toast 6 is shown before sendAccountPass runs.
            this.pass.showToast(6);
            this.pass.sendAccountPass();
        }
    }
}
