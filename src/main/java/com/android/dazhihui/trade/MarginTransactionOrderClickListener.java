/*
 * Button handler that passes every click directly to MarginTransaction.isConfirm, with no
 * validation of its own.
 */
package com.android.dazhihui.trade;

import android.view.View;

class MarginTransactionOrderClickListener
  implements View.OnClickListener
{
  final MarginTransaction transaction;
  
  MarginTransactionOrderClickListener(MarginTransaction marginTransaction)
  {
    transaction = marginTransaction;
  }
  
  @Override
  public void onClick(View view)
  {
    transaction.isConfirm();
  }
}
