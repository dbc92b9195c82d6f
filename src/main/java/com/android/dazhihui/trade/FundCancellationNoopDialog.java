/*
 * Dialog button listener whose click does nothing; it keeps its FundCancellation reference without
 * using it.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class FundCancellationNoopDialog
  implements DialogInterface.OnClickListener
{
  final FundCancellation cancellation;

  FundCancellationNoopDialog(FundCancellation cancellation)
  {
    this.cancellation = cancellation;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
