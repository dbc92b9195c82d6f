package com.android.dazhihui.trade;

import android.view.View;

/**
 * The cancel button of the margin cancel table: asks to confirm the selected order.
 */
class MarCancelButtonListener implements View.OnClickListener {

    final MarCancelTable owner;

    MarCancelButtonListener(MarCancelTable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.isConfirm();
    }
}
