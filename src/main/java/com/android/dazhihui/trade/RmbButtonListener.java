/*
 * Resets all three currency buttons to white before turning this one red, so only one stays marked
 * whichever was picked before. mCurrency is changed before sendFundsQuery is called.
 */
package com.android.dazhihui.trade;

import android.graphics.Color;
import android.view.View;

/**
 * 资金股份页的人民币键：币种切到 0（1028），本键标红、其余两键还原，再查该币种的资金。
 */
class RmbButtonListener implements View.OnClickListener {
    final HoldQuiry quiry;

    RmbButtonListener(HoldQuiry quiry) {
        this.quiry = quiry;
    }

    @Override
    public void onClick(View view) {
        this.quiry.mCurrency = 0;
        this.quiry.funkstock_rmb_button.setTextColor(Color.WHITE);
        this.quiry.funkstock_doller_button.setTextColor(Color.WHITE);
        this.quiry.funkstock_hk_button.setTextColor(Color.WHITE);
        this.quiry.funkstock_rmb_button.setTextColor(Color.RED);
        this.quiry.sendFundsQuery();
    }
}
