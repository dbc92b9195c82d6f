package com.android.dazhihui.trade.level2buy;

import android.widget.CompoundButton;

/**
 * The confirm button is usable only while the service agreement is accepted.
 */
class CheckChangeHandler implements CompoundButton.OnCheckedChangeListener {
    final Level2PurchaseActivity activity;

    CheckChangeHandler(Level2PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateConfirmButton(4, isChecked);
    }
}
