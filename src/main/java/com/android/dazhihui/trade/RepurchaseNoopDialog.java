/*
 * Dialog button listener whose click does nothing; it keeps its EntrustRepurchase reference
 * without using it.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class RepurchaseNoopDialog
  implements DialogInterface.OnClickListener
{
  final EntrustRepurchase repurchase;

  RepurchaseNoopDialog(EntrustRepurchase repurchase)
  {
    this.repurchase = repurchase;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
