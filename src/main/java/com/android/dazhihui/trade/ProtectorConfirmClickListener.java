/*
 * Confirm handler on ProtectorForm. It turns the chosen spinner entry into Storage.TRADE_WAIT,
 * saves and rechecks only when that value changes, and always closes the form.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.trade.n.Protector;

class ProtectorConfirmClickListener implements View.OnClickListener {

    final ProtectorForm form;

    ProtectorConfirmClickListener(ProtectorForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        int temp = 0;
        String item = this.form.temp[this.form.spinnerId];
        // Position 0 maps to 0. Other entries take the number before their first space, so an
        // entry starting "15 " gives 15; a parse failure or a missing space leaves 0.
        if (this.form.spinnerId != 0) {
            try {
                temp = Integer.parseInt(item.substring(0, item.indexOf(" ")));
            } catch (Exception e) {
            }
        }
        if (temp != Storage.TRADE_WAIT) {
            Storage.TRADE_WAIT = temp;
            this.form.store.save(20);
            this.form.store.close();
            Protector.getInstance().check(this.form);
        }
        this.form.finish();
    }
}
