/*
 * Forwards a click on the OTC product page's buy key to the owning OTCMenu as page index 0.
 */
package com.android.dazhihui.trade;

import android.view.View;

/**
 * OTC 产品页的“买入”键：风险检查通过后进 OTCEntrust（类别 95）。
 */
class BuyButtonListener implements View.OnClickListener {
    final OTCMenu menu;

    BuyButtonListener(OTCMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored; only this index sets it apart from the cancel key, which
        // passes 2.
        this.menu.openPageDefault(0);
    }
}
