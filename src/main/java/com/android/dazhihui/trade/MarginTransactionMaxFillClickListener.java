/*
 * Max-fill button: copies the text shown in maximum into the mAslo input, replacing whatever mAslo
 * held before.
 */
package com.android.dazhihui.trade;

import android.view.View;

class MarginTransactionMaxFillClickListener
  implements View.OnClickListener
{
  final MarginTransaction transaction;
  
  MarginTransactionMaxFillClickListener(MarginTransaction marginTransaction)
  {
    transaction = marginTransaction;
  }
  
  @Override
  public void onClick(View view)
  {
    transaction.mAslo.setText(transaction.maximum.getText());
  }
}
