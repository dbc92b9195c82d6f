/*
 * Dialog button handler for a margin prompt whose click sends nothing and changes no state on the
 * transaction screen.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class MarginTransactionCancelListener
  implements DialogInterface.OnClickListener
{
  final MarginTransaction transaction;
  
  MarginTransactionCancelListener(MarginTransaction marginTransaction)
  {
    transaction = marginTransaction;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
