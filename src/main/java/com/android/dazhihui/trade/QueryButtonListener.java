/*
 * Passes page 3 to OTCMenu.openPageDefault, which decides what opens; the click does nothing else.
 */
package com.android.dazhihui.trade;

import android.view.View;

/**
 * OTC 产品页的“查询”键：风险检查通过后进 OTC 查询菜单。
 */
class QueryButtonListener implements View.OnClickListener {
    final OTCMenu menu;

    QueryButtonListener(OTCMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        this.menu.openPageDefault(3);
    }
}
