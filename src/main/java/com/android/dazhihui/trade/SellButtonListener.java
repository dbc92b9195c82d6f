/*
 * Hands page 1 to OTCMenu.openPageDefault; the click does nothing else.
 */
package com.android.dazhihui.trade;

import android.view.View;

/**
 * OTC 产品页的“卖出”键：风险检查通过后进 OTCEntrust（类别 96）。
 */
class SellButtonListener implements View.OnClickListener {
    final OTCMenu menu;

    SellButtonListener(OTCMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        this.menu.openPageDefault(1);
    }
}
