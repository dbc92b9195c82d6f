/*
 * Whenever the count spinner gets a selection, calls sendDealCount; the chosen position is not
 * passed along.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class MarginTransactionCountSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final MarginTransaction transaction;
  
  MarginTransactionCountSelectListener(MarginTransaction marginTransaction)
  {
    transaction = marginTransaction;
  }
  
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    transaction.sendDealCount();
  }
  
  @Override
  public void onNothingSelected(AdapterView<?> parent) {}
}
