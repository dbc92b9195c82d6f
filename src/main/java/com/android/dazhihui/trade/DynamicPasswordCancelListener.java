package com.android.dazhihui.trade;

import android.content.DialogInterface;

class DynamicPasswordCancelListener
  implements DialogInterface.OnCancelListener
{
  final DynamicPassword outer;
  
  DynamicPasswordCancelListener(DynamicPassword paramDynamicPassword)
  {
    this.outer = paramDynamicPassword;
  }
  
  /**
   * Cancelling the dialog, for example with the back key, also closes the screen.
   */
  public void onCancel(DialogInterface paramDialogInterface)
  {
    this.outer.finish();
  }
}
