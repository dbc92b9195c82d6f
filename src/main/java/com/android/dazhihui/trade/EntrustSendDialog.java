/*
 * Dialog button that submits the order through Entrust.sendEntrust and performs no checks of its
 * own.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class EntrustSendDialog
  implements DialogInterface.OnClickListener
{
  final Entrust entrust;

  EntrustSendDialog(Entrust entrust)
  {
    this.entrust = entrust;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.entrust.sendEntrust();
  }
}
