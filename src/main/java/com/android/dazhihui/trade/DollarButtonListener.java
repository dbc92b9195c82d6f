/*
 * Switches the funds view to currency 1: it sets all three currency buttons white, turns the
 * dollar button red, and sends the funds query again.
 */
package com.android.dazhihui.trade;

import android.graphics.Color;
import android.view.View;

/**
 * 资金股份页的美元键：币种切到 1（1028），本键标红、其余两键还原，再查该币种的资金。
 */
class DollarButtonListener implements View.OnClickListener {
    final HoldQuiry quiry;

    DollarButtonListener(HoldQuiry quiry) {
        this.quiry = quiry;
    }

    @Override
    public void onClick(View view) {
        this.quiry.mCurrency = 1;
        // Resetting every button before coloring the chosen one leaves exactly one red button,
        // whichever currency was active before.
        this.quiry.funkstock_rmb_button.setTextColor(Color.WHITE);
        this.quiry.funkstock_doller_button.setTextColor(Color.WHITE);
        this.quiry.funkstock_hk_button.setTextColor(Color.WHITE);
        this.quiry.funkstock_doller_button.setTextColor(Color.RED);
        this.quiry.sendFundsQuery();
    }
}
