/*
 * Removes the stock in one search row from the free stock list, marks the row as not added and
 * redraws, then syncs when a mobile account is set; unlike adding, it does not check mCanClick.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.util.Functions;

import java.util.Vector;

class StockDelClickListener implements View.OnClickListener {
    final SearchStockAdapter adapter;
    private final int position;

    StockDelClickListener(SearchStockAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        // Uses the real code and name at the position captured when the row was bound.
        Functions.delFreeStock(this.adapter.screen.realCodes[this.position], this.adapter.screen.names[this.position]);
        new Vector<>().add(this.adapter.screen.realCodes[this.position]);
        this.adapter.isMineStock[this.position] = false;
        this.adapter.notifyDataSetChanged();
        if (!(Storage.MOBILE_ACCOUNT == null || Storage.MOBILE_ACCOUNT.length == 0 || Storage.MOBILE_ACCOUNT[0].equals(""))) {
            SearchStockScreen.syncStock(this.adapter.screen, 1);
        }
    }
}
