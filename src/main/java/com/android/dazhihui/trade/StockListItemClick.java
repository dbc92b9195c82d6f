/*
 * Handles a pick in the stock list dialog. It highlights the row, stores its position on Entrust,
 * loads market data and closes the dialog.
 */
package com.android.dazhihui.trade;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.adapter.TradeStockListAdapter;

class StockListItemClick
  implements AdapterView.OnItemClickListener
{
  final Entrust entrust;
  private final TradeStockListAdapter adapter;
  private final Dialog dialog;

  StockListItemClick(Entrust entrust, TradeStockListAdapter adapter, Dialog dialog)
  {
    this.entrust = entrust;
    this.adapter = adapter;
    this.dialog = dialog;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The adapter records the position and is invalidated, so the highlight is redrawn before the
    // dialog closes.
    this.adapter.setSelectPosition(position);
    this.adapter.notifyDataSetInvalidated();
    // The position is stored before loadHangQingData is called, and the dialog is dismissed only
    // after that call returns.
    this.entrust.stockList_selectPosition = position;
    this.entrust.loadHangQingData();
    this.dialog.dismiss();
  }
}
