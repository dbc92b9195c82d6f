/*
 * Button handler that hands every click straight to MarginTransaction.isConfirm, doing no field
 * checks of its own.
 */
package com.android.dazhihui.trade;

import android.view.View;

class MarginTransactionConfirmClickListener
  implements View.OnClickListener
{
  final MarginTransaction transaction;
  
  MarginTransactionConfirmClickListener(MarginTransaction marginTransaction)
  {
    transaction = marginTransaction;
  }
  
  @Override
  public void onClick(View view)
  {
    transaction.isConfirm();
  }
}
