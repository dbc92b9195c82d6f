package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ElectronicSignBackFinishListener
  implements DialogInterface.OnCancelListener
{
  final ElectronicSign outer;
  private final boolean finishOnBack;
  
  ElectronicSignBackFinishListener(ElectronicSign paramElectronicSign, boolean paramBoolean)
  {
    this.outer = paramElectronicSign;
    this.finishOnBack = paramBoolean;
  }
  
  /**
   * The screen closes on cancel only if finishOnBack was true at construction.
   */
  public void onCancel(DialogInterface paramDialogInterface)
  {
    if (this.finishOnBack) {
      this.outer.finish();
    }
  }
}
