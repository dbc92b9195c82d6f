/*
 * Dialog button listener whose click does nothing; it keeps its Entrust reference without using
 * it.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class EntrustNoopDialogB
  implements DialogInterface.OnClickListener
{
  final Entrust entrust;

  EntrustNoopDialogB(Entrust entrust)
  {
    this.entrust = entrust;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
