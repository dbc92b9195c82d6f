/*
 * Turns a row of the stock-connect query menu into the history screen it opens.
 */
package com.android.dazhihui.trade.ggt;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.trade.MoneyCheckTable;

/**
 * The query rows open the stock-connect history queries: trades, orders, delivery notes.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final GGTIntegratedQueryMenu menu;

    MenuItemClickListener(GGTIntegratedQueryMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 opens trades, row 1 orders and row 2 delivery notes, each passed as "screenId" to
        // the money table screen.
        int[] screens = { GameConst.SCREEN_TRADE_LSCJ, GameConst.SCREEN_TRADE_LSWT, GameConst.SCREEN_TRADE_JGD };
        // A position outside these three rows opens nothing.
        if (position < 0 || position >= screens.length) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("screenId", screens[position]);
        menu.changeTo(MoneyCheckTable.class, bundle);
    }
}
