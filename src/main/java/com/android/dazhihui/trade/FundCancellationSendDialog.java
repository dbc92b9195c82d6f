/*
 * Dialog button that sends the fund cancellation through sendFundCancellation_Ex and performs no
 * checks of its own.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class FundCancellationSendDialog
  implements DialogInterface.OnClickListener
{
  final FundCancellation cancellation;

  FundCancellationSendDialog(FundCancellation cancellation)
  {
    this.cancellation = cancellation;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.cancellation.sendFundCancellation_Ex();
  }
}
