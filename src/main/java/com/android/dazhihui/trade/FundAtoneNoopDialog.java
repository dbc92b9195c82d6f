/*
 * Dialog button listener whose click does nothing; it keeps its FundAtone reference without using
 * it.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class FundAtoneNoopDialog
  implements DialogInterface.OnClickListener
{
  final FundAtone fundAtone;

  FundAtoneNoopDialog(FundAtone fundAtone)
  {
    this.fundAtone = fundAtone;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
