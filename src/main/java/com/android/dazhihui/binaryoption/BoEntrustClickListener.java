/*
 * Routes clicks from the five BoEntrust buttons to their query methods by comparing the clicked
 * view against each button reference. Clicks from any other view do nothing.
 */
package com.android.dazhihui.binaryoption;

import android.view.View;

class BoEntrustClickListener implements View.OnClickListener {
    /**
     * The screen whose button fields are compared and whose queries are sent.
     */
    final BoEntrust entrust;

    BoEntrustClickListener(BoEntrust be) {
        super();
        this.entrust = be;
    }

    @Override
    public void onClick(View v) {
        if (v == this.entrust.button1) {
            this.entrust.sendQuery16146();
        } else if (v == this.entrust.button2) {
            this.entrust.sendQuery16148();
        } else if (v == this.entrust.button3) {
            this.entrust.sendQuery16142();
        } else if (v == this.entrust.button4) {
            this.entrust.sendQuery16144();
        } else if (v == this.entrust.button5) {
            this.entrust.sendQueryContract();
        }
    }
}
