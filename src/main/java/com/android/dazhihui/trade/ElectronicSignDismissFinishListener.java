package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ElectronicSignDismissFinishListener
  implements DialogInterface.OnCancelListener
{
  final ElectronicSign outer;
  private final boolean finishOnDismiss;
  
  ElectronicSignDismissFinishListener(ElectronicSign paramElectronicSign, boolean paramBoolean)
  {
    this.outer = paramElectronicSign;
    this.finishOnDismiss = paramBoolean;
  }
  
  /**
   * The screen closes on cancel only if finishOnDismiss was true at construction.
   */
  public void onCancel(DialogInterface paramDialogInterface)
  {
    if (this.finishOnDismiss) {
      this.outer.finish();
    }
  }
}
