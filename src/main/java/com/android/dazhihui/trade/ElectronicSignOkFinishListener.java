package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ElectronicSignOkFinishListener
  implements DialogInterface.OnClickListener
{
  final ElectronicSign outer;
  private final boolean finishOnOk;
  
  ElectronicSignOkFinishListener(ElectronicSign paramElectronicSign, boolean paramBoolean)
  {
    this.outer = paramElectronicSign;
    this.finishOnOk = paramBoolean;
  }
  
  /**
   * The screen closes on this button only if finishOnOk was true at construction.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (this.finishOnOk) {
      this.outer.finish();
    }
  }
}
