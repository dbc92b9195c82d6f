/*
 * Cancel handler that finishes ElectronicSign when finishOnDismiss is true; it runs only on
 * cancel, not on every dismissal of the dialog.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ElectronicSignDismissFinishListener
  implements DialogInterface.OnCancelListener
{
  final ElectronicSign outer;
  private final boolean finishOnDismiss;
  
  ElectronicSignDismissFinishListener(ElectronicSign outer, boolean finishOnDismiss)
  {
    this.outer = outer;
    this.finishOnDismiss = finishOnDismiss;
  }
  
  public void onCancel(DialogInterface dialog)
  {
    if (this.finishOnDismiss) {
      this.outer.finish();
    }
  }
}
