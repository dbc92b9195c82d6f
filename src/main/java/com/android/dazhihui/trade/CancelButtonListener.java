/*
 * Forwards a click on the OTC product page's cancel key to the owning OTCMenu as page index 2.
 */
package com.android.dazhihui.trade;

import android.view.View;

/**
 * OTC 产品页的“撤单”键：风险检查通过后进 OTCQuery（类别 7）。
 */
class CancelButtonListener implements View.OnClickListener {
    final OTCMenu menu;

    CancelButtonListener(OTCMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored; only this index sets it apart from the buy key, which
        // passes 0.
        this.menu.openPageDefault(2);
    }
}
