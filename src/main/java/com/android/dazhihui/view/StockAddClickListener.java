/*
 * Adds the stock in one search row to the user's free stock list. On success it saves the list,
 * marks the row as added, syncs when a mobile account is set and redraws. If adding fails while
 * the list already holds 100 or more stocks, it opens the warning activity with type 32.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.util.Functions;

import java.util.Vector;

class StockAddClickListener implements View.OnClickListener {
    final SearchStockAdapter adapter;
    private final int position;

    StockAddClickListener(SearchStockAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        // Taps are ignored until the screen allows clicks.
        if (this.adapter.screen.mCanClick) {
            // Uses the row's real code and name at the position captured when the row was bound.
            if (Functions.addFreeStock(this.adapter.screen.realCodes[this.position], this.adapter.screen.names[this.position])) {
                Functions.saveFreeStock();
                new Vector<>().add(this.adapter.screen.realCodes[this.position]);
                this.adapter.isMineStock[this.position] = true;
                // Sync runs only when MOBILE_ACCOUNT has a first entry that is not empty.
                if (!(Storage.MOBILE_ACCOUNT == null || Storage.MOBILE_ACCOUNT.length == 0 || Storage.MOBILE_ACCOUNT[0].equals(""))) {
                    SearchStockScreen.syncStock(this.adapter.screen, 1);
                }
                this.adapter.notifyDataSetChanged();
            } else if (Globe.vecFreeStock.size() >= 100) {
                // the list of own stocks is full
                Bundle bundle = new Bundle();
                bundle.putInt("type", 32);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(this.adapter.screen, WarnActivity.class);
                this.adapter.screen.startActivity(intent);
            }
        }
    }
}
