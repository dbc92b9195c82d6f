/*
 * Dialog button that calls Entrust.isConfirm, the same step EntrustConfirmClick reaches once its
 * field checks pass.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class EntrustConfirmDialogOk
  implements DialogInterface.OnClickListener
{
  final Entrust entrust;

  EntrustConfirmDialogOk(Entrust entrust)
  {
    this.entrust = entrust;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.entrust.isConfirm();
  }
}
