/*
 * Maps a tap on list row 0 or 1 to opening MarginTransaction, with a margin_trading_mark of 201 or
 * 202 in a new bundle. Taps on any other row are ignored.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class MarColTransferClickListener implements AdapterView.OnItemClickListener {
    final MarColTransfer transfer;

    MarColTransferClickListener(MarColTransfer marColTransfer) {
        this.transfer = marColTransfer;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only the row position picks the mark; the clicked view and the id are not read.
        switch (position) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 201);
                this.transfer.changeTo(MarginTransaction.class, bundle);
                return;
            case 1:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("margin_trading_mark", 202);
                this.transfer.changeTo(MarginTransaction.class, bundle2);
                return;
            default:
                return;
        }
    }
}
