/*
 * Tracks spinner selection: each choice stores its position in spinnerId and then refreshes
 * sSHaccout from getStockAccount.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class MarginTransactionSpinnerSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final MarginTransaction transaction;
  
  MarginTransactionSpinnerSelectListener(MarginTransaction marginTransaction)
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
