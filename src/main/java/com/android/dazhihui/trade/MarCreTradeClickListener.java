/*
 * Maps a tap on rows 0 to 5 of a MarCreTrade list to a MarginTransaction screen, putting one
 * margin_trading_mark in a fresh bundle each time. Every row opens the same target class, so the
 * mark is the only value that differs between rows.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class MarCreTradeClickListener implements AdapterView.OnItemClickListener {
    final MarCreTrade trade;

    MarCreTradeClickListener(MarCreTrade marCreTrade) {
        this.trade = marCreTrade;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Each mark is the position plus 301; for example, position 3 gives 304. The cases are
        // written out one by one, so a new row needs its own case to keep that relation.
        switch (position) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 301);
                this.trade.changeTo(MarginTransaction.class, bundle);
                return;
            case 1:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("margin_trading_mark", 302);
                this.trade.changeTo(MarginTransaction.class, bundle2);
                return;
            case 2:
                Bundle bundle3 = new Bundle();
                bundle3.putInt("margin_trading_mark", 303);
                this.trade.changeTo(MarginTransaction.class, bundle3);
                return;
            case 3:
                Bundle bundle4 = new Bundle();
                bundle4.putInt("margin_trading_mark", 304);
                this.trade.changeTo(MarginTransaction.class, bundle4);
                return;
            case 4:
                Bundle bundle5 = new Bundle();
                bundle5.putInt("margin_trading_mark", 305);
                this.trade.changeTo(MarginTransaction.class, bundle5);
                return;
            case 5:
                Bundle bundle6 = new Bundle();
                bundle6.putInt("margin_trading_mark", 306);
                this.trade.changeTo(MarginTransaction.class, bundle6);
                return;
            // Rows beyond 5 open nothing.
            default:
                return;
        }
    }
}
