/*
 * Checks the order form before confirming: an empty code, price or quantity shows toast 0, a code
 * not exactly six characters shows toast 1, otherwise isConfirm runs.
 */
package com.android.dazhihui.trade;

import android.view.View;

class MarginTransactionSubmitClickListener
  implements View.OnClickListener
{
  final MarginTransaction transaction;
  
  MarginTransactionSubmitClickListener(MarginTransaction marginTransaction)
  {
    transaction = marginTransaction;
  }
  
  @Override
  public void onClick(View view)
  {
    if ((transaction.mStockCode.getText().length() == 0) || (transaction.mStockPrice.getText().length() == 0) || (transaction.mStockQuantity.getText().length() == 0))
    {
      transaction.showToast(0);
      return;
    }
    // Reached only with all three fields filled, so a code of "12345" gives toast 1.
    if (transaction.mStockCode.getText().length() != 6)
    {
      transaction.showToast(1);
      return;
    }
    transaction.isConfirm();
  }
}
