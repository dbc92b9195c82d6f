/*
 * When the margin order dialog is confirmed, shows toast message 2 and then sends the order
 * through sendMargin.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class MarginTransactionConfirmListener
  implements DialogInterface.OnClickListener
{
  final MarginTransaction transaction;
  
  MarginTransactionConfirmListener(MarginTransaction marginTransaction)
  {
    transaction = marginTransaction;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    transaction.showToast(2);
    transaction.sendMargin();
  }
}
