package com.android.dazhihui.trade;

import android.view.View;

/**
 * The register button of the mobile registration screen: checks the number and sends it.
 */
class MobileVerifyClickListener implements View.OnClickListener {

    final InitVerifedBySmsPwd owner;

    MobileVerifyClickListener(InitVerifedBySmsPwd owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.handleCommand();
    }
}
