/*
 * On dialog cancel, finishes ElectronicSign only if it was built with finishOnBack true; with
 * false, cancelling closes just the dialog and the screen stays.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ElectronicSignBackFinishListener
  implements DialogInterface.OnCancelListener
{
  final ElectronicSign outer;
  private final boolean finishOnBack;
  
  ElectronicSignBackFinishListener(ElectronicSign outer, boolean finishOnBack)
  {
    this.outer = outer;
    this.finishOnBack = finishOnBack;
  }
  
  public void onCancel(DialogInterface dialog)
  {
    if (this.finishOnBack) {
      this.outer.finish();
    }
  }
}
