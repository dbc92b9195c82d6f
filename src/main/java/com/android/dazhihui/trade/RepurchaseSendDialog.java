/*
 * Dialog button that sends the repurchase order through sendEntrustRepurchase and performs no
 * checks of its own.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class RepurchaseSendDialog
  implements DialogInterface.OnClickListener
{
  final EntrustRepurchase repurchase;

  RepurchaseSendDialog(EntrustRepurchase repurchase)
  {
    this.repurchase = repurchase;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.repurchase.sendEntrustRepurchase();
  }
}
