/*
 * Tracks the account spinner: each selection stores its position in spinnerId and then refreshes
 * sSHaccout from getStockAccount.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class MarginTransactionAccountSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final MarginTransaction transaction;
  
  MarginTransactionAccountSelectListener(MarginTransaction marginTransaction)
  {
    transaction = marginTransaction;
  }
  
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    transaction.spinnerId = position;
    transaction.sSHaccout = transaction.getStockAccount();
  }
  
  @Override
  public void onNothingSelected(AdapterView<?> parent) {}
}
