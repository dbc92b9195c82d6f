/*
 * Handles a tap in a stock-picker dialog. It marks the row in the adapter, stores it as the
 * entrust screen's stockList_selectPosition, loads quotes for it and closes the dialog.
 */
package com.android.dazhihui.trade;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.adapter.TradeStockListAdapter;

class MarEntrustStockSelectListener implements AdapterView.OnItemClickListener {
    final MarEntrust entrust;
    private final TradeStockListAdapter adapter;
    private final Dialog dialog;

    MarEntrustStockSelectListener(MarEntrust marEntrust, TradeStockListAdapter tradeStockListAdapter, Dialog dialog) {
        this.entrust = marEntrust;
        this.adapter = tradeStockListAdapter;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.adapter.setSelectPosition(position);
        // notifyDataSetInvalidated makes the list redraw so the new selection shows.
        this.adapter.notifyDataSetInvalidated();
        this.entrust.stockList_selectPosition = position;
        // Unlike the spinner path, this path does not reset onlyone or clear code data before
        // loading.
        this.entrust.loadHangQingData();
        this.dialog.dismiss();
    }
}
