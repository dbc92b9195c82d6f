/*
 * Opens a cancel ConfirmDialog for the selected row of the fund table, filled from four fields of
 * that row's trade data.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.ConfirmDialog;

import java.util.Hashtable;

class FundCancelRowClick
  implements View.OnClickListener
{
  final FundCancelTable table;

  FundCancelRowClick(FundCancelTable table)
  {
    this.table = table;
  }
  
  @Override
  public void onClick(View view)
  {
    // A count of zero means there is nothing to cancel, so the click is ignored.
    if (this.table.count != 0)
    {
      int i = this.table.tableCtrl.getSelection();
      int j = this.table.tableCtrl.getDataLen();
      // The selection must be in the range 0 to getDataLen() - 1; a negative selection or one
      // beyond the data ignores the click.
      if ((i >= 0) && (i < j))
      {
        Hashtable rowData = this.table.tableCtrl.getRowTradeData();
        new ConfirmDialog(this.table, this.table.screenId, rowData.get("1283"), rowData.get("1090"), rowData.get("1091"), rowData.get("1042"));
      }
    }
  }
}
